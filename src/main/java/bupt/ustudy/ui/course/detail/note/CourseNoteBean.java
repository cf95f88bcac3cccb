/*
 * Holds one page of notes from the server, each with a title, the time it was added and its
 * content. Both classes are Serializable, so a page or a single note can travel in a Bundle or an
 * Intent.
 */
package bupt.ustudy.ui.course.detail.note;

import java.io.Serializable;
import java.util.List;

/**
 * One page of course notes.
 */
public class CourseNoteBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A note.
     */
    public static class ListBean implements Serializable {

        private String title;
        private String addTime;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }
    }
}
