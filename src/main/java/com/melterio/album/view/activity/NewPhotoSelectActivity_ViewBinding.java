/*
 * Binds NewPhotoSelectActivity's class layout and grid by id. It routes clicks on the back and
 * next views to the activity's onClick, which its @OnClick annotation lists. unbind nulls the two
 * fields, removes both listeners and drops the stored views. It may run only once.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;

public class NewPhotoSelectActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call is detected and throws.
     */
    private NewPhotoSelectActivity target;

    private View ivBackView;

    private View tvNewPhotoSelectNextView;

    public NewPhotoSelectActivity_ViewBinding(NewPhotoSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The activity is captured by the listeners below, which is why it is final.
     */
    public NewPhotoSelectActivity_ViewBinding(final NewPhotoSelectActivity target, View source) {
        this.target = target;

        View view;
        target.mPhotoClassLayout = Utils.findRequiredViewAsType(source, R.id.tv_photo_class_layout, "field 'mPhotoClassLayout'", RelativeLayout.class);
        target.mRvPhotoClass = Utils.findRequiredViewAsType(source, R.id.rv_class_photo_layout, "field 'mRvPhotoClass'", RecyclerView.class);
        // The back view has no field on the activity; only ivBackView keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        // Debounced, so a rapid repeat tap is ignored before it reaches onClick and its own
        // isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_photo_select_next, "method 'onClick'");
        tvNewPhotoSelectNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewPhotoSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoClassLayout = null;
        target.mRvPhotoClass = null;

        // Removing the listeners stops the views from keeping the activity reachable after unbind.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvNewPhotoSelectNextView.setOnClickListener(null);
        tvNewPhotoSelectNextView = null;
    }
}
