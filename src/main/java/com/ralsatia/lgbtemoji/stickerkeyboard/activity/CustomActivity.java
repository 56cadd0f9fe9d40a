/*
 * Builds a custom sticker on screen: a picture chosen from the stickers of open categories,
 * overlaid with text typed by the user in a picked colour. The picture grid is filled from
 * StickerActivity.categorydata on a worker thread, and a tap loads that image into the preview
 * with Glide. Save renders the preview frame into a bitmap, writes it under the app's files
 * directory and appends its path to the Hawk list createdatabase.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.StickerActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.adapter.DecorateAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.adapter.TextColorAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Categorydata;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Stickerdata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Makes a sticker from a picture of the free or bought categories' stickers and a coloured text; Save writes it as
 * a PNG file and adds it to Hawk "createdatabase", which the keyboard shows.
 */
public class CustomActivity extends BottomMenuActivity {

    /**
     * These are colour resource ids, not colour values; a tapped id is resolved with
     * getResources().getColor.
     */
    private static final int[] TEXT_COLORS = {R.color.font_zero, R.color.font_one, R.color.font_two, R.color.font_three,
            R.color.font_seven, R.color.font_eleven, R.color.font_fourteen, R.color.font_sixteen};

    /**
     * The frame holding the picture and the text. save draws exactly this view, so its bounds set
     * the sticker's size.
     */
    private View flSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        setUpBottomMenu(1);
        flSticker = findViewById(R.id.flCustomSticker);
        final ImageView ivPicture = findViewById(R.id.ivCustomPicture);
        final TextView tvText = findViewById(R.id.tvCustomText);
        ((EditText) findViewById(R.id.etCustomText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the field into the preview on every edit, so the saved image shows the
                // current text.
                tvText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ArrayList<Integer> colors = new ArrayList<>();
        for (int color : TEXT_COLORS) {
            colors.add(color);
        }
        TextColorAdapter colorAdapter = new TextColorAdapter(this, colors);
        // drawableId here is the colour resource id from TEXT_COLORS at the tapped position.
        colorAdapter.setOnClickLIstner((view, drawableId, position) -> tvText.setTextColor(getResources().getColor(drawableId)));
        RecyclerView rvTextColor = findViewById(R.id.rvTextColor);
        rvTextColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTextColor.setAdapter(colorAdapter);

        final RecyclerView rvDecorate = findViewById(R.id.rvDecorate);
        rvDecorate.setLayoutManager(new GridLayoutManager(this, 4));
        // categorydata may call the network, so it runs off the main thread.
        new Thread(() -> {
            final ArrayList<Stickerdata> pictures = new ArrayList<>();
            ArrayList<Categorydata> categories = StickerActivity.categorydata();
            if (categories != null) {
                for (Categorydata c : categories) {
                    // Only categories that isOpen accepts for this context add pictures. A null
                    // category list leaves the grid empty.
                    if (c.isOpen(this)) {
                        pictures.addAll(c.getEmojis());
                    }
                }
            }
            runOnUiThread(() -> {
                DecorateAdapter adapter = new DecorateAdapter(this, pictures);
                // url is the tapped sticker's address, and Glide replaces any earlier picture in
                // the same ImageView.
                adapter.setClickListener((view, url, position) -> Glide.with(this).load(url).into(ivPicture));
                rvDecorate.setAdapter(adapter);
            });
        }).start();

        findViewById(R.id.btnCustomSave).setOnClickListener(v -> save());
    }

    private void save() {
        // Uses the frame's laid-out size, so the frame must have been measured; a zero size makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(flSticker.getWidth(), flSticker.getHeight(), Bitmap.Config.ARGB_8888);
        flSticker.draw(new Canvas(bitmap));
        File dir = new File(getFilesDir(), "stickers");
        // The result of mkdirs is not checked. If the folder is missing, the open below fails and
        // the toast reports it.
        dir.mkdirs();
        // A millisecond timestamp names the file, so each save makes a new file.
        File file = new File(dir, "sticker_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            // On a write error nothing is added to Hawk.
            return;
        }
        ArrayList<Stickerdata> made = Hawk.get("createdatabase", new ArrayList<>());
        // The file path serves as both the small and the large image of the new entry.
        made.add(new Stickerdata(file.getPath(), file.getPath()));
        // The whole list is stored again, so this read, append and put keeps the earlier stickers.
        Hawk.put("createdatabase", made);
        Toast.makeText(this, "Sticker saved", Toast.LENGTH_SHORT).show();
    }
}
