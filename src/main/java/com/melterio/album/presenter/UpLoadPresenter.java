/*
 * Uploads local images to the server and reports full URLs or UploadBean data to an IUploadView.
 * It accepts a list of paths, a single File, a Bitmap, or a path string sent as is. The list
 * upload starts every request at once and uses the counter and list fields to report only after
 * all of them have succeeded. Progress callbacks are left empty, so the view hears only final
 * results.
 */
package com.melterio.album.presenter;

import android.graphics.Bitmap;

import com.melterio.album.dto.UploadBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.UploadCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.view.base.BasePresenter;
import com.melterio.album.view.iview.IUploadView;
import com.melterio.album.view.widgets.dialog.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpLoadPresenter extends BasePresenter {

    private final IUploadView iView;
    /**
     * Counts successful responses in the current batch. It is reset at the start of each
     * uploadFile(List) call and shared by all of that call's callbacks.
     */
    private int uploadedCount = 0;
    /**
     * URLs of the current batch in completion order, which may differ from the order of paths.
     */
    private ArrayList<String> resultList;

    public UpLoadPresenter(IUploadView iView) {
        this.iView = iView;
    }

    /**
     * 上传图片
     *
     * @param paths 本地图片路径集合
     */
    public void uploadFile(List<String> paths) {
        // Reset per call, so these fields hold the state of only one batch at a time.
        uploadedCount = 0;
        resultList = new ArrayList<>();

        DialogHelper.showLoadingDialog("上传中", 0L);
        // Every request is started in this loop without waiting, so responses can arrive in any
        // order. An empty list starts none, and neither uploadSuccess nor uploadFail is called.
        for (String path : paths) {
            File file = new File(path);
            NetworkMaster.getInstance().getCommonService().uploadFile(file, new UploadCallback<BaseResp<UploadBean>>() {

                @Override
                public void onProgress(long progress, long total) {

                }

                @Override
                public void onSuccess(BaseResp<UploadBean> result) {
                    if (result.getCode() == 1) {
                        uploadedCount++;
                        resultList.add(result.getData().getFullurl());
                        // Success is reported only once every path has succeeded. With 3 paths,
                        // the third success makes the count 3 and sends the list. If one of the
                        // three failed, the count stops at 2 and uploadSuccess never fires; that
                        // failure has already called uploadFail.
                        if (uploadedCount == paths.size()) {
                            DialogHelper.hideDialog();
                            iView.uploadSuccess(resultList);
                        }
                    } else {
                        // Each failed response calls uploadFail on its own, so a batch with two
                        // failures reports twice.
                        DialogHelper.hideDialog();
                        iView.uploadFail(result.getMsg());
                    }
                }

                @Override
                public void onError(ApiException e) {
                    DialogHelper.hideDialog();
                    iView.uploadFail(e.errorInfo.error);
                }
            });
        }
    }

    /**
     * Sends the path string itself to the service instead of a File, and the resulting UploadBean
     * goes to uploadPathSuccess. Unlike the other uploads, it does not open the loading dialog.
     */
    public void uploadPath(String path) {
        NetworkMaster.getInstance().getCommonService().uploadPath(path, new UploadCallback<BaseResp<UploadBean>>() {
            @Override
            public void onProgress(long progress, long total) {

            }

            @Override
            public void onSuccess(BaseResp<UploadBean> result) {
                if (result.getCode() == 1) {
                    iView.uploadPathSuccess(result.getData());
                } else {
                    DialogHelper.hideDialog();
                    iView.uploadFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iView.uploadFail(e.errorInfo.error);
            }
        });
    }

    public void uploadFile(File file) {
        DialogHelper.showLoadingDialog("上传中", 0L);
        NetworkMaster.getInstance().getCommonService().uploadFile(file, new UploadCallback<BaseResp<UploadBean>>() {

            @Override
            public void onProgress(long progress, long total) {

            }

            @Override
            public void onSuccess(BaseResp<UploadBean> result) {
                // The dialog is closed after the view callback on both branches, whereas the batch
                // upload closes it before calling the view.
                if (result.getCode() == 1) {
                    iView.uploadFileSuccess(result.getData());
                } else {
                    iView.uploadFail(result.getMsg());
                }
                DialogHelper.hideDialog();
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iView.uploadFail(e.errorInfo.error);
            }
        });
    }

    public void uploadBitmap(Bitmap bitmap) {
        DialogHelper.showLoadingDialog("上传中", 0L);
        NetworkMaster.getInstance().getCommonService().uploadBitmap(bitmap, new UploadCallback<BaseResp<UploadBean>>() {

            @Override
            public void onProgress(long progress, long total) {

            }

            @Override
            public void onSuccess(BaseResp<UploadBean> result) {
                // Shares uploadFileSuccess with the File upload, so the view gets the same
                // UploadBean shape from either source.
                if (result.getCode() == 1) {
                    iView.uploadFileSuccess(result.getData());
                } else {
                    iView.uploadFail(result.getMsg());
                }
                DialogHelper.hideDialog();
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iView.uploadFail(e.errorInfo.error);
            }
        });
    }
}
