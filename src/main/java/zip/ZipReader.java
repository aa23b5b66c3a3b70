package zip;

import java.nio.charset.StandardCharsets;

public final class ZipReader {
    // The magic that ends an APK signing block.
    public static final byte[] BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private ZipReader() {
    }

    // Little-endian, as every number in a ZIP file and its signing block.
    public static int readInt(byte[] bytes, int offset) {
        // The cast keeps the low 32 bits, so bytes ff ff ff ff give -1.
        return (int) readLittleEndian(bytes, offset, 4);
    }

    public static long readLong(byte[] bytes, int offset) {
        return readLittleEndian(bytes, offset, 8);
    }

    private static long readLittleEndian(byte[] bytes, int offset, int size) {
        long value = 0;
        // Works from the highest byte down, so bytes 01 02 00 00 give 0x0201 = 513.
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 255);
        }
        return value;
    }
}
