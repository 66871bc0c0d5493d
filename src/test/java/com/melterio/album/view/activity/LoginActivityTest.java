package com.melterio.album.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.utils.VisitorChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

public class LoginActivityTest extends AppHarness {

    @Test
    public void passwordLoginOpensHome() {
        Backend.User user = server().newUser();
        user.mobile = "13800000002";
        user.setPassword("secret1");

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(user.mobile);
        ((EditText) activity.findViewById(R.id.et_login_psd)).setText("secret1");
        activity.findViewById(R.id.iv_check).performClick();
        waitUntil(() -> true);
        activity.findViewById(R.id.login_user).performClick();

        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(user.id, ConfigStorage.getInstance().getUid());
        assertFalse(ConfigStorage.getInstance().getToken().isEmpty());
        assertFalse((boolean) StoreUtils.get(VisitorChecker.KEY_VISITOR, true));
        SharedPreferences sp = activity.getSharedPreferences("spname", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("isCheckedProtocol", false) && sp.getBoolean("is_first", false));
    }
}
