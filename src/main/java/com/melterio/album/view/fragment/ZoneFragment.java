/*
 * Hosts three ZoneChildFragment pages in a ViewPager2 with custom tab views, and keeps a number
 * badge on the second tab in step with a count from the server. onViewCreated calls initData,
 * which reads colors and sizes, builds the adapter, attaches a TabLayoutMediator whose callback
 * inflates each tab view, and registers a page callback. onVisible and a list-load event both call
 * getRedPoint. On success it writes the badge through setTabCount and rebroadcasts the count on
 * the EventBus. onDestroy detaches the mediator and unregisters the callback that initData
 * created, so initData must have run first.
 */
package com.melterio.album.view.fragment;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.R;
import com.melterio.album.adapter.TabAdapter;
import com.melterio.album.dto.CommonBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.view.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZoneFragment extends BaseFragment {
    /**
     * Tab titles indexed by page position; the order must match the fragments list built in
     * initData, because the mediator callback reads TABS[position].
     */
    private static final String[] TABS = new String[]{"看一看", "我的发布", "我的点赞"};
    private int activeColor = 0;
    private int normalColor = 0;
    private float activeSize = 16f;
    private float normalSize = 14f;

    private TabAdapter adapter;

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private TabLayoutMediator mediator;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        // The mediator callback reads these fields whenever it builds a tab view, so they must be
        // set before attach is called.
        activeColor = getActivity().getResources().getColor(R.color.color_blue);//选中标签字符颜色
        normalColor = getActivity().getResources().getColor(R.color.color_19);//默认标签字符颜色
        activeSize = getActivity().getResources().getDimension(R.dimen.sp_15);
        normalSize = getActivity().getResources().getDimension(R.dimen.sp_15);
        // Page 0 is ZONE_SYS, 1 is ZONE_MINE and 2 is ZONE_PRAISE; setTabCount puts its badge on
        // index 1, the ZONE_MINE page.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(ZoneChildFragment.newInstance("ZONE_SYS"));
        fragments.add(ZoneChildFragment.newInstance("ZONE_MINE"));
        fragments.add(ZoneChildFragment.newInstance("ZONE_PRAISE"));
        adapter = new TabAdapter(getActivity(), fragments);
        viewPager.setAdapter(adapter);
        //设置viewPager的滑动预加载
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        //禁用viewpager滑动
        viewPager.setUserInputEnabled(false);
        // Runs once per page when attach is called, and again whenever the adapter's data changes;
        // each call inflates a fresh tab view.
        mediator = new TabLayoutMediator(tab_layout, viewPager, (tab, position) -> {
            View tabCustomView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout_item, null);
            TextView textView = tabCustomView.findViewById(R.id.textview);
            // ColorStateList uses the first entry whose state set matches, and the empty set
            // matches every state, so the selected entry must come first; a selected tab view gets
            // activeColor and any other gets normalColor.
            int[][] states = {{android.R.attr.state_selected}, {}};//tab的默认、选中的颜色
            int[] colors = {activeColor, normalColor};
            @SuppressLint("ResourceType")
            ColorStateList colorStateList = new ColorStateList(states, colors);
            textView.setText(TABS[position]);//设置标签内容
            // getDimension already converts sp to pixels, so the size is applied in PX units to
            // avoid scaling it twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);//设置标签默认字号
            textView.setTextColor(colorStateList);//设置颜色
            textView.setGravity(Gravity.CENTER);
            tab.setCustomView(tabCustomView);//切换的默认、选中的颜色效果
        });
        // attach fills the tabs from the adapter, so the adapter must already be set on the pager.
        mediator.attach();
        viewPager.registerOnPageChangeCallback(changeCallback);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        getRedPoint();
    }

    /**
     * TYPE_ON_ZONE_SHARE_SUCCESS returns to the first page, TYPE_ON_ZONE_MAIN_LIST_LOAD refetches
     * the badge count, and other types are ignored.
     */
    @Subscribe
    @Override
    public void onMessage(MessageEvent event) {
        switch (event.getType()) {
            case MessageType.TYPE_ON_ZONE_SHARE_SUCCESS:
                viewPager.setCurrentItem(0);
                break;
            case MessageType.TYPE_ON_ZONE_MAIN_LIST_LOAD:
                getRedPoint();
                break;
        }
    }
    /**
     * The badge changes only when the response code is 1 and count_first is not 1; in any other
     * case, and on error, it keeps its previous state.
     */
    private void getRedPoint() {
        NetworkMaster.getInstance().getCommonService().redPoint(new ServiceCallback<BaseResp<CommonBean>>() {
            @Override
            public void onSuccess(BaseResp<CommonBean> resp) {
                if (resp.getCode() == 1) {
                    if (resp.getData().count_first != 1) {
                        setTabCount(String.valueOf(resp.getData().count));
                        // Sends the same count as a string so other subscribers can show it.
                        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_ZONE_FRAGMENT_VISIABLE, String.valueOf(resp.getData().count)));
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    private final ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabCount = tab_layout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediator.detach();
        viewPager.unregisterOnPageChangeCallback(changeCallback);
    }
    //添加红点
    private void setTabCount(String str) {
        // Tab index 1 must exist and its custom view must come from tab_layout_item, which has to
        // contain badgeview_target.
        TabLayout.Tab tabItem = tab_layout.getTabAt(1);
        View tabCustomView = tabItem.getCustomView();
        TextView textView = tabCustomView.findViewById(R.id.badgeview_target);
        textView.setVisibility(View.VISIBLE);
        textView.setPadding(10, 1, 10, 1);
        textView.setText(str);
        // Example: a count of 0 becomes "0" and hides the badge; a count of 5 shows "5".
        if (ObjectUtil.isNull(str) || "0".equals(str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        // Marks the selected tab's custom view as selected so its ColorStateList resolves to
        // activeColor.
        tab_layout.getTabAt(tab_layout.getSelectedTabPosition()).getCustomView().setSelected(true);
    }
}
