/*
 * Holds two ints and a suffix, filled directly or from a ByteBuffer, and renders them as one
 * string; the several to-hex methods all build the same text and the several minor getters all
 * return the same field.
 */
package unnamed;

/**
 * A key made of two integers and a suffix string, rendered as the hex digits
 * of both integers followed by the suffix.
 */
public class HexKey {
    final int major;
    final int minor;
    final String suffix;

    HexKey(int major, int minor, String suffix) {
        this.major = major;
        this.minor = minor;
        this.suffix = suffix;
    }

    HexKey(ByteBuffer buffer) {
        // Java evaluates arguments left to right, so the buffer yields major, then minor, then the
        // suffix; reordering these calls changes which value lands in which field.
        this(buffer.readInt(-1999213772), buffer.readInt(-1995130844), buffer.readString((byte) 1));
    }

    String toHexKey() {
        // No zero padding is added, so (0x1, 0x23, "k") and (0x12, 0x3, "k") both give "123k"; a
        // negative int prints as eight two's-complement digits, e.g. -1 gives "ffffffff".
        return Integer.toHexString(this.major) + Integer.toHexString(this.minor) + this.suffix;
    }

    int getMinor() {
        return minor;
    }

    String toHexId() {
        return Integer.toHexString(this.major) + Integer.toHexString(this.minor) + this.suffix;
    }

    int getMinorValue() {
        return minor;
    }

    String toHexTag() {
        return Integer.toHexString(this.major) + Integer.toHexString(this.minor) + this.suffix;
    }

    String toHexCode() {
        return Integer.toHexString(this.major) + Integer.toHexString(this.minor) + this.suffix;
    }

    int getMinorNumber() {
        return minor;
    }

    String toHexPair() {
        return Integer.toHexString(this.major) + Integer.toHexString(this.minor) + this.suffix;
    }

    int getMinorIndex() {
        return minor;
    }
}
