package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils.GlobalClass;

/**
 * Watches the system's list of enabled input methods while the user is in its settings. Once this
 * app's keyboard is enabled it stops watching and brings the setup screen back.
 */
public class InputMethodChangedReceiver extends ContentObserver {
    private final Context context;
    private boolean watching;

    public InputMethodChangedReceiver(Context context, boolean watch) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        if (watch) {
            watching = true;
            context.getContentResolver().registerContentObserver(
                    Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), false, this);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        if (watching && GlobalClass.KeyboardIsEnabled(context)) {
            cancel();
            context.startActivity(new Intent(context, ChangeKbActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    public void cancel() {
        if (watching) {
            watching = false;
            context.getContentResolver().unregisterContentObserver(this);
        }
    }
}
