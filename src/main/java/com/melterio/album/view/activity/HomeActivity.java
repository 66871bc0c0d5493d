/*
 * Hosts the four-tab home screen and the image pick, edit and upload flows that its pages request
 * over EventBus. initTab builds the page list, and both onTabSelected and some incoming events
 * call switchFragment, which hides the current page and adds or shows the target; mIndex and
 * mContentFragment together record which page is visible. Page requests arrive in onMessage, which
 * sets mUploadType before opening the gallery, and onActivityResult then chains pick, edit and a
 * delayed upload whose callback reads mUploadType to pick the success event. mFileSave and
 * mUriSave carry the avatar file across the camera, crop and upload steps.
 */
package com.melterio.album.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.melterio.album.MyApplication;
import com.melterio.album.R;
import com.melterio.album.dto.AddOrderBean;
import com.melterio.album.dto.CommonBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.UpdateBean;
import com.melterio.album.dto.UploadBean;
import com.melterio.album.network.Constants;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.UpLoadPresenter;
import com.melterio.album.presenter.UpdatePresenter;
import com.melterio.album.utils.AvatarUtils;
import com.melterio.album.utils.PermissionsUtils;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.fragment.GalleryFragment;
import com.melterio.album.view.fragment.MainCollectFragment;
import com.melterio.album.view.fragment.MainFragment;
import com.melterio.album.view.fragment.UserFragment;
import com.melterio.album.view.iview.IUpdateView;
import com.melterio.album.view.iview.IUploadView;
import com.melterio.album.view.widgets.TabView;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.melterio.album.view.widgets.dialog.UpdateAppDialog;
import com.melterio.album.view.widgets.dialog.UploadImgDialog;
import com.melterio.album.view.widgets.dialog.VipNoticeDialog;
import com.umeng.analytics.MobclickAgent;
import com.vachel.editor.PictureEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity implements TabView.OnTabSelectedListener, IUpdateView, IUploadView {

    /**
     * Intent extra key checked by handleMessage, both for the launching intent and for intents
     * delivered later through onNewIntent.
     */
    public final static String PUSH_MESSAGE = "push_message";
    private static final String TAG = "HomeActivity";

    /**
     * Created lazily on the first update prompt and reused afterwards, so the download started
     * from its listener runs on the same builder that showed the dialog.
     */
    UpdateAppDialog.Builder mUpdateBuilder;
    @BindView(R.id.tab_widget)
    TabView mTabWidget;

    /**
     * The page now shown in fl_home_content; switchFragment compares against it to skip a no-op
     * switch and hides it before showing the next page.
     */
    private Fragment mContentFragment;
    private FragmentManager mFragmentManager;
    /**
     * Selected tab position, kept in step with mContentFragment; it is used as an index into
     * fragments, so it must stay within 0..3.
     */
    private int mIndex = 0;

    /**
     * Pages in tab order: MainFragment, GalleryFragment, MainCollectFragment, UserFragment. Only
     * index 0 is added at start; the rest are added on their first selection.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private UpdatePresenter updatePresenter;
    /**
     * Storage permissions that must pass before the update download starts.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private PermissionsUtils permissionsUtils = new PermissionsUtils();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells other EventBus subscribers that the home screen has been created.
        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_START_HOME_ACTIVITY));
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // Measures the tab bar with unspecified width and height so its size is known before the
        // first layout pass.
        getMyTabWidgetHeight();
        mTabWidget.removeAllViews();
        mTabWidget.init(this);
        mTabWidget.setOnTabSelectedListener(this);
        fragments.add(new MainFragment());
        fragments.add(GalleryFragment.newInstance("tab_type"));
        fragments.add(new MainCollectFragment());
        fragments.add(new UserFragment());
        mFragmentManager = getSupportFragmentManager();
        // One transaction both drops pages restored into the container and adds page 0, so the
        // container never shows the old and new copies together.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Pages restored with a recreated activity are dropped; only this list's pages are shown.
        for (Fragment restored : mFragmentManager.getFragments()) {
            if (restored.getId() == R.id.fl_home_content) fragmentTransaction.remove(restored);
        }
        // Page 0 is the starting page; it is added rather than shown because it has never been
        // attached.
        mContentFragment = fragments.get(0);
        mTabWidget.removeAllViews();
        mTabWidget.init(this);
        fragmentTransaction.add(R.id.fl_home_content, mContentFragment);
        // Commits even if instance state was already saved, accepting that this change is lost if
        // the activity is later restored from that state.
        fragmentTransaction.commitAllowingStateLoss();
        mTabWidget.setTabsDisplay(mIndex);
    }

    /**
     * 切换fragment
     *
     * @param position
     */
    private void switchFragment(int position) {
        // Selecting the visible page again returns early, so no transaction hides and shows the
        // same page.
        if (mContentFragment == fragments.get(position)) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction().
                setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
        // A page is added on its first visit, tagged with its position as text (position 2 gives
        // tag "2"), and only shown afterwards; hidden pages stay attached and keep their state.
        if (!fragments.get(position).isAdded()) {
            ft.hide(mContentFragment).add(R.id.fl_home_content, fragments.get(position), position + "").commitAllowingStateLoss();
        } else {
            ft.hide(mContentFragment).show(fragments.get(position)).commitAllowingStateLoss();
        }
        mContentFragment = fragments.get(position);
    }

    @Override
    public void onTabSelected(int index) {

        // Repeated taps on the current tab return early, so no tab-selected event is posted for
        // them.
        if (this.mIndex == index) {
            return;
        }
        mIndex = index;
        switchFragment(index);
        mTabWidget.setTabsDisplay(mIndex);
        // Pages learn of the switch through this event, which carries the new index.
        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_HOME_TAB_SELECTED, mIndex));
        // Opening tab 2 clears the second dot that getRedPoint turns on when count_first is 1.
        if (mIndex == 2 && mTabWidget.isDrop2Show()) {
            mTabWidget.showDrop2(false);
        }
    }

    @Override
    public void initView() {
        initTab();
        handleMessage(getIntent());
        mTabWidget.getCenterBtn().setOnClickListener(view -> {
            // A true result from checkVisitor ends the click before any request is made.
            if (VisitorChecker.checkVisitor()) {
                return;
            }

            NetworkMaster.getInstance().getCommonService().getCanAddOrder(new ServiceCallback<BaseResp<AddOrderBean>>() {
                @Override
                public void onSuccess(BaseResp<AddOrderBean> response) {

                    DialogHelper.hideDialog();
                    // With code 1, a can value of "0" shows the server message in a dialog whose
                    // confirm opens MemberActivity; any other value, null included, opens
                    // NewCreateActivity. Other codes only toast the message.
                    if (response.getCode() == 1) {

                        if ("0".equals(response.getData().getCan())) {

                            new VipNoticeDialog
                                    .Builder(HomeActivity.this)
                                    .setDesc(response.getMsg())
                                    .setOnClickListener((dialog, yes) -> {
                                        dialog.dismiss();
                                        if (yes) {
                                            startActivity(new Intent(HomeActivity.this, MemberActivity.class));
                                        }
                                    })
                                    .show();
                        } else {
                            Intent intent = new Intent(HomeActivity.this, NewCreateActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showCenterToast(response.getMsg());
                    }
                }

                @Override
                public void onError(ApiException e) {

                    // Request failures only show the error text; no screen is opened.
                    ToastUtils.showCenterToast(e.errorInfo.error);
                }
            });
        });
    }

    /**
     * 获取TabHost 的高度
     */
    private void getMyTabWidgetHeight() {
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mTabWidget.measure(width, height);
    }

    @Override
    protected void initPresenter() {

        updatePresenter = new UpdatePresenter(this);
        // Both presenters must exist before any update or upload event arrives, since onMessage
        // and onActivityResult use them without null checks.
        upLoadPresenter = new UpLoadPresenter(this);
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long firstTime = 0;

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Presses more than 2000 ms apart only show the hint and restart the timer; a
                    // second press within 2000 ms, say 1500 ms later, reports process end to the
                    // analytics agent and finishes the activity.
                    if (System.currentTimeMillis() - firstTime > 2000) {
                        ToastUtils.showToast(this, "再按一次退出应用");
                        firstTime = System.currentTimeMillis();
                    } else {
                        MobclickAgent.onKillProcess(MyApplication.getApplication());//退出程序，友盟
                        finish();
                    }
                    // Back ACTION_DOWN is consumed in both branches, so the default back handling
                    // never runs for it; other keys fall through to super.
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    @Override
    public void onMessage(MessageEvent event) {
        // Base handling runs first, then this screen's own event types.
        super.onMessage(event);

        switch (event.getType()) {
            case MessageType.TYPE_ON_USER_UPDATE_CLICKED:
                updatePresenter.checkVersion(true);
                break;

            // Both login-related events close the home screen.
            case MessageType.TYPE_START_LOGIN_ACTIVITY:
            case MessageType.TYPE_ON_LOGIN_START:
                finish();
                break;

            case MessageType.TYPE_ON_ZONE_SHARE_SUCCESS:
                // Event-driven switches bypass onTabSelected, so no tab-selected event is posted
                // and the second dot is not cleared here.
                mIndex = 2;
                switchFragment(mIndex);
                mTabWidget.setTabsDisplay(mIndex);
                break;

            case MessageType.TYPE_ON_ZONE_FRAGMENT_VISIABLE:
                mTabWidget.setDropCount(event.getMsg());
                break;

            case MessageType.TYPE_NOTIFY_CHANGE_TAB:
                mTabWidget.changeTab(event.getPosition());
                break;

            case MessageType.TYPE_ON_USER_SHARE_CLICKED:
                shareWeb(false, Constants.WEB_PAGE_SHARE, getString(R.string.app_name), "邀请您一起使用产品图册！");
                break;
            case MessageType.TYPE_ON_AVATAR_CLICK:
                new UploadImgDialog.Builder(this)
                        .setCallBack(position -> {
                            // Position 0 checks camera permission first; if it is not yet granted,
                            // an explanation dialog is shown and confirming calls onCameraClick,
                            // which asks for it. Position 1 goes to onPhotoClick.
                            if (position == 0) {
                                if (permissionsUtils.checkPermissions(this, cameraPermissions)) {
                                    onCameraClick();
                                } else {
                                    new CommonDialog.Builder(this)
                                            .setTitle("是否允许应用访问你的相机？")
                                            .setDesc("用于拍摄头像上传")
                                            .setOnClickListener((builder, confirm) -> {
                                                if (confirm) {
                                                    onCameraClick();
                                                }
                                                builder.dismiss();
                                            })
                                            .setButton("取消", "确定")
                                            .show();
                                }
                            } else if (position == 1) {
                                onPhotoClick();
                            }
                        })
                        .show();
                break;
            case MessageType.TYPE_ON_FRAGMENT_UPLOAD_MAP_CLICK:
                // mUploadType records which page asked, so uploadPathSuccess can answer it: 0 for
                // the upload-map page, 1 for the feed.
                mUploadType = 0;
                onPhoto();
                break;
            case MessageType.TYPE_ON_FEED_UPLOAD_CLICK:
                mUploadType = 1;
                onPhoto();
                break;
            case MessageType.TYPE_ON_SAVE_SUCCESS:
                mIndex = 0;
                switchFragment(mIndex);
                mTabWidget.setTabsDisplay(mIndex);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionsUtils receives the result first for its own callbacks, then each non-null
        // attached page receives it too.
        permissionsUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() != 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null)
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void showUpdateDialog(UpdateBean bean) {
        if (mUpdateBuilder == null) {
            mUpdateBuilder = new UpdateAppDialog.Builder(this);
        }
        mUpdateBuilder
                .setUpdateBean(bean)
                .setUpdateListener(() -> permissionsUtils.checkPermissions(HomeActivity.this, permissions,
                        new PermissionsUtils.IPermissionsResult() {
                            @Override
                            public void passPermissions() {
                                mUpdateBuilder.download();
                            }

                            @Override
                            public void forbidPermissions() {

                            }
                        }))
                .show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleMessage(intent);
    }

    private void handleMessage(Intent intent) {
        if (intent != null && intent.hasExtra(PUSH_MESSAGE)) {
            try {
                JSON.parseObject(intent.getStringExtra(PUSH_MESSAGE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * ===================================================图片上传--start=====================================================
     */

    private UpLoadPresenter upLoadPresenter;

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_ALBUM = 101;
    private static final int REQUEST_EDIT = 102;
    /**
     * 外部存储
     */
    private Uri mUriSave;
    private File mFileSave;

    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    private int mUploadType = 0;

    /**
     * Opens the system picker for any image type; the chosen image returns under REQUEST_ALBUM.
     */
    private void onPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:" + requestCode + "---resultCode:" + resultCode);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM) {
                // The picked URI is forwarded to PictureEditActivity, whose result comes back
                // under REQUEST_EDIT.
                Uri uri = data.getData();
                Log.d(TAG, "album:" + uri.toString());
                Intent intent = new Intent(this, PictureEditActivity.class);
                intent.putExtra("image_uri", uri);
                startActivityForResult(intent, REQUEST_EDIT);
            } else if (requestCode == REQUEST_EDIT) {
                // The edited file path is uploaded after a 500 ms delay on this thread's looper;
                // uploadPathSuccess then routes the URL by mUploadType.
                String path = data.getStringExtra("result_image_save_path");
                Log.d(TAG, "album:" + path);
                new Handler().postDelayed(() -> upLoadPresenter.uploadPath(path), 500);
            } else if (requestCode == 10000) {
                // For code 10000 the image at AvatarUtils.headPath, if it exists, is passed to
                // startPhotoZoom2 with mUriSave as the output target.
                File file = new File(AvatarUtils.headPath);
                if (file.exists()) {
                    Uri imageUri = AvatarUtils.getUriFormFile(this, file);
                    AvatarUtils.startPhotoZoom2(mUriSave, imageUri, 800, this);
                }
            } else if (requestCode == 10002) {
                if (data != null) {
                    // For code 10002 the returned URI is cropped into mUriSave, the same target as
                    // above.
                    AvatarUtils.startPhotoZoom(mUriSave, data.getData(), 800, this);
                }
            } else if (requestCode == 10001) {
                if (data != null) {
                    // For code 10001 the file behind mUriSave is uploaded, and uploadFileSuccess
                    // then posts the avatar event.
                    upLoadPresenter.uploadFile(mFileSave);
                }
            }
        }
    }

    @Override
    public void uploadPathSuccess(UploadBean bean) {
        Log.d(TAG, "uploadPathSuccess:" + bean.getFullurl());
        // Any mUploadType other than 0 or 1 posts nothing.
        if (mUploadType == 0) {
            EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_FRAGMENT_UPLOAD_MAP_SUCCESS, bean.getFullurl(), 1));
        } else if (mUploadType == 1) {
            EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_FEED_UPLOAD_SUCCESS, bean.getFullurl()));
        }
    }

    @Override
    public void uploadSuccess(ArrayList<String> urls) {

    }

    @Override
    public void uploadFileSuccess(UploadBean bean) {
        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_AVATAR_UPLOAD_SUCCESS, bean.getFullurl()));
    }

    @Override
    public void uploadFail(String errorMsg) {
        ToastUtils.showCenterLongToast(errorMsg);
        // A failed upload deletes the cached file and clears the reference, so the next avatar
        // attempt creates a new file.
        if (mFileSave != null) {
            mFileSave.delete();
            mFileSave = null;
        }
    }

    private void onPhotoClick() {
        // The cache file is reused while it exists; otherwise a new one named
        // <millis>_headimg_cache.jpg is made in external cache and mUriSave is rebuilt to point at
        // it.
        if (mFileSave == null || !mFileSave.exists()) {
            mFileSave = new File(
                    getExternalCacheDir(),
                    System.currentTimeMillis() + "_headimg_cache.jpg");
            mUriSave = AvatarUtils.getUriFormFile(this, mFileSave);
        }
        AvatarUtils.startImageCapture(this);
    }

    private void onCameraClick() {
        // The capture starts only after camera permission passes; refusal just shows a toast.
        permissionsUtils.checkPermissions(HomeActivity.this, cameraPermissions,
                new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissions() {
                        if (mFileSave == null || !mFileSave.exists()) {
                            mFileSave = new File(
                                    getExternalCacheDir(),
                                    System.currentTimeMillis() + "_headimg_cache.jpg");
                            mUriSave = AvatarUtils.getUriFormFile(HomeActivity.this, mFileSave);
                        }
                        AvatarUtils.startCamera(HomeActivity.this);
                    }

                    @Override
                    public void forbidPermissions() {
                        ToastUtils.showCenterToast("请打开相机权限");
                    }
                });
    }

    /**
     * ===================================================图片上传--end=====================================================
     */

    /**
     * 获取红点信息
     */
    private void getRedPoint() {
        NetworkMaster.getInstance().getCommonService().redPoint(new ServiceCallback<BaseResp<CommonBean>>() {
            @Override
            public void onSuccess(BaseResp<CommonBean> response) {
                // With code 1, a count_first of 1 hides the count and shows the second dot;
                // otherwise the dot is hidden and the count is shown as text. On error the count
                // is cleared while the dot keeps its state.
                if (response.getCode() == 1) {
                    if (response.getData().count_first == 1) {
                        mTabWidget.setDropCount(null);
                        mTabWidget.showDrop2(true);
                    } else {
                        mTabWidget.showDrop2(false);
                        mTabWidget.setDropCount(response.getData().count + "");
                    }

                }
            }

            @Override
            public void onError(ApiException e) {
                mTabWidget.setDropCount(null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen from anywhere refreshes the badge.
        getRedPoint();
    }
}
