/*
 * Fills the sticker grid, loading each Stickerdata image with Picasso at a size picked from the
 * screen width in dp. catcode chooses the source and the click callback. For "kbfav" and
 * "createdatabase", it loads a local file from getImageUrl and fires onFavclicked or
 * onCreateclicked. For any other code, it loads getImagelarge and fires onEmojiconClicked. The
 * listener is optional, and a null list shows as an empty grid.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.extra.ConstantData;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Stickerdata;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class StickerGridPopupAdapter extends RecyclerView.Adapter<StickerGridPopupAdapter.ViewHolder> {

    private ArrayList<Stickerdata> arraylist_kb_allsmileydata;
    private Context kbALLcatContext;
    private int ca_Pwidth,ca_Pheight;
    /**
     * Compared with equals on every bind and every click, so it must not be null.
     */
    String catcode;

    StickerGridPopup.OnEmojiconClickedListener emojiClickListener;
    StickerGridPopup emojiGridViewPopupAE;

    public StickerGridPopupAdapter(Context kbALLcatContext, ArrayList<Stickerdata> arraylist_kb_allsmileydata, String catcode) {
        this.kbALLcatContext = kbALLcatContext;
        this.arraylist_kb_allsmileydata = arraylist_kb_allsmileydata;
        this.catcode=catcode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pb_kbsmiley, parent, false);
        return new ViewHolder(view);
    }

    public void setEmojiClickListener(StickerGridPopup.OnEmojiconClickedListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DisplayMetrics displayMetrics = kbALLcatContext.getResources().getDisplayMetrics();

        // Width in dp; for example, 720 px at density 2.0 gives 360 dp and picks the 480 bucket.
        int dpWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        // Uses the K size constants; the category header adapter uses the separate S constants.
        if (dpWidth <= 320) {
            ca_Pwidth = ConstantData.KImageWidth320;
            ca_Pheight = ConstantData.KImageHeight320;
        } else if (dpWidth > 320 && dpWidth <= 480) {
            ca_Pwidth = ConstantData.KImageWidth480;
            ca_Pheight = ConstantData.KImageHeight480;
        } else {
            ca_Pwidth = ConstantData.KImageWidth600;
            ca_Pheight = ConstantData.KImageHeight600;
        }

        // "kbfav" and "createdatabase" load in the same way; they differ only in which callback a
        // click fires below.
        if(catcode.equals("kbfav")){
            String imgaddress=arraylist_kb_allsmileydata.get(position).getImageUrl();
            // getImageUrl is treated as a file path here, wrapped in a File, rather than as a URL.
            Picasso.with(kbALLcatContext).load(new File(imgaddress)).resize(ca_Pwidth,ca_Pheight)
                    .into(holder.kballmojisimg, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.kballmojisbar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            // On failure the spinner is set visible, so the cell keeps showing it
                            // with no image.
                            holder.kballmojisbar.setVisibility(View.VISIBLE);
                        }
                    });
        }else if (catcode.equals("createdatabase")){
            String imgaddress=arraylist_kb_allsmileydata.get(position).getImageUrl();
            Picasso.with(kbALLcatContext).load(new File(imgaddress)).resize(ca_Pwidth,ca_Pheight)
                    .into(holder.kballmojisimg, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.kballmojisbar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.kballmojisbar.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // For every other category, getImagelarge is passed to Picasso as a string source.
            Picasso.with(kbALLcatContext)
                    .load(arraylist_kb_allsmileydata.get(position).getImagelarge())
                    .resize(ca_Pwidth,ca_Pheight)
                    .into(holder.kballmojisimg, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.kballmojisbar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.kballmojisbar.setVisibility(View.VISIBLE);
                        }
                    });
        }

        // position is fixed when the row is bound, and the list is read again at click time, so
        // the item sent is whatever is at that index when tapped.
        holder.kballmojisimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch checks the listener, so taps made before setEmojiClickListener are
                // ignored.
                if(catcode.equals("kbfav")){
                    if(emojiClickListener!=null){
                        emojiClickListener.onFavclicked(arraylist_kb_allsmileydata.get(position));
                    }
                }else if (catcode.equals("createdatabase")){
                    if(emojiClickListener!=null){
                        emojiClickListener.onCreateclicked(arraylist_kb_allsmileydata.get(position));
                    }
                }
                else {
                    if(emojiClickListener!=null){
                        emojiClickListener.onEmojiconClicked(arraylist_kb_allsmileydata.get(position));
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder, which indexes the list directly, is
        // never called in that case.
        if (arraylist_kb_allsmileydata == null) {
            return 0;
        } else {
            return arraylist_kb_allsmileydata.size();
        }
    }


    /**
     * Static, so a holder keeps no link to the adapter; it only caches the image and spinner views
     * from pb_kbsmiley.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView kballmojisimg;
        ProgressBar kballmojisbar;
        public ViewHolder(View itemView) {
            super(itemView);
            kballmojisimg = itemView.findViewById(R.id.kballmojisimg);
            kballmojisbar = itemView.findViewById(R.id.kballmojisbar);
        }
    }
}
