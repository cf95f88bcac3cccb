package bupt.ustudy.ui.course.detail.index;

/**
 * Element type named by CourseIndexAdapter.getChildrenCount; only the list size is read.
 */
public class CourseIndexBean {
}
