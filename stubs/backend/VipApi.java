// The backend replacement (see Backend): VIP. The user's VIP state and album allowance
// (/api/user/vipInfo), the rules (/api/index/MembershipRules), the cards, orders and payment
// history (/api/pay/*). Nothing here marks an order paid: only test code does (MemberActivityTest).
package backend;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.now;
import static backend.Backend.ok;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VipApi {

    /**
     * The albums a user may create without VIP, and with.
     */
    public static final int FREE_ALBUMS = 5;
    public static final int VIP_ALBUMS = 1000;
    public static final String ANDROID = "安卓";
    public static final int ALIPAY = 1;
    public static final int WECHAT = 2;

    public static class Card {
        public final int id;
        public final String name;
        public final String money;
        public final String oldMoney;
        public final String os;
        public final int months;

        Card(int id, String name, String money, String oldMoney, String os, int months) {
            this.id = id;
            this.name = name;
            this.money = money;
            this.oldMoney = oldMoney;
            this.os = os;
            this.months = months;
        }
    }

    public static class Order {
        public final int id;
        public final String no;
        public final int userId;
        public final Card card;
        public final int payType;
        public final long createtime = now();
        public boolean paid;
        public long paytime;
        /**
         * The user's VIP end after this payment (Unix seconds).
         */
        public long vipExpire;

        Order(int id, int userId, Card card, int payType) {
            this.id = id;
            this.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", id);
            this.userId = userId;
            this.card = card;
            this.payType = payType;
        }
    }

    private final Backend server;
    private final List<Card> cards = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();

    VipApi(Backend server) {
        this.server = server;
        server.route("/api/user/vipInfo", true, this::vipInfo);
        server.route("/api/index/MembershipRules", true, c -> ok("操作成功", rules()));
        server.route("/api/pay/vipcard", true, this::vipCards);
        server.route("/api/pay/history", true, this::history);
        server.route("/api/pay/orderPay", true, this::orderPay);
        addCard("月卡", "18.00", "30.00", ANDROID, 1);
        addCard("季卡", "48.00", "90.00", ANDROID, 3);
        addCard("年卡", "168.00", "360.00", ANDROID, 12);
        addCard("年卡", "198.00", "360.00", "苹果", 12);
    }

    public int albumLimit(Backend.User user) {
        return user.isVip() ? VIP_ALBUMS : FREE_ALBUMS;
    }

    /**
     * The albums the user may still create (all the user's albums count, the recycle bin's too):
     * vipInfo's album_count.
     */
    public int albumsLeft(Backend.User user) {
        synchronized (server) {
            return Math.max(0, albumLimit(user) - server.api(AlbumApi.class).albums(user).size());
        }
    }

    private Card addCard(String name, String money, String oldMoney, String os, int months) {
        synchronized (server) {
            Card card = new Card(cards.size() + 1, name, money, oldMoney, os, months);
            cards.add(card);
            return card;
        }
    }

    /**
     * Test hook: the user's newest order, or null.
     */
    public Order lastOrder(Backend.User user) {
        synchronized (server) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (orders.get(i).userId == user.id) {
                    return orders.get(i);
                }
            }
            return null;
        }
    }

    private Object vipInfo(Backend.Call c) {
        Backend.User user = c.user();
        return ok("操作成功", map("is_vip", user.isVip() ? 1 : 0, "vip_time", user.vipTime(), "album_count", albumsLeft(user)));
    }

    private String rules() {
        StringBuilder prices = new StringBuilder();
        for (Card card : cards) {
            if (ANDROID.equals(card.os)) {
                prices.append(prices.length() == 0 ? "" : "，").append(card.name).append(" ¥").append(card.money)
                        .append("（").append(card.months).append("个月）");
            }
        }
        return "<p>1. 免费用户可创建" + FREE_ALBUMS + "个图册，每个图册最多上传10张图片，封面带水印。</p>"
                + "<p>2. VIP会员可创建" + VIP_ALBUMS + "个图册，每个图册最多上传300张图片，封面无水印，"
                + "可使用VIP背景、查看图册浏览统计。</p>"
                + "<p>3. 会员价格：" + prices + "。</p>"
                + "<p>4. 续费时会员期限从原到期日起顺延；到期后恢复为免费用户，已创建的图册不受影响。</p>"
                + "<p>5. 会员为虚拟服务，开通后不支持退款。</p>";
    }

    private Object vipCards(Backend.Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card card : cards) {
            list.add(map("id", card.id, "name", card.name, "money", card.money, "old_money", card.oldMoney,
                    "os", card.os, "month", card.months));
        }
        return ok("操作成功", map("card", list));
    }

    /**
     * The user's paid orders, newest first, by page / limit.
     */
    private Object history(Backend.Call c) {
        Backend.User user = c.user();
        List<Order> paid = new ArrayList<>();
        for (Order order : orders) {
            if (order.userId == user.id && order.paid) {
                paid.add(0, order);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : c.paged(paid, 10)) {
            list.add(map("id", o.id, "user_id", o.userId, "order_no", o.no, "pay_type", o.payType,
                    "order_price", o.card.money, "month", o.card.months, "paytime", o.paytime,
                    "paytime_text", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.paytime * 1000)),
                    "vip_expire_time_text", new SimpleDateFormat("yyyy-MM-dd").format(new Date(o.vipExpire * 1000)),
                    "user", map("id", user.id, "nickname", user.nickname, "mobile", user.mobile)));
        }
        return ok("操作成功", list);
    }

    /**
     * A new unpaid order; data is Alipay's order string or WeChat's pay parameters as JSON text.
     */
    private Object orderPay(Backend.Call c) {
        Backend.User user = c.user();
        Card card = null;
        for (Card each : cards) {
            if (each.id == c.intParam("card_id", 0) && ANDROID.equals(each.os)) {
                card = each;
            }
        }
        if (card == null) {
            return fail("会员卡不存在");
        }
        String type = c.param("type");
        if (!"alipay".equals(type) && !"wechat".equals(type)) {
            return fail("请选择支付方式");
        }
        Order order = new Order(orders.size() + 1, user.id, card, "alipay".equals(type) ? ALIPAY : WECHAT);
        orders.add(order);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        if (order.payType == ALIPAY) {
            String content = gson.toJson(map("out_trade_no", order.no, "total_amount", card.money,
                    "subject", "VIP会员-" + card.name, "product_code", "QUICK_MSECURITY_PAY"));
            // The order string has a fixed app_id and no sign parameter, unlike Alipay's app
            // payment, which takes only an order string signed with the merchant's RSA2 key.
            return ok("下单成功", "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + URLEncoder.encode(content, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), StandardCharsets.UTF_8)
                    + "&version=1.0");
        }
        // These pay parameters hold fixed appid and partnerid values, a prepayid made from the
        // order number and no sign field, unlike WeChat Pay's app payment, which needs a prepay id
        // issued by WeChat and signed parameters.
        return ok("下单成功", gson.toJson(map("appid", "YOUR_WX_APP_ID", "partnerid", "YOUR_WX_MCH_ID",
                "prepayid", "wx" + order.no, "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(order.createtime))));
    }
}
