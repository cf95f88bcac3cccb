// Stands in for the course platform's database: the seed data of stubserver/data.json plus what
// requests create (tokens, codes, users, enrolments, study records, orders, notes), all in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Store {

    static final long ACCESS_TTL = 2 * 60 * 60 * 1000L;
    static final long REFRESH_TTL = 30L * 24 * 60 * 60 * 1000L;

    final JsonArray orgs, users, courses, subjects, trainings, sliders, comments, questions, notes, messages,
            studies, orders;

    /** Token -> {userId, expiry millis}. */
    final Map<String, Object[]> accessTokens = new HashMap<>();
    final Map<String, Object[]> refreshTokens = new HashMap<>();
    /** "reg:phone" / "forget:phone" -> last code sent. */
    final Map<String, String> codes = new HashMap<>();
    private int nextId = 1000;
    final String today;

    private Store(JsonObject data) {
        orgs = data.getAsJsonArray("orgs");
        users = data.getAsJsonArray("users");
        courses = data.getAsJsonArray("courses");
        subjects = data.getAsJsonArray("subjects");
        trainings = data.getAsJsonArray("trainings");
        sliders = data.getAsJsonArray("sliders");
        comments = data.getAsJsonArray("comments");
        questions = data.getAsJsonArray("questions");
        notes = data.getAsJsonArray("notes");
        messages = data.getAsJsonArray("messages");
        studies = data.getAsJsonArray("studies");
        orders = data.getAsJsonArray("orders");
        today = str(data, "today");
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/data.json is not on the class path");
            }
            return new Store(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // JSON access

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static int integer(JsonObject o, String key) {
        return (int) num(o, key);
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? new JsonArray() : e.getAsJsonArray();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One page (from 1) of rows, PAGE_SIZE long; empty past the end. */
    static <T> List<T> page(List<T> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * StubServer.PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + StubServer.PAGE_SIZE)));
    }

    /** {"list": page rows, "count": all rows}. */
    static JsonObject pageOf(List<JsonObject> rows, int page) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject row : page(rows, page)) {
            list.add(row);
        }
        o.add("list", list);
        o.addProperty("count", rows.size());
        return o;
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The day the course dates are judged on: the seed data's "today" (a snapshot), else now. */
    long today() {
        return today.isEmpty() ? System.currentTimeMillis() : time(today);
    }

    // accounts and tokens

    JsonObject userByPhone(String phone) {
        return find(users, "phone", phone);
    }

    JsonObject userByAccessToken(String token) {
        Object[] t = token == null ? null : accessTokens.get(token);
        if (t == null || (Long) t[1] < System.currentTimeMillis()) {
            return null;
        }
        return find(users, "id", (String) t[0]);
    }

    /** Issues a new access/refresh token pair for the user. */
    JsonObject issueTokens(JsonObject user) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        accessTokens.put(access, new Object[]{str(user, "id"), now + ACCESS_TTL});
        refreshTokens.put(refresh, new Object[]{str(user, "id"), now + REFRESH_TTL});
        JsonObject org = find(orgs, "id", str(user, "inOrganiza"));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("orgPath", str(org, "orgPath"));
        return o;
    }

    // courses

    JsonObject course(String ocId) {
        return find(courses, "ocId", ocId);
    }

    /** Sections of a course in catalogue order, each with "parentId" set to its chapter id. */
    static List<JsonObject> sections(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject chapter : list(arr(course, "catalogs"))) {
            for (JsonObject child : list(arr(chapter, "children"))) {
                child.addProperty("parentId", str(chapter, "catalogId"));
                out.add(child);
            }
        }
        return out;
    }

    static String teacherNames(JsonObject course) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject t : list(arr(course, "teachers"))) {
            sb.append(sb.length() == 0 ? "" : ",").append(str(t, "loginName"));
        }
        return sb.toString();
    }

    /** A course row as the home page and the course/live lists show it. */
    static JsonObject courseRow(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"ocId", "courseId", "title", "summary", "pictureUrl", "orgName", "startTime"}) {
            o.addProperty(k, str(c, k));
        }
        for (String k : new String[]{"periods", "openType", "status", "weeks", "enrollTimes"}) {
            o.addProperty(k, integer(c, k));
        }
        o.addProperty("ocPrice", num(c, "ocPrice"));
        o.addProperty("vipPrice", num(c, "ocPrice"));
        o.addProperty("showPrice", num(c, "ocPrice"));
        o.addProperty("openOrgId", str(c, "orgId"));
        o.addProperty("openOrgName", str(c, "orgName"));
        o.addProperty("sources", "");
        o.addProperty("weekIndex", 1);
        o.addProperty("openCourseDays", 0);
        return o;
    }

    /** Media paths in the seed data are relative to the server; make them absolute. */
    static String media(String base, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    /** The course itself (name, picture, guide, teachers), as "voCourse" of a study record. */
    static JsonObject voCourse(JsonObject c, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("name", str(c, "name"));
        o.addProperty("pictureUrl", str(c, "pictureUrl"));
        o.addProperty("guidePicture", str(c, "guidePicture"));
        o.addProperty("guideVideo", media(base, str(c, "guideVideo")));
        o.add("teachers", arr(c, "teachers"));
        return o;
    }

    /** The open course (one run of a course), as "openCourse" of a study record. */
    static JsonObject openCourse(JsonObject c, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "ocId"));
        o.addProperty("courseId", str(c, "courseId"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("periods", integer(c, "periods"));
        o.addProperty("openType", integer(c, "openType"));
        o.add("voCourse", voCourse(c, base));
        return o;
    }

    // enrolments ("study records")

    JsonObject studyOf(JsonObject user, String ocId) {
        for (JsonObject s : list(studies)) {
            if (str(s, "userId").equals(str(user, "id")) && str(s, "ocId").equals(ocId)) {
                return s;
            }
        }
        return null;
    }

    /** Enrols the user in the course unless already enrolled; returns the study record. */
    JsonObject enrol(JsonObject user, String ocId) {
        JsonObject s = studyOf(user, ocId);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("id", newId("st"));
            s.addProperty("userId", str(user, "id"));
            s.addProperty("ocId", ocId);
            s.addProperty("addTime", now());
            studies.add(s);
            JsonObject c = course(ocId);
            if (c != null) {
                c.addProperty("enrollTimes", integer(c, "enrollTimes") + 1);
            }
        }
        return s;
    }

    /** Per-section record of a study: studySeconds, playTimePoint, pass. */
    static JsonObject record(JsonObject study, String catalogId) {
        if (!study.has("records")) {
            study.add("records", new JsonObject());
        }
        JsonObject records = study.getAsJsonObject("records");
        if (!records.has(catalogId)) {
            JsonObject r = new JsonObject();
            r.addProperty("studySeconds", 0);
            r.addProperty("playTimePoint", 0);
            r.addProperty("pass", 0);
            records.add(catalogId, r);
        }
        return records.getAsJsonObject(catalogId);
    }

    /** Percent of the required sections passed. */
    int progress(JsonObject study) {
        int need = 0, passed = 0;
        for (JsonObject sec : sections(course(str(study, "ocId")))) {
            if (integer(sec, "needStudy") == 1) {
                need++;
                passed += integer(record(study, str(sec, "catalogId")), "pass");
            }
        }
        return need == 0 ? 0 : passed * 100 / need;
    }
}
