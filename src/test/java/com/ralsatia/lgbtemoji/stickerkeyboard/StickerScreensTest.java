/*
 * Drives the sticker screens under Robolectric against the local backend that the Backend rule
 * starts for each test. The tests cover browsing categories, opening one by catcode, fetching a
 * pack into Hawk, sharing a recent sticker, saving a made sticker, and a locked pack that opens
 * only once bought. The item helper waits for a list to bind the wanted row, so assertions run
 * only after background loading has finished.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.lgbtemoji.stickerkeyboard.activity.CustomActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.activity.RecentActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity.SelectKbActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Categorydata;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Stickerdata;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StickerScreensTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Waits until the list has an adapter and has bound a view holder at position, then returns
     * that row's view. Backend.waitFor throws after about ten seconds, so a row that never appears
     * fails the test instead of hanging.
     */
    private static View item(Activity activity, int list, int position) throws Exception {
        RecyclerView recycler = activity.findViewById(list);
        Backend.waitFor(() -> recycler.getAdapter() != null && recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvStickerCatName)).getText().toString();
    }

    @Test
    public void stickersOfOneCategoryAtATime() throws Exception {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        // Waiting for the first sticker row means the category data has been downloaded and shown.
        item(activity, R.id.rvStickers, 0);
        assertTrue(Hawk.contains("categorydata"));
        assertEquals("Pride", shown(activity));
        // The backend data gives the first category, Pride, three stickers and the second, Love,
        // two. Tapping the second category header swaps both the title and the sticker list.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rvStickers)).getAdapter().getItemCount());
        item(activity, R.id.rvStickerCategories, 1).findViewById(R.id.imageView_CatHeader).performClick();
        assertEquals("Love", shown(activity));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvStickers)).getAdapter().getItemCount());
        // The keyboard button leads to the list of keyboards.
        activity.findViewById(R.id.btnStickerKeyboard).performClick();
        assertEquals(SelectKbActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theKeyboardsLockScreenOpensItsCategory() throws Exception {
        // catcode in the starting intent picks the category shown first: here Classic rather than
        // the first one in the list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class).putExtra("catcode", "oldlgbtmoji");
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class, open).setup().get();
        item(activity, R.id.rvStickers, 0);
        assertEquals("Classic", shown(activity));
    }

    @Test
    public void aPackIsFetchedIntoHawkUnderItsCode() throws Exception {
        // keyboardallemojisjsondata is static and finishes in the background, so the test polls
        // Hawk until the pack appears under its own code.
        StickerActivity.keyboardallemojisjsondata("love");
        Backend.waitFor(() -> Hawk.contains("love"));
        ArrayList<Categorydata> pack = Hawk.get("love");
        assertEquals("love", pack.get(0).getCatcode());
        assertEquals(2, pack.get(0).getEmojis().size());
    }

    @Test
    public void aRecentStickerIsShared() throws Exception {
        // An empty file is enough. It is placed in cache/images, the folder ImageLoader writes to,
        // so the share can turn it into a FileProvider uri.
        File sent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/sent.png");
        sent.getParentFile().mkdirs();
        assertTrue(sent.createNewFile());
        // kbfav holds the recent stickers. Both urls are the local path, as recent entries store
        // file paths rather than web urls.
        Hawk.put("kbfav", new ArrayList<>(Collections.singletonList(new Stickerdata(sent.getPath(), sent.getPath()))));
        RecentActivity activity = Robolectric.buildActivity(RecentActivity.class).setup().get();
        item(activity, R.id.rvRecent, 0).findViewById(R.id.iv_recent).performClick();
        // The started activity wraps the send intent, which is read back from its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("sent.png"));
    }

    @Test
    public void aMadeStickerIsSavedForTheKeyboard() throws Exception {
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        // Picking the first decorate picture loads it into the editor's picture view, and the test
        // waits until a drawable is set.
        item(activity, R.id.rvDecorate, 0).performClick();
        ImageView picture = activity.findViewById(R.id.ivCustomPicture);
        Backend.waitFor(() -> picture.getDrawable() != null);
        for (int list : new int[]{R.id.rvDecorate, R.id.rvTextColor}) {
            RecyclerView rows = activity.findViewById(list);
            // For both the decorate and text-color lists, the adapter is told to rebind and then
            // the second laid-out child is clicked.
            rows.getAdapter().notifyDataSetChanged();
            rows.getChildAt(1).performClick();
        }
        ((EditText) activity.findViewById(R.id.etCustomText)).setText("Pride");
        TextView text = activity.findViewById(R.id.tvCustomText);
        assertEquals("Pride", text.getText().toString());
        // Text-color row 2 maps to the font_two color.
        item(activity, R.id.rvTextColor, 2).performClick();
        assertEquals(activity.getColor(R.color.font_two), text.getCurrentTextColor());
        activity.findViewById(R.id.btnCustomSave).performClick();
        // Save stores the made sticker in Hawk under createdatabase. Its imageurl is a local file
        // that must decode to a bitmap with a real width.
        ArrayList<Stickerdata> made = Hawk.get("createdatabase");
        assertEquals(1, made.size());
        assertTrue(BitmapFactory.decodeFile(made.get(0).getImageUrl()).getWidth() > 0);
    }

    @Test
    public void theMakerOffersALockedPacksPicturesOnlyOnceBought() throws Exception {
        CustomActivity locked = Robolectric.buildActivity(CustomActivity.class).setup().get();
        item(locked, R.id.rvDecorate, 0);
        // With only open packs counted, the maker offers 5 pictures. Marking oldlgbtmoji as bought
        // in PurchaseRecord, the key Categorydata.isOpen reads, raises this to 8, so that pack
        // adds 3.
        assertEquals(5, ((RecyclerView) locked.findViewById(R.id.rvDecorate)).getAdapter().getItemCount());
        locked.getSharedPreferences("PurchaseRecord", Context.MODE_PRIVATE).edit().putBoolean("oldlgbtmoji", true).commit();
        // A fresh activity is built so the list is assembled again with the purchase recorded.
        CustomActivity bought = Robolectric.buildActivity(CustomActivity.class).setup().get();
        item(bought, R.id.rvDecorate, 0);
        assertEquals(8, ((RecyclerView) bought.findViewById(R.id.rvDecorate)).getAdapter().getItemCount());
    }
}
