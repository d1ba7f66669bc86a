package com.gj.music;

import com.bumptech.glide.load.Options;
import java.io.File;

/**
 * 文件回调
 */
public interface FileCallback {
    /**
     * Receives the model, its file and a Options; returns a boolean result.
     */
    boolean accept(Object model, File file, Options arg);
}
