// Stand-in for media3's BinarySearchSeeker: only the converter from a time to a seek target.
package androidx.media3.extractor;

public abstract class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
