package bupt.ustudy.model;

import java.io.Serializable;

/**
 * Envelope of every server answer: status (200 = success), message and the result payload.
 * Serializable because it is the page type of the paging fragments; the result must then be
 * Serializable too for the whole object to serialize.
 */
public class CommonBean<T> implements Serializable {

    private int status;
    private String message;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
