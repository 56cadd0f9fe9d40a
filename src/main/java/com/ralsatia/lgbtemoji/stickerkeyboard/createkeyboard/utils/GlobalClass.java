/*
 * Wraps one private SharedPreferences file, which holds the applied look under single keys and all
 * saved keyboards as one JSON list, and also checks whether this app's keyboard is enabled and
 * current. The static tempX fields are the draft being built, and their defaults match the
 * defaults SoftKeyboard uses when a key was never stored, so an untouched draft and a
 * never-applied look look alike. Every accessor is static and takes the context on each call.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model.KeyboardData;

import java.util.ArrayList;

/**
 * The keyboard's preferences and the look being edited. The temp* and select* fields hold the
 * keyboard that MakeKbActivity builds; the preference keys hold the one that is applied.
 */
public class GlobalClass {
    /**
     * Every preference read and written here lives in this one file.
     */
    private static final String PREFS = "keyboard_prefs";
    /**
     * The key under which setPreferencesArrayList stores the whole list as JSON.
     */
    private static final String KEYBOARDS = "keyboards";

    /**
     * Defaults equal the ones SoftKeyboard passes for the matching preference keys.
     */
    public static String tempIsColor = "no";
    public static int tempKeyboardColorCode;
    public static int tempKeyboardBgImage;
    public static int tempKeyColor;
    public static String tempKeyRadius = "18";
    public static String tempKeyStroke = "2";
    public static String tempKeyOpacity = "0";
    public static String tempFontColor = "#485961";
    public static String tempFontName = "";
    public static String tempSoundStatus = "off";
    public static int tempSoundName;
    public static int selectwallpaper;
    public static int selecttextwallpaper;
    public static int selectcolor;
    public static int selview = 2;
    public static String keyboardBitmapBack;
    public static int selectbgcolor;
    public static int selectfontcolor;
    public static int selectsounds;
    public static int selectfonts;

    private final Context context;

    public GlobalClass(Context context) {
        this.context = context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether this app's keyboard is enabled in the system's input-method settings. */
    public static boolean KeyboardIsEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Compares only package names, so any input method of this app counts as enabled.
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether this app's keyboard is the current input method. */
    public static boolean KeyboardIsSet(Context context) {
        // The setting holds the current input method as "package/class".
        String current = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Appending "/" stops a match on a package whose name merely begins with this one, as
        // "com.a.b" would for "com.a.bc/Service".
        return current != null && current.startsWith(context.getPackageName() + "/");
    }

    public static void printLog(String tag, String message) {
        Log.d(tag, message);
    }

    public static String getPreferencesString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setPreferencesString(Context context, String key, String value) {
        // apply() writes in the background; the new value can be read back at once in this
        // process.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getPreferencesInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setPreferencesInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** The saved keyboards, or null when none were ever saved. */
    public static ArrayList<KeyboardData> getPreferencesArrayList(Context context) {
        String json = prefs(context).getString(KEYBOARDS, null);
        // Null only when nothing was ever saved; a saved empty list comes back as an empty list.
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type, so Gson builds KeyboardData objects rather than
        // maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<KeyboardData>>() { }.getType());
    }

    public static void setPreferencesArrayList(Context context, ArrayList<KeyboardData> list) {
        // Writes the whole list as one string, replacing the previous one, so callers must pass
        // the complete list.
        prefs(context).edit().putString(KEYBOARDS, new Gson().toJson(list)).apply();
    }
}
