// Stand-in for the org.aisen Android framework: a failed task; the code is a TaskError name.
package org.aisen.android.network.task;

public class TaskException extends Exception {

    private static final long serialVersionUID = 1L;

    public enum TaskError {
        failIOError, noneNetwork, timeout, resultIllegal, loginTimeout
    }

    private final String code;

    public TaskException(String code) {
        super(code);

        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
