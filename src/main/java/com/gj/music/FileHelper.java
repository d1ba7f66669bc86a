/*
 * Thin instance wrapper that creates File objects and reads their length and existence.
 */
package com.gj.music;

import java.io.File;

/**
 *
 * Abstracts File functionality.
 */
public class FileHelper {

    public File createFile(String path) {
        return new File(path);
    }

    public long getFileLength(File file) {
        return file.length();
    }

    public boolean fileExists(File file) {
        return file.exists();
    }

}
