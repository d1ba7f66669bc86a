/*
 * Empty abstract class declaring no members, fields or behaviour.
 */
package com.gj.music;

public abstract class BaseStub2 {
}
