/*
 * Holds no fields; posting an instance signals the event by its type.
 */
package bupt.ustudy.common.bus;

/**
 * <p>描述：刷新课程作业和考试</p>
 */
public class RefreshWorkOrExamListEvent {
    public RefreshWorkOrExamListEvent() {}
}
