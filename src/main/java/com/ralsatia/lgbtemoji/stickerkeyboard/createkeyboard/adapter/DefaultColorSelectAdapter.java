/*
 * Shows one image per entry of an int array and gives each value to setImageResource. The item
 * count is the array length. There is no click handling or selection state.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;

public class DefaultColorSelectAdapter extends RecyclerView.Adapter<DefaultColorSelectAdapter.ViewHolder> {
    private Context context;
    /**
     * These values are drawable resource ids, not colour ints, because each one is passed to
     * setImageResource.
     */
    int[] colorArrayList;

    public DefaultColorSelectAdapter(Context context, int[] colorArrayList) {
        this.context = context;
        this.colorArrayList = colorArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params that
        // fit the parent, while RecyclerView does the attaching itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_keyborad_bg_color_item, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.ivColorItem.setImageResource(colorArrayList[position]);
    }

    @Override
    public int getItemCount() {
        return colorArrayList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivColorItem;

        public ViewHolder(View view) {
            super(view);
            ivColorItem = view.findViewById(R.id.ivColorItem);
        }
    }


}
