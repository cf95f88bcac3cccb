/*
 * Holds a saved training order: its id, status code, total amount and order name. All values are
 * read-only through getters.
 */
package bupt.ustudy.ui.train.buy;

/**
 * A saved training order.
 */
public class TrainOrderSaveBean {

    private String id;
    private int status; // 1 to pay, 5 already paid
    private double total;
    private String orderName;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public double getTotal() {
        return total;
    }

    public String getOrderName() {
        return orderName;
    }
}
