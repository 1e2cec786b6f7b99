/*
 * Checked exception that Tracker.onInit may throw and TrackerManager.init passes up.
 */
package unnamed;

public class InitializationException extends Exception {
}
