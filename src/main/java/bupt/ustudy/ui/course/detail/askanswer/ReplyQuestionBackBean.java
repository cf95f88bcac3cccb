package bupt.ustudy.ui.course.detail.askanswer;

import java.io.Serializable;

/**
 * An answer to a question (also carried by RefreshAnswerListEvent): who answered, when, and the text.
 */
public class ReplyQuestionBackBean implements Serializable {

    private String accountName;
    private String addTime;
    private String content;

    public String getAccountName() {
        return accountName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }
}
