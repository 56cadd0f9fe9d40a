package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.customkeyboard;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls hide() when the list scrolls down and show() when it scrolls up, once per change of
 * direction.
 */
public abstract class MyRecyclerScroll extends RecyclerView.OnScrollListener {
    private boolean visible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && visible) {
            visible = false;
            hide();
        } else if (dy < 0 && !visible) {
            visible = true;
            show();
        }
    }

    public abstract void show();

    public abstract void hide();
}
