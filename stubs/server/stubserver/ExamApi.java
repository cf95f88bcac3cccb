// Stands in for the platform's homework/exam service: chapter works, chapter exams and the final
// exams of a course, their questions, scoring of handed-in answer sheets and each user's attempts.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.Store.arr;
import static stubserver.Store.integer;
import static stubserver.Store.list;
import static stubserver.Store.str;

class ExamApi {

    static void register(StubServer s) {
        s.route("api/exam/list", ExamApi::tests);
        s.route("api/exam/questions", r -> paper(r, false));
        s.route("api/exam/submit", ExamApi::submit);
        s.route("api/exam/review", r -> paper(r, true));
    }

    /** studyId, ocId, testType ("1" = course exam, "2" = chapter exam): [{test, testRecord}]. */
    static Object tests(StubServer.Req r) {
        JsonObject user = r.login();
        JsonObject study = StudyApi.study(r, user);
        JsonObject course = r.store.course(str(study, "ocId"));
        JsonArray out = new JsonArray();
        for (JsonObject t : list(arr(course, "tests"))) {
            if (r.p("testType").isEmpty() || r.p("testType").equals(str(t, "testType"))) {
                JsonObject test = new JsonObject();
                for (String k : new String[]{"id", "name", "refSubName"}) {
                    test.addProperty(k, str(t, k));
                }
                JsonObject record = new JsonObject();
                record.addProperty("attemptCount", attempts(user, str(t, "id")).size());
                JsonObject o = new JsonObject();
                o.add("test", test);
                o.add("testRecord", record);
                out.add(o);
            }
        }
        return out;
    }

    /** The user's handed-in answer sheets of a work or exam, oldest first. */
    static JsonArray attempts(JsonObject user, String testId) {
        if (!user.has("attempts")) {
            user.add("attempts", new JsonObject());
        }
        JsonObject all = user.getAsJsonObject("attempts");
        if (!all.has(testId)) {
            all.add(testId, new JsonArray());
        }
        return all.getAsJsonArray(testId);
    }

    /** The work or exam named by testId, of a course the user studies; a course exam only once all required sections are passed. */
    static JsonObject find(StubServer.Req r, JsonObject user) {
        for (JsonObject c : list(r.store.courses)) {
            JsonObject study = r.store.studyOf(user, str(c, "ocId"));
            if (study == null) {
                continue;
            }
            List<JsonObject> tests = list(arr(c, "tests"));
            for (JsonObject sec : Store.sections(c)) {
                tests.addAll(list(arr(sec, "works")));
            }
            for (JsonObject t : tests) {
                if (str(t, "id").equals(r.p("testId"))) {
                    for (JsonObject sec : Store.sections(c)) {
                        if (str(t, "testType").equals("1") && integer(sec, "needStudy") == 1
                                && integer(Store.record(study, str(sec, "catalogId")), "pass") == 0) {
                            throw new StubServer.Fail(403, "请先完成全部必修章节的学习");
                        }
                    }
                    return t;
                }
            }
        }
        throw new StubServer.Fail(404, "作业或考试不存在");
    }

    /** testId: the questions, without answers; or, for review, with the answers of the last attempt and its score. */
    static Object paper(StubServer.Req r, boolean review) {
        JsonObject user = r.login();
        JsonObject t = find(r, user);
        JsonArray tried = attempts(user, str(t, "id"));
        if (review && tried.size() == 0) {
            throw new StubServer.Fail(404, "尚未提交");
        }
        JsonObject last = review ? tried.get(tried.size() - 1).getAsJsonObject() : null;
        JsonObject o = new JsonObject();
        o.addProperty("limitTime", integer(t, "limitTime"));
        o.addProperty("score", review ? integer(last, "score") : 0);
        JsonArray qs = new JsonArray();
        for (JsonObject q : list(arr(t, "questions"))) {
            JsonObject c = q.deepCopy();
            c.remove("answer");
            if (review) {
                c.addProperty("answer", str(q, "answer"));
                c.addProperty("myAnswer", str(last.getAsJsonObject("answers"), str(q, "id")));
            }
            qs.add(c);
        }
        o.add("questions", qs);
        return o;
    }

    /** testId, answers ({"questionId": "0|2"}): scores the sheet out of 100 and keeps it as an attempt. */
    static Object submit(StubServer.Req r) {
        JsonObject user = r.login();
        JsonObject t = find(r, user);
        JsonObject answers;
        try {
            answers = r.p("answers").isEmpty() ? new JsonObject() : new Gson().fromJson(r.p("answers"), JsonObject.class);
        } catch (RuntimeException e) {
            throw new StubServer.Fail(400, "答卷格式错误");
        }
        List<JsonObject> qs = list(arr(t, "questions"));
        int right = 0;
        for (JsonObject q : qs) {
            right += str(q, "answer").equals(str(answers, str(q, "id"))) ? 1 : 0;
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("score", qs.isEmpty() ? 0 : right * 100 / qs.size());
        attempt.add("answers", answers);
        attempt.addProperty("time", Store.now());
        attempts(user, str(t, "id")).add(attempt);
        return paper(r, true);
    }
}
