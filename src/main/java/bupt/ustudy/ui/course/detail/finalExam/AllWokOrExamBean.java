package bupt.ustudy.ui.course.detail.finalExam;

/**
 * A course test with the learner's record of it; testRecord is null when never taken.
 */
public class AllWokOrExamBean {

    private TestBean test;
    private TestRecordBean testRecord;

    public TestBean getTest() {
        return test;
    }

    public TestRecordBean getTestRecord() {
        return testRecord;
    }

    public static class TestBean {

        private String id;
        private String name;
        private String refSubName; // chapter name

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRefSubName() {
            return refSubName;
        }
    }

    public static class TestRecordBean {

        private int attemptCount; // 0 = not done yet

        public int getAttemptCount() {
            return attemptCount;
        }
    }
}
