/*
 * Joins a directory and a child name into a path string through java.io.File. The extra spec and
 * option arguments do not change the result.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzfym;
import com.google.android.gms.internal.ads.zzfyq;

import java.io.File;

public abstract class FilePathUtils {
    public static String joinPathDefault(zzfym spec, File file, String name) {
        return joinPath(file, name, zzfyq.zza);
    }

    public static String joinPath(File file, String name, zzfyq option) {
        return new File(file, name).getPath();
    }
}
