// Stands in for the platform's order service and the payment gateway. Orders are kept per user;
// free orders are completed at once (status 5) and enrol the user. The gateway is a billing
// stand-in: its pay page takes no payment, so paid-for orders stay unpaid (status 1).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.Store.arr;
import static stubserver.Store.integer;
import static stubserver.Store.list;
import static stubserver.Store.num;
import static stubserver.Store.str;

class OrderApi {

    static final int UNPAID = 1, PAID = 5, CANCELLED = 9;

    static void register(StubServer s) {
        s.route("api/order/course", OrderApi::courseOrder);
        s.route("api/order/subject/query", OrderApi::subjectQuery);
        s.route("api/order/subject/save", OrderApi::subjectSave);
        s.route("api/order/train/query", OrderApi::trainQuery);
        s.route("api/order/train/save", OrderApi::trainSave);
        s.route("api/order/list", OrderApi::myOrders);
        s.route("api/order/cancel", OrderApi::cancel);
        s.route("api/pay/mobile", OrderApi::mobilePay);
        s.route("pay/page", OrderApi::payPage);
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Creates an order for the courses; a free one is paid at once and enrols the user. */
    static JsonObject createOrder(StubServer.Req r, JsonObject user, String name, List<String> ocIds, double total) {
        JsonObject first = r.store.course(ocIds.get(0));
        JsonObject o = new JsonObject();
        o.addProperty("id", r.store.newId("o"));
        o.addProperty("userId", str(user, "id"));
        o.addProperty("status", total > 0 ? UNPAID : PAID);
        o.addProperty("orderName", name);
        o.addProperty("pictureUrl", str(first, "pictureUrl"));
        o.addProperty("orderTime", Store.now());
        o.addProperty("courseTeachers", Store.teacherNames(first));
        o.addProperty("total", money(total));
        o.addProperty("personNum", integer(first, "enrollTimes"));
        JsonArray ids = new JsonArray();
        for (String id : ocIds) {
            ids.add(id);
        }
        o.add("ocIds", ids);
        r.store.orders.add(o);
        if (total <= 0) {
            for (String id : ocIds) {
                r.store.enrol(user, id);
            }
        }
        return o;
    }

    /** refId = ocId, courseName, accountName, total: {isPay, orderId}. */
    static Object courseOrder(StubServer.Req r) {
        JsonObject user = r.login();
        JsonObject c = HomeApi.course(r.store, r.p("refId"));
        JsonObject result = new JsonObject();
        if (r.store.studyOf(user, str(c, "ocId")) != null) {
            result.addProperty("isPay", true);
            result.addProperty("orderId", "");
            return result;
        }
        JsonObject order = null;
        for (JsonObject o : list(r.store.orders)) {
            if (str(o, "userId").equals(str(user, "id")) && integer(o, "status") == UNPAID
                    && arr(o, "ocIds").size() == 1 && str(c, "ocId").equals(arr(o, "ocIds").get(0).getAsString())) {
                order = o;
            }
        }
        if (order == null) {
            String name = r.p("courseName").isEmpty() ? str(c, "name") : r.p("courseName");
            // In this stub, the accountName and total parameters are not read; the order's price
            // comes from the course's ocPrice.
            order = createOrder(r, user, name, Arrays.asList(str(c, "ocId")), num(c, "ocPrice"));
        }
        result.addProperty("isPay", integer(order, "status") == PAID);
        result.addProperty("orderId", str(order, "id"));
        return result;
    }

    static JsonObject subject(StubServer.Req r) {
        JsonObject sub = Store.find(r.store.subjects, "id", r.p("subjectId"));
        if (sub == null) {
            throw new StubServer.Fail(404, "专题不存在");
        }
        return sub;
    }

    /** subjectId: its courses, which ones the user (if any) has, and the price of the rest. */
    static Object subjectQuery(StubServer.Req r) {
        JsonObject user = r.user();
        JsonObject sub = subject(r);
        JsonArray items = new JsonArray();
        double rest = 0;
        for (JsonObject c : courses(r, arr(sub, "ocIds"))) {
            boolean buy = user != null && r.store.studyOf(user, str(c, "ocId")) != null;
            JsonObject course = new JsonObject();
            course.addProperty("id", str(c, "ocId"));
            course.addProperty("title", str(c, "title"));
            JsonObject item = new JsonObject();
            item.addProperty("ocId", str(c, "ocId"));
            item.addProperty("buy", buy);
            item.addProperty("price", num(c, "ocPrice"));
            item.addProperty("picturUrl", str(c, "pictureUrl"));
            item.add("ocourse", course);
            items.add(item);
            rest += buy ? 0 : num(c, "ocPrice");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(sub, "id"));
        o.addProperty("name", str(sub, "name"));
        o.addProperty("showPrice", money(rest));
        o.add("items", items);
        return o;
    }

    /** subjectId: an order for the courses not yet bought; status 5 when nothing is left to pay. */
    static Object subjectSave(StubServer.Req r) {
        JsonObject user = r.login();
        JsonObject sub = subject(r);
        List<String> rest = new ArrayList<>();
        double total = 0;
        for (JsonObject c : courses(r, arr(sub, "ocIds"))) {
            if (r.store.studyOf(user, str(c, "ocId")) == null) {
                rest.add(str(c, "ocId"));
                total += num(c, "ocPrice");
            }
        }
        return saveResult(rest.isEmpty() ? null : of(createOrder(r, user, str(sub, "name"), rest, total), "subject", sub), str(sub, "name"));
    }

    /** Marks the order as bought for the training ("train") or subject; once paid, the user has it. */
    static JsonObject of(JsonObject order, String type, JsonObject ref) {
        order.addProperty("type", type);
        order.addProperty("refId", str(ref, "id"));
        return order;
    }

    static JsonObject saveResult(JsonObject order, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(order, "id"));
        o.addProperty("status", order == null ? PAID : integer(order, "status"));
        o.addProperty("total", num(order, "total"));
        o.addProperty("orderName", name);
        return o;
    }

    static List<JsonObject> courses(StubServer.Req r, JsonArray ocIds) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < ocIds.size(); i++) {
            JsonObject c = r.store.course(ocIds.get(i).getAsString());
            if (c != null) {
                out.add(c);
            }
        }
        return out;
    }

    /** trainId: {"ocourses": ids of its courses the user has, joined by "|"}. */
    static Object trainQuery(StubServer.Req r) {
        JsonObject user = r.login();
        JsonObject t = HomeApi.training(r.store, r.p("trainId"));
        StringBuilder bought = new StringBuilder();
        for (JsonObject item : list(arr(t, "items"))) {
            if (r.store.studyOf(user, str(item, "ocId")) != null) {
                bought.append(bought.length() == 0 ? "" : "|").append(str(item, "ocId"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("ocourses", bought.toString());
        return o;
    }

    /**
     * trainId, detail = chosen course ids joined by ",". Taking every course of the training costs the
     * sum of showPrice, a part of them the sum of showOldPrice (as the order page counts).
     */
    static Object trainSave(StubServer.Req r) {
        JsonObject user = r.login();
        JsonObject t = HomeApi.training(r.store, r.p("trainId"));
        List<String> chosen = Arrays.asList(r.p("detail").split(","));
        List<String> ids = new ArrayList<>();
        double price = 0, oldPrice = 0;
        int open = 0;
        for (JsonObject item : list(arr(t, "items"))) {
            if (r.store.studyOf(user, str(item, "ocId")) != null) {
                continue;
            }
            open++;
            if (chosen.contains(str(item, "ocId"))) {
                ids.add(str(item, "ocId"));
                price += num(item, "showPrice");
                oldPrice += num(item, "showOldPrice");
            }
        }
        if (ids.isEmpty() && open > 0) {
            throw new StubServer.Fail(400, "请先选择课程");
        }
        double total = ids.size() == arr(t, "items").size() ? price : oldPrice;
        return saveResult(ids.isEmpty() ? null : of(createOrder(r, user, str(t, "name"), ids, total), "train", t), str(t, "name"));
    }

    /** page, status ("1" unpaid, "5" paid): the user's orders, newest first. */
    static Object myOrders(StubServer.Req r) {
        JsonObject user = r.login();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : list(r.store.orders)) {
            if (str(o, "userId").equals(str(user, "id")) && str(o, "status").equals(r.p("status"))) {
                rows.add(0, o);
            }
        }
        return Store.pageOf(rows, r.page());
    }

    static JsonObject order(StubServer.Req r, JsonObject user, String id, Object failResult) {
        JsonObject o = Store.find(r.store.orders, "id", id);
        if (o == null || !str(o, "userId").equals(str(user, "id"))) {
            throw new StubServer.Fail(404, "订单不存在", failResult);
        }
        return o;
    }

    /** orderId: cancels an unpaid order; result true. */
    static Object cancel(StubServer.Req r) {
        JsonObject o = order(r, r.login(), r.p("orderId"), false);
        if (integer(o, "status") != UNPAID) {
            throw new StubServer.Fail(400, "该订单不能取消", false);
        }
        o.addProperty("status", CANCELLED);
        return true;
    }

    /** mount, orderid, userip, terminalid, terminaltype, productname: {payurl, error_msg}. */
    static Object mobilePay(StubServer.Req r) {
        JsonObject o = order(r, r.login(), r.p("orderid"), null);
        JsonObject result = new JsonObject();
        if (integer(o, "status") == UNPAID) {
            // Only orderid is read; mount, userip, terminalid, terminaltype and productname are
            // ignored, and the pay URL points at this server's own pay page.
            result.addProperty("payurl", r.base + "pay/page?orderid=" + str(o, "id"));
        } else {
            result.addProperty("error_msg", integer(o, "status") == PAID ? "订单已支付" : "订单已取消");
        }
        return result;
    }

    /** The gateway page: shows the order; no payment can be made here. */
    static Object payPage(StubServer.Req r) {
        JsonObject o = Store.find(r.store.orders, "id", r.p("orderid"));
        String html = "<html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body>"
                + (o == null ? "<p>订单不存在</p>"
                : "<p>订单：" + escape(str(o, "orderName")) + "</p><p>金额：￥" + num(o, "total") + "</p>"
                + "<p>支付通道暂未开通，订单保持未付款。</p>")
                + "</body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
