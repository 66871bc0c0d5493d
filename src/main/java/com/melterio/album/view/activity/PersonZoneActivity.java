/*
 * Shows one person's zone. initView reads the title and uid extras from the launching intent, sets
 * the nav bar title and makes its left action close the screen. It then places a ZoneChildFragment
 * for ZONE_PERSON and that uid in fragment_container.
 */
package com.melterio.album.view.activity;

import android.view.View;

import butterknife.BindView;

import com.melterio.album.R;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.fragment.ZoneChildFragment;
import com.melterio.album.view.widgets.TitleNavBar;

public class PersonZoneActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleNavBar mTitleBar;
    private int uid;

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getIntent().getStringExtra("title"));
        // A missing uid extra yields 0, which is passed to the fragment unchanged.
        uid = getIntent().getIntExtra("uid", 0);

        mTitleBar.setLeftListener((View v) -> PersonZoneActivity.this.finish());

        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, but such a late change is not kept across a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, ZoneChildFragment.newInstance(ZoneChildFragment.ZONE_PERSON, uid))
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_zone;
    }

    @Override
    public void initData() {

    }
}
