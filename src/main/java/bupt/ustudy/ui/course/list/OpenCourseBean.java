/*
 * Serializable page of open-course rows. ListEntity is the row type that ACourseListFragment binds
 * and that LiveListBean.ListBean extends.
 */
package bupt.ustudy.ui.course.list;

import java.io.Serializable;
import java.util.List;

/**
 * A list of open courses.
 */
public class OpenCourseBean implements Serializable {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Static and Serializable, so a row can be serialized on its own and also inside the page
     * list.
     */
    public static class ListEntity implements Serializable {

        private String ocId;
        private String title;
        private String pictureUrl; // upload path
        private String orgName;
        /**
         * Row binding compares this with 0 exactly to show the free label.
         */
        private double ocPrice; // 0 = free

        public String getOcId() {
            return ocId;
        }

        public String getTitle() {
            return title;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getOrgName() {
            return orgName;
        }

        public double getOcPrice() {
            return ocPrice;
        }
    }
}
