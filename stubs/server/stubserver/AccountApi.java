// Stands in for the platform's account service: login, token refresh, SMS codes (the code is
// returned in the answer instead of being texted), registration, password reset, profile, orgs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Random;

import static stubserver.Store.find;
import static stubserver.Store.list;
import static stubserver.Store.str;

class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.route("api/account/login", AccountApi::login);
        s.route("api/account/retoken", AccountApi::retoken);
        s.route("api/account/regcode", r -> sendCode(r, "reg"));
        s.route("api/account/forgetcode", r -> sendCode(r, "forget"));
        s.route("api/account/register", AccountApi::registerUser);
        s.route("api/account/resetpwd", AccountApi::resetPassword);
        s.route("api/account/info", AccountApi::info);
        s.route("api/org/list", AccountApi::orgs);
    }

    /** name = phone or login name, password, client_id. */
    static Object login(StubServer.Req r) {
        // The client_id parameter named above is never read here, so any client gets tokens.
        JsonObject user = r.store.userByPhone(r.p("name"));
        if (user == null) {
            user = find(r.store.users, "loginName", r.p("name"));
        }
        if (user == null || !str(user, "password").equals(r.p("password"))) {
            throw new StubServer.Fail(400, "账号或密码不正确");
        }
        return r.store.issueTokens(user);
    }

    /** refresh_token, client_id: a new token pair; the old refresh token is used up. */
    static Object retoken(StubServer.Req r) {
        Object[] t = r.store.refreshTokens.remove(r.p("refresh_token"));
        if (t == null || (Long) t[1] < System.currentTimeMillis()) {
            // not 401: that status is kept for a refused access token
            throw new StubServer.Fail(400, "登录信息已失效，请重新登录");
        }
        return r.store.issueTokens(find(r.store.users, "id", (String) t[0]));
    }

    static Object sendCode(StubServer.Req r, String purpose) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.Fail(400, "请输入正确手机号");
        }
        boolean known = r.store.userByPhone(phone) != null;
        if (purpose.equals("reg") && known) {
            throw new StubServer.Fail(400, "该手机号已注册");
        }
        if (purpose.equals("forget") && !known) {
            throw new StubServer.Fail(400, "该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        r.store.codes.put(purpose + ":" + phone, code);
        return code;
    }

    private static void useCode(StubServer.Req r, String purpose) {
        String key = purpose + ":" + r.p("phone");
        if (r.p("regCode").isEmpty() || !r.p("regCode").equals(r.store.codes.get(key))) {
            throw new StubServer.Fail(400, "验证码错误");
        }
        r.store.codes.remove(key);
    }

    private static void checkPassword(String password) {
        if (!password.matches("[0-9a-zA-Z]{6,20}")) {
            throw new StubServer.Fail(400, "密码格式错误，支持6-20位数字字母组合");
        }
    }

    /** phone, password, repassword, regCode, inOrganiza (org id or ""). */
    static Object registerUser(StubServer.Req r) {
        String phone = r.p("phone");
        if (r.store.userByPhone(phone) != null) {
            throw new StubServer.Fail(400, "该手机号已注册");
        }
        checkPassword(r.p("password"));
        if (!r.p("password").equals(r.p("repassword"))) {
            throw new StubServer.Fail(400, "两次密码不一致");
        }
        String org = r.p("inOrganiza");
        if (!org.isEmpty() && find(r.store.orgs, "id", org) == null) {
            throw new StubServer.Fail(400, "机构不存在");
        }
        useCode(r, "reg");
        JsonObject user = new JsonObject();
        user.addProperty("id", r.store.newId("u"));
        user.addProperty("phone", phone);
        user.addProperty("password", r.p("password"));
        user.addProperty("loginName", phone);
        user.addProperty("avatar", "/avatar/default.png");
        user.addProperty("inOrganiza", org);
        r.store.users.add(user);
        return str(user, "id");
    }

    /** phone, password, regCode. */
    static Object resetPassword(StubServer.Req r) {
        JsonObject user = r.store.userByPhone(r.p("phone"));
        if (user == null) {
            throw new StubServer.Fail(400, "该手机号未注册");
        }
        checkPassword(r.p("password"));
        useCode(r, "forget");
        user.addProperty("password", r.p("password"));
        return "密码重置成功";
    }

    static Object info(StubServer.Req r) {
        JsonObject user = r.login();
        JsonObject org = find(r.store.orgs, "id", str(user, "inOrganiza"));
        JsonObject o = new JsonObject();
        o.addProperty("loginName", str(user, "loginName"));
        o.addProperty("avatar", str(user, "avatar"));
        o.addProperty("inOrganiza", str(user, "inOrganiza"));
        o.addProperty("inOrganizaName", str(org, "name"));
        return o;
    }

    /** name: part of the org name; absent = all orgs. */
    static Object orgs(StubServer.Req r) {
        String name = r.p("name").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject org : list(r.store.orgs)) {
            if (str(org, "name").toLowerCase(Locale.ROOT).contains(name)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(org, "id"));
                o.addProperty("name", str(org, "name"));
                o.addProperty("logoUrl", str(org, "logoUrl"));
                out.add(o);
            }
        }
        return out;
    }
}
