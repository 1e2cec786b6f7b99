package unnamed;

/**
 * Adds an integer error code to the message; the no-argument constructor leaves the code at 0.
 */
public class TrackingErrorException extends TrackingException {

    private int errorCode;

    /**
     * Constructs a new {@link TrackingErrorException} that includes the current stack trace.
     */
    public TrackingErrorException() {
        super();
    }

    /**
     * Constructs a new {@link TrackingErrorException} with the specified message and error code.
     *
     * @param message the message describing the exception
     * @param errorCode the error code
     */
    public TrackingErrorException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
