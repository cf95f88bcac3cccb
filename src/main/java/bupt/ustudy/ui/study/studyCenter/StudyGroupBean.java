package bupt.ustudy.ui.study.studyCenter;

import bupt.ustudy.ui.study.courseStudy.StudyCourseNewBean;

import java.util.List;

/**
 * A training or subject of the user with the study records of its courses.
 */
public class StudyGroupBean {

    private String name;
    private List<StudyCourseNewBean.ListBean> list;

    public String getName() {
        return name;
    }

    public List<StudyCourseNewBean.ListBean> getList() {
        return list;
    }
}
