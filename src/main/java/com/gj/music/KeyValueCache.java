package com.gj.music;

/**
 * Cache from Hashable keys to CacheValue entries, with a size limit.
 */
public interface KeyValueCache {

	public interface Listener {
		/**
		 * 获得数据
		 * @param value
		 */
		void onResult(CacheValue value);
	}

    CacheValue get(final Hashable key);
    CacheValue put(final Hashable key, final CacheValue value);
	void setMaxSize(int maxSize);
	public void setListener(Listener listener);
	void clear();
}
