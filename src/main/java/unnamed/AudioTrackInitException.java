package unnamed;

/**
 * The audio output could not be set up.
 */
public class AudioTrackInitException extends Exception {
}
