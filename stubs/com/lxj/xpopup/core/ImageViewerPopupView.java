// Stand-in for XPopup 2.x (com.lxj:xpopup, not served) ImageViewerPopupView: the pictures full
// window on black, one a page (ViewPager2), "n/total" below, endless paging when isInfinite; a tap
// on a picture closes it. The loader draws each picture; the listener hears each page turn.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.melterio.album.R;

import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    private static final int LOOPS = 1000;
    private int position;
    private List<?> urls;
    private boolean isInfinite;
    private OnSrcViewUpdateListener srcViewUpdateListener;
    private XPopupImageLoader imageLoader;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    public ImageViewerPopupView setImages(int position, List<?> urls, boolean isInfinite,
                                          OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
        this.position = position;
        this.urls = urls;
        this.isInfinite = isInfinite && urls.size() > 1;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.imageLoader = imageLoader;
        return this;
    }

    /** The picture the viewer stands for on the page now: kept by none, as the stand-in animates no open or close. */
    public void updateSrcView(ImageView srcView) {
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_image_viewer;
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams params) {
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onCreate() {
        ViewPager2 pager = findViewById(R.id.xpopup_pager);
        TextView indicator = findViewById(R.id.xpopup_indicator);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // A plain ImageView: no pinch zoom or drag to close, unlike XPopup's viewer, whose
                // pages zoom and can be dragged away.
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dismiss());
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int page) {
                int real = page % urls.size();
                if (imageLoader != null) imageLoader.loadImage(real, urls.get(real), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return isInfinite ? urls.size() * LOOPS : urls.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int page) {
                int real = page % urls.size();
                indicator.setText((real + 1) + "/" + urls.size());
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, real);
            }
        });
        indicator.setVisibility(urls.size() > 1 ? VISIBLE : GONE);
        indicator.setText((position + 1) + "/" + urls.size());
        pager.setCurrentItem(isInfinite ? urls.size() * (LOOPS / 2) + position : position, false);
    }
}
