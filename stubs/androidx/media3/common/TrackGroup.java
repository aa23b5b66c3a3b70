// Stand-in for media3's TrackGroup: only the number of tracks in the group.
package androidx.media3.common;

public final class TrackGroup {
    public final int length;

    /**
     * Built here from a count; media3 builds it from Formats.
     */
    public TrackGroup(int length) {
        this.length = length;
    }
}
