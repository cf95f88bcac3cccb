package bupt.ustudy.ui.pc.myOrders;

import java.io.Serializable;
import java.util.List;

/**
 * One page of orders.
 */
public class OrderBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An order. Serializable: it is a list item and is passed to the order screens.
     */
    public static class ListBean implements Serializable {

        private String id;
        private int status; // 1 unpaid, 5 paid
        private String orderName;
        private String pictureUrl; // upload path
        private String orderTime;
        private String courseTeachers;
        private double total;
        private int personNum; // number of learners

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getCourseTeachers() {
            return courseTeachers;
        }

        public double getTotal() {
            return total;
        }

        public int getPersonNum() {
            return personNum;
        }
    }
}
