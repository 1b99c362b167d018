/*
 * Holds the saved settings. The buffer constructor reads the fields in declared order, from
 * titleMusicDisabled through displayOption, and each getter or setter reads or replaces one field,
 * with several pairs sharing a field. A buffer whose version byte differs from VERSION leaves
 * every field at its declared default. addEffects is a separate per-frame routine that walks a
 * scene's projectile list and adds each active projectile to the scene graph.
 */
package unnamed;

import java.util.HashSet;

/**
 * The player's saved settings (ActorNode.preferences), read from the preferences file by
 * ChatMessage2.readArchive. The file is a version byte followed by the fields below in order;
 * this layout is this client's own.
 */
public class ArchiveData {
	/**
	 * The buffer constructor reads the rest of the file only when the first byte equals this
	 * value.
	 */
	static final int VERSION = 1;
	/** The map archive: groups "m<x>_<y>" (terrain) and "l<x>_<y>" (locs); closed on reset. */
	static Archive archive;
	/** Base x of the NPC update (stored multiplied: read * 1345473337, written * 3617545). */
	static int baseX;

	boolean titleMusicDisabled;
	boolean rememberUsername;
	String rememberedUsername;
	HashSet<String> knownUsers = new HashSet<>();
	boolean firstFlag;
	boolean secondFlag;
	boolean thirdFlag;
	String savedText = "";
	int value;
	/**
	 * These defaults are what a caller sees when the version byte does not match: music 255,
	 * effects and area sounds 127, and balance centred at 0.5.
	 */
	int musicVolume = 255;
	int soundEffectVolume = 127;
	int areaSoundVolume = 127;
	double balance = 0.5D;
	boolean deviceToggle1;
	boolean deviceToggle2;
	boolean deviceToggle3;
	int deviceNumber;
	int deviceLevel;
	boolean gameToggle;
	boolean fpsVisible;
	int displayOption;
	boolean smoothing;

	ArchiveData() {
	}

	/**
	 * Puts this frame's projectiles into the scene graph. A projectile on another plane, or past
	 * its end cycle, is dropped; one not yet started waits. A started one follows its target actor,
	 * moves on by the cycle step and is drawn facing its flight.
	 */
	static final void addEffects(Scene scene, int guard) {
		// The cycle is decoded once here, so every projectile in this pass is tested against the
		// same value.
		int cycle = client.gameCycle * 1216057659;
		for (EffectObject effect = (EffectObject) scene.projectiles.first(); effect != null; effect = (EffectObject) scene.projectiles.next()) {
			// A projectile is removed when it is on another plane than the scene or its end cycle
			// has passed; one whose start cycle is still ahead stays listed but is neither moved
			// nor drawn.
			if (effect.plane != -208768165 * scene.plane || cycle > effect.endCycle) {
				effect.remove();
				continue;
			}
			if (cycle < effect.startCycle) {
				continue;
			}
			Actor target = null;
			// A positive targetIndex is an NPC slot plus one and a negative one is a player slot,
			// so 3 selects npcs[2] and -1 selects players[0]; zero means no target, and the
			// projectile keeps its current course.
			if (effect.targetIndex > 0) {
				target = scene.npcs[effect.targetIndex - 1];
			} else if (effect.targetIndex < 0) {
				target = scene.players[-effect.targetIndex - 1];
			}
			if (target != null) {
				int targetX = target.x * -2036971109;
				int targetY = target.y * 430937913;
				// The aim height is the ground height under the target minus the projectile's end
				// height.
				int targetZ = SyncState.sampleHeight(scene, targetX, targetY, effect.plane, 1284755731) - effect.endHeight;
				effect.setTarget(targetX, targetY, targetZ, cycle, (byte) 48);
			}
			// The projectile moves even without a target, so an untargeted one keeps flying along
			// its last course.
			effect.advance(client.cycleStep * 1015696873);
			scene.graph.addEntity(effect.plane, (int) effect.x, (int) effect.y, (int) effect.z, 60, effect, effect.yaw, -1L, false);
		}
	}

	ArchiveData(ByteBuffer buffer) {
		// On a version mismatch the rest of the buffer is left unread and each field keeps its
		// default.
		int version = buffer.readUnsignedByte(-1159343025);
		if (version != VERSION) {
			return;
		}
		this.titleMusicDisabled = buffer.readUnsignedByte(-1159343025) == 1;
		this.rememberUsername = buffer.readUnsignedByte(-1159343025) == 1;
		// A lone zero byte here gives null, so a caller of getEntry or getRememberedUsername can
		// receive null.
		this.rememberedUsername = buffer.readOptionalString(-1159343025);
		// The count is an unsigned short (0 to 65535); a name that repeats is stored once because
		// the set drops duplicates.
		int count = buffer.readUnsignedShort(-1159343025);
		for (int index = 0; index < count; ++index) {
			this.knownUsers.add(buffer.readString(-1159343025));
		}
		this.firstFlag = buffer.readUnsignedByte(-1159343025) == 1;
		this.secondFlag = buffer.readUnsignedByte(-1159343025) == 1;
		this.thirdFlag = buffer.readUnsignedByte(-1159343025) == 1;
		this.savedText = buffer.readString(-1159343025);
		this.value = buffer.readInt(-1159343025);
		this.musicVolume = buffer.readUnsignedByte(-1159343025);
		this.soundEffectVolume = buffer.readUnsignedByte(-1159343025);
		this.areaSoundVolume = buffer.readUnsignedByte(-1159343025);
		// The stored byte is scaled to 0..1, so 0 gives full left, 255 gives 1.0 and 128 gives
		// about 0.502.
		this.balance = buffer.readUnsignedByte(-1159343025) / 255.0D;
		this.deviceToggle1 = buffer.readUnsignedByte(-1159343025) == 1;
		this.deviceToggle2 = buffer.readUnsignedByte(-1159343025) == 1;
		this.deviceToggle3 = buffer.readUnsignedByte(-1159343025) == 1;
		this.deviceNumber = buffer.readInt(-1159343025);
		this.deviceLevel = buffer.readUnsignedByte(-1159343025);
		this.gameToggle = buffer.readUnsignedByte(-1159343025) == 1;
		this.fpsVisible = buffer.readUnsignedByte(-1159343025) == 1;
		this.displayOption = buffer.readInt(-1159343025);
	}

	/**
	 * Despite the name, this returns the title-music flag read from the file's second byte.
	 */
	boolean hasAccount(int guard) {
		return this.titleMusicDisabled;
	}

	void setAccountFlag(boolean disabled, byte guard) {
		this.titleMusicDisabled = disabled;
	}

	boolean isEnabled(byte guard) {
		return this.rememberUsername;
	}

	void setEnabled(boolean enabled, int guard) {
		this.rememberUsername = enabled;
	}

	String getEntry(byte guard) {
		return this.rememberedUsername;
	}

	/**
	 * Returns the same field as getEntry.
	 */
	String getRememberedUsername(byte guard) {
		return this.rememberedUsername;
	}

	void setEntry(String username, byte guard) {
		this.rememberedUsername = username;
	}

	boolean isKnown(String username, int guard) {
		return this.knownUsers.contains(username);
	}

	boolean isFirstFlagSet(int guard) {
		return this.firstFlag;
	}

	void setFirstFlag(boolean enabled, byte guard) {
		this.firstFlag = enabled;
	}

	boolean isSecondFlagSet(byte guard) {
		return this.secondFlag;
	}

	void setSecondFlag(boolean enabled, int guard) {
		this.secondFlag = enabled;
	}

	boolean isThirdFlagSet(int guard) {
		return this.thirdFlag;
	}

	void setThirdFlag(boolean enabled, byte guard) {
		this.thirdFlag = enabled;
	}

	void setSavedText(String text, byte guard) {
		this.savedText = text;
	}

	int getValue(int guard) {
		return this.value;
	}

	void setValue(int value, int guard) {
		this.value = value;
	}

	/** Music volume, 0..255. */
	int getVolume(int guard) {
		return this.musicVolume;
	}

	void setVolume(int volume, int guard) {
		this.musicVolume = volume;
	}

	/** Sound effect volume, 0..127. */
	int getSoundEffectVolume(byte guard) {
		return this.soundEffectVolume;
	}

	/**
	 * Returns the same field as getSoundEffectVolume.
	 */
	int getSoundVolume(byte guard) {
		return this.soundEffectVolume;
	}

	void setSoundEffectVolume(int volume, byte guard) {
		this.soundEffectVolume = volume;
	}

	/** Area (ambient) sound volume, 0..127. */
	int getAreaSoundVolume(byte guard) {
		return this.areaSoundVolume;
	}

	int getAmbientVolume(byte guard) {
		return this.areaSoundVolume;
	}

	/**
	 * Returns the area sound volume, the same field as getAreaSoundVolume and getAmbientVolume.
	 */
	int getSetting(byte guard) {
		return this.areaSoundVolume;
	}

	void setAreaSoundVolume(int volume, byte guard) {
		this.areaSoundVolume = volume;
	}

	/**
	 * Writes the area sound volume, as setAreaSoundVolume does.
	 */
	void setLevel(int level, int guard) {
		this.areaSoundVolume = level;
	}

	/** Stereo balance, 0 (left) to 1 (right). */
	double getBalance(int guard) {
		return this.balance;
	}

	boolean getDeviceToggle1(byte guard) {
		return this.deviceToggle1;
	}

	void setDeviceToggle1(boolean enabled, int guard) {
		this.deviceToggle1 = enabled;
	}

	boolean getDeviceToggle2(int guard) {
		return this.deviceToggle2;
	}

	void setDeviceToggle2(boolean enabled, byte guard) {
		this.deviceToggle2 = enabled;
	}

	boolean getDeviceToggle3(int guard) {
		return this.deviceToggle3;
	}

	void setDeviceToggle3(boolean enabled, byte guard) {
		this.deviceToggle3 = enabled;
	}

	int getDeviceNumber(byte guard) {
		return this.deviceNumber;
	}

	void setDeviceNumber(int number, int guard) {
		this.deviceNumber = number;
	}

	/** Device option 5, 0..100. */
	int getDeviceLevel() {
		return this.deviceLevel;
	}

	void setDeviceLevel(int level) {
		this.deviceLevel = level;
	}

	boolean getGameToggle(int guard) {
		return this.gameToggle;
	}

	void setGameToggle(boolean enabled, byte guard) {
		this.gameToggle = enabled;
	}

	boolean isFpsVisible(int guard) {
		return this.fpsVisible;
	}

	int getDisplayOption(int guard) {
		return this.displayOption;
	}
}
