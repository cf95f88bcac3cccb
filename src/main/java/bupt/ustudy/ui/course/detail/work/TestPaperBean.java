package bupt.ustudy.ui.course.detail.work;

import java.util.List;

/**
 * A work or exam paper. For review it also carries the correct answers, the answers of the last
 * attempt and its score.
 */
public class TestPaperBean {

    private int limitTime; // minutes, 0 = no limit
    private int score; // 0-100, review only
    private List<QuestionBean> questions;

    public int getLimitTime() {
        return limitTime;
    }

    public int getScore() {
        return score;
    }

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    public static class QuestionBean {

        private String id;
        private int type; // 1 single choice, 2 multiple choice
        private String content;
        private List<String> options;
        private String answer; // option indexes joined by "|", review only
        private String myAnswer; // review only

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public List<String> getOptions() {
            return options;
        }

        public String getAnswer() {
            return answer;
        }

        public String getMyAnswer() {
            return myAnswer;
        }
    }
}
