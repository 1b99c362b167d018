/*
 * Reads bit fields from a byte array. A byte cursor and a bit offset within the current byte move
 * forward together. Bits come from the least significant end of each byte, and multi-bit reads
 * build the result low bits first. One of the setters must run before any read to attach the array
 * and starting byte. The class also holds two static helpers used by chat code: one strips a
 * leading rank image tag from a name, the other sends a close packet and closes interface entries
 * and the modal widget.
 */
package unnamed;

public class BitBuffer {
	/**
	 * Source bytes; null until a setter runs, so reads before that fail.
	 */
	byte[] data = null;
	
	public static final int MAX_VALUE = 128;
	
	/**
	 * Index of the current byte, held scaled: writes multiply by 1062974997 and reads by
	 * 1348167997, and new code must keep that pairing.
	 */
	int bytePos;
	
	/**
	 * Offset 0 to 7 of the next bit within the current byte, counted from the least significant
	 * bit; written with 1978900609 and read with -108224639.
	 */
	int bitPos;
	
	public static final int BITS_PER_BYTE = 8;
	
	static int[][] regionTable;
	
	static AbstractSocket cacheData;
	static Archive cacheIndex;
	static int sharedCount;
	
	BitBuffer() {
		bytePos = 0;
		bitPos = 0;
	}
	
	/**
	 * Attaches the array and starts at byte offset with bit 0; length is not kept, so the array's
	 * own size is the only limit.
	 */
	void init(byte[] data, int offset, int length) {
		try {
			this.data = data;
			bytePos = offset * 1062974997;
			bitPos = 0;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cj.an(" + ')');
		}
	}
	
	/**
	 * Returns the bit at the cursor, then steps one bit; when the offset reaches 8 the byte index
	 * gains 8>>3 = 1 and the offset wraps to 8&7 = 0. Example: offset 7 reads (byte>>7)&1 and
	 * moves to the next byte at offset 0.
	 */
	int readBitSimple() {
		int bit = data[1348167997 * bytePos] >> -108224639 * bitPos & 1;
		bitPos += 1978900609;
		bytePos += 1062974997 * (bitPos * -108224639 >> 3);
		bitPos = (bitPos * -108224639 & 7) * 1978900609;
		return bit;
	}
	
	/**
	 * Same one-bit read as readBitSimple, rethrowing failures wrapped with a location tag.
	 */
	int readBitChecked(int unused) {
		try {
			int bit = data[1348167997 * bytePos] >> -108224639 * bitPos & 1;
			bitPos += 1978900609;
			bytePos += 1062974997 * (bitPos * -108224639 >> 3);
			bitPos = (bitPos * -108224639 & 7) * 1978900609;
			return bit;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cj.ay(" + ')');
		}
	}
	
	/**
	 * Same one-bit read as readBitSimple, without the exception wrapping.
	 */
	int readBit() {
		int bit = data[1348167997 * bytePos] >> -108224639 * bitPos & 1;
		bitPos += 1978900609;
		bytePos += 1062974997 * (bitPos * -108224639 >> 3);
		bitPos = (bitPos * -108224639 & 7) * 1978900609;
		return bit;
	}
	
	/**
	 * Attaches an array and puts the cursor at the start of the given byte; setInputAt and
	 * setBuffer do the same.
	 */
	void setInput(byte[] data, int position) {
		this.data = data;
		bytePos = position * 1062974997;
		bitPos = 0;
	}
	
	void setInputAt(byte[] data, int position) {
		this.data = data;
		bytePos = position * 1062974997;
		bitPos = 0;
	}
	
	void setBuffer(byte[] data, int position) {
		this.data = data;
		bytePos = position * 1062974997;
		bitPos = 0;
	}
	
	/**
	 * Reads count bits, least significant first: the loop takes the rest of each byte while count
	 * covers it, and the tail takes the low count bits of the current byte. Example: offset 5 and
	 * count 6 take the top 3 bits of byte n as bits 0 to 2, move to byte n+1 at offset 0, then
	 * take its low 3 bits as bits 3 to 5, ending at offset 3.
	 */
	int readBits(int count) {
		int value = 0;
		int shift = 0;
		
		// Uses >= so a read ending exactly on a byte boundary goes through the loop and moves to
		// the next byte at offset 0 instead of leaving the offset at 8.
		while (count >= 8 - -108224639 * bitPos) {
			int chunk = 8 - bitPos * -108224639;
			value += (data[bytePos * 1348167997] >> bitPos * -108224639 & (1 << chunk) - 1) << shift;
			bitPos = 0;
			bytePos += 1062974997;
			shift += chunk;
			count -= chunk;
		}
		
		// A count of 0 returns 0 and leaves the cursor where it was.
		if (count > 0) {
			value += (data[bytePos * 1348167997] >> -108224639 * bitPos & (1 << count) - 1) << shift;
			bitPos += 1978900609 * count;
		}
		
		return value;
	}
	
	/**
	 * Same algorithm as readBits, rethrowing failures wrapped with a location tag.
	 */
	int readBitsWithSize(int count, short unused) {
		try {
			int value = 0;
			int shift = 0;
			
			while (count >= 8 - -108224639 * bitPos) {
				if (unused == 3628) {
					throw new IllegalStateException();
				}
				int chunk = 8 - bitPos * -108224639;
				value += (data[bytePos * 1348167997] >> bitPos * -108224639 & (1 << chunk) - 1) << shift;
				bitPos = 0;
				bytePos += 1062974997;
				shift += chunk;
				count -= chunk;
			}
			
			if (count > 0) {
				if (unused == 3628) {
					throw new IllegalStateException();
				}
				value += (data[bytePos * 1348167997] >> -108224639 * bitPos & (1 << count) - 1) << shift;
				bitPos += 1978900609 * count;
			}
			
			return value;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cj.ab(" + ')');
		}
	}
	
	// Removes a leading rank icon tag from the given text, if present.
	static String stripTagPrefix(String text, int check) {
		try {
			// Checks each player type in order; ones whose rank decodes to -1 have no tag and are
			// skipped.
			PlayerType[] entries = NodeBase.getPlayerTypes((short) 256);
			
			for (int index = 0; index < entries.length; index++) {
				PlayerType entry = entries[index];
				if (entry.rank * -987210825 != -1 && text.startsWith(ImageTag.formatImageTag(-987210825 * entry.rank, (byte) -128))) {
					if (check == 1217232083) { throw new IllegalStateException(); }
					// Drops 6 characters plus the rank's decimal digits, so rank 12 removes 8
					// characters; only the first matching type is stripped.
					text = text.substring(6 + Integer.toString(entry.rank * -987210825).length());
					break;
				}
			}
			
			return text;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cj.px(" + ')');
		}
	}
	
	/**
	 * Sends a closeModal packet, then closes each interfaceParents entry whose type decodes to 0
	 * or 3 and clears the modal widget, with ScriptStack.busy set while this runs.
	 */
	static final void flushPendingPackets(int guard) {
		try {
			OutgoingPacket packet = LabelComponent.createFrame(PacketType.closeModal, client.packetWriter.cipher, (byte) -120);
			client.packetWriter.addPacket(packet, 2009984648);
			
			ScriptStack.busy = true;
			
			// Entries of other types are skipped by the continue below; type 0 goes straight to
			// the close.
			for (ChatEntry entry = (ChatEntry) client.interfaceParents.firstValue(); entry != null; entry = (ChatEntry) client.interfaceParents.nextValue()) {
				if (0 != -2070786127 * entry.type) {
					if (guard == 2124971462) {
						throw new IllegalStateException();
					}
					if (-2070786127 * entry.type != 3) {
						continue;
					}
					if (guard == 2124971462) {
						throw new IllegalStateException();
					}
				}
				
				SampleResampler.closeInterface(entry, true, -173438130);
			}
			
			if (null != client.modalWidget) {
				if (guard == 2124971462) {
					throw new IllegalStateException();
				}
				TextUtil.markFlag(client.modalWidget, 65280);
				client.modalWidget = null;
			}
			
			ScriptStack.busy = false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cj.nq(" + ')');
		}
	}
}
