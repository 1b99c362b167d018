package unnamed;

import java.util.Iterator;

/**
 * Stands in for the host program's iterator over a node deque. Walks a NodeLinkedDeque from its
 * head along next until the sentinel comes round. next returns null at the end, and remove
 * unlinks the node next returned last.
 */
public class RuneLiteIterableNodeDeque implements Iterator {
	NodeLinkedDeque deque;
	Node2 cursor;
	Node2 lastReturned;

	RuneLiteIterableNodeDeque(NodeLinkedDeque deque) {
		this.deque = deque;
		this.cursor = deque.sentinel.next;
		this.lastReturned = null;
	}

	@Override
	public boolean hasNext() {
		return this.cursor != this.deque.sentinel;
	}

	@Override
	public Object next() {
		Node2 node = this.cursor;
		// At the end, next gives null instead of throwing, and lastReturned becomes null, so
		// remove then throws.
		if (node == this.deque.sentinel) {
			node = null;
		} else {
			this.cursor = node.next;
		}

		this.lastReturned = node;
		return node;
	}

	@Override
	public void remove() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}

		// cursor has already moved past this node, so unlinking it does not break the walk.
		this.lastReturned.unlink();
		this.lastReturned = null;
	}
}
