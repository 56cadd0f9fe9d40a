/*
 * Shows recently used stickers whose getImageUrl value is a path on the device, with Picasso
 * loading each one as a File into the row's image. A tap on a row's image goes to an optional
 * OnFavEmojisClickListner, which receives the position the row had when it was bound. Each bind
 * also converts the screen width to dp and picks a size bucket from ConstantData, in the same way
 * as the other adapters.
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
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Stickerdata;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ViewHolder> {

    /**
     * This is the caller's list, held by reference, and it supplies both the row count and the
     * file paths.
     */
    private ArrayList<Stickerdata> recent_sticker_array;
    private Context recent_context;
    /**
     * May be null, in which case taps do nothing.
     */
    private OnFavEmojisClickListner recentClick;
    private int ra_Rwidth,ra_Rheight;

    public RecentAdapter(Context recent_context, ArrayList<Stickerdata> recent_sticker_array,
                         OnFavEmojisClickListner recentClick) {
        this.recent_context = recent_context;
        this.recent_sticker_array = recent_sticker_array;
        this.recentClick = recentClick;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_recent;
        private ProgressBar pb_recent;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_recent = itemView.findViewById(R.id.iv_recent);
            pb_recent = itemView.findViewById(R.id.pb_recent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup,int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_recent, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        DisplayMetrics metrics = recent_context.getResources().getDisplayMetrics();

        float density = metrics.density;
        // For example, 720 px at density 2.0 gives 360 dp, which falls in the 321 to 480 bucket.
        // The int cast drops any fraction.
        int dpWidth = (int) (metrics.widthPixels / density);

        if (dpWidth <=320){
            ra_Rwidth = ConstantData.EImageWidth320;
            ra_Rheight = ConstantData.EImageHeight320;
        }else if (dpWidth >320 && dpWidth <= 480){
            ra_Rwidth = ConstantData.EImageWidth480;
            ra_Rheight = ConstantData.EImageHeight480;
        }else {
            ra_Rwidth = ConstantData.EImageWidth600;
            ra_Rheight = ConstantData.EImageHeight600;
        }

        // The stored value is wrapped in a File, so it has to name a file on the device. If it
        // does not, the load ends in onError and the progress bar stays visible.
        String mURL=recent_sticker_array.get(i).getImageUrl();
        Picasso.with(recent_context).load(new File(mURL)).into(viewHolder.iv_recent, new Callback() {
            @Override
            public void onSuccess() {
                viewHolder.pb_recent.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                viewHolder.pb_recent.setVisibility(View.VISIBLE);
            }
        });

        // Each bind sets a new listener, which replaces the one left from the row's previous item.
        // The listener keeps i, the position at bind time, rather than reading the position when
        // tapped.
        viewHolder.iv_recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentClick != null) {
                    // Only the index is passed, so the receiver has to resolve it against the same
                    // list this adapter holds.
                    recentClick.onClick(i);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return recent_sticker_array.size();
    }

    public interface OnFavEmojisClickListner {
        /**
         * pos is an index into the list given to the constructor.
         */
        void onClick(int pos);
    }
}
