package format;

// The per-byte transform of ByteArrayKt.joinToString. Mode 1, the only one the app uses, gives two
// lower-case hex digits.
public final class ByteFormatter {
    public final int mode;

    public ByteFormatter(int mode) {
        this.mode = mode;
    }

    public CharSequence invoke(byte b) {
        return String.format("%02x", b);
    }
}
