/*
 * Callback interface that reports loaded data as a list, or a failure code.
 */
package com.gj.music;

import java.util.List;

public interface ResultListener2 extends MusicView2 {

    void onLoaded(List data);

    void onFailed(int code);
}
