package bupt.ustudy.ui.course.info.buy;

/**
 * Answer of a pay request: the pay page URL, or an error text.
 */
public class MobilePayBean {

    private String payurl;
    private String error_msg;

    public String getPayurl() {
        return payurl;
    }

    public String getError_msg() {
        return error_msg;
    }
}
