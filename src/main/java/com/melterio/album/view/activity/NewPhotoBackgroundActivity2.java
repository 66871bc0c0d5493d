/*
 * Background-picking step of the photo flow. It reads the selected images, all images, class id
 * and type from the launching intent. It shows one page of free backgrounds in a ViewPager2 driven
 * by a TabLayout. The chosen background arrives as JSON in a TYPE_ON_BG_SELECT_CHANGE event.
 * Confirm forwards everything to NewPhotoSynthesisActivity: as a result when type is 2, otherwise
 * by starting it. initView creates the mediator and page callback that onDestroy later detaches,
 * so initView must have run first.
 */
package com.melterio.album.view.activity;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melterio.album.R;
import com.melterio.album.adapter.TabAdapter;
import com.melterio.album.dto.BackGroundListBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.base.BaseFragment;
import com.melterio.album.view.fragment.BackgroundChildFragment;
import com.melterio.album.view.widgets.TitleNavBar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照摄影-新-选择背景
 */
public class NewPhotoBackgroundActivity2 extends BaseActivity {

    /**
     * Replaced in initView by whatever list the intent carries under "imagesSelect".
     */
    private ArrayList<String> imagesSelect = new ArrayList<>();
    private ArrayList<String> imagesAll = new ArrayList<>();
    /**
     * Taken from the intent, with 0 when the extra is absent.
     */
    private Integer selectClassID;
    /**
     * Filled only from a background-change event, with the chosen bean's category id.
     */
    private Integer selectBackGroundID;
    /**
     * Acts as the gate for next(): while it is null, confirm only shows a toast.
     */
    private BackGroundListBean selectBackGroundBean;

    /**
     * Titles indexed by page position in the mediator callback, so there must be at least as many
     * entries as fragments.
     */
    private final static String[] TABS = new String[]{
            "免费背景"
    };

    private TabAdapter adapter;
    private TabLayoutMediator mediator;

    @BindView(R.id.titleBar)
    TitleNavBar mTitleBar;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.confirm)
    TextView mTvNext;

    /**
     * A value of 2 makes confirm hand a result back instead of starting the next screen; -1 when
     * the caller passes none.
     */
    int type;

    /**
     * Starting values only; initView overwrites both sizes with pixel values read from the same
     * dimension resource.
     */
    private float activeSize = 16.0F;
    private float normalSize = 14.0F;
    private int activeColor = 0;
    private int normalColor = 0;
    /**
     * On every scroll step, resets each tab's text size: the tab at the current position gets
     * activeSize. It casts each custom view, so every tab must have the TextView set by the
     * mediator.
     */
    private final ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int itemCount = tab_layout.getTabCount();
            for (int i = 0; i < itemCount; i++) {
                TabLayout.Tab tabAt = tab_layout.getTabAt(i);
                TextView vTab = (TextView) tabAt.getCustomView();
                float size = tabAt.getPosition() == position ? activeSize : normalSize;
                // The unit is pixels because getDimension already converts the resource to pixels.
                vTab.setTextSize(COMPLEX_UNIT_PX, size);
            }
        }
    };

    @Override
    public void initView() {
        mTitleBar.setTitle("选择背景");
        mTitleBar.setLeftListener(view -> {
            finish();
        });
        Intent intent = getIntent();
        imagesSelect = (ArrayList<String>) intent.getSerializableExtra("imagesSelect");
        imagesAll = (ArrayList<String>) intent.getSerializableExtra("imagesAll");
        selectClassID = intent.getIntExtra("selectClassID", 0);
        type = intent.getIntExtra("type", -1);

        // With type 2 the screen returns to its caller, so the button reads as a confirm rather
        // than a next step.
        mTvNext.setText(type == 2 ? "确定" : "下一步");
        activeColor = getResources().getColor(R.color.color_blue);
        normalColor = getResources().getColor(R.color.color_19);
        // Colors and sizes must be loaded here, before mediator.attach() builds the tabs from
        // them.
        activeSize = getResources().getDimension(R.dimen.sp_15);
        normalSize = getResources().getDimension(R.dimen.sp_15);

        List<BaseFragment> baseFragments = new ArrayList<>();
        baseFragments.add(BackgroundChildFragment.newInstance(BackgroundChildFragment.BG_FREE));

        adapter = new TabAdapter(this, baseFragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        // Swiping is off, so pages change only through the tabs.
        viewPager.setUserInputEnabled(false);
        // Each tab gets its own TextView. The ColorStateList gives activeColor in the selected
        // state, and the empty state set matches every other case with normalColor.
        mediator = new TabLayoutMediator(tab_layout, viewPager, (tab, position) -> {
            TextView tabView = new TextView(this);
            int colors[] = {activeColor, normalColor};
            int states[][] = {{android.R.attr.state_selected}, {}};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            tabView.setText(TABS[position]);
            tabView.setTextSize(COMPLEX_UNIT_PX, normalSize);
            tabView.setTextColor(colorStateList);
            tabView.setGravity(Gravity.CENTER);
            tab.setCustomView(tabView);
        });
        // attach creates one tab per adapter page and runs the lambda above for each.
        mediator.attach();
        viewPager.registerOnPageChangeCallback(changeCallback);

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        // A toast is shown until a background event has set the bean.
        if (selectBackGroundBean == null) {
            ToastUtils.showCenterToast("请选择背景图片");
        } else {
            Intent intent = new Intent(NewPhotoBackgroundActivity2.this, NewPhotoSynthesisActivity.class);
            intent.putStringArrayListExtra("imagesSelect", imagesSelect);
            intent.putExtra("selectClassID", selectClassID);
            intent.putExtra("selectBackGroundID", selectBackGroundID);
            intent.putExtra("selectBackGroundBean", selectBackGroundBean);
            intent.putStringArrayListExtra("imagesAll", imagesAll);
            // detail and type are copied unchanged from this activity's own launching intent.
            intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
            intent.putExtra("type", getIntent().getIntExtra("type", -1));
            // NewPhotoSelectActivity starts this screen for a result (request 1002) when type is
            // 2. It reads these same extras back in its onActivityResult.
            if (type == 2) {
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                startActivity(intent);
            }
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the attach and callback registration made in initView.
        mediator.detach();
        viewPager.unregisterOnPageChangeCallback(changeCallback);
    }

    @Override
    public void onMessage(MessageEvent event) {
        super.onMessage(event);
        switch (event.getType()) {
            case MessageType.TYPE_ON_SAVE_SUCCESS:  //结束
                finish();
                break;
            case MessageType.TYPE_ON_BG_SELECT_CHANGE:
                // Each event replaces the choice. If parsing yields null, the earlier choice is
                // dropped and next() will ask for a background again.
                selectBackGroundBean = JSON.parseObject(event.getMsg2(), BackGroundListBean.class);
                if (selectBackGroundBean != null) {
                    selectBackGroundID = selectBackGroundBean.getCategoryId();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_photo_background2;
    }

    @Override
    protected void initPresenter() {

    }
}
