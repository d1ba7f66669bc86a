/*
 * Pairs the given engine with a newly constructed cache owned by each holder.
 */
package com.gj.music;

public class ServiceHolder {
	public final Engine engine;
	public final EngineCache cache;
	
	public ServiceHolder(Engine engine) {
		this.engine = engine;
		this.cache = new EngineCache();
	}

}
