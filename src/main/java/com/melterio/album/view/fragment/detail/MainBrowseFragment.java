/*
 * Hosts two child fragments for one detail id, a total view and a daily view, and switches between
 * them with two tab labels. initData rebuilds both children each time the view is created and
 * shows the total one. switchFragment then hides the current child, adds or shows the chosen one,
 * and restyles the tabs. A custom-save message from the event bus moves the screen to the daily
 * tab.
 */
package com.melterio.album.view.fragment.detail;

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
import com.melterio.album.dto.MessageType;
import com.melterio.album.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainBrowseFragment extends BaseFragment {

    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_daily)
    TextView mTvDaily;
    /**
     * Index 0 is the total fragment and index 1 the daily one; onClick, the event handler and the
     * tab styling all rely on this order.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * The child now on screen; switchFragment compares against it so that a tap on the tab already
     * shown is skipped.
     */
    private Fragment mContentFragment;


    /**
     * Instances come from newInstance, or from the system's restore, which keeps the arguments, so
     * detailId is always present in them.
     */
    public MainBrowseFragment() {
    }
    public static MainBrowseFragment newInstance(int listDetailId) {
        MainBrowseFragment mainBrowseFragment = new MainBrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("detailId", listDetailId);
        mainBrowseFragment.setArguments(bundle);
        return mainBrowseFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        fragmentList.clear();
        // Both children read the same detailId from this fragment's arguments.
        fragmentList.add(BrowseTotalFragment.newInstance(getArguments().getInt("detailId")));
        fragmentList.add(BrowseDailyFragment.newInstance(getArguments().getInt("detailId")));

        // Transactions use this fragment's child manager, so the children end with it. The total
        // replaces the children a recreated view or a restore left there.
        mFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mContentFragment = fragmentList.get(0);
        transaction.replace(R.id.fl_browse_content, mContentFragment);
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.tv_total, R.id.tv_daily})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_total:
                switchFragment(0);
                break;
            case R.id.tv_daily:
                switchFragment(1);
                break;
        }
    }

    private void switchFragment(int i) {
        // Compares references, so a second tap on the active tab does nothing, not even a restyle.
        if (mContentFragment != fragmentList.get(i)) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
            // The first visit adds the child with tag "0" or "1"; later visits only toggle
            // visibility, so each child keeps its state while hidden.
            if (!fragmentList.get(i).isAdded()) {   //先判断是否被add过
                transaction.hide(mContentFragment).add(R.id.fl_browse_content, fragmentList.get(i), "" + i).commitAllowingStateLoss(); //隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContentFragment).show(fragmentList.get(i)).commitAllowingStateLoss();
            }
            mContentFragment = fragmentList.get(i);
            // The active tab gets the common text color, a white background and fake bold; the
            // other tab gets color_66 and a transparent background, so i = 1 gives the daily tab
            // the active style.
            mTvTotal.setTextColor(getContext().getColor(i == 0 ? R.color.common_text_color : R.color.color_66));
            mTvDaily.setTextColor(getContext().getColor(i == 0 ? R.color.color_66 : R.color.common_text_color));
            mTvTotal.setBackgroundResource(i == 0 ? R.drawable.shape_white_5 : R.drawable.shape_tran_5);
            mTvDaily.setBackgroundResource(i == 0 ? R.drawable.shape_tran_5 : R.drawable.shape_white_5);
            mTvTotal.getPaint().setFakeBoldText(i == 0 ? true : false);
            mTvDaily.getPaint().setFakeBoldText(i != 0 ? true : false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_browse;
    }

    @Subscribe
    @Override
    public void onMessage(MessageEvent event) {
        super.onMessage(event);
        // A custom-save event always lands on the daily tab, even when the total tab is showing.
        if (event.getType() == MessageType.TYPE_ON_CUSTOM_SAVE) {
            switchFragment(1);
        }
    }
}
