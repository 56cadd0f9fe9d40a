/*
 * Lists banner images for OtherApps entries, with Picasso loading each entry's large image URL. On
 * every bind the screen width in dp selects one of three size buckets from ConstantData. The image
 * is resized to that bucket's width and height, and a progress bar shows on the row until the load
 * succeeds. Rows have no click handling here.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.adapter;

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
import com.ralsatia.lgbtemoji.stickerkeyboard.model.OtherApps;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.ViewHolder>{

    private Context context_otherapp;
    private List<OtherApps> otherAppsList;
    /**
     * Holds the bucket size chosen in onBindViewHolder. Each bind rewrites it before use, so
     * nothing carries over from one row to the next.
     */
    private int oa_Owidth,oa_Oheight;

    public OtherAppsAdapter(Context context_otherapp, List<OtherApps> otherAppsList) {
        this.context_otherapp = context_otherapp;
        this.otherAppsList = otherAppsList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView otherapp_iv;
        ProgressBar otherapp_pb;

        public ViewHolder(View itemView) {
            super(itemView);
            otherapp_iv= itemView.findViewById(R.id.otherapp_iv);
            otherapp_pb= itemView.findViewById(R.id.otherapp_pb);
        }
    }

    @Override
    public OtherAppsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_otherapp, viewGroup, false);
        return new OtherAppsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        // The metrics come from the adapter's context, so the bucket follows the full screen
        // width, not the RecyclerView's width.
        DisplayMetrics metrics = context_otherapp.getResources().getDisplayMetrics();

        float density = metrics.density;
        // Dividing pixel width by density gives dp, and the int cast drops any fraction. For
        // example, 1080 px at density 3.0 is 360 dp and falls in the 480 bucket, while 1200 px at
        // density 1.5 is 800 dp and falls in the 600 bucket.
        int dpWidth = (int) (metrics.widthPixels / density);

        // The buckets are up to 320 dp, 321 to 480 dp, and above 480 dp. The dpWidth > 320 test
        // below already holds once this first test fails.
        if (dpWidth <=320){
            oa_Owidth = ConstantData.PBannerWidth320;
            oa_Oheight = ConstantData.PBannerHeight320;
        }else if (dpWidth >320 && dpWidth <= 480){
            oa_Owidth = ConstantData.PBannerWidth480;
            oa_Oheight = ConstantData.PBannerHeight480;
        }else {
            oa_Owidth = ConstantData.PBannerWidth600;
            oa_Oheight = ConstantData.PBannerHeight600;
        }

        // Picasso resizes the image to the bucket size before display. The progress bar hides once
        // the image arrives and stays shown if loading fails. A recycled row shows it again.
        viewHolder.otherapp_pb.setVisibility(View.VISIBLE);
        Picasso.with(context_otherapp)
                .load(otherAppsList.get(i).getImagelarge())
                .resize(oa_Owidth,oa_Oheight)
                .into(viewHolder.otherapp_iv, new Callback() {
                    @Override
                    public void onSuccess() {
                        viewHolder.otherapp_pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        viewHolder.otherapp_pb.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // One row for each entry in the list passed to the constructor.
        return otherAppsList.size();
    }
}
