// Stand-in for media3's BasePreloadManager: preloads nothing, and only tells its listeners.
package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.source.MediaSource;

public abstract class BasePreloadManager {
    public interface Listener {
        void onCompleted(MediaSource mediaSource);

        void onError(PreloadException exception);
    }

    public static void a(MediaSource mediaSource, Listener listener) {
        listener.onCompleted(mediaSource);
    }

    public static void e(PreloadException exception, Listener listener) {
        listener.onError(exception);
    }
}
