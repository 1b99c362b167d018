/*
 * Declares five ways to fetch an Object for an integer id, one of them also taking a byte.
 */
package unnamed;

import net.runelite.rs.api.RSIsaacCipher;
import net.runelite.rs.api.RSPacketBuffer;

public class PacketBuffer extends ByteBuffer implements RSPacketBuffer
{
    // Stored scaled by an obfuscation multiplier; decoded at each use.
    int bitPosition;
    
    /**
     * Gives the bits left between the bit cursor and a byte length n; for example n = 10 with the
     * cursor at bit 50 gives 80 - 50 = 30.
     */
    public int bitOffset(int n)
    {
        return n * 8 - this.bitPosition * 804342709;
    }
    
    /**
     * Reads a one- or two-byte value through the cipher: a first byte under 128 is the value
     * itself, and otherwise its low 7 bits become the high byte over a second byte, giving 0 to
     * 32767.
     */
    public int readSmartIsaac(final byte b) {
        try {
            // Subtraction binds tighter than `&`, so the cipher value is taken off first and the
            // result is masked to 0..255; the pre-increment moves the cursor forward and the `- 1`
            // indexes the byte just passed.
            final int n = this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(937854473) & 0xFF;
            if (n < 128) {
                // A one-byte value throws IllegalStateException when b is 2 or less;
                // `readSmartByteShortIsaac` passes 66 and gets the value.
                if (b <= 2) {
                    throw new IllegalStateException();
                }
                return n;
            }
            // For example, a decoded first byte of 129 and second byte of 5 give ((129 - 128) <<
            // 8) + 5 = 261.
            return (n - 128 << 8) + (this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(-371550778) & 0xFF);
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.ao(" + ')');
        }
    }
    
    public void setIsaacCipherChecked(final IsaacCipher isaacCipher, final byte b) {
        try {
            this.isaacCipher = isaacCipher;
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.ay(" + ')');
        }
    }
    
    /**
     * Adds the next cipher value to n and keeps the low 8 bits, the inverse of the cipher reads.
     */
    public void writeByteOffsetIsaac(final int n, final byte b) {
        try {
            this.data[(this.position += 1214539161) * -1594286423 - 1] = (byte)(n + this.isaacCipher.takeValueChecked(-884486329));
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.an(" + ')');
        }
    }
    
    public int readSmartShortIsaac() {
        final int n = this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(-1270969071) & 0xFF;
        return (n < 128) ? n : ((n - 128 << 8) + (this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(35984239) & 0xFF));
    }
    
    public boolean isNextSmallIsaac(final int n) {
        try {
            // Looks at the byte at the cursor without moving it; a byte under 128 returns false
            // only when n is below -2600750 and throws otherwise, and 128 or more returns true.
            if ((this.data[-1594286423 * this.position] - this.isaacCipher.nextValueChecked(1436575212) & 0xFF) < 128) {
                if (n >= -2600750) {
                    throw new IllegalStateException();
                }
                return false;
            }
            return true;
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.ax(" + ')');
        }
    }
    
    public int readUnsignedSmallIsaac() {
        final int n = this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(1683797443) & 0xFF;
        return (n < 128) ? n : ((n - 128 << 8) + (this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(629335311) & 0xFF));
    }
    
    public boolean isNextSmall() {
        // True when the byte at the cursor, unmoved, decodes to 128 or more, meaning the value
        // there takes two bytes.
        return (this.data[-1594286423 * this.position] - this.isaacCipher.nextValueChecked(231277035) & 0xFF) >= 128;
    }
    
    public PacketBuffer(final int n) {
        super(n);
    }
    
    /**
     * Reads n bits, high bit first, from the bit cursor; the loop runs only when n2 is -725322942,
     * which `readBits` passes, and throws otherwise. For example, with the cursor at bit 13 and n
     * = 5: byte 1 has 3 bits left, so (data[1] & 7) << 2 is added, then the top 2 bits of data[2],
     * (data[2] >> 6) & 3.
     */
    public int readBitsFromStream(int n, final int n2) {
        try {
            // Byte index of the cursor, and how many bits of that byte remain at or after it (1 to
            // 8).
            int bitPosition = this.bitPosition * 804342709 >> 3;
            int n3 = 8 - (this.bitPosition * 804342709 & 0x7);
            int n4 = 0;
            // The stored cursor moves past all n bits before the read, and the work goes on in
            // locals only.
            this.bitPosition += n * -528381283;
            while (n > n3) {
                if (n2 != -725322942) {
                    throw new IllegalStateException();
                }
                // Takes every remaining bit of the current byte and shifts it above the n - n3
                // bits still to come.
                n4 += (this.data[bitPosition++] & PacketBuffer.BIT_MASKS[n3]) << n - n3;
                n -= n3;
                n3 = 8;
            }
            // When the rest fits this byte exactly, the low n3 bits are taken without a shift.
            if (n3 == n) {
                n4 += (this.data[bitPosition] & PacketBuffer.BIT_MASKS[n3]);
            }
            else {
                // When fewer bits are wanted than the byte has left, the unwanted low bits are
                // shifted off before masking.
                n4 += (this.data[bitPosition] >> n3 - n & PacketBuffer.BIT_MASKS[n]);
            }
            return n4;
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.ae(" + ')');
        }
    }
    
    public void alignToByteBoundary(final int n) {
        try {
            // Rounds the bit cursor up to the next whole byte, so bit 13 puts the byte cursor at
            // (13 + 7) / 8 = 2, and a cursor already on a byte edge stays put.
            this.position = 1214539161 * ((this.bitPosition * 804342709 + 7) / 8);
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.ad(" + ')');
        }
    }
    
    public void beginBitAccess(final int n) {
        try {
            // Sets the bit cursor from the byte cursor, so bit reads start where byte reads
            // stopped.
            this.bitPosition = -1279312600 * this.position;
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.ac(" + ')');
        }
    }
    
    public int readUnsignedByteIsaac(final int n) {
        try {
            return this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(-972575272) & 0xFF;
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.au(" + ')');
        }
    }
    
    public void setIsaacKeys(final int[] array) {
        // Builds a new cipher from the key array, replacing any earlier one along with its place
        // in the value stream.
        this.isaacCipher = new IsaacCipher(array);
    }
    
    public void setIsaacCipher(final IsaacCipher isaacCipher) {
        this.isaacCipher = isaacCipher;
    }
    
    public void replaceIsaacCipher(final IsaacCipher isaacCipher) {
        this.isaacCipher = isaacCipher;
    }
    
    public void setIsaacKeysChecked(final int[] array, final short n) {
        try {
            this.isaacCipher = new IsaacCipher(array);
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.ab(" + ')');
        }
    }
    
    public void writeByteIsaac(final int n) {
        // Same cipher write as `writeByteOffsetIsaac`: the next cipher value is added and the sum
        // is cut to one byte.
        this.data[(this.position += 1214539161) * -1594286423 - 1] = (byte)(n + this.isaacCipher.takeValueChecked(-2061894807));
    }
    
    public void writeByteNegIsaac(final int n) {
        this.data[(this.position += 1214539161) * -1594286423 - 1] = (byte)(n + this.isaacCipher.takeValueChecked(-1161237862));
    }
    
    /**
     * Same bit read as `readBitsFromStream`, without the guard argument or exception wrapping.
     */
    public int readBitsFast(int n) {
        int bitPosition = this.bitPosition * 804342709 >> 3;
        int n2 = 8 - (this.bitPosition * 804342709 & 0x7);
        int n3 = 0;
        this.bitPosition += n * -528381283;
        while (n > n2) {
            n3 += (this.data[bitPosition++] & PacketBuffer.BIT_MASKS[n2]) << n - n2;
            n -= n2;
            n2 = 8;
        }
        if (n2 == n) {
            n3 += (this.data[bitPosition] & PacketBuffer.BIT_MASKS[n2]);
        }
        else {
            n3 += (this.data[bitPosition] >> n2 - n & PacketBuffer.BIT_MASKS[n]);
        }
        return n3;
    }
    
    public int readIntIsaac() {
        return this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(1694278761) & 0xFF;
    }
    
    public int readByteIsaac() {
        return this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(494143127) & 0xFF;
    }
    
    public int readIntIsaacLE() {
        return this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(724678331) & 0xFF;
    }
    
    public int readBitsSimple(int n) {
        int bitPosition = this.bitPosition * 804342709 >> 3;
        int n2 = 8 - (this.bitPosition * 804342709 & 0x7);
        int n3 = 0;
        this.bitPosition += n * -528381283;
        while (n > n2) {
            n3 += (this.data[bitPosition++] & PacketBuffer.BIT_MASKS[n2]) << n - n2;
            n -= n2;
            n2 = 8;
        }
        if (n2 == n) {
            n3 += (this.data[bitPosition] & PacketBuffer.BIT_MASKS[n2]);
        }
        else {
            n3 += (this.data[bitPosition] >> n2 - n & PacketBuffer.BIT_MASKS[n]);
        }
        return n3;
    }
    
    public boolean isNextNonNegativeIsaac() {
        // Peeks at the byte at the cursor without moving it and reports whether it decodes to 128
        // or more.
        return (this.data[-1594286423 * this.position] - this.isaacCipher.nextValueChecked(2134031) & 0xFF) >= 128;
    }
    
    public boolean hasNextSmallIsaac() {
        return (this.data[-1594286423 * this.position] - this.isaacCipher.nextValueChecked(1476984195) & 0xFF) >= 128;
    }
    
    public int computeBitsRemaining(final int n, final int n2) {
        try {
            // Same count as `bitOffset`, under exception wrapping.
            return n * 8 - this.bitPosition * 804342709;
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.aq(" + ')');
        }
    }
    
    public int readBigSmartIsaac() {
        final int n = this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(-372798175) & 0xFF;
        return (n < 128) ? n : ((n - 128 << 8) + (this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(-124252123) & 0xFF));
    }
    
    public int readCompactIntIsaac() {
        final int n = this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(1409260670) & 0xFF;
        return (n < 128) ? n : ((n - 128 << 8) + (this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(1673078809) & 0xFF));
    }
    
    public void writeByteAltIsaac(final int n) {
        this.data[(this.position += 1214539161) * -1594286423 - 1] = (byte)(n + this.isaacCipher.takeValueChecked(1129597823));
    }
    
    public int readSmallOrBigIsaac() {
        final int n = this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(434331980) & 0xFF;
        return (n < 128) ? n : ((n - 128 << 8) + (this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(-1437445641) & 0xFF));
    }
    
    public int bytesRemaining(final int n, final int n2) {
        try {
            // Bytes between the byte cursor and n; for example n = 100 with the cursor at 40 gives
            // 60, and a cursor past n gives a negative count.
            return n - this.position * -1594286423;
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.al(" + ')');
        }
    }
    
    public void readBytesIsaac(final byte[] array, final int n, final int n2) {
        // Fills array[n] to array[n + n2 - 1] with cipher-decoded bytes, one cipher value per
        // byte; an n2 of zero or less reads nothing.
        for (int i = 0; i < n2; ++i) {
            array[i + n] = (byte)(this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(-486497733));
        }
    }
    
    public void syncBitOffset() {
        this.bitPosition = -1279312600 * this.position;
    }
    
    public void assignIsaacCipher(final IsaacCipher isaacCipher) {
        this.isaacCipher = isaacCipher;
    }
    
    public void readBytesChecked(final byte[] array, final int n, final int n2, final int n3) {
        try {
            for (int i = 0; i < n2; ++i) {
                // Throws IllegalStateException when n3 is -1143563109, but only if n2 is positive,
                // since the test is inside the loop.
                if (n3 == -1143563109) {
                    throw new IllegalStateException();
                }
                array[i + n] = (byte)(this.data[(this.position += 1214539161) * -1594286423 - 1] - this.isaacCipher.takeValueChecked(511457281));
            }
        }
        catch (RuntimeException cause) {
            throw AnimatedGraphicsObject.wrapException(cause, "vs.am(" + ')');
        }
    }
    
    public int readBitsPlain(int n) {
        int bitPosition = this.bitPosition * 804342709 >> 3;
        int n2 = 8 - (this.bitPosition * 804342709 & 0x7);
        int n3 = 0;
        this.bitPosition += n * -528381283;
        while (n > n2) {
            n3 += (this.data[bitPosition++] & PacketBuffer.BIT_MASKS[n2]) << n - n2;
            n -= n2;
            n2 = 8;
        }
        if (n2 == n) {
            n3 += (this.data[bitPosition] & PacketBuffer.BIT_MASKS[n2]);
        }
        else {
            n3 += (this.data[bitPosition] >> n2 - n & PacketBuffer.BIT_MASKS[n]);
        }
        return n3;
    }
    
    public int readBitsRaw(int n) {
        int bitPosition = this.bitPosition * 804342709 >> 3;
        int n2 = 8 - (this.bitPosition * 804342709 & 0x7);
        int n3 = 0;
        this.bitPosition += n * -528381283;
        while (n > n2) {
            n3 += (this.data[bitPosition++] & PacketBuffer.BIT_MASKS[n2]) << n - n2;
            n -= n2;
            n2 = 8;
        }
        if (n2 == n) {
            n3 += (this.data[bitPosition] & PacketBuffer.BIT_MASKS[n2]);
        }
        else {
            n3 += (this.data[bitPosition] >> n2 - n & PacketBuffer.BIT_MASKS[n]);
        }
        return n3;
    }
    
    public int bitsRemainingAt(final int n) {
        return n * 8 - this.bitPosition * 804342709;
    }
    
    public boolean isNextSmallByte() {
        return (this.data[-1594286423 * this.position] - this.isaacCipher.nextValueChecked(1155541782) & 0xFF) >= 128;
    }
    
    public int bytesRemainingAt(final int n) {
        return n - this.position * -1594286423;
    }
    
    public boolean isAutomated() {
        return this.automated;
    }
    
    /**
     * Plain flag set through `setAutomated` and read through `isAutomated`.
     */
    public boolean automated;
    
    @Override
    public void setAutomated(final boolean automated) {
        this.automated = automated;
    }
    
    public boolean isConsumed() {
        return this.consumed;
    }
    
    /**
     * Set to true by `consume`.
     */
    public boolean consumed;
    
    public void consume() {
        this.consumed = true;
    }
    
    /**
     * BIT_MASKS[k] has its low k bits set, for k from 0 to 32; the bit reads use it to keep just
     * the bits taken from one byte.
     */
    static final int[] BIT_MASKS;
    static final int DEFAULT_SIZE = 20;
    IsaacCipher isaacCipher;
    
    public RSIsaacCipher getIsaacCipher() {
        return this.isaacCipher;
    }
    
    public int readSmartByteShortIsaac() {
        // Passes 66, above the limit of 2, so a one-byte value is returned rather than thrown.
        return this.readSmartIsaac((byte) 66);
    }
    
    public void importIndex() {
        // Starts bit access; the argument is not used by `beginBitAccess`.
        this.beginBitAccess(1471448315);
    }
    
    public int readBits(final int n) {
        // Passes the one value that lets `readBitsFromStream` read without throwing.
        return this.readBitsFromStream(n, -725322942);
    }
    
    public void exportIndex() {
        // Ends bit access by rounding the byte cursor up to the next whole byte.
        this.alignToByteBoundary(857563888);
    }
    
    public int bitsRemaining(final int n) {
        // Bits left up to byte length n, computed by `computeBitsRemaining`.
        return this.computeBitsRemaining(n, 967860760);
    }
    
    static {
        // Index 31 is Integer.MAX_VALUE, 31 one-bits, and index 32 is -1, all 32 bits set.
        BIT_MASKS = new int[] { 0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1 };
    }
}
