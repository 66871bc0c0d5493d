/*
 * Shows one of four feeds of moments (system-wide, another user's, the user's own posts, or posts
 * the user liked), chosen by the "type" argument, in a pull-to-refresh list with a keyword box and
 * a horizontal category strip. initData wires up the views and makes the first loads. Each search,
 * category pick, refresh or load-more edits the shared keyword, category_id and page fields and
 * then calls loadContent, which sends the request that matches ZONE_TYPE. Results come back
 * through the IZoneView and IBannerView callbacks. Row actions record clickPosition so that the
 * success callbacks can update that row in place.
 */
package com.melterio.album.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.R;
import com.melterio.album.adapter.CategoryAdapter;
import com.melterio.album.adapter.ZoneAdapter;
import com.melterio.album.dto.BannerBean;
import com.melterio.album.dto.CategoryBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.ZoneBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.BannerPresenter;
import com.melterio.album.presenter.ZonePresenter;
import com.melterio.album.utils.ImageLoader;
import com.melterio.album.utils.SoftKeyBoardListener;
import com.melterio.album.utils.Utils;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.activity.PersonZoneActivity;
import com.melterio.album.view.activity.UserLikeListActivity;
import com.melterio.album.view.base.BaseFragment;
import com.melterio.album.view.iview.IBannerView;
import com.melterio.album.view.iview.IZoneView;
import com.melterio.album.view.widgets.ScrollTextView;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZoneChildFragment extends BaseFragment implements IZoneView, IBannerView {
    @BindView(R.id.tv_scroll)
    ScrollTextView mTvScroll;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.top_search)
    EditText top_search;
    @BindView(R.id.action_search)
    TextView action_search;
    @BindView(R.id.category_list)
    RecyclerView category_list;
    @BindView(R.id.conten_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.content_list)
    RecyclerView content_list;
    @BindView(R.id.tv_to_top)
    ImageView mIvTop;

    private ZonePresenter mPresenter;
    private ZoneAdapter mAdapter;
    /**
     * Owner of the feed; only the ZONE_PERSON request reads it.
     */
    private int mUid;

    /**
     * These four values are the only ZONE_TYPE values that loadContent and the click handlers act
     * on.
     */
    public static final String ZONE_SYS = "ZONE_SYS";
    public static final String ZONE_PERSON = "ZONE_PERSON";
    public static final String ZONE_MINE = "ZONE_MINE";
    public static final String ZONE_PRAISE = "ZONE_PRAISE";

    /**
     * The default is replaced in initData by the "type" argument.
     */
    private String ZONE_TYPE = ZONE_SYS;
    /**
     * Set by keyword searches; once true, getZoneS hands even a null result to the adapter instead
     * of only stepping page back.
     */
    private boolean isSearch = false;
    private CategoryAdapter categoryAdapter;
    /**
     * An empty string means no category filter.
     */
    private String category_id = "";
    private String keyword = "";
    /**
     * One-based page number; load-more raises it before the request, and failed or empty loads
     * lower it again.
     */
    private int page = 1;
    /**
     * Adapter position of the last row action; collectionS, likeS and delS read it to know which
     * row the server answer is for.
     */
    private int clickPosition = -1;
    private BannerPresenter bannerPresenter;


    /**
     * With no uid in the arguments, initData later reads mUid as 0, the Bundle default.
     */
    public static ZoneChildFragment newInstance(String type) {
        ZoneChildFragment fragment = new ZoneChildFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The uid must be non-null, because putInt unboxes it.
     */
    public static ZoneChildFragment newInstance(String type, Integer uid) {
        ZoneChildFragment fragment = new ZoneChildFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zone_child;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        backgroundLayoutListener();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (ZONE_TYPE.equals(ZONE_PRAISE)){
            scrollView.smoothScrollTo(0, 0);
            mIvTop.setVisibility(View.GONE);
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * When the soft keyboard closes, the search box loses focus and the search button is hidden;
     * showing the keyboard does nothing.
     */
    protected void backgroundLayoutListener() {
        SoftKeyBoardListener.newInstance(getActivity()).setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {

                top_search.clearFocus();
                action_search.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        mPresenter = new ZonePresenter(this);
        bannerPresenter =new BannerPresenter(this);
        Bundle arguments = getArguments();
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        ZONE_TYPE = arguments.getString("type");
        mUid = arguments.getInt("uid");
        // The other-user feed hides the search box; each other type keeps it and sets its own
        // hint.
        if (ZONE_TYPE.equals(ZONE_PERSON)) {
            top_search.setVisibility(View.GONE);
        }else  if (ZONE_TYPE.equals(ZONE_SYS)) {
            top_search.setHint("搜索圈子");
        } else if (ZONE_TYPE.equals(ZONE_MINE)) {
            top_search.setHint("搜索我的发布");
        } else if (ZONE_TYPE.equals(ZONE_PRAISE)) {
            top_search.setHint("搜索我的点赞");
        }
        Log.e(TAG, "type is " + ZONE_TYPE);

        top_search.setOnEditorActionListener((v, actionId, event) -> {
            // An unspecified action, the search action or an Enter key event all start a search
            // from page 1.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { //搜索键或回车键
                isSearch = true;
                //执行搜索
                keyword = top_search.getText().toString();
                page = 1;
                loadContent();
                top_search.clearFocus();
                Utils.hideKeyboard(v);
                return true;
            }
            return false;
        });
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The back-to-top icon appears once scrollY reaches 300 px; for example, scrollY 299
            // hides it and 300 shows it.
            mIvTop.setVisibility(scrollY < 300 ? View.GONE : View.VISIBLE);
        });
        // Losing focus always hides the search button, whatever caused the loss.
        top_search.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                action_search.setVisibility(View.GONE);
            }
        });

        top_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isSearch = true;
                keyword = top_search.getText().toString();
                page = 1;
                loadContent();
            }
        });
        categoryAdapter = new CategoryAdapter(R.layout.item_category);
        // Picking a category marks it in the strip and restarts from page 1, keeping the current
        // keyword.
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            categoryAdapter.setCurPosition(position);
            category_id = categoryAdapter.getData().get(position).getId();
            // The "-1" id belongs to the "全部" entry that getCategory inserts at the front; an
            // empty category_id means all categories.
            if ("-1" == category_id) {
                category_id = "";
            }
            page = 1;
            loadContent();
        });
        category_list.setAdapter(categoryAdapter);
        category_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        smartRefreshLayout.setOnRefreshListener(refresh -> {
            page = 1;
            loadContent();
        });
        // Load-more asks for the next page; getZoneS and getZoneF step page back if that page
        // turns out empty or fails.
        smartRefreshLayout.setOnLoadMoreListener(loadMore -> {
            page++;
            loadContent();
        });
        content_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives ZONE_TYPE, which its row layout can depend on.
        mAdapter = new ZoneAdapter(ZONE_TYPE);
        mAdapter.bindToRecyclerView(content_list);
        mAdapter.setEmptyView(R.layout.list_empty);

        // The first category and content loads run once, after all listeners and adapters are in
        // place.
        getCategory();
        loadContent();

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Visitors are blocked from every row action before anything is recorded.
            if (VisitorChecker.checkVisitor()){
                return;
            }
            ZoneBean item = mAdapter.getData().get(position);
            // Stored before any request, so later callbacks use the row that was tapped.
            clickPosition = position;
            switch (view.getId()) {
                case R.id.iv_avatar:
                    // Outside the other-user feed, an avatar tap falls through into the name case
                    // and opens the person page in the system and liked feeds.
                    if (ZONE_TYPE.equals(ZONE_PERSON)) {
                        showAvatar((ImageView) view, item.getMoment_user().avatar);
                        break;
                    }
                case R.id.tv_name:
                    if (ZONE_TYPE.equals(ZONE_SYS) || ZONE_TYPE.equals(ZONE_PRAISE)) {
                        Intent intent1 = new Intent(getActivity(), PersonZoneActivity.class);
                        intent1.putExtra("title", item.getMoment_user().nickname);
                        intent1.putExtra("uid", item.getMoment_user().id);
                        startActivity(intent1);
                    }
                    break;
                case R.id.iv_del:
                case R.id.tv_del:
                    deleteMine(item.id);
                    break;
                case R.id.iv_collect:
                case R.id.tv_collect:
                    collect(item.is_collect, item.id);
                    break;
                case R.id.iv_zan:
                case R.id.tv_num:
                case R.id.tv_point:
                    // In the user's own feed the like area opens the list of likers and clears the
                    // row's red point locally; in the other feeds it toggles the like.
                    if (ZONE_TYPE.equals(ZONE_MINE)) {
                        Intent intent = new Intent(getActivity(), UserLikeListActivity.class);
                        intent.putExtra("id", item.id);
                        startActivity(intent);
                        mAdapter.getData().get(position).red_point_count = 0;
                        mAdapter.notifyItemChanged(position);
                    } else {
                        like(item.is_like, item.id);
                    }
                    break;
                case R.id.tv_more:
                    mAdapter.showBubbleDialog(view, item.id);
                    break;

            }
        });
    }

    /**
     * Opens a full-screen viewer that starts from the tapped avatar view; visitors are blocked
     * here as well.
     */
    private void showAvatar(ImageView v, String url) {
        if (VisitorChecker.checkVisitor()){
            return;
        }
        new XPopup.Builder(getActivity())
                .asImageViewer(v, url, false, -1, -1, -1, false,
                        new ImageLoader(op -> null)
                ).show();
    }

    /**
     * The dialog closes on either button, and the delete request goes out only on confirm; delS
     * then removes the row at clickPosition.
     */
    private void deleteMine(int id) {

        new CommonDialog.Builder(getActivity())
                .setTitle("提示")
                .setDesc("确认删除吗？")
                .setOnClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean isConfirm) {
                        dialog.dismiss();
                        if (isConfirm) {
                            mPresenter.delMine(id);
                        }
                    }
                })
                .show();
    }

    /**
     * A flag of 1 means the post is already collected, so the tap cancels the collection; any
     * other value collects it.
     */
    private void collect(int is_collect, int id) {
        if (is_collect == 1) {
            mPresenter.calCollect(id);
        } else {
            mPresenter.collect(id);
        }
    }

    /**
     * Same toggle as collect: 1 cancels the like, any other value sends a like.
     */
    private void like(int is_like, int id) {
        if (is_like == 1) {
            mPresenter.cancelLike(id);
        } else {
            mPresenter.like(id);
        }
    }

    @OnClick({R.id.top_search, R.id.action_search, R.id.tv_to_top})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_search: {
                keyword = top_search.getText().toString();
                page = 1;
                loadContent();
                top_search.clearFocus();
                action_search.setVisibility(View.GONE);
            }
            break;
            // A tap on the search box hides the category strip; nothing shown here makes it
            // visible again.
            case R.id.top_search:
                category_list.setVisibility(View.GONE);
                break;
            case R.id.tv_to_top:
                // Back-to-top both scrolls up and refreshes, so the list returns to page 1.
                scrollView.smoothScrollTo(0, 0);
                mIvTop.setVisibility(View.GONE);
                smartRefreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Dispatches on ZONE_TYPE using the shared keyword, category_id and page. Only the first page
     * of the system feed also reloads the banner text, and each load of the user's own feed posts
     * a TYPE_ON_ZONE_MAIN_LIST_LOAD event.
     */
    private void loadContent() {
        switch (ZONE_TYPE) {
            case ZONE_SYS:
                mPresenter.getZoneList(keyword, category_id, page);
                if (page==1){
                    bannerPresenter.getZoneBanner();
                }
                break;
            case ZONE_MINE:
                mPresenter.myList(keyword, category_id, page);
                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_ZONE_MAIN_LIST_LOAD));
                break;
            case ZONE_PERSON:
                mPresenter.otherUserList(mUid, keyword, category_id, page);
                break;
            case ZONE_PRAISE:
                mPresenter.myLikeList(keyword, category_id, page);
                break;
        }
        //延迟结束刷新和加载
        smartRefreshLayout.finishLoadMore(1000);
        smartRefreshLayout.finishRefresh(1000);
    }

    @Override
    @Subscribe
    public void onMessage(MessageEvent messageEvent) {
        // After a successful share, only the system feed scrolls to the top and refreshes.
        if (messageEvent.getType() == MessageType.TYPE_ON_ZONE_SHARE_SUCCESS) {
            if (ZONE_TYPE.equals(ZONE_SYS)) {
                // The view fields are nulled on unbind, while events can still arrive, so this
                // guard skips a view that is gone.
                if (smartRefreshLayout!=null){
                    scrollView.smoothScrollTo(0, 0);
                    mIvTop.setVisibility(View.GONE);
                    smartRefreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Loads the category strip from the common service; failures only show the error as a toast.
     */
    private void getCategory() {

        NetworkMaster.getInstance().getCommonService().gallerySysCategory(new ServiceCallback<BaseResp<List<CategoryBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<CategoryBean>> resp) {
                List<CategoryBean> dataBeans = resp.getData();
                // A null list becomes empty, so the strip still shows the leading "全部" entry.
                if (dataBeans == null) {
                    dataBeans = new ArrayList<>();
                }
                CategoryBean dataBean = new CategoryBean();
                dataBean.setId("-1");
                dataBean.setName("全部");
                dataBeans.add(0, dataBean);
                categoryAdapter.setNewData(dataBeans);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

    /**
     * Handles one page of results. On page 1 the list is replaced; on later pages the items are
     * appended. For example, if load-more for page 3 returns an empty list, page drops back to 2,
     * so the next load-more asks for page 3 again.
     */
    @Override
    public void getZoneS(List<ZoneBean> zones) {
        // A null result outside a search changes no data and only undoes a load-more step.
        if (zones == null && !isSearch) {
            if (page > 1) page--;
        } else if (page == 1) {
            mAdapter.setNewData(zones);
        } else {
            if (zones == null || zones.isEmpty()) {
                page--;
            } else {
                mAdapter.addData(zones);
            }
        }
    }

    @Override
    public void getZoneF(String msg) {
        // Undoes the load-more step so the failed page is requested again; page 1 is never
        // lowered.
        if (page > 1) page--;
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void collectionS() {
        // Flips the row's collect flag and redraws the row; the toast shows only when the new
        // state is collected.
        mAdapter.getData().get(clickPosition).is_collect = mAdapter.getData().get(clickPosition).is_collect == 1 ? 0 : 1;
        mAdapter.notifyItemChanged(clickPosition);
        if (mAdapter.getData().get(clickPosition).is_collect == 1) {
            ToastUtils.showCenterToast("收藏成功，请到贴图库-我的收藏中查看");
        }
    }

    @Override
    public void collectionF(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void likeS() {
        // Flips is_like and moves like_count with it; for example, is_like 0 with 5 likes becomes
        // is_like 1 with 6 likes.
        mAdapter.getData().get(clickPosition).is_like = mAdapter.getData().get(clickPosition).is_like == 1 ? 0 : 1;
        mAdapter.getData().get(clickPosition).like_count = mAdapter.getData().get(clickPosition).is_like == 1 ? (mAdapter.getData().get(clickPosition).like_count + 1) : (mAdapter.getData().get(clickPosition).like_count - 1);
        mAdapter.notifyItemChanged(clickPosition);
    }

    @Override
    public void likeF(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void delS() {
        ToastUtils.showCenterToast("删除成功");
        // Removes the row at clickPosition, the row whose delete was confirmed.
        mAdapter.remove(clickPosition);
    }

    @Override
    public void delF(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void getBannerSuccess(List<BannerBean> data) {
        // Joins all banner titles with wide spaces into one marquee string.
        if (ObjectUtil.isNotNull(data)) {
            StringBuilder builder = new StringBuilder();
            for (BannerBean item : data) {
                builder.append(item.getTitle()).append("       ");
            }

            // Appending the builder to itself doubles the text, so five passes leave 32 copies of
            // the joined titles.
            for (int i = 0; i < 5; i++) {
                builder.append(builder);
            }
            mTvScroll.setVisibility(View.VISIBLE);
            mTvScroll.setText(builder.toString());
        }
    }

    /**
     * A banner failure leaves the scrolling text as it was.
     */
    @Override
    public void getBannerFail(String msg) {

    }
}
