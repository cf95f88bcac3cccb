/*
 * Read-only, Serializable description data for one course, carried inside CourseInfoBean so it can
 * be passed with the whole bean to the order page. It has getters only and no setters;
 * CourseInfoFragment reads the picture and the other screens read the texts and teachers.
 */
package bupt.ustudy.ui.course.info;

import java.io.Serializable;
import java.util.List;

/**
 * Course description part of CourseInfoBean; the four texts are HTML.
 */
public class CourseNaBean implements Serializable {

    private String id;
    private String name;
    private String orgName;
    /**
     * CourseInfoFragment turns this path into a full address with AppUtils.getUrl before loading
     * it.
     */
    private String pictureUrl; // upload path
    private List<TeachersEntity> teachers;
    private String propaedeutics;
    private String summary;
    private String faq;
    private String outline;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public List<TeachersEntity> getTeachers() {
        return teachers;
    }

    public String getPropaedeutics() {
        return propaedeutics;
    }

    public String getSummary() {
        return summary;
    }

    public String getFaq() {
        return faq;
    }

    public String getOutline() {
        return outline;
    }

    /**
     * Must be Serializable as well: a list element that isn't would make serializing the enclosing
     * bean fail.
     */
    public static class TeachersEntity implements Serializable {

        private String loginName;
        private String avatar; // upload path

        public String getLoginName() {
            return loginName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
