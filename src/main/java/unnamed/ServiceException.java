/*
 * Checked exception that wraps a non-null ErrorObject and copies its code at construction. The
 * (code, msg) constructor builds a minimal ErrorObject with only the code and header set. super()
 * passes no message to the base class.
 */
package unnamed;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Custom exception for the service
 */
public class ServiceException extends Exception {

    /**
     * Error code
     */
    private final int code;

    /**
     * The error payload
     */
    private final ErrorObject error;

    public ServiceException(ErrorObject error) {
        super();
        checkNotNull(error);
        this.code = error.getCode();
        this.error = error;
    }

    public ServiceException(int code, String msg) {
        this(new ErrorObjectBuilder().setCode(code).setMsgHeader(msg).build());
    }

    public ErrorObject getError() {
        return error;
    }

    public int getCode() {
        return code;
    }
}
