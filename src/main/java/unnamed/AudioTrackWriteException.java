package unnamed;

/**
 * Writing to the audio output failed.
 */
public class AudioTrackWriteException extends Exception {
}
