package com.melterio.album.view.iview;

import android.widget.TextView;

import com.melterio.album.view.base.IBaseView;

public interface ISmsView extends IBaseView {

    /**
     * sendBtn is the button handed to SendSmsPresenter.sendSMS, or null.
     */
    void sendSmsSuccess(TextView sendBtn);

    void sendSmsFail(String msg);

    void checkSmsSuccess();

    void checkSmsFail(String msg);
}
