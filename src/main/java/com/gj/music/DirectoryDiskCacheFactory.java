package com.gj.music;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import java.io.File;

/**
 * Base factory class that builds a disk cache in a directory given by a provider.
 */
public abstract class DirectoryDiskCacheFactory implements DiskCache.Factory {

    /**
     * Interface responsible for providing the directory in which the disk cache is built.
     */
    public interface DirectoryProvider {
        /** Returns a directory to use for disk cache. */
        File getDirectory();
    }

    public final long maxSize;
    public final DirectoryProvider directoryProvider;

    public DirectoryDiskCacheFactory(DirectoryProvider directoryProvider, long diskCacheSize) {
        this.maxSize = diskCacheSize;
        this.directoryProvider = directoryProvider;
    }

    @Override
    public DiskCache build() {
        File cacheDir = directoryProvider.getDirectory();
        // A null directory from the provider yields a null cache, not an exception. Callers must
        // handle null.
        if (cacheDir == null) {
            return null;
        }

        // isDirectory is tested first because mkdirs returns false when the directory already
        // exists. Null is returned only if the path cannot be made a directory.
        if (cacheDir.isDirectory() || cacheDir.mkdirs()) {
            return DiskLruCacheWrapper.create(cacheDir, maxSize);
        }

        return null;
    }
}
