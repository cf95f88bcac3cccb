/*
 * An immutable event pairing an order id with its list position; both are fixed at construction
 * and read through getters.
 */
package bupt.ustudy.common.bus;

public class CancelOrderMessage {
    private int mPositon;
    private String mOrderId;

    public String getmOrderId() {
        return mOrderId;
    }

    public int getmPositon() {
        return mPositon;
    }

    public CancelOrderMessage(int position,String orderId)
    {
        mPositon = position;
        mOrderId = orderId;

    }

}
