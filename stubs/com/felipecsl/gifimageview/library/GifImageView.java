package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the GifImageView library, which no registry serves: a plain ImageView, in which
 * Glide plays the GIF.
 */
public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
