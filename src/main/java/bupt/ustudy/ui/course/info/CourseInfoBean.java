/*
 * Serializable holder that pairs a CourseNaBean with a CourseOpenBean. The course screens read it
 * from fragment arguments under "courseInfoBean".
 */
package bupt.ustudy.ui.course.info;

import java.io.Serializable;

public class CourseInfoBean implements Serializable{
    /**
     * Java serialization of this object needs both field values to be serializable themselves, or
     * to be null.
     */
    CourseNaBean mCourseNaBean;
    CourseOpenBean mCourseOpenBean;

    public CourseNaBean getCourseNaBean() {
        return mCourseNaBean;
    }

    public void setCourseNaBean(CourseNaBean courseNaBean) {
        mCourseNaBean = courseNaBean;
    }

    public CourseOpenBean getCourseOpenBean() {
        return mCourseOpenBean;
    }

    public void setCourseOpenBean(CourseOpenBean courseOpenBean) {
        mCourseOpenBean = courseOpenBean;
    }
}
