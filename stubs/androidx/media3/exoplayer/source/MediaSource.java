// Stand-in for media3's MediaSource: a source that plays or preloads nothing here.
package androidx.media3.exoplayer.source;

public interface MediaSource {
}
