package unnamed;

/**
 * Output sample rate (stored multiplied, read as sampleRate * -1380122005) and the sound effect
 * volume (0-127).
 */
public class SoundSettings {
	static int sampleRate;
	static int soundVolume = 127;

	static void setSoundVolume(int volume, byte guard) {
		// The volume is kept here and passed on to the preferences, so both hold the same value.
		soundVolume = volume;
		ActorNode.preferences.setSoundEffectVolume(volume, guard);
	}
}
