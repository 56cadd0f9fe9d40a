/*
 * Shows a row of colour swatches whose images are drawable resource IDs held in an Integer list. A
 * tap reports the swatch's resource ID and position to an optional OnClickLIstner.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.Interface.OnClickLIstner;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;

import java.util.ArrayList;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.Holder> {
    Context context;
    /**
     * Each entry serves as the drawable resource ID shown by setImageResource, and the same value
     * is what a tap reports.
     */
    private ArrayList<Integer> dataSet;
    /**
     * This field is public and can also be set through setOnClickLIstner. While it is null, taps
     * do nothing.
     */
    public OnClickLIstner onClickLIstner;

    public TextColorAdapter(Context context, ArrayList<Integer> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.text_raw_color, viewGroup, false);
        return new Holder(v);
    }
    public void setOnClickLIstner(OnClickLIstner clickLIstner) {
        this.onClickLIstner = clickLIstner;
    }

    @Override
    public void onBindViewHolder(Holder viewHolder, int i) {
        // The Integer unboxes to the resource ID, so a null entry throws NullPointerException
        // here.
        viewHolder.imageView.setImageResource(dataSet.get(i));

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        public Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_color);
            // The whole row takes the tap, not only the swatch image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position is read at click time, so it reflects the current list. A row that is being
            // removed or laid out has no position.
            int position = getAdapterPosition();
            if (onClickLIstner != null && position != RecyclerView.NO_POSITION) {
                onClickLIstner.onClick(v, dataSet.get(position), position);
            }

        }
    }
}
