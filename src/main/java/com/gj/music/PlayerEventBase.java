/*
 * Empty abstract base type; it adds no state or behavior.
 */
package com.gj.music;

public abstract class PlayerEventBase {
}
