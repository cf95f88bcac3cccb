/*
 * Holds one page of a learner's enrolments as nested beans that expose only getters. Each entry
 * has its study id, open-course id and progress, and points to an open course; the open course has
 * an open type and a course with a name, a picture path and teachers. Nothing in this code sets
 * the fields.
 */
package bupt.ustudy.ui.study.courseStudy;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the learner's courses.
 */
public class StudyCourseNewBean implements Serializable {

    /**
     * May be null; StudyCenterFragment.setCourses treats a null list as empty.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An enrolment.
     */
    public static class ListBean implements Serializable {

        private String id; // study id
        /**
         * StudyGroupAdapter passes this as StudyingFragment.PARAM_OC_ID when it opens a course,
         * next to the study id and the open course's own id.
         */
        private String ocId;
        private int studyProgress; // percent
        /**
         * StudyCenterFragment and StudyGroupAdapter both route an entry by this bean's open type.
         */
        private OpenCourseBean openCourse;

        public String getId() {
            return id;
        }

        public String getOcId() {
            return ocId;
        }

        public int getStudyProgress() {
            return studyProgress;
        }

        public OpenCourseBean getOpenCourse() {
            return openCourse;
        }
    }

    public static class OpenCourseBean implements Serializable {

        private String id;
        private int openType; // 3 = live
        private VoCourseBean voCourse;

        public String getId() {
            return id;
        }

        public int getOpenType() {
            return openType;
        }

        public VoCourseBean getVoCourse() {
            return voCourse;
        }
    }

    public static class VoCourseBean implements Serializable {

        private String name;
        private String pictureUrl; // upload path
        private List<TeachersBean> teachers;

        public String getName() {
            return name;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }
    }

    public static class TeachersBean implements Serializable {

        private String loginName;

        public String getLoginName() {
            return loginName;
        }
    }
}
