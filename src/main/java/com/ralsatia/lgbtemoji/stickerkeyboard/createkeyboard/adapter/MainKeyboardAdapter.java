/*
 * Binds saved keyboard themes to rows and styles each row's preview with SoftKeyboard's methods
 * from that row's KeyboardData. Taps on a row's apply image or delete control pass the row's
 * position to the two listeners, which decide what happens. ViewHolder.main_ivApply is static, so
 * every adapter instance shares it and each bind overwrites it.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.customkeyboard.SoftKeyboard;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model.KeyboardData;

import java.util.ArrayList;

/**
 * Rows of saved keyboards: a preview key in each one's look, its apply image (btn_apply while it
 * is the selected one) and its delete control.
 */
public class MainKeyboardAdapter extends RecyclerView.Adapter<MainKeyboardAdapter.ViewHolder> {

    /**
     * The caller's list is used as is, so the caller must notify the adapter after changing it.
     */
    private final ArrayList<KeyboardData> keyboards;
    private final OnAddButtonClickedListener addListener;
    private final OnDeleteButtonClickedListener deleteListener;

    public MainKeyboardAdapter(Context context, ArrayList<KeyboardData> keyboards, OnAddButtonClickedListener addListener,
                               OnDeleteButtonClickedListener deleteListener) {
        this.keyboards = keyboards;
        this.addListener = addListener;
        this.deleteListener = deleteListener;
        // Stands for the apply image until the first row is bound, as the list screen sets it
        // right after building this adapter.
        if (ViewHolder.main_ivApply == null) {
            ViewHolder.main_ivApply = new ImageView(context);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_keyboard, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        KeyboardData data = keyboards.get(position);
        // Overwritten on every bind, so after scrolling it holds whichever row was bound last, not
        // necessarily the selected one.
        ViewHolder.main_ivApply = holder.ivApply;
        SoftKeyboard.styleBackground(holder.preview, data.getIsColor(), data.getKeyboardColorCode(), data.getKeyboardBgImage());
        SoftKeyboard.styleKey(holder.previewKey, data.getKeyBgColor(), data.getKeyRadius(), data.getKeyStroke(),
                data.getKeyOpacity(), data.getFontColor(), data.getFontName());
        // A theme whose isSelected is true shows btn_apply, and every other theme shows
        // btn_disable.
        holder.ivApply.setImageResource(data.isSelected() ? R.drawable.btn_apply : R.drawable.btn_disable);
        holder.ivApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound and handed to the listener as an
                // index into keyboards.
                addListener.onAddButtonClicked(position);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion itself is left to the listener, which gets the same bound position.
                deleteListener.onDeleteButtonClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return keyboards.size();
    }

    /**
     * Looks up the preview frame, sample key, apply image and delete control once per inflated
     * row, so binding does no view searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /** The apply image of the row bound last. */
        public static ImageView main_ivApply;
        final View preview;
        final TextView previewKey;
        final ImageView ivApply;
        final View delete;

        ViewHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.flKeyboardPreview);
            previewKey = view.findViewById(R.id.tvPreviewKey);
            ivApply = view.findViewById(R.id.ivApply);
            delete = view.findViewById(R.id.tvDelete);
        }
    }

    public interface OnAddButtonClickedListener {
        void onAddButtonClicked(int position);
    }

    public interface OnDeleteButtonClickedListener {
        void onDeleteButtonClicked(int position);
    }
}
