/*
 * getCapabilities ignores the context and returns a new, empty instance on every call; the private
 * constructor makes it the only way to get one.
 */
package unnamed;

import android.content.Context;

/**
 * The audio output's capabilities as the audio renderer is given them. The player here plays
 * through MediaPlayer, which picks the audio output itself, so nothing is read from them.
 */
public class AudioCapabilities {

    private AudioCapabilities() {
    }

    public static AudioCapabilities getCapabilities(Context context) {
        return new AudioCapabilities();
    }
}
