// Stand-in for media3's SeiReader: keeps each SEI message it is given, with its time.
package androidx.media3.extractor.ts;

import androidx.media3.common.util.ParsableByteArray;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SeiReader {
    public final Map<Long, ParsableByteArray> messages = new LinkedHashMap<>();

    public static void a(SeiReader reader, long presentationTimeUs, ParsableByteArray seiBuffer) {
        reader.messages.put(presentationTimeUs, seiBuffer);
    }
}
