/*
 * Base for the screens that share the bottom navigation bar. Each subclass calls setUpBottomMenu
 * after setContentView, passing its own item index.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.activity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.StickerActivity;

/**
 * A screen with the bottom menu, which switches screens as the settings screen does.
 */
public abstract class BottomMenuActivity extends AppCompatActivity {

    /** Checks the menu item at index and makes the other items open their screens. */
    protected void setUpBottomMenu(int index) {
        BottomNavigationView menu = findViewById(R.id.bottom_menu);
        menu.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // index is a menu position, not an item id; the subclasses pass 0 for stickers, 1 for
        // custom and 2 for recent.
        menu.getMenu().getItem(index).setChecked(true);
        menu.setOnNavigationItemSelectedListener(item -> {
            // Any item other than sticker, custom and recent opens AppControlActivity.
            Class<?> screen = AppControlActivity.class;
            if (item.getItemId() == R.id.sticker) {
                screen = StickerActivity.class;
            } else if (item.getItemId() == R.id.custom) {
                screen = CustomActivity.class;
            } else if (item.getItemId() == R.id.recent) {
                screen = RecentActivity.class;
            }
            // The chosen screen replaces the whole task, so back does not return to the screen
            // that was left.
            startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Returning false leaves the tapped item unchecked in this bar, since this activity is
            // being replaced.
            return false;
        });
        // With this listener set, tapping the current item again does nothing instead of
        // restarting the screen.
        menu.setOnNavigationItemReselectedListener(item -> { });
    }
}
