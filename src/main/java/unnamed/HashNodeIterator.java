package unnamed;

import java.util.Iterator;

/**
 * Walks a NodeHashTable bucket by bucket, each bucket from its oldest node. next returns null at
 * the end, and remove unlinks the node next returned last.
 */
public class HashNodeIterator implements Iterator {
	NodeHashTable table;
	int bucketIndex;
	Node2 head;
	Node2 lastReturned;

	HashNodeIterator(NodeHashTable table) {
		this.table = table;
		this.bucketIndex = 0;
		this.head = null;
		this.lastReturned = null;
	}

	@Override
	public boolean hasNext() {
		// Each bucket is a circular list whose head is the bucket node itself. Coming back to it
		// means the bucket is done. bucketIndex points one past the bucket being walked.
		if (this.bucketIndex > 0 && this.head != this.table.buckets[this.bucketIndex - 1]) {
			return true;
		}

		while (this.bucketIndex < this.table.bucketCount) {
			Node2 first = this.table.buckets[this.bucketIndex++].next;
			if (first != this.table.buckets[this.bucketIndex - 1]) {
				this.head = first;
				return true;
			}

			// For an empty bucket, head is left on the bucket node so the first check fails on the
			// next call.
			this.head = first;
		}

		return false;
	}

	@Override
	public Object next() {
		if (!this.hasNext()) {
			this.lastReturned = null;
			return null;
		}

		Node2 node = this.head;
		// head moves on before the node is returned, so removing that node does not break the
		// walk.
		this.head = node.next;
		this.lastReturned = node;
		return node;
	}

	@Override
	public void remove() {
		// Calling remove twice, or before any next, throws.
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}

		this.lastReturned.unlink();
		this.lastReturned = null;
	}
}
