/*
 * Packs bytes into variable-length prefix codes and unpacks them again, using per-symbol code
 * lengths given to the constructor. The constructor turns those lengths into canonical codes,
 * stored left-aligned in 32-bit ints, and into a flat decoding tree. The encode methods write
 * codes most-significant-bit first into a byte array and return the bytes used. The decode methods
 * walk the tree one bit at a time and return the source bytes consumed. The class also has static
 * helpers that build a ChannelType array and fetch entries from two shared caches.
 */
package unnamed;

import net.runelite.rs.api.RSHuffman;

public class Huffman implements RSHuffman {
	/**
	 * Flat decoding tree. A bit of 0 moves from node n to n + 1. A bit of 1 moves to the index
	 * stored in tree[n]. A negative entry is a leaf holding ~symbol, so symbol 0 is stored as -1
	 * and is still negative.
	 */
	int[] tree;
	/**
	 * Code length in bits for each symbol; 0 means the symbol has no code, and encoding it throws.
	 */
	byte[] codeLengths;
	static final int FIVE = 5;
	/**
	 * Code for each symbol, left-aligned so its first bit is bit 31; only the top
	 * codeLengths[symbol] bits are used.
	 */
	int[] codes;
	static int[] lengthBuffer;
	static int[] codeBuffer;
	static final int THREE = 3;

	/**
	 * Encoding reads codes[symbol] for each source byte 0..255, so codes needs 256 entries or an
	 * out-of-range symbol throws ArrayIndexOutOfBoundsException. Example with codes 0, 10, 11 for
	 * symbols 0..2: encoding [1, 2] writes 0xB0 and returns 1.
	 */
	int encode(byte[] source, int sourceOffset, int length, byte[] destination, int destinationOffset) {
		int current = 0;
		// Position is counted in bits from the start of destination, so output always begins on a
		// byte boundary.
		int bitPosition = destinationOffset << 3;
		int end = length + sourceOffset;

		while (sourceOffset < end) {
			int symbol = source[sourceOffset] & 255;
			int code = codes[symbol];
			byte codeLength = codeLengths[symbol];
			// A zero length means the symbol is absent from the table; the message is the symbol
			// number.
			if (0 == codeLength) {
				throw new RuntimeException("" + symbol);
			}

			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			// When bitOffset is 0, -0 >> 31 is 0 and clears the pending byte. For offsets 1..7 the
			// shift gives -1, which keeps the partial byte so the new bits are ORed into it.
			current &= -bitOffset >> 31;
			// Index of the last byte this code touches. Example: bitOffset 3 and length 7 span
			// bits 3..9, so (3 + 7 - 1) >> 3 = 1 byte past byteIndex.
			int lastByte = byteIndex + (bitOffset + codeLength - 1 >> 3);
			// Shifting the left-aligned code right by 24 + bitOffset puts its top 8 - bitOffset
			// bits in the low bits of the first byte. Each later byte shifts 8 fewer.
			bitOffset += 24;
			destination[byteIndex] = (byte) (current |= code >>> bitOffset);
			if (byteIndex < lastByte) {
				++byteIndex;
				bitOffset -= 8;
				destination[byteIndex] = (byte) (current = code >>> bitOffset);
				if (byteIndex < lastByte) {
					++byteIndex;
					bitOffset -= 8;
					destination[byteIndex] = (byte) (current = code >>> bitOffset);
					if (byteIndex < lastByte) {
						++byteIndex;
						bitOffset -= 8;
						destination[byteIndex] = (byte) (current = code >>> bitOffset);
						if (byteIndex < lastByte) {
							++byteIndex;
							bitOffset -= 8;
							// A fifth byte is reached only when a code near 32 bits starts
							// mid-byte. By then bitOffset is negative, so the code is shifted left
							// by -bitOffset to bring its last bits to the top of the byte.
							destination[byteIndex] = (byte) (current = code << -bitOffset);
						}
					}
				}
			}

			bitPosition += codeLength;
			++sourceOffset;
		}

		// Rounds the final bit position up to whole bytes and returns the count written after
		// destinationOffset, including a trailing partial byte.
		return (bitPosition + 7 >> 3) - destinationOffset;
	}

	/**
	 * Same packing as encode. The guard must stay below 981306645, or IllegalStateException is
	 * thrown before the first symbol. Any RuntimeException, including a missing code, is rethrown
	 * through wrapException with a tag.
	 */
	int encodeChecked(byte[] source, int sourceOffset, int length, byte[] destination, int destinationOffset, int guard) {
		try {
			int current = 0;
			int bitPosition = destinationOffset << 3;
			int end = length + sourceOffset;

			while (sourceOffset < end) {
				if (guard >= 981306645) {
					throw new IllegalStateException();
				}

				int symbol = source[sourceOffset] & 255;
				int code = codes[symbol];
				byte codeLength = codeLengths[symbol];
				if (0 == codeLength) {
					if (guard >= 981306645) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("" + symbol);
				}

				int byteIndex = bitPosition >> 3;
				int bitOffset = bitPosition & 7;
				current &= -bitOffset >> 31;
				int lastByte = byteIndex + (bitOffset + codeLength - 1 >> 3);
				bitOffset += 24;
				destination[byteIndex] = (byte) (current |= code >>> bitOffset);
				if (byteIndex >= lastByte) {
					if (guard >= 981306645) {
						throw new IllegalStateException();
					}
				} else {
					++byteIndex;
					bitOffset -= 8;
					destination[byteIndex] = (byte) (current = code >>> bitOffset);
					if (byteIndex < lastByte) {
						++byteIndex;
						bitOffset -= 8;
						destination[byteIndex] = (byte) (current = code >>> bitOffset);
						if (byteIndex >= lastByte) {
							if (guard >= 981306645) {
								throw new IllegalStateException();
							}
						} else {
							++byteIndex;
							bitOffset -= 8;
							destination[byteIndex] = (byte) (current = code >>> bitOffset);
							if (byteIndex >= lastByte) {
								if (guard >= 981306645) {
									throw new IllegalStateException();
								}
							} else {
								++byteIndex;
								bitOffset -= 8;
								destination[byteIndex] = (byte) (current = code << -bitOffset);
							}
						}
					}
				}

				bitPosition += codeLength;
				++sourceOffset;
			}

			return (bitPosition + 7 >> 3) - destinationOffset;
		} catch (RuntimeException e) {
			// The tag string identifies this method in the wrapped exception.
			throw AnimatedGraphicsObject.wrapException(e, "nh.ab(" + ')');
		}
	}

	/**
	 * Decodes exactly length symbols from source into destination. The guard must equal 2; other
	 * values hit IllegalStateException at many branches, which is then wrapped. The return value
	 * is the number of source bytes read, counting the byte that holds the last bit used.
	 */
	int decode(byte[] source, int sourceOffset, byte[] destination, int destinationOffset, int length, byte guard) {
		try {
			// Zero symbols returns 0 without reading source.
			if (0 == length) {
				if (guard != 2) {
					throw new IllegalStateException();
				}

				return 0;
			}

			int node = 0;
			int end = length + destinationOffset;
			int position = sourceOffset;

			while (true) {
				// Each source byte is read once. Its eight bits are tested from bit 7 down to bit
				// 0 in the unrolled steps below.
				byte bits = source[position];
				// A negative byte has bit 7 set, so this is the 1-branch for the top bit.
				if (bits < 0) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					++node;
				}

				int entry7;
				// A negative entry marks a leaf; ~entry recovers the symbol, which is stored as a
				// byte.
				if ((entry7 = tree[node]) < 0) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					destination[destinationOffset++] = (byte) ~entry7;
					if (destinationOffset >= end) {
						break;
					}

					// After a leaf the walk restarts at the root for the next code. The remaining
					// bits of this byte belong to that code.
					node = 0;
				}

				if (0 != (bits & 64)) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					++node;
				}

				int entry6;
				if ((entry6 = tree[node]) < 0) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					destination[destinationOffset++] = (byte) ~entry6;
					if (destinationOffset >= end) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						break;
					}

					node = 0;
				}

				if ((bits & 32) != 0) {
					node = tree[node];
				} else {
					++node;
				}

				int entry5;
				if ((entry5 = tree[node]) < 0) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					destination[destinationOffset++] = (byte) ~entry5;
					if (destinationOffset >= end) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						break;
					}

					node = 0;
				}

				if (0 != (bits & 16)) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					++node;
				}

				int entry4;
				if ((entry4 = tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry4;
					if (destinationOffset >= end) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						break;
					}

					node = 0;
				}

				if ((bits & 8) != 0) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					++node;
				}

				int entry3;
				if ((entry3 = tree[node]) < 0) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					destination[destinationOffset++] = (byte) ~entry3;
					if (destinationOffset >= end) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						break;
					}

					node = 0;
				}

				if (0 != (bits & 4)) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					++node;
				}

				int entry2;
				if ((entry2 = tree[node]) < 0) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					destination[destinationOffset++] = (byte) ~entry2;
					if (destinationOffset >= end) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						break;
					}

					node = 0;
				}

				if (0 != (bits & 2)) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					++node;
				}

				int entry1;
				if ((entry1 = tree[node]) < 0) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					destination[destinationOffset++] = (byte) ~entry1;
					if (destinationOffset >= end) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						break;
					}

					node = 0;
				}

				if ((bits & 1) != 0) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					++node;
				}

				int entry0;
				if ((entry0 = tree[node]) < 0) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					destination[destinationOffset++] = (byte) ~entry0;
					if (destinationOffset >= end) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						break;
					}

					node = 0;
				}

				++position;
			}

			// Example with codes 0, 10, 11: source 0xB0 and length 2 yields symbols 1 and 2 from
			// the first byte. position is unchanged, so this returns 1.
			return position + 1 - sourceOffset;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "nh.ay(" + ')');
		}
	}

	/**
	 * Builds a new 17-element array each call, holding the listed ChannelType constants in this
	 * fixed order.
	 */
	static ChannelType[] getSymbols(int checkValue) {
		try {
			return new ChannelType[] { ChannelType.NONE, ChannelType.SMALL, ChannelType.MEDIUM, ChannelType.LARGE,
					ChannelType.HUGE, ChannelType.TINY, ChannelType.MINI, ChannelType.WIDE, ChannelType.TALL,
					ChannelType.DEEP, ChannelType.NORTH, ChannelType.SOUTH, ChannelType.EAST, ChannelType.WEST,
					ChannelType.UP, ChannelType.DOWN, ChannelType.ANY };
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "nh.au(" + ')');
		}
	}

	/**
	 * Builds canonical codes by keeping nextCodes[len], the next free left-aligned code of each
	 * length. Example with lengths [1, 2, 2]: the codes are 0, 10 and 11. The tree becomes
	 * tree[0]=2, tree[1]=-1, tree[2]=4, tree[3]=-2, tree[4]=-3. Each length must be 0..32, and the
	 * lengths array is kept, not copied.
	 */
	public Huffman(final byte[] lengths) {
		int count = lengths.length;
		this.codes = new int[count];
		this.codeLengths = lengths;
		// Indexes 1..32 cover every code length. Index 0 stays 0 and is read when a length-1 slot
		// is used up.
		int[] nextCodes = new int[33];
		// Starts small and doubles whenever a walk steps past the end.
		this.tree = new int[8];
		int treeSize = 0;

		int symbol;
		int previousCode;
		for (symbol = 0; symbol < count; ++symbol) {
			byte length = lengths[symbol];
			if (length != 0) {
				// Mask for the last bit of a code of this length. Length 2 gives 0x40000000.
				int mask = 1 << 32 - length;
				previousCode = nextCodes[length];
				int code = nextCodes[length];
				this.codes[symbol] = code;
				int nextCode;
				// If the code's last bit is 0, its sibling (same prefix, last bit 1) is the next
				// free code of this length.
				if (0 == (code & mask)) {
					nextCode = code | mask;

					// Shorter lengths whose next code equals the one just taken are now prefixes
					// of it and must be moved on. If a shorter code already ends in 1, it takes
					// the next free code from one level shorter. Example: after code 10,
					// nextCodes[1] was 10... and becomes nextCodes[0].
					for (int shorter = length - 1; shorter >= 1; --shorter) {
						int shorterCode = nextCodes[shorter];
						if (shorterCode != previousCode) {
							break;
						}

						int shorterMask = 1 << 32 - shorter;
						if (0 != (shorterCode & shorterMask)) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | shorterMask;
					}
				} else {
					// The last bit was already 1, so both siblings at this prefix are used. The
					// next code comes from the next free code one bit shorter.
					nextCode = nextCodes[length - 1];
				}

				nextCodes[length] = nextCode;

				// Longer lengths that were waiting under the taken code move to the new next code.
				// This stops a later longer code from having this code as a prefix.
				for (int longer = 1 + length; longer <= 32; ++longer) {
					if (nextCodes[longer] == previousCode) {
						nextCodes[longer] = nextCode;
					}
				}

				int node = 0;

				// Follows the code from the root. A missing 1-branch is pointed at treeSize, the
				// first index past every leaf written so far.
				for (int bit = 0; bit < length; ++bit) {
					int bitMask = Integer.MIN_VALUE >>> bit;
					if ((code & bitMask) != 0) {
						// A zero slot has no 1-child yet. Root index 0 is never a child, so 0 can
						// mean unset.
						if (0 == this.tree[node]) {
							this.tree[node] = treeSize;
						}

						node = this.tree[node];
					} else {
						++node;
					}

					// The node index can run past the array after either branch; doubling keeps
					// both the next read and the leaf write in range.
					if (node >= this.tree.length) {
						int[] grown = new int[2 * this.tree.length];

						for (int index = 0; index < this.tree.length; ++index) {
							grown[index] = this.tree[index];
						}

						this.tree = grown;
					}

					bitMask >>>= 1;
				}

				// Leaves hold the complement of the symbol so they read as negative
				this.tree[node] = ~symbol;
				// treeSize tracks one past the highest leaf, so new 1-branches are placed after
				// existing nodes.
				if (node >= treeSize) {
					treeSize = 1 + node;
				}
			}
		}
	}

	/**
	 * Same bit packing, table lookups, missing-code exception and return value as encode.
	 */
	int encodeCopy(byte[] source, int sourceOffset, int length, byte[] destination, int destinationOffset) {
		int current = 0;
		int bitPosition = destinationOffset << 3;
		int end = length + sourceOffset;

		while (sourceOffset < end) {
			int symbol = source[sourceOffset] & 255;
			int code = this.codes[symbol];
			byte codeLength = this.codeLengths[symbol];
			if (0 == codeLength) {
				throw new RuntimeException("" + symbol);
			}

			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			current &= -bitOffset >> 31;
			int lastByte = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			destination[byteIndex] = (byte) (current |= code >>> bitOffset);
			if (byteIndex < lastByte) {
				++byteIndex;
				bitOffset -= 8;
				destination[byteIndex] = (byte) (current = code >>> bitOffset);
				if (byteIndex < lastByte) {
					++byteIndex;
					bitOffset -= 8;
					destination[byteIndex] = (byte) (current = code >>> bitOffset);
					if (byteIndex < lastByte) {
						++byteIndex;
						bitOffset -= 8;
						destination[byteIndex] = (byte) (current = code >>> bitOffset);
						if (byteIndex < lastByte) {
							++byteIndex;
							bitOffset -= 8;
							destination[byteIndex] = (byte) (current = code << -bitOffset);
						}
					}
				}
			}

			bitPosition += codeLength;
			++sourceOffset;
		}

		return (bitPosition + 7 >> 3) - destinationOffset;
	}

	/**
	 * Same bit packing and return value as encode; only the shift in the pending-byte mask
	 * differs.
	 */
	int encodeMasked(byte[] source, int sourceOffset, int length, byte[] destination, int destinationOffset) {
		int current = 0;
		int bitPosition = destinationOffset << 3;
		int end = length + sourceOffset;

		while (sourceOffset < end) {
			int symbol = source[sourceOffset] & 255;
			int code = this.codes[symbol];
			byte codeLength = this.codeLengths[symbol];
			if (0 == codeLength) {
				throw new RuntimeException("" + symbol);
			}

			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			// Java uses only the low five bits of an int shift distance. Any right shift by 1..31
			// turns 0 into 0 and -1..-7 into -1, so this clears or keeps the pending byte just as
			// encode does.
			current &= -bitOffset >> -321384438;
			int lastByte = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			destination[byteIndex] = (byte) (current |= code >>> bitOffset);
			if (byteIndex < lastByte) {
				++byteIndex;
				bitOffset -= 8;
				destination[byteIndex] = (byte) (current = code >>> bitOffset);
				if (byteIndex < lastByte) {
					++byteIndex;
					bitOffset -= 8;
					destination[byteIndex] = (byte) (current = code >>> bitOffset);
					if (byteIndex < lastByte) {
						++byteIndex;
						bitOffset -= 8;
						destination[byteIndex] = (byte) (current = code >>> bitOffset);
						if (byteIndex < lastByte) {
							++byteIndex;
							bitOffset -= 8;
							destination[byteIndex] = (byte) (current = code << -bitOffset);
						}
					}
				}
			}

			bitPosition += codeLength;
			++sourceOffset;
		}

		return (bitPosition + 7 >> 3) - destinationOffset;
	}

	/**
	 * Same tree walk and return value as decode, without the guard checks or exception wrapping.
	 * Zero length returns 0.
	 */
	int decodeSimple(byte[] source, int sourceOffset, byte[] destination, int destinationOffset, int length) {
		if (0 == length) {
			return 0;
		} else {
			int node = 0;
			int end = length + destinationOffset;
			int position = sourceOffset;

			while (true) {
				byte bits = source[position];
				if (bits < 0) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry7;
				if ((entry7 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry7;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (bits & 64)) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry6;
				if ((entry6 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry6;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if ((bits & 32) != 0) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry5;
				if ((entry5 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry5;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (bits & 16)) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry4;
				if ((entry4 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry4;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if ((bits & 8) != 0) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry3;
				if ((entry3 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry3;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (bits & 4)) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry2;
				if ((entry2 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry2;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (bits & 2)) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry1;
				if ((entry1 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry1;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if ((bits & 1) != 0) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry0;
				if ((entry0 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry0;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				++position;
			}

			// Counts the source bytes read, including the byte in which the last symbol ended.
			return position + 1 - sourceOffset;
		}
	}

	/**
	 * Same bit packing and return value as encode.
	 */
	int encodeBasic(byte[] source, int sourceOffset, int length, byte[] destination, int destinationOffset) {
		int current = 0;
		int bitPosition = destinationOffset << 3;
		int end = length + sourceOffset;

		while (sourceOffset < end) {
			int symbol = source[sourceOffset] & 255;
			int code = this.codes[symbol];
			byte codeLength = this.codeLengths[symbol];
			if (0 == codeLength) {
				throw new RuntimeException("" + symbol);
			}

			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			current &= -bitOffset >> 31;
			int lastByte = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			destination[byteIndex] = (byte) (current |= code >>> bitOffset);
			if (byteIndex < lastByte) {
				++byteIndex;
				bitOffset -= 8;
				destination[byteIndex] = (byte) (current = code >>> bitOffset);
				if (byteIndex < lastByte) {
					++byteIndex;
					bitOffset -= 8;
					destination[byteIndex] = (byte) (current = code >>> bitOffset);
					if (byteIndex < lastByte) {
						++byteIndex;
						bitOffset -= 8;
						destination[byteIndex] = (byte) (current = code >>> bitOffset);
						if (byteIndex < lastByte) {
							++byteIndex;
							bitOffset -= 8;
							destination[byteIndex] = (byte) (current = code << -bitOffset);
						}
					}
				}
			}

			bitPosition += codeLength;
			++sourceOffset;
		}

		return (bitPosition + 7 >> 3) - destinationOffset;
	}

	/**
	 * Looks up id in ScriptEventManager.cache and casts the entry to ChatMessage2. A wrong entry
	 * type throws ClassCastException, which is wrapped.
	 */
	static ChatMessage2 getDefinition(int id, int checkValue) {
		try {
			return (ChatMessage2) ScriptEventManager.cache.get(id);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "nh.ax(" + ')');
		}
	}

	/**
	 * Returns the node cached under id in client.cachedNodes. On a miss it builds an EntryNode
	 * from file (id, 0) of ScrollbarState.buffer. This method does not put the new node into
	 * cachedNodes.
	 */
	static CacheNode getOrCreateNode(int id, int checkValue) {
		try {
			CacheNode node = (CacheNode) client.cachedNodes.get(id);
			if (null == node) {
				node = new EntryNode(ScrollbarState.buffer.getFile(id, 0), 1);
			}

			return node;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "nh.pg(" + ')');
		}
	}

	/**
	 * Same tree walk as decodeSimple. It reads at least one source byte whenever length is
	 * nonzero.
	 */
	int decodeBasic(byte[] source, int sourceOffset, byte[] destination, int destinationOffset, int length) {
		if (0 == length) {
			return 0;
		} else {
			int node = 0;
			int end = length + destinationOffset;
			int position = sourceOffset;

			while (true) {
				byte bits = source[position];
				if (bits < 0) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry7;
				if ((entry7 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry7;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (bits & 64)) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry6;
				if ((entry6 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry6;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if ((bits & 32) != 0) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry5;
				if ((entry5 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry5;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (bits & 16)) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry4;
				if ((entry4 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry4;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if ((bits & 8) != 0) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry3;
				if ((entry3 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry3;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (bits & 4)) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry2;
				if ((entry2 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry2;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (bits & 2)) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry1;
				if ((entry1 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry1;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				if ((bits & 1) != 0) {
					node = this.tree[node];
				} else {
					++node;
				}

				int entry0;
				if ((entry0 = this.tree[node]) < 0) {
					destination[destinationOffset++] = (byte) ~entry0;
					if (destinationOffset >= end) {
						break;
					}

					node = 0;
				}

				++position;
			}

			// The added 1 counts the byte at position, since the loop breaks before advancing past
			// it.
			return position + 1 - sourceOffset;
		}
	}
}
