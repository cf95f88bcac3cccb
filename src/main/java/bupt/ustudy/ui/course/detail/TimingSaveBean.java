package bupt.ustudy.ui.course.detail;

/**
 * Answer of a study-time save: the id of the saved record, sent back on the next save.
 */
public class TimingSaveBean {

    private String id;

    public String getId() {
        return id;
    }
}
