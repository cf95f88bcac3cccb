package bupt.ustudy.ui.live;

import bupt.ustudy.ui.course.list.OpenCourseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of live courses.
 */
public class LiveListBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** An open course row, with its enrolment count. */
    public static class ListBean extends OpenCourseBean.ListEntity {

        private int enrollTimes;

        public int getEnrollTimes() {
            return enrollTimes;
        }
    }
}
