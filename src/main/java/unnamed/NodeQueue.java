/*
 * Keeps LinkedDualNode objects in a circular doubly linked ring around one sentinel and uses it as
 * a first-in, first-out queue. append and its copies insert on the sentinel's next side.
 * pollFirst, getHead and the cursor methods work from the prev side, so nodes come out oldest
 * first. Walks share one cursor field, which getHead or nextFrom sets and the cursor methods step
 * along prev links until the sentinel.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSIterableDualNodeQueue;

public class NodeQueue implements Iterable, RSIterableDualNodeQueue, net.runelite.api.Deque
{
	/**
	 * Holds no data: sentinel.prev is the oldest node and sentinel.next the newest.
	 */
	public LinkedDualNode sentinel;
	
	/**
	 * Next node a walk returns, or null once a walk reaches the sentinel; shared by every walk on
	 * this queue, so interleaved walks disturb each other.
	 */
	LinkedDualNode cursor;
	
	public NodeQueue() {
		this.sentinel = new LinkedDualNode();
		// an empty queue is a sentinel linked to itself
		this.sentinel.prev = this.sentinel;
		this.sentinel.next = this.sentinel;
	}

	/**
	 * Links node between target.prev and target, so target must already be linked. With the
	 * sentinel as target, the node lands at the oldest end and is polled next.
	 */
	public static void insertBefore(LinkedDualNode node, LinkedDualNode target) {
		// A non-null next means the node is still linked, so it goes through unlinkChain before
		// its links are overwritten.
		if (node.next != null) {
			node.unlinkChain();
		}

		node.next = target;
		node.prev = target.prev;
		// node.next and node.prev must be set first, because the neighbours are rewired through
		// them.
		node.next.prev = node;
		node.prev.next = node;
	}

	/**
	 * Same insertion as insertBefore.
	 */
	public static void insertBeforeSibling(LinkedDualNode node, LinkedDualNode target) {
		if (node.next != null) {
			node.unlinkChain();
		}

		node.next = target;
		node.prev = target.prev;
		node.next.prev = node;
		node.prev.next = node;
	}

	public static void insertBeforeLink(LinkedDualNode node, LinkedDualNode target) {
		if (node.next != null) {
			node.unlinkChain();
		}

		node.next = target;
		node.prev = target.prev;
		node.next.prev = node;
		node.prev.next = node;
	}

	public static void insertBeforeNode(LinkedDualNode node, LinkedDualNode target) {
		if (node.next != null) {
			node.unlinkChain();
		}

		node.next = target;
		node.prev = target.prev;
		node.next.prev = node;
		node.prev.next = node;
	}

	public static void insertBeforeEntry(LinkedDualNode node, LinkedDualNode target) {
		if (node.next != null) {
			node.unlinkChain();
		}

		node.next = target;
		node.prev = target.prev;
		node.next.prev = node;
		node.prev.next = node;
	}

	/**
	 * Inserts right after the sentinel, at the newest end. Appending A then B leaves sentinel.prev
	 * = A, so pollFirst returns A first.
	 */
	public void append(LinkedDualNode node) {
		if (node.next != null) {
			node.unlinkChain();
		}

		node.next = this.sentinel.next;
		node.prev = this.sentinel;
		node.next.prev = node;
		node.prev.next = node;
	}
	
	public void enqueue(LinkedDualNode node) {
		if (node.next != null) {
			node.unlinkChain();
		}

		node.next = this.sentinel.next;
		node.prev = this.sentinel;
		node.next.prev = node;
		node.prev.next = node;
	}
	
	@Override
	public void add(RSDualNode node) {
		// The cast makes any RSDualNode that is not a LinkedDualNode fail with ClassCastException.
		this.append((LinkedDualNode) node);
	}
	
	/**
	 * Removes the oldest node repeatedly; the loop ends only because unlinkChain takes
	 * sentinel.prev out of the ring.
	 */
	public void reset() {
		while (this.sentinel.prev != this.sentinel) {
			this.sentinel.prev.unlinkChain();
		}

	}
	
	public void emptyList() {
		while (this.sentinel.prev != this.sentinel) {
			this.sentinel.prev.unlinkChain();
		}

	}
	
	/**
	 * Begins a walk at the oldest node, or returns null on an empty queue.
	 */
	public LinkedDualNode getHead() {
		return this.nextFrom(null);
	}
	
	/**
	 * A null start begins at the oldest node. The returned node's prev becomes the cursor, moving
	 * the walk toward the newest end, and reaching the sentinel clears the cursor and returns
	 * null.
	 */
	LinkedDualNode nextFrom(LinkedDualNode start) {
		LinkedDualNode node;
		if (start == null) {
			node = this.sentinel.prev;
		} else {
			node = start;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev;
			return node;
		}
	}
	
	/**
	 * Same as nextFrom.
	 */
	LinkedDualNode nextFromNode(LinkedDualNode start) {
		LinkedDualNode node;
		if (start == null) {
			node = this.sentinel.prev;
		} else {
			node = start;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev;
			return node;
		}
	}
	
	/**
	 * Needs a walk begun by getHead or nextFrom. After a null return the cursor is null, so the
	 * walk must stop there.
	 */
	public LinkedDualNode nextCursor() {
		LinkedDualNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev;
			return node;
		}
	}
	
	/**
	 * Removes and returns the oldest node, or null when the queue is empty.
	 */
	public LinkedDualNode pollFirst() {
		LinkedDualNode node = this.sentinel.prev;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlinkChain();
			return node;
		}
	}
	
	@Override
	public Iterator iterator() {
		// Each call builds a new NodeQueueIterator over this queue.
		return new NodeQueueIterator(this);
	}
	
	public Iterator newIterator() {
		return new NodeQueueIterator(this);
	}
	
	public Iterator createIterator() {
		return new NodeQueueIterator(this);
	}
	
	public void removeAll() {
		while (this.sentinel.prev != this.sentinel) {
			this.sentinel.prev.unlinkChain();
		}

	}
	
	public void clear() {
		while (this.sentinel.prev != this.sentinel) {
			this.sentinel.prev.unlinkChain();
		}

	}
	
	/**
	 * Same insertion as append, at the newest end.
	 */
	public void pushBack(LinkedDualNode node) {
		if (node.next != null) {
			node.unlinkChain();
		}

		node.next = this.sentinel.next;
		node.prev = this.sentinel;
		node.next.prev = node;
		node.prev.next = node;
	}
	
	public void pushTail(LinkedDualNode node) {
		if (node.next != null) {
			node.unlinkChain();
		}

		node.next = this.sentinel.next;
		node.prev = this.sentinel;
		node.next.prev = node;
		node.prev.next = node;
	}

	public Iterator newCursor() {
		return new NodeQueueIterator(this);
	}

	/**
	 * Same as pollFirst.
	 */
	public LinkedDualNode popFirst() {
		LinkedDualNode node = this.sentinel.prev;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlinkChain();
			return node;
		}
	}

	public LinkedDualNode moveCursor() {
		LinkedDualNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev;
			return node;
		}
	}

	public LinkedDualNode cycleCursor() {
		LinkedDualNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev;
			return node;
		}
	}

	public LinkedDualNode stepCursor() {
		LinkedDualNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev;
			return node;
		}
	}

	/**
	 * Same stepping as nextCursor.
	 */
	public LinkedDualNode advanceCursor() {
		LinkedDualNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev;
			return node;
		}
	}

}
