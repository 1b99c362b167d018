// Stand-in for the host program's API: only the members this client uses.
package net.runelite.api.events;

public class VolumeChanged {
	public enum Type {
		MUSIC,
		EFFECTS,
		AREA
	}

	private final Type type;

	public VolumeChanged(Type type) {
		this.type = type;
	}
}
