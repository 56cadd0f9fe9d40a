/*
 * Shows recently sent stickers in a three-column grid and opens a share chooser for the tapped
 * one.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.adapter.RecentAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.extra.ImageLoader;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Stickerdata;

import java.io.File;
import java.util.ArrayList;

/**
 * The stickers last sent from the keyboard (Hawk "kbfav"); a tap shares one.
 */
public class RecentActivity extends BottomMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        setUpBottomMenu(2);
        // The list is read once. The tap handler indexes this same list, so grid positions match
        // its entries.
        final ArrayList<Stickerdata> recent = Hawk.get("kbfav", new ArrayList<>());
        RecyclerView rvRecent = findViewById(R.id.rvRecent);
        rvRecent.setLayoutManager(new GridLayoutManager(this, 3));
        // getImageUrl is treated as a local file path, and ImageLoader.shareIntent builds the
        // share intent for that file.
        rvRecent.setAdapter(new RecentAdapter(this, recent, pos -> startActivity(Intent.createChooser(
                ImageLoader.shareIntent(this, new File(recent.get(pos).getImageUrl())), "Share sticker"))));
    }
}
