package bupt.ustudy.ui.live;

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

    public static class ListBean implements Serializable {

        private String ocId;
        private String title;
        private String pictureUrl; // upload path
        private String orgName;
        private double ocPrice; // 0 = free
        private int enrollTimes;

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

        public int getEnrollTimes() {
            return enrollTimes;
        }
    }
}
