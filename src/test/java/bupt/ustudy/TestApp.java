package bupt.ustudy;

import bupt.ustudy.common.BaseAppcication;

import com.facebook.soloader.SoLoader;

/**
 * The app's own application class; Fresco's native loader is put in test mode first, since the
 * host has no native libraries for it.
 */
public class TestApp extends BaseAppcication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
