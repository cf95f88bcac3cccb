/*
 * Carries no data, so receivers act on the event type alone.
 */
package bupt.ustudy.common.bus;

public class CourseExamExitMessage {

    public CourseExamExitMessage() { }
}
