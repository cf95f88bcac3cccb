package bupt.ustudy.ui.course.info.buy;

/**
 * Answer of a course order: isPay true means nothing is left to pay.
 */
public class CourseOrderSubmitBean {

    private boolean isPay;
    private String orderId;

    public boolean isIsPay() {
        return isPay;
    }

    public String getOrderId() {
        return orderId;
    }
}
