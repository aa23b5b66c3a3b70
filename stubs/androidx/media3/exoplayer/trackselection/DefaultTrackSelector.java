// Stand-in for media3's DefaultTrackSelector: selects nothing, and only lists a group's tracks.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

import java.util.ArrayList;
import java.util.List;

public final class DefaultTrackSelector {
    public static final class Parameters {
    }

    /**
     * Concrete and final here; media3's TrackInfo is abstract, with a subclass for each track
     * type.
     */
    public static final class TrackInfo {
        public final int rendererIndex;
        public final TrackGroup trackGroup;
        public final int trackIndex;

        public TrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
            this.rendererIndex = rendererIndex;
            this.trackGroup = trackGroup;
            this.trackIndex = trackIndex;
        }

        public interface Factory {
            List<TrackInfo> create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);
        }
    }

    // One TrackInfo per track of the group.
    public static List<TrackInfo> a(Parameters parameters, int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        List<TrackInfo> infos = new ArrayList<>();
        for (int i = 0; i < trackGroup.length; i++) {
            infos.add(new TrackInfo(rendererIndex, trackGroup, i));
        }
        return infos;
    }
}
