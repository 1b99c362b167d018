/*
 * Keeps Node2 objects in a circular doubly linked ring closed by one sentinel node, and exposes
 * that ring as a Collection, through iterators and through a cursor walk. Each insertion method
 * unlinks a node whose prev is set, then splices it between two neighbours, so a node can go at
 * either end or directly after a given node. The current field carries the cursor: nextFrom,
 * reached through first, firstNode and the peek methods, starts a walk, and next, pollNext and
 * pollFirst continue it, so a starter must run first. contains, remove and the bulk addAll,
 * removeAll, retainAll and containsAll variants throw RuntimeException, while adding, sizing,
 * array copies, clearing and iteration work.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDeque;
import net.runelite.rs.api.RSNode;

public class NodeDeque implements Iterable, Collection, RSIterableNodeDeque {

	/**
	 * Cursor: the node the walk hands out next, the sentinel once the walk has reached the end, or
	 * null when no walk is active.
	 */
	Node2 current;
	// Circular list head; an empty deque links the sentinel to itself.
	Node2 sentinel = new Node2();

	public NodeDeque() {
		// Self-links make sentinel.next == sentinel the empty test that isEmptyList checks and
		// that ends every traversal loop here.
		this.sentinel.next = this.sentinel;
		this.sentinel.prev = this.sentinel;
	}

	boolean addTailNode(Node2 node) {
		this.linkLast(node);
		return true;
	}

	public void removeAllNodes() {
		// Keeps unlinking the head until the ring is empty; each unlink has to move sentinel.next
		// on, or this loop never ends.
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlink();
		}
	}

	public void unlinkAll() {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlink();
		}
	}

	public void linkLast(Node2 node) {
		// A node with a prev link goes through unlink before its links are overwritten, otherwise
		// its old neighbours would keep pointing at it.
		if (node.prev != null) {
			node.unlink();
		}
		// node.prev must be set before node.prev.next is written. Example: on ring S,A,
		// linkLast(B) leaves A.next as B, B.next as S and S.prev as B.
		node.prev = this.sentinel.prev;
		node.next = this.sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void addLast(Node2 node) {
		if (node.prev != null) {
			node.unlink();
		}
		node.prev = this.sentinel.prev;
		node.next = this.sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	/**
	 * Copies head to tail with no size check, so the array needs at least size() slots; a shorter
	 * one throws ArrayIndexOutOfBoundsException.
	 */
	public Object[] toArrayB(Object[] array) {
		int index = 0;
		for (Node2 node = this.sentinel.next; node != this.sentinel; node = node.next) {
			array[index++] = node;
		}
		return array;
	}

	public boolean removeAllA(Collection collection) {
		throw new RuntimeException();
	}

	public void linkFirst(Node2 node) {
		if (node.prev != null) {
			node.unlink();
		}
		// Splices between the sentinel and the old head, so the node becomes the new first
		// element.
		node.prev = this.sentinel;
		node.next = this.sentinel.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public Iterator newIteratorC() {
		return new DescendingNodeIterator(this);
	}

	public boolean removeB(Object other) {
		throw new RuntimeException();
	}

	/**
	 * Static: the node joins whichever ring previous belongs to, and previous may be a sentinel.
	 * Example: linkAfter(x, a) on ring S,a,b gives S,a,x,b.
	 */
	public static void linkAfter(Node2 node, Node2 previous) {
		if (node.prev != null) {
			node.unlink();
		}
		node.prev = previous;
		node.next = previous.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public static void linkAfterNode(Node2 node, Node2 previous) {
		if (node.prev != null) {
			node.unlink();
		}
		node.prev = previous;
		node.next = previous.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public static void insertAfter(Node2 node, Node2 previous) {
		if (node.prev != null) {
			node.unlink();
		}
		node.prev = previous;
		node.next = previous.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public static void placeAfter(Node2 node, Node2 previous) {
		if (node.prev != null) {
			node.unlink();
		}
		node.prev = previous;
		node.next = previous.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void enqueue(Node2 node) {
		this.addLast(node);
	}

	public Node2 firstNode() {
		return this.nextFrom(null);
	}

	/**
	 * Starts a walk at the head: the first node, or null when empty. next continues it.
	 */
	public Node2 first() {
		return this.nextFrom(null);
	}

	public Node2 next() {
		// Returns null when no walk is active or the last walk already ended.
		return this.current == null ? null : this.nextFrom(this.current);
	}

	public boolean containsUnsupported(Object other) {
		throw new RuntimeException();
	}

	int countNodes() {
		// Walks the whole ring on each call, so size() and the copy methods take time in
		// proportion to the length; no count is stored.
		int count = 0;
		for (Node2 node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}
		return count;
	}

	public boolean isEmptyList() {
		return this.sentinel.next == this.sentinel;
	}

	Node2[] copyNodes() {
		// Counts in one walk and fills the array in a second, head to tail; the ring must not
		// change between the two walks.
		Node2[] nodes = new Node2[this.countNodes()];
		int index = 0;
		for (Node2 node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}
		return nodes;
	}

	Node2[] snapshotNodes() {
		Node2[] nodes = new Node2[this.countNodes()];
		int index = 0;
		for (Node2 node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}
		return nodes;
	}

	Node2[] collectNodes() {
		Node2[] nodes = new Node2[this.countNodes()];
		int index = 0;
		for (Node2 node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}
		return nodes;
	}

	Node2[] listNodes() {
		Node2[] nodes = new Node2[this.countNodes()];
		int index = 0;
		for (Node2 node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}
		return nodes;
	}

	public boolean bulkAddUnsupported(Collection collection) {
		throw new RuntimeException();
	}

	public boolean retainUnsupported(Collection collection) {
		throw new RuntimeException();
	}

	public Object[] toNodeArrayCopy() {
		return this.copyNodes();
	}

	public Node2 peekHead() {
		return this.nextFrom(null);
	}

	public void pushFront(Node2 node) {
		if (node.prev != null) {
			node.unlink();
		}
		node.prev = this.sentinel;
		node.next = this.sentinel.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public Object[] toNodeArray() {
		return this.copyNodes();
	}

	public Node2 peekTail() {
		return this.nextFrom(null);
	}

	boolean addTail(Node2 node) {
		this.linkLast(node);
		return true;
	}

	boolean addTailEntry(Node2 node) {
		this.linkLast(node);
		return true;
	}

	public void addHeadNode(Node2 node) {
		if (node.prev != null) {
			node.unlink();
		}
		node.prev = this.sentinel;
		node.next = this.sentinel.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	int countLinks() {
		int count = 0;
		for (Node2 node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}
		return count;
	}

	public boolean removeAllB(Collection collection) {
		throw new RuntimeException();
	}

	public Node2 pollFirst() {
		// Advances the cursor like pollNext without restarting at the head; current must have been
		// set by a starter, since the cursor is dereferenced.
		Node2 node = this.current;
		if (node == this.sentinel) {
			this.current = null;
			return null;
		}
		this.current = node.next;
		return node;
	}

	int countAll() {
		int count = 0;
		for (Node2 node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}
		return count;
	}

	public void addHead(Node2 node) {
		if (node.prev != null) {
			node.unlink();
		}
		node.prev = this.sentinel;
		node.next = this.sentinel.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public boolean addAllB(Collection collection) {
		throw new RuntimeException();
	}

	public boolean containsA(Object other) {
		throw new RuntimeException();
	}

	public int sizeA() {
		return this.countNodes();
	}

	public Object[] toArrayA() {
		return this.copyNodes();
	}

	public boolean removeA(Object other) {
		throw new RuntimeException();
	}

	public boolean isEmptyB() {
		return this.isEmptyList();
	}

	public boolean retainAllB(Collection collection) {
		throw new RuntimeException();
	}

	public int sizeB() {
		return this.countNodes();
	}

	public Iterator newIteratorA() {
		return new DescendingNodeIterator(this);
	}

	public void clearB() {
		this.removeAllNodes();
	}

	// Returns the given node (or the first one when null) and moves the cursor past it.
	Node2 nextFrom(Node2 start) {
		Node2 node;
		if (start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}
		// Reaching the sentinel ends the walk: the cursor is cleared so later next calls return
		// null instead of wrapping round the ring.
		if (node == this.sentinel) {
			this.current = null;
			return null;
		}
		// Storing the successor lets next continue from it. Example: on ring S,A,B, first returns
		// A with current B, next returns B with current S, and the following next returns null
		// with current null.
		this.current = node.next;
		return node;
	}

	Node2 nextB(Node2 start) {
		// Same steps as nextFrom; its cursor update changes the one walk shared by this deque.
		Node2 node;
		if (start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}
		if (node == this.sentinel) {
			this.current = null;
			return null;
		}
		this.current = node.next;
		return node;
	}

	Node2 startFrom(Node2 start) {
		Node2 node;
		if (start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}
		if (node == this.sentinel) {
			this.current = null;
			return null;
		}
		this.current = node.next;
		return node;
	}

	public boolean containsB(Object other) {
		throw new RuntimeException();
	}

	public int sizeC() {
		return this.countNodes();
	}

	public Node2 peekFirst() {
		return this.nextFrom(null);
	}

	public boolean isEmptyA() {
		return this.isEmptyList();
	}

	public boolean removeUnsupported(Object other) {
		throw new RuntimeException();
	}

	public Node2 pollNext() {
		Node2 node = this.current;
		if (node == this.sentinel) {
			this.current = null;
			return null;
		}
		this.current = node.next;
		return node;
	}

	public Iterator newIteratorB() {
		return new DescendingNodeIterator(this);
	}

	int countOther() {
		int count = 0;
		for (Node2 node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}
		return count;
	}

	int countAlt() {
		int count = 0;
		for (Node2 node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}
		return count;
	}

	public void clearAll() {
		this.removeAllNodes();
	}

	public boolean containsAllA(Collection collection) {
		throw new RuntimeException();
	}

	public RSNode getLast() {
		return this.firstNode();
	}

	public int identityHash() {
		// Object identity hash, so two deques holding the same nodes still hash differently.
		return super.hashCode();
	}

	public boolean containsAllB(Collection collection) {
		throw new RuntimeException();
	}

	public boolean addAllUnsupported(Collection collection) {
		throw new RuntimeException();
	}

	public boolean containsAllUnsupported(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public int hashCode() {
		// Keeps identity semantics; a RuntimeException is passed to
		// AnimatedGraphicsObject.wrapException with a tag naming this method, and its result is
		// thrown.
		try {
			return super.hashCode();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pf.hashCode(" + ')');
		}
	}

	public void clearC() {
		this.removeAllNodes();
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	public int identityHashB() {
		return super.hashCode();
	}

	public boolean isEmptyCheck() {
		return this.sentinel.next == this.sentinel;
	}

	public boolean retainAllC(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "pf.equals(" + ')');
		}
	}

	@Override
	public Iterator iterator() {
		// Iteration order comes from DescendingNodeIterator; newIteratorA, B and C hand out the
		// same kind of iterator.
		return new DescendingNodeIterator(this);
	}

	@Override
	public int size() {
		return this.countNodes();
	}

	@Override
	public boolean isEmpty() {
		return this.isEmptyList();
	}

	@Override
	public boolean contains(Object other) {
		throw new RuntimeException();
	}

	@Override
	public boolean add(Object other) {
		// Casts to Node2, so any other argument throws ClassCastException; it always appends at
		// the tail and returns true.
		return this.addTailNode((Node2) other);
	}

	@Override
	public Object[] toArray(Object[] array) {
		int size = this.countNodes();
		// A short array is grown with Arrays.copyOf, which keeps its runtime component type; slots
		// past the last node are left as they were.
		if (array.length < size) {
			array = Arrays.copyOf(array, size);
		}
		int index = 0;
		for (Node2 node = this.sentinel.next; node != this.sentinel; node = node.next) {
			array[index++] = node;
		}
		return array;
	}

	@Override
	public Object[] toArray() {
		return this.copyNodes();
	}

	@Override
	public boolean remove(Object other) {
		throw new RuntimeException();
	}

	@Override
	public boolean containsAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean addAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean removeAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean retainAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public void clear() {
		this.removeAllNodes();
	}

	public boolean addTailObject(Object other) {
		return this.addTailNode((Node2) other);
	}

	@Override
	public RSNode getCurrent() {
		return this.sentinel;
	}
}
