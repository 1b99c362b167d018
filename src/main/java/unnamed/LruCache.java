package unnamed;

import net.runelite.rs.api.RSEvictingDualNodeHashTable;

/**
 * Holds at most capacity nodes by long key. The nodes sit in a NodeHashTable through their Node2
 * links and in a NodeQueue, oldest use first, through their dual links. get and put move a node
 * to the newest end, and a put into a full cache first drops the least recently used node.
 */
public final class LruCache implements RSEvictingDualNodeHashTable {
	int capacity;
	int remaining;
	NodeHashTable table;
	NodeQueue queue = new NodeQueue();

	public LruCache(int capacity) {
		this.capacity = capacity;
		this.remaining = capacity;

		int bucketCount;
		// The bucket count is the largest power of two whose double is still below capacity, and
		// at least 1. Capacity 64 gives 32, and 5 gives 4.
		for (bucketCount = 1; bucketCount + bucketCount < capacity; bucketCount += bucketCount) {
			;
		}

		this.table = new NodeHashTable(bucketCount);
	}

	/**
	 * Returns the node under key, or null. A hit counts as a use.
	 */
	public LinkedDualNode get(long key) {
		LinkedDualNode node = (LinkedDualNode) this.table.findNode(key);
		if (node != null) {
			this.queue.append(node);
		}

		return node;
	}

	/**
	 * A node already stored under key is dropped first, so it does not take a second place.
	 */
	public void put(LinkedDualNode node, long key) {
		this.remove(key);
		// When the cache is full, one node goes out for the one coming in, so remaining stays 0.
		if (this.remaining == 0) {
			LinkedDualNode oldest = this.queue.pollFirst();
			oldest.unlink();
		} else {
			--this.remaining;
		}

		this.table.insert(node, key);
		this.queue.append(node);
	}

	void remove(long key) {
		LinkedDualNode node = (LinkedDualNode) this.table.findNode(key);
		if (node != null) {
			node.unlink();
			// Both links go, so the node takes up no place, and remaining counts its slot as free
			// again.
			node.unlinkChain();
			++this.remaining;
		}
	}

	public void clear() {
		this.queue.clear();
		this.table.clearAll();
		this.remaining = this.capacity;
	}

	public void flush() {
		this.clear();
	}
}
