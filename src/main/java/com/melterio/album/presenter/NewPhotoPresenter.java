/*
 * Drives a photo-editing view through the shared common service: it fetches class photos,
 * backgrounds, intro and remark history, order eligibility and VIP info, saves the result, and
 * uploads images. Every request follows one pattern. A response with code 1 sends its data to the
 * view's success method, any other code sends its message to the matching fail method, and a
 * transport error sends e.errorInfo.error there. Many callbacks also close the global loading
 * dialog through DialogHelper. Uploads write progress and the returned full URL back onto the
 * caller's NewGalleryBean, so the view reads results from that same object.
 */
package com.melterio.album.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.melterio.album.MyApplication;
import com.melterio.album.dto.AddOrderBean;
import com.melterio.album.dto.BackGroundBean;
import com.melterio.album.dto.BackGroundListBean;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.NewGalleryBean;
import com.melterio.album.dto.NewPhotoBean;
import com.melterio.album.dto.UploadBean;
import com.melterio.album.dto.VipInfoBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.callback.UploadCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.view.base.BasePresenter;
import com.melterio.album.view.iview.INewPhotoView;
import com.melterio.album.view.widgets.dialog.DialogHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class NewPhotoPresenter extends BasePresenter {

    private final INewPhotoView iView;


    public NewPhotoPresenter(INewPhotoView iView) {
        this.iView = iView;
    }

    /**
     * 班级相册
     */
    public void classPhoto() {
        // Takes no parameters. The NewPhotoBean list from a code 1 response goes to classSuccess
        // exactly as returned, even when it is empty.
        NetworkMaster.getInstance().getCommonService().getClassPhoto(new ServiceCallback<BaseResp<List<NewPhotoBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<NewPhotoBean>> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iView.classSuccess(result.getData());
                } else {
                    iView.classFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.classFail(e.errorInfo.error);
            }
        });
    }

    /**
     * Convenience overload. It uploads with isCompile false and count -1, and both values
     * reach the view unchanged.
     */
    public void UploadFile(String token, NewGalleryBean bean, int type) {
        UploadFile(token, bean, type, false, -1);
    }

    /**
     * Uploads the bean's in-memory bitmap directly, with no compression step, and reports with
     * isCompile false. The bitmap is recycled once the server answers, whether or not the upload
     * worked, so the caller must not draw or upload bean.getBitmap() again after the call
     * completes.
     */
    public void UploadBitmap(NewGalleryBean bean, int type) {
        NetworkMaster.getInstance().getCommonService().uploadBitmap(bean.getBitmap(), new UploadCallback<BaseResp<UploadBean>>() {
            @Override
            public void onProgress(long progress, long total) {
                // Percentage from bytes sent: 512 of 2048 bytes gives 0.25 * 100 = 25. The double
                // division keeps the fraction; with integer division 512 / 2048 would be 0.
                int pro = (int) ((double) progress / total * 100);
                // The view is notified only when the whole percent changes, so many byte callbacks
                // inside the same percent cause one uploadProcess call. The bean's stored progress
                // is the baseline, so a bean reused from an earlier upload skips a first report
                // equal to its old value.
                if (bean.getProgress() != pro) {
                    bean.setProgress(pro);
                    iView.uploadProcess(type, bean, false);
                }
            }

            @Override
            public void onSuccess(BaseResp<UploadBean> result) {
                if (result.getCode() == 1) {
                    UploadBean uploadBean = result.getData();
                    // The URL is stored on the bean before the view is told, so uploadFileSuccess
                    // can read it from the bean it receives.
                    bean.setFullUrl(uploadBean.getFullurl());
                    // count is always -1 for bitmap uploads.
                    iView.uploadFileSuccess(type, bean, false, -1);
                } else {
                    iView.uploadFileFail(result.getMsg());
                }
                // Runs after the view callback on both branches, so the view still sees a live
                // bitmap inside uploadFileSuccess or uploadFileFail. The null check covers beans
                // without a bitmap.
                if (bean.getBitmap() != null) {
                    bean.getBitmap().recycle();
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iView.uploadFileFail(e.errorInfo.error);
                // A transport failure also recycles the bitmap, again only after the view has been
                // told.
                if (bean.getBitmap() != null) {
                    bean.getBitmap().recycle();
                }
            }
        });
    }

    /**
     * 上传图片
     */
    public void UploadFile(String token, NewGalleryBean bean, int type, boolean isCompile, int count) {

        // The local file always comes from bean.getImgPath(). The token is only passed to
        // getUploadFile as its first argument.
        File file = new File(bean.getImgPath());
        // Compression runs first, and the upload starts only from its onSuccess. A path that
        // cannot be read or compressed therefore ends in onError below, and no request is sent.
        // ignoreBy(100) leaves images of 100 KB or less uncompressed. The filter keeps empty paths
        // and GIFs (matched in any case, e.g. PHOTO.GIF) out of compression.
        Luban.with(MyApplication.getApplication())
                .load(file)                     //传人要压缩的图片
                .ignoreBy(100)
                .filter(filePath -> !(TextUtils.isEmpty(filePath) || filePath.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        Log.d("NewPhotoPresenter", "onStart: ");
                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        // The compressed file, not the original path, is what gets uploaded. For
                        // filtered or small images Luban hands back a file at the source path.
                        NetworkMaster.getInstance().getCommonService().getUploadFile(token, compressFile, new UploadCallback<BaseResp<UploadBean>>() {
                            @Override
                            public void onProgress(long progress, long total) {
                                int pro = (int) ((double) progress / total * 100);
                                if (bean.getProgress() != pro) {
                                    bean.setProgress(pro);
                                    // Same whole-percent throttling as the bitmap upload, but each
                                    // report carries the caller's isCompile.
                                    iView.uploadProcess(type, bean, isCompile);
                                }
                            }

                            @Override
                            public void onSuccess(BaseResp<UploadBean> result) {
                                if (result.getCode() == 1) {
                                    UploadBean uploadBean = result.getData();
                                    // As in the bitmap upload, the URL is on the bean before the
                                    // view hears of the success.
                                    bean.setFullUrl(uploadBean.getFullurl());
                                    // isCompile and count are passed through untouched
                                    // from the caller.
                                    iView.uploadFileSuccess(type, bean, isCompile, count);
                                } else {
                                    iView.uploadFileFail(result.getMsg());
                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                // Only the transport-error path closes the loading dialog here; a
                                // non-1 code in onSuccess does not touch the dialog.
                                DialogHelper.hideDialog();
                                iView.uploadFileFail(e.errorInfo.error);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure starts no upload; it ends as a failed upload does.
                        Log.d("NewPhotoPresenter", "onError: ");
                        DialogHelper.hideDialog();
                        // The view gets a fixed message rather than the text of e, so the message
                        // alone does not show which step failed.
                        iView.uploadFileFail("上传图片失败");
                    }
                }).launch();//启动压缩
    }

    /**
     * Sends the body map as given; on code 1 the view receives the server's data string.
     */
    public void newSave(Map<String, Object> body) {
        NetworkMaster.getInstance().getCommonService().postNewSave(body, new ServiceCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(BaseResp<String> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iView.newSaveSuccess(result.getData());
                } else {
                    iView.newSaveFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iView.newSaveFail(e.errorInfo.error);
            }
        });
    }

    /**
     * On code 1 the server's ListData goes to getPerDetail unchanged.
     */
    public void getPreDetail() {
        NetworkMaster.getInstance().getCommonService().preDetail(new ServiceCallback<BaseResp<ListData>>() {
            @Override
            public void onSuccess(BaseResp<ListData> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iView.getPerDetail(result.getData());
                } else {
                    iView.getPerDetailFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.getPerDetailFail(e.errorInfo.error);
            }
        });
    }

    /**
     * The result has the same NewPhotoBean list type as classPhoto, but it is delivered to
     * backGroundSuccess and backGroundFail.
     */
    public void selectBackClass() {
        NetworkMaster.getInstance().getCommonService().getSelectBackClass(new ServiceCallback<BaseResp<List<NewPhotoBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<NewPhotoBean>> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iView.backGroundSuccess(result.getData());
                } else {
                    iView.backGroundFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.backGroundFail(e.errorInfo.error);
            }
        });
    }

    public void selectBackList(String keywords, int page, int rows) {
        // keywords, page and rows pass straight to the service, with null always sent as its
        // second argument. Paging values are not checked here, so whatever the caller passes, zero
        // or negative, reaches the server unchanged.
        NetworkMaster.getInstance().getCommonService().getSelectBackList(keywords, null, page, rows, new ServiceCallback<BaseResp<List<BackGroundListBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<BackGroundListBean>> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iView.backGroundListSuccess(result.getData());
                } else {
                    iView.backGroundListFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.backGroundListFail(e.errorInfo.error);
            }
        });
    }

    /**
     * page, limit and keyword are forwarded as given. A successful result is a plain list of strings.
     */
    public void selectIntro(String page, String limit, String keyword) {
        NetworkMaster.getInstance().getCommonService().getSelectIntro(page, limit, keyword, new ServiceCallback<BaseResp<List<String>>>() {
            @Override
            public void onSuccess(BaseResp<List<String>> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iView.introSuccess(result.getData());
                } else {
                    iView.introFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.introFail(e.errorInfo.error);
            }
        });
    }

    /**
     * Same request shape as selectIntro, run against the remark history and reported through
     * remarkSuccess and remarkFail.
     */
    public void selectRemark(String page, String limit, String keyword) {
        NetworkMaster.getInstance().getCommonService().getSelectRemark(page, limit, keyword, new ServiceCallback<BaseResp<List<String>>>() {
            @Override
            public void onSuccess(BaseResp<List<String>> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iView.remarkSuccess(result.getData());
                } else {
                    iView.remarkFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.remarkFail(e.errorInfo.error);
            }
        });
    }

    /**
     * Fetches an AddOrderBean and, on code 1, hands it to addOrderSuccess as returned.
     */
    public void canAddOrder() {
        NetworkMaster.getInstance().getCommonService().getCanAddOrder(new ServiceCallback<BaseResp<AddOrderBean>>() {
            @Override
            public void onSuccess(BaseResp<AddOrderBean> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iView.addOrderSuccess(result.getData());
                } else {
                    iView.addOrderFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.addOrderFail(e.errorInfo.error);
            }
        });
    }

    /**
     * Both the response path and the error path close the dialog before photoVipSuccess or
     * photoVipFail runs.
     */
    public void getVip() {
        NetworkMaster.getInstance().getCommonService().getVipInfo(new ServiceCallback<BaseResp<VipInfoBean>>() {
            @Override
            public void onSuccess(BaseResp<VipInfoBean> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iView.photoVipSuccess(result.getData());
                } else {
                    iView.photoVipFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iView.photoVipFail(e.errorInfo.error);
            }
        });
    }

    /**
     * Deletes the given intro from the history. The view receives the server's data string on
     * success.
     */
    public void deleteHistoryorIntro(String intro) {
        NetworkMaster.getInstance().getCommonService().getDeleteIntro(intro, new ServiceCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(BaseResp<String> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iView.deleteIntroSuccess(result.getData());
                } else {
                    iView.deleteIntroFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.deleteIntroFail(e.errorInfo.error);
            }
        });
    }

    /**
     * Remark counterpart of deleteHistoryorIntro: the remark string is sent as given, and the
     * server's data string goes to deleteRemarkSuccess.
     */
    public void deleteHistoryorRemake(String remark) {
        NetworkMaster.getInstance().getCommonService().getDeleteRemark(remark, new ServiceCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(BaseResp<String> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iView.deleteRemarkSuccess(result.getData());
                } else {
                    iView.deleteRemarkFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.deleteRemarkFail(e.errorInfo.error);
            }
        });
    }

    /**
     * Touches the loading dialog on no path, so calling it does not close a dialog shown for
     * another request.
     */
    public void getRandomBackground(String classId) {
        NetworkMaster.getInstance().getCommonService().getRandomBackground(classId, new ServiceCallback<BaseResp<BackGroundBean>>() {
            @Override
            public void onSuccess(BaseResp<BackGroundBean> result) {
                if (result.getCode() == 1) {
                    iView.getBackgroundS(result.getData());
                } else {
                    iView.getBackgroundF(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.getBackgroundF(e.errorInfo.error);
            }
        });
    }
}
