/*
 * Shows background swatches for the keyboard maker, one CircleImageView per int in the given
 * array. The row whose position equals the static GlobalClass.selectbgcolor is marked by showing
 * its flBg frame. Tapping a swatch image stores its position there and writes a matching color
 * resource into GlobalClass.tempKeyColor. It then asks MakeKbActivity to update through setRadius
 * and rebinds every row so the mark moves. Taps elsewhere on a row go to the optional
 * ClickListener instead. The selection lives in static fields, so it outlasts any one adapter
 * instance.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity.MakeKbActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils.GlobalClass;

import de.hdodenhof.circleimageview.CircleImageView;

public class KeyBgSelectAdapter extends RecyclerView.Adapter<KeyBgSelectAdapter.ViewHolder> {

    /**
     * Optional, because onClick checks it for null before calling it.
     */
    private ClickListener clickListener;
    private Context context;
    /**
     * Glide.load receives each entry as an int, which it treats as a drawable resource id, and the
     * same entry serves as the placeholder. The array's length sets the item count.
     */
    int[] defaultColorFreeArrayList;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public KeyBgSelectAdapter(Context context, int[] defaultColorFreeArrayList) {
        this.context = context;
        this.defaultColorFreeArrayList = defaultColorFreeArrayList;
    }

    @Override
    public KeyBgSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fill_color_item, parent, false);
        return new KeyBgSelectAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KeyBgSelectAdapter.ViewHolder holder, int position) {
        // Memory and disk caching are both turned off, so every bind loads the resource again
        // instead of reusing a cached image.
        Glide.with(context).
                load(defaultColorFreeArrayList[position]).
                skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                placeholder(defaultColorFreeArrayList[position]).
                into(holder.ivColorItem);

        // Only the row whose position equals the shared selection shows the frame, and the else
        // branch hides it on recycled holders that showed it before. For example, with
        // selectbgcolor 3, row 3 shows the frame and all other rows hide it.
        if (position == GlobalClass.selectbgcolor) {
            holder.flBg.setVisibility(View.VISIBLE);
        } else {
            holder.flBg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return defaultColorFreeArrayList.length;
    }

    /**
     * Callback for taps on a row's outer view, which receives that view and the row's adapter
     * position.
     */
    public interface ClickListener {
        void itemClicked(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView ivColorItem;
        FrameLayout flBg;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ivColorItem = itemView.findViewById(R.id.ivColorItem);
            flBg = itemView.findViewById(R.id.flBg);

            // The image has its own click listener, so taps on the swatch image are handled here
            // and not by the row's onClick.
            ivColorItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is recorded first. If the holder is no longer bound,
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1), which matches no
                    // row and no branch below.
                    GlobalClass.selectbgcolor = getAdapterPosition();



                    // Positions 0 to 20 map to the color resources bg_zero through bg_twenty. A
                    // position above 20 still becomes the selection but leaves the previous
                    // tempKeyColor in place. For example, tapping the fifth swatch gives position
                    // 4 and bg_four.
                    if (getAdapterPosition() == 0) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_zero);
                    } else if (getAdapterPosition() == 1) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_one);
                    } else if (getAdapterPosition() == 2) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_two);
                    } else if (getAdapterPosition() == 3) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_three);
                    } else if (getAdapterPosition() == 4) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_four);
                    } else if (getAdapterPosition() == 5) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_five);
                    } else if (getAdapterPosition() == 6) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_six);
                    } else if (getAdapterPosition() == 7) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_seven);
                    } else if (getAdapterPosition() == 8) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_eight);
                    } else if (getAdapterPosition() == 9) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_nine);
                    } else if (getAdapterPosition() == 10) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_ten);
                    } else if (getAdapterPosition() == 11) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_eleven);
                    } else if (getAdapterPosition() == 12) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_twelve);
                    } else if (getAdapterPosition() == 13) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_thirteen);
                    } else if (getAdapterPosition() == 14) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_fourteen);
                    } else if (getAdapterPosition() == 15) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_fifteen);
                    } else if (getAdapterPosition() == 16) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_sixteen);
                    } else if (getAdapterPosition() == 17) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_seventeen);
                    } else if (getAdapterPosition() == 18) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_eighteen);
                    } else if (getAdapterPosition() == 19) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_nineteen);
                    } else if (getAdapterPosition() == 20) {
                        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.bg_twenty);
                    }


                    // setRadius runs only when getInstance returns non-null, and without that
                    // activity the tap still updates the shared fields.
                    if (MakeKbActivity.getInstance() != null)
                        MakeKbActivity.getInstance().setRadius();
                    // Every row is rebound rather than just the old and new ones, since the
                    // previous selection's position is not kept anywhere here.
                    notifyDataSetChanged();
                }
            });


        }

        @Override
        public void onClick(View v) {
            // Row taps are dropped when no ClickListener has been set.
            if (clickListener != null) {
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }
}
