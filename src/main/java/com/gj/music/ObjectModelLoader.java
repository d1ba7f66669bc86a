/*
 * Provides a Glide model loader that accepts any model and hands the model object itself back as
 * the loaded data, keyed by ObjectKey. A shared singleton serves as the loader, and its factory
 * returns that same instance each time it is built.
 */
package com.gj.music;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class ObjectModelLoader implements ModelLoader {


	public static final ObjectModelLoader INSTANCE = new ObjectModelLoader();


	public static ObjectModelLoader getInstance() {
		return INSTANCE;
	}


	@Override
	public LoadData buildLoadData(Object model, int width, int height, Options options) {

		// ObjectKey compares models by equals and hashCode, so equal models share a cache key.
		return new ModelLoader.LoadData(new ObjectKey(model), new ObjectDataFetcher(model));
	}


	@Override
	public boolean handles(Object model) {

		// Claims every model, so it must be registered only for model classes that should pass
		// through unchanged.
		return true;
	}


	public static class ObjectDataFetcher implements DataFetcher {

		public final Object data;


		public ObjectDataFetcher(Object data) {
			this.data = data;
		}


		@Override
		public void loadData(Priority priority, DataCallback callback) {
			// Delivers the model synchronously on the calling thread, so there is nothing to clean
			// up or cancel.
			callback.onDataReady(data);
		}


		@Override
		public void cleanup() {
			// Do nothing.
		}


		@Override
		public void cancel() {
			// Do nothing.
		}


		@Override
		public Class getDataClass() {

			// The data class is the runtime class of the held model.
			return data.getClass();
		}


		@Override
		public DataSource getDataSource() {
			return DataSource.LOCAL;
		}
	}


	public static class ObjectModelLoaderFactory implements ModelLoaderFactory {

		public static final ObjectModelLoaderFactory INSTANCE = new ObjectModelLoaderFactory();


		public static ObjectModelLoaderFactory getInstance() {
			return INSTANCE;
		}


		@Override
		public ModelLoader build(MultiModelLoaderFactory multiFactory) {
			// The factory argument is not used.
			return ObjectModelLoader.getInstance();
		}

		@Override
		public void teardown() {
		}
	}
}
