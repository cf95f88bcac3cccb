/*
 * Holds one page of comments from the server: the total count, which can be larger than this
 * page's list, and the comments themselves, each with the author's name, avatar path, score, text
 * and time. Both classes are Serializable, so a page or a single comment can travel in a Bundle or
 * an Intent.
 */
package bupt.ustudy.ui.course.info;

import java.io.Serializable;
import java.util.List;

/**
 * One page of course comments.
 */
public class CourseCommentBean implements Serializable {

    private int count; // total number of comments
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A comment.
     */
    public static class ListBean implements Serializable {

        private String accountName;
        private String accountAvatar; // upload path
        private double score; // 0 to 5
        private String content;
        private String appraiseTime;

        public String getAccountName() {
            return accountName;
        }

        public String getAccountAvatar() {
            return accountAvatar;
        }

        public double getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public String getAppraiseTime() {
            return appraiseTime;
        }
    }
}
