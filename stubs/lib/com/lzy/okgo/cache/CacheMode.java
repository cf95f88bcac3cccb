// Stand-in for the OkGo 2.x HTTP library: cache policy names (only the one the app sets).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
