/*
 * Decodes a patch of 128 per-key tables (pitch, encoded sample id, sample index, level, volume and
 * a shared MusicPatchNode) from a byte stream laid out as run-length tables, value blocks and
 * smart-coded values. Two envelopes then reshape the volume and level tables. The constructor
 * leaves each key's encoded sample id in pendingIds. loadSamples and its two variants resolve
 * those ids through a SoundCache into LazyRefs, storing each in samples, appending it to loaded
 * and zeroing the key's pending id, so they can be called repeatedly until they return true. run
 * then fetches every ref in loaded, and updateSoundEffects separately starts, re-levels and stops
 * area sound streams by listener position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

import net.runelite.rs.api.RSMusicPatch;

public class AudioPatch extends Node2 implements RSMusicPatch {
	/**
	 * Per-key volume, one more than a run-coded smart, later scaled by the volume envelope.
	 */
	byte[] volumes;
	LazyRef[] samples;
	/**
	 * Per-key value from the first value block minus one, written only for keys with a nonzero
	 * pending id.
	 */
	byte[] sampleIndexes;
	byte[] levels;
	int count;
	/**
	 * Per-key node; several keys share one MusicPatchNode instance.
	 */
	MusicPatchNode[] nodes;
	/**
	 * Per-key value from two running sums, the second shifted left 8, plus 0x8000 when bit 1 of
	 * (id - 1) is set.
	 */
	short[] pitches;
	ArrayList loaded;
	/**
	 * Per-key encoded sample id, or 0 when the key has none or it is resolved; the load methods
	 * index it, so it must be non-null while they run.
	 */
	int[] pendingIds;
	static final int VERSION = 13;

	void clearPending(int unused) {
		try {
			this.pendingIds = null;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ma.an(" + ')');
		}
	}

	AudioPatch(byte[] data) {
		this.loaded = new ArrayList(8);
		this.samples = new LazyRef[128];
		this.pitches = new short[128];
		this.volumes = new byte[128];
		this.levels = new byte[128];
		this.nodes = new MusicPatchNode[128];
		this.sampleIndexes = new byte[128];
		this.pendingIds = new int[128];
		ByteBuffer buffer = new ByteBuffer(data);


		int len1;
		// Counts bytes up to the 0 terminator without moving the position; those bytes are the run
		// lengths read next.
		for (len1 = 0; buffer.data[len1 + -1594286423 * buffer.position] != 0; ++len1) {

		}

		byte[] bytes1 = new byte[len1];

		int start2;
		for (start2 = 0; start2 < len1; ++start2) {
			bytes1[start2] = buffer.readByte(1742525198);
		}

		// Skips the terminator, notes where the value block begins and jumps past it: one byte per
		// run plus one for the open-ended last run. The block is read later by direct index, not
		// through the buffer.
		buffer.position += 1214539161;
		len1 += 1;
		start2 = buffer.position * -1594286423;
		buffer.position += 1214539161 * len1;


		int len2;
		// Same layout for a second run table and value block, used for the levels.
		for (len2 = 0; 0 != buffer.data[len2 + -1594286423 * buffer.position]; ++len2) {

		}

		byte[] bytes2 = new byte[len2];

		int start3;
		for (start3 = 0; start3 < len2; ++start3) {
			bytes2[start3] = buffer.readByte(2129544856);
		}

		buffer.position += 1214539161;
		len2 += 1;
		start3 = buffer.position * -1594286423;
		buffer.position += 1214539161 * len2;


		int len3;
		// A third run table for node runs; it has no value block, since node indexes follow as
		// smarts.
		for (len3 = 0; buffer.data[buffer.position * -1594286423 + len3] != 0; ++len3) {

		}

		byte[] bytes3 = new byte[len3];

		int index3;
		for (index3 = 0; index3 < len3; ++index3) {
			bytes3[index3] = buffer.readByte(1818281737);
		}

		buffer.position += 1214539161;
		len3 += 1;
		// node index per run: 0 means a new node, otherwise a reference to an earlier one
		byte[] voiceIndex = new byte[len3];
		int voiceCount;
		// Run 0 always uses node 0 and run 1 node 1. A smart of 0 opens a new node; any other
		// value v names an earlier node, read as v - 1 when v <= previous, so the previous index
		// itself is never encoded. Example: previous = 1, v = 1 gives node 0 and v = 2 gives node
		// 2.
		if (len3 > 1) {
			voiceIndex[1] = 1;
			int previous = 1;

			voiceCount = 2;
			for (index3 = 2; index3 < len3; ++index3) {
				int value = buffer.readUnsignedSmart(-654880184);
				if (value == 0) {
					previous = voiceCount++;
				} else {
					if (value <= previous) {
						--value;
					}

					previous = value;
				}

				voiceIndex[index3] = (byte) previous;
			}
		} else {
			voiceCount = len3;
		}

		MusicPatchNode[] patchNodes = new MusicPatchNode[voiceCount];

		int nodeIndex;
		for (nodeIndex = 0; nodeIndex < patchNodes.length; ++nodeIndex) {
			// Each array holds (position, value) pairs filled later; otherBytes has one extra pair
			// and its first value is preset to 64.
			MusicPatchNode node = patchNodes[nodeIndex] = new MusicPatchNode();
			int dataCount = buffer.readUnsignedSmart(-1305865265);
			if (dataCount > 0) {
				node.dataBytes = new byte[2 * dataCount];
			}

			int otherCount = buffer.readUnsignedSmart(335084118);
			if (otherCount > 0) {
				node.otherBytes = new byte[2 + otherCount * 2];
				node.otherBytes[1] = 64;
			}
		}

		byte[] volumeEnvelope = null;
		int envelopeSize = buffer.readUnsignedSmart(-316174609);
		if (envelopeSize > 0) {
			volumeEnvelope = new byte[envelopeSize * 2];
		}

		byte[] levelEnvelope = null;
		envelopeSize = buffer.readUnsignedSmart(-1862878659);
		if (envelopeSize > 0) {
			levelEnvelope = new byte[envelopeSize * 2];
		}

		// Run lengths shared by the pending-id loop and the volume loop.
		int len4;
		for (len4 = 0; buffer.data[len4 + buffer.position * -1594286423] != 0; ++len4) {

		}

		byte[] bytes8 = new byte[len4];

		int run5;
		for (run5 = 0; run5 < len4; ++run5) {
			bytes8[run5] = buffer.readByte(1513825401);
		}

		buffer.position += 1214539161;
		len4 += 1;
		run5 = 0;


		int runPos5;
		// Deltas accumulate. Example: smarts 5, 0, 2 give 5, 5, 7 in the low part.
		for (runPos5 = 0; runPos5 < 128; ++runPos5) {
			run5 += buffer.readUnsignedSmart(-1851244583);
			this.pitches[runPos5] = (short) run5;
		}

		run5 = 0;

		for (runPos5 = 0; runPos5 < 128; ++runPos5) {
			run5 += buffer.readUnsignedSmart(-330175300);
			this.pitches[runPos5] += run5 << 8;
		}

		run5 = 0;
		runPos5 = 0;
		int runVal5 = 0;

		int runPos3;
		for (runPos3 = 0; runPos3 < 128; ++runPos3) {
			// When a run ends the next length is taken; past the table's end run5 becomes -1,
			// which the decrement never brings back to 0, so the last run covers all remaining
			// keys. Each run reads one varint id.
			if (0 == run5) {
				if (runPos5 < bytes8.length) {
					run5 = bytes8[runPos5++];
				} else {
					run5 = -1;
				}

				runVal5 = buffer.readVarInt(-169356506);
			}

			this.pitches[runPos3] += (runVal5 - 1 & 2) << 14;
			this.pendingIds[runPos3] = runVal5;
			--run5;
		}

		run5 = 0;
		runPos5 = 0;
		runVal5 = 0;

		// Keys with id 0 are skipped and consume no run, so these runs count only keys that have a
		// sample.
		for (runPos3 = 0; runPos3 < 128; ++runPos3) {
			if (this.pendingIds[runPos3] != 0) {
				if (0 == run5) {
					if (runPos5 < bytes1.length) {
						run5 = bytes1[runPos5++];
					} else {
						run5 = -1;
					}

					runVal5 = buffer.data[start2++] - 1;
				}

				this.sampleIndexes[runPos3] = (byte) runVal5;
				--run5;
			}
		}

		run5 = 0;
		runPos5 = 0;
		runVal5 = 0;

		for (runPos3 = 0; runPos3 < 128; ++runPos3) {
			if (0 != this.pendingIds[runPos3]) {
				if (0 == run5) {
					if (runPos5 < bytes2.length) {
						run5 = bytes2[runPos5++];
					} else {
						run5 = -1;
					}

					// Parsed as (b + 16) << 2; example: b = 0 gives 64, b = 16 gives 128.
					runVal5 = buffer.data[start3++] + 16 << 2;
				}

				this.levels[runPos3] = (byte) runVal5;
				--run5;
			}
		}

		run5 = 0;
		runPos5 = 0;
		MusicPatchNode currentNode = null;

		for (runPos3 = 0; runPos3 < 128; ++runPos3) {
			if (this.pendingIds[runPos3] != 0) {
				if (0 == run5) {
					// voiceIndex is read before runPos5 advances, and has one entry more than
					// bytes3, so the open-ended last run still has a node.
					currentNode = patchNodes[voiceIndex[runPos5]];
					if (runPos5 < bytes3.length) {
						run5 = bytes3[runPos5++];
					} else {
						run5 = -1;
					}
				}

				this.nodes[runPos3] = currentNode;
				--run5;
			}
		}

		run5 = 0;
		runPos5 = 0;
		runVal5 = 0;

		for (runPos3 = 0; runPos3 < 128; ++runPos3) {
			if (0 == run5) {
				if (runPos5 < bytes8.length) {
					run5 = bytes8[runPos5++];
				} else {
					run5 = -1;
				}

				// A smart is read only when a run's first key has a positive id; otherwise the
				// previous run's volume carries over.
				if (this.pendingIds[runPos3] > 0) {
					runVal5 = buffer.readUnsignedSmart(-236464115) + 1;
				}
			}

			this.volumes[runPos3] = (byte) runVal5;
			--run5;
		}

		this.count = (buffer.readUnsignedSmart(394518405) + 1) * -205167267;

		// Stream order from here: node values, envelope values, node positions, envelope
		// positions, then node fields. Changing the order misaligns every later read.
		for (runPos3 = 0; runPos3 < voiceCount; ++runPos3) {
			MusicPatchNode node = patchNodes[runPos3];
			if (node.dataBytes != null) {
				for (runPos5 = 1; runPos5 < node.dataBytes.length; runPos5 += 2) {
					node.dataBytes[runPos5] = buffer.readByte(1523704020);
				}
			}

			if (null != node.otherBytes) {
				// Value slots start at 3 so slot 1 keeps its preset 64, and the last pair's value
				// stays 0.
				for (runPos5 = 3; runPos5 < node.otherBytes.length - 2; runPos5 += 2) {
					node.otherBytes[runPos5] = buffer.readByte(1759323759);
				}
			}
		}

		if (volumeEnvelope != null) {
			for (runPos3 = 1; runPos3 < volumeEnvelope.length; runPos3 += 2) {
				volumeEnvelope[runPos3] = buffer.readByte(1573650463);
			}
		}

		if (levelEnvelope != null) {
			for (runPos3 = 1; runPos3 < levelEnvelope.length; runPos3 += 2) {
				levelEnvelope[runPos3] = buffer.readByte(1777441859);
			}
		}

		for (runPos3 = 0; runPos3 < voiceCount; ++runPos3) {
			MusicPatchNode node = patchNodes[runPos3];
			if (node.otherBytes != null) {
				runVal5 = 0;

				// Each position is the previous plus 1 plus a delta, so positions strictly
				// increase after slot 0, which stays 0. Example: deltas 0, 2 give 1, 4.
				for (runPos5 = 2; runPos5 < node.otherBytes.length; runPos5 += 2) {
					runVal5 = runVal5 + 1 + buffer.readUnsignedSmart(-322437389);
					node.otherBytes[runPos5] = (byte) runVal5;
				}
			}
		}

		for (runPos3 = 0; runPos3 < voiceCount; ++runPos3) {
			MusicPatchNode node = patchNodes[runPos3];
			if (null != node.dataBytes) {
				runVal5 = 0;

				for (runPos5 = 2; runPos5 < node.dataBytes.length; runPos5 += 2) {
					runVal5 = runVal5 + 1 + buffer.readUnsignedSmart(-1968519733);
					node.dataBytes[runPos5] = (byte) runVal5;
				}
			}
		}

		// scale the per-key volumes by a piecewise linear envelope
		if (volumeEnvelope != null) {
			runVal5 = buffer.readUnsignedSmart(205275464);
			volumeEnvelope[0] = (byte) runVal5;

			for (runPos5 = 2; runPos5 < volumeEnvelope.length; runPos5 += 2) {
				runVal5 = 1 + runVal5 + buffer.readUnsignedSmart(-448933383);
				volumeEnvelope[runPos5] = (byte) runVal5;
			}

			// Keys below the first point are scaled by startValue / 64, rounded by the +32.
			// Example: value 32 on volume 100 gives (3200 + 32) >> 6 = 50.
			int startKey = volumeEnvelope[0];
			int startValue = volumeEnvelope[1];

			int key;
			for (key = 0; key < startKey; ++key) {
				this.volumes[key] = (byte) (startValue * this.volumes[key] + 32 >> 6);
			}

			for (int point = 2; point < volumeEnvelope.length; point += 2) {
				int endKey = volumeEnvelope[point];
				int endValue = volumeEnvelope[point + 1];
				// The interpolated factor is span * startValue + span / 2, growing by endValue -
				// startValue per key and divided by span. Example: points (0, 64) and (4, 0): 258,
				// 194, 130, 66 give 64, 48, 32, 16.
				int accumulator = (endKey - startKey) / 2 + (endKey - startKey) * startValue;

				for (key = startKey; key < endKey; ++key) {
					int span = endKey - startKey;
					// Adding the sign bit before dividing and subtracting it after gives floor
					// division for a negative accumulator: -1 / 4 gives -1, not 0.
					int sign = accumulator >>> 31;
					int value = (sign + accumulator) / span - sign;
					this.volumes[key] = (byte) (32 + value * this.volumes[key] >> 6);
					accumulator += endValue - startValue;
				}

				startKey = endKey;
				startValue = endValue;
			}

			for (key = startKey; key < 128; ++key) {
				this.volumes[key] = (byte) (32 + startValue * this.volumes[key] >> 6);
			}

			Object released = null;
		}

		// offset the per-key levels by a piecewise linear envelope, clamped to 0..128
		if (null != levelEnvelope) {
			runVal5 = buffer.readUnsignedSmart(-1214394670);
			levelEnvelope[0] = (byte) runVal5;

			for (runPos5 = 2; runPos5 < levelEnvelope.length; runPos5 += 2) {
				runVal5 = runVal5 + 1 + buffer.readUnsignedSmart(-901004637);
				levelEnvelope[runPos5] = (byte) runVal5;
			}

			int startKey = levelEnvelope[0];
			// Offsets are doubled. Levels are read & 255 because a stored 128 reads back from the
			// byte as -128.
			int startOffset = levelEnvelope[1] << 1;

			int key;
			int level;
			for (key = 0; key < startKey; ++key) {
				level = startOffset + (this.levels[key] & 255);
				if (level < 0) {
					level = 0;
				}

				if (level > 128) {
					level = 128;
				}

				this.levels[key] = (byte) level;
			}

			for (int point = 2; point < levelEnvelope.length; point += 2) {
				int endKey = levelEnvelope[point];
				int endOffset = levelEnvelope[point + 1] << 1;
				int accumulator = startOffset * (endKey - startKey) + (endKey - startKey) / 2;

				for (key = startKey; key < endKey; ++key) {
					int span = endKey - startKey;
					int sign = accumulator >>> 31;
					level = (sign + accumulator) / span - sign + (this.levels[key] & 255);
					if (level < 0) {
						level = 0;
					}

					if (level > 128) {
						level = 128;
					}

					this.levels[key] = (byte) level;
					accumulator += endOffset - startOffset;
				}

				startKey = endKey;
				startOffset = endOffset;
			}

			for (key = startKey; key < 128; ++key) {
				level = startOffset + (this.levels[key] & 255);
				if (level < 0) {
					level = 0;
				}

				if (level > 128) {
					level = 128;
				}

				this.levels[key] = (byte) level;
			}

			Object released = null;
		}

		// Each later field is read only when its condition holds, so the stream holds a value only
		// for the nodes that meet it.
		for (runPos3 = 0; runPos3 < voiceCount; ++runPos3) {
			patchNodes[runPos3].position = buffer.readUnsignedSmart(-1296412207) * -780155115;
		}

		for (runPos3 = 0; runPos3 < voiceCount; ++runPos3) {
			MusicPatchNode node = patchNodes[runPos3];
			if (null != node.dataBytes) {
				node.pitch = buffer.readUnsignedSmart(-518552740) * 635325003;
			}

			if (node.otherBytes != null) {
				node.startTick = buffer.readUnsignedSmart(-631184069) * -1385291653;
			}

			if (node.position * 1388007485 > 0) {
				node.endTick = buffer.readUnsignedSmart(-619262996) * -555628029;
			}
		}

		for (runPos3 = 0; runPos3 < voiceCount; ++runPos3) {
			patchNodes[runPos3].loopCount = buffer.readUnsignedSmart(-1238843721) * -1203346871;
		}

		for (runPos3 = 0; runPos3 < voiceCount; ++runPos3) {
			MusicPatchNode node = patchNodes[runPos3];
			// volume is read only for nodes with a positive loopCount, and length below only for
			// nodes with a positive volume.
			if (-343461895 * node.loopCount > 0) {
				node.volume = buffer.readUnsignedSmart(182257493) * -1020256679;
			}
		}

		for (runPos3 = 0; runPos3 < voiceCount; ++runPos3) {
			MusicPatchNode node = patchNodes[runPos3];
			if (1431652841 * node.volume > 0) {
				node.length = buffer.readUnsignedSmart(239819407) * 989686931;
			}
		}

	}

	/**
	 * Drops the pending ids, after which the load methods can no longer run.
	 */
	void allocateIds() {
		this.pendingIds = null;
	}

	/**
	 * Decodes every sample ref loaded so far (the music player's loader thread runs this).
	 */
	void run(byte guard) {
		// size() is re-read each pass, so refs appended during the loop are also fetched.
		for (int i = 0; i < this.loaded.size(); ++i) {
			((LazyRef) this.loaded.get(i)).fetch();
		}
	}

	static AudioPatch loadMusicPatch(Archive archive, int index) {
		byte[] data = archive.getFile(index, 1700026776);
		// Returns null when the archive yields no data for the index.
		return data == null ? null : new AudioPatch(data);
	}


	boolean loadSamples(SoundCache cache, BitSet bits) {
		boolean ready = true;
		int currentId = 0;
		LazyRef currentRef = new LazyRef();

		// Visits each run of set bits; nextSetBit(nextClearBit(i)) jumps from the end of one run
		// to the start of the next.
		for (int i = bits.nextSetBit(0); i != -1; i = bits.nextSetBit(bits.nextClearBit(i))) {
			int end = bits.nextClearBit(i);

			for (int j = i; j < end; ++j) {
				if (bits.get(j)) {
					int id = this.pendingIds[j];
					if (0 != id) {
						// Consecutive keys with the same id share one ref. For id - 1, bit 0 picks
						// the source and the bits above bit 1 give the cache id. Example: id 9
						// gives 8, raw lookup of 2; id 6 gives 5, getSoundByIdA(1).
						if (id != currentId) {
							currentId = id;
							id = id - 1;
							if ((id & 1) == 0) {
								currentRef = new LazyRef(cache.getRawSoundByIdB(id >> 2, 692381854));
							} else {
								currentRef = cache.getSoundByIdA(id >> 2, -2114160229);
							}

							// A null ref leaves the key pending for a later call. currentId still
							// changes, so later keys with the same id are not retried in this
							// call.
							if (currentRef.isNull(431822943)) {
								ready = false;
							} else {
								this.loaded.add(this.loaded.size(), currentRef);
							}
						}

						if (!currentRef.isNull(594538521)) {
							this.samples[j] = currentRef;
							this.pendingIds[j] = 0;
						}
					}
				}
			}
		}

		// True only if no lookup in this call came back null.
		return ready;
	}

	/**
	 * Same resolution steps as loadSamples.
	 */
	boolean loadSamplesQuiet(SoundCache cache, BitSet bits) {

		boolean ready = true;
		int currentId = 0;
		LazyRef currentRef = new LazyRef();

		int i;
		for (i = bits.nextSetBit(0); i != -1; i = bits.nextSetBit(bits.nextClearBit(i))) {
			int end = bits.nextClearBit(i);

			for (int j = i; j < end; ++j) {
				if (bits.get(j)) {
					int id = this.pendingIds[j];
					if (0 != id) {
						if (id != currentId) {
							currentId = id;
							id = id - 1;
							if ((id & 1) == 0) {
								currentRef = new LazyRef(cache.getRawSoundByIdB(id >> 2, 1779479751));
							} else {
								currentRef = cache.getSoundByIdA(id >> 2, -224215148);
							}

							if (currentRef.isNull(2089328016)) {
								ready = false;
							} else {
								this.loaded.add(this.loaded.size(), currentRef);
							}
						}

						if (!currentRef.isNull(1207992597)) {
							this.samples[j] = currentRef;
							this.pendingIds[j] = 0;
						}
					}
				}
			}
		}

		return ready;
	}

	/**
	 * Walks the active emitter list. Whenever check is at or above 578753017, the method returns
	 * or throws IllegalStateException, depending on the branch.
	 */
	static void updateSoundEffects(int x, int i, int y, int cycles, int check) {
		try {
			ClientConstants emitter = (ClientConstants) ClientConstants.active.peekHeadCursor();


			while (null != emitter) {
				if (check >= 578753017) {
					return;
				}
				// Emitters with neither a sound id nor a random id list are skipped untouched.
				if (-1959928721 * emitter.soundId == -1 && null == emitter.soundIds) {
					if (check >= 578753017) {
						throw new IllegalStateException();
					}

					emitter = (ClientConstants) ClientConstants.active.takeNextCursorNode();
					continue;
				}

				// Distance is the Manhattan distance from (i, y) to the emitter's rectangle, zero
				// inside it.
				int distance = 0;
				if (i > 1508695851 * emitter.maxX) {
					if (check >= 578753017) {
						throw new IllegalStateException();
					}
					distance += i - 1508695851 * emitter.maxX;
				} else if (i < emitter.minX * -1918020157) {
					if (check >= 578753017) {
						throw new IllegalStateException();
					}
					distance += -1918020157 * emitter.minX - i;
				}

				if (y > 531903743 * emitter.maxY) {
					if (check >= 578753017) {
						throw new IllegalStateException();
					}
					distance += y - 531903743 * emitter.maxY;
				} else if (y < emitter.minY * -492521873) {
					if (check >= 578753017) {
						return;
					}
					distance += -492521873 * emitter.minY - y;
				}

				// The first 64 units count as zero. Example: 100 beyond maxX with y inside gives
				// 36.
				distance = Math.max(distance - 64, 0);
				if (distance < emitter.radius * -1201609771 && ActorNode.preferences.getSetting((byte) 40) != 0) {
					if (check >= 578753017) {
						throw new IllegalStateException();
					}

					if (x == emitter.group * 1069532165) {
						float volume;
						// Volume fades from 1 at fadeStart to 0 at radius, clamped. Example:
						// radius 1000, fadeStart 600, distance 800 gives 0.5. The test avoids a
						// zero or negative divisor.
						if (emitter.fadeStart * 1297309625 < -1201609771 * emitter.radius) {

							if (check >= 578753017) {
								throw new IllegalStateException();
							}

							volume = Math.min(Math.max((float) (emitter.radius * -1201609771 - distance) / (-1201609771 * emitter.radius - emitter.fadeStart * 1297309625), 0.0F), 1.0F);
						} else {
							volume = 1.0F;
						}

						volume *= (float) ActorNode.preferences.getSetting((byte) 35);
						if (emitter.sound == null) {

							if (check >= 578753017) {
								throw new IllegalStateException();
							}

							if (-1959928721 * emitter.soundId >= 0) {
								if (check >= 578753017) {
									throw new IllegalStateException();
								}

								// The looping stream (loop count -1) is created once and only
								// re-leveled on later calls. If loading fails it is tried again
								// next call.
								SoundEffect effect = SoundEffect.loadSoundLegacy(Game.soundArchive, -1959928721 * emitter.soundId, 0);
								if (effect != null) {
									FileIndex stream = FileIndex.create(effect.toPcmNode().readFromBuffer(IdComparator.defaultTable), 100, (int) volume);
									stream.setLoopCount(-1);
									ResourcePools.scriptPool.addStream(stream);
									emitter.sound = stream;
								}
							}
						} else {
							emitter.sound.setVolume((int) volume);
						}

						if (emitter.randomSound == null) {
							if (check >= 578753017) {
								return;
							}

							if (null != emitter.soundIds) {
								if (check >= 578753017) {
									throw new IllegalStateException();
								}

								// The timer counts down by cycles. At zero, one random id is
								// played once (loop count 0) and the timer is reset to between
								// minDelay and maxDelay.
								emitter.timer -= cycles * -783115743;
								if (emitter.timer * -179344927 <= 0) {
									int index = (int) (Math.random() * (double) emitter.soundIds.length);
									SoundEffect randomEffect = SoundEffect.loadSoundLegacy(Game.soundArchive, emitter.soundIds[index], 0);
									if (null != randomEffect) {
										if (check >= 578753017) {
											return;
										}

										FileIndex randomStream = FileIndex.create(randomEffect.toPcmNode().readFromBuffer(IdComparator.defaultTable), 100, (int) volume);
										randomStream.setLoopCount(0);
										ResourcePools.scriptPool.addStream(randomStream);
										emitter.randomSound = randomStream;
										emitter.timer = (emitter.minDelay * -889091399 + (int) (Math.random() * (double) (emitter.maxDelay * 1050964171 - -889091399 * emitter.minDelay))) * -783115743;
									}
								}
							}
						} else {
							emitter.randomSound.setVolume((int) volume);
							// The reference is dropped once playback ends, so the timer path can
							// start another.
							if (!emitter.randomSound.isPlaying()) {
								if (check >= 578753017) {
									throw new IllegalStateException();
								}

								emitter.randomSound = null;
							}
						}

						emitter = (ClientConstants) ClientConstants.active.takeNextCursorNode();
						continue;
					}

					if (check >= 578753017) {
						throw new IllegalStateException();
					}
				}

				// Reached when the emitter is out of range, preference 40 is 0, or x differs from
				// group; any streams are removed from the pool and cleared.
				if (emitter.sound != null) {
					if (check >= 578753017) {
						throw new IllegalStateException();
					}

					ResourcePools.scriptPool.removeStream(emitter.sound);
					emitter.sound = null;
				}

				if (emitter.randomSound != null) {
					if (check >= 578753017) {
						return;
					}

					ResourcePools.scriptPool.removeStream(emitter.randomSound);
					emitter.randomSound = null;
				}

				emitter = (ClientConstants) ClientConstants.active.takeNextCursorNode();
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ma.au(" + ')');
		}
	}

	void clearPendingFlags() {
		this.pendingIds = null;
	}

	void clearPendingSlots() {
		this.pendingIds = null;
	}

	/**
	 * Same resolution steps as loadSamples, with flag checked as it goes.
	 */
	boolean loadSamplesChecked(SoundCache cache, BitSet bits, byte flag) {
		try {
			boolean ready = true;
			int currentId = 0;
			LazyRef currentRef = new LazyRef();

			int end;
			for (int i = bits.nextSetBit(0); i != -1; i = bits.nextSetBit(bits.nextClearBit(i))) {
				// flag must be above 1 once any set bit is found, or IllegalStateException is
				// thrown and passed to wrapException. An empty BitSet never checks it.
				if (flag <= 1) {
					throw new IllegalStateException();
				}

				end = bits.nextClearBit(i);

				for (int j = i; j < end; ++j) {
					if (flag <= 1) {
						throw new IllegalStateException();
					}

					if (bits.get(j)) {
						int id = this.pendingIds[j];
						if (0 != id) {
							if (flag <= 1) {
								throw new IllegalStateException();
							}

							if (id != currentId) {
								if (flag <= 1) {
									throw new IllegalStateException();
								}

								currentId = id;
								id = id - 1;
								if ((id & 1) == 0) {
									if (flag <= 1) {
										throw new IllegalStateException();
									}

									currentRef = new LazyRef(cache.getRawSoundByIdB(id >> 2, 586608675));
								} else {
									currentRef = cache.getSoundByIdA(id >> 2, 661095887);
								}

								if (currentRef.isNull(252726076)) {
									if (flag <= 1) {
										throw new IllegalStateException();
									}

									ready = false;
								} else {
									this.loaded.add(this.loaded.size(), currentRef);
								}
							}

							if (!currentRef.isNull(1085366640)) {
								if (flag <= 1) {
									throw new IllegalStateException();
								}

								this.samples[j] = currentRef;
								this.pendingIds[j] = 0;
							}
						}
					}
				}
			}

			return ready;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ma.ay(" + ')');
		}
	}
}
