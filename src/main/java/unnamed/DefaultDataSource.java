/*
 * Picks how a MediaPlayer gets its data source from the URI's scheme. File paths are passed
 * directly, and http(s) goes through a header map holding the User-Agent. All other schemes go
 * through the Context overload. The constructor keeps only the context and the user agent.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads media from file paths, content URIs and http(s) URLs; http requests carry the user agent.
 */
public class DefaultDataSource {

    private final Context context;
    private final String userAgent;

    /**
     * MediaPlayer does the transfers itself and reports no transfer sizes, so the bandwidth
     * listener gets no samples from this source.
     */
    public DefaultDataSource(Context context, BandwidthListener bandwidthListener, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    /**
     * Sets the media at the URI as the player's data source.
     */
    public void open(MediaPlayer player, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // A URI with no scheme, such as a bare "/sdcard/a.mp3", counts as a file path, and
        // getPath() gives that path back. Scheme checks ignore case, so "HTTP" and "File" match
        // too.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            player.setDataSource(uri.getPath());
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", userAgent);
            player.setDataSource(context, uri, headers);
        } else {
            // Other schemes, such as content, go through the Context overload, which sends no
            // custom headers.
            player.setDataSource(context, uri);
        }
    }
}
