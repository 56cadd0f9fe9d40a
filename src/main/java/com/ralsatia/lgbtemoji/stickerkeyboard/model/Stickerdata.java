package com.ralsatia.lgbtemoji.stickerkeyboard.model;

/**
 * One sticker: imageurl is the small image (or, for recent and made stickers, a local file path),
 * imagelarge the full-size one.
 */
public class Stickerdata {
    private String imageurl;
    private String imagelarge;

    public Stickerdata(String imageurl, String imagelarge) {
        this.imageurl = imageurl;
        this.imagelarge = imagelarge;
    }

    public String getImageUrl() {
        return imageurl;
    }

    public String getImagelarge() {
        return imagelarge;
    }
}
