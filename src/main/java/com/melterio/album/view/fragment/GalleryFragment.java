/*
 * Hosts three tabs, for system, own and collected stickers, in a ViewPager2 with swiping turned
 * off. Each tab label is a custom TextView whose color follows the tab's selected state, and a
 * page callback sizes the text of the current tab. The "pageType" argument is passed on to every
 * child page. EventBus messages switch the visible page.
 */
package com.melterio.album.view.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.R;
import com.melterio.album.adapter.TabAdapter;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.view.base.BaseFragment;
import com.melterio.album.view.fragment.gallery.GalleryChildFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GalleryFragment extends BaseFragment {
  public static final String TAB_TYPE = "tab_type";
  public static final String SELECT_TYPE = "select_type";
  /**
   * Titles are indexed by tab position and must follow the order of fragmentList.
   */
  private static final String[] TABS_SEL = {"系统贴图", "我的贴图", "我的收藏"};
  private TabAdapter adapter;
  private TabLayoutMediator mediator;
  /**
   * initData overwrites these from resources; both sizes read the same dimension, so active and
   * inactive tab text end up the same size.
   */
  private int activeColor = 0;
  private int normalColor = 0;
  private float activeSize = 16;
  private float normalSize = 14;
  private String mPageType = TAB_TYPE;
  @BindView(R.id.tab_layout)
  TabLayout tab_layout;
  @BindView(R.id.viewPager)
  ViewPager2 viewPager;
  List<BaseFragment> fragmentList = new ArrayList<>();

  public GalleryFragment() {
  }

  public static GalleryFragment newInstance(String select_type) {
    GalleryFragment fragment = new GalleryFragment();
    Bundle bundle = new Bundle();
    bundle.putString("pageType", select_type);
    fragment.setArguments(bundle);
    return fragment;
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_gallery;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initData();
  }

  private void initData() {
    mPageType = getArguments().getString("pageType");
    activeColor = getActivity().getResources().getColor(R.color.color_blue);
    normalColor = getActivity().getResources().getColor(R.color.color_19);
    activeSize = getActivity().getResources().getDimension(R.dimen.sp_15);
    normalSize = getActivity().getResources().getDimension(R.dimen.sp_15);
    // Clearing first means a re-created view does not add the pages twice.
    fragmentList.clear();

    // Index 0 is the system page, 1 is the user's own page, and 2 is the collection page;
    // onMessage relies on index 2.
    fragmentList.add(GalleryChildFragment.newInstance("gallery_sys", mPageType));
    fragmentList.add(MyGalleryFragment.newInstance(mPageType));
    fragmentList.add(GalleryChildFragment.newInstance("collect_sys", mPageType));
    adapter = new TabAdapter(getActivity(), fragmentList);
    viewPager.setAdapter(adapter);
    // The limit of 4 exceeds the 3 pages, so every page is kept alive.
    viewPager.setOffscreenPageLimit(4);
    // With swiping off, pages change only by tapping a tab or calling setCurrentItem.
    viewPager.setUserInputEnabled(false);

    // The selected state is listed first because the empty state matches every tab, and
    // ColorStateList uses the first state that matches.
    mediator = new TabLayoutMediator(tab_layout, viewPager, (TabLayout.Tab tab, int position) -> {
      TextView view = new TextView(getActivity());
      int[][] states = new int[][]{
              new int[]{android.R.attr.state_selected}, //check状态
              new int[]{}  //unCheck状态， 这里是默认状态
      };
      int[] colors = new int[]{activeColor, normalColor};
      ColorStateList stateList = new ColorStateList(states, colors);
      view.setText(TABS_SEL[position]);
      // getDimension returns pixels, so the size is applied in pixel units.
      view.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
      view.setTextColor(stateList);
      view.setGravity(Gravity.CENTER);
      tab.setCustomView(view);
    });
    mediator.attach();
    viewPager.registerOnPageChangeCallback(changeCallback);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mediator.detach();
    viewPager.unregisterOnPageChangeCallback(changeCallback);
  }

  /**
   * Sets the text size on every scroll step, treating the tab at the reported position as active.
   */
  private final ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      int tabCount = tab_layout.getTabCount();
      for (int i = 0; i < tabCount; i++) {
        TabLayout.Tab tab = tab_layout.getTabAt(i);
        // The cast holds because the mediator gave every tab a TextView as its custom view.
        TextView textView = (TextView) tab.getCustomView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.getPosition() == position ? activeSize : normalSize);
      }
    }
  };


  @Subscribe
  @Override
  public void onMessage(MessageEvent msg) {
    super.onMessage(msg);
    switch (msg.getType()) {
      // 101: 收藏变化，切换到收藏页
      case MessageType.TYPE_ON_CUSTOM_SAVE:
        // Index 2 is the collection page.
        viewPager.setCurrentItem(2);
        break;
      // 32: 贴图上传成功，切换到我的贴图
      case MessageType.TYPE_ON_ACTIVITY_UPLOAD_MAP_SUCCESS:
        viewPager.setCurrentItem(msg.getPosition());
        break;
    }
  }

  /**
   * Only the first child page is told it is visible, whichever page is showing.
   */
  @Override
  public void onVisible() {
    super.onVisible();
    if(ObjectUtil.isNotEmpty(fragmentList)){
      fragmentList.get(0).onVisible();
    }

  }
}
