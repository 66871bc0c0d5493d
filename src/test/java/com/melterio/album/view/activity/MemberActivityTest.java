/*
 * Drives the membership screen under Robolectric against the test backend reached through
 * server(), checking the widgets, the stored orders and the cached user after each step. Each test
 * signs in its own mobile number and then opens the screen through open. open blocks until the
 * card list, the rules WebView and the reflected vipInfoBean field are all filled, so assertions
 * don't race the screen's asynchronous loads. A payment is started with pay, which returns the
 * newest dialog. In the WeChat test, the app's reply is simulated by building the pay entry
 * activity with a hand-made intent, and the server-side order is then marked paid under the
 * server's lock so the screen's polling can find it.
 */
package com.melterio.album.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import backend.Backend;
import backend.VipApi;

public class MemberActivityTest extends AppHarness {

    @Test
    public void profileTabOpensMembershipWithUserRulesAndAndroidCards() {
        Backend.User user = signIn("13800000010");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((View) withText(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        // The profile tab fills in asynchronously, so the shortcut icon may not exist right after
        // the click.
        waitUntil(() -> home.findViewById(R.id.iv_usually_0) != null);
        home.findViewById(R.id.iv_usually_0).performClick();
        // getNextStartedActivity pops the intent Home started, and the test reuses it to open the
        // screen with the same extras.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), next.getComponent().getClassName());

        MemberActivity member = open(next);
        assertEquals(user.nickname, text(member, R.id.tv_name));
        assertEquals(user.mobile, text(member, R.id.tv_phone));
        assertEquals("您还不是VIP会员", text(member, R.id.tv_vip_info));
        assertEquals("立即开通", text(member, R.id.tv_pay));
        RecyclerView cards = member.findViewById(R.id.rv_vip_list);
        // Three cards are laid out. withText needs an exact whole-text match, so the null result
        // only proves that no view's entire text is "198.00".
        assertEquals(3, cards.getChildCount());
        assertNotNull(withText(cards, "年卡"));
        assertNull(withText(cards, "198.00"));
        // The rules arrive as HTML loaded into the WebView, and the shadow records the data of the
        // last loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) member.findViewById(R.id.tv_vip_role)).getLastLoadDataWithBaseURL().data.contains("月卡 ¥18.00"));
        // A user with no orders has an empty history adapter.
        assertEquals(0, ((RecyclerView) member.findViewById(R.id.rv_history_list)).getAdapter().getItemCount());
    }

    @Test
    public void alipayLeavesTheOrderUnpaidAndTheUserNotVip() {
        Backend.User user = signIn("13800000011");
        MemberActivity member = open(new Intent());
        RecyclerView cards = member.findViewById(R.id.rv_vip_list);
        // Index 1 is the second card; the stored order below shows it is 季卡, priced ¥48.00 in the
        // sheet.
        cards.getChildAt(1).performClick();
        // No pay method is chosen, so the order's ALIPAY type shows the sheet's default.
        Dialog sheet = pay(member);
        assertEquals("¥48.00", ((TextView) sheet.findViewById(R.id.tv_pay_money)).getText().toString());
        sheet.findViewById(R.id.tv_pay_confirm).performClick();

        // The flow ends with the 支付失败 toast. The order is still created on the server but stays
        // unpaid, and neither the server user nor the cached user bean becomes VIP.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        VipApi.Order order = server().api(VipApi.class).lastOrder(user);
        assertEquals("季卡", order.card.name);
        assertEquals(VipApi.ALIPAY, order.payType);
        assertFalse(order.paid);
        assertFalse(user.isVip());
        assertEquals(0, ConfigStorage.getInstance().getUserBean().getUserinfo().getIs_vip());
        assertEquals("您还不是VIP会员", text(member, R.id.tv_vip_info));
    }

    @Test
    public void paidWechatOrderIsSeenByPollingAndShowsVip() {
        Backend.User user = signIn("13800000012");
        MemberActivity member = open(new Intent());
        // No card is clicked first; the history at the end (1个月, ¥18.0) shows the default card is
        // the one-month card.
        Dialog sheet = pay(member);
        sheet.findViewById(R.id.rb_pay_wx).performClick();
        sheet.findViewById(R.id.tv_pay_confirm).performClick();
        VipApi vip = server().api(VipApi.class);
        // Order creation is asynchronous, so the test waits for it to reach the server before
        // checking its type.
        waitUntil(() -> vip.lastOrder(user) != null);
        assertEquals(VipApi.WECHAT, vip.lastOrder(user).payType);
        assertFalse(user.isVip());

        // Creating the entry activity with errCode 0 delivers a successful pay response to the
        // app.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(0)).create();
        // Two seconds of real time pass, and the status text must still read non-VIP: the success
        // reply alone doesn't grant VIP while the server's order stays unpaid.
        long polled = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > polled);
        assertEquals("您还不是VIP会员", text(member, R.id.tv_vip_info));
        VipApi.Order order = vip.lastOrder(user);
        synchronized (server()) { // paid: the user's VIP runs the card's months from now
            Calendar end = Calendar.getInstance();
            // For the one-month card, months is 1, so the expiry is one calendar month from now,
            // stored in seconds by dividing milliseconds by 1000.
            end.add(Calendar.MONTH, order.card.months);
            user.vipExpire = end.getTimeInMillis() / 1000;
            order.paid = true;
            order.paytime = Backend.now();
            order.vipExpire = user.vipExpire;
        }
        // Only the screen's polling can reach the changed order, and it reports success with this
        // toast and sets the cached is_vip to 1.
        waitUntil(() -> "开通成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("尊贵的VIP，您的会员将于" + user.vipTime() + "到期", text(member, R.id.tv_vip_info));
        assertEquals(1, ConfigStorage.getInstance().getUserBean().getUserinfo().getIs_vip());

        // A fresh screen for a VIP user labels the pay button for renewal and lists the paid order
        // in its history.
        MemberActivity again = open(new Intent());
        assertEquals("立即续费", text(again, R.id.tv_pay));
        RecyclerView history = again.findViewById(R.id.rv_history_list);
        waitUntil(() -> history.getChildCount() == 1);
        assertNotNull(withText(history, "1个月"));
        assertNotNull(withText(history, "¥18.0"));
    }

    @Test
    public void historyShowsThePriceWhereTheDecimalSeparatorIsAComma() {
        Backend.User user = signIn("13800000014");
        // The order is created directly through the service with card 1 and the wechat type,
        // without going through the screen.
        Map<String, Object> order = new HashMap<>();
        order.put("card_id", 1);
        order.put("type", "wechat");
        call(cb -> service().orderPay(order, cb));
        synchronized (server()) {
            server().api(VipApi.class).lastOrder(user).paid = true;
        }
        Locale locale = Locale.getDefault();
        // Under GERMANY the default decimal separator is a comma, yet the history must still show
        // the price as ¥18.0 with a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            RecyclerView history = open(new Intent()).findViewById(R.id.rv_history_list);
            waitUntil(() -> history.getChildCount() == 1);
            assertNotNull(withText(history, "¥18.0"));
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails,
            // keeping later tests unaffected.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void visitorIsToldToLogInFirst() {
        Backend.User user = signIn("13800000013");
        // Setting this stored flag makes the app treat the signed-in user as a visitor.
        StoreUtils.put(VisitorChecker.KEY_VISITOR, true);
        MemberActivity member = open(new Intent());
        member.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "请先登录"));
        // The visitor gets the 请先登录 dialog instead of a pay sheet, and no order reaches the
        // server.
        assertNull(server().api(VipApi.class).lastOrder(user));
    }

    private MemberActivity open(Intent intent) {
        // setClass retargets the given intent, so both an empty intent and the one Home started
        // can be used here.
        intent.setClass(RuntimeEnvironment.getApplication(), MemberActivity.class);
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
        RecyclerView cards = member.findViewById(R.id.rv_vip_list);
        WebView rules = member.findViewById(R.id.tv_vip_role);
        // vipInfoBean is read by reflection. Waiting for it means the status text is read after
        // the server's VIP reply, not the layout's initial text.
        waitUntil(() -> cards.getChildCount() > 0 && shadowOf(rules).getLastLoadDataWithBaseURL() != null
                && ReflectionHelpers.getField(member, "vipInfoBean") != null);
        return member;
    }

    private static Dialog pay(MemberActivity member) {
        member.findViewById(R.id.tv_pay).performClick();
        // getLatestDialog returns the newest dialog shown, or null if none has been shown.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * What WeChat hands back to the pay entry after a payment (errCode 0 paid, -2 cancelled).
     */
    private static Intent wechatPayResult(int errCode) {
        // errCode is the only response field the pay entry is fed here.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras that the SDK reads back on the
        // receiving side.
        resp.toBundle(extras);
        intent.putExtras(extras);
        // The remaining extras are the fields the SDK reads from an incoming intent before it
        // turns the intent into a response.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_sdkVersion", 1);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", a.a(null, 1, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", 5);
        return intent;
    }

    /**
     * Returns the text of the TextView with this id; a view of any other type fails the cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first in pre-order and returns the first TextView whose whole text equals the
     * given string, or null if none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
