/*
 * Lists font file names and shows the fixed word "Fonts" in each row, using a Typeface loaded from
 * that file under /system/fonts/. The row whose position equals GlobalClass.selectfonts shows the
 * cIvBg marker. There is no click handling here. Visibility is set only during binding, so any
 * code that changes selectfonts must also rebind this adapter for the marker to move.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils.GlobalClass;

public class FontStyleSelectAdapter extends RecyclerView.Adapter<FontStyleSelectAdapter.ViewHolder> {

    /**
     * The empty default is replaced by the array given to the constructor. That array is not
     * copied.
     */
    String[] fontarr = new String[0];
    Context context;

    public FontStyleSelectAdapter(Context context, String[] string) {
        this.context = context;
        this.fontarr = string;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_font_style_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both branches set visibility, so recycled holders do not keep a stale marker.
        if (position == GlobalClass.selectfonts) {
            holder.cIvBg.setVisibility(View.VISIBLE);

        } else {
            holder.cIvBg.setVisibility(View.GONE);
        }

        // Each entry must be a bare file name inside /system/fonts/, and the Typeface is built
        // again on every bind.
        Typeface myTypeface = Typeface.createFromFile("/system/fonts/" + fontarr[position]);
        holder.txtFontItem.setTypeface(myTypeface);
        holder.txtFontItem.setText("Fonts");

    }


    @Override
    public int getItemCount() {
        return fontarr.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFontItem;
        ImageView cIvBg;

        public ViewHolder(View view) {
            super(view);
            txtFontItem = view.findViewById(R.id.txtFontItem);
            cIvBg = view.findViewById(R.id.cIvBg);
        }
    }
}
