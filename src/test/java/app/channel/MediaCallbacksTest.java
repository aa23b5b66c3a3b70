/*
 * Checks CallbackAdapter, which is built from a kind number and a target object and answers many
 * callback types. Each test wraps a target that records what it receives, calls one callback
 * method and asserts that the target got the same arguments. For accept and invoke, the kind
 * number decides which target method is called. The kind number is 0 in every other test, so those
 * methods do not depend on it here.
 */
package app.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.ts.SeiReader;

import cues.CueConsumer;

import io.flutter.embedding.android.KeyboardManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaCallbacksTest {
    @Test
    public void acceptHandsCuesToTheExtractorForKind6AndToTheConsumerOtherwise() {
        CuesWithTiming cues = new CuesWithTiming();
        SubtitleExtractor extractor = new SubtitleExtractor();
        // Kind 6 routes the cues to the extractor, which keeps them as its samples.
        new CallbackAdapter(6, extractor).accept(cues);
        assertEquals(Arrays.asList(cues), extractor.samples);
        List<CuesWithTiming> received = new ArrayList<>();
        // The cast gives the method reference a target type, so the adapter wraps a CueConsumer;
        // kind 0 must then call onCues.
        new CallbackAdapter(0, (CueConsumer) received::add).accept(cues);
        assertEquals(Arrays.asList(cues), received);
    }

    @Test
    public void consumeGivesTheSeiMessageAndItsTimeToTheReader() {
        SeiReader reader = new SeiReader();
        ParsableByteArray message = new ParsableByteArray();
        // The time is the map key, so this one lookup checks both that the message arrived and
        // that it arrived under 1500.
        new CallbackAdapter(0, reader).consume(1500L, message);
        assertSame(message, reader.messages.get(1500L));
    }

    @Test
    public void createListsOneTrackInfoPerTrack() {
        TrackGroup group = new TrackGroup(2);
        // Renderer index 3 and a two-track group must give two entries; the int array passes
        // format support and is not inspected here.
        List infos = new CallbackAdapter(0, new DefaultTrackSelector.Parameters()).create(3, group, new int[2]);
        assertEquals(2, infos.size());
        for (int i = 0; i < 2; i++) {
            DefaultTrackSelector.TrackInfo info = (DefaultTrackSelector.TrackInfo) infos.get(i);
            assertEquals(3, info.rendererIndex);
            assertSame(group, info.trackGroup);
            // Track indices must run 0 then 1, which matches the order of the group's tracks.
            assertEquals(i, info.trackIndex);
        }
    }

    @Test
    public void createAdaptiveTrackSelectionSelectsAmongTheDefinitionsTracks() {
        TrackGroup group = new TrackGroup(3);
        // Tracks 0 and 2 of a three-track group must reach the selection unchanged, and track 1
        // stays out.
        RandomTrackSelection selection = (RandomTrackSelection) new CallbackAdapter(0, new RandomTrackSelection.Factory()).createAdaptiveTrackSelection(new ExoTrackSelection.Definition(group, 0, 2));
        assertSame(group, selection.group);
        assertArrayEquals(new int[] {0, 2}, selection.tracks);
    }

    @Test
    public void invokeReportsCompletionForKind1AndTheErrorOtherwise() {
        List<Object> events = new ArrayList<>();
        BasePreloadManager.Listener listener = new BasePreloadManager.Listener() {
            @Override
            public void onCompleted(MediaSource mediaSource) {
                events.add(mediaSource);
            }

            @Override
            public void onError(PreloadException exception) {
                events.add(exception);
            }
        };
        MediaSource source = new MediaSource() {
        };
        PreloadException error = new PreloadException("gone");
        // Kind 1 with a MediaSource must report onCompleted, and kind 0 with an exception must
        // report onError. The events list keeps call order, so it also checks which callback each
        // adapter hit.
        new CallbackAdapter(1, source).invoke(listener);
        new CallbackAdapter(0, error).invoke(listener);
        assertEquals(Arrays.asList(source, error), events);
    }

    @Test
    public void onFrameworkResponsePassesTheAnswerOn() {
        boolean[] handled = new boolean[1];
        // The lambda stores the flag it receives, so this shows that true reaches
        // onKeyEventHandled.
        new CallbackAdapter(0, (KeyboardManager.Responder.OnKeyEventHandledCallback) h -> handled[0] = h).onFrameworkResponse(true);
        assertTrue(handled[0]);
    }

    @Test
    public void runMatchesViewsOfTheTargetTypes() {
        // The visitor's single target type is TextView: a TextView must match, and a plain View,
        // which is not a TextView, must not.
        CallbackAdapter visitor = new CallbackAdapter(0, new Class[] {TextView.class});
        assertTrue(visitor.run(new TextView(RuntimeEnvironment.getApplication())));
        assertFalse(visitor.run(new View(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void timeUsToTargetTimeGivesTheSampleNumberWithinTheStream() {
        CallbackAdapter converter = new CallbackAdapter(0, new FlacStreamMetadata(44100, 88200));
        // 500000 µs at 44100 Hz is 500000 × 44100 / 1000000 = 22050 samples. 5000000 µs gives
        // 220500, which lies past the 88200-sample stream, so it is clamped to 88199, the last
        // sample.
        assertEquals(22050, converter.timeUsToTargetTime(500000));
        assertEquals(88199, converter.timeUsToTargetTime(5000000));
    }
}
