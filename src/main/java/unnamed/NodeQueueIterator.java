/*
 * Walks a NodeQueue from sentinel.prev along prev links until it comes back to the sentinel, and
 * can unlink the node it last returned. nextNode and nextNode2 repeat next, hasMore and hasMore2
 * repeat hasNext, and removeLast and removeLast2 repeat remove. The position advances before a
 * node is handed out, so unlinking that node leaves nextNode as it was.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableDualNodeQueueIterator;

public class NodeQueueIterator
    implements Iterator, RSIterableDualNodeQueueIterator
{

    /**
     * Node from the latest next call; null before the first call, after a removal and once the
     * sentinel is reached, and remove throws in each of these cases.
     */
    LinkedDualNode lastNode;


    LinkedDualNode nextNode;


    NodeQueue queue;

	public Object nextNode2()
	{
		LinkedDualNode node = nextNode;
		// Reaching the sentinel returns null instead of throwing and clears nextNode.
		if (node == queue.sentinel)
		{
			node = null;
			nextNode = null;
		}
		else
		{
			nextNode = node.prev;
		}
		this.lastNode = node;
		return node;
	}

	@Override
	public Object next()
	{
		LinkedDualNode node = nextNode;
		if (node == queue.sentinel)
		{
			node = null;
			nextNode = null;
		}
		else
		{
			nextNode = node.prev;
		}
		this.lastNode = node;
		return node;
	}

	@Override
    public boolean hasNext()
	{
		return nextNode != queue.sentinel;
	}

	@Override
    public void remove()
	{
		if (lastNode == null)
		{
			throw new IllegalStateException();
		}
		lastNode.unlinkChain();
		lastNode = null;
	}

    NodeQueueIterator(NodeQueue queue) {
        this.lastNode = null;
        this.queue = queue;
        // If sentinel.prev is the sentinel itself, hasNext is false from the start.
        this.nextNode = this.queue.sentinel.prev;
        this.lastNode = null;
    }

    public Object nextNode() {
        LinkedDualNode node = this.nextNode;

        if (node == this.queue.sentinel) {
            node = null;
            this.nextNode = null;
        } else {
            this.nextNode = node.prev;
        }

        this.lastNode = node;
        return node;
    }

    public boolean hasMore() {
        return this.nextNode != this.queue.sentinel;
    }

    public boolean hasMore2() {
        return this.nextNode != this.queue.sentinel;
    }

    public void removeLast() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.unlinkChain();
            this.lastNode = null;
        }
    }

    public void removeLast2() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.unlinkChain();
            this.lastNode = null;
        }
    }
}
