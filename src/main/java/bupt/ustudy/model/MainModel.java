/*
 * Three string tag constants named main, study and person.
 */
package bupt.ustudy.model;

public class MainModel {
    public static final String TAG_MAIN = "tag_main";
    public static final String TAG_STUDY = "tag_study";
    public static final String TAG_PERSON = "tag_person";
}
