package bupt.ustudy.ui.course.detail;

import bupt.ustudy.ui.course.detail.index.CourseIndexDetailBean;

/**
 * The catalog entry the learner studied last; catalog is null for a new learner.
 */
public class CurCatalogBean {

    private CourseIndexDetailBean.CatalogBean catalog;

    public CourseIndexDetailBean.CatalogBean getCatalog() {
        return catalog;
    }
}
