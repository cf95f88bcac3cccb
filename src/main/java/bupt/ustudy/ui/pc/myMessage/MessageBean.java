/*
 * Holds message entries, each carrying only its content text; both classes are Serializable so
 * they can be put in a Bundle.
 */
package bupt.ustudy.ui.pc.myMessage;

import java.io.Serializable;
import java.util.List;

/**
 * One page of messages.
 */
public class MessageBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
