/*
 * An empty abstract class that declares no fields, methods or constructors.
 */
package com.gj.music;

public abstract class AbstractPlaceholder4 {
}
