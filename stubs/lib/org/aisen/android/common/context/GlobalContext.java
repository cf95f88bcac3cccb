// Stand-in for the org.aisen Android framework: the Application that keeps its own instance.
package org.aisen.android.common.context;

import android.app.Application;

public class GlobalContext extends Application {

    private static GlobalContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        sInstance = this;
    }

    public static GlobalContext getInstance() {
        return sInstance;
    }

}
