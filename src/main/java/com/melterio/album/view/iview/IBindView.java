/*
 * Adds account binding and password change results to the SMS callbacks inherited from ISmsView.
 */
package com.melterio.album.view.iview;

import com.melterio.album.dto.LoginBean;

public interface IBindView extends ISmsView {

    void bindSuccess(LoginBean bean);

    void bindFail(String msg);

    void changePsdSuccess();

    void changePsdFail(String msg);
}
