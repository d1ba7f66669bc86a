/*
 * Implements the pool interface without keeping anything: each get allocates a new bitmap, each
 * put recycles the given one, and trim and clear do nothing.
 */
package com.gj.music;

import android.graphics.Bitmap;

public class BitmapPool implements BitmapPool2 {
	@Override
	public void trim(int i) {
	}

	/**
	 * Do nothing
	 */
	@Override
	public void clear() {
	}

	/**
	 * Get new bitmap
	 */
	@Override
	public Bitmap get(int width, int height, Bitmap.Config config) {
		return getDirty(width, height, config);
	}

	/**
	 * Get new bitmap
	 */
	@Override
	public Bitmap getDirty(int width, int height, Bitmap.Config config) {
		return Bitmap.createBitmap(width, height, config);
	}

	/**
	 * Recycle bitmap
	 */
	@Override
	public void put(Bitmap bitmap) {
		bitmap.recycle();
	}
}
