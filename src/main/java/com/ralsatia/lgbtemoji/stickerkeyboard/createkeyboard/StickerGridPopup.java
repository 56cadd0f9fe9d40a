/*
 * Builds the view for one sticker category and keeps it in rootView, choosing the layout by
 * isDesign. When isDesign is true, it shows a five-column grid of stickers, and grid clicks are
 * passed on to the SoftKeyboard's onEmojiconClickedListener. Scrolling the grid slides
 * customPop.rlEmoji1 down and back. When isDesign is false, it shows a locked screen instead, with
 * the category name, blinking text and a button that sends catcode through onButtonClicked. The
 * class extends InputMethodService, but all of its work here happens in the constructor.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.customkeyboard.MyRecyclerScroll;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.customkeyboard.SoftKeyboard;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Stickerdata;

import java.util.ArrayList;

public class StickerGridPopup extends InputMethodService {

    public View rootView;
    /**
     * softKeyboard holds the customPop passed in. Its onEmojiconClickedListener is read at click
     * time, not at construction, so a listener set later still gets events.
     */
    SoftKeyboard softKeyboard,customPopupAE;
    RecyclerView recyclerView;

    ImageView catlogo;
    private TextView designcatname;
    private TextView keytemptext;

    /**
     * arraylist_kb_allsmileydata and catcode are used only by the grid branch, and keycatname only
     * by the locked branch. The adapter uses catcode to pick where each image loads from and which
     * callback a click fires.
     */
    public StickerGridPopup(final Context aeContext, final SoftKeyboard customPop, ArrayList<Stickerdata> arraylistkb_allsmileydata, String keycatname, boolean isDesign,final String catcode, String catlogo) {

        if (isDesign) {
            LayoutInflater aeinflater = (LayoutInflater) aeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.softKeyboard = customPop;
            rootView = aeinflater.inflate(R.layout.kb_smiley_scr, null);

            recyclerView = rootView.findViewById(R.id.recycleView_popupGrid);
            // Five columns, so a list of 12 stickers fills two full rows and a third row of two.
            recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 5));

            StickerGridPopupAdapter mAdapter = new StickerGridPopupAdapter(rootView.getContext(), arraylistkb_allsmileydata,catcode);
            // Passes each grid callback to the keyboard's listener, checking for null on every
            // click. onButtonClicked is left empty because the shown adapter never calls it.
            mAdapter.setEmojiClickListener(new OnEmojiconClickedListener() {
                @Override
                public void onEmojiconClicked(Stickerdata stickerdata) {
                    if (softKeyboard.onEmojiconClickedListener != null) {
                        softKeyboard.onEmojiconClickedListener.onEmojiconClicked(stickerdata);
                    }
                }

                @Override
                public void onButtonClicked(String keyCode) {

                }

                @Override
                public void onFavclicked(Stickerdata stickerdata) {
                    if (softKeyboard.onEmojiconClickedListener != null) {
                        softKeyboard.onEmojiconClickedListener.onFavclicked(stickerdata);
                    }
                }

                @Override
                public void onCreateclicked(Stickerdata stickerdata) {
                    if (softKeyboard.onEmojiconClickedListener != null) {
                        softKeyboard.onEmojiconClickedListener.onCreateclicked(stickerdata);
                    }
                }
            });

            // hide moves rlEmoji1 down by its own current height, and show puts it back at
            // translation 0. The interpolators make hiding speed up and showing slow down.
            recyclerView.addOnScrollListener(new MyRecyclerScroll() {
                @Override
                public void show() {
                    customPop.rlEmoji1.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                }

                @Override
                public void hide() {
                    customPop.rlEmoji1.animate().translationY(customPop.rlEmoji1.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
                }
            });

            // The animation is loaded with customPop as its Context and starts each time a grid
            // view is built.
            Animation slideInDown = AnimationUtils.loadAnimation(customPop, R.anim.simple_grow);
            customPop.rlEmoji1.startAnimation(slideInDown);
            // The adapter is attached last, after its click listener and the scroll listener are
            // in place.
            recyclerView.setAdapter(mAdapter);

        } else {

            LayoutInflater aeinflater = (LayoutInflater) aeContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.softKeyboard = customPop;
            // The locked branch builds no grid, so recyclerView stays null for this instance.
            rootView = aeinflater.inflate(R.layout.kb_lock_scr_tde, null);
            this.catlogo = rootView.findViewById(R.id.imageView2);
            designcatname = rootView.findViewById(R.id.activity_about_tv_version);
            designcatname.setText(keycatname);
            keytemptext = rootView.findViewById(R.id.keytemptext);
            // The blinking animation is loaded with aeContext, not customPop, and runs on the hint
            // text.
            Animation aniFade = AnimationUtils.loadAnimation(aeContext,R.anim.blinking_animation);
            keytemptext.startAnimation(aniFade);
            Button buttonView = rootView.findViewById(R.id.buttonclick);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the category code, not a sticker, so the receiver knows which locked
                    // category was tapped.
                    if (softKeyboard.onEmojiconClickedListener != null) {
                        softKeyboard.onEmojiconClickedListener.onButtonClicked(catcode);
                    }
                }
            });
        }
    }


    /**
     * Implemented here by the grid branch. The adapter fires onFavclicked for "kbfav",
     * onCreateclicked for "createdatabase" and onEmojiconClicked for any other code.
     */
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Stickerdata aeemojicon);

        void onButtonClicked(String keycode);

        void onFavclicked(Stickerdata aeemojicon);

        void onCreateclicked(Stickerdata aeemojicon);
    }
}
