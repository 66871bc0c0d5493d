/*
 * Hosts a RecoveryFragment in fragment_container and closes itself when the action-bar left image
 * is tapped. All setup happens in initData; initView and initPresenter do nothing.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.melterio.album.R;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.fragment.RecoveryFragment;

public class RecycleActivity extends BaseActivity {

    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;

    @BindView(R.id.iv_actionbar_left)
    ImageView mTvBack;

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mTvBack.setOnClickListener((View v) -> {
            RecycleActivity.this.finish();
        });

        // commitAllowingStateLoss lets the replace run even after state has been saved, though
        // such a change is not restored later.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new RecoveryFragment()).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycle;
    }
}
