/*
 * Shows the sticker grid for one category at a time, with a horizontal strip of category logos to
 * switch between them. onCreate loads the category list on a worker thread through categorydata,
 * which reads Hawk and falls back to the backend. The strip is then built on the UI thread and the
 * chosen category is shown. The static helpers parse the backend's JSON into Categorydata lists
 * and keep them in Hawk, where other screens such as CustomActivity read them again.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.lgbtemoji.stickerkeyboard.activity.BottomMenuActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.adapter.StickerAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.StickerCatHeaderAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity.SelectKbActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.extra.HttpHandler;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Categorydata;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Stickerdata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The start screen: the stickers of one category at a time (the "catcode" extra's, else the
 * first), a strip to switch category, and the way to the keyboard setup.
 */
public class StickerActivity extends BottomMenuActivity {

    /**
     * categories and headerAdapter stay null until the background load succeeds, and showCategory
     * relies on both being set.
     */
    private StickerCatHeaderAdapter headerAdapter;
    private ArrayList<Categorydata> categories;
    private TextView tvCatName;
    private RecyclerView rvStickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        setUpBottomMenu(0);
        tvCatName = findViewById(R.id.tvStickerCatName);
        rvStickers = findViewById(R.id.rvStickers);
        // The sticker grid has three columns.
        rvStickers.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.btnStickerKeyboard).setOnClickListener(v -> startActivity(new Intent(this, SelectKbActivity.class)));
        final RecyclerView rvCategories = findViewById(R.id.rvStickerCategories);
        rvCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Hawk reads and the network call run off the main thread, and the views are touched only
        // inside runOnUiThread.
        new Thread(() -> {
            final ArrayList<Categorydata> list = categorydata();
            runOnUiThread(() -> {
                // A failed or empty load leaves the screen without categories. A finishing
                // activity is skipped, so the views of a closing screen are not filled.
                if (list == null || list.isEmpty() || isFinishing()) {
                    return;
                }
                categories = list;
                ArrayList<String> logos = new ArrayList<>();
                ArrayList<String> codes = new ArrayList<>();
                for (Categorydata c : list) {
                    logos.add(c.getCatlogo());
                    codes.add(c.getCatcode());
                }
                headerAdapter = new StickerCatHeaderAdapter(this, logos, codes);
                headerAdapter.setCategoryClickListener((position, code) -> showCategory(position));
                rvCategories.setAdapter(headerAdapter);
                // indexOf gives -1 when the extra is missing or matches no code, and max turns
                // that into 0. For example, codes [a, b] with extra b show position 1, while no
                // extra shows position 0.
                showCategory(Math.max(0, codes.indexOf(getIntent().getStringExtra("catcode"))));
            });
        }).start();
    }

    private void showCategory(int position) {
        headerAdapter.setVisiblePosition(position);
        tvCatName.setText(categories.get(position).getCatname());
        // The adapter gets a one-element list holding only the chosen category, so the grid shows
        // just that category's stickers.
        rvStickers.setAdapter(new StickerAdapter(new ArrayList<>(Collections.singletonList(categories.get(position))), this));
    }

    /** Hawk "categorydata", fetched from the backend first when it is missing; null when that fails. Not on the main thread. */
    public static ArrayList<Categorydata> categorydata() {
        // A cached list is returned without any network call. Only a missing entry triggers the
        // fetch.
        ArrayList<Categorydata> list = Hawk.get("categorydata");
        if (list == null) {
            list = parseCategories(new HttpHandler().makeServiceCall(
                    "https://api.backend.example/v5/emojiapps/?data=category&code=oldlgbtmoji&key=YOUR_API_KEY"));
            // Failures are not cached, so the next call tries the backend again.
            if (list != null) {
                Hawk.put("categorydata", list);
            }
        }
        return list;
    }

    /** Fetches sticker pack code off the main thread and keeps it in Hawk under code. */
    public static void keyboardallemojisjsondata(final String code) {
        // Runs without returning a result, and Hawk under code is written only when parsing
        // succeeds.
        new Thread(() -> {
            ArrayList<Categorydata> pack = parseCategories(new HttpHandler().makeServiceCall(
                    "https://api.backend.example/v5/emojiapps/?data=emoji&code=" + code + "&key=YOUR_API_KEY"));
            if (pack != null) {
                Hawk.put(code, pack);
            }
        }).start();
    }

    private static ArrayList<Categorydata> parseCategories(String json) {
        // A null response and malformed JSON both give null.
        if (json == null) {
            return null;
        }
        try {
            ArrayList<Categorydata> list = new ArrayList<>();
            // Expects an object with a category array. Each entry needs catcode, catname, catlogo,
            // free and an emojis array whose objects have imageurl and imagelarge. Any missing key
            // throws, which drops the whole list.
            JSONArray array = new JSONObject(json).getJSONArray("category");
            for (int i = 0; i < array.length(); i++) {
                JSONObject c = array.getJSONObject(i);
                ArrayList<Stickerdata> stickers = new ArrayList<>();
                JSONArray emojis = c.getJSONArray("emojis");
                for (int j = 0; j < emojis.length(); j++) {
                    stickers.add(new Stickerdata(emojis.getJSONObject(j).getString("imageurl"),
                            emojis.getJSONObject(j).getString("imagelarge")));
                }
                list.add(new Categorydata(c.getString("catcode"), c.getString("catname"), c.getString("catlogo"),
                        c.getString("free"), stickers));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
