package com.ralsatia.lgbtemoji.stickerkeyboard.extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Image sizes in pixels for the three screen-width buckets (up to 320 dp, up to 480 dp, wider):
 * P for the other-apps banners, E for the sticker screens, S for the keyboard's category strip,
 * K for the keyboard's sticker grid.
 */
public class ConstantData {
    public static final int PBannerWidth320 = 300, PBannerHeight320 = 110;
    public static final int PBannerWidth480 = 450, PBannerHeight480 = 165;
    public static final int PBannerWidth600 = 560, PBannerHeight600 = 205;
    public static final int EImageWidth320 = 90, EImageHeight320 = 90;
    public static final int EImageWidth480 = 130, EImageHeight480 = 130;
    public static final int EImageWidth600 = 170, EImageHeight600 = 170;
    public static final int SImageWidth320 = 40, SImageHeight320 = 40;
    public static final int SImageWidth480 = 60, SImageHeight480 = 60;
    public static final int SImageWidth600 = 80, SImageHeight600 = 80;
    public static final int KImageWidth320 = 70, KImageHeight320 = 70;
    public static final int KImageWidth480 = 100, KImageHeight480 = 100;
    public static final int KImageWidth600 = 130, KImageHeight600 = 130;

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
