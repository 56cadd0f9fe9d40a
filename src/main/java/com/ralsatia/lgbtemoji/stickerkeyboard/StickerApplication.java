package com.ralsatia.lgbtemoji.stickerkeyboard;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * Starts Hawk, the store of the sticker data, before any screen or the keyboard runs.
 */
public class StickerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
