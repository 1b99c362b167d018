package unnamed;

import java.lang.ref.SoftReference;

import net.runelite.rs.api.RSSoftWrapper;

/**
 * A cache node that holds its value through a soft reference.
 */
public
class SoftCacheNode extends CacheNode implements RSSoftWrapper {
	/**
	 * The soft reference.
	 */
	SoftReference reference;

	/**
	 * Returns the referenced object, or null if it has been cleared.
	 */
	@Override
	Object getReferent() {
		return reference.get();
	}

	SoftCacheNode(final Object value, final int size) {
		super(size);
		// The node holds the value only softly, so the collector may clear it under memory
		// pressure, and every getter below can then return null.
		this.reference = new SoftReference<>(value);
	}

	/**
	 * Returns the cached object.
	 */
	@Override
	Object getCachedValue() {
		return this.reference.get();
	}

	@Override
	Object peekReferent() {
		return this.reference.get();
	}

	@Override
	boolean isSoft() {
		return true;
	}

	@Override
	boolean isCacheable() {
		return true;
	}
}
