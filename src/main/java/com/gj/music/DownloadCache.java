/*
 * Lazily builds and keeps process-wide singletons for media caching: a cache directory, a database
 * provider, a SimpleCache and a DataSource.Factory that reads through that cache.
 * getDataSourceFactory drives the chain by calling getDownloadCache, which in turn calls
 * getCacheDirectory and getDatabaseProvider. Each getter creates its object on the first call
 * under the class lock. After that it returns the stored object and ignores the Context it is
 * passed.
 */
package com.gj.music;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public abstract class DownloadCache {
    public static DatabaseProvider databaseProvider;
    public static File cacheDirectory = null;
    public static Cache downloadCache = null;
    public static DataSource.Factory dataSourceFactory = null;

    public static synchronized DataSource.Factory getDataSourceFactory(Context context) {
        DataSource.Factory factory;
        synchronized (DownloadCache.class) {
            if (dataSourceFactory == null) {
                Context applicationContext = context.getApplicationContext();
                // Both the upstream factory and the cache are given the application context rather
                // than the caller's Context.
                dataSourceFactory = createCacheDataSourceFactory(new DefaultDataSourceFactory(applicationContext), getDownloadCache(applicationContext));
            }
            factory = dataSourceFactory;
        }
        return factory;
    }

    public static synchronized File getCacheDirectory(Context context) {
        File file;
        synchronized (DownloadCache.class) {
            if (cacheDirectory == null) {
                // Prefers external cache storage and falls back to internal cache storage when
                // getExternalCacheDir returns null.
                cacheDirectory = context.getExternalCacheDir();
                if (cacheDirectory == null) {
                    cacheDirectory = context.getCacheDir();
                }
            }
            file = cacheDirectory;
        }
        return file;
    }

    public static synchronized Cache getDownloadCache(Context context) {
        synchronized (DownloadCache.class) {
            if (downloadCache == null) {
                // Files go in a downloads subfolder. Least-recently-used entries are evicted once
                // 209715200 bytes (200 MiB) are held. SimpleCache allows one instance per folder,
                // so this static field is the one instance every caller shares.
                downloadCache = new SimpleCache(new File(getCacheDirectory(context), "downloads"), new LeastRecentlyUsedCacheEvictor(209715200L), getDatabaseProvider(context));
            }
        }
        return downloadCache;
    }

    public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        DatabaseProvider provider;
        synchronized (DownloadCache.class) {
            if (databaseProvider == null) {
                databaseProvider = new ExoDatabaseProvider(context);
            }
            provider = databaseProvider;
        }
        return provider;
    }

    public static CacheDataSource.Factory createCacheDataSourceFactory(DataSource.Factory factory, Cache cache) {
        // Reads check the cache first and fall back to the upstream factory. Data fetched upstream
        // is written into the same cache through the CacheDataSink.
        return new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(factory).setCacheWriteDataSinkFactory(new CacheDataSink.Factory().setCache(cache)).setFlags(2);
    }
}
