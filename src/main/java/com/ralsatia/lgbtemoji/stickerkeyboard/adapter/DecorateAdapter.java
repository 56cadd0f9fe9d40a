/*
 * Shows a list of sticker images, one row per Stickerdata entry, with Glide loading each entry's
 * image URL. A tap on a row goes to an optional ClickListener along with that row's URL and
 * position. The holder reads the adapter's list when the tap happens, so the adapter and its
 * holders share one list.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Stickerdata;

import java.util.ArrayList;

public class DecorateAdapter extends RecyclerView.Adapter<DecorateAdapter.ViewHolder> {

    Context context;
    /**
     * This is the caller's list itself, not a copy, so changes to it show after the usual
     * RecyclerView notify calls.
     */
    private ArrayList<Stickerdata> mListItem;
    /**
     * Stays null until setClickListener is called, and taps before then are dropped.
     */
    ClickListener clickListener;

    public DecorateAdapter(Context context, ArrayList<Stickerdata> listStickerData) {

        this.context = context;
        this.mListItem = listStickerData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_decorate, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Glide ties each request to its target view, so loading into a recycled row replaces the
        // request made for that row's earlier item.
        Glide.with(context)
                .load(mListItem.get(position).getImageUrl())
                .into(viewHolder.ivDecorate);
    }

    public void setClickListener(ClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mListItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivDecorate;

        public ViewHolder(View itemView) {
            super(itemView);

            ivDecorate = itemView.findViewById(R.id.ivDecorate);
            // The whole row takes the tap, not only the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position is read at click time, so it matches the list as it is now rather than
            // as it was at bind. A row that is being removed or laid out has no position.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onClick(v, mListItem.get(position).getImageUrl(), position);
            }
        }
    }

    public interface ClickListener {
        /**
         * Receives the tapped row view, the sticker's image URL and its adapter position.
         */
        void onClick(View view, String url, int position);
    }


}
