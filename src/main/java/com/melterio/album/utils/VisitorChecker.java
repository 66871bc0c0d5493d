package com.melterio.album.utils;

import android.app.Activity;
import android.content.Intent;

import com.melterio.album.MyApplication;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.activity.LoginActivity;
import com.melterio.album.view.widgets.dialog.CommonDialog;

/**
 * Gate for actions a visitor (游客登录) may not take.
 */
public class VisitorChecker {

    /**
     * Set by LoginActivity on every login, true only for the visitor login; StoreUtils.clear()
     * (logout) drops it.
     */
    public static final String KEY_VISITOR = "isVisitor";

    /**
     * True when the stored login is a visitor's: the user is then asked to log in first, and the
     * caller drops the action.
     */
    public static boolean checkVisitor() {
        if (ConfigStorage.getInstance().getUserBean() == null || !(boolean) StoreUtils.get(KEY_VISITOR, false)) {
            return false;
        }
        Activity activity = MyApplication.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            ToastUtils.showCenterToast("请先登录");
            return true;
        }
        new CommonDialog.Builder(activity)
                .setTitle("提示")
                .setDesc("请先登录")
                .setButton("取消", "去登录")
                .setOnClickListener((dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        // The visitor's login is dropped, or the login screen would skip to home.
                        ConfigStorage.getInstance().saveUserBean(null);
                        StoreUtils.remove(KEY_VISITOR);
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                })
                .show();
        return true;
    }
}
