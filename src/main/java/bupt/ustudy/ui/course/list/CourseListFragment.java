/*
 * A concrete course list over OpenCourseBean pages, titled 课程, with no row prefix; it marks each
 * click as coming from the course list.
 */
package bupt.ustudy.ui.course.list;

import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;

import java.util.List;

import org.aisen.android.network.task.TaskException;

/**
 * 课程列表：分页加载全部开放课程，点击进入课程介绍
 */
public class CourseListFragment extends ACourseListFragment<OpenCourseBean.ListEntity, OpenCourseBean> {

    public CourseListFragment() {
        super("课程", null, true);
    }

    @Override
    protected CommonBean<OpenCourseBean> loadPage(String nextPage) throws TaskException {
        // Only the page token varies between calls; the second argument is always null here.
        return UStudySdk.getInstance().postCourseList(nextPage, null);
    }

    @Override
    protected List<OpenCourseBean.ListEntity> rows(OpenCourseBean page) {
        return page.getList();
    }
}
