package com.gj.music;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

/**
 * The audio effects (equalizer, reverb, bass boost, virtualizer) on the player's audio session.
 * Settings made before a session is attached are kept and applied when it is.
 */
public class EqualizerHelper {
    public int audioSessionId;
    public boolean enabled;
    public short[] bands;
    public short reverb;
    public short bassBoost;
    public short virtualizer;
    public Equalizer equalizerEffect;
    public PresetReverb reverbEffect;
    public BassBoost bassBoostEffect;
    public Virtualizer virtualizerEffect;

    /**
     * A new session id releases the effects of the old one and builds them on the new one.
     */
    public void setAudioSessionId(int audioSessionId) {
        if (audioSessionId == this.audioSessionId && equalizerEffect != null) {
            return;
        }
        release();
        this.audioSessionId = audioSessionId;
        if (audioSessionId == 0) {
            return;
        }
        try {
            equalizerEffect = new Equalizer(0, audioSessionId);
            reverbEffect = new PresetReverb(0, audioSessionId);
            bassBoostEffect = new BassBoost(0, audioSessionId);
            virtualizerEffect = new Virtualizer(0, audioSessionId);
        } catch (Throwable e) {
            // The device may offer no effects for this session.
            LogUtil.d("equalizer unavailable: " + e);
            release();
            this.audioSessionId = audioSessionId;
            return;
        }
        apply();
    }

    public void enable() {
        enabled = true;
        apply();
    }

    public void disable() {
        enabled = false;
        apply();
    }

    public void setBands10(short[] levels) {
        bands = levels;
        apply();
    }

    public void setBands5(short[] levels) {
        bands = levels;
        apply();
    }

    /**
     * A preset gives 10 levels (bandCurve) and 5 levels (bandGains).
     */
    public void applyPreset(EqualizerPresets.EqualizerPreset preset, boolean is10Band) {
        bands = is10Band ? preset.bandCurve : preset.bandGains;
        apply();
    }

    public void setReverb(short preset) {
        reverb = preset;
        apply();
    }

    public void setBassBoost(short strength) {
        bassBoost = strength;
        apply();
    }

    public void setVirtualizer(short strength) {
        virtualizer = strength;
        apply();
    }

    public void release() {
        if (equalizerEffect != null) equalizerEffect.release();
        if (reverbEffect != null) reverbEffect.release();
        if (bassBoostEffect != null) bassBoostEffect.release();
        if (virtualizerEffect != null) virtualizerEffect.release();
        equalizerEffect = null;
        reverbEffect = null;
        bassBoostEffect = null;
        virtualizerEffect = null;
        audioSessionId = 0;
    }

    /**
     * The stored levels are spread over the device's bands (5 or 10 given, usually 5 on the
     * device) and clamped to its range.
     */
    public final void apply() {
        if (equalizerEffect == null) {
            return;
        }
        try {
            equalizerEffect.setEnabled(enabled);
            reverbEffect.setEnabled(enabled);
            bassBoostEffect.setEnabled(enabled);
            virtualizerEffect.setEnabled(enabled);
            if (!enabled) {
                return;
            }
            if (bands != null && bands.length > 0) {
                short count = equalizerEffect.getNumberOfBands();
                short[] range = equalizerEffect.getBandLevelRange();
                for (short band = 0; band < count; band++) {
                    short level = bands[band * bands.length / count];
                    level = (short) Math.max(range[0], Math.min(range[1], level));
                    equalizerEffect.setBandLevel(band, level);
                }
            }
            reverbEffect.setPreset(reverb);
            bassBoostEffect.setStrength(bassBoost);
            virtualizerEffect.setStrength(virtualizer);
        } catch (Throwable e) {
            LogUtil.d("equalizer apply failed: " + e);
        }
    }
}
