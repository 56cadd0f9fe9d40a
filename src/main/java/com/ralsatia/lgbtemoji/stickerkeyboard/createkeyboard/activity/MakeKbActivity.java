/*
 * Lets the user design a keyboard theme by picking colours, font, key shape and sound, with a live
 * preview. Every control writes straight into the static GlobalClass temp fields and then calls
 * setRadius, which restyles the preview through SoftKeyboard's styling methods. save copies those
 * fields into a new KeyboardData, appends it to the list GlobalClass keeps in preferences and
 * returns to SelectKbActivity. getInstance exposes the open editor, or null once it has been
 * destroyed.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter.DefaultColorSelectAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter.FontColorSelectAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter.FontStyleSelectAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter.KeyBgSelectAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.customkeyboard.SoftKeyboard;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model.KeyboardData;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils.GlobalClass;

import java.util.ArrayList;

/**
 * The theme editor. It edits the GlobalClass temp fields, which SelectKbActivity seeded from the
 * applied look, and Save adds them to the saved keyboards as a new one.
 */
public class MakeKbActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity. This
     * way a newer editor created before an older one is destroyed keeps its entry.
     */
    private static MakeKbActivity instance;

    /**
     * These are colour resource ids, and a tapped position indexes this array directly; for
     * example, position 3 picks R.color.bg_three. There are 21 entries, bg_zero to bg_twenty.
     */
    private static final int[] COLORS = {R.color.bg_zero, R.color.bg_one, R.color.bg_two, R.color.bg_three,
            R.color.bg_four, R.color.bg_five, R.color.bg_six, R.color.bg_seven, R.color.bg_eight, R.color.bg_nine,
            R.color.bg_ten, R.color.bg_eleven, R.color.bg_twelve, R.color.bg_thirteen, R.color.bg_fourteen,
            R.color.bg_fifteen, R.color.bg_sixteen, R.color.bg_seventeen, R.color.bg_eighteen, R.color.bg_nineteen,
            R.color.bg_twenty};
    /**
     * There are 21 font colour resource ids, font_zero to font_twenty, handed to the font colour
     * list.
     */
    private static final int[] FONT_COLORS = {R.color.font_zero, R.color.font_one, R.color.font_two,
            R.color.font_three, R.color.font_four, R.color.font_five, R.color.font_six, R.color.font_seven,
            R.color.font_eight, R.color.font_nine, R.color.font_ten, R.color.font_eleven, R.color.font_twelve,
            R.color.font_thirteen, R.color.font_fourteen, R.color.font_fifteen, R.color.font_sixteen,
            R.color.font_seventeen, R.color.font_eighteen, R.color.font_nineteen, R.color.font_twenty};

    /**
     * The preview background frame and the sample key that setRadius restyles.
     */
    private View flPreview;
    private TextView tvPreviewKey;

    public static MakeKbActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_make_keyboard);
        flPreview = findViewById(R.id.flMakePreview);
        tvPreviewKey = findViewById(R.id.tvMakeKey);

        // On a background colour pick, selectcolor keeps the position, tempIsColor yes marks a
        // plain colour rather than an image, and the colour code is the resource id at that
        // position.
        RecyclerView rvKeyboardColor = list(R.id.rvKeyboardColor, new DefaultColorSelectAdapter(this, COLORS));
        onItemClick(rvKeyboardColor, position -> {
            GlobalClass.selectcolor = position;
            GlobalClass.tempIsColor = "yes";
            GlobalClass.tempKeyboardColorCode = COLORS[position];
        });
        // The key and font colour lists get no tap handler from this screen.
        list(R.id.rvKeyColor, new KeyBgSelectAdapter(this, COLORS));
        list(R.id.rvFontColor, new FontColorSelectAdapter(this, FONT_COLORS));
        // The same fontArr strings feed the font list and the pick handler, so position n is both
        // the entry shown and the font name stored.
        final String[] fonts = getResources().getStringArray(R.array.fontArr);
        final RecyclerView rvFontStyle = list(R.id.rvFontStyle, new FontStyleSelectAdapter(this, fonts));
        onItemClick(rvFontStyle, position -> {
            GlobalClass.selectfonts = position;
            GlobalClass.tempFontName = fonts[position];
            // Rebinds every font row after the pick.
            rvFontStyle.getAdapter().notifyDataSetChanged();
        });

        // Each seek bar starts at the stored temp value and writes progress back as a decimal
        // string; dragging the radius bar to 12 stores "12".
        seekBar(R.id.sbRadius, GlobalClass.tempKeyRadius, value -> GlobalClass.tempKeyRadius = value);
        seekBar(R.id.sbStroke, GlobalClass.tempKeyStroke, value -> GlobalClass.tempKeyStroke = value);
        seekBar(R.id.sbOpacity, GlobalClass.tempKeyOpacity, value -> GlobalClass.tempKeyOpacity = value);

        CompoundButton swSound = findViewById(R.id.swSound);
        // Only the exact string on turns the switch on; any other value, null included, shows it
        // off.
        swSound.setChecked("on".equals(GlobalClass.tempSoundStatus));
        swSound.setOnCheckedChangeListener((button, on) -> {
            GlobalClass.tempSoundStatus = on ? "on" : "off";
            // Sound on stores the balloon_snap raw resource, and off stores 0.
            GlobalClass.tempSoundName = on ? R.raw.balloon_snap : 0;
        });

        findViewById(R.id.btnMakeSave).setOnClickListener(v -> save());
        // Draws the preview once from the values the editor started with, before any control is
        // touched.
        setRadius();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Gives the list a horizontal layout and the adapter, then returns it so a tap handler can be
     * attached.
     */
    private RecyclerView list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }

    /** Calls pick with the position of a tapped row of list, then redraws the preview. */
    private void onItemClick(final RecyclerView list, final Pick pick) {
        // A click listener is set on each row as it attaches to the window. Newly created and
        // recycled rows therefore all respond, without the adapter knowing about this screen.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    // The position is read at click time, so it is the row's current place.
                    // NO_POSITION, for a row being removed or not yet laid out, is ignored.
                    int position = list.getChildAdapterPosition(v);
                    if (position != RecyclerView.NO_POSITION) {
                        pick.pick(position);
                        setRadius();
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private void seekBar(int id, String value, final Edit edit) {
        SeekBar seekBar = findViewById(id);
        // The stored value must be a decimal integer string; parseInt throws NumberFormatException
        // on anything else, including null. It is applied before the listener is set, so loading
        // it does not call edit.
        seekBar.setProgress(Integer.parseInt(value));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for later setProgress calls alike, updating the temp
                // value and then the preview.
                edit.set(String.valueOf(progress));
                setRadius();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** Redraws the preview key and background from the temp values. */
    public void setRadius() {
        // Styles the background first, then the key, both from the current temp values.
        SoftKeyboard.styleBackground(flPreview, GlobalClass.tempIsColor, GlobalClass.tempKeyboardColorCode,
                GlobalClass.tempKeyboardBgImage);
        SoftKeyboard.styleKey(tvPreviewKey, GlobalClass.tempKeyColor, GlobalClass.tempKeyRadius, GlobalClass.tempKeyStroke,
                GlobalClass.tempKeyOpacity, GlobalClass.tempFontColor, GlobalClass.tempFontName);
    }

    /**
     * Copies every temp field, the selection positions and the bitmap back into one new record.
     */
    private void save() {
        KeyboardData data = new KeyboardData();
        data.setIsColor(GlobalClass.tempIsColor);
        data.setKeyboardColorCode(GlobalClass.tempKeyboardColorCode);
        data.setKeyboardBgImage(GlobalClass.tempKeyboardBgImage);
        data.setKeyBgColor(GlobalClass.tempKeyColor);
        data.setKeyRadius(GlobalClass.tempKeyRadius);
        data.setKeyStroke(GlobalClass.tempKeyStroke);
        data.setKeyOpacity(GlobalClass.tempKeyOpacity);
        data.setFontColor(GlobalClass.tempFontColor);
        data.setFontName(GlobalClass.tempFontName);
        data.setSoundStatus(GlobalClass.tempSoundStatus);
        data.setSoundName(GlobalClass.tempSoundName);
        data.setSelectwallpaper(GlobalClass.selectwallpaper);
        data.setSelecttextwallpaper(GlobalClass.selecttextwallpaper);
        data.setSelectcolor(GlobalClass.selectcolor);
        data.setSelview(GlobalClass.selview);
        data.setBitmapback(GlobalClass.keyboardBitmapBack);
        // Reads the stored list, appends the new theme and writes the whole list back; a null list
        // means none is saved yet.
        ArrayList<KeyboardData> keyboards = GlobalClass.getPreferencesArrayList(this);
        if (keyboards == null) {
            keyboards = new ArrayList<>();
        }
        keyboards.add(data);
        GlobalClass.setPreferencesArrayList(this, keyboards);
        // Opens the list screen and finishes the editor, so the editor is not left on the back
        // stack.
        startActivity(new Intent(this, SelectKbActivity.class));
        finish();
    }

    /**
     * Receives the position of a tapped row.
     */
    private interface Pick {
        void pick(int position);
    }

    /**
     * Receives a seek bar value as a decimal string.
     */
    private interface Edit {
        void set(String value);
    }
}
