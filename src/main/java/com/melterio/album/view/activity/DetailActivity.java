/*
 * Shows one album, passed in the "detail" intent extra, across three pages: cover, album pictures
 * and browse records. From here the user can collect, share, download, edit, delete or
 * re-categorize the album. initView reads the extras and prepares the icons. initData then
 * requests the category list, builds the pages and fills the header, and tab clicks go through
 * changeTitle, which swaps pages and relabels the bottom bar. Network callbacks update the shared
 * detail object that most actions read, and EventBus messages keep other screens in step: a save
 * reloads the album, and a delete or uncollect posts TYPE_ON_DETAIL_DEL.
 */
package com.melterio.album.view.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.R;
import com.melterio.album.adapter.PicsAdapter;
import com.melterio.album.dto.CommonBean;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.NewPhotoBean;
import com.melterio.album.dto.Pics;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.Constants;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.HttpsUtil;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.MyDateUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.NewPhotoPresenter;
import com.melterio.album.presenter.ZonePresenter;
import com.melterio.album.utils.DownLoadApkUtils;
import com.melterio.album.utils.PermissionsUtils;
import com.melterio.album.utils.SaveImgToLocalTool;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.fragment.detail.DetailFragment;
import com.melterio.album.view.fragment.detail.MainBrowseFragment;
import com.melterio.album.view.widgets.BubbleDialog;
import com.melterio.album.view.widgets.dialog.ChooseCategoryDialog;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.dialog.ShareBottomDialog;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailActivity extends BaseActivity {
    /**
     * Values compared against the "fromType" extra. MAIN shows the delete button, COLLECT closes
     * the screen after an uncollect, and MAIN_COLLECT posts a delete event on finish when the
     * album ends up uncollected.
     */
    public static final String FROM_TYPE_MAIN = "main";
    public static final String FROM_TYPE_COLLECT = "activity_collect";
    public static final String FROM_TYPE_MAIN_COLLECT = "main_collect";
    private static final int REQUEST_ALBUM = 101;

    /**
     * Both storage permissions must be granted before onPhoto opens the cover editor.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Red dot on the browse tab, shown when detail's red_point is above zero and hidden once the
     * browse tab is opened.
     */
    @BindView(R.id.tv_red_drop)
    TextView mTvDrop;

    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.download)
    TextView downLoad;

    @BindView(R.id.edit)
    TextView tvEdit;
    @BindView(R.id.del)
    TextView del;

    private FragmentManager mFragmentManager;

    /**
     * Page currently visible; switchFragment compares the target page against it by identity to
     * decide between add, show or doing nothing.
     */
    private Fragment mContentFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private DetailFragment albumFragment;
    private DetailFragment coverFragment;

    /**
     * Album shared by every action. loadData and onActivityResult replace it, while collect,
     * cancelCollect and clearRedPoint change fields on it in place.
     */
    private ListData detail;
    @BindView(R.id.controller)
    LinearLayout controller;
    /**
     * Shown only in multi-select download mode, and always swapped with controller: one visible,
     * the other gone.
     */
    @BindView(R.id.ll_bottom_download_options)
    LinearLayout llDownloadOptions;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.frame_content)
    RelativeLayout frameContent;

    @BindView(R.id.tv_category_label)
    TextView categoryLabel;
    @BindView(R.id.tv_category_createtime)
    TextView categoryTime;

    @BindView(R.id.ll_title_gallery)
    LinearLayout ll_title_gallery;

    /**
     * Kept in a field so the share-dialog callbacks can dismiss it after a share is started.
     */
    private BubbleDialog bubbleDialog;
    private PermissionsUtils permissionsUtils = new PermissionsUtils();
    /**
     * Bounds are set once in initView because setCompoundDrawables draws a drawable with the
     * bounds it already has.
     */
    private Drawable collectDrawable;
    private Drawable nunCollectDrawable;

    /**
     * Created on the first category click and then reused; getGategory pushes fresh data into it
     * if it already exists.
     */
    private ChooseCategoryDialog.Builder mBuilder;
    /**
     * Starts empty and is replaced by the server's category list, so a click made before the list
     * arrives opens the dialog with no entries.
     */
    private List<NewPhotoBean> mNewPhotoBeanList = new ArrayList<>();

    private NewPhotoPresenter mPresenter;
    /**
     * Category id of the album, taken from detail in initData and updated after a successful
     * re-categorize.
     */
    private Integer selectClassID = -1;

    private LoginBean mUserInfo;
    private String fromType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void initView() {
        collectDrawable = getResources().getDrawable(R.mipmap.icon3);
        // 这一步必须要做,否则不会显示.
        collectDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_20),
                getResources().getDimensionPixelSize(R.dimen.dp_20));

        nunCollectDrawable = getResources().getDrawable(R.mipmap.icon_collect_black);
        nunCollectDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_20),
                getResources().getDimensionPixelSize(R.dimen.dp_20));

        // Precondition: the caller must pass a ListData under "detail", since the next lines
        // dereference it at once.
        detail = (ListData) getIntent().getSerializableExtra("detail");
        fromType = getIntent().getStringExtra("fromType");
        mTvDrop.setVisibility(detail.getRed_point() > 0 ? View.VISIBLE : View.GONE);
        // The delete button is offered only when the screen was opened from the main list.
        if (FROM_TYPE_MAIN.equals(fromType)) {
            del.setVisibility(View.VISIBLE);
        } else {
            del.setVisibility(View.GONE);
        }
    }

    private int mIndex = 0;
    /**
     * Fragment order is fixed: 0 cover, 1 album, 2 browse. tabIndex, switchFragment and
     * changeTitle all index by it. Only the page of the current tab (the cover at first) is added
     * here; the others are added the first time their tab is picked. initData runs this again
     * after loadData, so the pages added before (or restored with a recreated activity) are removed
     * and the list is rebuilt with the fresh detail.
     */
    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment old : mFragmentManager.getFragments()) {
            // Only pages inside the detail container are removed, so other fragments held by the
            // manager stay untouched.
            if (old.getId() == R.id.fl_detail_content) transaction.remove(old);
        }
        fragments.clear();
        coverFragment = DetailFragment.newInstance(true, detail, null);
        // The album page gets a callback that sets the select-all label text, which also decides
        // the branch taken in the tv_all_select click.
        albumFragment = DetailFragment.newInstance(false, detail, text -> tvAllSelect.setText(text));

        fragments.add(coverFragment);
        fragments.add(albumFragment);
        fragments.add(MainBrowseFragment.newInstance(detail.getId()));

        // After a reload while on tab 1, the album page is added first here; the cover and browse
        // pages are added later by switchFragment.
        transaction.add(R.id.fl_detail_content, mContentFragment = fragments.get(tabIndex));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Current tab, 0 to 2. onViewClick sets it before calling changeTitle, so switchFragment and
     * editCoverOrAlbum see the new value.
     */
    private int tabIndex = 0;
    /**
     * 切换头部的fragment
     *
     * @param position 要显示的页面下标
     */
    private void switchFragment(final int position) {
        if (mContentFragment != fragments.get(position)) {
            FragmentTransaction transaction = mFragmentManager
                    .beginTransaction().setCustomAnimations(R.anim.home_fade_in,
                            R.anim.home_fade_out);
            // On a first visit the page is added with its index as tag, for example "2". Later
            // visits only hide and show, so each page keeps its state.
            if (!fragments.get(position).isAdded()) {
                transaction.hide(mContentFragment)
                        .add(R.id.fl_detail_content, fragments.get(position), position + "")
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(mContentFragment)
                        .show(fragments.get(position)).commitAllowingStateLoss();
            }
            mContentFragment = fragments.get(position);
        }
    }

    /**
     * Number of saved files, written by the background thread in downloadMoreUrl and read back on
     * the UI thread.
     */
    private int count = 0;

    @Override
    public void initData() {

        // Asynchronous request started first so the category dialog has data; its reply may arrive
        // after this method has finished.
        getGategory();
        initFragment();

        // Without a category, the label and time keep their earlier text.
        ListData.Albumcategory albumcategory = detail.getAlbumcategory();
        if (albumcategory != null) {
            selectClassID = albumcategory.getId();
            categoryLabel.setText("分类：" + (TextUtils.isEmpty(albumcategory.getName()) ? "" : albumcategory.getName()));
            categoryTime.setText(MyDateUtils.getCurrent(String.valueOf(detail.getCreatetime())));
        }
        // isCollect of 0 gets the outline icon; any other value gets the collected icon.
        collect.setCompoundDrawables(null,
                detail.isCollect() == 0 ? nunCollectDrawable : collectDrawable, null, null);

    }

    /**
     * Triggered by event 9. On success it replaces detail with the server copy and rebuilds the
     * screen through initData; a failure code keeps the album shown and toasts the message.
     */
    private void loadData() {
        NetworkMaster.getInstance().getCommonService().detail(detail.getId(), new ServiceCallback<BaseResp<ListData>>() {
            @Override
            public void onSuccess(BaseResp<ListData> data) {
                DialogHelper.hideDialog();
                if (data.getCode() == 1) {
                    // initData runs again with the new album, re-requesting categories and
                    // rebuilding all three pages.
                    detail = data.getData();
                    initData();
                } else {
                    ToastUtils.showCenterToast(data.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10001 is the request code used by editCoverOrAlbum for the album editor. Only the
        // picture grid and the category header are refreshed here, and the pages are not rebuilt.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            detail = (ListData) data.getSerializableExtra("detail");

            if (!TextUtils.isEmpty(detail.getImages())) {
                // images holds URLs separated by commas, so "a.jpg,b.jpg" gives two unselected
                // Pics in that order.
                String[] split = detail.getImages().split(",");
                // 设置图册list
                ArrayList<Pics> albums = new ArrayList<>();
                for (String pic : split) albums.add(new Pics(pic, false));
                albumFragment.getPicsAdapter().setNewData(albums);
            } else {
                // 赋值data对象
                detail.setImages("");
                albumFragment.getPicsAdapter().setNewData(new ArrayList<>());
            }

            if (detail.getAlbumcategory() != null) {
                ListData.Albumcategory albumcategory = detail.getAlbumcategory();
                if (albumcategory != null) {
                    categoryLabel.setText("分类：" + (!TextUtils.isEmpty(albumcategory.getName()) ? albumcategory.getName() : ""));
                    categoryTime.setText(MyDateUtils.getCurrent(String.valueOf(detail.getCreatetime())));
                }
            }
        }

    }

    @OnClick({R.id.v_left, R.id.v_middle, R.id.v_right, R.id.download,
            R.id.share, R.id.iv_back, R.id.collect,
            R.id.edit, R.id.del, R.id.tv_confirm, R.id.tv_cancel,
            R.id.tv_all_select, R.id.tv_category_label
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The three header hotspots map to tabs 0, 1 and 2; clicking the tab already shown
            // returns early.
            case R.id.v_left:
                if (tabIndex == 0) {
                    return;
                }
                tabIndex = 0;
                changeTitle(tabIndex);
                break;
            case R.id.v_middle:
                if (tabIndex == 1) {
                    return;
                }
                tabIndex = 1;
                changeTitle(tabIndex);
                break;
            case R.id.v_right:
                if (tabIndex == 2) {
                    return;
                }
                // Server-gated: show == 1 opens the VIP upgrade prompt and leaves the tab
                // unchanged. Any other value switches to tab 2, hides the red dot and clears the
                // red point on the server. Until the reply arrives, tabIndex keeps its old value.
                NetworkMaster.getInstance().getCommonService().showViewHistory(new ServiceCallback<BaseResp<CommonBean>>() {
                    @Override
                    public void onSuccess(BaseResp<CommonBean> data) {
                        if (data.getCode() == 1){
                            CommonBean bean = data.getData();
                            if (bean.show == 1){
                                new CommonDialog.Builder(DetailActivity.this)
                                        .setTitle("提示")
                                        .setDesc("升级VIP可查看浏览量")
                                        .setButton("取消","去升级")
                                        .setOnClickListener((dialog, confirm) -> {
                                            dialog.dismiss();
                                            if (confirm) {
                                                //跳转升级vip会员订购页
                                                startActivity(new Intent(DetailActivity.this,MemberActivity.class));
                                            }
                                        }).show();
                            }else {
                                tabIndex = 2;
                                mTvDrop.setVisibility(View.GONE);
                                changeTitle(tabIndex);
                                clearRedPoint();
                            }
                        }else {
                            ToastUtils.showCenterToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showCenterToast(e.errorInfo.error);
                    }
                });

                break;
            case R.id.download:
                // checkVisitor returning true stops the action; the same guard sits on share,
                // collect, edit and delete.
                if (VisitorChecker.checkVisitor()) {
                    return;
                }
                downloadImg();
                break;
            case R.id.share:
                if (VisitorChecker.checkVisitor()) {
                    return;
                }
                showBubbleDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.collect:
                if (VisitorChecker.checkVisitor()) {
                    return;
                }
                // The branch follows detail's collect flag, which changes only after the server
                // answers, so taps made before then repeat the same request.
                if (detail.isCollect() == 0) {
                    collect();
                } else {
                    cancelCollect();
                }

                break;
            case R.id.edit:
                if (VisitorChecker.checkVisitor()) {
                    return;
                }
                editCoverOrAlbum();
                break;
            case R.id.del:
                if (VisitorChecker.checkVisitor()) {
                    return;
                }
                new CommonDialog.Builder(this)
                        .setDesc("是否删除选中图册？")
                        .setButton("取消", "确定")
                        .setBackground(R.mipmap.ic_login_error)
                        .setOnClickListener((dialog, confirm) -> {
                            if (confirm) {
                                delGallery();
                            }
                            dialog.dismiss();
                        }).show();

                break;
            case R.id.tv_cancel:
                cancelSelectPic();
                break;
            case R.id.tv_all_select:
                // The selection list is cleared and rebuilt. With 5 pictures and the label reading
                // "全选", all 5 URLs are added and the label becomes "取消全选"; any other label text
                // deselects everything and leaves the list empty.
                ArrayList<String> selectedUrls = albumFragment.getSelectedUrl();
                PicsAdapter picsAdapter = albumFragment.getPicsAdapter();

                List<Pics> pics = picsAdapter.getData();
                selectedUrls.clear();
                if (tvAllSelect.getText().toString().equals("全选")) {
                    picsAdapter.setAllSelect(true);
                    tvAllSelect.setText("取消全选");
                    for (Pics pic : pics) {
                        selectedUrls.add(pic.url);
                    }
                } else {
                    picsAdapter.setAllSelect(false);
                    tvAllSelect.setText("全选");
                }
                break;
            case R.id.tv_confirm:
                downloadMoreUrl();
                break;
            case R.id.tv_category_label:
                // Guards against a null list from the server; an empty list still opens the
                // dialog.
                if (mNewPhotoBeanList == null) {
                    ToastUtils.showCenterToast("分类信息获取失败，请退出重试");
                    return;
                }

                if (mBuilder == null) {
                    mBuilder = new ChooseCategoryDialog.Builder(this);
                }

                mBuilder.setData(mNewPhotoBeanList)
                        .setOnConfirmClickListener((dialog, index) -> {
                            // The index refers to the list held when the dialog is confirmed;
                            // newSaveAlbum then submits the whole album with the new category id.
                            newSaveAlbum(mNewPhotoBeanList.get(index).getId(), mNewPhotoBeanList.get(index).getName());
                            dialog.dismiss();
                        }).show();


                break;

            default:
                break;
        }
    }

    /**
     * The event is posted only when the local red_point was above zero, so a second clear posts
     * nothing.
     */
    private void clearRedPoint() {
        NetworkMaster.getInstance().getCommonService().cancelViewRedPoint(detail.getId(), new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                if (detail.getRed_point() > 0){
                    detail.setRed_point(0);
                    EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_DETAIL_RED_POINT_CLEAR));
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //切换底部导航title
    private void changeTitle(int index) {
        // The page is switched before the labels change. Tab 1 gets album wording and tabs 0 and 2
        // get cover wording.
        switchFragment(index);
        if (index == 0) {
            ll_title_gallery.setBackgroundResource(R.mipmap.ic_detail_tab0);
        } else if (index == 1) {
            ll_title_gallery.setBackgroundResource(R.mipmap.ic_detail_tab1);
        } else {
            ll_title_gallery.setBackgroundResource(R.mipmap.ic_detail_tab2);
        }

        downLoad.setText(index == 1 ? "下载图册" : "下载封面");

        tvEdit.setText(index == 1 ? "编辑图册" : "编辑封面");

        Drawable drawable = ContextCompat.getDrawable(this, index == 1 ? R.mipmap.icon_edit_black2 : R.mipmap.icon_edit_black);
        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();
        // Bounds come from the drawable's minimum size, because setCompoundDrawables needs bounds
        // set beforehand.
        drawable.setBounds(0, 0, width, height);
        tvEdit.setCompoundDrawables(null, drawable, null, null);

        // 判断是否展示下载图册功能
        if (index != 1 && llDownloadOptions.getVisibility() == View.VISIBLE) {
            cancelSelectPic();
        }
        // On the browse tab the whole action bar is hidden, so edit and download cannot be reached
        // from tab 2.
        controller.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * Tab 0 opens the cover editor after the permission check. Any other tab opens
     * NewPhotoActivity for result 10001, which onActivityResult handles.
     */
    private void editCoverOrAlbum() {
        if (tabIndex == 0) {
            onPhoto();
        } else {
            // 跳转图册/封面编辑
            Intent intent = new Intent(this, NewPhotoActivity.class);
            intent.putExtra("isAddAndReducePic", true);
            intent.putExtra("detail", detail);
            startActivityForResult(intent, 10001);
        }
    }

    /**
     * Undoes the tab-1 branch of downloadImg, and also clears the selection and resets the
     * select-all label.
     */
    private void cancelSelectPic() {
        albumFragment.setDownLoadAlbum(false);
        albumFragment.getSelectedUrl().clear();
        tvAllSelect.setText("全选");
        controller.setVisibility(View.VISIBLE);
        llDownloadOptions.setVisibility(View.GONE);
        albumFragment.getPicsAdapter().setAllSelect(false);
        albumFragment.getPicsAdapter().setShowSelect(false);
    }

    /**
     * Runs on a new thread. Each selected URL is saved under its list index as name, and count
     * adds one for every non-null file. For 4 selected and 3 saved, the UI thread toasts that 1
     * image failed.
     */
    private void downloadMoreUrl() {

        ArrayList<String> selectedUrl = albumFragment.getSelectedUrl();
        if (selectedUrl.isEmpty()) {
            ToastUtils.showCenterToast("请选择图片");
            return;
        }
        showLoading("正在保存，请稍后...");
        new Thread(() -> {
            // Reset at the start of each run, because the field outlives earlier downloads.
            count = 0;
            for (int i = 0; i < selectedUrl.size(); i++) {
                File file = SaveImgToLocalTool.saveImageToSdCard(getApplicationContext(), selectedUrl.get(i), String.valueOf(i));

                if (file != null) {
                    count++;
                    try {
                        // A failed media-store insert is only logged; the file still counts as
                        // saved.
                        MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            }

            // Toasts and the loading dialog are touched on the UI thread, after the loop has
            // finished.
            runOnUiThread(() -> {
                if (selectedUrl.size() == count) {
                    hideLoading();
                    ToastUtils.showCenterToast("保存成功");
                } else {
                    hideLoading();
                    ToastUtils.showCenterToast(selectedUrl.size() - count + "张图片保存失败");
                }
            });
        }).start();
    }

    /**
     * Tab 1 enters multi-select mode. Other tabs download the cover directly, named by the album
     * id.
     */
    private void downloadImg() {
        if (tabIndex == 1) {
            albumFragment.getPicsAdapter().setShowSelect(true);
            controller.setVisibility(View.GONE);
            albumFragment.setDownLoadAlbum(true);
            llDownloadOptions.setVisibility(View.VISIBLE);
        } else {
            albumFragment.setDownLoadAlbum(false);
            downloadUrl(detail.getCoverImage(), String.valueOf(detail.getId()));
        }
    }

    private void showBubbleDialog() {
        // A new bubble is built on each click, anchored at the share button and destroyed when
        // dismissed.
        bubbleDialog = new BubbleDialog(this);
        bubbleDialog.setCallBackListener(new BubbleDialog.CallBackListener() {
            @Override
            public void callBackAll() {
                showShareDialog(true);
            }

            @Override
            public void callBackSingle() {
                showShareDialog(false);
            }

            @Override
            public void callBackZone() {
                // && binds tighter than ||, so the error shows when the map image is empty, or
                // when intro and remark are both empty.
                if (TextUtils.isEmpty(detail.getMapImage()) || TextUtils.isEmpty(detail.getIntro()) && TextUtils.isEmpty(detail.getRemark())) {
                    new CommonDialog.Builder(DetailActivity.this)
                            .setTitle("提示")
                            .setHtmlDesc(getString(R.string.share_zone_error))
                            .setButton("取消", "确定")
                            .setOnClickListener((dialog, confirm) -> {
                                dialog.dismiss();
                            }).show();
                } else {
                    // A zone share success message later reaches onMessage, which closes this
                    // screen.
                    ZonePresenter.shareMomentCheck(1, detail.getId());
                    bubbleDialog.dismiss();
                }
            }
        });
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .atView(findViewById(R.id.share))
                .asCustom(bubbleDialog).show();
    }

    /**
     * isAll true shares the web page built from the share id; false shares only the cover image.
     * Each target first copies the intro or remark to the clipboard.
     */
    private void showShareDialog(boolean isAll) {
        new ShareBottomDialog.Builder(this)
                .setShowDownLoad(false)
                .setCallBack(new ShareBottomDialog.Builder.ItemClickListener() {
                    @Override
                    public void onFriendClick() {
                        copyToClipboard();
                        if (isAll) {
                            shareWeb(detail.getChooseImage(), false,
                                    Constants.WEB_PAGE_SHARE_TASK + detail.getShareId(), detail.getIntro(), detail.getRemark());
                        } else {
                            shareImageToWx(null, detail.getCoverImage(), true, -1);
                        }
                        if (bubbleDialog != null) {
                            bubbleDialog.dismiss();
                        }
                    }

                    @Override
                    public void onZoneClick() {
                        copyToClipboard();
                        if (isAll) {
                            shareWeb(detail.getChooseImage(), true,
                                    Constants.WEB_PAGE_SHARE_TASK + detail.getShareId(), detail.getIntro(), detail.getRemark());
                        } else {
                            shareImageToWx(null, detail.getCoverImage(), false, -1);
                        }
                        if (bubbleDialog != null) {
                            bubbleDialog.dismiss();
                        }
                    }

                    @Override
                    public void onDyClick() {
                        copyToClipboard();
                        if (isAll) {
                            // Entries are named as follows: "a,b" gives (cover, "封面"), (a, "0")
                            // and (b, "1").
                            ArrayList<Pair<String, String>> urlAndName = new ArrayList<>();
                            urlAndName.add(new Pair<>(detail.getCoverImage(), "封面"));
                            String[] pics = detail.getImages().split(",");
                            for (int i = 0; i < pics.length; i++) {
                                urlAndName.add(new Pair<>(pics[i], String.valueOf(i)));
                            }
                            shareImgToDyMore(urlAndName);
                        } else {
                            shareImgToDy(null, detail.getCoverImage(), detail.getId() + "", -1);
                        }
                        if (bubbleDialog != null) {
                            bubbleDialog.dismiss();
                        }
                    }

                    @Override
                    public void onDownload() {

                    }
                })
                .show();
    }

    /**
     * On success, TYPE_ON_DETAIL_DEL is posted so listening screens can drop the album, then the
     * screen closes. An error leaves the screen open with no message.
     */
    private void delGallery() {
        NetworkMaster.getInstance().getCommonService()
                .mainDel(ConfigStorage.getInstance().getToken(), String.valueOf(detail.getId()), new ServiceCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_DETAIL_DEL));
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    private void downloadUrl(String pUrl, String name) {
        // For a cover of album 42, the file becomes <external cache>/downloads/42, with no
        // extension. A file already there is deleted and recreated empty before the download
        // starts.
        File downloadDir = new File(getExternalCacheDir().getAbsoluteFile().getPath() + File.separator + "downloads");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        File imageFile = new File(downloadDir.getPath() + File.separator + name);
        if (imageFile.exists()) {
            imageFile.delete();
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DownLoadApkUtils.download(pUrl, imageFile, new DownLoadApkUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                Log.d(TAG, "onDownloadSuccess");
                // After the download, the file is inserted into the media store and a scan
                // broadcast makes it visible to gallery apps.
                ToastUtils.showCenterToast("下载成功：" + imageFile.getAbsolutePath());
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), name, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            }

            @Override
            public void onDownloading(float progress) {
                Log.d(TAG, "onDownloading  : " + progress);
            }

            @Override
            public void onDownloadFailed(String reason) {
                Log.d(TAG, "onDownloadFailed");
                ToastUtils.showCenterToast("下载失败：" + reason);
            }
        });
    }

    /**
     * The collect flag and icon change only after the server confirms.
     */
    private void collect() {
        NetworkMaster.getInstance().getCommonService().mainCollectAlbum(String.valueOf(detail.getId()), new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                detail.setCollect(1);
                collect.setCompoundDrawables(null, collectDrawable, null, null);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void cancelCollect() {
        NetworkMaster.getInstance().getCommonService().mainCancelCollectAlbum(String.valueOf(detail.getId()), new ServiceCallback() {
            @Override
            public void onSuccess(Object data) {
                detail.setCollect(0);
                collect.setCompoundDrawables(null, nunCollectDrawable, null, null);
                // Opened from the collection list, an uncollected album no longer belongs there,
                // so the screen posts the delete event and closes.
                if (FROM_TYPE_COLLECT.equals(fromType)) {
                    EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_DETAIL_DEL));
                    finish();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * The synthesis editor opens with type 2 only when both storage permissions pass; otherwise a
     * toast asks for them.
     */
    private void onPhoto() {
        permissionsUtils.checkPermissions(this, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                Intent intent = new Intent(DetailActivity.this, NewPhotoSynthesisActivity.class);
                intent.putExtra("detail", detail);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void forbidPermissions() {
                ToastUtils.showCenterToast("请打开存储权限");
            }
        });
    }


    private void copyToClipboard() {
        String content;
        // The intro is preferred and the remark is the fallback; when both are empty nothing is
        // copied and no toast shows.
        if (TextUtils.isEmpty(detail.getIntro())){
            content = detail.getRemark();
        } else {
            content = detail.getIntro();
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // 获取剪切板
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip != null) {
            // 创建剪切板对象
            ClipData clipData = ClipData.newPlainText("text", content);

            // 设置剪切板内容
            clip.setPrimaryClip(clipData);
            // 提示用户已复制信息
            ToastUtils.showCenterToast("相册简介/相册备注已复制到剪切板！");
        }
    }


    @Override
    @Subscribe
    public void onMessage(MessageEvent messageEvent) {
        // The base handler runs first. Here a zone share closes the screen, a category change
        // refetches the list and a save reloads the album.
        super.onMessage(messageEvent);
        switch (messageEvent.getType()) {
            case MessageType.TYPE_ON_ZONE_SHARE_SUCCESS:
                finish();
                break;
            case MessageType.TYPE_ON_ALBUM_CATEGORY_CHANGED:
                getGategory();
                break;
            case MessageType.TYPE_ON_SAVE_SUCCESS:
                loadData();
                break;

        }

    }


    public void getGategory() {
        NetworkMaster.getInstance().getCommonService().getClassPhoto(new ServiceCallback<BaseResp<List<NewPhotoBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<NewPhotoBean>> data) {
                DialogHelper.hideDialog();
                if (data.getCode() == 1) {
                    // The new list is pushed into an existing dialog builder so an open chooser
                    // shows renamed or added categories.
                    mNewPhotoBeanList = data.getData();
                    if (mBuilder != null) {
                        mBuilder.setData(mNewPhotoBeanList);
                    }
                } else {
                    ToastUtils.showCenterToast(data.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

    /**
     * Sends every current album field with only category_id changed. detail itself is not updated:
     * only the label and selectClassID take the new category.
     */
    public void newSaveAlbum(int classId, String name) {
        Map<String, Object> params = HttpsUtil.getCommonPostRequest();
        params.put("id", detail.getId());
        params.put("category_id", classId);
        params.put("background_id", detail.getBackgroundId());
        params.put("background_image", detail.getBackgroundImage());
        params.put("map_id", detail.getMapId());
        params.put("map_image", detail.getMapImage());
        params.put("images", detail.getImages());
        params.put("choose_images", detail.getChooseImages());
        params.put("choose_image", detail.getChooseImage());

        params.put("intro", detail.getIntro());
        params.put("cover_image", detail.getCoverImage());
        params.put("remark", detail.getRemark());
        NetworkMaster.getInstance().getCommonService().saveAlbum(params, new ServiceCallback<BaseResp<Object>>() {
            @Override
            public void onSuccess(BaseResp<Object> data) {
                DialogHelper.hideDialog();
                if (data.getCode() == 1) {
                    selectClassID = classId;
                    categoryLabel.setText("分类：" + (ObjectUtil.isNotEmpty(name) ? name : ""));
                    ToastUtils.showCenterToast("修改成功");
                } else {
                    ToastUtils.showCenterToast(data.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User data is re-read on every resume, so changes made on other screens are picked up.
        mUserInfo = ConfigStorage.getInstance().getUserBean();
    }

    @Override
    public void finish() {
        super.finish();
        // After closing, a screen opened from the main collect list posts the delete event if the
        // album is now uncollected.
        if (FROM_TYPE_MAIN_COLLECT.equals(fromType) && detail.isCollect() == 0) {
            EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_DETAIL_DEL));
        }
    }

}
