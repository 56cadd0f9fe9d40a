/*
 * Holds one GIF's URL, as parsed from the backend's "gif" array.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model;

public class Gif {
    private String urlGif;

    public Gif(String urlGif) {
        this.urlGif = urlGif;
    }

    public String getUrlGif() {
        return urlGif;
    }
}
