/*
 * Shows circular swatches loaded from resource ids with Glide, and marks the row whose position
 * equals GlobalClass.selectfontcolor by showing its flBg frame. Tapping a swatch image stores the
 * position in selectfontcolor and, for positions 0 to 20, a hex string in
 * GlobalClass.tempFontColor. It then calls setRadius on the live MakeKbActivity instance and
 * rebinds every row so the marker moves. A tap on the row outside the image goes to the optional
 * ClickListener instead. The selection state is held in static GlobalClass fields, which any code
 * reading them shares.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity.MakeKbActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils.GlobalClass;

import de.hdodenhof.circleimageview.CircleImageView;

public class FontColorSelectAdapter extends RecyclerView.Adapter<FontColorSelectAdapter.ViewHolder> {
    private Context context;
    int[] defaultColorFreeArrayList;
    private ClickListener clickListener;

    public FontColorSelectAdapter(Context context, int[] defaultColorFreeArrayList) {
        this.context = context;
        this.defaultColorFreeArrayList = defaultColorFreeArrayList;
    }


    /**
     * The argument is cast to this adapter's own ClickListener, so it must also implement
     * FontColorSelectAdapter.ClickListener or a ClassCastException is thrown. A null argument
     * passes the cast.
     */
    public void setClickListener(KeyBgSelectAdapter.ClickListener clickListener) {
        this.clickListener = (ClickListener) clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fill_color_iteme, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both caches are skipped, and the same resource is used as the placeholder, so the swatch
        // is drawn at once while Glide finishes loading.
        Glide.with(context).load(defaultColorFreeArrayList[position]).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(defaultColorFreeArrayList[position]).into(holder.ivColorItem);
        // Visibility is set in both branches, so a recycled holder does not keep a marker from its
        // earlier row.
        if (position == GlobalClass.selectfontcolor) {
            holder.flBg.setVisibility(View.VISIBLE);

        } else {
            holder.flBg.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return defaultColorFreeArrayList.length;
    }

    public interface ClickListener {
        void itemClicked(View view, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView ivColorItem;
        FrameLayout flBg;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            ivColorItem = view.findViewById(R.id.ivColorItem);
            flBg = view.findViewById(R.id.flBg);

            // Taps on the image run the selection logic. Taps elsewhere on the row reach the
            // holder's own onClick and the external listener.
            ivColorItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return -1 while an update is pending. In that case
                    // selectfontcolor becomes -1, no branch below matches, and tempFontColor keeps
                    // its old value.
                    GlobalClass.selectfontcolor = getAdapterPosition();
                    // Positions map to fixed colours, for example 2 to "#d32f2f". The array order
                    // must follow this list for the swatch shown to match the stored colour.
                    // Positions above 20 change only selectfontcolor.
                    if (getAdapterPosition() == 0) {
                        GlobalClass.tempFontColor = "#000000";
                        // Only position 0 shows its marker right away. For the others, the rebind
                        // below does it.
                        flBg.setVisibility(View.VISIBLE);
                    } else if (getAdapterPosition() == 1) {
                        GlobalClass.tempFontColor = "#FFFFFF";

                    } else if (getAdapterPosition() == 2) {
                        GlobalClass.tempFontColor = "#d32f2f";
                    } else if (getAdapterPosition() == 3) {
                        GlobalClass.tempFontColor = "#C2185B";
                    } else if (getAdapterPosition() == 4) {
                        GlobalClass.tempFontColor = "#7B1FA2";

                    } else if (getAdapterPosition() == 5) {
                        GlobalClass.tempFontColor = "#512DA8";

                    } else if (getAdapterPosition() == 6) {
                        GlobalClass.tempFontColor = "#303F9F";

                    } else if (getAdapterPosition() == 7) {
                        GlobalClass.tempFontColor = "#1976D2";

                    } else if (getAdapterPosition() == 8) {
                        GlobalClass.tempFontColor = "#0288D1";

                    } else if (getAdapterPosition() == 9) {
                        GlobalClass.tempFontColor = "#0097A7";

                    } else if (getAdapterPosition() == 10) {
                        GlobalClass.tempFontColor = "#00796B";

                    } else if (getAdapterPosition() == 11) {
                        GlobalClass.tempFontColor = "#388E3C";

                    } else if (getAdapterPosition() == 12) {
                        GlobalClass.tempFontColor = "#689F38";

                    } else if (getAdapterPosition() == 13) {
                        GlobalClass.tempFontColor = "#AFB42B";

                    } else if (getAdapterPosition() == 14) {
                        GlobalClass.tempFontColor = "#FBC02D";

                    } else if (getAdapterPosition() == 15) {
                        GlobalClass.tempFontColor = "#FFA000";

                    } else if (getAdapterPosition() == 16) {
                        GlobalClass.tempFontColor = "#F57C00";

                    } else if (getAdapterPosition() == 17) {
                        GlobalClass.tempFontColor = "#E64A19";

                    } else if (getAdapterPosition() == 18) {
                        GlobalClass.tempFontColor = "#5D4037";
                    } else if (getAdapterPosition() == 19) {
                        GlobalClass.tempFontColor = "#616161";
                    } else if (getAdapterPosition() == 20) {
                        GlobalClass.tempFontColor = "#455A64";
                    }

                    // The null check lets swatch taps work when no MakeKbActivity instance is
                    // available.
                    if (MakeKbActivity.getInstance() != null) {
                        MakeKbActivity.getInstance().setRadius();
                    }
                    // A full rebind hides the marker on the old selection and shows it on the new
                    // one, because onBindViewHolder compares each position with selectfontcolor.
                    notifyDataSetChanged();
                }
            });


        }

        @Override
        public void onClick(View v) {
            // The external listener is optional, so a tap with none set does nothing.
            if (clickListener != null) {

                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }
}
