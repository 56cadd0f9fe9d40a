/*
 * Shows a row of category header images, each loaded with Picasso from a string in dataList and
 * resized to a size bucket chosen from the screen's width in dp. The item at visiblePos shows an
 * indicator view, and setVisiblePosition moves it by re-binding every row. A tap reports the
 * tapped index and the category code at the same index of dataListcatcode to an optional
 * CategoryClickListener, so the two lists are matched by position.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard;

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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StickerCatHeaderAdapter extends RecyclerView.Adapter<StickerCatHeaderAdapter.ViewHodler> {

    /**
     * Index of the row whose indicator is shown; starting at 0 means the first row is marked until
     * setVisiblePosition is called.
     */
    private int visiblePos=0;

    /**
     * Overwritten on every bind from the current display metrics, so they only hold the size last
     * used.
     */
    private int ca_Pwidth,ca_Pheight;

    Context mContext;
    List<String> dataList;
    /**
     * Category codes matched to dataList by index; a click on row i reads entry i here, so this
     * list needs an entry for each image row.
     */
    List<String> dataListcatcode;

    public StickerCatHeaderAdapter(Context mContext, List<String> dataList,List<String> dataListcatcode) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.dataListcatcode=dataListcatcode;
    }


    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pb_cat_header, parent, false);
        return new ViewHodler(view);
    }

    /**
     * Replaces only the image list, and getItemCount follows it; the code list is kept as is, so a
     * tap on row i still reads its old entry i.
     */
    public void updateAdapter(List<String> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged re-binds all rows, so the old marked row hides its indicator and the
     * new one shows it.
     */
    public void setVisiblePosition(int pos){
        visiblePos=pos;
        notifyDataSetChanged();
    }

    CategoryClickListener listener;

    public void setCategoryClickListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

        // Converts pixels to dp. For example, 1080 px at density 3.0 gives 360 dp, which falls in
        // the 320 to 480 bucket.
        int dpWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

        if (dpWidth <= 320) {
            ca_Pwidth = ConstantData.SImageWidth320;
            ca_Pheight = ConstantData.SImageHeight320;
        } else if (dpWidth > 320 && dpWidth <= 480) {
            ca_Pwidth = ConstantData.SImageWidth480;
            ca_Pheight = ConstantData.SImageHeight480;
        } else {
            ca_Pwidth = ConstantData.SImageWidth600;
            ca_Pheight = ConstantData.SImageHeight600;
        }

        // The spinner is hidden only when the image loads; on error it is set visible, so a failed
        // row keeps showing the spinner.
        Picasso
                .with(mContext)
                .load(dataList.get(position))
                .resize(ca_Pwidth, ca_Pheight)
                .into(holder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressBarCircle.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder.progressBarCircle.setVisibility(View.VISIBLE);
                    }
                });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; taps made before setCategoryClickListener do nothing.
                if(listener!=null){
                    listener.onCategoryItemClickListener(position,dataListcatcode.get(position));
                }
            }
        });

        // Both branches set the visibility because holders are reused; without the else, a
        // recycled view would keep an earlier row's indicator.
        if(position==visiblePos){
            holder.view_Indication.setVisibility(View.VISIBLE);
        }else {
            holder.view_Indication.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        ImageView imageView;
        ProgressBar progressBarCircle;
        View view_Indication;

        public ViewHodler(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView_CatHeader);
            progressBarCircle = view.findViewById(R.id.progressBar_catHeader);
            view_Indication=view.findViewById(R.id.view_Indication);
        }
    }

    /**
     * Gets the tapped index and the code from dataListcatcode at that index.
     */
    public interface CategoryClickListener {
        void onCategoryItemClickListener(int position,String code);
    }
}
