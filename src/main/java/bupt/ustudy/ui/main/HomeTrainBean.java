/*
 * A read-only holder for one home-page training. It isn't Serializable, unlike the course beans,
 * so it can't be put in a Bundle as a Serializable.
 */
package bupt.ustudy.ui.main;

/**
 * A training on the home page.
 */
public class HomeTrainBean {

    private String id;
    private String name;
    private String pictureUrl; // upload path
    private int signups;
    /**
     * double; a value of exactly 0 means free.
     */
    private double price; // 0 = free
    private double oldPrice;
    /**
     * Any value other than 0, 1 or 9 has no meaning given here.
     */
    private int trainState; // 0 not started, 1 running, 9 finished

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getSignups() {
        return signups;
    }

    public double getPrice() {
        return price;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public int getTrainState() {
        return trainState;
    }
}
