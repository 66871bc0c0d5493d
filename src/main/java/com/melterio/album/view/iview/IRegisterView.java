/*
 * Adds registration and change results to the SMS callbacks inherited from ISmsView; each failure
 * gets a message.
 */
package com.melterio.album.view.iview;

import com.melterio.album.dto.LoginBean;

public interface IRegisterView extends ISmsView {

    void registerSuccess(LoginBean bean);

    void registerFail(String msg);

    void changeSuccess(String msg);

    void changeFail(String msg);
}
