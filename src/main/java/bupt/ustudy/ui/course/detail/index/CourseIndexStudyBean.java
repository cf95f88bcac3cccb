package bupt.ustudy.ui.course.detail.index;

import java.util.List;

/**
 * Holder of the in-video question types. PointBean is parsed from catalog.pointJson with
 * fastjson, which fills it through the setters.
 */
public class CourseIndexStudyBean {

    /**
     * A question shown at a second of the video.
     */
    public static class PointBean {

        private int time; // second of the video
        private int type; // 1 think about it, 2 and 3 choice question
        private String content;
        private List<PointOption> options;
        private String answer; // chosen indexes joined with |

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<PointOption> getOptions() {
            return options;
        }

        public void setOptions(List<PointOption> options) {
            this.options = options;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    public static class PointOption {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
