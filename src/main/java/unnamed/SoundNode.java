package unnamed;

/**
 * Base of the sound data nodes kept in sound caches.
 */
public abstract class SoundNode extends Node2 {
}
