/*
 * Describes a subject order before it is saved: the amount to pay and the list of courses. Each
 * course has its own price, picture path, bought flag and nested course title. All values are
 * read-only through getters.
 */
package bupt.ustudy.ui.subject.buy;

import java.util.List;

/**
 * The courses of a subject order.
 */
public class SubjectOrderSubmitBean {

    /**
     * Held apart from the item prices; the shown code never sums the items to derive it.
     */
    private double showPrice; // price to pay
    private List<ItemsBean> items;

    public double getShowPrice() {
        return showPrice;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private boolean buy; // already bought
        private double price;
        private String picturUrl; // upload path
        private OcourseBean ocourse;

        public boolean isBuy() {
            return buy;
        }

        public double getPrice() {
            return price;
        }

        public String getPicturUrl() {
            return picturUrl;
        }

        public OcourseBean getOcourse() {
            return ocourse;
        }
    }

    public static class OcourseBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
