/*
 * Plays a song in three steps. First, loadMusicTrack fetches a track's patches and decodes them on
 * one loader thread. Second, setMusicTrack parses the file header and rewinds. Third, the mixer's
 * writeSamples or skipSamples calls render, which plays every due event and advances the song
 * clock up to the next one. Events reach patchStream's voice queue through noteOn, noteOff and
 * controlChange. The per-channel arrays hold the controller state read when a voice's rate, pan
 * and volume are worked out. reset only marks voices for dropping, and render drops them before
 * its next block.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Music player stream: plays the standard MIDI file of a MusicTrack through the instrument patches
 * (AudioPatch) of each channel's program. Voices are ReplayNodes mixed by patchStream; every voice
 * update (a hundredth of a second) applies envelopes, vibrato, bend, channel volume and pan.
 * priority counts the song entries that use this player. Channel flags: 1 sustain pedal (controller
 * 64), 2 portamento switch (65), 4 retrigger (controller 80 at 64 or more: the voice's sample
 * restarts channelRates[ch] / 1048576 times a second, rate from controllers 16/48 in 1/16 Hz,
 * restart mode from controller 17: 0 restarts at once, n > 0 crossfades in at (n - 1) / 127 of the
 * sample).
 */
public class Request extends AudioStream {
	int priority;
	/**
	 * Set to 1 by setMusicTrack; otherwise only changed through setStatus.
	 */
	int status;
	/**
	 * 256 is unity gain, because writeSamples shifts the product right by 8. 128 halves the
	 * output.
	 */
	int volume = 256;
	final int[] channelVolumes = new int[16];
	final int[] channelPans = new int[16];
	final int[] channelPrograms = new int[16];
	/**
	 * Holds the bank number times 128 (MSB in bits 14-20, LSB in bits 7-13). Adding a 0-127
	 * program to it gives the key used in patches.
	 */
	final int[] channelBanks = new int[16];
	/**
	 * A 14-bit pitch bend, centred at 8192.
	 */
	final int[] channelBends = new int[16];
	final int[] channelModulations = new int[16];
	/**
	 * Bend range in semitones, set through registered parameter 0.
	 */
	final int[] channelBendRanges = new int[16];
	/**
	 * The registered parameter number selected by controllers 101 and 100. -1 means none is
	 * selected.
	 */
	final int[] channelParameters = new int[16];
	/**
	 * The 14-bit retrigger rate built from controllers 16 (high 7 bits) and 48 (low 7 bits).
	 */
	final int[] channelRateValues = new int[16];
	int[] channelFlags = new int[16];
	int[] channelRates = new int[16];
	int[] channelModes = new int[16];
	/**
	 * Loaded patches, keyed by bank plus program. activate clears them all.
	 */
	final NodeHashTable patches = new NodeHashTable(128);
	final MusicPatchStream patchStream = new MusicPatchStream(this);
	/**
	 * Decode jobs for the loader. Every access here locks the queue's own monitor.
	 */
	final PriorityQueue taskQueue = new PriorityQueue(16, new IdComparator());
	ExecutorService loader;
	Future loadTask;
	/**
	 * A new flag is made for each load, so cancelling one load can't affect a later one.
	 */
	AtomicBoolean loadCancelled;
	MusicTrack track;
	boolean looping;
	/**
	 * Set by reset and consumed at the start of render, under the same lock, before any voice is
	 * mixed.
	 */
	boolean dropVoices;
	byte[] midi;
	/**
	 * Ticks per quarter note, read from the file header.
	 */
	int division;
	/**
	 * Per track: the next byte to read, the exclusive end, the running status, and the absolute
	 * tick of the next event. That tick is Long.MAX_VALUE once the track has ended.
	 */
	int[] trackPositions;
	int[] trackEnds;
	int[] trackStatus;
	long[] trackTicks;
	long tick;
	/**
	 * Remainder of the song clock, in units where tempo * outputRate makes one tick. Keeping it
	 * stops rounding drift between blocks.
	 */
	long tickFraction;
	/**
	 * Microseconds per quarter note.
	 */
	int tempo;
	int[] mixScratch;

	public Request() {
		// Needed because zero-filled arrays would mean silent volume, hard-left pan and a full
		// downward bend.
		this.resetChannels();
	}

	int getStatus(int guard) {
		return this.status;
	}

	void setStatus(int status, int guard) {
		this.status = status;
	}

	/**
	 * True when no patch loading is running.
	 */
	boolean canProcess(int guard) {
		// isDone is also true for a cancelled task. After activate nulls loadTask, this returns
		// true.
		return this.loadTask == null || this.loadTask.isDone();
	}

	/**
	 * True while a track is set.
	 */
	boolean isActive(int guard) {
		return this.track != null;
	}

	/**
	 * True while a track is set and its patches are loaded and decoded.
	 */
	boolean isReady(int guard) {
		return this.track != null && this.canProcess(guard);
	}

	synchronized void setVolume(int volume, int guard) {
		this.volume = volume;
	}

	/**
	 * Stops the track; the voices are dropped by the mixer thread before it renders again, since the
	 * player walks the voice queue on that thread.
	 */
	synchronized void reset(int guard) {
		// The voice queue is left alone here. Only the flag below tells render to empty it.
		this.track = null;
		this.midi = null;
		this.dropVoices = true;
		this.resetChannels();
	}

	void clearState(int guard) {
		this.reset(guard);
	}

	void stop(int guard) {
		this.reset(guard);
	}

	/**
	 * Cancels patch loading and drops the loaded patches.
	 */
	synchronized void activate(byte guard) {
		// Marks the running drainer's load as cancelled before loadTask is forgotten.
		if (this.loadCancelled != null) {
			this.loadCancelled.set(true);
		}

		synchronized (this.taskQueue) {
			this.taskQueue.clear();
		}

		// With loadTask null, the next loadMusicTrack submits a new drainer.
		this.loadTask = null;
		this.loadCancelled = null;
		// The next load has to read every patch from the archive again.
		this.patches.clearAll();
	}

	void stopEffect(byte guard) {
		this.activate(guard);
	}

	void release(byte guard) {
		this.activate(guard);
	}

	/**
	 * Loads the patches and sample refs every program of track needs, then queues their decoding on
	 * the loader thread (earliest used first). True once everything is loaded; call again until then.
	 */
	synchronized boolean loadMusicTrack(MusicTrack track, Archive patchArchive, SoundCache cache) {
		boolean loaded = true;
		PriorityQueue jobs = new PriorityQueue(16, new IdComparator());
		// The track's node keys are the programs it uses. A missing patch doesn't stop the loop,
		// so every other patch is still requested on this call.
		for (NodeBase node = (NodeBase) track.nodeCache.firstValue(); node != null; node = (NodeBase) track.nodeCache.nextValue()) {
			int program = (int) node.key;
			AudioPatch patch = (AudioPatch) this.patches.searchNode((long) program);
			if (patch == null) {
				patch = AudioPatch.loadMusicPatch(patchArchive, program);
				if (patch == null) {
					loaded = false;
					continue;
				}

				this.patches.addNode(patch, (long) program);
			}

			// A patch whose samples are not all in the cache yet makes the whole call return
			// false. Its patch stays stored for the next call.
			if (!patch.loadSamples(cache, node.flags)) {
				loaded = false;
			} else {
				jobs.add(new CharNormalizer(patch, node.hashSeed * -830260785));
			}
		}

		// The jobs built on a failing call are thrown away. A later call rebuilds them from the
		// stored patches.
		if (!loaded) {
			return false;
		}

		// Submits only once per load. A repeat call while the drainer runs, or after it has
		// finished, returns true without queuing again.
		if (this.loadTask == null) {
			synchronized (this.taskQueue) {
				this.taskQueue.addAll(jobs);
			}

			if (this.loader == null) {
				// One loader thread is made lazily and reused for every later load.
				this.loader = Executors.newSingleThreadExecutor(new SoundLoaderThreadFactory(this));
			}

			this.loadCancelled = new AtomicBoolean(false);
			this.loadTask = this.loader.submit(new TaskDrainer(this, this.loadCancelled));
		}

		return true;
	}

	/**
	 * Starts track from its beginning; looping plays it again from the start when it ends. The
	 * status is 1 (in use) until setStatus sets it back.
	 */
	synchronized void setMusicTrack(MusicTrack track, boolean looping) {
		// Clears any previous song and schedules its voices to be dropped.
		this.reset(0);
		this.status = 1;
		this.track = track;
		this.looping = looping;
		// The file is read in place from the track's bytes, not copied.
		this.midi = track.data;
		this.readHeader();
	}

	void resetChannels() {
		for (int ch = 0; ch < 16; ++ch) {
			this.channelVolumes[ch] = 100;
			this.channelPans[ch] = 64;
			this.channelBanks[ch] = 0;
			this.channelPrograms[ch] = 0;
			this.channelBends[ch] = 8192;
			this.channelModulations[ch] = 0;
			this.channelBendRanges[ch] = 2;
			this.channelParameters[ch] = -1;
			this.channelRateValues[ch] = 0;
			this.channelFlags[ch] = 0;
			this.channelRates[ch] = 0;
			this.channelModes[ch] = 0;
		}

		// Channel index 9 (percussion in General MIDI) maps to its own patch range from 128 up. A
		// program change there gives 128 plus the program.
		this.channelBanks[9] = 128;
		this.channelPrograms[9] = 128;
	}

	void readHeader() {
		byte[] data = this.midi;
		// In a standard MIDI header, bytes 10-11 give the track count and bytes 12-13 the
		// division, both big-endian.
		int tracks = (data[10] & 255) << 8 | data[11] & 255;
		this.division = (data[12] & 255) << 8 | data[13] & 255;
		this.trackPositions = new int[tracks];
		this.trackEnds = new int[tracks];
		this.trackStatus = new int[tracks];
		this.trackTicks = new long[tracks];
		// The header length sits at bytes 4-7, so the first track chunk starts at 8 plus that
		// length. With the usual 6, that is 14.
		int position = 8 + this.readInt(4);

		for (int i = 0; i < tracks; ++i) {
			// Each track chunk has a 4-byte id and then a 4-byte length. For a chunk at 14 with
			// length 100, data runs from 22 to 122, and the next chunk starts at 122.
			int length = this.readInt(position + 4);
			this.trackPositions[i] = position + 8;
			this.trackEnds[i] = position + 8 + length;
			position += 8 + length;
		}

		// Sets the same start positions again, and also reads each track's first delta.
		this.rewind();
	}

	void rewind() {
		this.tick = 0L;
		this.tickFraction = 0L;
		// 500000 microseconds per quarter is the MIDI default (120 beats a minute) until a tempo
		// event arrives.
		this.tempo = 500000;
		int position = 8 + this.readInt(4);

		for (int i = 0; i < this.trackPositions.length; ++i) {
			this.trackPositions[i] = position + 8;
			this.trackStatus[i] = 0;
			this.trackTicks[i] = 0L;
			position += 8 + this.readInt(position + 4);
			// Reads the first delta, so trackTicks holds the tick of each track's first event.
			this.readDelta(i);
		}
	}

	int readInt(int position) {
		byte[] data = this.midi;
		return (data[position] & 255) << 24 | (data[position + 1] & 255) << 16 | (data[position + 2] & 255) << 8 | data[position + 3] & 255;
	}

	int readVarLen(int track) {
		int value = 0;
		int b;
		do {
			// Variable-length quantity: 7 bits per byte, and the high bit means more follow. Bytes
			// 0x81 0x00 give 128.
			b = this.midi[this.trackPositions[track]++] & 255;
			value = value << 7 | b & 127;
		} while ((b & 128) != 0);

		return value;
	}

	void readDelta(int track) {
		// Marks an ended track with Long.MAX_VALUE, so nextEventTick passes over it.
		if (this.trackPositions[track] >= this.trackEnds[track]) {
			this.trackTicks[track] = Long.MAX_VALUE;
		} else {
			this.trackTicks[track] += (long) this.readVarLen(track);
		}
	}

	long nextEventTick() {
		// Stays Long.MAX_VALUE when every track has ended or there are no tracks.
		long next = Long.MAX_VALUE;
		for (int i = 0; i < this.trackTicks.length; ++i) {
			if (this.trackTicks[i] < next) {
				next = this.trackTicks[i];
			}
		}

		return next;
	}

	int outputRate() {
		return SoundSettings.sampleRate * -1380122005;
	}

	/**
	 * Plays every event that is due; at the end of all tracks the song loops or stops.
	 */
	void playDueEvents() {
		while (this.midi != null) {
			long next = this.nextEventTick();
			if (next == Long.MAX_VALUE) {
				// tick > 0 stops a song that ends at tick 0 from rewinding forever within one
				// call. tick only advances in render.
				if (this.looping && this.tick > 0L) {
					this.rewind();
					// After a rewind, a song with no events at all returns here with midi still
					// set.
					if (this.nextEventTick() == Long.MAX_VALUE) {
						return;
					}

					continue;
				}

				// End of song. isActive turns false, and held voices move into their release
				// instead of being cut.
				this.track = null;
				this.midi = null;
				this.releaseAll();
				return;
			}

			// Nothing is due yet. render mixes up to next first.
			if (next > this.tick) {
				return;
			}

			// Every track whose next event falls on this tick is played, in track order.
			for (int i = 0; i < this.trackTicks.length; ++i) {
				if (this.trackTicks[i] == next) {
					this.playEvent(i);
					if (this.midi == null) {
						return;
					}

					// A zero delta leaves this track at next, so the outer loop plays it again on
					// its next pass.
					this.readDelta(i);
				}
			}
		}
	}

	void playEvent(int track) {
		byte[] data = this.midi;
		// A byte below 128 is data, so the track's previous status is reused (running status).
		int status = data[this.trackPositions[track]] & 255;
		if (status >= 128) {
			++this.trackPositions[track];
			// Only channel messages set running status. Meta and system exclusive events don't
			// replace it.
			if (status < 240) {
				this.trackStatus[track] = status;
			}
		} else {
			status = this.trackStatus[track];
		}

		if (status == 255) {
			int type = data[this.trackPositions[track]++] & 255;
			int length = this.readVarLen(track);
			int position = this.trackPositions[track];
			// Meta type 81 (0x51) is a tempo change: three big-endian bytes of microseconds per
			// quarter.
			if (type == 81 && length >= 3) {
				this.tempo = (data[position] & 255) << 16 | (data[position + 1] & 255) << 8 | data[position + 2] & 255;
			} else if (type == 47) {
				this.trackPositions[track] = this.trackEnds[track];
				return;
			}

			this.trackPositions[track] += length;
			return;
		}

		// System exclusive data is skipped by its variable-length size.
		if (status == 240 || status == 247) {
			int length = this.readVarLen(track);
			this.trackPositions[track] += length;
			return;
		}

		int channel = status & 15;
		int kind = status & 240;
		int a = data[this.trackPositions[track]++] & 127;
		// Program change (0xC0) has only one data byte. The bank offset is added here.
		if (kind == 192) {
			this.channelPrograms[channel] = this.channelBanks[channel] + a;
			return;
		}

		// Channel pressure (0xD0) has one data byte and is ignored. Other kinds without a branch,
		// such as key pressure (0xA0), read two bytes and are ignored.
		if (kind == 208) {
			return;
		}

		int b = data[this.trackPositions[track]++] & 127;
		// A note-on with velocity 0 counts as a note-off, as MIDI requires.
		if (kind == 128 || kind == 144 && b == 0) {
			this.noteOff(channel, a);
		} else if (kind == 144) {
			this.noteOn(channel, a, b);
		} else if (kind == 176) {
			this.controlChange(channel, a, b);
		} else if (kind == 224) {
			// The least significant 7 bits come first: a=0, b=64 gives 8192, no bend.
			this.channelBends[channel] = b << 7 | a;
		}
	}

	void controlChange(int channel, int controller, int value) {
		if (controller == 0) {
			// Bank MSB. The mask clears bits 14-20 before adding the new value. MSB 1 with LSB 0
			// gives 16384, so program 5 maps to 16389.
			this.channelBanks[channel] = (this.channelBanks[channel] & -2080769) + (value << 14);
		} else if (controller == 32) {
			this.channelBanks[channel] = (this.channelBanks[channel] & -16257) + (value << 7);
		} else if (controller == 1) {
			this.channelModulations[channel] = value;
		} else if (controller == 7) {
			this.channelVolumes[channel] = value;
		} else if (controller == 10) {
			this.channelPans[channel] = value;
		} else if (controller == 16) {
			// Both halves of the rate are rebuilt into channelRates. Controller 16 set to 1 with
			// 48 set to 0 gives 128 (8 Hz), which is 8388608.
			this.channelRateValues[channel] = (this.channelRateValues[channel] & 127) + (value << 7);
			this.channelRates[channel] = this.channelRateValues[channel] * 65536;
		} else if (controller == 48) {
			this.channelRateValues[channel] = (this.channelRateValues[channel] & -128) + value;
			this.channelRates[channel] = this.channelRateValues[channel] * 65536;
		} else if (controller == 17) {
			this.channelModes[channel] = value;
		} else if (controller == 64) {
			// Lifting the pedal releases every voice that a note-off marked while the pedal was
			// held.
			this.setFlag(channel, 1, value >= 64);
			if (value < 64) {
				this.releaseSustained(channel);
			}
		} else if (controller == 65) {
			this.setFlag(channel, 2, value >= 64);
		} else if (controller == 80) {
			// Retrigger turns on only when a rate has already been set.
			this.setFlag(channel, 4, value >= 64 && this.channelRates[channel] > 0);
		} else if (controller == 101 || controller == 100) {
			// Starting from -1, controller 101 set to 0 gives 127, and then controller 100 set to
			// 0 gives 0. Both are needed to select parameter 0.
			this.channelParameters[channel] = controller == 101 ? value << 7 | this.channelParameters[channel] & 127 : this.channelParameters[channel] & -128 | value;
		} else if (controller == 6) {
			// Data entry changes the bend range only while parameter 0 (pitch bend sensitivity) is
			// selected.
			if (this.channelParameters[channel] == 0) {
				this.channelBendRanges[channel] = value;
			}
		} else if (controller == 120) {
			// All sound off (120) cuts the channel's voices with no release.
			this.dropChannel(channel);
		} else if (controller == 121) {
			// Reset all controllers (121) leaves volume, pan, bank and program unchanged.
			this.channelModulations[channel] = 0;
			this.channelBends[channel] = 8192;
			this.channelFlags[channel] = 0;
			this.channelParameters[channel] = -1;
		} else if (controller == 123) {
			// All notes off (123) moves the channel's held voices into their release.
			for (ReplayNode node = (ReplayNode) this.patchStream.streamQueue.peekHeadCursor(); node != null; node = (ReplayNode) this.patchStream.streamQueue.takeNextCursorNode()) {
				if (node.id * 132730433 == channel) {
					this.releaseVoice(node);
				}
			}
		}
	}

	void setFlag(int channel, int flag, boolean on) {
		if (on) {
			this.channelFlags[channel] |= flag;
		} else {
			this.channelFlags[channel] &= ~flag;
		}
	}

	void noteOn(int channel, int key, int velocity) {
		// Replaying a held key first releases its old voice, or marks it if the pedal is down.
		this.noteOff(channel, key);
		AudioPatch patch = (AudioPatch) this.patches.searchNode((long) this.channelPrograms[channel]);
		if (patch == null || patch.samples[key] == null) {
			return;
		}

		// If the sample gives no sound yet, the note is dropped, not deferred.
		RawSound sound = patch.samples[key].tryPeek();
		if (sound == null) {
			return;
		}

		int group = patch.sampleIndexes[key];
		// Exclusive group: a new note in group n > 0 releases held notes of the same channel and
		// patch whose keys share group n.
		if (group > 0) {
			for (ReplayNode node = (ReplayNode) this.patchStream.streamQueue.peekHeadCursor(); node != null; node = (ReplayNode) this.patchStream.streamQueue.takeNextCursorNode()) {
				if (node.id * 132730433 == channel && node.stream == patch && node.tick * -1580281925 < 0 && patch.sampleIndexes[node.pan * 1662510391] == group) {
					this.releaseVoice(node);
				}
			}
		}

		ReplayNode node = new ReplayNode();
		node.id = channel * -673332799;
		node.pan = key * 64675975;
		// Marks the voice as held. releaseVoice later sets tick to 0 to start its release clock.
		node.tick = -1 * -446063245;
		node.stream = patch;
		node.patch = patch.nodes[key];
		node.source = sound;
		node.velocity = velocity;
		node.sampleCount = sound.samples.length;
		// The buffer starts at the current rate and pan. If none can be made, the note is dropped
		// before it is queued.
		node.buffer = FileIndex.create(sound, this.voiceRate(node), 0, this.voicePan(node));
		if (node.buffer == null) {
			return;
		}

		// A negative pitch entry (sign bit set) makes the sample loop until the voice is released.
		if (patch.pitches[key] < 0) {
			node.buffer.setLoopCount(-1);
		}

		node.buffer.setVolume(this.voiceVolume(node));
		node.loopStart = 0;
		this.patchStream.streamQueue.insertAtTail(node);
	}

	void noteOff(int channel, int key) {
		for (ReplayNode node = (ReplayNode) this.patchStream.streamQueue.peekHeadCursor(); node != null; node = (ReplayNode) this.patchStream.streamQueue.takeNextCursorNode()) {
			if (node.id * 132730433 == channel && node.pan * 1662510391 == key && node.tick * -1580281925 < 0) {
				// With the sustain pedal down, the voice only gets delay 1. releaseSustained
				// releases it when the pedal lifts.
				if ((this.channelFlags[channel] & 1) != 0) {
					node.delay = 1;
				} else {
					this.releaseVoice(node);
				}
			}
		}
	}

	void releaseSustained(int channel) {
		for (ReplayNode node = (ReplayNode) this.patchStream.streamQueue.peekHeadCursor(); node != null; node = (ReplayNode) this.patchStream.streamQueue.takeNextCursorNode()) {
			if (node.id * 132730433 == channel && node.delay != 0) {
				this.releaseVoice(node);
			}
		}
	}

	void releaseAll() {
		for (ReplayNode node = (ReplayNode) this.patchStream.streamQueue.peekHeadCursor(); node != null; node = (ReplayNode) this.patchStream.streamQueue.takeNextCursorNode()) {
			this.releaseVoice(node);
		}
	}

	void dropChannel(int channel) {
		for (ReplayNode node = (ReplayNode) this.patchStream.streamQueue.peekHeadCursor(); node != null; node = (ReplayNode) this.patchStream.streamQueue.takeNextCursorNode()) {
			// Unlike releaseVoice, this unlinks the voice at once.
			if (node.id * 132730433 == channel) {
				node.remove();
				node.releaseReferences((byte) 0);
			}
		}
	}

	void releaseVoice(ReplayNode node) {
		// Only held voices change, so a voice already in release keeps its place in the release
		// envelope.
		if (node.tick * -1580281925 < 0) {
			node.tick = 0;
			node.delay = 0;
		}
	}

	/**
	 * Sample step in 1/256 of a source sample per output sample: the key against the patch's root
	 * pitch (pitches[key] low 15 bits, in 1/256 semitones), plus bend and vibrato.
	 */
	int voiceRate(ReplayNode node) {
		int key = node.pan * 1662510391;
		int channel = node.id * 132730433;
		// Pitch is in 1/256 semitones relative to the sample's root.
		int pitch = (key << 8) - (node.stream.pitches[key] & 32767);
		// A full upward bend with range 2 adds 8191 * 2 >> 5 = 511, nearly 2 semitones (512).
		pitch += (this.channelBends[channel] - 8192) * this.channelBendRanges[channel] >> 5;
		MusicPatchNode envelope = node.patch;
		// Modulation 0-127 gives up to 254 (about one semitone) of vibrato depth, plus the patch's
		// own depth.
		int depth = this.channelModulations[channel] << 1;
		int speed = 16;
		int delay = 0;
		if (envelope != null && envelope.loopCount * -343461895 > 0) {
			depth += envelope.loopCount * -343461895;
			speed = envelope.volume * 1431652841;
			delay = envelope.length * 598774171;
		}

		if (depth > 0 && node.frames > delay) {
			// The sine completes one cycle every 256 / speed updates. With speed 16, that is 16
			// updates.
			pitch += (int) ((double) depth * Math.sin((double) ((node.frames - delay) * speed) * 3.141592653589793 / 128.0));
		}

		// 3072 is one octave (12 * 256). A 22050 Hz sample played at 22050 Hz with pitch 0 gives
		// 256, and pitch 3072 gives 512.
		return (int) (256.0 * (double) node.source.sampleRate / (double) this.outputRate() * Math.pow(2.0, (double) pitch / 3072.0));
	}

	/**
	 * 0 (left) to 16384 (right): the key's pan (0-128) moved by the channel pan.
	 */
	int voicePan(ReplayNode node) {
		// Key pan 100 with channel pan 100 gives 136, which is clamped to 128 and returns 16384.
		int pan = (node.stream.levels[node.pan * 1662510391] & 255) + this.channelPans[node.id * 132730433] - 64;
		if (pan < 0) {
			pan = 0;
		} else if (pan > 128) {
			pan = 128;
		}

		return pan << 7;
	}

	/**
	 * 256 at full velocity, channel volume, key volume 128, patch volume 128 and envelope level 64.
	 */
	int voiceVolume(ReplayNode node) {
		long level = (long) node.velocity * (long) this.channelVolumes[node.id * 132730433] * (long) (node.stream.volumes[node.pan * 1662510391] & 255) * (long) (node.stream.count * 2095060725) * (long) this.envelopeLevel(node);
		// 16912482304 = 127 * 127 * 128 * 128 * 64, which is the product of every factor at its
		// full value.
		return (int) (level * 256L / 16912482304L);
	}

	/**
	 * 0-64: the held envelope (dataBytes) times the release envelope (otherBytes) once released;
	 * -1 when the release has ended. Each update moves the held envelope by (pitch + 1) * 16 and the
	 * release by (startTick + 1) * 16 time units, 256 to a point position.
	 */
	int envelopeLevel(ReplayNode node) {
		MusicPatchNode envelope = node.patch;
		int level = 64;
		if (envelope != null && envelope.dataBytes != null) {
			level = this.envelopeAt(envelope.dataBytes, node.phase);
		}

		if (node.tick * -1580281925 >= 0) {
			if (envelope == null || envelope.otherBytes == null) {
				return -1;
			}

			int release = this.envelopeAt(envelope.otherBytes, node.tick * -1580281925);
			if (release < 0) {
				return -1;
			}

			// The release scales the held level: 64 at release 32 gives 32.
			level = level * release >> 6;
		}

		return level;
	}

	/**
	 * Point positions are in steps of 256 time units; the last value holds, or gives -1 when it is
	 * 0 after the end.
	 */
	int envelopeAt(byte[] points, int time) {
		// Points are (position, value) byte pairs. For [0,64,4,0] at time 512, position 2 falls in
		// the first segment, giving 64 - 64 * 512 / 1024 = 32.
		int position = time >> 8;
		for (int i = 2; i < points.length; i += 2) {
			int end = points[i] & 255;
			if (position < end) {
				int start = points[i - 2] & 255;
				int from = points[i - 1] & 255;
				int to = points[i + 1] & 255;
				int span = (end - start) << 8;
				return from + (to - from) * (time - (start << 8)) / span;
			}
		}

		// Past the last point the final value holds. A final 0 on an envelope with more than one
		// point gives -1, meaning the envelope has ended.
		int last = points[points.length - 1] & 255;
		return last == 0 && points.length > 2 ? -1 : last;
	}

	/**
	 * A voice whose buffer has ended is unlinked and dropped.
	 */
	boolean isVoiceRemoved(ReplayNode node, int guard) {
		if (node.buffer == null || node.buffer.isFinished()) {
			node.remove();
			node.releaseReferences((byte) 0);
			return true;
		}

		return false;
	}

	/**
	 * One voice update: steps the envelopes and vibrato and sets the buffer's rate, volume (ramped
	 * over the next update) and pan. A voice whose release has ended fades out over the rest of the
	 * block (its tail goes on in mixBuffer) and is unlinked; then true.
	 */
	boolean updateVoice(ReplayNode node, int[] samples, int offset, int length, byte guard) {
		// The number of output samples in one update, a hundredth of a second.
		int interval = this.outputRate() / 100;
		MusicPatchNode envelope = node.patch;
		++node.frames;
		if (node.tick * -1580281925 >= 0) {
			// The release clock moves by (startTick + 1) * 16. Without a release envelope,
			// envelopeLevel already returns -1 once the voice is released.
			int speed = envelope != null && envelope.otherBytes != null ? envelope.startTick * 611106483 + 1 << 4 : 256;
			node.tick = (node.tick * -1580281925 + speed) * -446063245;
		}

		int level = this.envelopeLevel(node);
		if (envelope != null && envelope.dataBytes != null) {
			node.phase += envelope.pitch * 1254141795 + 1 << 4;
		}

		// A negative level fades the voice out over at most one update. The rest of this block is
		// rendered or skipped here, and any tail still sounding is handed to mixBuffer.
		if (level < 0) {
			FileIndex buffer = node.buffer;
			int fade = Math.min(interval, length);
			buffer.fadeOut(fade);
			if (samples != null) {
				buffer.writeSamples(samples, offset, length);
			} else {
				buffer.skipSamples(length);
			}

			if (!buffer.isFinished()) {
				this.patchStream.mixBuffer.addStream(buffer);
			}

			node.remove();
			node.releaseReferences((byte) 0);
			return true;
		}

		node.buffer.setRate(this.voiceRate(node));
		node.buffer.setPan(this.voicePan(node));
		// The volume ramps to its new value over one update, which avoids clicks between updates.
		node.buffer.fadeTo(interval, this.voiceVolume(node));
		node.loopStart = interval * -1905144697;
		return false;
	}

	/**
	 * Places a retriggered voice's new buffer at the channel mode's start point.
	 */
	void restartVoice(ReplayNode node, boolean looping, int guard) {
		RawSound sound = node.source;
		int mode = this.channelModes[node.id * 132730433];
		int start = 0;
		int span = sound.samples.length;
		// A looping voice restarts within its loop region. Otherwise it restarts within the whole
		// sample.
		if (looping && sound.end > sound.start) {
			start = sound.start;
			span = sound.end - sound.start;
		}

		// Buffer positions are in 1/256 samples. With a span of 1000 and mode 64, the start is
		// 1000 * 63 / 127 = 496 samples, then shifted left by 8.
		node.buffer.position = start + (int) ((long) span * (long) (mode - 1) / 127L) << 8;
	}

	void advanceTime(int samples) {
		int rate = this.outputRate();
		// Ticks gained are samples * division * 1e6 / (tempo * rate). At tempo 500000, rate 22050
		// and division 96, one tick is about 114.8 samples.
		long tickUnits = (long) this.tempo * (long) rate;
		this.tickFraction += (long) samples * (long) this.division * 1000000L;
		this.tick += this.tickFraction / tickUnits;
		this.tickFraction %= tickUnits;
	}

	int samplesUntil(long next) {
		long tickUnits = (long) this.tempo * (long) this.outputRate();
		long units = (next - this.tick) * tickUnits - this.tickFraction;
		long perSample = (long) this.division * 1000000L;
		// Rounds up, so the next event falls inside the block that reaches it. The minimum of 1
		// keeps render moving.
		long count = (units + perSample - 1L) / perSample;
		return count > 2147483647L ? Integer.MAX_VALUE : (int) Math.max(count, 1L);
	}

	/**
	 * Renders the song between its events, scaled by volume (256 = full).
	 */
	@Override
	protected synchronized void writeSamples(int[] samples, int offset, int length) {
		// With strictMode, each frame takes two ints, so sizes and offsets double.
		int shift = ContentType.strictMode ? 1 : 0;
		int size = length << shift;
		if (this.mixScratch == null || this.mixScratch.length < size) {
			this.mixScratch = new int[size];
		}

		int[] scratch = this.mixScratch;
		// The scratch buffer is cleared because the mix below adds into it.
		for (int i = 0; i < size; ++i) {
			scratch[i] = 0;
		}

		this.render(scratch, length);
		int base = offset << shift;
		for (int i = 0; i < size; ++i) {
			samples[base + i] += (int) ((long) scratch[i] * (long) this.volume >> 8);
		}
	}

	void render(int[] samples, int length) {
		if (this.dropVoices) {
			this.dropVoices = false;
			for (ReplayNode node = (ReplayNode) this.patchStream.streamQueue.peekHeadCursor(); node != null; node = (ReplayNode) this.patchStream.streamQueue.takeNextCursorNode()) {
				node.remove();
				node.releaseReferences((byte) 0);
			}
		}

		int position = 0;
		// Splits the block at event ticks, so each event takes effect at its own sample position.
		while (length > 0) {
			int count = length;
			if (this.midi != null) {
				this.playDueEvents();
				if (this.midi != null) {
					long next = this.nextEventTick();
					if (next != Long.MAX_VALUE) {
						count = Math.min(count, this.samplesUntil(next));
					}
				}
			}

			if (samples != null) {
				this.patchStream.writeSamples(samples, position, count);
			} else {
				// Skipping still advances the voices and the song clock, without output.
				this.patchStream.skipSamples(count);
			}

			// The clock only runs while a song is present.
			if (this.midi != null) {
				this.advanceTime(count);
			}

			position += count;
			length -= count;
		}
	}

	@Override
	protected synchronized void skipSamples(int length) {
		this.render(null, length);
	}

	@Override
	protected void fillBuffer(int[] samples, int offset, int length) {
		this.writeSamples(samples, offset, length);
	}

	@Override
	protected void setVolume(int length) {
		// Despite its name, this advances playback by length samples without producing output.
		this.skipSamples(length);
	}

	@Override
	protected int getChannelCount() {
		return 0;
	}

	@Override
	protected int getLength() {
		return 0;
	}

	@Override
	protected AudioStream getSource() {
		// Returns the voice mixer fed by this player.
		return this.patchStream;
	}

	@Override
	protected AudioStream getMixer() {
		return null;
	}

	@Override
	protected AudioStream getNextStream() {
		return this.patchStream;
	}

	@Override
	protected AudioStream getPreviousStream() {
		return this.patchStream;
	}

	@Override
	protected AudioStream getParent() {
		return null;
	}

	@Override
	protected AudioStream getClone() {
		return null;
	}
}
