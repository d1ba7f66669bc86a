package com.gj.music;

public interface ResultListener {
    /**
     * Single abstract method, so a lambda can implement it.
     */
    void onResult(ResultData result);
}
