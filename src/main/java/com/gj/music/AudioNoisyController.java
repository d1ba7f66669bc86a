/*
 * Listens for the audio-becoming-noisy broadcast only while enabled and relays it to a listener on
 * a chosen Handler thread. setAudioNoisyReceiver registers the receiver on the application context
 * when switched on, unregisters it when switched off, and tracks the state in audioNoisyReceiver.
 * Matching broadcasts are not handled inline: the receiver posts itself to the Handler, and run
 * rechecks the flag, so a broadcast queued just before disabling does not reach the listener.
 */
package com.gj.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

//音频噪音控制器，用于启用和禁用接收 audio-becoming-noisy 广播
public final class AudioNoisyController {

    //是否已注册接收器
    public boolean audioNoisyReceiver;

    //应用上下文
    public final Context appContext;

    public final NoisyReceiver noisyReceiver;

    //创建噪音接收器
    public AudioNoisyController(Context context, Handler eventHandler, NoisyListener listener) {
        // Registering and unregistering both go through this one stored context, and Android
        // requires the two calls to use the same context.
        this.appContext = context.getApplicationContext();
        this.noisyReceiver = new NoisyReceiver(eventHandler, listener);
    }

    public static boolean isAudioNoisyReceiver(AudioNoisyController controller) {
        return controller.audioNoisyReceiver;
    }

    //注册或注销噪音接收器
    public void setAudioNoisyReceiver(boolean audioNoisyReceiver){
        // Acting only on a real state change makes repeated calls with the same value do nothing;
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered.
        if (audioNoisyReceiver && !this.audioNoisyReceiver){
            appContext.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            this.audioNoisyReceiver = true;
        }else if(!audioNoisyReceiver && this.audioNoisyReceiver){
            appContext.unregisterReceiver(noisyReceiver);
            this.audioNoisyReceiver = false;
        }
    }

    public final class NoisyReceiver extends BroadcastReceiver implements Runnable {

        public final Handler eventHandler;
        public final NoisyListener listener;

        public NoisyReceiver(Handler handler, NoisyListener listener){
            this.eventHandler = handler;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                eventHandler.post(this);
            }
        }

        @Override
        public void run(){
            if (isAudioNoisyReceiver(AudioNoisyController.this)){
                listener.onAudioBecomingNoisy();
            }
        }

    }

    // 接口音频噪音监听
    public interface NoisyListener {
        void onAudioBecomingNoisy();
    }
}
