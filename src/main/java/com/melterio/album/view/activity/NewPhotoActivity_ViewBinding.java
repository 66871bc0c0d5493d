package com.melterio.album.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;

/**
 * Binds NewPhotoActivity's views and routes clicks from five views into target.onClick. unbind()
 * reverses all of it.
 */
public class NewPhotoActivity_ViewBinding implements Unbinder {
    private NewPhotoActivity target;

    private View view7f0903bf;

    private View view7f09037e;

    private View view7f09016d;

    private View view7f0903b2;

    public NewPhotoActivity_ViewBinding(NewPhotoActivity target) {
        // The decor view is the lookup root, so every id below must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public NewPhotoActivity_ViewBinding(final NewPhotoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing. The description string is only used in
        // that error message.
        view = Utils.findRequiredView(source, R.id.tv_photo_class_layout, "field 'mPhotoClassLayout' and method 'onClick'");
        target.mPhotoClassLayout = Utils.castView(view, R.id.tv_photo_class_layout, "field 'mPhotoClassLayout'", RelativeLayout.class);
        // The view is kept only so that unbind can remove its listener.
        view7f0903bf = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, across all
        // views bound this way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvPhotoClass = Utils.findRequiredViewAsType(source, R.id.rv_class_photo_layout, "field 'mRvPhotoClass'", RecyclerView.class);
        target.mTvPhotoClass = Utils.findRequiredViewAsType(source, R.id.tv_photo_class, "field 'mTvPhotoClass'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view7f09037e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottomBar = Utils.findRequiredView(source, R.id.nguytrds, "field 'bottomBar'");
        target.waterMarkLayout = Utils.findRequiredViewAsType(source, R.id.waterMarkLayout, "field 'waterMarkLayout'", RelativeLayout.class);
        // iv_back has no field on the target and is bound for clicks only.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f09016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_photo_determine, "method 'onClick'");
        view7f0903b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_photo_next, "method 'onClick'");
        view7f0903b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewPhotoActivity target = this.target;
        // Calling unbind a second time throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoClassLayout = null;
        target.mRvPhotoClass = null;
        target.mTvPhotoClass = null;

        target.tvTitle = null;
        target.tvConfirm = null;
        target.bottomBar = null;
        target.waterMarkLayout = null;

        // These listeners capture target, so they are removed to stop the views from holding the
        // activity.
        view7f0903bf.setOnClickListener(null);
        view7f0903bf = null;
        view7f09037e.setOnClickListener(null);
        view7f09037e = null;
        view7f09016d.setOnClickListener(null);
        view7f09016d = null;
        view7f0903b2.setOnClickListener(null);
        view7f0903b2 = null;
        view7f0903b3.setOnClickListener(null);
        view7f0903b3 = null;
    }

    /**
     * This field is declared last but is a normal instance field. The constructor assigns it
     * before unbind reads it.
     */
    private View view7f0903b3;
}
