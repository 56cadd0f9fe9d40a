/*
 * Plain fields with getters and setters that Gson reads and writes by reflection when GlobalClass
 * stores the list under its "keyboards" key. The field names become the JSON keys, so renaming a
 * field makes lists saved before the rename lose that value when read back. Most fields carry the
 * same meaning as the preference keys of the same name that SoftKeyboard reads when it draws the
 * keys.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model;

/**
 * A saved custom keyboard: its look, as SelectKbActivity copies it into the preference keys.
 */
public class KeyboardData {
    /**
     * "yes" selects the colour background, any other value the image.
     */
    private String isColor;
    /**
     * A colour resource id, resolved in styleBackground.
     */
    private int keyboardColorCode;
    /**
     * A drawable resource id for the background image.
     */
    private int keyboardBgImage;
    /**
     * A colour value used as is, not a resource id.
     */
    private int keyBgColor;
    /**
     * Radius and stroke are numbers in text, read as dp by styleKey.
     */
    private String keyRadius;
    private String keyStroke;
    /**
     * Transparency in percent as text, 0 for a fully opaque key.
     */
    private String keyOpacity;
    /**
     * A colour string parsed by Color.parseColor, such as "#485961".
     */
    private String fontColor;
    /**
     * A file name under /system/fonts; empty means the default font.
     */
    private String fontName;
    /**
     * Sound plays only when this is "on" and soundName is non-zero.
     */
    private String soundStatus;
    /**
     * A raw sound resource id, 0 for none.
     */
    private int soundName;
    private int selectwallpaper;
    private int selecttextwallpaper;
    private int selectcolor;
    private int selview;
    private String bitmapback;
    private boolean selected;

    public String getIsColor() {
        return isColor;
    }

    public void setIsColor(String isColor) {
        this.isColor = isColor;
    }

    public int getKeyboardColorCode() {
        return keyboardColorCode;
    }

    public void setKeyboardColorCode(int keyboardColorCode) {
        this.keyboardColorCode = keyboardColorCode;
    }

    public int getKeyboardBgImage() {
        return keyboardBgImage;
    }

    public void setKeyboardBgImage(int keyboardBgImage) {
        this.keyboardBgImage = keyboardBgImage;
    }

    public int getKeyBgColor() {
        return keyBgColor;
    }

    public void setKeyBgColor(int keyBgColor) {
        this.keyBgColor = keyBgColor;
    }

    public String getKeyRadius() {
        return keyRadius;
    }

    public void setKeyRadius(String keyRadius) {
        this.keyRadius = keyRadius;
    }

    public String getKeyStroke() {
        return keyStroke;
    }

    public void setKeyStroke(String keyStroke) {
        this.keyStroke = keyStroke;
    }

    public String getKeyOpacity() {
        return keyOpacity;
    }

    public void setKeyOpacity(String keyOpacity) {
        this.keyOpacity = keyOpacity;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getSoundStatus() {
        return soundStatus;
    }

    public void setSoundStatus(String soundStatus) {
        this.soundStatus = soundStatus;
    }

    public int getSoundName() {
        return soundName;
    }

    public void setSoundName(int soundName) {
        this.soundName = soundName;
    }

    public int getSelectwallpaper() {
        return selectwallpaper;
    }

    public void setSelectwallpaper(int selectwallpaper) {
        this.selectwallpaper = selectwallpaper;
    }

    public int getSelecttextwallpaper() {
        return selecttextwallpaper;
    }

    public void setSelecttextwallpaper(int selecttextwallpaper) {
        this.selecttextwallpaper = selecttextwallpaper;
    }

    public int getSelectcolor() {
        return selectcolor;
    }

    public void setSelectcolor(int selectcolor) {
        this.selectcolor = selectcolor;
    }

    public int getSelview() {
        return selview;
    }

    public void setSelview(int selview) {
        this.selview = selview;
    }

    public String getBitmapback() {
        return bitmapback;
    }

    public void setBitmapback(String bitmapback) {
        this.bitmapback = bitmapback;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
