/*
 * Shows GIF category labels in a RecyclerView, one TextView per GifCategory. Selected categories
 * get the round_cat background with wabackground text, and the rest get round_tv with wablack. The
 * adapter only reads each category's selected flag and never changes it, so the highlight moves
 * only when other code updates the flags and refreshes the adapter. Tap positions go out through
 * the OnItemClickListener given to setClickListener.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.Interface.OnItemClickListener;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model.GifCategory;

import java.util.ArrayList;

public class GifCatAdapter extends RecyclerView.Adapter<GifCatAdapter.ViewHolder> {

    OnItemClickListener clickListener;
    Context context;
    /**
     * The constructor replaces this empty list with its argument, so the adapter reads the
     * caller's list directly.
     */
    ArrayList<GifCategory> gifsCategory = new ArrayList<>();

    public GifCatAdapter(Context ctx, ArrayList<GifCategory> gifsCategory) {
        this.context = ctx;
        this.gifsCategory = gifsCategory;
    }

    @Override
    public GifCatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_cat_item_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(GifCatAdapter.ViewHolder holder, int position) {
        // The position is tagged on the row for handlers that receive only the view.
        holder.itemView.setTag(position);
        holder.tvCat.setText(gifsCategory.get(position).getCategory());

        // Both branches set the background and the text color, so a recycled holder never keeps
        // the previous row's look.
        if(gifsCategory.get(position).getSelected()){
            holder.tvCat.setBackgroundResource(R.drawable.round_cat);
            holder.tvCat.setTextColor(context.getResources().getColor(R.color.wabackground));

        }
        else {
            holder.tvCat.setBackgroundResource(R.drawable.round_tv);
            holder.tvCat.setTextColor(context.getResources().getColor(R.color.wablack));

        }
    }


    public void setClickListener(OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return gifsCategory.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvCat;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCat = itemView.findViewById(R.id.tvCat);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Forwards the tap with the holder's position. clickListener is used without a null
            // check, so it must be set before any tap.
            clickListener.onClick(view, getPosition());
        }
    }


}
