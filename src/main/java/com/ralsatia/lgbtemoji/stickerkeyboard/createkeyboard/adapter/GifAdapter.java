/*
 * Supplies a RecyclerView with one row per Gif in the given list, and has Glide load each Gif's
 * URL as an animated image into the row's GifImageView. Rows are inflated from gif_item_layout. A
 * tap on a row goes to the OnItemClickListener set through setClickListener, together with that
 * row's position.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.Interface.OnItemClickListener;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model.Gif;
import com.felipecsl.gifimageview.library.GifImageView;

import java.util.List;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.UrlViewHolder> {

    private Context mContext;
    /**
     * The constructor stores this reference without copying the list, and both the item count and
     * each bind read it directly.
     */
    private List<Gif> urls;
    /**
     * This stays null until setClickListener is called, and onClick uses it without a check, so it
     * must be set before any row can be tapped.
     */
    private OnItemClickListener clickListener;


    public class UrlViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        GifImageView gifImageView;

        UrlViewHolder(View itemView) {
            super(itemView);
            gifImageView = itemView.findViewById(R.id.gif);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view, getPosition());
        }

    }


    public GifAdapter(List<Gif> urls, Context mContext) {
        this.urls = urls;
        this.mContext = mContext;
    }


    @Override
    public long getItemId(int position) {
        // The row id is the Gif object's hashCode, so two Gifs with equal hash codes get the same
        // id.
        return urls.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public UrlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_item_layout, parent, false);
        return new UrlViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(GifAdapter.UrlViewHolder holder, int position) {

        String url = urls.get(position).getUrlGif();
        // asGif makes Glide decode the URL as an animated GIF. Loading into the holder's view
        // replaces any request still pending on that view from an earlier bind.
        Glide.with(mContext)
                .asGif()
                .load(url)
                .into(holder.gifImageView);

        // The row's position is stored as a tag, so a handler that receives only the View can tell
        // which row it came from.
        holder.itemView.setTag(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    public void setClickListener(OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
