/*
 * Holds no fields; posting an instance signals the event by its type.
 */
package bupt.ustudy.common.bus;

public class CoursePayMessage {

    public CoursePayMessage() { }
}
