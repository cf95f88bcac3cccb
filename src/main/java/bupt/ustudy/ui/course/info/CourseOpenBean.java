/*
 * Read-only, Serializable data for one scheduled run of a course; CourseInfoFragment shows its
 * title in the header.
 */
package bupt.ustudy.ui.course.info;

import java.io.Serializable;

/**
 * Open (scheduled) course part of CourseInfoBean.
 */
public class CourseOpenBean implements Serializable {

    private String title;
    private String startTime;
    private int hours; // study hours
    /**
     * Held as float here, while list rows hold their price as double.
     */
    private float ocPrice; // 0 = free

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getHours() {
        return hours;
    }

    public float getOcPrice() {
        return ocPrice;
    }
}
