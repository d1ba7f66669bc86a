/*
 * Download service whose dependencies come from App's shared task, built through ServiceComponent,
 * and which preloads a reward ad once its download limit is reached.
 */
package com.gj.mu.ss;

import com.gj.music.AdManager3;
import com.gj.music.BaseDownloadService;
import com.gj.music.MusicApplication;
import com.gj.music.ServiceComponent;

public class BindService extends BaseDownloadService {

    @Override
    public void initDownloader() {
        // This relies on App.initPlayer having already created the task object.
        ServiceComponent.builder().disposable(((App) MusicApplication.getInstance()).getDisposable()).build().inject(this);
    }

    @Override
    public void onDownloadLimitReached() {
        AdManager3.preloadReward();
    }

}
