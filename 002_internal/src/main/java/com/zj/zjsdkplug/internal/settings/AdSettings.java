package com.zj.zjsdkplug.internal.settings;

/**
 * What the app asked for with one load.
 */
public class AdSettings {

    public final boolean volumeOn;

    public AdSettings(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }
}
