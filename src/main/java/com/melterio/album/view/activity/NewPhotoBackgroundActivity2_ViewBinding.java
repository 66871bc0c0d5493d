/*
 * Looks up the title bar, tab layout, pager and confirm view of NewPhotoBackgroundActivity2 by id
 * and assigns them to its fields. unbind nulls them again. No listeners are attached here; the
 * activity sets its own click handler on mTvNext in initView.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.TitleNavBar;
import com.google.android.material.tabs.TabLayout;

public class NewPhotoBackgroundActivity2_ViewBinding implements Unbinder {
    private NewPhotoBackgroundActivity2 target;

    /**
     * The window's decor view is the search root, so all four ids must be in the activity's
     * layout.
     */
    public NewPhotoBackgroundActivity2_ViewBinding(NewPhotoBackgroundActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewPhotoBackgroundActivity2_ViewBinding(NewPhotoBackgroundActivity2 target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleNavBar.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.mTvNext = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mTvNext'", TextView.class);
    }

    @Override
    public void unbind() {
        NewPhotoBackgroundActivity2 target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.tab_layout = null;
        target.viewPager = null;
        target.mTvNext = null;
    }
}
