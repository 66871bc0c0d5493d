// The backend replacement (see Backend): accounts, sign-in and SMS codes, /api/user/* and /api/sms/*.
// The SMS gateway stand-in prints each code it "sends"; tests read it with lastCode(mobile).
package backend;

import static backend.Backend.empty;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AccountApi {

    private static final long CODE_LIFE = 10 * 60 * 1000L;

    private static class Code {
        final String code;
        final long sent = System.currentTimeMillis();

        Code(String code) {
            this.code = code;
        }
    }

    private final Backend server;
    private final Random random = new Random();
    /**
     * mobile + "|" + event → the code sent last.
     */
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();

    AccountApi(Backend server) {
        this.server = server;
        server.route("/api/user/login", false, this::login);
        server.route("/api/user/loginSms", false, this::loginSms);
        server.route("/api/user/loginVisitor", false, this::loginVisitor);
        server.route("/api/user/loginWx", false, this::loginWx);
        server.route("/api/user/register", false, this::register);
        server.route("/api/user/registerWx", false, this::registerWx);
        server.route("/api/user/hasNickName", false, this::hasNickName);
        server.route("/api/user/changenickName", true, this::changeNickname);
        server.route("/api/user/updateAvatar", true, this::updateAvatar);
        server.route("/api/user/logout", true, this::logout);
        server.route("/api/user/clearUser", true, this::clearUser);
        server.route("/api/user/changePsd", false, this::changePassword);
        server.route("/api/user/changePhone", false, this::changePhone);
        server.route("/api/sms/getSmsCode", false, this::sendCode);
        server.route("/api/sms/checkSmsCode", false, this::checkCode);
    }

    /**
     * The code the SMS gateway last sent to that number, or null.
     */
    public String lastCode(String mobile) {
        synchronized (server) {
            return lastCodes.get(mobile);
        }
    }

    /**
     * {userinfo: {...}} with a new token.
     */
    public Map<String, Object> loginBean(Backend.User user) {
        String token = server.signIn(user);
        return map("userinfo", map("id", user.id, "user_id", user.id, "username", user.nickname,
                "nickname", user.nickname, "mobile", user.mobile, "avatar", user.avatar,
                "is_vip", user.isVip() ? 1 : 0, "vip_time", user.vipTime(), "is_visitor", user.visitor ? 1 : 0,
                "token", token, "createtime", user.createtime, "expires_in", Backend.TOKEN_LIFE / 1000));
    }

    private Object login(Backend.Call c) {
        String mobile = c.param("mobile") != null ? c.param("mobile") : c.param("account");
        String password = c.param("password");
        if (empty(mobile)) {
            return fail("请输入手机号");
        }
        if (empty(password)) {
            return fail("请输入密码");
        }
        Backend.User user = server.userByMobile(mobile.trim());
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!user.checkPassword(password)) {
            return fail("密码错误");
        }
        return ok("登录成功", loginBean(user));
    }

    private Object loginSms(Backend.Call c) {
        String mobile = c.param("mobile");
        Backend.User user = server.userByMobile(mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!useCode(mobile, "mobilelogin", c.param("captcha") != null ? c.param("captcha") : c.param("code"))) {
            return fail("验证码错误");
        }
        return ok("登录成功", loginBean(user));
    }

    private Object loginVisitor(Backend.Call c) {
        Backend.User user = server.newUser();
        user.visitor = true;
        user.nickname = "游客" + user.id;
        return ok("登录成功", loginBean(user));
    }

    private Object loginWx(Backend.Call c) {
        if (empty(c.param("wx_unionid"))) {
            return fail("微信授权失败");
        }
        Backend.User user = server.userByUnionid(c.param("wx_unionid"));
        if (user == null) {
            return fail("请先绑定手机号");
        }
        return ok("登录成功", loginBean(user));
    }

    private Object register(Backend.Call c) {
        String mobile = c.param("mobile");
        String nickname = c.param("username");
        if (empty(mobile)) {
            return fail("请输入手机号");
        }
        if (empty(c.param("password"))) {
            return fail("请输入密码");
        }
        if (empty(nickname)) {
            return fail("请输入昵称");
        }
        if (server.userByMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        if (server.userByNickname(nickname) != null) {
            return fail("该昵称已被使用");
        }
        if (!useCode(mobile, "register", c.param("code"))) {
            return fail("验证码错误");
        }
        Backend.User user = server.newUser();
        user.mobile = mobile;
        user.nickname = nickname;
        user.avatar = c.param("avatar") == null ? "" : c.param("avatar");
        user.setPassword(c.param("password"));
        server.dropToken(c.param("token"));
        return ok("注册成功", loginBean(user));
    }

    private Object registerWx(Backend.Call c) {
        String mobile = c.param("mobile");
        String unionid = c.param("wx_unionid");
        if (empty(unionid)) {
            return fail("微信授权失败");
        }
        if (!useCode(mobile, "thirdregister", c.param("code"))) {
            return fail("验证码错误");
        }
        Backend.User user = server.userByMobile(mobile);
        if (user == null) {
            user = server.newUser();
            user.mobile = mobile;
            String nickname = empty(c.param("username")) ? "用户" + user.id : c.param("username");
            user.nickname = server.userByNickname(nickname) == null ? nickname : nickname + user.id;
            user.avatar = c.param("avatar") == null ? "" : c.param("avatar");
        }
        user.wxUnionid = unionid;
        return ok("绑定成功", loginBean(user));
    }

    private Object hasNickName(Backend.Call c) {
        String nickname = c.param("nickname");
        if (empty(nickname)) {
            return fail("请输入昵称");
        }
        if (server.userByNickname(nickname.trim()) != null) {
            return ok("该昵称已被使用", map("can", "0"));
        }
        return ok("昵称可以使用", map("can", "1"));
    }

    private Object changeNickname(Backend.Call c) {
        Backend.User user = c.user();
        String nickname = c.param("nickname");
        if (empty(nickname)) {
            return fail("请输入昵称");
        }
        Backend.User owner = server.userByNickname(nickname.trim());
        if (owner != null && owner != user) {
            return fail("该昵称已被使用");
        }
        user.nickname = nickname.trim();
        return ok("修改成功", null);
    }

    private Object updateAvatar(Backend.Call c) {
        Backend.User user = c.user();
        if (empty(c.param("avatar"))) {
            return fail("请上传头像");
        }
        user.avatar = c.param("avatar");
        return ok("修改成功", null);
    }

    private Object logout(Backend.Call c) {
        c.user();
        server.dropToken(c.token());
        return ok("退出成功", null);
    }

    private Object clearUser(Backend.Call c) {
        server.deleteUser(c.user());
        return ok("注销成功", null);
    }

    private Object changePassword(Backend.Call c) {
        String mobile = c.param("mobile");
        Backend.User user = server.userByMobile(mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (empty(c.param("newpassword"))) {
            return fail("请输入新密码");
        }
        if (!useCode(mobile, "resetpwd", c.param("captcha"))) {
            return fail("验证码错误");
        }
        user.setPassword(c.param("newpassword"));
        return ok("密码修改成功", null);
    }

    private Object changePhone(Backend.Call c) {
        String oldMobile = c.param("oldmobile");
        String mobile = c.param("mobile");
        Backend.User user = server.userByMobile(oldMobile);
        if (user == null) {
            return fail("原手机号未注册");
        }
        if (empty(mobile)) {
            return fail("请输入新手机号");
        }
        if (server.userByMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        if (!codeMatches(oldMobile, "changemobile", c.param("oldcaptcha"))) {
            return fail("原手机号验证码错误");
        }
        if (!useCode(mobile, "changenewmobile", c.param("captcha"))) {
            return fail("新手机号验证码错误");
        }
        useCode(oldMobile, "changemobile", c.param("oldcaptcha"));
        user.mobile = mobile;
        return ok("手机号修改成功", null);
    }

    private Object sendCode(Backend.Call c) {
        String mobile = c.param("mobile");
        String event = c.param("event");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        boolean registered = server.userByMobile(mobile) != null;
        switch (event == null ? "" : event) {
            case "register":
            case "changenewmobile":
                if (registered) {
                    return fail("该手机号已注册");
                }
                break;
            case "mobilelogin":
            case "resetpwd":
            case "changemobile":
                if (!registered) {
                    return fail("该手机号未注册");
                }
                break;
            case "thirdregister":
                break;
            default:
                return fail("不支持的短信类型");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile + "|" + event, new Code(code));
        lastCodes.put(mobile, code);
        System.out.println("[sms] to " + mobile + " (" + event + "): 您的验证码是" + code + "，10分钟内有效。");
        return ok("发送成功", null);
    }

    private Object checkCode(Backend.Call c) {
        String mobile = c.param("mobile");
        if (!codeMatches(mobile, c.param("event"), c.param("captcha"))) {
            return fail("验证码错误");
        }
        if ("register".equals(c.param("event"))) {
            return ok("验证成功", map("userinfo", map("mobile", mobile, "token", server.pendingToken())));
        }
        return ok("验证成功", null);
    }

    private boolean codeMatches(String mobile, String event, String code) {
        Code sent = codes.get(mobile + "|" + event);
        return sent != null && code != null && sent.code.equals(code.trim())
                && System.currentTimeMillis() - sent.sent < CODE_LIFE;
    }

    /**
     * Checks the code and, when it matches, spends it.
     */
    private boolean useCode(String mobile, String event, String code) {
        if (!codeMatches(mobile, event, code)) {
            return false;
        }
        codes.remove(mobile + "|" + event);
        return true;
    }
}
