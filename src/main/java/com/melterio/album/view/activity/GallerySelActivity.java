/*
 * Lets the user pick a gallery item and hands it back to the calling screen. A GalleryFragment in
 * select mode is shown in the layout. Its choice arrives as an EventBus MessageEvent, whose JSON
 * text onMessage parses into mGalleryBean, and confirm returns that bean with result code 100.
 * Delete returns 1001. Upload runs a chain: the system picker (request 101), then
 * PictureEditActivity (request 102), then a delayed upload of the saved file, whose success is
 * broadcast as a TYPE_ON_ACTIVITY_UPLOAD_MAP_SUCCESS event carrying the full URL.
 */
package com.melterio.album.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.melterio.album.R;
import com.melterio.album.dto.GalleryBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.UploadBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.UploadCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.utils.PermissionsUtils;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.fragment.GalleryFragment;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.vachel.editor.PictureEditActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：选取贴纸
 */
public class GallerySelActivity extends BaseActivity {
    @BindView(R.id.tv_delete)
    TextView mTvDel;
    @BindView(R.id.upload)
    TextView upLoad;
    /**
     * Read from the launching intent's hasGallery extra. It is false when the extra is absent,
     * which disables delete.
     */
    private boolean hasGallery;
    private PermissionsUtils permissionsUtils = new PermissionsUtils();
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    public void initView() {
        // The fragment is added, not replaced, into R.id.content, so it is added only when the
        // screen is new: one restored after a recreation (rotation) is already there.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            GalleryFragment fragment = GalleryFragment.newInstance("select_type");
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }


    @Override
    public void initData() {
        // Delete is enabled, and drawn in the common style rather than gray, only when the caller
        // says a gallery item already exists.
        hasGallery = getIntent().getBooleanExtra("hasGallery", false);
        mTvDel.setEnabled(hasGallery);
        mTvDel.setBackgroundResource(hasGallery ? R.drawable.bg_common_shape_5 : R.drawable.bg_gray_shape_5);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_sel;
    }

    /**
     * These four ids match the views that GallerySelActivity_ViewBinding wires to this method.
     */
    @OnClick({R.id.confirm, R.id.cancel, R.id.tv_delete, R.id.upload})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // mGalleryBean stays null until the fragment posts a selection. Confirming before
                // that shows a toast and keeps the screen open.
                if (mGalleryBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("result", mGalleryBean);
                    // The caller must test for the custom code 100, not RESULT_OK. The bean
                    // travels under the extra key result.
                    setResult(100, intent);
                    finish();
                } else {
                    ToastUtils.showCenterToast("请选择一张贴图");
                }
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.tv_delete:
                // Signals delete to the caller with code 1001. The intent carries no extras.
                setResult(1001, new Intent());
                finish();
                break;
            case R.id.upload:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");//相片类型
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
                break;
            default:
                break;
        }
    }

    /**
     * Request code for the system picker. The editor step that follows uses the literal 102.
     */
    private static final int PICK_IMAGE_REQUEST = 101;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:" + requestCode + "---resultCode:" + resultCode);
        // A cancelled picker or editor ends the flow here with nothing done.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == PICK_IMAGE_REQUEST) {
                Uri albumUri = data.getData();
                Log.d(TAG, "album:" + albumUri.toString());
                // The picked URI goes to the editor under image_uri. The editor's result, read
                // back under request 102, holds the path of the saved edited file.
                Intent intentPicEdit = new Intent(GallerySelActivity.this, PictureEditActivity.class);
                intentPicEdit.putExtra("image_uri", albumUri);
                startActivityForResult(intentPicEdit, 102);
            }else if (requestCode == 102) {
                String imagePath = data.getStringExtra("result_image_save_path");
                Log.d(TAG, "album:" + imagePath);
                // The upload starts 500 ms after the editor returns. It is posted on a Handler
                // bound to the looper of the thread running onActivityResult.
                new Handler().postDelayed(() -> NetworkMaster.getInstance().getCommonService().uploadPath(imagePath, new UploadCallback<BaseResp<UploadBean>>() {
                    @Override
                    public void onSuccess(BaseResp<UploadBean> response) {
                        // Code 1 is the only value treated as success. The full URL is broadcast
                        // on EventBus rather than returned through setResult, and this method does
                        // not finish the screen.
                        if (response.getCode() == 1) {
                            String path = response.getData().getFullurl();
                            EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_ACTIVITY_UPLOAD_MAP_SUCCESS, path, 1));
                        } else {
                            // An error code and a network failure both hide the dialog and show
                            // why.
                            DialogHelper.hideDialog();
                            ToastUtils.showCenterToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        DialogHelper.hideDialog();
                        ToastUtils.showCenterToast(e.errorInfo.error);
                    }

                    // Upload progress is not reported.
                    @Override
                    public void onProgress(long current, long total) {
                    }
                }), 500);
            }
        }
    }
    /**
     * Holds the last selection received from the fragment. Each new TYPE_ON_GALLEY_SELECT event
     * replaces it.
     */
    private GalleryBean mGalleryBean;

    @Override
    @Subscribe
    public void onMessage(MessageEvent event) {
        // The base handler runs first for every event type. Only gallery selections are handled
        // here.
        super.onMessage(event);
        if (event.getType() == MessageType.TYPE_ON_GALLEY_SELECT) {
            mGalleryBean = JSON.parseObject(event.getMsg(), GalleryBean.class);
            // When the JSON carries a map_id, it overwrites id, so confirm returns the item
            // identified by map_id. For example, a bean with map_id 7 and id 3 is returned with id
            // 7.
            if (ObjectUtil.isNotNull(mGalleryBean.getMap_id())) {
                mGalleryBean.setId(mGalleryBean.getMap_id());
            }
        }
    }
}
