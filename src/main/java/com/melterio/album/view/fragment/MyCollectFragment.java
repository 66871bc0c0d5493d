/*
 * Holds two MyCollectChildFragment lists, system collections and zone collections, under two tab
 * texts. initData builds both with the same pageType and puts the first into the content
 * container. onClick calls switchFragment and restyles the tabs. switchFragment hides the shown
 * list and adds or shows the chosen one, keeping mContentFragment as the visible child.
 */
package com.melterio.album.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.melterio.album.R;
import com.melterio.album.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectFragment extends BaseFragment {

    @BindView(R.id.tv_my_upload)
    TextView mTvSys;
    @BindView(R.id.tv_my_cus)
    TextView mTvZone;

    /**
     * The child now visible; switchFragment compares against it by identity.
     */
    private Fragment mContentFragment;
    private FragmentManager mFragmentManager;
    /**
     * Index 0 holds the COLLECT_SYS list and index 1 the COLLECT_ZONE list; switchFragment's
     * position indexes this list.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * Instances come from newInstance, which supplies the pageType argument that initData reads.
     * Public so that the system can create the fragment again on restore.
     */
    public MyCollectFragment() {
    }

    public static MyCollectFragment newInstance(String pageType) {
        MyCollectFragment fragment = new MyCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_my_collect;
    }

    /**
     * Each new view runs initData again, which builds two fresh children in place of the old
     * instances.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        fragmentList.clear();
        // Requires arguments carrying pageType, as set by newInstance; both children get the same
        // value.
        fragmentList.add(MyCollectChildFragment.newInstance(MyCollectChildFragment.COLLECT_SYS, getArguments().getString("pageType")));
        fragmentList.add(MyCollectChildFragment.newInstance(MyCollectChildFragment.COLLECT_ZONE, getArguments().getString("pageType")));
        // The children go into this fragment's child manager, so they end with it. Only the first
        // list is added now, replacing the lists a recreated view or a restore left there; the
        // second is added on the first switch to it.
        mFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mContentFragment = fragmentList.get(0);
        transaction.replace(R.id.fl_my_collect_content, mContentFragment);
        transaction.commitAllowingStateLoss();
    }

    @OnClick({ R.id.tv_my_upload, R.id.tv_my_cus })
    void onClick(View view) {
        switch (view.getId()) {
            // The chosen tab gets color_478EF7 text and the ebf3ff background, and the other tab
            // gets color_48 text and the f4 background.
            case R.id.tv_my_upload:
                switchFragment(0);
                mTvSys.setTextColor(getContext().getColor(R.color.color_478EF7));
                mTvZone.setTextColor(getContext().getColor(R.color.color_48));
                mTvSys.setBackgroundResource(R.drawable.shape_ebf3ff_corner_30);
                mTvZone.setBackgroundResource(R.drawable.shape_f4_corner_30);
                break;
            case R.id.tv_my_cus:
                switchFragment(1);
                mTvSys.setTextColor(getContext().getColor(R.color.color_48));
                mTvZone.setTextColor(getContext().getColor(R.color.color_478EF7));
                mTvSys.setBackgroundResource(R.drawable.shape_f4_corner_30);
                mTvZone.setBackgroundResource(R.drawable.shape_ebf3ff_corner_30);
                break;
        }
    }

    private void switchFragment(int position) {
        // Tapping the tab already shown does nothing.
        if (mContentFragment != fragmentList.get(position)) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
            // The first switch to a list adds it, tagged "0" or "1" by its position. Later
            // switches only hide and show, so the list keeps its view and loaded data.
            if (!fragmentList.get(position).isAdded()) {
                transaction.hide(mContentFragment)
                        .add(R.id.fl_my_collect_content, fragmentList.get(position), position + "")
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(mContentFragment)
                        .show(fragmentList.get(position))
                        .commitAllowingStateLoss();
            }
            // Updated after the commit call so the next switch hides this list.
            mContentFragment = fragmentList.get(position);
        }
    }
}
