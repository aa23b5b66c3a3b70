// Stand-in for media3's RandomTrackSelection: keeps the group and tracks it selects among.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

/**
 * Picks no track; media3's RandomTrackSelection picks among these tracks at random.
 */
public final class RandomTrackSelection implements ExoTrackSelection {
    public final TrackGroup group;
    public final int[] tracks;

    public RandomTrackSelection(TrackGroup group, int[] tracks) {
        this.group = group;
        this.tracks = tracks;
    }

    public static final class Factory {
        public static ExoTrackSelection a(Factory factory, Definition definition) {
            return new RandomTrackSelection(definition.group, definition.tracks);
        }
    }
}
