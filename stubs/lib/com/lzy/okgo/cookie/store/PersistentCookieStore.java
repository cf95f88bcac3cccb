// Stand-in for the OkGo 2.x HTTP library: a cookie jar kept in memory and in SharedPreferences
// of the application given to OkGo.init (memory only before init).
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Holds cookies per host and drops expired ones on save and on load. Unlike the library's store,
 * which keeps serialized cookies, this one writes each persistent cookie to SharedPreferences as
 * its header text and reads it back with Cookie.parse.
 */
public class PersistentCookieStore implements CookieJar {

    private static final String PREFS = "okgo_cookie_store";

    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();
    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        Context context = OkGo.getContext();
        prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs != null) {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (!(entry.getValue() instanceof Set)) {
                    continue;
                }
                HttpUrl url = HttpUrl.parse("http://" + entry.getKey() + "/");
                if (url == null) {
                    continue;
                }
                for (Object text : (Set<?>) entry.getValue()) {
                    Cookie cookie = Cookie.parse(url, String.valueOf(text));
                    if (cookie != null) {
                        hostCookies(entry.getKey()).put(key(cookie), cookie);
                    }
                }
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> map = hostCookies(url.host());
        for (Cookie cookie : list) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                map.remove(key(cookie));
            } else {
                map.put(key(cookie), cookie);
            }
        }
        persist(url.host());
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        boolean expired = false;
        Map<String, Cookie> map = hostCookies(url.host());
        for (Iterator<Cookie> it = map.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
                expired = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (expired) {
            persist(url.host());
        }
        return result;
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new HashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private void persist(String host) {
        if (prefs == null) {
            return;
        }
        Set<String> texts = new HashSet<>();
        for (Cookie cookie : hostCookies(host).values()) {
            // Session cookies live in memory only.
            if (cookie.persistent()) {
                texts.add(cookie.toString());
            }
        }
        prefs.edit().putStringSet(host, texts).apply();
    }
}
