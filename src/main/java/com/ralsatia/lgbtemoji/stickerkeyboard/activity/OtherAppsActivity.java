/*
 * Lists the more-apps entries in a full-screen vertical RecyclerView built in code, with no layout
 * file.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralsatia.lgbtemoji.stickerkeyboard.adapter.OtherAppsAdapter;

import java.util.ArrayList;

/**
 * The backend's more-apps entries, as the settings screen stored them in Hawk "moreapps".
 */
public class OtherAppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rvOtherApps = new RecyclerView(this);
        rvOtherApps.setLayoutManager(new LinearLayoutManager(this));
        // Hawk moreapps is read once at creation, and an empty list is used when nothing was
        // stored. Later changes appear only after the screen is recreated.
        rvOtherApps.setAdapter(new OtherAppsAdapter(this, Hawk.get("moreapps", new ArrayList<>())));
        setContentView(rvOtherApps);
    }
}
