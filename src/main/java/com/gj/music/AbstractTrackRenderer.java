/*
 * An empty abstract subclass of RendererBase that declares no members of its own.
 */
package com.gj.music;

public abstract class AbstractTrackRenderer extends RendererBase {
}
