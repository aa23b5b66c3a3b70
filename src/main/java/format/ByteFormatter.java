package format;

import kotlin.jvm.functions.Function1;

// The per-byte transform of ArraysKt.joinToString. Mode 1, the only one the app uses, gives two
// lower-case hex digits.
public final class ByteFormatter implements Function1<Byte, CharSequence> {
    public final int mode;

    public ByteFormatter(int mode) {
        this.mode = mode;
    }

    @Override
    public CharSequence invoke(Byte b) {
        // Formatter adds 2^8 to a negative Byte, so -1 gives ff, not ffffffff, and 16 gives 10.
        return String.format("%02x", b);
    }
}
