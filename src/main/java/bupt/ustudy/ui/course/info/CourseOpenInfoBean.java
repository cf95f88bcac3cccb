/*
 * Data holder that wraps one HaveBean through a plain getter and setter. HaveBean holds a
 * learner's record for a course with plain accessors. Most of its fields are typed Object; only
 * totalTime and the two flags have primitive types. Neither class implements Serializable, so
 * unlike CourseInfoBean they can't be passed with Bundle.putSerializable.
 */
package bupt.ustudy.ui.course.info;

public class CourseOpenInfoBean{

    /**
     * Null until setHave is called; callers must check it before reading the nested fields.
     */
    private HaveBean have;

    public HaveBean getHave() {
        return have;
    }

    public void setHave(HaveBean have) {
        this.have = have;
    }

    /**
     * Static nested class, so it can be created without a CourseOpenInfoBean instance.
     */
    public static class HaveBean {

        /**
         * Fields typed Object keep whatever value is assigned, with no conversion. Readers must
         * check its type and cast it themselves, and each of them is null until set.
         */
        private Object id;
        private Object accountId;
        private Object accountName;
        private Object orderId;
        private Object ocId;
        private Object startTime;
        private Object endTime;
        private Object passTime;
        private Object studyTime;
        private Object continuedTime;
        /**
         * One of only three primitive fields; it reads as 0 until setTotalTime is called, never
         * null.
         */
        private int totalTime;
        private Object studyInfo;
        private Object studyType;
        private Object studyIndex;
        private Object status;
        private Object hours;
        private Object myScore;
        private Object impressScore;
        private Object impressRemark;
        private Object impressTeacherId;
        private Object impressTeacherName;
        private Object certStatus;
        private Object isVip;
        private Object isOverdue;
        private Object isBuyReason;
        /**
         * Both flags read false until they are set.
         */
        private boolean buy;
        private boolean favorites;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getAccountId() {
            return accountId;
        }

        public void setAccountId(Object accountId) {
            this.accountId = accountId;
        }

        public Object getAccountName() {
            return accountName;
        }

        public void setAccountName(Object accountName) {
            this.accountName = accountName;
        }

        public Object getOrderId() {
            return orderId;
        }

        public void setOrderId(Object orderId) {
            this.orderId = orderId;
        }

        public Object getOcId() {
            return ocId;
        }

        public void setOcId(Object ocId) {
            this.ocId = ocId;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getPassTime() {
            return passTime;
        }

        public void setPassTime(Object passTime) {
            this.passTime = passTime;
        }

        public Object getStudyTime() {
            return studyTime;
        }

        public void setStudyTime(Object studyTime) {
            this.studyTime = studyTime;
        }

        public Object getContinuedTime() {
            return continuedTime;
        }

        public void setContinuedTime(Object continuedTime) {
            this.continuedTime = continuedTime;
        }

        /**
         * Returns the int directly, so a record whose time was never set can't be told apart from
         * one set to 0.
         */
        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public Object getStudyInfo() {
            return studyInfo;
        }

        public void setStudyInfo(Object studyInfo) {
            this.studyInfo = studyInfo;
        }

        public Object getStudyType() {
            return studyType;
        }

        public void setStudyType(Object studyType) {
            this.studyType = studyType;
        }

        public Object getStudyIndex() {
            return studyIndex;
        }

        public void setStudyIndex(Object studyIndex) {
            this.studyIndex = studyIndex;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        /**
         * hours is kept as an Object here, unlike totalTime; callers can't read it as a number
         * without a cast.
         */
        public Object getHours() {
            return hours;
        }

        public void setHours(Object hours) {
            this.hours = hours;
        }

        public Object getMyScore() {
            return myScore;
        }

        public void setMyScore(Object myScore) {
            this.myScore = myScore;
        }

        public Object getImpressScore() {
            return impressScore;
        }

        public void setImpressScore(Object impressScore) {
            this.impressScore = impressScore;
        }

        public Object getImpressRemark() {
            return impressRemark;
        }

        public void setImpressRemark(Object impressRemark) {
            this.impressRemark = impressRemark;
        }

        public Object getImpressTeacherId() {
            return impressTeacherId;
        }

        public void setImpressTeacherId(Object impressTeacherId) {
            this.impressTeacherId = impressTeacherId;
        }

        public Object getImpressTeacherName() {
            return impressTeacherName;
        }

        public void setImpressTeacherName(Object impressTeacherName) {
            this.impressTeacherName = impressTeacherName;
        }

        public Object getCertStatus() {
            return certStatus;
        }

        public void setCertStatus(Object certStatus) {
            this.certStatus = certStatus;
        }

        public Object getIsVip() {
            return isVip;
        }

        public void setIsVip(Object isVip) {
            this.isVip = isVip;
        }

        public Object getIsOverdue() {
            return isOverdue;
        }

        public void setIsOverdue(Object isOverdue) {
            this.isOverdue = isOverdue;
        }

        public Object getIsBuyReason() {
            return isBuyReason;
        }

        public void setIsBuyReason(Object isBuyReason) {
            this.isBuyReason = isBuyReason;
        }

        /**
         * The boolean getters follow the is-prefix form and return the plain field.
         */
        public boolean isBuy() {
            return buy;
        }

        public void setBuy(boolean buy) {
            this.buy = buy;
        }

        public boolean isFavorites() {
            return favorites;
        }

        public void setFavorites(boolean favorites) {
            this.favorites = favorites;
        }
    }
}
