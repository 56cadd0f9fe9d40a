/*
 * One GIF category strip entry: the name sent as the request's code, plus a highlight flag that
 * the click handler keeps on exactly one entry.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model;

public class GifCategory {
    private String category;
    private boolean selected;

    public GifCategory(String category, boolean selected) {
        this.category = category;
        this.selected = selected;
    }

    public String getCategory() {
        return category;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
