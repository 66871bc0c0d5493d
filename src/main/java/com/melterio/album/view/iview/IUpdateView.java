/*
 * A single callback that hands the update bean to the screen so it can show its dialog.
 */
package com.melterio.album.view.iview;

import com.melterio.album.dto.UpdateBean;
import com.melterio.album.view.base.IBaseView;

public interface IUpdateView extends IBaseView {

    void showUpdateDialog(UpdateBean bean);
}
