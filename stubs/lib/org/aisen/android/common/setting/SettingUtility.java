// Stand-in for the org.aisen Android framework: named settings read from res/raw XML files of the
// form <settings><setting name=".." value=".."/></settings>.
package org.aisen.android.common.setting;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingUtility {

    // Read from worker threads, filled on the main thread.
    private static final Map<String, String> sSettings = new ConcurrentHashMap<>();

    /**
     * Loads every setting of res/raw/<name>.xml; a later file overrides earlier names.
     */
    public static void addSettings(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "setting".equals(parser.getName())) {
                    sSettings.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read settings " + name, e);
        }
    }

    /**
     * The value of the setting, or null when no loaded file names it.
     */
    public static String getSetting(String name) {
        return sSettings.get(name);
    }

}
