// Stands in for the platform's homework/exam service: the final tests of a course.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.Store.arr;
import static stubserver.Store.list;
import static stubserver.Store.str;

class ExamApi {

    static void register(StubServer s) {
        s.route("api/exam/list", ExamApi::tests);
    }

    /** studyId, ocId, testType ("1" = course exam): [{test, testRecord}]. */
    static Object tests(StubServer.Req r) {
        JsonObject study = StudyApi.study(r, r.login());
        JsonObject course = r.store.course(str(study, "ocId"));
        JsonArray out = new JsonArray();
        for (JsonObject t : list(arr(course, "tests"))) {
            if (r.p("testType").isEmpty() || r.p("testType").equals(str(t, "testType"))) {
                JsonObject record = new JsonObject();
                record.addProperty("attemptCount", 0); // no exam attempts are recorded yet
                JsonObject o = new JsonObject();
                o.add("test", t);
                o.add("testRecord", record);
                out.add(o);
            }
        }
        return out;
    }
}
