package collections;

import format.ByteFormatter;

public final class ByteArrayKt {
    private ByteArrayKt() {
    }

    public static byte[] copyOfRange(byte[] array, int from, int to) {
        return java.util.Arrays.copyOfRange(array, from, to);
    }

    // Each set bit of `mask` leaves an optional argument at its default: bit 1 the prefix and bit 2
    // the postfix, both "".
    public static String joinToString(byte[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, ByteFormatter transform, int mask) {
        StringBuilder builder = new StringBuilder((mask & 2) != 0 ? "" : prefix);
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(transform.invoke(array[i]));
        }
        return builder.append((mask & 4) != 0 ? "" : postfix).toString();
    }
}
