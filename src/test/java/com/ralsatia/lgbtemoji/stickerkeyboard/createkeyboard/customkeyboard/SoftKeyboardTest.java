/*
 * Runs the SoftKeyboard input method against an EditText in a plain activity and checks what
 * reaches that editor. It also checks the key look taken from the preferences, and the intents the
 * keyboard starts for stickers, GIFs and the language picker. start() creates the service,
 * attaches its input view beside the editor and wires the editor's input connection into the
 * service before onStartInputView. Tests seed any preferences or Hawk entries before calling
 * start(). key() finds keys by their shown label, and item() waits through Backend.waitFor for
 * list rows that are bound later than the click that asks for them.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.customkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.InputMethodService;
import android.media.SoundPool;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.lgbtemoji.stickerkeyboard.Backend;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.StickerActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity.SelectKbActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils.GlobalClass;
import com.ralsatia.lgbtemoji.stickerkeyboard.extra.ImageLoader;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Stickerdata;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {
    /**
     * A JUnit rule from the test sources; the tests use its static waitFor to wait for work the
     * keyboard finishes later.
     */
    @Rule
    public final Backend backend = new Backend();

    private SoftKeyboard keyboard;
    private View input;
    private EditText editor;

    /** Starts the keyboard on an editor of an app, as the system does. */
    private void start() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(app);
        // A multi-line text field, into which the enter key test expects a newline to be typed.
        editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        keyboard = Robolectric.buildService(SoftKeyboard.class).create().get();
        input = keyboard.onCreateInputView();
        LinearLayout screen = new LinearLayout(app);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(editor);
        // Adding the input view to the activity's layout attaches and measures it; the strip bar
        // test relies on this for a non-zero bar height.
        screen.addView(input);
        app.setContentView(screen);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        // The package of the editor's app; share intents are expected to target it.
        info.packageName = "com.example.chat";
        // InputMethodService returns these private fields from getCurrentInputConnection and
        // getCurrentInputEditorInfo. Setting them lets the service type into this editor without
        // the system's input binding.
        ReflectionHelpers.setField(InputMethodService.class, keyboard, "mStartedInputConnection", editor.onCreateInputConnection(info));
        ReflectionHelpers.setField(InputMethodService.class, keyboard, "mInputEditorInfo", info);
        // Called after the fields are set, as they would be by the time the system starts the
        // view; idling the looper then runs what was posted.
        keyboard.onStartInputView(info, false);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Scans every row of llKeys and returns the first key whose shown label matches. Each child of
     * a row is cast to TextView, and a missing label fails the test.
     */
    private TextView key(String label) {
        ViewGroup rows = input.findViewById(R.id.llKeys);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                TextView key = (TextView) row.getChildAt(k);
                if (key.getText().toString().equals(label)) {
                    return key;
                }
            }
        }
        throw new AssertionError("no key " + label);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits until the list exists, has an adapter and has bound the row at that position, then
     * looks the row up again and returns its item view.
     */
    private View item(int list, int position) throws Exception {
        Backend.waitFor(() -> {
            RecyclerView recycler = input.findViewById(list);
            return recycler != null && recycler.getAdapter() != null && recycler.findViewHolderForAdapterPosition(position) != null;
        });
        return ((RecyclerView) input.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void keysTypeShiftDeleteSpaceAndEnter() {
        start();
        assertEquals("q", key("q").getText().toString());
        // Shift makes only the next key upper case: after H the labels are lower case again, which
        // is why key("i") still finds its key. Trace: H, i, space, x, then delete removes x and
        // enter adds a newline, giving "Hi \n".
        key("⇧").performClick();
        key("H").performClick();
        key("i").performClick();
        key(" ").performClick();
        key("x").performClick();
        key("⌫").performClick();
        key("⏎").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Hi \n", editor.getText().toString());
    }

    @Test
    public void digitsAndSignsAreTypedThroughTheNumberKeys() {
        start();
        // ?123 switches to digits and signs and ABC switches back to letters, so the text is 4, 2,
        // ? and k in that order.
        key("?123").performClick();
        key("4").performClick();
        key("2").performClick();
        key("?").performClick();
        key("ABC").performClick();
        key("k").performClick();
        assertEquals("42?k", editor.getText().toString());
    }

    @Test
    public void theFirstRunKeysHaveTheColourOfTheDefaultKeyboard() {
        // Launching the selector on a fresh app stores the default keyboard, whose keyBgColor the
        // key background is then compared with.
        Robolectric.buildActivity(SelectKbActivity.class).setup();
        start();
        int applied = GlobalClass.getPreferencesArrayList(app()).get(0).getKeyBgColor();
        assertEquals(applied, ((GradientDrawable) key("q").getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void keysFollowTheAppliedLookLanguageAndSound() {
        // All look keys are written before start(), so the keyboard reads them when it builds its
        // view.
        GlobalClass.setPreferencesString(app(), "isColor", "yes");
        GlobalClass.setPreferencesInt(app(), "keyboardColorCode", R.color.bg_two);
        GlobalClass.setPreferencesInt(app(), "keyBgColor", 0xFF123456);
        GlobalClass.setPreferencesString(app(), "keyRadius", "5");
        GlobalClass.setPreferencesString(app(), "keyStroke", "0");
        GlobalClass.setPreferencesString(app(), "keyOpacity", "20");
        GlobalClass.setPreferencesString(app(), "fontName", "CutiveMono.ttf");
        GlobalClass.setPreferencesString(app(), "fontColor", "#d32f2f");
        GlobalClass.setPreferencesString(app(), "soundStatus", "on");
        GlobalClass.setPreferencesInt(app(), "soundName", R.raw.balloon_snap);
        GlobalClass.setPreferencesInt(app(), "selectlanguage", 1);
        start();
        assertEquals(app().getColor(R.color.bg_two), ((ColorDrawable) input.getBackground()).getColor());
        TextView a = key("a");
        // "#d32f2f" parses with full alpha to 0xFFD32F2F.
        assertEquals(0xFFD32F2F, a.getCurrentTextColor());
        GradientDrawable background = (GradientDrawable) a.getBackground();
        assertEquals(0xFF123456, background.getColor().getDefaultColor());
        // The radius "5" is taken as dp: 5 times the display density, in pixels.
        assertEquals(5 * app().getResources().getDisplayMetrics().density, background.getCornerRadius(), 0.01);
        // An opacity of "20" gives alpha 255 × (100 − 20) / 100 = 204.
        assertEquals(204, background.getAlpha());
        // fontName names a font file, so the key's typeface is expected to differ from the default
        // one.
        assertNotSame(Typeface.DEFAULT, a.getTypeface());
        a.performClick();
        // soundPool is the keyboard's private field; Robolectric's shadow records which resource
        // it played.
        SoundPool sounds = ReflectionHelpers.getField(keyboard, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.balloon_snap));
    }

    @Test
    public void longPressOnTheLanguageKeyOpensTheLanguagePicker() {
        start();
        // A long press is expected to set the static isLongPress flag and start the selector with
        // isLanguage, the extra that makes it show the language dialog.
        key("🌐").performLongClick();
        assertTrue(SoftKeyboard.isLongPress);
        Intent picker = nextStarted();
        assertEquals(SelectKbActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("isLanguage", false));
    }

    @Test
    public void aTappedStickerGoesToTheAppAndFirstInRecent() throws Exception {
        // A recent list with one entry beforehand; the tap must add a second entry in front of it.
        Hawk.put("kbfav", new ArrayList<>(java.util.Collections.singletonList(new Stickerdata("/old.png", "/old.png"))));
        start();
        input.findViewById(R.id.tvKbSticker).performClick();
        // Waits for the category strip to bind position 1; by then the categories are expected to
        // be cached under categorydata.
        item(R.id.rvCatHeader, 1);
        assertTrue(Hawk.contains("categorydata"));
        // Position 1 is the category shown at first, marked by its indicator.
        assertEquals(View.VISIBLE, item(R.id.rvCatHeader, 1).findViewById(R.id.view_Indication).getVisibility());
        item(R.id.recycleView_popupGrid, 0).findViewById(R.id.kballmojisimg).performClick();
        // The share starts later than the click, so the test waits for it instead of reading the
        // intent at once.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The intent targets the editor's app set in start() and carries a content URI of the
        // app's FileProvider.
        assertEquals("com.example.chat", share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ralsatia.lgbtemoji.stickerkeyboard.fileprovider", uri.getAuthority());
        ArrayList<Stickerdata> recent = Hawk.get("kbfav");
        assertEquals(2, recent.size());
        assertTrue(new File(recent.get(0).getImageUrl()).isFile());
        // The new recent entry is a file of its own: clearing the image loader's cache must leave
        // it in place.
        new ImageLoader(app()).clearCache();
        assertTrue(new File(recent.get(0).getImageUrl()).isFile());
    }

    @Test
    public void recentAndMadeStickersSendTheirOwnFiles() throws Exception {
        File made = new File(app().getFilesDir(), "stickers/made.png");
        made.getParentFile().mkdirs();
        // createNewFile returning true shows the file didn't exist before. An empty file is
        // enough, since only its path is checked.
        assertTrue(made.createNewFile());
        Hawk.put("createdatabase", new ArrayList<>(java.util.Collections.singletonList(new Stickerdata(made.getPath(), made.getPath()))));
        start();
        input.findViewById(R.id.tvKbSticker).performClick();
        RecyclerView strip = (RecyclerView) item(R.id.rvCatHeader, 0).getParent();
        // Taps the last position of the strip, where the made stickers from createdatabase are
        // expected; the shared URI must end in that file's name.
        item(R.id.rvCatHeader, strip.getAdapter().getItemCount() - 1).findViewById(R.id.imageView_CatHeader).performClick();
        item(R.id.recycleView_popupGrid, 0).findViewById(R.id.kballmojisimg).performClick();
        Uri uri = nextStarted().getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.getPath().endsWith("made.png"));
    }

    @Test
    public void aLockedPackShowsItsLockScreenUntilBought() throws Exception {
        start();
        input.findViewById(R.id.tvKbSticker).performClick();
        // Category 3 is a pack not yet bought, so the grid shows the lock screen, whose button
        // opens StickerActivity on that pack's code.
        item(R.id.rvCatHeader, 3).findViewById(R.id.imageView_CatHeader).performClick();
        input.findViewById(R.id.buttonclick).performClick();
        Intent open = nextStarted();
        assertEquals(StickerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("oldlgbtmoji", open.getStringExtra("catcode"));

        // commit() writes the purchase synchronously, before the next tap reads PurchaseRecord.
        app().getSharedPreferences("PurchaseRecord", Context.MODE_PRIVATE).edit().putBoolean("oldlgbtmoji", true).commit();
        item(R.id.rvCatHeader, 3).findViewById(R.id.imageView_CatHeader).performClick();
        // Once the pack is bought, the same tap is expected to fill the grid with three items.
        assertEquals(3, ((RecyclerView) item(R.id.recycleView_popupGrid, 0).getParent()).getAdapter().getItemCount());
    }

    @Test
    public void theStripBarHidesOnScrollingDownAndShowsOnScrollingUp() throws Exception {
        start();
        input.findViewById(R.id.tvKbSticker).performClick();
        RecyclerView grid = (RecyclerView) item(R.id.recycleView_popupGrid, 0).getParent();
        View bar = input.findViewById(R.id.rlEmoji1);
        // dispatchOnScrolled isn't public, so it is called by reflection. It runs the grid's
        // scroll listeners as a 30-pixel scroll down would.
        ReflectionHelpers.callInstanceMethod(grid, "dispatchOnScrolled",
                ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(int.class, 30));
        // One second of looper time lets the bar's animation run to its end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Scrolling down moves the bar down by its whole height. The height check after this makes
        // sure the check doesn't pass as 0 equal to 0.
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.01);
        assertTrue(bar.getHeight() > 0);
        ReflectionHelpers.callInstanceMethod(grid, "dispatchOnScrolled",
                ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(int.class, -30));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Scrolling up brings the bar back to no offset.
        assertEquals(0, bar.getTranslationY(), 0.01);
    }

    @Test
    public void gifsOfTheSelectedCategoryAreSentAsGifs() throws Exception {
        start();
        input.findViewById(R.id.tvKbGif).performClick();
        TextView pride = (TextView) item(R.id.rvGifCat, 0);
        // The first GIF category is selected at start, shown by its text colour, and its list
        // holds two GIFs.
        assertEquals(app().getColor(R.color.wabackground), pride.getCurrentTextColor());
        Backend.waitFor(() -> ((RecyclerView) input.findViewById(R.id.rvGif)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) input.findViewById(R.id.rvGif)).getAdapter().getItemCount());
        // Tapping category 1 is expected to reload the list with its one GIF and turn category 0
        // to the unselected colour.
        item(R.id.rvGifCat, 1).performClick();
        Backend.waitFor(() -> ((RecyclerView) input.findViewById(R.id.rvGif)).getAdapter().getItemCount() == 1);
        assertEquals(app().getColor(R.color.wablack), ((TextView) item(R.id.rvGifCat, 0)).getCurrentTextColor());
        // The tapped GIF goes to the editor's app with the type image/gif.
        item(R.id.rvGif, 0).performClick();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent share = nextStarted();
        assertEquals("image/gif", share.getType());
        assertEquals("com.example.chat", share.getPackage());
    }

    @Test
    public void textArtIsTyped() throws Exception {
        start();
        input.findViewById(R.id.tvKbArt).performClick();
        // Text art is typed into the editor rather than shared: item 2 must give exactly the third
        // entry of artArr.
        item(R.id.rvArt, 2).performClick();
        assertEquals(app().getResources().getStringArray(R.array.artArr)[2], editor.getText().toString());
    }
}
