/*
 * Pool contract: acquire one object, release one, or release a counted batch.
 */
package com.gj.music;

public interface ObjectPool2 {
	
	public Object acquire();

	public boolean release(Object object);

	public void releaseAll(Object[] objectArray, int count);

}
