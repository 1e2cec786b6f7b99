/*
 * A TrackingException subtype with only the implicit no-argument constructor.
 */
package unnamed;

public class TrackingFailureException extends TrackingException {

}
