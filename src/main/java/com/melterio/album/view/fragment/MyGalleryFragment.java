/*
 * Hosts the gallery lists under two tab labels, placing a MyGalleryChildFragment in
 * fl_my_gallery_content. initData builds the child list, a single upload list carrying this
 * fragment's pageType, and replaces the container's content with it. switchFragment hides the
 * shown child, adds or shows the chosen one, then restyles both labels. onMessage only passes
 * events to the base class.
 */
package com.melterio.album.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.melterio.album.R;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 画册
 */
public class MyGalleryFragment extends BaseFragment {

    @BindView(R.id.tv_my_upload)
    TextView mTvUpload;
    @BindView(R.id.tv_my_cus)
    TextView mTvCus;
    /**
     * Children by tab index; initData puts exactly one entry, the upload list, at index 0.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    private FragmentManager mFragmentManager;
    /**
     * The child now in the container, compared by reference to skip switching to it again.
     */
    private Fragment mContentFragment;

    /**
     * Public so that the system can create the fragment again on restore; other instances are
     * created through newInstance.
     */
    public MyGalleryFragment() {

    }

    /**
     * The page type is handed on to the child list, which uses it to decide between browsing and
     * selecting.
     */
    public static MyGalleryFragment newInstance(String pageType) {
        MyGalleryFragment fragment = new MyGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_gallery;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        // initData runs on every onViewCreated, so the list is cleared first to keep a single
        // entry.
        fragmentList.clear();
        fragmentList.add(MyGalleryChildFragment.newInstance(MyGalleryChildFragment.GALLERY_UPLOAD, getArguments().getString("pageType")));
        // The child is added through this fragment's child manager, so it ends with it, and
        // replaces the one a recreated view or a restore left there.
        mFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        mContentFragment = fragmentList.get(0);
        fragmentTransaction.replace(R.id.fl_my_gallery_content, mContentFragment);
        // commitAllowingStateLoss commits even after the host's state is saved instead of
        // throwing, so the change may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.tv_my_upload, R.id.tv_my_cus})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_upload:
                switchFragment(0);
                break;
        }
    }

    private void switchFragment(int index) {
        // Choosing the child already shown changes nothing, not even the label styles.
        if (mContentFragment != fragmentList.get(index)) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction().setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);

            if (!fragmentList.get(index).isAdded()) {
                // The first show adds the child under a tag made from its index, for example "0";
                // later shows only reveal it. Hiding rather than removing keeps the previous child
                // and its loaded data.
                fragmentTransaction.hide(mContentFragment).add(R.id.fl_my_gallery_content, fragmentList.get(index), "" + index).commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(mContentFragment).show(fragmentList.get(index)).commitAllowingStateLoss();
            }

            mContentFragment = fragmentList.get(index);

            // Index 0 highlights the upload label with color_478EF7 and shape_ebf3ff_corner_30 and
            // dims the other with color_48 and shape_f4_corner_30; any other index swaps the two.
            mTvUpload.setTextColor(getContext().getColor(index == 0 ? R.color.color_478EF7 : R.color.color_48));
            mTvCus.setTextColor(getContext().getColor(index == 0 ? R.color.color_48 : R.color.color_478EF7));
            mTvUpload.setBackgroundResource(index == 0 ? R.drawable.shape_ebf3ff_corner_30 : R.drawable.shape_f4_corner_30);
            mTvCus.setBackgroundResource(index == 0 ? R.drawable.shape_f4_corner_30 : R.drawable.shape_ebf3ff_corner_30);
        }
    }

    /**
     * 监听器，接收广播
     */
    @Subscribe
    @Override
    public void onMessage(MessageEvent event) {
        super.onMessage(event);
        switch (event.getType()) {
        }
    }
}
