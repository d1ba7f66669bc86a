/*
 * Two public static non-final int fields with adjacent, distinct values.
 */
package com.gj.music;

public abstract class ViewIds2 {
	public static int viewIdPrimary = 0x7f0a0192;
	public static int viewIdSecondary= 0x7f0a0191;
}
