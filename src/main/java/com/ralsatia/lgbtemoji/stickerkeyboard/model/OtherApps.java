/*
 * Holds one entry of the backend's more-apps list as five string fields, each filled through its
 * own setter. imagelarge is the only field with a getter.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.model;

/**
 * An entry of the backend's "moreapp" list.
 */
public class OtherApps {
    private String img_url;
    private String app_url;
    /**
     * app_on and priority stay strings as delivered and are not parsed into flags or numbers here.
     */
    private String app_on;
    private String priority;
    private String imagelarge;

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setApp_on(String app_on) {
        this.app_on = app_on;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setImagelarge(String imagelarge) {
        this.imagelarge = imagelarge;
    }

    public String getImagelarge() {
        return imagelarge;
    }
}
