// Stand-in for media3's ParsableByteArray: an SEI message is handed on as it is, never parsed here.
package androidx.media3.common.util;

public final class ParsableByteArray {
}
