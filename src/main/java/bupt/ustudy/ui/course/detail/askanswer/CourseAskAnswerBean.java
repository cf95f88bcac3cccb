/*
 * Data holders for a page of course questions. Each question carries its title, text, asker, time,
 * answer count and answers. Both levels are Serializable, so a question can travel in a Bundle to
 * the detail screen.
 */
package bupt.ustudy.ui.course.detail.askanswer;

import java.io.Serializable;
import java.util.List;

/**
 * One page of course questions.
 */
public class CourseAskAnswerBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A question with its answers. Serializable: it is a list item and is passed to the detail screen.
     */
    public static class ListBean implements Serializable {

        private String id;
        private String title;
        private String content;
        private String accountName;
        private String addTime;
        /**
         * The server's count, shown as is. The detail screen copies it and counts up locally, so
         * it is not checked against the size of answers.
         */
        private int answerCount;
        private List<ReplyQuestionBackBean> answers;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public List<ReplyQuestionBackBean> getAnswers() {
            return answers;
        }
    }
}
