/*
 * Orders GrandExchangeEvent objects by the string each returns from getDisplayNameSafe, and also
 * holds two static helpers with no tie to that ordering. charToCp1252 turns one char into its
 * Windows-1252 byte, and allocateBuffer hands out byte arrays from shared size-tiered pools held
 * under BufferPool.LOCK, falling back to a fresh array. Those two helpers check a guard argument
 * and throw IllegalStateException on an unexpected value. Each method that catches
 * RuntimeException passes it to AnimatedGraphicsObject.wrapException and throws the result.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferNameComparator;

final class OfferNameComparator implements Comparator, RSGrandExchangeOfferNameComparator {

	static final byte MODE = (byte) 1;
	static final int SLOT_COUNT = 5;
	static final int STEP = 2;
	public static final int MAX_CAPACITY = 16384;

	// Maps a character to its Windows-1252 byte, or '?' when it has none; guard must be 1.
	public static byte charToCp1252(char c, byte guard) {
		try {
			// With a guard other than 1, any non-zero char throws at this first check; only char 0
			// gets past it.
			if (c > 0) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				// ASCII 1-127 maps to the same byte value, for example 'A' (65) to 65.
				if (c < 128) {
					return (byte) c;
				}
			}
			if (c >= 160) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				// Latin-1 160-255 keeps its value, and the cast wraps it: 233 becomes -23.
				if (c <= 255) {
					if (guard != 1) {
						throw new IllegalStateException();
					}
					return (byte) c;
				}
			}
			// From here on, each character that Windows-1252 places in bytes 128-159 gets its
			// byte; for example 8364 gives -128, which is 0x80.
			if (c == 8364) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -128;
			}
			if (c == 8218) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -126;
			}
			if (c == 402) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -125;
			}
			if (c == 8222) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -124;
			}
			if (c == 8230) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -123;
			}
			if (c == 8224) {
				return (byte) -122;
			}
			if (c == 8225) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -121;
			}
			if (c == 710) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -120;
			}
			if (c == 8240) {
				return (byte) -119;
			}
			if (c == 352) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -118;
			}
			if (c == 8249) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -117;
			}
			if (c == 338) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -116;
			}
			if (c == 381) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -114;
			}
			if (c == 8216) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -111;
			}
			if (c == 8217) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -110;
			}
			if (c == 8220) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -109;
			}
			if (c == 8221) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -108;
			}
			if (c == 8226) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -107;
			}
			if (c == 8211) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -106;
			}
			if (c == 8212) {
				return (byte) -105;
			}
			if (c == 732) {
				return (byte) -104;
			}
			if (c == 8482) {
				return (byte) -103;
			}
			if (c == 353) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -102;
			}
			if (c == 8250) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -101;
			}
			if (c == 339) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -100;
			}
			if (c == 382) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return (byte) -98;
			}
			if (c == 376) {
				return (byte) -97;
			}
			// Everything else, including char 0, 128-159 and characters with no Windows-1252 byte,
			// becomes 63, the '?' byte.
			return (byte) 63;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pd.ab(" + ')');
		}
	}

	/**
	 * Uses String.compareTo, so the order is by UTF-16 code unit and case-sensitive: 'Zebra' sorts
	 * before 'apple'.
	 */
	int compareByName(GrandExchangeEvent left, GrandExchangeEvent right, int guard) {
		try {
			return left.getDisplayNameSafe((byte) 85).compareTo(right.getDisplayNameSafe((byte) 60));
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pd.ab(" + ')');
		}
	}

	@Override
	public int compare(Object left, Object right) {
		try {
			return compareByName((GrandExchangeEvent) left, (GrandExchangeEvent) right, -400839181);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pd.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pd.equals(" + ')');
		}
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	public int compareNameFirst(Object left, Object right) {
		return this.compareByName((GrandExchangeEvent) left, (GrandExchangeEvent) right, 703377719);
	}

	public int compareNameSecond(Object left, Object right) {
		return this.compareByName((GrandExchangeEvent) left, (GrandExchangeEvent) right, 2070031704);
	}

	public int compareNameThird(Object left, Object right) {
		return this.compareByName((GrandExchangeEvent) left, (GrandExchangeEvent) right, -1808916996);
	}

	/**
	 * Same name order as compareByName, without the wrap.
	 */
	int compareNameDirect(GrandExchangeEvent left, GrandExchangeEvent right) {
		return left.getDisplayNameSafe((byte) 74).compareTo(right.getDisplayNameSafe((byte) 123));
	}

	// Takes a pooled buffer from the fitting size tier, or allocates a new one; guard must be 1023.
	public static byte[] allocateBuffer(int size, boolean allowLarger, short guard) {
		try {
			// Every pool array and counter is shared, so both the search and the pop run under
			// BufferPool.LOCK.
			synchronized (BufferPool.LOCK) {
				byte[] buffer;
				// With a wrong guard, any size but 100 throws here before a pool is looked at.
				if (size != 100 && guard != 1023) {
					throw new IllegalStateException();
				}
				// A tier fits on an exact size, or on a smaller request when allowLarger is set.
				// Example: size 60 with allowLarger takes a 100-byte buffer when one is pooled;
				// without allowLarger it skips to the next check.
				if ((size == 100 || size < 100 && allowLarger) && BufferPool.smallCount * 1050261063 > 0) {
					if (guard != 1023) {
						throw new IllegalStateException();
					}
					// The count is updated first, and the slot it then names is returned and
					// cleared, so the pool drops its reference to the handed-out buffer.
					buffer = BufferPool.smallBuffers[(BufferPool.smallCount -= -212659337) * 1050261063];
					BufferPool.smallBuffers[1050261063 * BufferPool.smallCount] = null;
					return buffer;
				}
				// Tiers are tried smallest first, so a small request with allowLarger falls
				// through to the 5000, 10000 and 30000 pools when the smaller ones are empty.
				if ((size == 5000 || size < 5000 && allowLarger) && -305531163 * BufferPool.mediumCount > 0) {
					if (guard != 1023) {
						throw new IllegalStateException();
					}
					buffer = BufferPool.mediumBuffers[(BufferPool.mediumCount -= 1407702765) * -305531163];
					BufferPool.mediumBuffers[-305531163 * BufferPool.mediumCount] = null;
					return buffer;
				}
				if (size != 10000 && guard != 1023) {
					throw new IllegalStateException();
				}
				if ((size == 10000 || size < 10000 && allowLarger) && BufferPool.largeCount * -2081451947 > 0) {
					if (guard != 1023) {
						throw new IllegalStateException();
					}
					buffer = BufferPool.largeBuffers[(BufferPool.largeCount -= 644934909) * -2081451947];
					BufferPool.largeBuffers[-2081451947 * BufferPool.largeCount] = null;
					return buffer;
				}
				if (size != 30000 && guard != 1023) {
					throw new IllegalStateException();
				}
				if ((size == 30000 || size < 30000 && allowLarger) && BufferPool.hugeCount * 2125116443 > 0) {
					if (guard != 1023) {
						throw new IllegalStateException();
					}
					buffer = BufferPool.hugeBuffers[(BufferPool.hugeCount -= 85198355) * 2125116443];
					BufferPool.hugeBuffers[2125116443 * BufferPool.hugeCount] = null;
					return buffer;
				}
				// The configurable tiers in WorldIds.sizes are searched in index order with
				// the same exact-or-larger rule as the fixed tiers.
				if (null != MoveSpeed.pools) {
					if (guard != 1023) {
						throw new IllegalStateException();
					}
					for (int index = 0; index < WorldIds.sizes.length; ++index) {
						if ((size == WorldIds.sizes[index] || size < WorldIds.sizes[index] && allowLarger) && BufferPool.poolCounts[index] > 0) {
							// Pops the top buffer: with poolCounts at 3, it returns slot 2, nulls
							// that slot and leaves the count at 2.
							buffer = MoveSpeed.pools[index][--BufferPool.poolCounts[index]];
							MoveSpeed.pools[index][BufferPool.poolCounts[index]] = null;
							return buffer;
						}
					}
				}
				// No pooled buffer fits: with allowLarger the request is rounded up to the first
				// configured size whose pool still has room; for example sizes 200 and 800 turn a
				// 150 request into a new 200-byte array.
				if (allowLarger) {
					if (guard != 1023) {
						throw new IllegalStateException();
					}
					if (null != WorldIds.sizes) {
						for (int index = 0; index < WorldIds.sizes.length; ++index) {
							if (size <= WorldIds.sizes[index] && BufferPool.poolCounts[index] < MoveSpeed.pools[index].length) {
								return new byte[WorldIds.sizes[index]];
							}
						}
					}
				}
			}
			// Reached when no tier applies; returns exactly size bytes, allocated after the lock
			// is released.
			return new byte[size];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pd.ay(" + ')');
		}
	}

	int compareNameLast(GrandExchangeEvent left, GrandExchangeEvent right) {
		return left.getDisplayNameSafe((byte) 67).compareTo(right.getDisplayNameSafe((byte) 39));
	}
}
