/*
 * Callback that reports a tapped view and its adapter position.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.Interface;

import android.view.View;

public interface OnItemClickListener {

    void onClick(View view, int position);

}
