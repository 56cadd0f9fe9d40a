/*
 * Gives a RecyclerView one text row per element of a string array. Each row is drawn on a rounded
 * light background with a fixed dark text colour. A tap on a row goes from its holder to the
 * OnItemClickListener set through setClickListener, along with the holder's position. Item ids are
 * just the positions.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.Interface.OnItemClickListener;

public class ArtSelectAdapter extends RecyclerView.Adapter<ArtSelectAdapter.viewHolders> {

    Context context;

    /**
     * The array is not copied, and its length is the item count, so changes made by the caller
     * show up on the next bind.
     */
    private String[] emojiArrayList;
    private OnItemClickListener clickListener;
    public ArtSelectAdapter(Context context, String[] emojiArrayList) {
        this.context = context;
        this.emojiArrayList = emojiArrayList;
    }

    @NonNull
    @Override
    public viewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because the root is null, the inflater does not apply the layout_ attributes of the
        // row's root view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_art_item, null);
        return new viewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolders holder, final int position) {

        // Null or empty entries show no text, so a recycled cell drops the text of its last row. The
        // background and text colour below are still applied.
        if(emojiArrayList[position]!=null && !emojiArrayList[position].isEmpty())
        holder.txtart.setText(this.emojiArrayList[position]);
        else holder.txtart.setText("");
        // A new drawable is built on each bind. setCornerRadius takes pixels, so 20 gives the same
        // pixel radius on every screen density.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#EBEFF2"));
        gd.setCornerRadius(20);

        holder.txtart.setTextColor(Color.parseColor("#445861"));
        holder.txtart.setBackground(gd);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so ids stay tied to content only while the array order does
        // not change.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.emojiArrayList.length;
    }

    public void setClickListener(OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class viewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtart;

        public viewHolders(View itemView) {
            super(itemView);

            txtart = itemView.findViewById(R.id.txtart);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // There is no null check, so setClickListener must be called before the first tap or
            // this call throws.
            clickListener.onClick(v,getPosition());
        }
    }
}
