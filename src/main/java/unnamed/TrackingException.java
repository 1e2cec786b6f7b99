package unnamed;

/**
 * Base checked exception for tracking; it carries only an optional message.
 */
public class TrackingException extends Exception {

    /**
     * Constructs a new {@link TrackingException} that includes the current stack trace.
     */
    public TrackingException() {
        super();
    }

    /**
     * Constructs a new {@link TrackingException} with the specified message and includes the current stack trace.
     *
     * @param message the message describing the exception
     */
    public TrackingException(String message) {
        super(message);
    }
}
