// Stands in for the platform's message centre: the user's messages, newest first.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.list;
import static stubserver.Store.str;

class MessageApi {

    static void register(StubServer s) {
        s.route("api/message/list", MessageApi::messages);
    }

    /** page. */
    static Object messages(StubServer.Req r) {
        JsonObject user = r.login();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : list(r.store.messages)) {
            if (str(m, "userId").equals(str(user, "id"))) {
                rows.add(0, m);
            }
        }
        return Store.pageOf(rows, r.page());
    }
}
