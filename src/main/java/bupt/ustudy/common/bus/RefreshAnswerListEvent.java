/*
 * An event carrying one ReplyQuestionBackBean. The bean is given at construction, can be replaced
 * through the setter, and is read back through the getter.
 */
package bupt.ustudy.common.bus;

import bupt.ustudy.ui.course.detail.askanswer.ReplyQuestionBackBean;

/**
 * <p>描述：通知刷新回复问题列表</p>
 */
public class RefreshAnswerListEvent {
    private ReplyQuestionBackBean pReplyQuestionBackBean;

    public RefreshAnswerListEvent(ReplyQuestionBackBean replyQuestionBackBean) {
        pReplyQuestionBackBean = replyQuestionBackBean;
    }

    public ReplyQuestionBackBean getpReplyQuestionBackBean() {
        return pReplyQuestionBackBean;
    }

    public void setpReplyQuestionBackBean(ReplyQuestionBackBean pReplyQuestionBackBean) {
        this.pReplyQuestionBackBean = pReplyQuestionBackBean;
    }
}
