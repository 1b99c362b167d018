package unnamed;

/**
 * Base of the sound data nodes kept in sound caches.
 */
public abstract class SoundNode extends Node2 {
	/** Length handed to the mixer in the current pass, by all streams that play this sound. */
	int consumed;
}
