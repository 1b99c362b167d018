/*
 * Keeps client variables (varcs) in one map from id to Integer or String, with a per-id
 * persistence flag read from VarcDefinition when the store is built. Int setters mark the store
 * dirty when they touch a persistent id. flushIfDue writes the persistent entries to the varc file
 * once dirty and the last save is over 60000 ms old. Several writers share one binary layout, and
 * the constructor reads it back through loadVarcs, keeping only persistent ids and also accepting
 * an older int-only layout. Reset methods drop non-persistent entries, and the notifying setters
 * post change events through the client callbacks.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSVarcs;

public class VarcStore implements RSVarcs {

	public static final int CODE_VERSION = 97;
	static final int SAVE_INTERVAL = 360;
	/**
	 * Identifier of the varc file; openVarcFile, openPersistStream and openTempStream all pass it
	 * to FileStoreFactory.open with RestQueryTask.cacheFile.
	 */
	static final String FILE_ID = "2";
	/**
	 * Highest header version the readers accept: files above it are ignored, and files below it
	 * are parsed as the older int-and-string layout.
	 */
	static final int FORMAT_VERSION = 2;
	/** The client's varcs (script opcodes 42 and 43 read and write an int varc, 47 and 48 a string one), made once in game. */
	static VarcStore instance;
	public static final String PERSIST_ERROR_MESSAGE = "persists, please contact Ironvale Support.";
	@Deprecated
	String[] stringValues;
	/**
	 * Ints and strings share one id space, so a getter returns -1 or "" when the stored value has
	 * the other type or is absent.
	 */
	Map varcs;
	/**
	 * Indexed by varc id; it decides which entries are saved, which loaded entries are kept and
	 * which survive a reset. An id at or past its length makes the int setters throw
	 * ArrayIndexOutOfBoundsException.
	 */
	boolean[] persistent;
	/**
	 * Set by the int setters for persistent ids; cleared after a save or a completed load.
	 */
	boolean dirty = false;
	/**
	 * Stored scaled by a constant, and flushIfDue multiplies it by another constant before
	 * comparing it with the clock, so writing it any other way breaks that comparison.
	 */
	long lastSaveTime;

	@Deprecated
	String getStringValue(int index) {
		return stringValues[index];
	}

	/**
	 * The value is put before persistence is checked, so a rejected call still leaves it in the
	 * map. For a persistent id the flag must be negative or IllegalStateException is thrown;
	 * otherwise dirty is set for flushIfDue. Listeners are notified last.
	 */
	void setIntVarc(int varc, int value, byte flag) {
		try {
			varcs.put(varc, value);
			if (persistent[varc]) {
				if (flag >= 0)
					throw new IllegalStateException();
				dirty = true;
			}
			onVarCIntChanged(varc, value);
		} catch (RuntimeException e) {
			// Any RuntimeException, including an index error from persistent, is rethrown wrapped
			// with a tag naming this method.
			throw AnimatedGraphicsObject.wrapException(e, "er.ab(" + ')');
		}
	}

	/**
	 * Returns "" for an absent or Integer value; when a String is found, salt must be -311375484
	 * or IllegalStateException is thrown.
	 */
	String getStrVarc(int varc, int salt) {
		try {
			Object o = varcs.get(varc);
			if (o instanceof String) {
				if (salt != -311375484) {
					throw new IllegalStateException();
				}
				return (String) o;
			}
			return "";
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "er.au(" + ')');
		}
	}

	/**
	 * Unlike the int setters this never sets dirty, so a string change reaches disk only when a
	 * later save runs for another reason.
	 */
	void setStrVarc(int varc, String text, int salt) {
		try {
			varcs.put(varc, text);
			onVarCStrChanged(varc, text);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "er.an(" + ')');
		}
	}

	/**
	 * Same update as setIntVarc without the flag check and without posting an event;
	 * setIntVarcDirty, setIntVarcMarkDirty and setIntVarcFlagged have the same body.
	 */
	void setIntVarcQuiet(int varc, int value) {
		varcs.put(varc, value);
		if (persistent[varc])
			dirty = true;
	}

	@Deprecated
	void storeStrSlot(int slot, String text, byte flag) {
		try {
			stringValues[slot] = text;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "er.ax(" + ')');
		}
	}

	/**
	 * Does nothing while clean. When dirty, tickGate must be 65536, and the save runs only if the
	 * scaled lastSaveTime is below now minus 60000; e.g. with now at 160000 the scaled value must
	 * be under 100000. The 514990422 passed on is above saveVarcs' limit of 127478043.
	 */
	void flushIfDue(int tickGate) {
		try {
			if (dirty) {
				if (tickGate != 65536)
					throw new IllegalStateException();
				if (lastSaveTime * 2435459425161673557L < AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) - 60000L) {
					if (tickGate != 65536)
						throw new IllegalStateException();
					saveVarcs(514990422);
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "er.aq(" + ')');
		}
	}

	/**
	 * Returns -1 for an absent or String value; when an Integer is found, flag 1 throws
	 * IllegalStateException.
	 */
	int getIntVarc(int varc, byte flag) {
		try {
			Object o = varcs.get(varc);
			if (o instanceof Integer) {
				if (flag == 1) {
					throw new IllegalStateException();
				}
				return (Integer) o;
			}
			return -1;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "er.ay(" + ')');
		}
	}

	/**
	 * Savers pass true and loaders false for forWriting.
	 */
	FileStore openVarcFile(boolean forWriting, int salt) {
		try {
			return FileStoreFactory.open(FILE_ID, RestQueryTask.cacheFile, forWriting, (byte) -26);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "er.ac(" + ')');
		}
	}

	/**
	 * Two passes over varcs: the first counts persistent entries and sizes the buffer, the second
	 * writes them, so the map must not change between passes. tickGate must exceed 127478043; a
	 * smaller value throws in the first pass.
	 */
	void saveVarcs(int tickGate) {
		try {
			FileStore fileStore = openVarcFile(true, 1203665455);
			try {
				// header byte and entry count, then per persistent entry: key, type code and value
				int bufferSize = 3;
				int count = 0;
				for (Map.Entry<Integer, Object> entry : ((Map<Integer, Object>) varcs).entrySet()) {
					if (tickGate <= 127478043) {
						throw new IllegalStateException();
					}
					int key = entry.getKey();
					if (persistent[key]) {
						if (tickGate <= 127478043) {
							throw new IllegalStateException();
						}
						Object value = entry.getValue();
						// Three bytes cover the short key and the one-byte type code; an Integer
						// adds four and a String its encoded length. Example: one Integer and one
						// String of encoded length 6 give 3 + 7 + 9 = 19 bytes.
						bufferSize += 3;
						if (value instanceof Integer) {
							if (tickGate <= 127478043) {
								throw new IllegalStateException();
							}
							bufferSize += 4;
						} else if (value instanceof String) {
							bufferSize += StringCodec.encodedLength((String) value, 1546025524);
						}
						count++;
					}
				}
				ByteBuffer buffer = new ByteBuffer(bufferSize);
				// The header byte 2 equals FORMAT_VERSION, so the loaders take the typed branch
				// for this file.
				buffer.writeByte(2, (byte) 100);
				buffer.writeShort(count, 2059231589);
				for (Map.Entry<Integer, Object> entry : ((Map<Integer, Object>) varcs).entrySet()) {
					if (tickGate <= 127478043) {
						return;
					}
					int key = entry.getKey();
					if (persistent[key]) {
						if (tickGate <= 127478043) {
							return;
						}
						buffer.writeShort(key, 2059231589);
						Object value = entry.getValue();
						Class<?> valueClass = value.getClass();
						ValueType type = null;
						ValueType[] typeValues = ValueType.values((byte) 6);
						// The type is the first ValueType whose javaType is exactly the value's
						// class; a subclass does not match.
						for (int idx = 0; idx < typeValues.length; idx++) {
							if (tickGate <= 127478043) {
								return;
							}
							ValueType candidate = typeValues[idx];
							if (valueClass != candidate.javaType) {
								continue;
							}
							if (tickGate <= 127478043) {
								throw new IllegalStateException();
							}
							type = candidate;
							break;
						}
						// If no ValueType matched, type is still null here; the dereference
						// throws, the catch below absorbs it and the file is not written. The
						// scaled typeId is the code the loaders resolve with
						// KeyframeCurve.findById.
						buffer.writeByte(936432723 * type.typeId, (byte) 42);
						ValueType.writeTo(value, buffer, 30354583);
					}
				}
				fileStore.writeChecked(buffer.data, 0, buffer.position * -1594286423, 29796130);
			} catch (Exception e) {
			} finally {
				try {
					fileStore.closeFile(646572377);
				} catch (Exception e) {
				}

			}
			// Reached after a finished write or a swallowed failure, so dirty and lastSaveTime
			// reset either way; a return from the second pass skips both, though finally still
			// closes the file.
			dirty = false;
			lastSaveTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * 8699726988576074237L;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "er.ae(" + ')');
		}
	}

	/**
	 * The constructor passes -1073304710, the value every check below requires. The whole file is
	 * read into memory first, and any exception during reading or parsing is swallowed, leaving
	 * whatever entries were stored before it.
	 */
	void loadVarcs(int tickGate) {
		try {
			FileStore fileStore = openVarcFile(false, -859724093);
			try {
				// One read may return fewer bytes than asked, so the loop continues until the
				// array is full; -1 before then ends the load through EOFException.
				byte[] data = new byte[(int) fileStore.lengthChecked((byte) 63)];
				int readOffset = 0;
				while (readOffset < data.length) {
					int bytesRead = fileStore.readChecked(data, readOffset, data.length - readOffset, 2080152217);
					if (bytesRead == -1) {
						throw new EOFException();
					}
					readOffset += bytesRead;
				}
				ByteBuffer buffer = new ByteBuffer(data);
				// An empty file returns here; like the other early returns, this skips the dirty
				// reset at the end but still closes the file.
				if (buffer.data.length - -1594286423 * buffer.position < 1) {
					if (tickGate != -1073304710)
						throw new IllegalStateException();
					return;
				}
				int version = buffer.readUnsignedByte(157939600);
				if (version < 0)
					return;
				if (tickGate != -1073304710)
					throw new IllegalStateException();
				// A file written in a newer format is ignored entirely.
				if (version > FORMAT_VERSION)
					return;
				if (version >= FORMAT_VERSION) {
					if (tickGate != -1073304710)
						throw new IllegalStateException();
					int num1 = buffer.readUnsignedShort(-1625716015);
					for (int idx = 0; idx < num1; idx++) {
						if (tickGate != -1073304710)
							throw new IllegalStateException();
						int varc = buffer.readUnsignedShort(-1668544069);
						int typeCode = buffer.readUnsignedByte(-2031874380);
						ValueType type = (ValueType) KeyframeCurve.findById(ValueType.values((byte) 113), typeCode, 1874497899);
						// The value is read before the id is checked, so the buffer stays aligned
						// on the next entry even when this one is dropped.
						Object value = type.read(buffer, (byte) -28);
						if (varc >= 0) {
							if (tickGate != -1073304710)
								throw new IllegalStateException();
							// Ids beyond the current definitions, or not marked persistent, are
							// discarded.
							if (varc < persistent.length) {
								if (tickGate != -1073304710)
									throw new IllegalStateException();
								if (persistent[varc]) {
									varcs.put(varc, value);
								}
							}
						}
					}
				} else {
					// older formats: int values, followed by entries that are read and discarded
					int num1 = buffer.readUnsignedShort(-2139338501);
					for (int idx = 0; idx < num1; idx++) {
						if (tickGate != -1073304710)
							throw new IllegalStateException();
						int varc = buffer.readUnsignedShort(-1997549125);
						// In this layout an entry is a short id and a four-byte int with no type
						// code; the int read into type is the stored value.
						int type = buffer.readInt(-393789130);
						if (varc >= 0) {
							if (tickGate != -1073304710)
								throw new IllegalStateException();
							if (varc < persistent.length && persistent[varc]) {
								if (tickGate != -1073304710)
									return;
								varcs.put(varc, type);
							}
						}
					}
					int num2 = buffer.readUnsignedShort(-1974366822);
					for (int idx = 0; idx < num2; idx++) {
						if (tickGate != -1073304710)
							throw new IllegalStateException();
						// Each string entry, a short id and a string, is consumed and dropped, so
						// older-format strings are not restored.
						buffer.readUnsignedShort(-1995919317);
						buffer.readString((byte) 1);
					}
				}
			} catch (Exception e) {
			} finally {
				try {
					fileStore.closeFile(646572377);
				} catch (Exception e) {
				}

			}
			dirty = false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "er.ad(" + ')');
		}
	}

	@Deprecated
	String getStrSlot(int slot) {
		return stringValues[slot];
	}

	/**
	 * The flag argument is not examined.
	 */
	boolean isDirtyFlag(byte flag) {
		try {
			return dirty;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "er.al(" + ')');
		}
	}

	@Deprecated
	void setStrSlot(int slot, String text) {
		stringValues[slot] = text;
	}

	/**
	 * Same lookup as getStrVarc without the salt check; getStrVarcValue and getStrVarcOrEmpty are
	 * identical.
	 */
	String getStrNoCheck(int varc) {
		Object o = varcs.get(varc);
		return o instanceof String ? (String) o : "";
	}

	/**
	 * Marks dirty only for persistent ids, so transient values change in memory without triggering
	 * a save.
	 */
	void setIntVarcDirty(int varc, int value) {
		varcs.put(varc, value);
		if (persistent[varc])
			dirty = true;
	}

	/**
	 * Removes non-persistent entries by id; ids at or beyond persistent.length are not visited and
	 * stay in the map. stringValues keeps its length with every slot nulled. resetTransientB, C
	 * and D have the same body.
	 */
	void resetTransientA() {
		for (int idx = 0; idx < persistent.length; ++idx) {
			if (!persistent[idx]) {
				varcs.remove(idx);
			}
		}
		for (int idx = 0; idx < stringValues.length; ++idx) {
			stringValues[idx] = null;
		}
	}

	/**
	 * Same as getIntVarc without the flag check; getIntVarcOrDefault is identical.
	 */
	int getIntVarcValue(int varc) {
		Object o = varcs.get(varc);
		return o instanceof Integer ? (Integer) o : -1;
	}

	int getIntVarcOrDefault(int varc) {
		Object o = varcs.get(varc);
		return o instanceof Integer ? (Integer) o : -1;
	}

	/**
	 * Stores without posting VarClientStrChanged and, like setStrVarc, without setting dirty.
	 */
	void setStrVarcNoNotify(int varc, String text) {
		varcs.put(varc, text);
	}

	boolean hasChanges() {
		return dirty;
	}

	String getStrVarcValue(int varc) {
		Object o = varcs.get(varc);
		return o instanceof String ? (String) o : "";
	}

	String getStrVarcOrEmpty(int varc) {
		Object o = varcs.get(varc);
		return o instanceof String ? (String) o : "";
	}

	/**
	 * Same layout as saveVarcs without the gate checks, and it writes whether or not dirty is set.
	 * writeTransientVarcs and writePersistentVarcs repeat this body.
	 */
	void writeAllVarcs() {
		FileStore fileStore = openVarcFile(true, 2080503529);
		try {
			int totalSize = 3;
			int count = 0;
			for (Map.Entry<Integer, Object> entry : ((Map<Integer, Object>) varcs).entrySet()) {
				int key = entry.getKey();
				if (persistent[key]) {
					Object value = entry.getValue();
					totalSize += 3;
					if (value instanceof Integer) {
						totalSize += 4;
					} else if (value instanceof String) {
						totalSize += StringCodec.encodedLength((String) value, 190321908);
					}
					count++;
				}
			}
			ByteBuffer buffer = new ByteBuffer(totalSize);
			buffer.writeByte(FORMAT_VERSION, (byte) 86);
			buffer.writeShort(count, 2059231589);
			for (Map.Entry<Integer, Object> entry : ((Map<Integer, Object>) varcs).entrySet()) {
				int key = entry.getKey();
				if (persistent[key]) {
					buffer.writeShort(key, 2059231589);
					Object value = entry.getValue();
					Class<?> valueClass = value.getClass();
					ValueType type = null;
					ValueType[] typeValues = ValueType.values((byte) 42);
					for (int idx = 0; idx < typeValues.length; idx++) {
						ValueType candidate = typeValues[idx];
						if (valueClass != candidate.javaType) {
							continue;
						}
						type = candidate;
						break;
					}
					buffer.writeByte(936432723 * type.typeId, (byte) 76);
					ValueType.writeTo(value, buffer, -1457312710);
				}
			}
			fileStore.writeChecked(buffer.data, 0, buffer.position * -1594286423, 29796130);
		} catch (Exception e) {
		} finally {
			try {
				fileStore.closeFile(646572377);
			} catch (Exception e) {
			}

		}
		dirty = false;
		lastSaveTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * 8699726988576074237L;
	}

	@Deprecated
	String getStrSlotB(int slot) {
		return stringValues[slot];
	}

	@Deprecated
	String getStrSlotC(int slot) {
		return stringValues[slot];
	}

	/**
	 * persistent is filled before loadVarcs runs, because loading keeps only ids it marks. On a
	 * cache miss the definition is decoded from archive group 19 and cached; with no file data, an
	 * undecoded VarcDefinition is cached instead.
	 */
	VarcStore() {
		int varcCount = VarcDefinition.archive.getFileCount(19, (byte) -61);
		varcs = new HashMap();
		persistent = new boolean[varcCount];
		for (int varcId = 0; varcId < varcCount; varcId++) {
			VarcDefinition varcDef = (VarcDefinition) VarcDefinition.cache.get(varcId);
			if (varcDef == null) {
				byte[] varcData = VarcDefinition.archive.getFile(19, varcId, -572872454);
				varcDef = new VarcDefinition();
				if (varcData != null) {
					varcDef.decode(new ByteBuffer(varcData), (short) -14009);
				}
				VarcDefinition.cache.put(varcDef, varcId);
			}
			persistent[varcId] = varcDef.persistent;
		}
		int stringVarcCount = 0;
		// Without a valid group 15, stringValues is an empty array and any slot access throws.
		if (VarcDefinition.archive.isValidGroup(15)) {
			stringVarcCount = VarcDefinition.archive.getFileCount(15, (byte) -57);
		}
		stringValues = new String[stringVarcCount];
		loadVarcs(-1073304710);
	}

	/**
	 * Same effect as resetTransientA, but salt must be below -1563234039; otherwise the first loop
	 * iteration throws IllegalStateException.
	 */
	void clearTransientVarcs(int salt) {
		try {
			for (int idx = 0; idx < persistent.length; ++idx) {
				if (salt >= -1563234039) {
					throw new IllegalStateException();
				}
				if (!persistent[idx]) {
					if (salt >= -1563234039) {
						return;
					}
					varcs.remove(idx);
				}
			}
			for (int idx = 0; idx < stringValues.length; ++idx) {
				stringValues[idx] = null;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "er.am(" + ')');
		}
	}

	void setIntVarcMarkDirty(int varc, int value) {
		varcs.put(varc, value);
		if (persistent[varc])
			dirty = true;
	}

	void resetTransientB() {
		for (int idx = 0; idx < persistent.length; ++idx) {
			if (!persistent[idx]) {
				varcs.remove(idx);
			}
		}
		for (int idx = 0; idx < stringValues.length; ++idx) {
			stringValues[idx] = null;
		}
	}

	void resetTransientC() {
		for (int idx = 0; idx < persistent.length; ++idx) {
			if (!persistent[idx]) {
				varcs.remove(idx);
			}
		}
		for (int idx = 0; idx < stringValues.length; ++idx) {
			stringValues[idx] = null;
		}
	}

	void resetTransientD() {
		for (int idx = 0; idx < persistent.length; ++idx) {
			if (!persistent[idx]) {
				varcs.remove(idx);
			}
		}
		for (int idx = 0; idx < stringValues.length; ++idx) {
			stringValues[idx] = null;
		}
	}

	/**
	 * Opens the same file as openVarcFile and differs only in the byte passed to
	 * FileStoreFactory.open, as does openTempStream.
	 */
	FileStore openPersistStream(boolean forWriting) {
		return FileStoreFactory.open(FILE_ID, RestQueryTask.cacheFile, forWriting, (byte) -90);
	}

	FileStore openTempStream(boolean forWriting) {
		return FileStoreFactory.open(FILE_ID, RestQueryTask.cacheFile, forWriting, (byte) -25);
	}

	/**
	 * Same parse as loadVarcs without the tickGate checks: a newer or empty file is ignored, and
	 * any failure is swallowed. readVarcsAlt has the same body.
	 */
	void readVarcsFromStream() {
		FileStore fileStore = openVarcFile(false, 218811312);
		try {
			byte[] data = new byte[(int) fileStore.lengthChecked((byte) 50)];
			int readOffset = 0;
			while (readOffset < data.length) {
				int bytesRead = fileStore.readChecked(data, readOffset, data.length - readOffset, 1716700506);
				if (bytesRead == -1) {
					throw new EOFException();
				}
				readOffset += bytesRead;
			}
			ByteBuffer buffer = new ByteBuffer(data);
			if (buffer.data.length - -1594286423 * buffer.position < 1) {
				return;
			}
			int version = buffer.readUnsignedByte(-2031308293);
			if (version < 0 || version > FORMAT_VERSION)
				return;
			if (version >= FORMAT_VERSION) {
				int num1 = buffer.readUnsignedShort(-1840779351);
				for (int idx = 0; idx < num1; idx++) {
					int varc = buffer.readUnsignedShort(-1615735005);
					int typeCode = buffer.readUnsignedByte(-236436167);
					ValueType type = (ValueType) KeyframeCurve.findById(ValueType.values((byte) 72), typeCode, 1324193605);
					Object value = type.read(buffer, (byte) -115);
					// The id is range-checked before persistent is indexed, so a stale id from an
					// older definition set cannot throw here.
					if (varc >= 0 && varc < persistent.length && persistent[varc]) {
						varcs.put(varc, value);
					}
				}
			} else {
				int num1 = buffer.readUnsignedShort(-2028262180);
				for (int idx = 0; idx < num1; idx++) {
					int varc = buffer.readUnsignedShort(-2121412995);
					int val = buffer.readInt(-170674663);
					if (varc >= 0 && varc < persistent.length && persistent[varc]) {
						varcs.put(varc, val);
					}
				}
				int num2 = buffer.readUnsignedShort(-1868293722);
				for (int idx = 0; idx < num2; idx++) {
					buffer.readUnsignedShort(-2105808179);
					buffer.readString((byte) 1);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				fileStore.closeFile(646572377);
			} catch (Exception e) {
			}

		}
		// Clears dirty after a completed parse or a swallowed failure, but not after the early
		// returns above.
		dirty = false;
	}

	void writeTransientVarcs() {
		FileStore fileStore = openVarcFile(true, 89172581);
		try {
			int totalSize = 3;
			int count = 0;
			for (Map.Entry<Integer, Object> entry : ((Map<Integer, Object>) varcs).entrySet()) {
				int key = entry.getKey();
				if (persistent[key]) {
					Object value = entry.getValue();
					totalSize += 3;
					if (value instanceof Integer) {
						totalSize += 4;
					} else if (value instanceof String) {
						totalSize += StringCodec.encodedLength((String) value, 1357455962);
					}
					count++;
				}
			}
			ByteBuffer buffer = new ByteBuffer(totalSize);
			buffer.writeByte(FORMAT_VERSION, (byte) 39);
			buffer.writeShort(count, 2059231589);
			for (Map.Entry<Integer, Object> entry : ((Map<Integer, Object>) varcs).entrySet()) {
				int key = entry.getKey();
				if (persistent[key]) {
					buffer.writeShort(key, 2059231589);
					Object value = entry.getValue();
					Class<?> valueClass = value.getClass();
					ValueType type = null;
					ValueType[] typeValues = ValueType.values((byte) 110);
					for (int idx = 0; idx < typeValues.length; idx++) {
						ValueType candidate = typeValues[idx];
						if (valueClass != candidate.javaType) {
							continue;
						}
						type = candidate;
						break;
					}
					buffer.writeByte(936432723 * type.typeId, (byte) 116);
					ValueType.writeTo(value, buffer, -1880485388);
				}
			}
			fileStore.writeChecked(buffer.data, 0, buffer.position * -1594286423, 29796130);
		} catch (Exception e) {
		} finally {
			try {
				fileStore.closeFile(646572377);
			} catch (Exception e) {
			}

		}
		dirty = false;
		lastSaveTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * 8699726988576074237L;
	}

	void writePersistentVarcs() {
		FileStore fileStore = openVarcFile(true, 302291897);
		try {
			int totalSize = 3;
			int count = 0;
			for (Map.Entry<Integer, Object> entry : ((Map<Integer, Object>) varcs).entrySet()) {
				int key = entry.getKey();
				if (persistent[key]) {
					Object value = entry.getValue();
					totalSize += 3;
					if (value instanceof Integer) {
						totalSize += 4;
					} else if (value instanceof String) {
						totalSize += StringCodec.encodedLength((String) value, 407709950);
					}
					count++;
				}
			}
			ByteBuffer buffer = new ByteBuffer(totalSize);
			buffer.writeByte(FORMAT_VERSION, (byte) 18);
			buffer.writeShort(count, 2059231589);
			for (Map.Entry<Integer, Object> entry : ((Map<Integer, Object>) varcs).entrySet()) {
				int key = entry.getKey();
				if (persistent[key]) {
					buffer.writeShort(key, 2059231589);
					Object value = entry.getValue();
					Class<?> valueClass = value.getClass();
					ValueType type = null;
					ValueType[] typeValues = ValueType.values((byte) 13);
					for (int idx = 0; idx < typeValues.length; idx++) {
						ValueType candidate = typeValues[idx];
						if (valueClass != candidate.javaType) {
							continue;
						}
						type = candidate;
						break;
					}
					buffer.writeByte(936432723 * type.typeId, (byte) 109);
					ValueType.writeTo(value, buffer, -160872270);
				}
			}
			fileStore.writeChecked(buffer.data, 0, buffer.position * -1594286423, 29796130);
		} catch (Exception e) {
		} finally {
			try {
				fileStore.closeFile(646572377);
			} catch (Exception e) {
			}

		}
		dirty = false;
		lastSaveTime = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * 8699726988576074237L;
	}

	void setIntVarcFlagged(int varc, int value) {
		varcs.put(varc, value);
		if (persistent[varc])
			dirty = true;
	}

	void readVarcsAlt() {
		FileStore fileStore = openVarcFile(false, -788700428);
		try {
			byte[] data = new byte[(int) fileStore.lengthChecked((byte) 92)];
			int readOffset = 0;
			while (readOffset < data.length) {
				int bytesRead = fileStore.readChecked(data, readOffset, data.length - readOffset, 2060293331);
				if (bytesRead == -1) {
					throw new EOFException();
				}
				readOffset += bytesRead;
			}
			ByteBuffer buffer = new ByteBuffer(data);
			if (buffer.data.length - -1594286423 * buffer.position < 1) {
				return;
			}
			int version = buffer.readUnsignedByte(-1400411110);
			if (version < 0 || version > FORMAT_VERSION)
				return;
			if (version >= FORMAT_VERSION) {
				int num1 = buffer.readUnsignedShort(-1511619885);
				for (int idx = 0; idx < num1; idx++) {
					int varc = buffer.readUnsignedShort(-1433087239);
					int typeCode = buffer.readUnsignedByte(44571183);
					ValueType type = (ValueType) KeyframeCurve.findById(ValueType.values((byte) 127), typeCode, 1770775960);
					Object value = type.read(buffer, (byte) 3);
					if (varc >= 0 && varc < persistent.length && persistent[varc]) {
						varcs.put(varc, value);
					}
				}
			} else {
				int num1 = buffer.readUnsignedShort(-1962748072);
				for (int idx = 0; idx < num1; idx++) {
					int varc = buffer.readUnsignedShort(-1571824097);
					int val = buffer.readInt(-382157355);
					if (varc >= 0 && varc < persistent.length && persistent[varc]) {
						varcs.put(varc, val);
					}
				}
				int num2 = buffer.readUnsignedShort(-1461264743);
				for (int idx = 0; idx < num2; idx++) {
					buffer.readUnsignedShort(-1861211050);
					buffer.readString((byte) 1);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				fileStore.closeFile(646572377);
			} catch (Exception e) {
			}

		}
		dirty = false;
	}

	@Deprecated
	String getStrSlotChecked(int slot, int tickGate) {
		try {
			return stringValues[slot];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "er.ao(" + ')');
		}
	}

	/**
	 * Same as hasChanges and isChanged.
	 */
	boolean isModified() {
		return dirty;
	}

	boolean isChanged() {
		return dirty;
	}

	/**
	 * The posted event carries only the id, not the new value.
	 */
	public void onVarCIntChanged(int varcId, int value) {
		((RSClient) client.clientInstance).getCallbacks().post(new VarClientIntChanged(varcId));
	}

	public void onVarCStrChanged(int varcId, String value) {
		((RSClient) client.clientInstance).getCallbacks().post(new VarClientStrChanged(varcId));
	}

	/**
	 * Returns the map itself, so changes made through it bypass dirty tracking and change events.
	 */
	@Override
	public Map getVarcMap() {
		return varcs;
	}

}
