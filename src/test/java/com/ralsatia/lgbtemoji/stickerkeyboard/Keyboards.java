/*
 * Plays the system's part of keyboard setup inside the Robolectric runtime. enable puts this app's
 * SoftKeyboard into the shadow input method manager's enabled list and into the secure
 * enabled-methods setting, then announces the change. setCurrent only writes the default-method
 * setting, so tests call enable first.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** Does the system's part of the keyboard setup: enabling this app's keyboard and making it the current one. */
public class Keyboards {
    public static final String SOFT_KEYBOARD = "com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.customkeyboard.SoftKeyboard";

    public static void enable() {
        Context app = RuntimeEnvironment.getApplication();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), SOFT_KEYBOARD, "Keyboard", null)));
        // The setting value uses the system's package/class form of an input method id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, app.getPackageName() + "/" + SOFT_KEYBOARD);
        // The change notification is what lets a content observer on ENABLED_INPUT_METHODS react.
        // Idling the main looper next delivers it before enable returns.
        app.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), null);
        ShadowLooper.idleMainLooper();
    }

    public static void setCurrent() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, app.getPackageName() + "/" + SOFT_KEYBOARD);
    }
}
