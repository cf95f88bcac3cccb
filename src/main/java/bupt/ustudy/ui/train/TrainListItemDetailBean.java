/*
 * Holds the full detail of one training: name and prices, enrolment and course dates kept as
 * strings, the counts of courses and hours, three blocks of text, and its list of courses. The
 * nested course type is Serializable as well, since a non-serializable element in the list would
 * make serializing the detail fail. Everything is read through getters except a course's bought
 * flag, which has the only setter.
 */
package bupt.ustudy.ui.train;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a training. Serializable: it is passed to the training tabs and the order screen.
 */
public class TrainListItemDetailBean implements Serializable {

    private String name;
    private double price; // 0 = free
    private double oldPrice;
    /**
     * The dates stay the strings received and are never parsed here, so their format is whatever
     * the source supplies.
     */
    private String enrollStartTime;
    private String enrollEndTime;
    private String startDate;
    private String endDate;
    private int number; // number of courses
    private int passDuration; // hours to pass
    private String description;
    private String purpose;
    private String meaning;
    private List<ItemsBean> items;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public String getEnrollStartTime() {
        return enrollStartTime;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getNumber() {
        return number;
    }

    public int getPassDuration() {
        return passDuration;
    }

    public String getDescription() {
        return description;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getMeaning() {
        return meaning;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A course of the training.
     */
    public static class ItemsBean implements Serializable {

        private String ocId;
        private String title;
        private String pictureUrl; // upload path
        private int required; // 1 required, 0 optional
        /**
         * A course carries both a current and an old price; the order page's course rows show and
         * total the old one.
         */
        private double showPrice;
        private double showOldPrice;
        private boolean buy; // already bought

        public String getOcId() {
            return ocId;
        }

        public String getTitle() {
            return title;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public int getRequired() {
            return required;
        }

        public double getShowPrice() {
            return showPrice;
        }

        public double getShowOldPrice() {
            return showOldPrice;
        }

        public boolean isBuy() {
            return buy;
        }

        /**
         * The only mutator in this bean; it changes the course object in place, so every holder of
         * the same list sees the new flag.
         */
        public void setBuy(boolean buy) {
            this.buy = buy;
        }
    }
}
