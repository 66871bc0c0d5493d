/*
 * init must run before any tab exists: it rebuilds the children as tab 0, tab 1, the center view,
 * tab 2 and tab 3, then looks up the dot and the count badge inside tab 2. Tapping a tab only
 * calls changeTab, which passes its index to the listener. setTabsDisplay changes the selected
 * look separately, so the caller keeps the two in step.
 */
package com.melterio.album.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melterio.album.R;

/**
 * 首页底部导航：4个tab（图册、贴图库、收藏、我的），中间为创建按钮；收藏tab带红点和数量角标
 */
public class TabView extends LinearLayout {
    private static final String[] TAB_NAMES = {"图册", "贴图库", "收藏", "我的"};
    /**
     * Indexed by tab number, not by child position: mTabs[2] is the fourth child, after the center
     * view.
     */
    private final View[] mTabs = new View[TAB_NAMES.length];
    private View mCenterBtn;
    private View mDrop2;
    private TextView mTvCount;
    private OnTabSelectedListener mListener;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void init(Context context) {
        // Clears earlier children so a repeated init does not add a second set; the listener is
        // kept.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // The center view is added before tab 2, which places it between the second and third
            // tabs.
            if (i == 2) {
                View center = inflater.inflate(R.layout.view_tab_center, this, false);
                mCenterBtn = center.findViewById(R.id.tv_tab_center);
                addView(center, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            View tab = inflater.inflate(R.layout.view_tab_item, this, false);
            ((TextView) tab.findViewById(R.id.tv_tab_name)).setText(TAB_NAMES[i]);
            final int index = i;
            tab.setOnClickListener(v -> changeTab(index));
            mTabs[i] = tab;
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mDrop2 = mTabs[2].findViewById(R.id.v_tab_drop);
        mTvCount = mTabs[2].findViewById(R.id.tv_tab_count);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 只改变选中样式，不回调
     */
    public void setTabsDisplay(int index) {
        // Before init the entries are null; an index outside 0 to 3 leaves every tab unselected.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] != null) {
                mTabs[i].setSelected(i == index);
            }
        }
    }

    public void changeTab(int index) {
        if (mListener != null) {
            mListener.onTabSelected(index);
        }
    }

    public View getCenterBtn() {
        return mCenterBtn;
    }

    public boolean isDrop2Show() {
        // False before init as well as when the dot is hidden.
        return mDrop2 != null && mDrop2.getVisibility() == View.VISIBLE;
    }

    public void showDrop2(boolean show) {
        if (mDrop2 != null) {
            mDrop2.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * null、空或"0"隐藏数量角标
     */
    public void setDropCount(String count) {
        if (mTvCount == null) {
            return;
        }
        // Only the exact string "0" counts as zero: "00" or " 0" is shown as is, and the text is
        // emptied whenever the badge is hidden.
        boolean show = !TextUtils.isEmpty(count) && !"0".equals(count);
        mTvCount.setText(show ? count : "");
        mTvCount.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
