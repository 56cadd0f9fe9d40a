package com.ralsatia.lgbtemoji.stickerkeyboard.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * A sticker pack as the backend lists it. free is "1" for a pack anyone may use.
 */
public class Categorydata {
    private String catcode;
    private String catname;
    private String catlogo;
    private String free;
    private ArrayList<Stickerdata> emojis;

    public Categorydata(String catcode, String catname, String catlogo, String free, ArrayList<Stickerdata> emojis) {
        this.catcode = catcode;
        this.catname = catname;
        this.catlogo = catlogo;
        this.free = free;
        this.emojis = emojis;
    }

    public String getCatcode() {
        return catcode;
    }

    public String getCatname() {
        return catname;
    }

    public String getCatlogo() {
        return catlogo;
    }

    /** Whether the pack may be used: free, or bought (SharedPreferences "PurchaseRecord" holds its catcode). */
    public boolean isOpen(Context context) {
        return "1".equals(free) || context.getSharedPreferences("PurchaseRecord", Context.MODE_PRIVATE).getBoolean(catcode, false);
    }

    public ArrayList<Stickerdata> getEmojis() {
        return emojis;
    }
}
