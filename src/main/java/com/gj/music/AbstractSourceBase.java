/*
 * An empty abstract base that implements Source and adds no members.
 */
package com.gj.music;

public abstract class AbstractSourceBase implements Source {
}
