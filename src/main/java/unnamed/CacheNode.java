package unnamed;

/**
 * Entry of a DemotingCache: linked into its hash table through the Node2 links and into its
 * queue through the dual links. size is what the entry takes from the cache's budget, and age
 * counts aging passes since the entry was last used.
 */
public abstract class CacheNode extends LinkedDualNode {
	long age;
	int size;

	CacheNode(int size) {
		this.size = size;
	}

	abstract Object getReferent();

	abstract Object getCachedValue();

	abstract Object peekReferent();

	abstract boolean isSoft();

	abstract boolean isCacheable();

	/**
	 * Returns the value, or null when a soft entry's value has been reclaimed.
	 */
	Object get() {
		return this.getReferent();
	}

	/**
	 * Only unlinkChain is called here, so whatever unlink() detaches stays linked.
	 */
	void unlinkSecondary() {
		this.unlinkChain();
	}
}
