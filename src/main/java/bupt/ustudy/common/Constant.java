/*
 * Shared string constants: a log tag, preference keys such as the first-register flag, and base
 * addresses for building request and file URLs.
 */
package bupt.ustudy.common;

public class Constant {

    public static String TAG = "ExceptionError";

    public static String isFirstRegister="isfirstregister";
    public static String isComeFromCourseList="iscomefromcourselist";

    public static final String URL_BASE = "http://www.learnhub.example/";

    public static final String STATIC_URL="http://static.learnhub.example/";
    /**
     * A format template in which String.format puts an upload path in place of %s.
     */
    public static final String IMG_HEADER="http://static.learnhub.example/uploadfiles%s";
    public static final String srtUrl = "http://res.learnhub.example/files/";


}
