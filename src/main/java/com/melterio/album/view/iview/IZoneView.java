/*
 * Callbacks for loading the zone list and for the collect, like and delete actions; the action
 * successes carry no data, and each failure gets a message.
 */
package com.melterio.album.view.iview;

import com.melterio.album.dto.ZoneBean;
import com.melterio.album.view.base.IBaseView;

import java.util.List;

public interface IZoneView extends IBaseView {

    void getZoneS(List<ZoneBean> zones);

    void getZoneF(String msg);

    void collectionS();

    void collectionF(String msg);

    void likeS();

    void likeF(String msg);

    void delS();

    void delF(String msg);
}
