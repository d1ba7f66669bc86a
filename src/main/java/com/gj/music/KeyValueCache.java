package com.gj.music;

import com.bumptech.glide.load.engine.Resource;

/**
 * Cache from Hashable keys to Resource entries, with a size limit.
 */
public interface KeyValueCache {

	public interface Listener {
		/**
		 * 获得数据
		 * @param value
		 */
		void onResult(Resource value);
	}

    Resource get(final Hashable key);
    Resource put(final Hashable key, final Resource value);
	void setMaxSize(int maxSize);
	public void setListener(Listener listener);
	void clear();
}
