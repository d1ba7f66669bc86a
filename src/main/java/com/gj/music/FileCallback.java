package com.gj.music;

import java.io.File;

/**
 * 文件回调
 */
public interface FileCallback {
    /**
     * Receives the model, its file and a FileArg; returns a boolean result.
     */
    boolean accept(Object model, File file, FileArg arg);
}
