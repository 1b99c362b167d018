package unnamed;

import java.util.HashMap;
import java.util.Map;
import net.runelite.rs.api.RSSequenceDefinition;

/**
 * A sequence definition: the frames an animation steps through and the ticks each one shows, or,
 * for a skeletal sequence, the keyframe animation it plays and its length in ticks; its priority,
 * what a restart of the running sequence does, and the sound effect started at a frame.
 */
public class SectionEntry extends LinkedDualNode implements RSSequenceDefinition {
	public static Archive sequenceArchive;
	public static Archive frameArchive;
	public static Archive baseArchive;
	public static Archive store;
	/**
	 * Definitions by id live in cacheA and frame groups in cacheB; cache is the same object as
	 * cacheC.
	 */
	static LruCache cacheA = new LruCache(64);
	static LruCache cacheB = new LruCache(100);
	static LruCache cacheC = new LruCache(100);
	static LruCache cache = cacheC;
	int id;
	public int[] frames;
	public int[] frameDurations;
	public int priority = 0;
	public int replayMode = 0;
	/**
	 * Stored multiplied: opcode 4 writes the id * 459102285 and readers multiply by 2132123781.
	 * This default is -1 * 459102285, so a sequence without opcode 4 reads as -1 and is framed.
	 */
	int skeletalId = -459102285;
	int skeletalLength = 0;
	Map handlers;
	StackOpHandler[] soundEffects;

	SectionEntry() {
	}

	/** The definition of id from the cache, decoded on a miss; an id without data keeps the defaults. */
	static SectionEntry copy$SequenceDefinition_get(int id, byte unused) {
		// A cached definition is the one object every caller gets, so changing it changes it for
		// all.
		SectionEntry definition = (SectionEntry) cacheA.get(id);
		if (definition != null) {
			return definition;
		}
		byte[] data = sequenceArchive.getFile(12, id, 368030622);
		definition = new SectionEntry();
		if (data != null) {
			definition.decode(new ByteBuffer(data));
		}
		// Runs even with no data, so an id without data is still cached with its defaults.
		definition.postDecode();
		cacheA.put(definition, id);
		return definition;
	}

	// Opcode table designed here from the fields (none is given elsewhere): 0 ends, then one opcode per field group in declaration order.
	void decode(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(403250744);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			int count = buffer.readUnsignedShort(-1481609065);
			// frames and frameDurations share one index; a repeated opcode 1 replaces both arrays.
			this.frames = new int[count];
			this.frameDurations = new int[count];
			for (int i = 0; i < count; ++i) {
				this.frames[i] = buffer.readInt(-1429221195);
				this.frameDurations[i] = buffer.readUnsignedShort(-1481609065);
			}
		} else if (opcode == 2) {
			this.priority = buffer.readUnsignedByte(403250744) * -1882174015;
		} else if (opcode == 3) {
			this.replayMode = buffer.readUnsignedByte(403250744) * -777236791;
		} else if (opcode == 4) {
			this.skeletalId = buffer.readInt(-1429221195) * 459102285;
			this.skeletalLength = buffer.readUnsignedShort(-1481609065);
		} else if (opcode == 5) {
			int count = buffer.readUnsignedShort(-1481609065);
			// A repeated opcode 5 replaces the whole map; a frame listed twice keeps its last
			// sound.
			this.handlers = new HashMap();
			for (int i = 0; i < count; ++i) {
				int frame = buffer.readUnsignedShort(-1481609065);
				int soundId = buffer.readUnsignedShort(-1481609065);
				int loops = buffer.readUnsignedByte(403250744);
				int location = buffer.readUnsignedByte(403250744);
				int volume = buffer.readUnsignedByte(403250744);
				this.handlers.put(frame, new StackOpHandler(soundId, loops, location, volume));
			}
		}
	}

	/** Puts the sounds of a framed sequence into the per-frame array its players read. */
	void postDecode() {
		// Sounds keyed at or past the frame count are dropped, and frames without one get null.
		// Without opcode 1, soundEffects stays null.
		if (this.frames != null && this.handlers != null) {
			this.soundEffects = new StackOpHandler[this.frames.length];
			for (int frame = 0; frame < this.frames.length; ++frame) {
				this.soundEffects[frame] = (StackOpHandler) this.handlers.get(frame);
			}
		}
	}

	public int[] getFrameIDs() {
		return this.frames;
	}

	public boolean isCachedModelIdSet() {
		return this.skeletalId * 2132123781 != -1;
	}

	/** A skeletal sequence moves one frame a tick instead of by per-frame durations. */
	boolean isFrameCycled(int guard) {
		return this.isCachedModelIdSet();
	}

	boolean isActive(int guard) {
		return this.isCachedModelIdSet();
	}

	/** Ticks a skeletal sequence runs for; the frame count of a framed one. */
	int frameCount(int guard) {
		return this.isCachedModelIdSet() ? this.skeletalLength : this.frames.length;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The model moved into the given frame (for a skeletal sequence, the tick), as a new model; base
	 * itself is left as it is. A model without vertex labels, and a frame or skeletal animation not
	 * loaded yet, give an unmoved copy.
	 */
	Model2 applyFrame(Model2 base, int frame, int unused) {
		if (base.vertexLabels == null) {
			return base.copy(true);
		}
		if (this.isCachedModelIdSet()) {
			FrameSet animation = WidgetLoader.loadFont(this.skeletalId * 2132123781, 0);
			Model2 model = base.copy(true);
			if (animation != null && animation.isDoneLoading()) {
				animation.applyTo(model, frame);
			}
			return model;
		}
		// The high 16 bits of a frame id pick the frame archive group and the low 16 the frame in
		// it: 0x00030005 is group 3, frame 5.
		int frameId = this.frames[frame];
		FrameSet3 group = loadFrames(frameId >> 16);
		if (group == null) {
			return base.copy(true);
		}
		frameId &= 65535;
		Model2 model = base.copy(!group.isLooping(frameId));
		group.frames[frameId].applyTo(model);
		return model;
	}

	/**
	 * Moves a model widget playing this sequence on by one client cycle: a framed sequence to its
	 * next frame once the frame's duration has run, a skeletal one a tick a cycle; past the end it
	 * starts again.
	 */
	void stepWidget(Widget2 widget) {
		int frame = widget.modelFrame * -156915605;
		if (this.isFrameCycled(0)) {
			// Length 10 at tick 9 wraps to 0.
			frame = (frame + 1) % this.skeletalLength;
		} else if (++widget.modelFrameCycle > this.frameDurations[frame]) {
			widget.modelFrameCycle -= this.frameDurations[frame];
			frame = (frame + 1) % this.frames.length;
		}
		// modelFrame is stored multiplied: read * -156915605, written * 1373226051.
		widget.modelFrame = frame * 1373226051;
	}

	/** The frames of one frame archive group, or null while that group or a base its frames move is not loaded. */
	static FrameSet3 loadFrames(int group) {
		FrameSet3 frames = (FrameSet3) cacheB.get(group);
		if (frames != null) {
			return frames;
		}
		if (!frameArchive.tryLoadGroup(group, 0)) {
			return null;
		}
		int[] files = frameArchive.getGroupIds(group, 0);
		for (int i = 0; i < files.length; ++i) {
			byte[] data = frameArchive.getFile(group, files[i], 0);
			// The first two bytes of each frame file are the big-endian base group. Every base
			// must load before the set is built; nothing is cached on failure, so a later call
			// tries again.
			if (!baseArchive.tryLoadGroup((data[0] & 255) << 8 | data[1] & 255, 0)) {
				return null;
			}
		}
		frames = new FrameSet3(frameArchive, baseArchive, group, false);
		cacheB.put(frames, group);
		return frames;
	}

	/**
	 * Opens url in the user's browser: in a new window (trying the system shell first), or in
	 * place of the page holding the client when replacePage is set.
	 */
	static void openUrl(String url, boolean newWindow, boolean replacePage, int guard) {
		if (newWindow) {
			// Mode 2 is the fallback when mode 0 reports failure.
			if (!TimestampComparator.openUrl(url, 0, null, -543219807)) {
				TimestampComparator.openUrl(url, 2, null, -543219807);
			}
		} else if (replacePage) {
			TimestampComparator.openUrl(url, 3, null, -543219807);
		} else {
			TimestampComparator.openUrl(url, 2, null, -543219807);
		}
	}
}
