/*
 * Holds one parameter definition: a type character, a default int, a default string and a visible
 * flag, decoded from opcode records that end at opcode 0. readOpcodes, readBody, readFields and
 * readAll each hand every opcode to readField with a mode below 7, so its mode checks never fire.
 * readAttribute and readAttributeAlt repeat the same handling without those checks. The cache and
 * loader are static and shared, reached through several alias methods. Getters expose the decoded
 * values, defaultInt only through a multiplier.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;

import net.runelite.rs.api.RSParamComposition;

public class ParamDefinition extends LinkedDualNode implements RSParamComposition {
	char type;
	static LruCache cache = new LruCache(64);
	static Archive loader;
	public int defaultInt;
	static GarbageCollectorMXBean gcBean;
	/**
	 * Starts true, and opcode 4 clears it; nothing here sets it back.
	 */
	boolean visible = true;
	static int counter;
	public String defaultStr;
	static final int STRING_TYPE_ID = 11;

	void readOpcodes(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1554266633);
			if (0 == opcode) {
				return;
			}

			this.readField(buffer, opcode, (byte) -120);
		}
	}

	/**
	 * clearParamCache, flushCache and resetCache empty this same shared cache.
	 */
	public static void clearCache() {
		cache.clear();
	}

	/**
	 * setCacheLoader assigns the same static field.
	 */
	public static void setLoader(Archive archive) {
		loader = archive;
	}

	/**
	 * Throws IllegalStateException at the terminating opcode when salt is 77892333; any
	 * RuntimeException is rewrapped with a method tag.
	 */
	void readBody(ByteBuffer buffer, int salt) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-1851527831);
				if (0 == opcode) {
					if (salt == 77892333) {
						throw new IllegalStateException();
					}

					return;
				}

				this.readField(buffer, opcode, (byte) 2);
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "ju.au(" + ')');
		}
	}

	/**
	 * Returns true for type 's', but a mode of 2 makes that case throw instead.
	 */
	public boolean isStringType(byte mode) {
		try {
			if (this.type == 's') {
				if (mode == 2) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "ju.ao(" + ')');
		}
	}

	/**
	 * Opcode 1 reads the type byte and opcode 2 an unsigned short default int. Opcode 4 has no
	 * payload and clears visible, and opcode 5 reads a string default. Other opcodes read nothing.
	 * A mode of 7 or more throws or returns early on opcodes 1, 2 and 4.
	 */
	void readField(ByteBuffer buffer, int opcode, byte mode) {
		try {
			if (opcode == 1) {
				if (mode >= 7) {
					throw new IllegalStateException();
				}

				// A zero byte is rejected with an IllegalArgumentException whose message is the
				// byte in hex, here "0".
				int typeCode = buffer.readUnsignedByte(1513011829) & 255;
				if (0 == typeCode) {
					throw new IllegalArgumentException("" + Integer.toString(typeCode, 16));
				}

				// bytes 128-159 are mapped through the Windows-1252 table
				if (typeCode >= 128 && typeCode < 160) {
					if (mode >= 7) {
						throw new IllegalStateException();
					}

					// A table entry of 0 becomes '?'. Bytes outside 128..159, such as 0x73 ('s'),
					// are used as the char directly, which makes isString true.
					char mapped = Windows1252Codec.c1Chars[typeCode - 128];
					if (mapped == 0) {
						if (mode >= 7) {
							return;
						}

						mapped = '?';
					}

					typeCode = mapped;
				}

				this.type = (char) typeCode;
			} else if (opcode == 2) {
				if (mode >= 7) {
					return;
				}

				this.defaultInt = buffer.readUnsignedShort(-974300711) * 2055015923;
			} else if (opcode == 4) {
				if (mode >= 7) {
					return;
				}

				this.visible = false;
			} else if (5 == opcode) {
				this.defaultStr = buffer.readString((byte) 1);
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "ju.ax(" + ')');
		}
	}

	public static void setCacheLoader(Archive archive) {
		loader = archive;
	}

	void readFields(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1401195614);
			if (0 == opcode) {
				return;
			}

			this.readField(buffer, opcode, (byte) -1);
		}
	}

	void skip(int salt) {
		try {
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "ju.an(" + ')');
		}
	}

	void readAll(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-791112392);
			if (0 == opcode) {
				return;
			}

			this.readField(buffer, opcode, (byte) -30);
		}
	}

	/**
	 * Same decoding as readField without the mode checks or exception wrapping.
	 */
	void readAttribute(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			int typeCode = buffer.readUnsignedByte(1583577915) & 255;
			if (0 == typeCode) {
				throw new IllegalArgumentException("" + Integer.toString(typeCode, 16));
			}

			if (typeCode >= 128 && typeCode < 160) {
				char mapped = Windows1252Codec.c1Chars[typeCode - 128];
				if (mapped == 0) {
					mapped = '?';
				}

				typeCode = mapped;
			}

			this.type = (char) typeCode;
		} else if (opcode == 2) {
			this.defaultInt = buffer.readUnsignedShort(-1100643942) * 2055015923;
		} else if (opcode == 4) {
			this.visible = false;
		} else if (5 == opcode) {
			this.defaultStr = buffer.readString((byte) 1);
		}
	}

	/**
	 * Same opcode handling as readAttribute.
	 */
	void readAttributeAlt(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			int typeCode = buffer.readUnsignedByte(1547567795) & 255;
			if (0 == typeCode) {
				throw new IllegalArgumentException("" + Integer.toString(typeCode, 16));
			}

			if (typeCode >= 128 && typeCode < 160) {
				char mapped = Windows1252Codec.c1Chars[typeCode - 128];
				if (mapped == 0) {
					mapped = '?';
				}

				typeCode = mapped;
			}

			this.type = (char) typeCode;
		} else if (opcode == 2) {
			this.defaultInt = buffer.readUnsignedShort(-1835491537) * 2055015923;
		} else if (opcode == 4) {
			this.visible = false;
		} else if (5 == opcode) {
			this.defaultStr = buffer.readString((byte) 1);
		}
	}

	public boolean isSpecialType() {
		return this.type == 1682220755;
	}

	public static void clearParamCache() {
		cache.clear();
	}

	public static void flushCache() {
		cache.clear();
	}

	ParamDefinition() {
	}

	public static void resetCache() {
		cache.clear();
	}

	/**
	 * Tests bit 0 only, so 5 gives true and 4 gives false. When the bit is set, salt must be
	 * -1594286423 or an IllegalStateException is thrown.
	 */
	public static boolean isFlagSet(int flags, int salt) {
		try {
			if (0 != (flags & 1)) {
				if (salt != -1594286423) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "ju.ab(" + ')');
		}
	}

	@Override
	public boolean isString() {
		// Reads through getType and, unlike isStringType, has no mode check.
		return this.getType() == 's';
	}

	public char getType() {
		return this.type;
	}

	@Override
	public int getDefaultInt() {
		// The field holds the decoded short times one constant, and this getter multiplies it by
		// another on read.
		return this.defaultInt * -1044884677;
	}

	@Override
	public String getDefaultStr() {
		return this.defaultStr;
	}
}
