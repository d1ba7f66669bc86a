package com.gj.music;

/**
 * Delivers one string result together with a flag saying whether it failed.
 */
public interface ResultCallback2 {
    /**
     * 结果回调
     * @param result 回调的值
     */
    void onClosed(String result,boolean failed);
}
