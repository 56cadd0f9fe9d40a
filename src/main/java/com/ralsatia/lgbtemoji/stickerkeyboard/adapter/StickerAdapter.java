/*
 * Shows the emoji images of a single category, taken from the first Categorydata in the array.
 * That category's emoji list sets both the row count and each row's image. Each bind converts the
 * screen width to dp and picks one of three size buckets from ConstantData. Picasso then loads the
 * emoji's large image at that size and hides the row's progress bar once it arrives. Rows have no
 * click handling here.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.adapter;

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
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Categorydata;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    /**
     * Only element 0 is ever read. It must exist before the RecyclerView asks for a count, because
     * get(0) on an empty list throws IndexOutOfBoundsException.
     */
    private ArrayList<Categorydata> stickerArray;
    private Context context_sticker;
    /**
     * Working size for the current bind, rewritten by every call to onBindViewHolder.
     */
    private int sa_Swidth,sa_Sheight;

    public StickerAdapter(ArrayList<Categorydata> sticker_array, Context context_sticker) {
        this.stickerArray = sticker_array;
        this.context_sticker = context_sticker;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_sticker;
        ProgressBar pb_sticker;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_sticker= itemView.findViewById(R.id.iv_sticker);
            pb_sticker= itemView.findViewById(R.id.pb_sticker);
        }
    }

    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_sticker, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        DisplayMetrics metrics = context_sticker.getResources().getDisplayMetrics();

        float density = metrics.density;
        // For example, a 1440 px wide screen at density 3.5 gives 411 dp, which falls in the 321
        // to 480 bucket. The int cast drops any fraction.
        int dpWidth = (int) (metrics.widthPixels / density);

        // Screens up to 320 dp use the smallest bucket, and screens wider than 480 dp use the 600
        // bucket.
        if (dpWidth <=320){
            sa_Swidth = ConstantData.EImageWidth320;
            sa_Sheight = ConstantData.EImageHeight320;
        }else if (dpWidth >320 && dpWidth <= 480){
            sa_Swidth = ConstantData.EImageWidth480;
            sa_Sheight = ConstantData.EImageHeight480;
        }else {
            sa_Swidth = ConstantData.EImageWidth600;
            sa_Sheight = ConstantData.EImageHeight600;
        }

        // The large image is resized to the bucket size.
        Picasso.with(context_sticker)
                .load(stickerArray.get(0).getEmojis().get(position).getImagelarge())
                .resize(sa_Swidth,sa_Sheight)
                .into(holder.iv_sticker, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.pb_sticker.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        // The progress bar stays on screen when the image cannot be loaded.
                        holder.pb_sticker.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Counts only the first category's emojis, so emojis in later categories never appear.
        return stickerArray.get(0).getEmojis().size();
    }
}
