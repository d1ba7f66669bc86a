/*
 * Forwards failure messages to ErrorUtils.fail and returns what it returns.
 */
package com.gj.music;

/**
 * 错误处理工具
 */
public abstract class Errors {

    public static final Void fail(String message) {
        return ErrorUtils.fail(message);
    }
}
