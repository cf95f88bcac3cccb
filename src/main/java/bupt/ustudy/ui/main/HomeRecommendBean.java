/*
 * Holds one recommended-course entry as plain fields with a getter and a setter for each, with no
 * checks or derived values. It implements Serializable, so whole entries can be put into Bundles
 * or intent extras. Fields that are never set keep Java's defaults: null for strings, 0 for ints
 * and 0.0 for doubles.
 */
package bupt.ustudy.ui.main;

import java.io.Serializable;

public class HomeRecommendBean implements Serializable{


    /**
     * ocId and courseId are separate string identifiers, and nothing here links or checks one
     * against the other.
     */
    private String ocId;
    private String title;
    private String summary;
    /**
     * The picture address is stored exactly as given, with no prefix added.
     */
    private String pictureUrl;
    private int periods;
    /**
     * The three prices are held as doubles and set independently. showPrice is not computed from
     * ocPrice or vipPrice.
     */
    private double ocPrice;
    private double vipPrice;
    private String courseId;
    /**
     * openOrgId, openOrgName and orgName are stored separately, so the two names can differ.
     */
    private String openOrgId;
    private String openOrgName;
    private String orgName;
    private String sources;
    /**
     * openType and status are raw ints. No values are checked or named in this class.
     */
    private int openType;
    private int status;
    /**
     * startTime is kept as text and never parsed here.
     */
    private String startTime;
    private int weeks;
    /**
     * weeks, weekIndex and openCourseDays are independent ints, and no range between them is
     * enforced.
     */
    private int weekIndex;
    private int openCourseDays;
    /**
     * showPrice is whatever the setter last received. It is not derived from ocPrice or vipPrice.
     */
    private double showPrice;
    /**
     * enrollTimes defaults to 0 when it is never set.
     */
    private int enrollTimes;

    public String getOcId() {
        return ocId;
    }

    public void setOcId(String ocId) {
        this.ocId = ocId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public double getOcPrice() {
        return ocPrice;
    }

    public void setOcPrice(double ocPrice) {
        this.ocPrice = ocPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getOpenOrgId() {
        return openOrgId;
    }

    public void setOpenOrgId(String openOrgId) {
        this.openOrgId = openOrgId;
    }

    public String getOpenOrgName() {
        return openOrgName;
    }

    public void setOpenOrgName(String openOrgName) {
        this.openOrgName = openOrgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getWeeks() {
        return weeks;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public int getOpenCourseDays() {
        return openCourseDays;
    }

    public void setOpenCourseDays(int openCourseDays) {
        this.openCourseDays = openCourseDays;
    }

    public double getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(double showPrice) {
        this.showPrice = showPrice;
    }

    public int getEnrollTimes() {
        return enrollTimes;
    }

    public void setEnrollTimes(int enrollTimes) {
        this.enrollTimes = enrollTimes;
    }
}
