/*
 * Drives SelectKbActivity under Robolectric and checks the activity's effects through the app's
 * preferences, the rows of its keyboard list, its dialogs and the activities it starts. setUp
 * grants the three permissions and calls Keyboards before each test. Most tests save a list of
 * keyboards with save(), start the activity, click a row's view found by row() and answer any
 * dialog with answer(). The saved list and the look keys written through GlobalClass are the
 * shared state, and what a test saves must be in place before start(), because the assertions
 * expect the activity to read it at launch.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.Keyboards;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.StickerActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.customkeyboard.SoftKeyboard;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model.KeyboardData;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectKbActivityTest {
    /**
     * The order matters: the first test compares the requested permissions with this array as an
     * ordered list.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // Granted for every test; the first test denies them again to get a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Keyboards.enable();
        Keyboards.setCurrent();
    }

    private static SelectKbActivity start() {
        // setup() runs create, start, resume and visible, so the list is laid out and its view
        // holders exist when row() looks them up.
        return Robolectric.buildActivity(SelectKbActivity.class).setup().get();
    }

    /**
     * Builds a saved keyboard with a fixed look. Only the font colour and the selected flag differ
     * between calls, and the assertions tell rows apart by these.
     */
    private static KeyboardData keyboard(String fontColor, boolean selected) {
        KeyboardData data = new KeyboardData();
        data.setIsColor("yes");
        data.setKeyboardColorCode(R.color.bg_three);
        data.setKeyBgColor(0xFF112233);
        data.setKeyRadius("4");
        data.setKeyStroke("1");
        data.setKeyOpacity("10");
        data.setFontColor(fontColor);
        data.setFontName("");
        data.setSoundStatus("on");
        data.setSoundName(R.raw.balloon_snap);
        data.setSelview(2);
        data.setSelected(selected);
        return data;
    }

    private static void save(KeyboardData... keyboards) {
        // Writes the whole list at once, replacing any saved one, so call it before start().
        GlobalClass.setPreferencesArrayList(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(keyboards)));
    }

    private static View row(SelectKbActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView_keyboard);
        // findViewHolderForAdapterPosition gives null for a position that isn't laid out, so a row
        // beyond the bound ones would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String pref(String key) {
        // The null default makes a key the activity never wrote read as null.
        return GlobalClass.getPreferencesString(RuntimeEnvironment.getApplication(), key, null);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the click posts to the main looper, so the assertions see the dialog's
        // effect.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void permissionsThroughTheHelperLeadToTheSetupWhileTheKeyboardIsOff() {
        // With the permissions denied, launch is expected to end in a permission request instead
        // of the setup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        Keyboards.enable();
        Settings_reset();
        SelectKbActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // Answers the captured request with all three granted, under its own request code; another
        // input method is the default, so the setup activity is expected next.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(ChangeKbActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void Settings_reset() {
        // Overwrites the secure default input method with another package's id, for tests that
        // need this app's keyboard not to be the current one.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.DEFAULT_INPUT_METHOD, "other/.Keyboard");
    }

    @Test
    public void firstRunStoresAndShowsTheDefaultKeyboard() {
        // Robolectric gives each test a fresh application, so nothing is saved yet and this launch
        // is expected to store one default keyboard marked selected.
        SelectKbActivity activity = start();
        ArrayList<KeyboardData> saved = GlobalClass.getPreferencesArrayList(activity);
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).isSelected());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView_keyboard)).getAdapter().getItemCount());
        row(activity, 0, R.id.tvDelete).performClick();
        // Deleting the last keyboard is expected to leave an empty list and show the empty-state
        // view.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, GlobalClass.getPreferencesArrayList(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nokeyboard).getVisibility());
    }

    @Test
    public void applyingAKeyboardWritesItsLookAndTappingItAgainResetsIt() {
        save(keyboard("#111111", true), keyboard("#222222", false));
        SelectKbActivity activity = start();
        // Launch writes the look of the selected keyboard (the first one) to the preferences,
        // including the selectview 2 that keyboard() sets.
        assertEquals("#111111", pref("fontColor"));
        assertEquals(2, GlobalClass.getPreferencesInt(activity, "selectview", 0));
        // "#222222" read with full alpha gives 0xFF222222, so each row previews its own font
        // colour, not the applied one.
        assertEquals(0xFF222222, ((TextView) row(activity, 1, R.id.tvPreviewKey)).getCurrentTextColor());
        // Applying row 1 moves the selection: its look replaces the first one's and the saved
        // flags swap.
        row(activity, 1, R.id.ivApply).performClick();
        assertEquals("#222222", pref("fontColor"));
        assertEquals("on", pref("soundStatus"));
        ArrayList<KeyboardData> saved = GlobalClass.getPreferencesArrayList(activity);
        assertFalse(saved.get(0).isSelected());
        assertTrue(saved.get(1).isSelected());

        // A new activity over the saved list, where row 1 is now the selected one. Tapping its
        // apply again is expected to write the default look and clear the selection.
        activity = start();
        row(activity, 1, R.id.ivApply).performClick();
        assertEquals("#485961", pref("fontColor"));
        assertEquals("no", pref("isColor"));
        assertEquals(activity.getColor(R.color.eight), GlobalClass.getPreferencesInt(activity, "keyBgColor", 0));
        assertFalse(GlobalClass.getPreferencesArrayList(activity).get(1).isSelected());
    }

    @Test
    public void applyingWhileTheKeyboardIsNotCurrentOpensTheSetup() {
        save(keyboard("#111111", false), keyboard("#222222", false));
        SelectKbActivity activity = start();
        // Reset after launch, so only the tap sees another input method as the default. The tap
        // then opens the setup and leaves the saved selection unchanged.
        Settings_reset();
        row(activity, 0, R.id.ivApply).performClick();
        assertEquals(ChangeKbActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GlobalClass.getPreferencesArrayList(activity).get(0).isSelected());
    }

    @Test
    public void deletingTheSelectedKeyboardResetsTheLook() {
        save(keyboard("#111111", false), keyboard("#222222", true));
        SelectKbActivity activity = start();
        // Cancelling the dialog must keep both keyboards.
        row(activity, 0, R.id.tvDelete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, GlobalClass.getPreferencesArrayList(activity).size());
        // Row 0 is still the unselected one, so removing it keeps the applied look of the selected
        // "#222222" keyboard.
        row(activity, 0, R.id.tvDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, GlobalClass.getPreferencesArrayList(activity).size());
        assertEquals("#222222", pref("fontColor"));
        // The selected keyboard is now row 0 and the last one; deleting it writes the default look
        // and shows the empty-state view.
        row(activity, 0, R.id.tvDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("#485961", pref("fontColor"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nokeyboard).getVisibility());
    }

    @Test
    public void createButtonOpensTheEditor() {
        SelectKbActivity activity = start();
        activity.findViewById(R.id.ivCreateKeyboard).performClick();
        assertEquals(MakeKbActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageDialogStoresTheChoiceOnlyOnOk() {
        // isLongPress is a static field of SoftKeyboard. It is set here so the test can check that
        // confirming a language clears it.
        SoftKeyboard.isLongPress = true;
        // The isLanguage extra makes the activity show the language dialog at launch, which
        // getLatestDialog then picks up.
        SelectKbActivity activity = Robolectric.buildActivity(SelectKbActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectKbActivity.class).putExtra("isLanguage", true)).setup().get();
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choosing item 1 and then OK is expected to store index 1.
        languages.performItemClick(languages.getChildAt(1), 1, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, GlobalClass.getPreferencesInt(activity, "selectlanguage", 0));
        assertFalse(SoftKeyboard.isLongPress);

        // Reopens the dialog from the language row. Choosing item 0 and then Cancel must keep the
        // stored 1.
        activity.findViewById(R.id.linLanguage).performClick();
        languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        languages.performItemClick(languages.getChildAt(0), 0, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, GlobalClass.getPreferencesInt(activity, "selectlanguage", 0));
    }

    @Test
    public void backOpensTheStickers() {
        SelectKbActivity activity = start();
        activity.onBackPressed();
        assertEquals(StickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
