package bupt.ustudy.ui.course.detail.askanswer;

/**
 * Answer of a question reply, carried by RefreshAnswerListEvent. No field is read.
 */
public class ReplyQuestionBackBean {
}
