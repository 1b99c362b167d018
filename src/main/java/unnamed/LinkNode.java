/*
 * A node of a doubly linked list exposed through the RSLink accessors; unlinking splices its
 * neighbors together.
 */
package unnamed;

import net.runelite.rs.api.RSLink;

public class LinkNode implements RSLink {

	public LinkNode next;
	public LinkNode prev;

	public void unlink() {
		// A null next marks an unlinked node, so unlink does nothing; a linked node must also have
		// a non-null prev.
		if (next == null)
			return;

		next.prev = prev;
		prev.next = next;
		prev = null;
		next = null;
	}

	@Override
	public RSLink getPrevious() {
		return prev;
	}

	@Override
	public void setPrevious(RSLink linkable) {
		prev = (LinkNode) linkable;
	}

	@Override
	public void remove() {
		unlink();
	}

	public RSLink next() {
		return next;
	}

	@Override
	public RSLink getNext() {
		return next;
	}

	@Override
	public void setNext(RSLink linkable) {
		next = (LinkNode) linkable;
	}

}
