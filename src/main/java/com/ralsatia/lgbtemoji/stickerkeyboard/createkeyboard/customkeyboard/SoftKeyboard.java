/*
 * Runs the input method: onCreateInputView inflates one layout and wires four tab buttons that
 * switch between the letter keys, the sticker panel, the GIF panel and the text-art grid, and
 * onStartInputView then rebuilds the keys through applyTheme from the stored look. The shift and
 * symbols flags are shared by every redraw, because each key's text is fixed when the key is
 * built, so any change to them calls applyTheme again. The sticker and GIF panels load their data
 * on a new thread and post the adapter work back through mainHandler. A picked sticker or GIF is
 * downloaded off the main thread and shared by intent, and each sticker sent that way is also
 * recorded first in the Hawk list "kbfav".
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.customkeyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.InputMethodService;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.StickerActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.StickerCatHeaderAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.StickerGridPopup;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity.SelectKbActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter.ArtSelectAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter.GifAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter.GifCatAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model.Gif;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model.GifCategory;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils.GlobalClass;
import com.ralsatia.lgbtemoji.stickerkeyboard.extra.HttpHandler;
import com.ralsatia.lgbtemoji.stickerkeyboard.extra.ImageLoader;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Categorydata;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Stickerdata;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The keyboard: letter keys in the applied look and the stored language, and panels for stickers,
 * GIFs and text art. Stickers and GIFs go to the app being typed in as a share intent.
 */
public class SoftKeyboard extends InputMethodService {

    /** Set while the language picker that a long press on the language key opened is showing. */
    public static boolean isLongPress;

    /** The letter rows of each language of R.array.switchLangArr. */
    private static final String[][] LAYOUTS = {
            {"qwertyuiop", "asdfghjkl", "zxcvbnm"},
            {"azertyuiop", "qsdfghjklm", "wxcvbn"}};

    /** The rows of digits and signs that the ?123 key shows in place of the letters. */
    private static final String[] SYMBOLS = {"1234567890", "@-'\":;()/", ".,?!"};

    public RelativeLayout rlEmoji1;
    /**
     * Built in onCreateInputView; its four callbacks either send a sticker or open StickerActivity
     * for a category code.
     */
    public StickerGridPopup.OnEmojiconClickedListener onEmojiconClickedListener;

    /**
     * llKeyboard is the whole inflated view, so the background that applyTheme sets covers every
     * panel.
     */
    private View llKeyboard, llStickers, llGif;
    private LinearLayout llKeys;
    private FrameLayout flStickerGrid;
    private RecyclerView rvCatHeader, rvGifCat, rvGif, rvArt;
    private StickerCatHeaderAdapter catHeaderAdapter;
    /**
     * Codes in strip order: "kbfav" first, then each category's code, then "createdatabase", so
     * the category at strip position p is categories.get(p - 1).
     */
    private final ArrayList<String> headerCodes = new ArrayList<>();
    /**
     * Replaced on each sticker load; openCategory relies on it matching headerCodes.
     */
    private ArrayList<Categorydata> categories = new ArrayList<>();
    private ImageLoader imageLoader;
    /**
     * Worker threads post all view changes here, since views may only be touched on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by the first applyTheme that finds sound on, and kept afterwards.
     */
    private SoundPool soundPool;
    private int soundId;
    private boolean soundOn;
    /**
     * One-shot upper case: the next letter key clears it.
     */
    private boolean shift;
    /**
     * When true, applyTheme draws SYMBOLS in place of the letter rows and leaves out the shift
     * key.
     */
    private boolean symbols;
    /** The applied font, loaded once for all the keys of a redraw. */
    private Typeface keyFont;

    @Override
    public View onCreateInputView() {
        View view = getLayoutInflater().inflate(R.layout.keyboard, null);
        imageLoader = new ImageLoader(this);
        // The tab buttons below each call showPanel, which leaves exactly one of the four panels
        // visible.
        llKeyboard = view;
        llKeys = view.findViewById(R.id.llKeys);
        llStickers = view.findViewById(R.id.llStickers);
        llGif = view.findViewById(R.id.llGif);
        rvArt = view.findViewById(R.id.rvArt);
        flStickerGrid = view.findViewById(R.id.flStickerGrid);
        rlEmoji1 = view.findViewById(R.id.rlEmoji1);
        rvCatHeader = view.findViewById(R.id.rvCatHeader);
        rvGifCat = view.findViewById(R.id.rvGifCat);
        rvGif = view.findViewById(R.id.rvGif);
        view.findViewById(R.id.tvKbAbc).setOnClickListener(v -> showPanel(llKeys));
        view.findViewById(R.id.tvKbSticker).setOnClickListener(v -> showStickers());
        view.findViewById(R.id.tvKbGif).setOnClickListener(v -> showGifs());
        view.findViewById(R.id.tvKbArt).setOnClickListener(v -> showArt());
        onEmojiconClickedListener = new StickerGridPopup.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Stickerdata sticker) {
                // The large image is downloaded, kept under files/recent and recorded in "kbfav"
                // before being shared.
                sendDownloaded(sticker.getImagelarge(), true);
            }

            @Override
            public void onButtonClicked(String keycode) {
                // The NEW_TASK flag is needed because a service, not an activity, is starting the
                // activity.
                startActivity(new Intent(SoftKeyboard.this, StickerActivity.class)
                        .putExtra("catcode", keycode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onFavclicked(Stickerdata sticker) {
                // Here imageUrl is treated as a local file path and sent as is, with no download.
                send(new File(sticker.getImageUrl()));
            }

            @Override
            public void onCreateclicked(Stickerdata sticker) {
                send(new File(sticker.getImageUrl()));
            }
        };
        return view;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // The look is read again each time a field starts input, so a look applied in the app
        // shows on the next field.
        applyTheme();
    }

    /** Draws the keys anew from the applied preference keys. */
    private void applyTheme() {
        styleBackground(llKeyboard, GlobalClass.getPreferencesString(this, "isColor", "no"),
                GlobalClass.getPreferencesInt(this, "keyboardColorCode", 0),
                GlobalClass.getPreferencesInt(this, "keyboardBgImage", R.drawable.ic_default_kb_bg));
        int sound = GlobalClass.getPreferencesInt(this, "soundName", 0);
        // Sound needs both the status "on" and a non-zero raw resource; 0 means no sound chosen.
        soundOn = "on".equals(GlobalClass.getPreferencesString(this, "soundStatus", "off")) && sound != 0;
        // When soundOn is true a pool exists after this line, which is what playClick relies on.
        if (soundOn && soundPool == null) {
            soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()).build();
            soundId = soundPool.load(this, sound, 1);
        }
        keyFont = font(GlobalClass.getPreferencesString(this, "fontName", ""));
        // Every redraw starts from an empty key area, so repeated calls never stack rows.
        llKeys.removeAllViews();
        // selectlanguage indexes LAYOUTS: 0 gives the qwerty rows, 1 the azerty rows.
        String[] rows = symbols ? SYMBOLS : LAYOUTS[GlobalClass.getPreferencesInt(this, "selectlanguage", 0)];
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = addRow();
            // Widths are weights: on the qwerty last row, 1.5 for shift, 7 letters at 1 and 1.5
            // for backspace add up to 10, the same as the ten keys of the top row, so all letters
            // get equal widths.
            if (r == rows.length - 1 && !symbols) {
                addKey(row, "⇧", 1.5f).setOnClickListener(v -> {
                    shift = !shift;
                    applyTheme();
                });
            }
            for (char c : rows[r].toCharArray()) {
                // The label and the committed text are fixed here, which is why any change of
                // shift must redraw the keys.
                final String letter = shift ? String.valueOf(Character.toUpperCase(c)) : String.valueOf(c);
                addKey(row, letter, 1).setOnClickListener(v -> {
                    commit(letter);
                    // After one upper-case letter the keys go back to lower case: with shift on,
                    // tapping q commits "Q" and redraws in lower case.
                    if (shift) {
                        shift = false;
                        applyTheme();
                    }
                });
            }
            // Backspace closes the last row in both letter and symbol modes;
            // deleteSurroundingText(1, 0) removes the one character before the cursor.
            if (r == rows.length - 1) {
                addKey(row, "⌫", 1.5f).setOnClickListener(v -> {
                    playClick();
                    getCurrentInputConnection().deleteSurroundingText(1, 0);
                });
            }
        }
        // The bottom row is added in every mode: mode switch, language key, space and enter.
        LinearLayout row = addRow();
        addKey(row, symbols ? "ABC" : "?123", 1.5f).setOnClickListener(v -> {
            symbols = !symbols;
            applyTheme();
        });
        // The language key reacts only to a long press; isLongPress stays set while the picker it
        // opens is showing.
        addKey(row, "🌐", 1.5f).setOnLongClickListener(v -> {
            isLongPress = true;
            startActivity(new Intent(this, SelectKbActivity.class).putExtra("isLanguage", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        });
        // Space takes 4.5 of the row's 9 weight units, half the width.
        addKey(row, " ", 4.5f).setOnClickListener(v -> commit(" "));
        addKey(row, "⏎", 1.5f).setOnClickListener(v -> {
            // sendDefaultEditorAction returns false when the field has no action to run, and only
            // then is a newline typed.
            if (!sendDefaultEditorAction(true)) {
                commit("\n");
            }
        });
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(this);
        // Each row is 48 dp high and spans the full width.
        llKeys.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(this, 48)));
        return row;
    }

    private TextView addKey(LinearLayout row, String label, float weight) {
        TextView key = new TextView(this);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The look is read from the preferences for every key, with defaults that match the tempX
        // defaults of GlobalClass.
        styleKey(key, GlobalClass.getPreferencesInt(this, "keyBgColor", getResources().getColor(R.color.eight)),
                GlobalClass.getPreferencesString(this, "keyRadius", "18"),
                GlobalClass.getPreferencesString(this, "keyStroke", "2"),
                GlobalClass.getPreferencesString(this, "keyOpacity", "0"),
                GlobalClass.getPreferencesString(this, "fontColor", "#485961"), keyFont);
        // A width of 0 with a weight lets the row share its width among keys in proportion to
        // their weights.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        params.setMargins(dp(this, 2), dp(this, 3), dp(this, 2), dp(this, 3));
        row.addView(key, params);
        return key;
    }

    private void commit(String text) {
        playClick();
        // A cursor position of 1 puts the cursor just after the committed text.
        getCurrentInputConnection().commitText(text, 1);
    }

    private void playClick() {
        if (soundOn) {
            // Full volume on both channels, priority 0, no loop, normal rate.
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    private void showPanel(View panel) {
        // A panel not in this list would leave all four hidden.
        for (View v : new View[]{llKeys, llStickers, llGif, rvArt}) {
            v.setVisibility(v == panel ? View.VISIBLE : View.GONE);
        }
    }

    private void showStickers() {
        showPanel(llStickers);
        // Categories are fetched off the main thread; the strip is built once they arrive.
        new Thread(() -> {
            ArrayList<Categorydata> list = StickerActivity.categorydata();
            mainHandler.post(() -> {
                // A null result is treated as no categories, leaving only the two fixed entries in
                // the strip.
                categories = list == null ? new ArrayList<>() : list;
                ArrayList<String> logos = new ArrayList<>();
                headerCodes.clear();
                String icons = "android.resource://" + getPackageName() + "/";
                logos.add(icons + R.drawable.round_recent);
                headerCodes.add("kbfav");
                for (Categorydata c : categories) {
                    logos.add(c.getCatlogo());
                    headerCodes.add(c.getCatcode());
                }
                logos.add(icons + R.drawable.round_made);
                headerCodes.add("createdatabase");
                catHeaderAdapter = new StickerCatHeaderAdapter(this, logos, headerCodes);
                catHeaderAdapter.setCategoryClickListener((position, code) -> openCategory(position));
                rvCatHeader.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rvCatHeader.setAdapter(catHeaderAdapter);
                // Opens the first downloaded category when there is one: with 3 categories
                // headerCodes has 5 entries and position 1 shows categories.get(0); with none,
                // size is 2 and the recent list at 0 opens.
                openCategory(headerCodes.size() > 2 ? 1 : 0);
            });
        }).start();
    }

    /** Shows the strip entry at position: its grid when it is free or bought, else its lock screen. */
    private void openCategory(int position) {
        String code = headerCodes.get(position);
        catHeaderAdapter.setVisiblePosition(position);
        StickerGridPopup popup;
        // The two fixed entries read their sticker lists from Hawk under their own code, empty
        // when nothing is stored yet.
        if (code.equals("kbfav") || code.equals("createdatabase")) {
            popup = new StickerGridPopup(this, this, Hawk.get(code, new ArrayList<>()), code, true, code, null);
        } else {
            // Minus one skips the leading "kbfav" entry that categories does not hold.
            Categorydata c = categories.get(position - 1);
            popup = new StickerGridPopup(this, this, c.getEmojis(), c.getCatname(), c.isOpen(this), code, c.getCatlogo());
        }
        // The grid of the previous category is dropped before the new one is shown.
        flStickerGrid.removeAllViews();
        flStickerGrid.addView(popup.rootView);
    }

    private void showGifs() {
        showPanel(llGif);
        final ArrayList<GifCategory> gifCategories = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.gifCategoryArr)) {
            // isEmpty() is true only while the first name is added, so only the first category
            // starts selected.
            gifCategories.add(new GifCategory(name, gifCategories.isEmpty()));
        }
        final GifCatAdapter catAdapter = new GifCatAdapter(this, gifCategories);
        catAdapter.setClickListener((view, position) -> {
            // Clearing every other entry keeps exactly one category marked as selected.
            for (int i = 0; i < gifCategories.size(); i++) {
                gifCategories.get(i).setSelected(i == position);
            }
            catAdapter.notifyDataSetChanged();
            loadGifs(gifCategories.get(position).getCategory());
        });
        rvGifCat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGifCat.setAdapter(catAdapter);
        // The 3-column grid is set before the first load posts its adapter.
        rvGif.setLayoutManager(new GridLayoutManager(this, 3));
        loadGifs(gifCategories.get(0).getCategory());
    }

    private void loadGifs(final String category) {
        new Thread(() -> {
            final ArrayList<Gif> gifs = new ArrayList<>();
            String json = new HttpHandler().makeServiceCall(
                    "https://api.backend.example/v5/emojiapps/?data=gif&code=" + category + "&key=YOUR_API_KEY");
            // A null body from a failed request makes parsing throw here too; any failure is
            // logged, and the GIFs parsed before it are still shown.
            try {
                JSONArray array = new JSONObject(json).getJSONArray("gif");
                for (int i = 0; i < array.length(); i++) {
                    gifs.add(new Gif(array.getJSONObject(i).getString("url")));
                }
            } catch (Exception e) {
                GlobalClass.printLog("SoftKeyboard", "No GIFs: " + e);
            }
            mainHandler.post(() -> {
                // The adapter is replaced even when the list is empty, so the previous category's
                // GIFs never stay on screen.
                GifAdapter adapter = new GifAdapter(gifs, this);
                // GIFs are downloaded and shared but not recorded in "kbfav".
                adapter.setClickListener((view, position) -> sendDownloaded(gifs.get(position).getUrlGif(), false));
                rvGif.setAdapter(adapter);
            });
        }).start();
    }

    private void showArt() {
        showPanel(rvArt);
        final String[] arts = getResources().getStringArray(R.array.artArr);
        ArtSelectAdapter adapter = new ArtSelectAdapter(this, arts);
        // Text art goes in as plain text through commit, with the click sound.
        adapter.setClickListener((view, position) -> commit(arts[position]));
        rvArt.setLayoutManager(new GridLayoutManager(this, 2));
        rvArt.setAdapter(adapter);
    }

    /**
     * Downloads url through ImageLoader and sends the file. A sticker is sent as its own copy in the files folder,
     * which outlives the image cache, and that copy goes first in "kbfav".
     */
    private void sendDownloaded(final String url, final boolean recent) {
        new Thread(() -> {
            try {
                // The download runs on this worker thread; only stickers get the kept copy.
                final File file = recent ? keep(imageLoader.getFile(url)) : imageLoader.getFile(url);
                mainHandler.post(() -> {
                    send(file);
                    if (recent) {
                        ArrayList<Stickerdata> favs = Hawk.get("kbfav", new ArrayList<>());
                        // Walking backwards lets entries be removed without skipping the next
                        // index, and drops any earlier record of the same file.
                        for (int i = favs.size() - 1; i >= 0; i--) {
                            if (file.getPath().equals(favs.get(i).getImageUrl())) {
                                favs.remove(i);
                            }
                        }
                        // The newest send goes first: with favs [A, B, C], sending B again gives
                        // [B, A, C].
                        favs.add(0, new Stickerdata(file.getPath(), file.getPath()));
                        Hawk.put("kbfav", favs);
                    }
                });
            } catch (Exception e) {
                // On a failed download or copy nothing is sent and "kbfav" is left unchanged.
                GlobalClass.printLog("SoftKeyboard", "Download failed: " + e);
            }
        }).start();
    }

    /** A copy of the cached file under files/recent, made once. */
    private File keep(File cached) throws IOException {
        File dir = new File(getFilesDir(), "recent");
        // Creates files/recent on first use; it is a no-op when the folder exists.
        dir.mkdirs();
        File kept = new File(dir, cached.getName());
        // A second send of a file with the same name reuses the copy already made.
        if (!kept.exists()) {
            ImageLoader.save(new FileInputStream(cached), kept);
        }
        return kept;
    }

    /** Shares file with the app being typed in. */
    private void send(File file) {
        // The NEW_TASK flag lets the service start the share activity.
        Intent share = ImageLoader.shareIntent(this, file).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EditorInfo editor = getCurrentInputEditorInfo();
        // When the editor's package is known the share goes straight to that app; otherwise the
        // system picks the target.
        if (editor != null && editor.packageName != null) {
            share.setPackage(editor.packageName);
        }
        startActivity(share);
    }

    static int dp(Context context, float value) {
        // Density-independent pixels to whole pixels, truncated: at a density of 2.0, dp(48) gives
        // 96.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** A key in the given look: opacity is its transparency in percent, fontName a file under /system/fonts. */
    public static void styleKey(TextView key, int keyColor, String radius, String stroke, String opacity, String fontColor, String fontName) {
        // Loads fontName anew on each call, unlike applyTheme, which loads it once per redraw.
        styleKey(key, keyColor, radius, stroke, opacity, fontColor, font(fontName));
    }

    private static void styleKey(TextView key, int keyColor, String radius, String stroke, String opacity, String fontColor, Typeface font) {
        Context context = key.getContext();
        GradientDrawable background = new GradientDrawable();
        background.setColor(keyColor);
        // radius and stroke are numbers in text, in dp.
        background.setCornerRadius(dp(context, Float.parseFloat(radius)));
        // The font colour paints both the key's border and its text.
        int textColor = Color.parseColor(fontColor);
        background.setStroke(dp(context, Float.parseFloat(stroke)), textColor);
        // Opacity counts transparency in percent with integer maths: "0" gives alpha 255 and "40"
        // gives 255 * 60 / 100 = 153.
        background.setAlpha(255 * (100 - Integer.parseInt(opacity)) / 100);
        key.setBackground(background);
        key.setTextColor(textColor);
        key.setTypeface(font);
    }

    /** The font file fontName under /system/fonts, or the default font when there is none. */
    private static Typeface font(String fontName) {
        // A null or empty name gives the default font.
        return fontName == null || fontName.isEmpty() ? Typeface.DEFAULT : Typeface.createFromFile("/system/fonts/" + fontName);
    }

    /** The keyboard's background: the colour resource colorCode when isColor is "yes", else the image bgImage. */
    public static void styleBackground(View view, String isColor, int colorCode, int bgImage) {
        // Only the exact string "yes" picks the colour; colorCode is a colour resource id, bgImage
        // a drawable id.
        if ("yes".equals(isColor)) {
            view.setBackgroundColor(view.getContext().getResources().getColor(colorCode));
        } else {
            view.setBackgroundResource(bgImage);
        }
    }
}
