/*
 * Holds one enrolment's study detail as nested beans that expose only getters. It carries the
 * progress, the account record, and the open course with its course id, title, periods and open
 * type. The open course in turn carries the course's name, guide picture path and guide video.
 * Nothing in this code sets the fields.
 */
package bupt.ustudy.ui.study.subjectStudy;

import java.io.Serializable;

/**
 * Study detail of one enrolment. Serializable: it is passed to every course tab.
 */
public class CourseStudyDetailBean implements Serializable {

    private int studyProgress; // percent
    private AccountBean account;
    private OpenCourseBean openCourse;

    public int getStudyProgress() {
        return studyProgress;
    }

    public AccountBean getAccount() {
        return account;
    }

    public OpenCourseBean getOpenCourse() {
        return openCourse;
    }

    /**
     * The nested beans are Serializable too, because serializing the outer bean also writes each
     * non-transient field it holds, and a non-serializable one would fail with
     * NotSerializableException.
     */
    public static class AccountBean implements Serializable {

        private String id; // enrolment record id

        public String getId() {
            return id;
        }
    }

    public static class OpenCourseBean implements Serializable {

        private String id;
        private String courseId;
        private String title;
        private int periods;
        private int openType; // 1 self-paced, 2 in-class, 3 live
        private VoCourseBean voCourse;

        public String getId() {
            return id;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }

        public int getPeriods() {
            return periods;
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
        private String guidePicture; // upload path
        private String guideVideo; // may be null

        public String getName() {
            return name;
        }

        public String getGuidePicture() {
            return guidePicture;
        }

        public String getGuideVideo() {
            return guideVideo;
        }
    }
}
