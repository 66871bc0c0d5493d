/*
 * Implements a RecyclerView holder that looks up child views by id once and caches them. It offers
 * chained setters that fill text, width, colour, visibility and images, each returning this.
 * Whole-row clicks and long presses go to an optional listener as the holder's adapter position.
 */
package com.melterio.album.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.R;

public class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

    /**
     * Maps a view id to its child view. The first request searches the item view, and later
     * requests come from the map.
     */
    private SparseArray<View> viewSparseArray;
    private onItemCommonClickListener commonClickListener;

    public CommonViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        viewSparseArray = new SparseArray<>();
    }

    /**
     * The cast is unchecked, so the caller's target type must match the real view. An id not in
     * the layout gives null, and since a stored null reads as a miss, the search repeats on each
     * call.
     */
    public <T extends View> T getView(int viewId) {
        View view = viewSparseArray.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewSparseArray.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence charSequence) {
        TextView textView = getView(viewId);
        // Each setText also makes the view visible, so a view hidden by an earlier bind shows
        // again.
        textView.setVisibility(View.VISIBLE);
        textView.setText(charSequence);
        return this;
    }

    public CommonViewHolder setText(int viewId, CharSequence charSequence,int type, Context context) {
        TextView textView = getView(viewId);
        textView.setVisibility(View.VISIBLE);
        textView.setText(charSequence);
        Resources resources = context.getResources();
        // The colour cycles every three values. For example, type 4 gives 1, which is blue, and
        // type 5 gives 2, which is green. A negative type gives a negative remainder, such as -1,
        // which falls to the green default.
        switch (type % 3) {
            case 0:
                textView.setTextColor(resources.getColor(R.color.color_F06000));
                break;
            case 1:
                textView.setTextColor(resources.getColor(R.color.color_blue));
                break;
            default:
                textView.setTextColor(resources.getColor(R.color.color_green));
                break;

        }
        return this;
    }

    public CommonViewHolder setText(int viewId, int width, CharSequence charSequence) {
        TextView textView = getView(viewId);
        // The parent must be a LinearLayout, or the cast throws. The width is in pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.width = width;
        textView.setLayoutParams(params);

        textView.setVisibility(View.VISIBLE);
        textView.setText(charSequence);
        return this;
    }

    public CommonViewHolder setText(int viewId, int width, CharSequence charSequence, int textColor) {
        TextView textView = getView(viewId);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.width = width;
        textView.setLayoutParams(params);
        textView.setVisibility(View.VISIBLE);
        textView.setText(charSequence);
        textView.setTextColor(textColor);
        return this;
    }

    public CommonViewHolder setText(int viewId, int width, CharSequence charSequence, int type, Context context) {
        TextView textView = getView(viewId);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.width = width;
        textView.setLayoutParams(params);
        textView.setVisibility(View.VISIBLE);
        textView.setText(charSequence);
        Typeface typeface = textView.getTypeface();
        // Keeps the current font family but forces bold italic.
        textView.setTypeface(typeface, Typeface.BOLD_ITALIC);
        Resources resources = context.getResources();
        switch (type % 3) {
            case 0:
                textView.setTextColor(resources.getColor(R.color.color_F06000));
                break;
            case 1:
                textView.setTextColor(resources.getColor(R.color.color_blue));
                break;
            default:
                textView.setTextColor(resources.getColor(R.color.color_green));
                break;
        }
        return this;
    }

    public CommonViewHolder setViewVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setViewVisibility(int viewId, boolean visibility) {
        View view = getView(viewId);
        // False means GONE, so the view also gives up its space.
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int drawableId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(drawableId);
        return this;
    }

    public void setCommonClickListener(onItemCommonClickListener commonClickListener) {
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void onClick(View v) {
        if (commonClickListener != null) {
            // The position is RecyclerView.NO_POSITION (-1) while the item is being removed or
            // laid out, so the listener must handle it.
            commonClickListener.onItemClickListener(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (commonClickListener != null) {
            commonClickListener.onItemLongClickListener(getAdapterPosition());
        }
        // A long press the listener took is consumed, so no click follows when the finger lifts.
        return commonClickListener != null;
    }

    /**
     * Receives row taps and long presses as adapter positions.
     */
    public interface onItemCommonClickListener {

        void onItemClickListener(int position);

        void onItemLongClickListener(int position);
    }
}
