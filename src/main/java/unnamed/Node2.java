package unnamed;

import net.runelite.rs.api.RSNode;

/**
 * Node of a circular doubly linked list or of a NodeHashTable bucket. A non-null prev marks a
 * linked node, and unlink leaves both links null, so a second unlink does nothing.
 */
public class Node2 implements RSNode {
	public long key;
	public Node2 prev;
	public Node2 next;

	/**
	 * Only prev is checked: a linked node is taken to have next set as well, since the list keeps
	 * every linked node in a ring.
	 */
	public void unlink() {
		if (this.prev == null) {
			return;
		}
		this.prev.next = this.next;
		this.next.prev = this.prev;
		this.prev = null;
		this.next = null;
	}

	/**
	 * Same as unlink, under the name RSNode uses.
	 */
	public void remove() {
		this.unlink();
	}

	public RSNode getNext() {
		return this.next;
	}

	public void setNext(RSNode node) {
		this.next = (Node2) node;
	}

	public RSNode getPrevious() {
		return this.prev;
	}

	public void setPrevious(RSNode node) {
		this.prev = (Node2) node;
	}
}
