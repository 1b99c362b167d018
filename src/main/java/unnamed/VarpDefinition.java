/*
 * Loads VarpDefinition records from archive group 16 and keeps them by id in a 64-entry LruCache.
 * Each record is an opcode stream ended by 0, where opcode 5 carries an unsigned 16-bit type;
 * decodeOpcode reads no bytes for any other opcode.
 */
package unnamed;

import net.runelite.rs.api.RSVarpDefinition;

public class VarpDefinition extends LinkedDualNode implements RSVarpDefinition {
	public static final int TYPE_ID = 86;
	public static int nextId;
	public static LruCache cache = new LruCache(64);
	public static Archive archive;
	static int lastId;
	public int type = 0;

	VarpDefinition() {
	}

	/**
	 * The guard throws only at 1475249618 or above, a value that none of the callers shown pass.
	 */
	void decodeOpcode(ByteBuffer buffer, int opcode, int guard) {
		try {
			if (5 == opcode) {
				if (guard >= 1475249618) {
					throw new IllegalStateException();
				}

				this.type = buffer.readUnsignedShort(-1977871583) * 96052303;
			}

		} catch (RuntimeException runtimeException) {
			throw AnimatedGraphicsObject.wrapException(runtimeException, "ih.an(" + ')');
		}
	}

	/**
	 * A guard of 128 or more throws only when the terminating 0 is reached, after all fields have
	 * been read.
	 */
	void decode(ByteBuffer buffer, short guard) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-389896463);
				if (0 == opcode) {
					if (guard >= 128) {
						throw new IllegalStateException();
					}

					return;
				}

				this.decodeOpcode(buffer, opcode, -1647731892);
			}
		} catch (RuntimeException runtimeException) {
			throw AnimatedGraphicsObject.wrapException(runtimeException, "ih.ay(" + ')');
		}
	}

	/**
	 * A cache hit returns the shared instance. On a miss, a missing file still yields a definition
	 * with type 0, which is cached so later lookups skip the archive.
	 */
	public static VarpDefinition getDefinition(int id) {
		VarpDefinition cached = (VarpDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		} else {
			byte[] data = archive.getFileData(16, id, -1715418249);
			VarpDefinition res = new VarpDefinition();
			if (null != data) {
				res.decode(new ByteBuffer(data), (short) -9086);
			}

			cache.put(res, id);
			return res;
		}
	}

	/**
	 * Same loop as decode, without the guard check or exception wrapping.
	 */
	void decodeBody(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1144484262);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, 1047133891);
		}
	}

	/**
	 * Same loop as decode, without the guard check or exception wrapping.
	 */
	void decodeTrailer(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-916820946);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, -1697780307);
		}
	}

	void decodeType(ByteBuffer buffer, int opcode) {
		if (5 == opcode) {
			this.type = buffer.readUnsignedShort(-1619329240) * 96052303;
		}
	}

	void decodeTypeAlt(ByteBuffer buffer, int opcode) {
		if (5 == opcode) {
			this.type = buffer.readUnsignedShort(-2048451494) * 96052303;
		}
	}

	@Override
	public int getType() {
		// type is stored through a multiplier and read back through its paired one; an undecoded
		// definition returns 0.
		return type * -1688538449;
	}
}
