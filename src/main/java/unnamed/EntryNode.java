/*
 * A cache node that holds its value strongly: all three getters return the same object, and the
 * node reports itself as neither soft nor cacheable.
 */
package unnamed;

/**
 * A cache node that holds its value strongly.
 */
public class EntryNode extends CacheNode {
	Object value;

	EntryNode(Object value, int size) {
		super(size);
		this.value = value;
	}

	@Override
	Object getReferent() {
		return this.value;
	}

	@Override
	Object getCachedValue() {
		return this.value;
	}

	@Override
	Object peekReferent() {
		return this.value;
	}

	@Override
	boolean isSoft() {
		return false;
	}

	@Override
	boolean isCacheable() {
		return false;
	}
}
