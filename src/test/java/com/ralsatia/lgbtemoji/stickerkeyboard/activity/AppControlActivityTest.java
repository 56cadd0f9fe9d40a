/*
 * Tests the settings hub screen under Robolectric, with the backend and billing service that the
 * Backend rule provides. Remote settings from the backend decide which rows are shown and whether
 * an update dialog appears. The remaining tests click each row and check the intent it starts, the
 * dialog it shows or the data it clears. Most tests go through start, which runs AsyncTask work
 * inline and drains the main looper, so the settings reply is fully applied before any assertion.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.orhanobut.hawk.Hawk;
import com.ralsatia.lgbtemoji.stickerkeyboard.Backend;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.StickerActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity.ChangeKbActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppControlActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /** Starts the screen with its settings request run whole, results included, before the test goes on. */
    private AppControlActivity start() throws Exception {
        // overrideExecutor with Runnable::run makes each AsyncTask's background part run at once
        // on the calling thread, so the request has finished when setup returns. The idle that
        // follows delivers the results it posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppControlActivity activity = Robolectric.buildActivity(AppControlActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks the view and returns the next intent the activity started, or null when the click
     * started none.
     */
    private static Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads a text view from whichever dialog was shown last, so it must be called right after the
     * action that opens the dialog under test.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void startsWithTheRemoteSettings() throws Exception {
        AppControlActivity activity = start();
        // The default backend settings report app version 1.0, stored in Hawk under
        // updateappversion. This is the same 1.0 the contact mail reports, and with the versions
        // equal no dialog is expected.
        assertEquals("1.0", Hawk.get("updateappversion"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ac_otherapp).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ac_update).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_ac_smart).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void remoteSettingsHideRowsAndOfferTheUpdate() throws Exception {
        // Replaces the first settings entry of the oldlgbtmoji app in the backend data. Each flag
        // set to "0" hides its row, and appversion 2.0, above the app's 1.0, brings up the update
        // dialog with that version in its title.
        backend.server.data.getJSONObject("android").getJSONObject("oldlgbtmoji").getJSONArray("setting").put(0,
                new org.json.JSONObject("{\"update\":\"0\",\"keyboard\":\"0\",\"moreapp\":\"0\",\"appversion\":\"2.0\"}"));
        AppControlActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ac_update).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ac_otherapp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_ac_smart).getVisibility());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("New Version Available (2.0)", dialogText(R.id.can_wes));
        // btn_allow opens this package's store page. tv_no and the close icon each dismiss the
        // dialog, so it is shown again before the close icon is tried.
        update.findViewById(R.id.btn_allow).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getData().toString());
        update.findViewById(R.id.tv_no).performClick();
        assertFalse(update.isShowing());
        update.show();
        update.findViewById(R.id.iv_close_dl_update).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void aFirstStartWithoutSettingsKeepsTheKeyboardRows() throws Exception {
        // With no setting entry, the reply has no settings to apply. start is not used here, so
        // the normal background path runs. The test polls until the more-apps row is hidden, while
        // the keyboard and update rows stay visible.
        backend.server.data.getJSONObject("android").getJSONObject("oldlgbtmoji").remove("setting");
        AppControlActivity activity = Robolectric.buildActivity(AppControlActivity.class).setup().get();
        Backend.waitFor(() -> activity.findViewById(R.id.ll_ac_otherapp).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_ac_smart).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ac_update).getVisibility());
    }

    @Test
    public void bottomMenuSwitchesScreens() throws Exception {
        AppControlActivity activity = start();
        BottomNavigationView menu = activity.findViewById(R.id.ac_bottom_menu);
        // The hub opens with settings selected in its bottom menu.
        assertEquals(R.id.settings, menu.getSelectedItemId());
        // items and screens are parallel arrays. Choosing items[i] must start screens[i], and that
        // screen must show items[i] selected in its own menu. Picking settings there must lead
        // back to the hub.
        int[] items = {R.id.sticker, R.id.custom, R.id.recent};
        Class<?>[] screens = {StickerActivity.class, CustomActivity.class, RecentActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu.setSelectedItemId(items[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // asSubclass narrows the Class<?> so buildActivity accepts it. The started intent is
            // passed in, so the screen starts the way it would from the hub.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            BottomNavigationView screenMenu = screen.findViewById(R.id.bottom_menu);
            assertEquals(items[i], screenMenu.getSelectedItemId());
            screenMenu.setSelectedItemId(R.id.settings);
            assertEquals(AppControlActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void howToUseLeadsToTheKeyboardSetup() throws Exception {
        // How-to-use opens OnKeyboardActivity, whose success button continues to the keyboard
        // setup screen.
        Intent howTo = clicked(start(), R.id.iv_ac_howtouse);
        assertEquals(OnKeyboardActivity.class.getName(), howTo.getComponent().getClassName());
        Activity onKeyboard = Robolectric.buildActivity(OnKeyboardActivity.class, howTo).setup().get();
        assertEquals(ChangeKbActivity.class.getName(), clicked(onKeyboard, R.id.btn_box_success).getComponent().getClassName());
    }

    @Test
    public void keyboardRowFollowsWhetherTheKeyboardIsEnabled() throws Exception {
        AppControlActivity activity = start();
        TextView onOff = activity.findViewById(R.id.tv_ac_keyonoff);
        // With no input method enabled, the row shows OFF in the inactive color and the
        // select-keyboard row is hidden. The start row opens the system input settings.
        assertEquals("OFF", onOff.getText().toString());
        assertEquals(activity.getColor(R.color.inactivekey), onOff.getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ac_selectkey).getVisibility());
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, clicked(activity, R.id.ll_ac_keystart).getAction());

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Enabling the app's SoftKeyboard in the shadow manager and calling onResume by hand
        // re-runs the check the screen makes when it returns to the front.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(activity.getPackageName(),
                "com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.customkeyboard.SoftKeyboard", "Keyboard", null)));
        activity.onResume();
        assertEquals("ON", onOff.getText().toString());
        assertEquals(activity.getColor(R.color.activekey), onOff.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ac_selectkey).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ac_divider).getVisibility());
        activity.findViewById(R.id.ll_ac_selectkey).performClick();
    }

    @Test
    public void faqAndPrivacyShowTheirPages() throws Exception {
        AppControlActivity activity = start();
        Intent faq = clicked(activity, R.id.ll_ac_faq);
        WebsiteActivity page = Robolectric.buildActivity(WebsiteActivity.class, faq).setup().get();
        // WebsiteActivity puts a WebView as the first child of the content view, and the shadow
        // records the last url it loaded.
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://app-help.example/android-faq", shadowOf(webView).getLastLoadedUrl());
        Intent privacy = clicked(activity, R.id.ll_ac_policy);
        page = Robolectric.buildActivity(WebsiteActivity.class, privacy).setup().get();
        webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://app-help.example/privacy-policy", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void rateShareAndContactStartTheirIntents() throws Exception {
        AppControlActivity activity = start();
        // Rate opens the store page. Share and contact start wrapping intents, so their payloads
        // are read from EXTRA_INTENT.
        assertEquals("market://details?id=" + activity.getPackageName(), clicked(activity, R.id.ll_ac_ratus).getData().toString());
        Intent share = clicked(activity, R.id.ll_ac_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));
        Intent mail = clicked(activity, R.id.ll_ac_contact).getParcelableExtra(Intent.EXTRA_INTENT);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The contact mail body carries the app version, the device model, the Android release and
        // a country line.
        assertTrue(body.contains("v 1.0") && body.contains(android.os.Build.MODEL)
                && body.contains("Android " + android.os.Build.VERSION.RELEASE) && body.contains("Country : "));
    }

    @Test
    public void otherAppsFollowTheRemoteSetting() throws Exception {
        AppControlActivity activity = start();
        Intent list = clicked(activity, R.id.ll_ac_otherapp);
        OtherAppsActivity otherApps = Robolectric.buildActivity(OtherAppsActivity.class, list).setup().get();
        androidx.recyclerview.widget.RecyclerView apps =
                (androidx.recyclerview.widget.RecyclerView) ((android.view.ViewGroup) otherApps.findViewById(android.R.id.content)).getChildAt(0);
        // The default backend data lists one other app.
        assertEquals(1, apps.getAdapter().getItemCount());
        // Setting updatemoreApp to 2 in Hawk changes the row's action from the in-app list to a
        // store search for the publisher.
        Hawk.put("updatemoreApp", 2);
        assertEquals("market://search?q=pub:Sample Publisher", clicked(activity, R.id.ll_ac_otherapp).getData().toString());
    }

    @Test
    public void restorePurchaseAnswersEachCase() throws Exception {
        AppControlActivity activity = start();
        activity.findViewById(R.id.ll_ac_restore_purchase).performClick();
        // With no purchases on record, restore shows the error dialog with the Discover Purchase!
        // title.
        assertEquals("Discover Purchase!", dialogText(R.id.tv_error_title));

        // A purchase whose developerPayload is a pack code makes restore succeed. Restore then
        // records that code as true in PurchaseRecord, the same key Categorydata.isOpen reads.
        backend.billing.addPurchase("com.example.pack.pride", "{\"developerPayload\":\"oldlgbtmoji\"}");
        activity.findViewById(R.id.ll_ac_restore_purchase).performClick();
        assertEquals("Successfully Purchased!", dialogText(R.id.tv_success_title));
        assertTrue(activity.getSharedPreferences("PurchaseRecord", Context.MODE_PRIVATE).getBoolean("oldlgbtmoji", false));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes restore stop at the connectivity check with the no-internet
        // message.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.ll_ac_restore_purchase).performClick();
        assertEquals("No Internet connection..!", dialogText(R.id.tv_error_subtitle));
    }

    @Test
    public void restorePurchaseWithoutTheBillingService() throws Exception {
        // declareActionUnbindable makes binding to the billing action fail, so restore reports
        // that the service is not connected.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        AppControlActivity activity = start();
        activity.findViewById(R.id.ll_ac_restore_purchase).performClick();
        assertEquals("Service Not connected..!!", dialogText(R.id.tv_error_subtitle));
    }

    @Test
    public void updateEmojisClearsTheStoredData() throws Exception {
        AppControlActivity activity = start();
        // Seeds a categorydata entry and a cached image so the update action has something to
        // remove. Cancel must leave both in place.
        Hawk.put("categorydata", "x");
        File cached = new File(activity.getCacheDir(), "images/a.png");
        assertTrue(cached.createNewFile());
        activity.findViewById(R.id.ll_ac_update).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_delete_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(Hawk.contains("categorydata"));

        activity.findViewById(R.id.ll_ac_update).performClick();
        // Confirming removes categorydata from Hawk and deletes the cached image in the folder
        // ImageLoader uses, then shows the success dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_box_delete).performClick();
        assertFalse(Hawk.contains("categorydata"));
        assertFalse(cached.exists());
        assertEquals("Update Successfully!", dialogText(R.id.tv_success_title));
    }

    @Test
    public void backAsksToLeave() throws Exception {
        AppControlActivity activity = start();
        // Back does not finish the hub; it starts LeaveAppActivity instead. The cancel button
        // there returns to the hub and the confirm button finishes it. Each button is tried on a
        // fresh instance built from the same intent.
        activity.onBackPressed();
        Intent leave = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveAppActivity.class.getName(), leave.getComponent().getClassName());
        LeaveAppActivity ask = Robolectric.buildActivity(LeaveAppActivity.class, leave).setup().get();
        assertEquals(AppControlActivity.class.getName(), clicked(ask, R.id.tv_delete_cancel).getComponent().getClassName());
        assertTrue(ask.isFinishing());
        ask = Robolectric.buildActivity(LeaveAppActivity.class, leave).setup().get();
        ask.findViewById(R.id.btn_box_delete).performClick();
        assertTrue(ask.isFinishing());
    }
}
