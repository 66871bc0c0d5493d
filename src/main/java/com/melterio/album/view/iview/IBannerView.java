/*
 * Callbacks for a banner request: the loaded banner list on success, a message on failure.
 */
package com.melterio.album.view.iview;

import com.melterio.album.dto.BannerBean;
import com.melterio.album.view.base.IBaseView;

import java.util.List;

public interface IBannerView extends IBaseView {

    void getBannerSuccess(List<BannerBean> banners);

    void getBannerFail(String msg);
}
