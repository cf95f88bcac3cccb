package bupt.ustudy.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads a .srt subtitle file. Each cue is an index line, a time line
 * "hh:mm:ss,mmm --> hh:mm:ss,mmm" and one or more text lines, cues being separated by a blank line.
 */
public class SrtUtils {

    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");

    /**
     * Downloads and parses the file at url; runs the network call on the calling thread. Returns
     * null when url is null, the download fails or the file holds no cue.
     */
    public static List<Srt> srtInitHttp(String url) {
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            List<Srt> list = parse(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            return list.isEmpty() ? null : list;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static List<Srt> parse(Reader in) throws IOException {
        List<Srt> list = new ArrayList<>();
        BufferedReader reader = new BufferedReader(in);
        Srt current = null;
        StringBuilder text = new StringBuilder();
        String line;
        boolean first = true;
        while ((line = reader.readLine()) != null) {
            if (first) {
                // A UTF-8 byte order mark may start the file.
                if (line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                first = false;
            }
            line = line.trim();
            Matcher m = TIME_LINE.matcher(line);
            if (m.matches()) {
                // A time line starts a cue; the index line before it is not needed.
                addCue(list, current, text);
                current = new Srt();
                current.setStar(toMillis(m.group(1), m.group(2), m.group(3), m.group(4)));
                current.setEnd(toMillis(m.group(5), m.group(6), m.group(7), m.group(8)));
                text.setLength(0);
            } else if (line.isEmpty()) {
                addCue(list, current, text);
                current = null;
                text.setLength(0);
            } else if (current != null) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(line);
            }
        }
        addCue(list, current, text);
        return list;
    }

    private static void addCue(List<Srt> list, Srt cue, StringBuilder text) {
        if (cue != null) {
            cue.setContextC(text.toString());
            list.add(cue);
        }
    }

    private static long toMillis(String h, String m, String s, String ms) {
        // "5" and "50" after the comma mean 500 ms.
        while (ms.length() < 3) {
            ms = ms + "0";
        }
        return ((Long.parseLong(h) * 60 + Long.parseLong(m)) * 60 + Long.parseLong(s)) * 1000
                + Long.parseLong(ms);
    }
}
