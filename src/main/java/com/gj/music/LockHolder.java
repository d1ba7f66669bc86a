package com.gj.music;

/**
 * Holds a single shared object.
 */
public abstract class LockHolder {
	/**
	 * One instance per class loader, so every caller of getLock gets this same object.
	 */
	public static final Object LOCK = new Object();
	
	public static final Object getLock() {
		return LOCK;
	}
}
