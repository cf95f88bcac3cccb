// Stand-in for the OkGo 2.x HTTP library: global settings chained on getInstance(), handed on
// to an okhttp3.OkHttpClient.Builder whose client getOkHttpClient() returns.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lzy.okgo.cache.CacheMode;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    private static Application context;
    private static OkGo instance;

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private String debugTag;

    private OkGo() {
    }

    public static void init(Application app) {
        context = app;
    }

    /** The application given to init, or null before init. */
    public static Context getContext() {
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    /** Logs each request and its answer code under the given tag. */
    public OkGo debug(String tag) {
        if (debugTag != null) {
            debugTag = tag;
            return this;
        }
        debugTag = tag;
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Log.d(debugTag, "--> " + request.method() + " " + request.url());
                Response response = chain.proceed(request);
                Log.d(debugTag, "<-- " + response.code() + " " + request.url());
                return response;
            }
        });
        client = null;
        return this;
    }

    public OkGo setConnectTimeout(long millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public OkGo setWriteTimeOut(long millis) {
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    /** Nothing is cached: NO_CACHE is the only mode. */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    /** Cache lifetime in ms; with nothing cached it has no effect. */
    public OkGo setCacheTime(long millis) {
        return this;
    }

    /** Retries of a failed request: the stand-in makes none. */
    public OkGo setRetryCount(int count) {
        return this;
    }

    public OkGo setCookieStore(CookieJar store) {
        builder.cookieJar(store);
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }
}
