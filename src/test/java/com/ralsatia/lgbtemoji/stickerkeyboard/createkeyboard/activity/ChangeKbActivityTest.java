/*
 * Tests the keyboard setup screen and the receiver it uses to watch for the keyboard being
 * enabled, with Keyboards playing the system's part. Step one opens the system input settings and,
 * once the app's keyboard shows as enabled, brings the setup screen back. Step two, once the
 * keyboard is also current, leads to the keyboard list.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.ralsatia.lgbtemoji.stickerkeyboard.Keyboards;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChangeKbActivityTest {

    @Test
    public void stepsCarryTheAppName() {
        ChangeKbActivity activity = Robolectric.buildActivity(ChangeKbActivity.class).setup().get();
        String name = activity.getString(R.string.app_name);
        assertEquals("Step 1: Enable My " + name + " Keyboard", ((TextView) activity.findViewById(R.id.tv_switchText_2)).getText().toString());
        // Before the keyboard is enabled, the enable step is the active one.
        assertTrue(activity.findViewById(R.id.txtEnableKeyboard).isEnabled());
    }

    @Test
    public void enableWatchesUntilTheKeyboardIsEnabled() {
        ChangeKbActivity activity = Robolectric.buildActivity(ChangeKbActivity.class).setup().get();
        activity.findViewById(R.id.txtEnableKeyboard).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Clearing the queue means the next started activity read afterwards is the one the enable
        // caused, not the settings intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Keyboards.enable();
        // The relaunch is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangeKbActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void cancelStopsWatching() {
        // A receiver built directly and cancelled before the enable must start nothing.
        InputMethodChangedReceiver receiver = new InputMethodChangedReceiver(RuntimeEnvironment.getApplication(), true);
        receiver.cancel();
        Keyboards.enable();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void enabledAndSetKeyboardLeadsToItsList() {
        Keyboards.enable();
        // windowFocusChanged(true) makes the screen check the keyboard state again, as when the
        // user comes back from the system picker. The second call, after setCurrent, moves on to
        // SelectKbActivity.
        ActivityController<ChangeKbActivity> controller = Robolectric.buildActivity(ChangeKbActivity.class).setup().windowFocusChanged(true);
        assertTrue(controller.get().findViewById(R.id.txtSwitchKeyboard).isEnabled());
        controller.get().findViewById(R.id.txtSwitchKeyboard).performClick();
        Keyboards.setCurrent();
        controller.windowFocusChanged(true);
        assertEquals(SelectKbActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
