package com.melterio.album.view.iview;

import android.widget.TextView;

import com.melterio.album.view.base.IBaseView;

import java.util.Map;

public interface IUserView extends IBaseView {

    void clearUserSuccess();

    void clearUserFail(String msg);

    /**
     * ok: the name is free, and text is the name; otherwise text is the reason. map and tv are
     * what the caller passed to checkNickName (may be null).
     */
    void hasNickName(boolean ok, String text, Map<String, Object> map, TextView tv);

    void changeNameSuccess(boolean success, String nickname);

    /**
     * msg is the avatar URL on success, the reason otherwise.
     */
    void updateAvatarSuccess(boolean success, String msg);
}
