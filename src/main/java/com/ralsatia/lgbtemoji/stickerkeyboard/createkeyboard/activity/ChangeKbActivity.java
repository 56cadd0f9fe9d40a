/*
 * Walks the user through two steps: opening the system input-method settings, then opening the
 * system input-method picker. setContent wires the two step buttons and sets their first enabled
 * states from GlobalClass.KeyboardIsEnabled and GlobalClass.KeyboardIsSet. onWindowFocusChanged
 * reads both again on every focus change, such as coming back from settings or closing the picker.
 * When both return true, it starts SelectKbActivity in a new, cleared task. An
 * InputMethodChangedReceiver is held in imChange; enableKeyboard cancels and recreates it, and it
 * is cancelled once the enabled check passes.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils.GlobalClass;

public class ChangeKbActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txtEnableKeyboard,txtSwitchKeyboard;
    /**
     * Cached results of the GlobalClass checks, read again in onWindowFocusChanged.
     */
    private boolean isKeyboardEnabled = false;
    private boolean isKeyboardSet = false;

    /**
     * Only one receiver is tracked at a time, because enableKeyboard cancels the old one before
     * replacing it.
     */
    private InputMethodChangedReceiver imChange;
    private TextView tv_switchText_1,tv_switchText_2,tv_switchText_3;
    private String appname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_keyboard);
        setContent();
    }

    private void setContent() {
        txtEnableKeyboard = findViewById(R.id.txtEnableKeyboard);
        txtSwitchKeyboard = findViewById(R.id.txtSwitchKeyboard);
        tv_switchText_1 = findViewById(R.id.tv_switchText_1);
        tv_switchText_2 = findViewById(R.id.tv_switchText_2);
        tv_switchText_3 = findViewById(R.id.tv_switchText_3);

        appname = getString(R.string.app_name);

        // The step texts are built at runtime from the app_name string resource.
        tv_switchText_1.setText("Only 2 steps to switch to "+appname +" Keyboard");
        tv_switchText_2.setText("Step 1: Enable My "+appname +" Keyboard");
        tv_switchText_3.setText("Step 2: Switch to My "+appname +" Keyboard");

        imChange = new InputMethodChangedReceiver(getApplicationContext(), true);
        isKeyboardEnabled = GlobalClass.KeyboardIsEnabled(this);
        isKeyboardSet = GlobalClass.KeyboardIsSet(this);

        // The enable button is active only while the enabled check fails. When that check passes,
        // the switch button starts disabled; otherwise it follows KeyboardIsSet.
        txtEnableKeyboard.setEnabled(!isKeyboardEnabled);
        if(isKeyboardEnabled)
            txtSwitchKeyboard.setEnabled(!isKeyboardEnabled);
        else
            txtSwitchKeyboard.setEnabled(isKeyboardSet);
        txtEnableKeyboard.setOnClickListener(this);
        txtSwitchKeyboard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txtEnableKeyboard:
                enableKeyboard();
                break;

            case R.id.txtSwitchKeyboard:
                GlobalClass.printLog("ChangeKbActivity","-------txtSwitchKeyboard---------");
                switchKeyboard();
                break;
        }
    }

    public void enableKeyboard() {
        // Changes made in the settings screen are picked up in onWindowFocusChanged when this
        // window gets focus back.
        startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
        // The current receiver is cancelled before a new one is created, so the earlier instance
        // is not left running beside it.
        if (imChange != null) {
            imChange.cancel();
        }
        imChange = new InputMethodChangedReceiver(getApplicationContext(), true);
    }

    public void switchKeyboard() {
        // If the system service is unavailable, a toast is shown instead of the picker.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showInputMethodPicker();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // The button animation is loaded again on every focus change and started on whichever step
        // still needs doing.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonanimation);

        isKeyboardEnabled = GlobalClass.KeyboardIsEnabled(this);

        // Once the enabled check passes, the receiver is cancelled. Any exception is printed, so
        // the state checks below still run.
        if (isKeyboardEnabled) {
            try {
                if (imChange != null) {
                    imChange.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isKeyboardSet = GlobalClass.KeyboardIsSet(this);

        // There are three cases. If not enabled, the enable button is animated. If enabled and
        // set, the app moves on to SelectKbActivity. If enabled but not set, the animation moves
        // to the switch button.
        if (!isKeyboardEnabled) {
            txtEnableKeyboard.setEnabled(!isKeyboardEnabled);
            txtEnableKeyboard.startAnimation(animation);
        } else if(isKeyboardSet) {
            txtSwitchKeyboard.clearAnimation();
            // NEW_TASK together with CLEAR_TASK removes this activity from the back stack, so Back
            // does not come back to it.
            startActivity(new Intent(ChangeKbActivity.this, SelectKbActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            txtSwitchKeyboard.setEnabled(!isKeyboardSet);
            super.onWindowFocusChanged(hasFocus);
        } else {
            txtEnableKeyboard.setEnabled(!isKeyboardEnabled);
            txtEnableKeyboard.clearAnimation();
            txtSwitchKeyboard.startAnimation(animation);
            // In this branch isKeyboardSet is false, so the switch button ends up enabled.
            txtSwitchKeyboard.setEnabled(!isKeyboardSet);
        }
    }
}
