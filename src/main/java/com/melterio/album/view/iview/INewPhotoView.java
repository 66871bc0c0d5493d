/*
 * Declares the callbacks a new-album screen receives from its requests: categories, file upload
 * with progress, saving, per detail, backgrounds, intro and remark lists and their deletion,
 * orders and VIP info. Each request has a success method carrying its result and a fail method
 * taking only a message.
 */
package com.melterio.album.view.iview;

import com.melterio.album.dto.AddOrderBean;
import com.melterio.album.dto.BackGroundBean;
import com.melterio.album.dto.BackGroundListBean;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.NewGalleryBean;
import com.melterio.album.dto.NewPhotoBean;
import com.melterio.album.dto.VipInfoBean;
import com.melterio.album.view.base.IBaseView;

import java.util.List;

public interface INewPhotoView extends IBaseView {

    void classSuccess(List<NewPhotoBean> list);

    void classFail(String msg);

    /**
     * Called off the main thread, whenever the bean's whole-percent progress changes.
     */
    void uploadProcess(int seq, NewGalleryBean bean, boolean isCompile);

    void uploadFileSuccess(int seq, NewGalleryBean bean, boolean isCompile, int count);

    /**
     * Carries no seq or bean, so this call alone cannot tell the screen which file failed.
     */
    void uploadFileFail(String msg);

    /**
     * albumId: the saved album's id.
     */
    void newSaveSuccess(String albumId);

    void newSaveFail(String msg);

    void getPerDetail(ListData data);

    void getPerDetailFail(String msg);

    void backGroundSuccess(List<NewPhotoBean> list);

    void backGroundFail(String msg);

    void backGroundListSuccess(List<BackGroundListBean> list);

    void backGroundListFail(String msg);

    void introSuccess(List<String> list);

    void introFail(String msg);

    void remarkSuccess(List<String> list);

    void remarkFail(String msg);

    void addOrderSuccess(AddOrderBean bean);

    void addOrderFail(String msg);

    void photoVipSuccess(VipInfoBean bean);

    void photoVipFail(String msg);

    /**
     * Success is reported with a message string rather than with the updated list.
     */
    void deleteIntroSuccess(String msg);

    void deleteIntroFail(String msg);

    void deleteRemarkSuccess(String msg);

    void deleteRemarkFail(String msg);

    /**
     * Takes one bean, unlike backGroundListSuccess, which takes a list.
     */
    void getBackgroundS(BackGroundBean bean);

    void getBackgroundF(String msg);
}
