// Stands in for the platform's catalogue service: home page sections, course/live/training lists
// (10 rows a page), course and training details, course comments; and the site's banner and
// organisation pages. No login needed; a valid token only adds what the user has bought.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubserver.Store.arr;
import static stubserver.Store.bool;
import static stubserver.Store.integer;
import static stubserver.Store.list;
import static stubserver.Store.num;
import static stubserver.Store.str;

class HomeApi {

    static void register(StubServer s) {
        s.route("api/home/slider", HomeApi::sliders);
        s.route("news/", r -> page(Store.find(r.store.sliders, "webUrl", r.path), "title"));
        for (JsonObject org : list(s.store.orgs)) {
            s.route(str(org, "orgPath").replaceFirst("^/+", ""), r -> page(org, "name"));
        }
        s.route("api/home/recommend", HomeApi::recommend);
        s.route("api/home/live", r -> Store.pageOf(courses(r, true, ""), 1));
        s.route("api/home/subject", HomeApi::subjects);
        s.route("api/home/train", r -> trainRows(r, "", ""));
        s.route("api/live/search", r -> Store.pageOf(courses(r, true, r.p("title")), 1));
        s.route("api/live/list", r -> Store.pageOf(courses(r, true, ""), r.page()));
        s.route("api/course/list", r -> Store.pageOf(courses(r, false, r.p("name")), r.page()));
        s.route("api/train/list", r -> Store.pageOf(trainRows(r, r.p("queryState"), r.p("name")), r.page()));
        s.route("api/train/detail", HomeApi::trainDetail);
        s.route("api/course/open", HomeApi::courseOpen);
        s.route("api/course/info", HomeApi::courseInfo);
        s.route("api/course/have", HomeApi::courseHave);
        s.route("api/course/comments", HomeApi::comments);
    }

    /** The banners, each page's address on this server (a banner without one stays without). */
    static Object sliders(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : list(r.store.sliders)) {
            JsonObject o = b.deepCopy();
            o.addProperty("webUrl", str(b, "webUrl").isEmpty() ? "" : r.base + str(b, "webUrl"));
            out.add(o);
        }
        return out;
    }

    /** A site page (a banner's, an organisation's) showing the row's field, or 404 for no row. */
    static StubServer.Raw page(JsonObject row, String field) {
        if (row == null) {
            return new StubServer.Raw(404, "text/plain", new byte[0]);
        }
        String title = OrderApi.escape(str(row, field));
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static boolean matches(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    /** Live (openType 3) or other courses whose title holds the text. */
    static List<JsonObject> courses(StubServer.Req r, boolean live, String title) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : list(r.store.courses)) {
            if ((integer(c, "openType") == 3) == live && matches(str(c, "title"), title)) {
                rows.add(Store.courseRow(c));
            }
        }
        return rows;
    }

    static Object recommend(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list(r.store.courses)) {
            if (bool(c, "recommend")) {
                out.add(Store.courseRow(c));
            }
        }
        return out;
    }

    static Object subjects(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject sub : list(r.store.subjects)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(sub, "id"));
            o.addProperty("pictureUrl", str(sub, "pictureUrl"));
            o.addProperty("number", arr(sub, "ocIds").size());
            out.add(o);
        }
        return out;
    }

    /** Trainings in state queryState ("" = all) whose name holds the text. */
    static List<JsonObject> trainRows(StubServer.Req r, String queryState, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : list(r.store.trainings)) {
            if ((queryState.isEmpty() || queryState.equals(str(t, "trainState"))) && matches(str(t, "name"), name)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "pictureUrl"}) {
                    o.addProperty(k, str(t, k));
                }
                o.addProperty("signups", integer(t, "signups"));
                o.addProperty("price", num(t, "price"));
                o.addProperty("oldPrice", num(t, "oldPrice"));
                o.addProperty("trainState", integer(t, "trainState"));
                rows.add(o);
            }
        }
        return rows;
    }

    static JsonObject training(Store store, String trainId) {
        JsonObject t = Store.find(store.trainings, "id", trainId);
        if (t == null) {
            throw new StubServer.Fail(404, "培训班不存在");
        }
        return t;
    }

    /** Training with its courses; "buy" marks courses the user already has. */
    static Object trainDetail(StubServer.Req r) {
        JsonObject t = training(r.store, r.p("trainId"));
        JsonObject user = r.user();
        JsonObject o = t.deepCopy();
        JsonArray items = new JsonArray();
        for (JsonObject item : list(arr(t, "items"))) {
            JsonObject c = r.store.course(str(item, "ocId"));
            JsonObject row = item.deepCopy();
            row.addProperty("title", str(c, "title"));
            row.addProperty("pictureUrl", str(c, "pictureUrl"));
            row.addProperty("buy", user != null && r.store.studyOf(user, str(item, "ocId")) != null);
            items.add(row);
        }
        o.add("items", items);
        o.addProperty("number", items.size());
        return o;
    }

    static JsonObject course(Store store, String ocId) {
        JsonObject c = store.course(ocId);
        if (c == null) {
            throw new StubServer.Fail(404, "课程不存在");
        }
        return c;
    }

    /** The open course: title, start, hours, price. */
    static Object courseOpen(StubServer.Req r) {
        JsonObject c = course(r.store, r.p("ocId"));
        JsonObject o = Store.courseRow(c);
        o.addProperty("hours", integer(c, "hours"));
        return o;
    }

    /** The course: description, teachers, outline (HTML). */
    static Object courseInfo(StubServer.Req r) {
        JsonObject c = course(r.store, r.p("ocId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "courseId"));
        for (String k : new String[]{"name", "orgName", "pictureUrl", "propaedeutics", "summary", "faq", "outline"}) {
            o.addProperty(k, str(c, k));
        }
        o.add("teachers", arr(c, "teachers"));
        return o;
    }

    /** {"have": {buy, favorites, id = study id when bought}}. */
    static Object courseHave(StubServer.Req r) {
        JsonObject c = course(r.store, r.p("ocId"));
        JsonObject user = r.user();
        JsonObject study = user == null ? null : r.store.studyOf(user, str(c, "ocId"));
        JsonObject have = new JsonObject();
        have.addProperty("ocId", str(c, "ocId"));
        have.addProperty("buy", study != null);
        // In this stub, favorites is always false, since no favourite is ever recorded.
        have.addProperty("favorites", false);
        if (study != null) {
            have.addProperty("id", str(study, "id"));
            have.addProperty("accountId", str(user, "id"));
            have.addProperty("accountName", str(user, "loginName"));
            have.addProperty("startTime", str(study, "addTime"));
        }
        JsonObject o = new JsonObject();
        o.add("have", have);
        return o;
    }

    /** page, refId = course id, type. */
    static Object comments(StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cm : list(r.store.comments)) {
            if (str(cm, "refId").equals(r.p("refId"))) {
                rows.add(cm);
            }
        }
        // The type parameter is not read; comments are matched on refId alone.
        return Store.pageOf(rows, r.page());
    }
}
