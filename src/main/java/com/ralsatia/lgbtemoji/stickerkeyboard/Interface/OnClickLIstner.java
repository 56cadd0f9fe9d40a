package com.ralsatia.lgbtemoji.stickerkeyboard.Interface;

import android.view.View;

/**
 * Callback for a tapped palette entry: the tapped view, the entry's drawable id and its position.
 */
public interface OnClickLIstner {

    void onClick(View view, int drawableId, int position);

}
