package unnamed;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.zip.CRC32;

/**
 * A byte array with one cursor for reads and writes. Values are big-endian unless the name says
 * otherwise (LE, ME, IME); Add, Neg and Sub forms shift a byte by 128, negate it or take it from
 * 128. The cursor is stored multiplied by 1214539161 and read back multiplied by -1594286423.
 * Strings are Windows-1252, ended by a zero byte.
 */
public class ByteBuffer
{
	static final Charset CP1252 = Charset.forName("windows-1252");
	public byte[] data;
	/**
	 * Moving by n means adding n * 1214539161 to the stored value; it must never be used raw as an
	 * offset.
	 */
	public int position;

	public ByteBuffer(int size) {
		this.data = new byte[size];
		this.position = 0;
	}

	public ByteBuffer(byte[] data) {
		this.data = data;
		this.position = 0;
	}

	public int readUnsignedByte(int guard) {
		// The stored cursor advances by one first, so the byte read sits just before the new
		// offset; e.g. offset 0 becomes 1 and data[0] is read.
		return this.data[(this.position += 1214539161) * -1594286423 - 1] & 0xFF;
	}

	public byte readByte(int guard) {
		return this.data[(this.position += 1214539161) * -1594286423 - 1];
	}

	public int readUnsignedShort(int guard) {
		// Both bytes lie before the new cursor: end - 2 is the high byte, end - 1 the low.
		int end = (this.position += 2 * 1214539161) * -1594286423;
		return ((this.data[end - 2] & 0xFF) << 8) + (this.data[end - 1] & 0xFF);
	}

	public int readShort(int guard) {
		int value = this.readUnsignedShort(guard);
		// Two's complement: 65535 gives -1, 32768 gives -32768.
		return value > 32767 ? value - 65536 : value;
	}

	public int readMedium(int guard) {
		int end = (this.position += 3 * 1214539161) * -1594286423;
		return ((this.data[end - 3] & 0xFF) << 16) + ((this.data[end - 2] & 0xFF) << 8) + (this.data[end - 1] & 0xFF);
	}

	public int readInt(int guard) {
		int end = (this.position += 4 * 1214539161) * -1594286423;
		return ((this.data[end - 4] & 0xFF) << 24) + ((this.data[end - 3] & 0xFF) << 16) + ((this.data[end - 2] & 0xFF) << 8) + (this.data[end - 1] & 0xFF);
	}

	public long readLong(int guard) {
		// Masked so a negative low half cannot spill sign bits into the high half.
		long high = this.readInt(guard) & 0xFFFFFFFFL;
		long low = this.readInt(guard) & 0xFFFFFFFFL;
		return (high << 32) + low;
	}

	public float readFloat(int guard) {
		return Float.intBitsToFloat(this.readInt(guard));
	}

	public String readString(int guard) {
		int start = this.position * -1594286423;
		int end = start;
		// Needs a zero byte before the end of data; without one the scan runs off the array and
		// throws.
		while (this.data[end] != 0) {
			++end;
		}
		// The cursor lands after the terminator, which is not part of the string.
		this.position = (end + 1) * 1214539161;
		// Bytes windows-1252 leaves unmapped decode to U+FFFD and come out as '?'.
		return new String(this.data, start, end - start, CP1252).replace('\uFFFD', '?');
	}

	/**
	 * A lone zero byte stands for no string and gives null.
	 */
	public String readOptionalString(int guard) {
		if (this.data[this.position * -1594286423] == 0) {
			this.position += 1214539161;
			return null;
		}
		return this.readString(guard);
	}

	/**
	 * One byte for 0..127, otherwise two bytes holding the value plus 32768.
	 */
	public int readUnsignedSmart(int guard) {
		int peek = this.data[this.position * -1594286423] & 0xFF;
		// E.g. 300 arrives as 0x81 0x2C: 0x812C - 32768 = 300. Two-byte values cover 0..32767.
		return peek < 128 ? this.readUnsignedByte(guard) : this.readUnsignedShort(guard) - 32768;
	}

	/**
	 * One byte for -64..63, otherwise two bytes, -16384..16383.
	 */
	public int readSignedSmart(int guard) {
		int peek = this.data[this.position * -1594286423] & 0xFF;
		// One byte b gives b - 64; two bytes give the short less 49152, e.g. 0x8000 gives -16384.
		return peek < 128 ? this.readUnsignedByte(guard) - 64 : this.readUnsignedShort(guard) - 49152;
	}

	/**
	 * Two bytes, with 32767 meaning -1, unless the top bit is set: then four bytes without that bit.
	 */
	public int readNullableLargeSmart(int guard) {
		if (this.data[this.position * -1594286423] < 0) {
			// Clearing the flag bit leaves 0..2147483647.
			return this.readInt(guard) & Integer.MAX_VALUE;
		}
		int value = this.readUnsignedShort(guard);
		return value == 32767 ? -1 : value;
	}

	/**
	 * Seven bits a byte, most significant first; a set top bit means another byte follows.
	 */
	public int readVarInt(int guard) {
		int value = 0;
		int b;
		for (b = this.readByte(guard); b < 0; b = this.readByte(guard)) {
			// Continuation bytes are negative as signed bytes; each adds 7 bits. E.g. 0x81 0x00
			// gives 1 << 7 = 128.
			value = (value | b & 0x7F) << 7;
		}
		return value | b;
	}

	public void readBytes(byte[] dest, int offset, int length, int guard) {
		for (int i = offset; i < offset + length; ++i) {
			dest[i] = this.data[(this.position += 1214539161) * -1594286423 - 1];
		}
	}

	public int readUnsignedByteAdd(int guard) {
		// Minus binds tighter than &, so this is (b - 128) & 0xFF; e.g. stored 0x85 gives 5.
		return this.data[(this.position += 1214539161) * -1594286423 - 1] - 128 & 0xFF;
	}

	public int readUnsignedByteNeg(int guard) {
		// Stored 0xFB (-5) gives 5.
		return 0 - this.data[(this.position += 1214539161) * -1594286423 - 1] & 0xFF;
	}

	public int readUnsignedByteSub(int guard) {
		// Stored 0x7B (123) gives 128 - 123 = 5.
		return 128 - this.data[(this.position += 1214539161) * -1594286423 - 1] & 0xFF;
	}

	public byte readByteAdd(int guard) {
		return (byte) (this.data[(this.position += 1214539161) * -1594286423 - 1] - 128);
	}

	public byte readByteNeg(int guard) {
		return (byte) -this.data[(this.position += 1214539161) * -1594286423 - 1];
	}

	public byte readByteSub(int guard) {
		return (byte) (128 - this.data[(this.position += 1214539161) * -1594286423 - 1]);
	}

	public int readUnsignedShortLE(int guard) {
		int end = (this.position += 2 * 1214539161) * -1594286423;
		// Low byte first.
		return (this.data[end - 2] & 0xFF) + ((this.data[end - 1] & 0xFF) << 8);
	}

	public int readUnsignedShortAdd(int guard) {
		int end = (this.position += 2 * 1214539161) * -1594286423;
		// Only the low byte carries the 128 shift.
		return ((this.data[end - 2] & 0xFF) << 8) + (this.data[end - 1] - 128 & 0xFF);
	}

	public int readUnsignedShortAddLE(int guard) {
		int end = (this.position += 2 * 1214539161) * -1594286423;
		return (this.data[end - 2] - 128 & 0xFF) + ((this.data[end - 1] & 0xFF) << 8);
	}

	public int readUnsignedShortSub(int guard) {
		int end = (this.position += 2 * 1214539161) * -1594286423;
		return ((this.data[end - 2] & 0xFF) << 8) + (128 - this.data[end - 1] & 0xFF);
	}

	public int readIntLE(int guard) {
		int end = (this.position += 4 * 1214539161) * -1594286423;
		return (this.data[end - 4] & 0xFF) + ((this.data[end - 3] & 0xFF) << 8) + ((this.data[end - 2] & 0xFF) << 16) + ((this.data[end - 1] & 0xFF) << 24);
	}

	/**
	 * Byte order 2, 3, 0, 1 counting from the least significant byte.
	 */
	public int readIntME(int guard) {
		int end = (this.position += 4 * 1214539161) * -1594286423;
		// E.g. bytes 11 22 33 44 give 0x33441122.
		return ((this.data[end - 4] & 0xFF) << 8) + (this.data[end - 3] & 0xFF) + ((this.data[end - 2] & 0xFF) << 24) + ((this.data[end - 1] & 0xFF) << 16);
	}

	/**
	 * Byte order 1, 0, 3, 2 counting from the least significant byte.
	 */
	public int readIntIME(int guard) {
		int end = (this.position += 4 * 1214539161) * -1594286423;
		// E.g. bytes 11 22 33 44 give 0x22114433.
		return ((this.data[end - 4] & 0xFF) << 16) + ((this.data[end - 3] & 0xFF) << 24) + (this.data[end - 2] & 0xFF) + ((this.data[end - 1] & 0xFF) << 8);
	}

	public void writeByte(int value, int guard) {
		// Only the low 8 bits are kept; 256 writes 0.
		this.data[(this.position += 1214539161) * -1594286423 - 1] = (byte) value;
	}

	public void writeShort(int value, int guard) {
		this.writeByte(value >> 8, guard);
		this.writeByte(value, guard);
	}

	public void writeMedium(int value, int guard) {
		this.writeByte(value >> 16, guard);
		this.writeByte(value >> 8, guard);
		this.writeByte(value, guard);
	}

	public void writeInt(int value, int guard) {
		this.writeByte(value >> 24, guard);
		this.writeByte(value >> 16, guard);
		this.writeByte(value >> 8, guard);
		this.writeByte(value, guard);
	}

	public void writeLong(long value) {
		this.writeInt((int) (value >>> 32), 0);
		this.writeInt((int) value, 0);
	}

	public void writeString(String text, int guard) {
		// String.getBytes puts '?' for characters outside windows-1252.
		byte[] bytes = text.getBytes(CP1252);
		this.writeBytes(bytes, 0, bytes.length, guard);
		// The terminator readString stops at; a zero character inside text cuts the string short
		// on reading.
		this.writeByte(0, guard);
	}

	public void writeBytes(byte[] src, int offset, int length, int guard) {
		for (int i = offset; i < offset + length; ++i) {
			this.data[(this.position += 1214539161) * -1594286423 - 1] = src[i];
		}
	}

	/**
	 * The form readUnsignedSmart reads.
	 */
	public void writeUnsignedSmart(int value, int guard) {
		// Range 0..32767; e.g. 300 is written as 0x81 0x2C.
		if (value >= 0 && value < 128) {
			this.writeByte(value, guard);
		} else {
			this.writeShort(value + 32768, guard);
		}
	}

	/**
	 * The form readVarInt reads.
	 */
	public void writeVarInt(int value, int guard) {
		// Only as many 7-bit groups as the value needs: one byte below 128, two below 16384, and
		// so on up to five. E.g. 128 writes 0x81 0x00.
		if ((value & ~0x7F) != 0) {
			if ((value & ~0x3FFF) != 0) {
				if ((value & ~0x1FFFFF) != 0) {
					if ((value & ~0xFFFFFFF) != 0) {
						// writeByte keeps the low 8 bits, so each call sends the next 7 bits with
						// the continuation flag.
						this.writeByte(value >>> 28 | 0x80, guard);
					}
					this.writeByte(value >>> 21 | 0x80, guard);
				}
				this.writeByte(value >>> 14 | 0x80, guard);
			}
			this.writeByte(value >>> 7 | 0x80, guard);
		}
		this.writeByte(value & 0x7F, guard);
	}

	/**
	 * Fills the four bytes left before the last length bytes written with that length.
	 */
	public void writeLengthInt(int length, int guard) {
		// E.g. four placeholder bytes then a 10-byte body: the length fills the four bytes
		// starting 14 before the cursor.
		int at = this.position * -1594286423 - length - 4;
		this.data[at] = (byte) (length >> 24);
		this.data[at + 1] = (byte) (length >> 16);
		this.data[at + 2] = (byte) (length >> 8);
		this.data[at + 3] = (byte) length;
	}

	public void writeByteAlt(int value, int guard) {
		// The form readUnsignedByteAdd undoes.
		this.writeByte(value + 128, guard);
	}

	public void writeShortAlt(int value, int guard) {
		// Little-endian, the order readUnsignedShortLE reads.
		this.writeByte(value, guard);
		this.writeByte(value >> 8, guard);
	}

	public void writeIntAlt(int value, int guard) {
		// Little-endian, the order readIntLE reads.
		this.writeByte(value, guard);
		this.writeByte(value >> 8, guard);
		this.writeByte(value >> 16, guard);
		this.writeByte(value >> 24, guard);
	}

	/**
	 * Appends the CRC-32 of the bytes from start up to the cursor and returns it.
	 */
	public int writeCrc(int start, int guard) {
		CRC32 crc = new CRC32();
		// Covers start up to the cursor; the crc written after it is not included.
		crc.update(this.data, start, this.position * -1594286423 - start);
		int value = (int) crc.getValue();
		this.writeInt(value, guard);
		return value;
	}

	/**
	 * XTEA over every whole 8-byte block before the cursor, in place; the cursor is kept.
	 */
	public void encryptXtea(int[] key, int guard) {
		int end = this.position * -1594286423;
		// Bytes past the last whole block stay as they are; e.g. 20 bytes make 2 blocks and the
		// last 4 are untouched.
		int blocks = end / 8;
		// Restarted at 0 because readInt and writeInt both move the cursor.
		this.position = 0;
		for (int block = 0; block < blocks; ++block) {
			int v0 = this.readInt(guard);
			int v1 = this.readInt(guard);
			int sum = 0;
			for (int round = 0; round < 32; ++round) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
				// The standard XTEA delta; sum wraps with int arithmetic, which the rounds rely
				// on.
				sum += 0x9E3779B9;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
			}
			// Steps back over the 8 bytes just read so the result overwrites them.
			this.position -= 8 * 1214539161;
			this.writeInt(v0, guard);
			this.writeInt(v1, guard);
		}
		this.position = end * 1214539161;
	}

	public void decryptXtea(int[] key, int guard) {
		int end = this.position * -1594286423;
		int blocks = end / 8;
		this.position = 0;
		for (int block = 0; block < blocks; ++block) {
			int v0 = this.readInt(guard);
			int v1 = this.readInt(guard);
			// The sum encryption ends at after 32 deltas, wrapped to int.
			int sum = 0x9E3779B9 * 32;
			for (int round = 0; round < 32; ++round) {
				// Undoes one encryption round in reverse: v1 first, then sum, then v0.
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum -= 0x9E3779B9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}
			this.position -= 8 * 1214539161;
			this.writeInt(v0, guard);
			this.writeInt(v1, guard);
		}
		this.position = end * 1214539161;
	}

	/**
	 * Replaces the bytes before the cursor with their RSA form (as one big-endian number raised to
	 * exponent mod modulus); the cursor ends after the new bytes.
	 */
	public void encryptRsa(BigInteger exponent, BigInteger modulus, int guard) {
		int length = this.position * -1594286423;
		byte[] plain = new byte[length];
		System.arraycopy(this.data, 0, plain, 0, length);
		// toByteArray may add a sign byte or drop leading zeros, so the output length can differ
		// from the input length.
		byte[] encrypted = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
		this.position = 0;
		// Written from offset 0; bytes past the new length keep their old contents.
		this.writeBytes(encrypted, 0, encrypted.length, guard);
	}
}
