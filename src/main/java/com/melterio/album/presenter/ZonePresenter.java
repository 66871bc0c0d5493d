/*
 * Drives the album-circle screens: loading lists from several sources, collect and like toggles,
 * deleting one's own entries, and sharing under a daily quota. Instance methods report to the
 * IZoneView given at construction through paired success and failure callbacks. The two static
 * share methods never touch the view. Instead they show toasts, build dialogs on MyApplication's
 * current activity and post an EventBus event. shareMomentCheck calls shareZone only after the
 * server allows the share.
 */
package com.melterio.album.presenter;

import android.content.Intent;

import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.MyApplication;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.ShareCheckBean;
import com.melterio.album.dto.ZoneBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.activity.MemberActivity;
import com.melterio.album.view.base.BasePresenter;
import com.melterio.album.view.iview.IZoneView;
import com.melterio.album.view.widgets.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZonePresenter extends BasePresenter {

    /**
     * Final and set once in the constructor; every instance callback reports through it. The
     * static methods have no access to it.
     */
    private final IZoneView iView;

    public ZonePresenter(IZoneView iView) {
        this.iView = iView;
    }

    /**
     * type is forwarded to shareZone, but neither request sends it. Only id reaches the service.
     */
    public static void shareMomentCheck(int type, int id) {
        NetworkMaster.getInstance().getCommonService().shareMomentCheck(id, new ServiceCallback<BaseResp<ShareCheckBean>>() {

            @Override
            public void onSuccess(BaseResp<ShareCheckBean> result) {
                if (result.getCode() == 1) {
                    // can == 1 goes straight to shareZone. Any other value shows a quota dialog
                    // chosen by is_vip and shares nothing.
                    if (result.getData().can == 1) {
                        shareZone(type,id);
                    } else {
                        // VIP users get a one-line notice built with %d from vip_max; a vip_max of
                        // 10 puts 10 into the sentence. Both buttons only dismiss, because the
                        // listener ignores confirm.
                        if (result.getData().is_vip == 1) {
                            // The dialog is built on MyApplication.getCurrentActivity(), since
                            // this static method holds no view or context of its own.
                            new CommonDialog.Builder(MyApplication.getCurrentActivity())
                                    .setTitle("提示")
                                    .setDesc(String.format("每日可分享图册次数%d次", result.getData().vip_max))
                                    .setButton("取消", "确定")
                                    .setOnClickListener((dialog, confirm) -> {
                                        dialog.dismiss();
                                    }).show();
                        } else {
                            // Non-VIP users see two formatted lines joined by \r\n: the normal
                            // limit from max, then the VIP limit from vip_max. With max 3 and
                            // vip_max 10, the first line carries 3 and the second 10.
                            new CommonDialog.Builder(MyApplication.getCurrentActivity())
                                    .setTitle("提示")
                                    .setDesc(String.format("普通用户每日分享到“图册圈子”次数%d次", result.getData().max) + "\r\n" + String.format("VIP用户每日分享到“图册圈子”次数%d次", result.getData().vip_max))
                                    .setButton("取消", "去升级")
                                    .setOnClickListener((dialog, confirm) -> {
                                        dialog.dismiss();
                                        // Only the confirm button opens MemberActivity, started
                                        // from the same current activity; cancel just dismisses.
                                        if (confirm) {
                                            MyApplication.getCurrentActivity().startActivity(new Intent(MyApplication.getCurrentActivity(), MemberActivity.class));
                                        }
                                    }).show();
                        }
                    }
                }else {
                    // A non-1 code from the check shows the server message and neither dialog nor
                    // share follows.
                    ToastUtils.showCenterToast(result.getMsg());
                }

            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }
    /**
     * Static, so shareMomentCheck can call it from inside its own callback without a presenter
     * instance. It posts only the moment id.
     */
    public static void shareZone(int type, int id) {

        NetworkMaster.getInstance().getCommonService().shareMoment(id, new ServiceCallback<BaseResp>() {

            @Override
            public void onSuccess(BaseResp result) {
                if (result.getCode() == 1) {
                    ToastUtils.showCenterToast("分享成功!");
                    // Only a successful share posts TYPE_ON_ZONE_SHARE_SUCCESS to subscribers of the
                    // default EventBus. The error branch posts nothing.
                    EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_ZONE_SHARE_SUCCESS));
                }else {
                    ToastUtils.showCenterToast(result.getMsg());
                }

            }

            @Override
            public void onError(ApiException e) {
                // Network or API errors toast errorInfo.error and post no event.
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

    /**
     * getZoneList, otherUserList, myList and myLikeList all answer through the same getZoneS and
     * getZoneF pair. The callback alone does not tell the view which source answered, so the
     * caller must track what it asked for. key, categoryId and page are forwarded unchanged.
     */
    public void getZoneList(String key, String categoryId, int page) {
        NetworkMaster.getInstance().getCommonService().memontList(key,categoryId,page, new ServiceCallback<BaseResp<List<ZoneBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<ZoneBean>> result) {
                if (result.getCode() == 1) {
                    // The list goes to the view as received, with no filtering, and may be empty
                    // or null.
                    iView.getZoneS(result.getData());
                } else {
                    iView.getZoneF(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.getZoneF(e.errorInfo.error);
            }
        });
    }

    /**
     * Same request shape as getZoneList, with userId placed ahead of key, categoryId and page.
     */
    public void otherUserList(int userId,String key,String categoryId,int page) {
        NetworkMaster.getInstance().getCommonService().otherUserList(userId,key,categoryId,page, new ServiceCallback<BaseResp<List<ZoneBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<ZoneBean>> result) {
                if (result.getCode() == 1) {
                    iView.getZoneS(result.getData());
                } else {
                    iView.getZoneF(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.getZoneF(e.errorInfo.error);
            }
        });
    }

    public void myList(String key,String categoryId,int page) {
        NetworkMaster.getInstance().getCommonService().myList(key,categoryId,page, new ServiceCallback<BaseResp<List<ZoneBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<ZoneBean>> result) {
                if (result.getCode() == 1) {
                    iView.getZoneS(result.getData());
                } else {
                    iView.getZoneF(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.getZoneF(e.errorInfo.error);
            }
        });
    }
    /**
     * Before the view sees the list, sets is_like to 1 on every returned item, whatever the server
     * sent in that field.
     */
    public void myLikeList(String key,String categoryId,int page) {
        NetworkMaster.getInstance().getCommonService().myLikeList(key,categoryId,page, new ServiceCallback<BaseResp<List<ZoneBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<ZoneBean>> result) {
                if (result.getCode() == 1) {
                    // isNotEmpty guards both null and empty data so the loop is skipped. The null
                    // or empty list is still passed to getZoneS.
                    if (ObjectUtil.isNotEmpty(result.getData())) {
                        for (ZoneBean data : result.getData()) {
                            data.is_like=1;
                        }
                    }
                    iView.getZoneS(result.getData());
                } else {
                    iView.getZoneF(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.getZoneF(e.errorInfo.error);
            }
        });
    }


    /**
     * Calls cancelCollect, and its response is typed as a list whose data is never read. collect
     * and calCollect share collectionS and collectionF, so the view learns only that a toggle
     * succeeded or failed, not which direction.
     */
    public void calCollect(int album_id) {
        NetworkMaster.getInstance().getCommonService().cancelCollect(album_id, new ServiceCallback<BaseResp<List<ZoneBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<ZoneBean>> result) {
                if (result.getCode()==1){
                    iView.collectionS();
                }else {
                    iView.collectionF(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.collectionF(e.errorInfo.error);
            }
        });
    }


    public void collect(int album_id) {
        NetworkMaster.getInstance().getCommonService().collect(album_id, new ServiceCallback<BaseResp<List<ZoneBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<ZoneBean>> result) {
                if (result.getCode()==1){
                    iView.collectionS();
                }else {
                    iView.collectionF(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.collectionF(e.errorInfo.error);
            }
        });
    }


    /**
     * like and cancelLike both report through likeS and likeF. The view must remember which one it
     * requested to know the resulting like state.
     */
    public void like(int album_id) {
        NetworkMaster.getInstance().getCommonService().like(album_id, new ServiceCallback<BaseResp<List<ZoneBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<ZoneBean>> result) {
                if (result.getCode()==1){
                    iView.likeS();
                }else {
                    iView.likeF(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.likeF(e.errorInfo.error);
            }
        });
    }

    public void cancelLike(int album_id) {
        NetworkMaster.getInstance().getCommonService().cancelLike(album_id, new ServiceCallback<BaseResp<List<ZoneBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<ZoneBean>> result) {
                if (result.getCode()==1){
                    iView.likeS();
                }else {
                    iView.likeF(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.likeF(e.errorInfo.error);
            }
        });
    }

    /**
     * Deletes an album by id. Code 1 calls delS with no data; otherwise delF receives the server
     * message or errorInfo.error.
     */
    public void delMine(int album_id) {
        NetworkMaster.getInstance().getCommonService().delMine(album_id, new ServiceCallback<BaseResp<List<ZoneBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<ZoneBean>> result) {
                if (result.getCode()==1){
                    iView.delS();
                }else {
                    iView.delF(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.delF(e.errorInfo.error);
            }
        });
    }

}
