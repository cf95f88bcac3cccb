package bupt.ustudy.ui.course.detail.index;

import java.util.List;
import java.util.Map;

/**
 * Event carrying the course catalog: each map holds "group" (chapter name) and
 * "child" (its list of CourseCatalogsBean.ChildrenBean).
 */
public class CourseIndexData {

    private List<Map<String, Object>> data;
    private String tag;

    public CourseIndexData(List<Map<String, Object>> data, String tag) {
        this.data = data;
        this.tag = tag;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }
}
