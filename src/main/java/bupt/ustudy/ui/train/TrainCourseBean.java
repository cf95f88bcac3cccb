/*
 * Holds one page of trainings returned by the training list query, as a list of entries. Each
 * entry carries an id, name, picture path, signup count, price and state code. Both the page and
 * its entries implement Serializable, so the whole page can be serialized together.
 */
package bupt.ustudy.ui.train;

import java.io.Serializable;
import java.util.List;

/**
 * One page of trainings.
 */
public class TrainCourseBean implements Serializable {

    private List<TrainListEntity> list;

    public List<TrainListEntity> getList() {
        return list;
    }

    /**
     * A training in the list.
     */
    public static class TrainListEntity implements Serializable {

        /**
         * The id is what list rows store as their tag and pass on to the detail screen as its
         * train id.
         */
        private String id;
        private String name;
        private String pictureUrl; // upload path
        private int signups;
        private double price; // 0 = free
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

        public int getTrainState() {
            return trainState;
        }
    }
}
