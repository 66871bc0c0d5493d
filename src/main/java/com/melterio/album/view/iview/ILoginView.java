package com.melterio.album.view.iview;

import com.melterio.album.dto.LoginBean;
import com.melterio.album.view.base.IBaseView;

public interface ILoginView extends IBaseView {

    /**
     * isVisitor is true only for the visitor login.
     */
    void loginSuccess(boolean isVisitor, LoginBean bean);

    void loginFail(String msg);
}
