/*
 * Tests the keyboard editor, reached the way a user reaches it: with the keyboard enabled and
 * current, through the create button of the keyboard list. Each color list, the font list and the
 * sliders update a preview key and the preview background. Save appends a new keyboard to the
 * stored list and returns to the list, where applying it writes its values into GlobalClass
 * preferences.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.Keyboards;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model.KeyboardData;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MakeKbActivityTest {
    private MakeKbActivity editor;

    @Before
    public void openTheEditorFromTheList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Keyboards.enable();
        Keyboards.setCurrent();
        SelectKbActivity list = Robolectric.buildActivity(SelectKbActivity.class).setup().get();
        list.findViewById(R.id.ivCreateKeyboard).performClick();
        // The editor is built from the intent the list actually started, so any extras the list
        // adds reach it.
        Intent open = shadowOf(list).getNextStartedActivity();
        editor = Robolectric.buildActivity(MakeKbActivity.class, open).setup().get();
    }

    private View row(int list, int position) {
        // Reads a bound row directly without waiting, since the editor's lists are bound right
        // after setup.
        return ((RecyclerView) editor.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachControlRedrawsThePreviewKey() {
        // The editor registers itself as the static instance that getInstance returns.
        assertSame(editor, MakeKbActivity.getInstance());
        row(R.id.rvKeyboardColor, 3).performClick();
        assertEquals(editor.getColor(R.color.bg_three), ((ColorDrawable) editor.findViewById(R.id.flMakePreview).getBackground()).getColor());
        row(R.id.rvKeyColor, 5).findViewById(R.id.ivColorItem).performClick();
        TextView key = editor.findViewById(R.id.tvMakeKey);
        assertEquals(editor.getColor(R.color.bg_five), ((GradientDrawable) key.getBackground()).getColor().getDefaultColor());
        row(R.id.rvFontColor, 2).findViewById(R.id.ivColorItem).performClick();
        // Font-color row 2 is 0xFFD32F2F, which save later stores as "#d32f2f".
        assertEquals(0xFFD32F2F, key.getCurrentTextColor());
        row(R.id.rvFontStyle, 1).performClick();
        // The chosen font is recorded in GlobalClass.tempFontName, a static field, not only on the
        // view.
        assertEquals("NotoSerif-Regular.ttf", GlobalClass.tempFontName);
        ((SeekBar) editor.findViewById(R.id.sbRadius)).setProgress(7);
        ((SeekBar) editor.findViewById(R.id.sbOpacity)).setProgress(50);
        GradientDrawable background = (GradientDrawable) key.getBackground();
        // Radius progress is in dp: 7 becomes 7 × density pixels, which is 7 at density 1.0.
        // Opacity progress is a percent of 255: 50 gives 255 × 50 / 100 = 127.5, kept as 127.
        assertEquals(7 * editor.getResources().getDisplayMetrics().density, background.getCornerRadius(), 0.01);
        assertEquals(127, background.getAlpha());
    }

    @Test
    public void saveAddsAKeyboardThatCanBeApplied() {
        row(R.id.rvFontColor, 2).findViewById(R.id.ivColorItem).performClick();
        ((SeekBar) editor.findViewById(R.id.sbStroke)).setProgress(4);
        ((CompoundButton) editor.findViewById(R.id.swSound)).setChecked(true);
        editor.findViewById(R.id.btnMakeSave).performClick();
        // One keyboard is already stored before the editor opens, so the new one is second, at
        // index 1.
        ArrayList<KeyboardData> saved = GlobalClass.getPreferencesArrayList(editor);
        assertEquals(2, saved.size());
        assertEquals("#d32f2f", saved.get(1).getFontColor());
        assertEquals("4", saved.get(1).getKeyStroke());
        // Turning on sound stores the balloon_snap raw resource id as the keyboard's sound.
        assertEquals(R.raw.balloon_snap, saved.get(1).getSoundName());

        // Save starts the list again. Building it from that intent and applying row 1 copies the
        // new keyboard's values into the fontColor and soundStatus preferences, with the sound
        // stored as "on".
        Intent back = shadowOf(editor).getNextStartedActivity();
        SelectKbActivity list = Robolectric.buildActivity(SelectKbActivity.class, back).setup().get();
        ((RecyclerView) list.findViewById(R.id.recyclerView_keyboard)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.ivApply).performClick();
        assertEquals("#d32f2f", GlobalClass.getPreferencesString(list, "fontColor", null));
        assertEquals("on", GlobalClass.getPreferencesString(list, "soundStatus", null));
    }
}
