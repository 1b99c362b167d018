package unnamed;

public class DeviceSettings {
	/** Stores device option 5 (0..100) in the preferences; ClientUtil.getDeviceLevel reads it. */
	static void setDeviceLevel(int level, byte guard) {
		// level is passed through unchanged; nothing here clamps it to 0..100.
		ActorNode.preferences.setDeviceLevel(level);
	}
}
