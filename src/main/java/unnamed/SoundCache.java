/*
 * Caches sounds from two archives in one NodeHashTable keyed by group and file. Vorbis samples
 * come from archive as LazyRef entries, and sound effects from fallbackArchive are converted to
 * RawSound. Single-id lookups resolve the id to a group/file pair: if the archive has one group
 * the id is a file in group 0, else if group id holds one file it is file 0, else a
 * RuntimeException is thrown. Raw loads take an optional one-element budget that each newly
 * decoded sound reduces by its sample count, and cache hits ignore the budget.
 */
package unnamed;

import net.runelite.rs.api.RSSoundCache;

public class SoundCache implements RSSoundCache {
	NodeHashTable cache;
	
	static final String REFRESH_TOKEN_KEY = "JX_REFRESH_TOKEN";

	Archive archive;

	static UrlRequest sharedState;

	static final int ENTRY_TYPE_A = 44;
	static final int ENTRY_TYPE_B = 8;
	static final int MAX_BUFFER_SIZE = 16384;
	static final int ENTRY_TYPE_C = 3;
	static final int ENTRY_TYPE_D = 17;
	static int nextId;

	Archive fallbackArchive;

	/**
	 * A hit returns the stored entry. On a miss the vorbis sample is loaded from archive and
	 * cached. A failed load returns a new empty LazyRef that is not stored, so later calls try the
	 * load again. b must be positive on the hit and failed-load paths, or IllegalStateException is
	 * thrown.
	 */
	LazyRef getSound(int group, int file, byte b) {
		try {
			long key = makeCacheKey(group, file, true, (byte) -123);
			LazyRef entry = (LazyRef) cache.get(key);
			if (entry != null) {
				if (b <= 0) {
					throw new IllegalStateException();
				}

				return entry;
			} else {
				VorbisSample vorbis = VorbisSample.load(archive, group, file);
				if (null == vorbis) {
					if (b <= 0) {
						throw new IllegalStateException();
					}

					return new LazyRef();
				} else {
					LazyRef newEntry = new LazyRef(vorbis);
					cache.put(newEntry, key);
					return newEntry;
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bn.ay(" + ')');
		}
	}

	/**
	 * A hit returns the cached value whatever the budget. On a miss with budget[0] <= 0 it returns
	 * null without loading. With a budget of {1000}, a 600-sample load leaves 400. A later
	 * 700-sample load still runs, because 400 > 0, and leaves -300, after which uncached requests
	 * return null. flag must be 680018596.
	 */
	RawSound getRawSound(int group, int file, int[] budget, int flag) {
		try {
			long key = makeCacheKey(group, file, false, (byte) -6);
			LazyRef entry = (LazyRef) cache.get(key);
			if (entry != null) {
				if (flag != 680018596) {
					throw new IllegalStateException();
				} else {
					return entry.getValue(-2108842978);
				}
			} else {
				if (null != budget) {
					if (flag != 680018596) {
						throw new IllegalStateException();
					}

					if (budget[0] <= 0) {
						if (flag != 680018596) {
							throw new IllegalStateException();
						}

						return null;
					}
				}

				SoundEffect effect = SoundEffect.loadSoundLegacy(fallbackArchive, group, file);
				if (effect == null) {
					if (flag != 680018596) {
						throw new IllegalStateException();
					} else {
						return null;
					}
				} else {
					RawSound rawSound = effect.toPcmNode();
					// The sound is cached before the budget is charged, so a budget that goes
					// negative still leaves it reachable later without cost.
					cache.put(new LazyRef(rawSound), key);
					if (budget != null) {
						budget[0] -= rawSound.samples.length;
					}

					return rawSound;
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bn.ab(" + ')');
		}
	}

	long hashKeyA(int group, int file, boolean z) {
		int hash = file ^ (group << 4 & 0xc60918db | group >> 12) | group << 16;
		if (z) {
			return (long) hash ^ 4294967296L;
		} else {
			return (long) hash;
		}
	}

	/**
	 * Resolves one id against fallbackArchive with no budget limit set here; the group parameter
	 * is the id. In the file-0 branch flag must be -608338223.
	 */
	RawSound getRawSoundById(int group, int[] budget, int flag) {
		try {
			if (fallbackArchive.getGroupCount(1829762380) == 1) {
				return this.getRawSound(0, group, budget, 680018596);
			} else if (fallbackArchive.getFileCount(group, (byte) -73) == 1) {
				if (flag != -608338223) {
					throw new IllegalStateException();
				} else {
					return this.getRawSound(group, 0, budget, 680018596);
				}
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bn.an(" + ')');
		}
	}

	/**
	 * Resolves group as the id against archive. file is only compared with one fixed value, which
	 * throws.
	 */
	public LazyRef getSoundByIdA(int group, int file) {
		try {
			if (this.archive.getGroupCount(1538902580) == 1) {
				if (file == -1897617417) {
					throw new IllegalStateException();
				} else {
					return this.getSound(0, group, (byte) 18);
				}
			} else if (this.archive.getFileCount(group, (byte) -115) == 1) {
				return this.getSound(group, 0, (byte) 34);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bn.au(" + ')');
		}
	}

	/**
	 * Passes no budget, so loading is never refused; file is not read.
	 */
	public RawSound getRawSoundByIdB(int group, int file) {
		try {
			return this.getRawSoundById(group, null, -608338223);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bn.ax(" + ')');
		}
	}

	long hashKeyB(int group, int file, boolean z) {
		int hash = file ^ (group << 4 & 0xffff | group >> 12) | group << 16;
		return z ? (long) hash ^ 4294967296L : (long) hash;
	}

	public LazyRef getSoundById(int id) {
		if (this.archive.getGroupCount(1638443444) == 1) {
			return this.getSound(0, id, (byte) 34);
		} else if (this.archive.getFileCount(id, (byte) -1) == 1) {
			return this.getSound(id, 0, (byte) 13);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Behaves like getRawSound without the flag check.
	 */
	RawSound loadRawSound(int group, int file, int[] budget) {
		long key = makeCacheKey(group, file, false, (byte) -102);
		LazyRef entry = (LazyRef) cache.get(key);
		if (entry != null) {
			return entry.getValue(255373233);
		} else if (null != budget && budget[0] <= 0) {
			return null;
		} else {
			SoundEffect effect = SoundEffect.loadSoundLegacy(fallbackArchive, group, file);
			if (effect == null) {
				return null;
			} else {
				RawSound rawSound = effect.toPcmNode();
				cache.put(new LazyRef(rawSound), key);
				if (budget != null) {
					budget[0] -= rawSound.samples.length;
				}

				return rawSound;
			}
		}
	}

	/**
	 * Behaves like getSound without the argument check.
	 */
	LazyRef loadSound(int group, int file) {
		long key = makeCacheKey(group, file, true, (byte) -16);
		LazyRef entry = (LazyRef) cache.get(key);
		if (entry != null) {
			return entry;
		} else {
			VorbisSample vorbis = VorbisSample.load(archive, group, file);
			if (null == vorbis) {
				return new LazyRef();
			} else {
				LazyRef newEntry = new LazyRef(vorbis);
				cache.put(newEntry, key);
				return newEntry;
			}
		}
	}

	/**
	 * Behaves like getRawSoundById but passes the caller's budget through.
	 */
	RawSound getRawSoundByIdC(int id, int[] budget) {
		if (this.fallbackArchive.getGroupCount(2129634880) == 1) {
			return this.getRawSound(0, id, budget, 680018596);
		} else if (this.fallbackArchive.getFileCount(id, (byte) -49) == 1) {
			return this.getRawSound(id, 0, budget, 680018596);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * A null type throws. A type id that reads as 0 pops from the int stack, and one that reads as
	 * 2 pops from the string stack at an index taken from GameStateHolder.cacheLevel. Every other
	 * id throws IllegalStateException.
	 */
	static Object popValueOfType2(ValueType baseVarType, int i) {
		try {
			if (null != baseVarType) {
				switch(baseVarType.typeId * 936432723) {
				case 0:
					return ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				case 1:
				default:
					throw new IllegalStateException("popValueOfType() failure - unsupported type");
				case 2:
					return ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
				}
			} else {
				throw new IllegalStateException("popValueOfType() failure - null baseVarType");
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bn.ct(" + ')');
		}
	}

	public LazyRef getSoundByIdD(int id) {
		if (this.archive.getGroupCount(2097796127) == 1) {
			return this.getSound(0, id, (byte) 111);
		} else if (this.archive.getFileCount(id, (byte) -35) == 1) {
			return this.getSound(id, 0, (byte) 33);
		} else {
			throw new RuntimeException();
		}
	}

	public LazyRef getSoundByIdE(int id) {
		if (this.archive.getGroupCount(1862084106) == 1) {
			return this.getSound(0, id, (byte) 84);
		} else if (this.archive.getFileCount(id, (byte) -76) == 1) {
			return this.getSound(id, 0, (byte) 15);
		} else {
			throw new RuntimeException();
		}
	}

	public LazyRef getSoundByIdF(int id) {
		if (this.archive.getGroupCount(2125822828) == 1) {
			return this.getSound(0, id, (byte) 21);
		} else if (this.archive.getFileCount(id, (byte) -128) == 1) {
			return this.getSound(id, 0, (byte) 13);
		} else {
			throw new RuntimeException();
		}
	}

	public RawSound getRawSoundByIdD(int id) {
		return this.getRawSoundById(id, null, -608338223);
	}

	/**
	 * The first archive supplies raw sound effects and the second supplies vorbis samples; the
	 * table is created with 256 buckets.
	 */
	public SoundCache(Archive fallbackArchive, Archive archive) {
		this.cache = new NodeHashTable(256);
		this.cache = new NodeHashTable(256);
		this.fallbackArchive = fallbackArchive;
		this.archive = archive;
	}

	public RawSound getRawSoundByIdE(int id) {
		return this.getRawSoundById(id, null, -608338223);
	}

	/**
	 * Follows the same steps and budget rules as loadRawSound.
	 */
	RawSound loadRawSoundAlt(int group, int file, int[] budget) {
		long key = makeCacheKey(group, file, false, (byte) -42);
		LazyRef entry = (LazyRef) this.cache.get(key);
		if (entry != null) {
			return entry.getValue(-810656988);
		} else if (null != budget && budget[0] <= 0) {
			return null;
		} else {
			SoundEffect effect = SoundEffect.loadSoundLegacy(this.fallbackArchive, group, file);
			if (effect == null) {
				return null;
			} else {
				RawSound rawSound = effect.toPcmNode();
				this.cache.put(new LazyRef(rawSound), key);
				if (budget != null) {
					budget[0] -= rawSound.samples.length;
				}

				return rawSound;
			}
		}
	}

	long hashKeyC(int group, int file, boolean z) {
		int hash = file ^ (group << 4 & 0x8f7b0bf8 | group >> 12) | group << 16;
		if (z) {
			return (long) hash ^ 4294967296L;
		} else {
			return (long) hash;
		}
	}

	public RawSound getRawSoundByIdF(int id) {
		return this.getRawSoundById(id, null, -608338223);
	}

	// Packs group and file into one key; bit 32 separates vorbis entries from raw sound entries
	long makeCacheKey(int group, int file, boolean z, byte b) {
		try {
			// group << 16 puts group in the high bits, and the low bits are file XOR a mix of
			// group. For group 1 and file 2: 1<<4 = 16, 1>>12 = 0, 2^16 = 18, and 18 | 65536 =
			// 65554. The vorbis key is 65554 ^ 2^32 = 4295032850.
			int hash = file ^ (group << 4 & 0xffff | group >> 12) | group << 16;
			return z ? (long) hash ^ 4294967296L : (long) hash;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bn.ao(" + ')');
		}
	}

	/**
	 * Clears client.targetX only when both target coordinates equal the dialog position shifted
	 * right by 7. The shift divides by 128, so dialog x values that read from 640 to 767 all
	 * compare as 5.
	 */
	static void resetSyncCounter(int i) {
		try {
			if (client.targetX * -1601026423 == InputMode.dialog.x * -2036971109 >> 7 && 430937913 * InputMode.dialog.y >> 7 == client.targetY * 1386240507) {
				client.targetX = 0;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bn.jq(" + ')');
		}
	}
}
