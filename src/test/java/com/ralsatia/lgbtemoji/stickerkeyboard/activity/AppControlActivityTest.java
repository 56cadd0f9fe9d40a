package com.ralsatia.lgbtemoji.stickerkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.lgbtemoji.stickerkeyboard.Backend;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppControlActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private AppControlActivity start() throws Exception {
        ActivityController<AppControlActivity> controller = Robolectric.buildActivity(AppControlActivity.class).setup();
        Backend.waitFor(() -> Hawk.contains("updateappversion"));
        return controller.get();
    }

    @Test
    public void startsWithTheRemoteSettings() throws Exception {
        AppControlActivity activity = start();
        assertEquals("1.0", Hawk.get("updateappversion"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ac_otherapp).getVisibility());
        assertTrue(activity.findViewById(R.id.ac_bottom_menu).isShown());
    }
}
