// Stands in for the platform's notes and course Q&A service: note list and save, question list
// (each question with its answers), asking and answering.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.list;
import static stubserver.Store.str;

class NoteApi {

    static void register(StubServer s) {
        s.route("api/note/list", NoteApi::notes);
        s.route("api/note/save", NoteApi::save);
        s.route("api/qa/list", NoteApi::questions);
        s.route("api/qa/save", NoteApi::ask);
        s.route("api/qa/reply", NoteApi::reply);
    }

    /** page, refId = open course id, scope ("self" = mine only, else mine and public), title. */
    static Object notes(StubServer.Req r) {
        JsonObject user = r.login();
        List<JsonObject> rows = new ArrayList<>();
        for (int i = r.store.notes.size() - 1; i >= 0; i--) {
            JsonObject n = r.store.notes.get(i).getAsJsonObject();
            boolean mine = str(n, "userId").equals(str(user, "id"));
            if (str(n, "refId").equals(r.p("refId")) && (mine || !r.p("scope").equals("self") && Store.bool(n, "open"))
                    && str(n, "title").contains(r.p("title"))) {
                rows.add(n);
            }
        }
        return Store.pageOf(rows, r.page());
    }

    /** title, refName, refSubName, content, refRecordId (study id), refId, refSubId, contentType. */
    static Object save(StubServer.Req r) {
        JsonObject user = r.login();
        JsonObject n = new JsonObject();
        n.addProperty("id", r.store.newId("n"));
        n.addProperty("userId", str(user, "id"));
        for (String k : new String[]{"title", "content", "refId"}) {
            n.addProperty(k, r.p(k));
        }
        n.addProperty("open", false);
        n.addProperty("addTime", Store.now());
        r.store.notes.add(n);
        return str(n, "id");
    }

    /** page, courseId: the course's questions with their answers, newest first. */
    static Object questions(StubServer.Req r) {
        r.login();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : list(r.store.questions)) {
            if (str(q, "courseId").equals(r.p("courseId"))) {
                rows.add(0, q);
            }
        }
        return Store.pageOf(rows, r.page());
    }

    /** title, content, courseId, refId (catalogue item): a new question of the logged-in user. */
    static Object ask(StubServer.Req r) {
        JsonObject user = r.login();
        JsonObject q = new JsonObject();
        q.addProperty("id", r.store.newId("q"));
        for (String k : new String[]{"title", "content", "courseId"}) {
            q.addProperty(k, r.p(k));
        }
        q.addProperty("accountName", str(user, "loginName"));
        q.addProperty("addTime", Store.now());
        q.addProperty("answerCount", 0);
        q.add("answers", new JsonArray());
        r.store.questions.add(q);
        return str(q, "id");
    }

    /** questionId, content: the logged-in user's answer, kept with the question and given back. */
    static Object reply(StubServer.Req r) {
        JsonObject user = r.login();
        JsonObject q = Store.find(r.store.questions, "id", r.p("questionId"));
        if (q == null) {
            throw new StubServer.Fail(404, "问题不存在");
        }
        JsonObject a = new JsonObject();
        a.addProperty("accountName", str(user, "loginName"));
        a.addProperty("addTime", Store.now());
        a.addProperty("content", r.p("content"));
        JsonArray answers = Store.arr(q, "answers");
        answers.add(a);
        q.addProperty("answerCount", answers.size());
        return a;
    }
}
