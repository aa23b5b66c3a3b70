// Stand-in for media3's FlacStreamMetadata: only the sample rate and length a seek needs.
package androidx.media3.extractor;

public final class FlacStreamMetadata {
    public final int sampleRate;
    public final long totalSamples;

    public FlacStreamMetadata(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }

    // The sample playing at `timeUs`, within the stream.
    public long getSampleNumber(long timeUs) {
        long sampleNumber = timeUs * this.sampleRate / 1000000;
        return Math.max(0, Math.min(sampleNumber, this.totalSamples - 1));
    }
}
