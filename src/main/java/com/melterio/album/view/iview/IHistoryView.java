/*
 * Callbacks for a watermark history request: the S method gets the loaded list, the F method a
 * message.
 */
package com.melterio.album.view.iview;

import com.melterio.album.dto.WaterMarkHistory;
import com.melterio.album.view.base.IBaseView;

import java.util.List;

public interface IHistoryView extends IBaseView {

    void getWatermarkHistoryS(List<WaterMarkHistory> list);

    void getWatermarkHistoryF(String msg);
}
