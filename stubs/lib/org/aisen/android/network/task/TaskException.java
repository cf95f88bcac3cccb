// Stand-in for the org.aisen Android framework: a failed task; the code is a TaskError name and the
// message is what the user is shown.
package org.aisen.android.network.task;

public class TaskException extends Exception {

    private static final long serialVersionUID = 1L;

    public enum TaskError {
        failIOError, noneNetwork, timeout, resultIllegal, loginTimeout
    }

    private final String code;

    public TaskException(String code, String message) {
        super(message);

        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
