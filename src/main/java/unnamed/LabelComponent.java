/*
 * A sound source whose text accessors return its single label, plus static helpers. The helpers
 * pack scene coordinates and flags into a long, count the UTF-8 bytes of a character sequence,
 * build outgoing packets whose buffer is sized from the packet type, load definitions through a
 * cache, and run a visibility check on the scene's current plane.
 */
package unnamed;

public class LabelComponent extends AbstractSoundSource {
	@Override
	public String getAlias() {
		return label;
	}
	/** The 3D view marker sprites; slot 0 is drawn over the marker point. */
	static ChunkPoint[] slots;
	final Frame frame;
	String label;

	/**
	 * The description goes to the superclass; the tag becomes the label that the alias, subtitle,
	 * description, tag, group and category getters return.
	 */
	LabelComponent(Frame frame, String description, String tag) {
		super(frame, description);
		this.frame = frame;
		this.label = tag;
	}

	@Override
	public String getSubtitle(int unusedA) {
		try {
			return label;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ix.ac(" + ')');
		}
	}

	@Override
	public int getSize() {
		return 1;
	}

	@Override
	public String getDescription() {
		return label;
	}

	@Override
	public String getTag() {
		return label;
	}

	@Override
	public String getGroup() {
		return label;
	}

	@Override
	public String getCategory() {
		return label;
	}

	// Bits 0-6 x, 7-13 y, 14-15 z, 16 fixed flag, 17-48 category, 49-59 index.
	public static long packFlags(int x, int y, int z, boolean fixed, int category, int index, int unused) {
		try {
			// Each field is masked before shifting, so out-of-range input wraps: x=130 is stored
			// as 2. For example, x=5, y=2, z=1 with no flag and zero category and index gives 5 +
			// 256 + 16384 = 16645.
			long flags = (long) (x & 127) << 0 | (long) (y & 127) << 7 | (long) (z & 3) << 14 | ((long) category & 4294967295L) << 17 | ((long) index & 2047L) << 49;
			if (fixed) {
				// 65536 is 1 << 16, the fixed-flag bit.
				flags |= 65536L;
			}
			return flags;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ix.ad(" + ')');
		}
	}

	@Override
	public int getSample(int unusedA) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ix.ab(" + ')');
		}
	}

	public static int utf8Length(CharSequence sequence, int unusedA) {
		try {
			int characterLength = sequence.length();
			int encodedLength = 0;

			for (int i = 0; i < characterLength; ++i) {
				if (unusedA == 922359644) {
					throw new IllegalStateException();
				}
				char character = sequence.charAt(i);
				// A char up to 127 counts 1 byte, up to 2047 counts 2, and anything else counts 3.
				// For example, "aé€" counts 1 + 2 + 3 = 6, and an empty sequence returns 0.
				if (character <= 127) {
					++encodedLength;
				} else if (character <= 2047) {
					if (unusedA == 922359644) {
						throw new IllegalStateException();
					}
					encodedLength += 2;
				} else {
					encodedLength += 3;
				}
			}
			return encodedLength;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ix.ab(" + ')');
		}
	}

	public static OutgoingPacket createFrame(PacketType type, IsaacCipher cipher, byte dummy) {
		try {
			// The packet comes from a pool and its fields are overwritten. The buffer capacity
			// follows the type's size: -1 gives 260, -2 gives 10000, up to 18 gives 20, up to 98
			// gives 100, and otherwise 260.
			OutgoingPacket frame = ScriptEvent.takeFromPool(-515175020);
			frame.type = type;
			frame.length = type.size * -1880363991;
			if (-1 == 269890789 * frame.length) {
				if (dummy >= 17) {
					throw new IllegalStateException();
				}
				frame.buffer = new PacketBuffer(260);
			} else if (-2 == frame.length * 269890789) {
				if (dummy >= 17) {
					throw new IllegalStateException();
				}
				frame.buffer = new PacketBuffer(10000);
			} else if (frame.length * 269890789 <= 18) {
				if (dummy >= 17) {
					throw new IllegalStateException();
				}
				frame.buffer = new PacketBuffer(20);
			} else if (269890789 * frame.length <= 98) {
				if (dummy >= 17) {
					throw new IllegalStateException();
				}
				frame.buffer = new PacketBuffer(100);
			} else {
				frame.buffer = new PacketBuffer(260);
			}
			// The cipher is attached before the opcode is written, because the opcode write
			// depends on it; the cursor is then reset to 0.
			frame.buffer.setIsaacCipherChecked(cipher, (byte) -74);
			frame.buffer.writeByteOffsetIsaac(-63361197 * frame.type.opcode, (byte) 67);
			frame.cursor = 0;
			return frame;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ix.ay(" + ')');
		}
	}

	public static Definition loadDefinition(int id, int dummyA) {
		try {
			Definition definition = (Definition) Definition.cache.get(id);
			if (null != definition) {
				return definition;
			} else {
				// On a cache miss the file is read from group 14. If the file is absent, a default
				// Definition is still cached and returned, so later lookups skip the archive.
				byte[] data = Definition.archive.getFile(14, id, -1077170745);
				definition = new Definition();
				if (null != data) {
					if (dummyA <= 1488646157) {
						throw new IllegalStateException();
					}
					definition.decode(new ByteBuffer(data), 400989463);
				}
				Definition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ix.ab(" + ')');
		}
	}

	static boolean isVisible(int x, int y, int width, int height, int unusedA, int unusedB, int unusedC) {
		try {
			// Delegates to PlayerType.addDecoration using the scene's current plane and returns
			// its result unchanged.
			return PlayerType.addDecoration(Game.scene.plane * -208768165, x, y, width, height, unusedA, unusedB, -2068356731);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ix.ks(" + ')');
		}
	}
}
