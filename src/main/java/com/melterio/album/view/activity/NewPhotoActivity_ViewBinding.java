/*
 * Binds the new-photo screen's views into fields of NewPhotoActivity and sends clicks on five of
 * them to its single onClick. The constructor looks up each view by id under the source view. It
 * casts a view where the field needs a specific type. Views that get a listener are also kept in
 * this object's own fields. unbind then clears the target's fields, removes those listeners and
 * drops the views. unbind may run only once per instance; a second call throws.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;

public class NewPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private NewPhotoActivity target;

    /**
     * Kept only so unbind can remove the click listener; the target's own field is cleared
     * separately.
     */
    private View tvPhotoClassLayoutView;

    private View tvConfirmView;

    private View ivBackView;

    private View tvNewPhotoDetermineView;

    /**
     * Uses the window's decor view as the lookup root, so every required id must be in the
     * activity's view tree.
     */
    public NewPhotoActivity_ViewBinding(NewPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewPhotoActivity_ViewBinding(final NewPhotoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and puts this description of the field
        // and method in the error message.
        view = Utils.findRequiredView(source, R.id.tv_photo_class_layout, "field 'mPhotoClassLayout' and method 'onClick'");
        target.mPhotoClassLayout = Utils.castView(view, R.id.tv_photo_class_layout, "field 'mPhotoClassLayout'", RelativeLayout.class);
        tvPhotoClassLayoutView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been re-enabled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views only fill fields and get no listener, so unbind has only the field to clear.
        target.mRvPhotoClass = Utils.findRequiredViewAsType(source, R.id.rv_class_photo_layout, "field 'mRvPhotoClass'", RecyclerView.class);
        target.mTvPhotoClass = Utils.findRequiredViewAsType(source, R.id.tv_photo_class, "field 'mTvPhotoClass'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bottomBar = Utils.findRequiredView(source, R.id.nguytrds, "field 'bottomBar'");
        target.waterMarkLayout = Utils.findRequiredViewAsType(source, R.id.waterMarkLayout, "field 'waterMarkLayout'", RelativeLayout.class);
        // Views bound just for clicks have no field on the target; this object's field is their
        // only reference for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_photo_determine, "method 'onClick'");
        tvNewPhotoDetermineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_photo_next, "method 'onClick'");
        tvNewPhotoNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewPhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later call throw instead of touching
        // views that were already released.
        this.target = null;

        target.mPhotoClassLayout = null;
        target.mRvPhotoClass = null;
        target.mTvPhotoClass = null;

        target.tvTitle = null;
        target.tvConfirm = null;
        target.bottomBar = null;
        target.waterMarkLayout = null;

        // The anonymous listeners capture the target, so removing them stops the views from
        // keeping the activity reachable.
        tvPhotoClassLayoutView.setOnClickListener(null);
        tvPhotoClassLayoutView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvNewPhotoDetermineView.setOnClickListener(null);
        tvNewPhotoDetermineView = null;
        tvNewPhotoNextView.setOnClickListener(null);
        tvNewPhotoNextView = null;
    }

    /**
     * Used like the other click views, in both the constructor and unbind.
     */
    private View tvNewPhotoNextView;
}
