package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer.aa;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The media at a URI, read through a data source. The player opens it with {@link #prepare} and,
 * once the media is prepared, the source learns the formats of its tracks ({@link #onPrepared}).
 */
public class UriSampleSource {

    private final Uri uri;
    private final DefaultDataSource dataSource;
    private final List<aa> tracks = new ArrayList<>();

    /**
     * The allocator and the buffer size bound how much media is held in memory; MediaPlayer,
     * which loads the media here, manages its own buffers.
     */
    public UriSampleSource(Uri uri, DefaultDataSource dataSource, BufferAllocator allocator, int requestedBufferSize) {
        this.uri = uri;
        this.dataSource = dataSource;
    }

    /**
     * Opens the media in the given player.
     */
    public void prepare(MediaPlayer player) throws IOException {
        tracks.clear();
        dataSource.open(player, uri);
    }

    /**
     * Reads the tracks of the prepared media in their container order; a video track has the
     * picture size the player decodes, other tracks have none (-1). When the player lists no
     * tracks, the media counts as one video track of the decoded size.
     */
    public void onPrepared(MediaPlayer player) {
        tracks.clear();
        MediaPlayer.TrackInfo[] infos;
        try {
            infos = player.getTrackInfo();
        } catch (RuntimeException e) {
            infos = null;
        }
        if (infos != null) {
            for (MediaPlayer.TrackInfo info : infos) {
                if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    tracks.add(new aa(player.getVideoWidth(), player.getVideoHeight()));
                } else {
                    tracks.add(new aa(-1, -1));
                }
            }
        }
        if (tracks.isEmpty()) {
            tracks.add(new aa(player.getVideoWidth(), player.getVideoHeight()));
        }
    }

    /**
     * The format of a track; the media must have been prepared.
     */
    public aa getTrackInfo(int track) {
        return tracks.get(track);
    }
}
