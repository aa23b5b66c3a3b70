// Stand-in for media3's CuesWithTiming: subtitle cues are handed on as they are, never read here.
package androidx.media3.extractor.text;

public final class CuesWithTiming {
}
