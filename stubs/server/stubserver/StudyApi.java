// Stands in for the platform's study service: my courses, my trainings and subjects, study detail,
// catalogue with progress, opening a section (sections marked byOrder stay locked until the required
// ones before them are passed), the two-pass study-time saving, and the media host: the videos and
// subtitles the data names.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.Store.arr;
import static stubserver.Store.bool;
import static stubserver.Store.integer;
import static stubserver.Store.list;
import static stubserver.Store.num;
import static stubserver.Store.str;

class StudyApi {

    static void register(StubServer s) {
        s.route("api/study/courses", StudyApi::myCourses);
        s.route("api/study/trains", r -> groups(r, "train"));
        s.route("api/study/subjects", r -> groups(r, "subject"));
        s.route("api/study/detail", StudyApi::detail);
        s.route("api/study/curcatalog", StudyApi::curCatalog);
        s.route("api/study/catalogs", StudyApi::catalogs);
        s.route("api/study/open", StudyApi::open);
        s.route("api/study/timing/video", r -> timing(r, true));
        s.route("api/study/timing/other", r -> timing(r, false));
        s.route("media/", StudyApi::media);
        s.route("files/", StudyApi::subtitle);
    }

    /** media/...: a video the data names (a course guide or a section's resUrl), unless marked fileMissing. */
    static Object media(StubServer.Req r) {
        for (JsonObject c : list(r.store.courses)) {
            boolean named = str(c, "guideVideo").equals(r.path);
            for (JsonObject sec : Store.sections(c)) {
                named |= str(sec, "resUrl").equals(r.path) && !bool(sec, "fileMissing");
            }
            if (named) {
                // Each named video gets the same generated 64 KiB of bytes, whatever its path,
                // where a real media host would send the stored file's own content.
                byte[] video = new byte[64 * 1024];
                for (int i = 0; i < video.length; i++) {
                    video[i] = (byte) i;
                }
                return new StubServer.Raw("video/mp4", video);
            }
        }
        return new StubServer.Raw(404, "text/plain", new byte[0]);
    }

    /** files/<path>: a subtitle a section's resSubtitle names, one cue per 5 seconds of the section. */
    static Object subtitle(StubServer.Req r) {
        String path = r.path.substring("files/".length());
        for (JsonObject c : list(r.store.courses)) {
            for (JsonObject sec : Store.sections(c)) {
                if (Arrays.asList(str(sec, "resSubtitle").split(";")).contains(path)) {
                    StringBuilder srt = new StringBuilder();
                    // The cues are made up here from the section's catalogName and totalTime
                    // rather than read from a stored subtitle file as a real file host would.
                    // totalTime is in minutes, so it gives 12 cues per minute, each 4 s long and
                    // starting every 5 s. With totalTime 2 that is 24 cues, the last running
                    // 00:01:55,000 --> 00:01:59,000.
                    for (int i = 0; i < num(sec, "totalTime") * 12; i++) {
                        srt.append(i + 1).append('\n').append(srtTime(i * 5000)).append(" --> ").append(srtTime(i * 5000 + 4000))
                                .append('\n').append(str(sec, "catalogName")).append(' ').append(i + 1).append("\n\n");
                    }
                    return new StubServer.Raw("text/plain; charset=utf-8", srt.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return new StubServer.Raw(404, "text/plain", new byte[0]);
    }

    static String srtTime(int ms) {
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** The user's study record named by parameter studyId, or 404. */
    static JsonObject study(StubServer.Req r, JsonObject user) {
        JsonObject s = Store.find(r.store.studies, "id", r.p("studyId"));
        if (s == null || !str(s, "userId").equals(str(user, "id"))) {
            throw new StubServer.Fail(404, "学习记录不存在");
        }
        return s;
    }

    static JsonObject section(JsonObject course, String catalogId) {
        for (JsonObject sec : Store.sections(course)) {
            if (str(sec, "catalogId").equals(catalogId)) {
                return sec;
            }
        }
        return null;
    }

    /** page, studyType: "1" studying, "0" not started, "2" finished (see {@link #studyType}). */
    static Object myCourses(StubServer.Req r) {
        JsonObject user = r.login();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : list(r.store.studies)) {
            JsonObject c = r.store.course(str(s, "ocId"));
            if (str(s, "userId").equals(str(user, "id")) && c != null
                    && (r.p("studyType").isEmpty() || r.p("studyType").equals(studyType(r.store, s, c)))) {
                rows.add(studyRow(r, s, c));
            }
        }
        return Store.pageOf(rows, r.page());
    }

    /**
     * "0" before the course's start, "2" after its last week or once every required section is
     * passed, else "1".
     */
    static String studyType(Store store, JsonObject s, JsonObject c) {
        long start = Store.time(str(c, "startTime"));
        if (store.today() < start) {
            return "0";
        }
        long end = start + integer(c, "weeks") * 7L * 24 * 60 * 60 * 1000;
        return store.today() >= end || store.progress(s) == 100 ? "2" : "1";
    }

    static JsonObject studyRow(StubServer.Req r, JsonObject s, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(s, "id"));
        o.addProperty("ocId", str(c, "ocId"));
        o.addProperty("studyProgress", r.store.progress(s));
        o.add("openCourse", Store.openCourse(c, r.base));
        JsonObject account = new JsonObject();
        account.addProperty("id", str(s, "id"));
        o.add("account", account);
        return o;
    }

    /**
     * The trainings ("train") or subjects the user has a paid order of, each once: {name, list = study
     * rows of its courses the user is enrolled in}.
     */
    static Object groups(StubServer.Req r, String type) {
        JsonObject user = r.login();
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject o : list(r.store.orders)) {
            JsonObject g = Store.find(type.equals("train") ? r.store.trainings : r.store.subjects, "id", str(o, "refId"));
            if (g == null || !type.equals(str(o, "type")) || !str(o, "userId").equals(str(user, "id"))
                    || integer(o, "status") != OrderApi.PAID || seen.contains(str(g, "id"))) {
                continue;
            }
            seen.add(str(g, "id"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : type.equals("train") ? arr(g, "items") : arr(g, "ocIds")) {
                String ocId = e.isJsonObject() ? str(e.getAsJsonObject(), "ocId") : e.getAsString();
                JsonObject s = r.store.studyOf(user, ocId);
                if (s != null) {
                    rows.add(studyRow(r, s, r.store.course(ocId)));
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", str(g, "name"));
            group.add("list", rows);
            out.add(group);
        }
        return out;
    }

    static Object detail(StubServer.Req r) {
        JsonObject s = study(r, r.login());
        return studyRow(r, s, r.store.course(str(s, "ocId")));
    }

    /** {"catalog": the section studied last} or {} before the first one. */
    static Object curCatalog(StubServer.Req r) {
        JsonObject s = study(r, r.login());
        JsonObject o = new JsonObject();
        JsonObject sec = section(r.store.course(str(s, "ocId")), str(s, "curCatalogId"));
        if (sec != null) {
            o.add("catalog", catalog(r, s, sec));
        }
        return o;
    }

    /** Chapters with their sections and the user's progress on each. */
    static Object catalogs(StubServer.Req r) {
        JsonObject s = study(r, r.login());
        JsonObject course = r.store.course(str(s, "ocId"));
        JsonArray out = new JsonArray();
        for (JsonObject chapter : list(arr(course, "catalogs"))) {
            JsonArray children = new JsonArray();
            for (JsonObject sec : list(arr(chapter, "children"))) {
                JsonObject rec = Store.record(s, str(sec, "catalogId"));
                JsonObject o = new JsonObject();
                o.addProperty("catalogId", str(sec, "catalogId"));
                o.addProperty("catalogName", str(sec, "catalogName"));
                o.addProperty("contentType", integer(sec, "contentType"));
                o.addProperty("needStudy", integer(sec, "needStudy"));
                o.add("totalTime", sec.get("totalTime"));
                o.addProperty("studySeconds", integer(rec, "studySeconds"));
                o.addProperty("pass", integer(rec, "pass"));
                JsonArray works = new JsonArray();
                for (JsonObject w : list(arr(sec, "works"))) {
                    JsonObject wo = new JsonObject();
                    wo.addProperty("id", str(w, "id"));
                    wo.addProperty("name", str(w, "name"));
                    wo.addProperty("attemptCount", ExamApi.attempts(r.user(), str(w, "id")).size());
                    works.add(wo);
                }
                o.add("workList", works);
                children.add(o);
            }
            JsonObject ch = new JsonObject();
            ch.addProperty("catalogId", str(chapter, "catalogId"));
            ch.addProperty("catalogName", str(chapter, "catalogName"));
            ch.add("children", children);
            out.add(ch);
        }
        return out;
    }

    /** A section as the player reads it ("catalog"). */
    static JsonObject catalog(StubServer.Req r, JsonObject s, JsonObject sec) {
        JsonObject rec = Store.record(s, str(sec, "catalogId"));
        JsonObject course = r.store.course(str(s, "ocId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(sec, "catalogId"));
        o.addProperty("courseId", str(course, "courseId"));
        o.addProperty("name", str(sec, "catalogName"));
        o.addProperty("description", "");
        o.addProperty("parentId", str(sec, "parentId"));
        o.addProperty("needStudy", integer(sec, "needStudy"));
        o.addProperty("passCondition", str(sec, "passCondition"));
        o.addProperty("contentType", integer(sec, "contentType"));
        String resUrl = str(sec, "resUrl");
        o.addProperty("resName", resUrl.substring(resUrl.lastIndexOf('/') + 1));
        o.addProperty("resUrl", Store.media(r.base, resUrl));
        o.addProperty("resDuration", (int) (num(sec, "totalTime") * 60));
        o.addProperty("resSubtitle", str(sec, "resSubtitle"));
        o.addProperty("pointJson", str(sec, "pointJson"));
        o.addProperty("studyTime", integer(rec, "studySeconds"));
        o.addProperty("content", str(sec, "content"));
        o.addProperty("docStatus", 0);
        o.addProperty("passConditionNames", "完成");
        o.addProperty("playStatus", integer(rec, "pass") == 1 ? "100%" : "0%");
        o.addProperty("pass", integer(rec, "pass"));
        o.add("children", new JsonArray());
        return o;
    }

    /** studyId, catalogId: opens a section; 204 while it is locked. */
    static Object open(StubServer.Req r) {
        JsonObject s = study(r, r.login());
        JsonObject course = r.store.course(str(s, "ocId"));
        JsonObject sec = section(course, r.p("catalogId"));
        if (sec == null) {
            throw new StubServer.Fail(404, "章节不存在");
        }
        if (bool(sec, "byOrder")) {
            for (JsonObject before : Store.sections(course)) {
                if (before == sec) {
                    break;
                }
                if (integer(before, "needStudy") == 1 && integer(Store.record(s, str(before, "catalogId")), "pass") == 0) {
                    throw new StubServer.Fail(204, "请先完成【" + str(before, "catalogName") + "】的学习");
                }
            }
        }
        s.addProperty("curCatalogId", str(sec, "catalogId"));
        JsonObject rec = Store.record(s, str(sec, "catalogId"));
        JsonObject o = new JsonObject();
        o.addProperty("studyInfo", "");
        o.addProperty("studyTimes", integer(rec, "studySeconds"));
        o.addProperty("totalTimes", (int) (num(sec, "totalTime") * 60));
        o.addProperty("contentType", integer(sec, "contentType"));
        o.addProperty("content", str(sec, "content"));
        o.add("catalog", catalog(r, s, sec));
        o.addProperty("playTimePoint", integer(rec, "playTimePoint"));
        o.addProperty("finish", integer(rec, "pass") == 1);
        o.addProperty("byOrder", bool(sec, "byOrder"));
        o.addProperty("docStatus", 0);
        o.addProperty("filePath", integer(sec, "contentType") == 3 ? str(sec, "content") : "");
        return o;
    }

    /**
     * id ("" the first time, then the id returned), studyId, CatalogId, catalogName, [studyStartPoint,
     * studyEndPoint in seconds,] contentType. A video passes once watched up to passCondition seconds;
     * other sections pass when saved.
     */
    static Object timing(StubServer.Req r, boolean video) {
        String id = r.p("id").isEmpty() ? r.store.newId("tm") : r.p("id");
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        JsonObject s = Store.find(r.store.studies, "id", r.p("studyId"));
        JsonObject user = r.login();
        if (s == null || !str(s, "userId").equals(str(user, "id"))) {
            throw new StubServer.Fail(404, "学习记录不存在", result);
        }
        JsonObject sec = section(r.store.course(str(s, "ocId")), r.p("CatalogId"));
        if (sec == null) {
            throw new StubServer.Fail(404, "章节不存在", result);
        }
        JsonObject rec = Store.record(s, str(sec, "catalogId"));
        if (video) {
            int end;
            try {
                end = (int) Double.parseDouble(r.p("studyEndPoint"));
            } catch (NumberFormatException e) {
                end = 0;
            }
            rec.addProperty("playTimePoint", end);
            rec.addProperty("studySeconds", Math.max(end, integer(rec, "studySeconds")));
            int need;
            try {
                need = Integer.parseInt(str(sec, "passCondition"));
            } catch (NumberFormatException e) {
                need = (int) (num(sec, "totalTime") * 60);
            }
            if (end >= need) {
                rec.addProperty("pass", 1);
            }
        } else {
            rec.addProperty("studySeconds", (int) (num(sec, "totalTime") * 60));
            rec.addProperty("pass", 1);
        }
        return result;
    }
}
