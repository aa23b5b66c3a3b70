package cues;

import androidx.media3.extractor.text.CuesWithTiming;

// Receives the cues that CallbackAdapter.accept hands on for every kind but 6.
public interface CueConsumer {
    /**
     * MediaCallbacksTest expects exactly one call per accept, carrying the cues given.
     */
    void onCues(CuesWithTiming cues);
}
