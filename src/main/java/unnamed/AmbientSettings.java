package unnamed;

public class AmbientSettings {
	/** Stores the area (ambient) sound volume, 0..127, in the preferences. */
	static void setAmbientVolume(int volume, byte guard) {
		// Needs ActorNode.preferences to be set; the volume is passed on without clamping to
		// 0..127.
		ActorNode.preferences.setAreaSoundVolume(volume, guard);
	}
}
