/*
 * Keyed hash table of Node2 objects whose buckets are circular doubly linked lists, each headed by
 * an empty sentinel that links to itself when the bucket is empty. Lookups and inserts pick the
 * bucket by masking the key with bucketCount - 1. Iteration walks buckets in index order through
 * the bucketIndex and iterNode cursor, which every iteration method shares, so only one walk can
 * be in progress at a time. Many public methods are aliases: lookup, peekNode, searchNode and
 * findNode look up; insert, insertAt and addNode insert; the clear and reset names all call
 * clearAll.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Node;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;

public final class NodeHashTable implements Iterable, RSIterableNodeHashTable
{

	/**
	 * Each slot holds a sentinel head, never a stored node.
	 */
	Node2[] buckets;
	int bucketCount;
	int bucketIndex;
	/**
	 * Each lookup sets this to the node after the match, or to null on a miss.
	 */
	Node2 currentNode;

	/**
	 * The next node to hand out from the bucket at bucketIndex - 1.
	 */
	Node2 iterNode = null;

	@Override
	public Iterator iterator()
	{
		return new HashNodeIterator(this);
	}

	/**
	 * size should be a power of two: with size 6 the mask key & 5 only reaches buckets 0, 1, 4 and
	 * 5.
	 */
	public NodeHashTable(int size)
	{
		buckets = new Node2[size];
		bucketCount = size;

		for(int i = 0; i < size; ++i)
		{
			Node2 head = buckets[i] = new Node2();
			head.next = head;
			head.prev = head;
		}

		bucketIndex = 0;
	}

	public Node2 lookupNode(long key)
	{
		// Masking with a non-negative bucketCount - 1 keeps the index in range for negative keys
		// too; key -3 with 8 buckets gives 5.
		Node2 head = buckets[(int) (key & bucketCount - 1)];

		for(currentNode = head.next; currentNode != head; currentNode = currentNode.next)
		{
			// Keys are not unique; the first match in bucket order, which is the earliest
			// inserted, is returned.
			if(currentNode.key == key)
			{
				Node2 found = currentNode;
				currentNode = currentNode.next;
				return found;
			}
		}

		currentNode = null;
		return null;
	}

	/**
	 * A node still linked elsewhere is unlinked first, so it sits in one list at a time, and is
	 * then appended at the bucket's tail. No check for an existing key is made, so a second insert
	 * with the same key adds a duplicate.
	 */
	public void insertAt(Node2 node, long key)
	{
		if(node.prev != null)
		{
			node.unlink();
		}

		Node2 head = buckets[(int) (key & bucketCount - 1)];
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
		node.key = key;
	}

	public Node2 first()
	{
		return this.firstValue();
	}

	public Node2 next()
	{
		return this.nextValue();
	}

	public Node2 lookup(long key)
	{
		return this.lookupNode(key);
	}

	public Node2 firstValue()
	{
		bucketIndex = 0;
		return this.nextValue();
	}

	public void clearAll()
	{
		for(int i = 0; i < bucketCount; ++i)
		{
			Node2 head = buckets[i];

			// Relies on unlink taking the node out of its bucket; each pass removes the current
			// first node until only the sentinel remains.
			while(true)
			{
				Node2 node = head.next;
				if(node == head)
				{
					break;
				}

				node.unlink();
			}
		}

		// Clears the cursors but leaves bucketIndex as it is, so a new walk should start with
		// firstValue or another method that resets bucketIndex.
		currentNode = null;
		iterNode = null;
	}

	public void flush()
	{
		this.clearAll();
	}

	public void emptyAll()
	{
		this.clearAll();
	}

	public Node2 nextValue()
	{
		// While the current bucket still has nodes, returns the cursor node and advances; reaching
		// the sentinel means that bucket is done.
		if(bucketIndex > 0 && iterNode != buckets[bucketIndex - 1])
		{
			Node2 node = iterNode;
			iterNode = iterNode.next;
			return node;
		} else
		{
			while(bucketIndex < bucketCount)
			{
				// bucketIndex is moved past the bucket being checked, which is why the test reads
				// buckets[bucketIndex - 1].
				Node2 first = buckets[bucketIndex++].next;
				if(first != buckets[bucketIndex - 1])
				{
					// The cursor moves ahead before the node is returned, so a caller may unlink
					// the returned node without breaking the walk.
					iterNode = first.next;
					return first;
				}
			}

			// Null marks the end; bucketIndex then equals bucketCount until a reset.
			return null;
		}
	}

	public void insert(Node2 node, long key)
	{
		if(node.prev != null)
		{
			node.unlink();
		}

		Node2 head = buckets[(int) (key & bucketCount - 1)];
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
		node.key = key;
	}

	public void addNode(Node2 node, long key)
	{
		if(node.prev != null)
		{
			node.unlink();
		}

		Node2 head = buckets[(int) (key & bucketCount - 1)];
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
		node.key = key;
	}

	public Iterator newIterator()
	{
		return new HashNodeIterator(this);
	}

	public Node2 iterateNext()
	{
		if(bucketIndex > 0 && iterNode != buckets[bucketIndex - 1])
		{
			Node2 node = iterNode;
			iterNode = iterNode.next;
			return node;
		} else
		{
			while(bucketIndex < bucketCount)
			{
				Node2 first = buckets[bucketIndex++].next;
				if(first != buckets[bucketIndex - 1])
				{
					iterNode = first.next;
					return first;
				}
			}

			return null;
		}
	}

	public Node2 nextEntry()
	{
		if(bucketIndex > 0 && iterNode != buckets[bucketIndex - 1])
		{
			Node2 node = iterNode;
			iterNode = iterNode.next;
			return node;
		} else
		{
			while(bucketIndex < bucketCount)
			{
				Node2 first = buckets[bucketIndex++].next;
				if(first != buckets[bucketIndex - 1])
				{
					iterNode = first.next;
					return first;
				}
			}

			return null;
		}
	}

	public Node2 peekNode(long key)
	{
		Node2 head = buckets[(int) (key & bucketCount - 1)];

		for(currentNode = head.next; currentNode != head; currentNode = currentNode.next)
		{
			if(currentNode.key == key)
			{
				Node2 found = currentNode;
				currentNode = currentNode.next;
				return found;
			}
		}

		currentNode = null;
		return null;
	}

	public void resetAll()
	{
		this.clearAll();
	}

	public void purge()
	{
		this.clearAll();
	}

	public Iterator nodeIterator()
	{
		return new HashNodeIterator(this);
	}

	public Node2 searchNode(long key)
	{
		Node2 head = buckets[(int) (key & bucketCount - 1)];

		for(currentNode = head.next; currentNode != head; currentNode = currentNode.next)
		{
			if(currentNode.key == key)
			{
				Node2 found = currentNode;
				currentNode = currentNode.next;
				return found;
			}
		}

		currentNode = null;
		return null;
	}

	public Node2 findNode(long key)
	{
		Node2 head = buckets[(int) (key & bucketCount - 1)];

		for(currentNode = head.next; currentNode != head; currentNode = currentNode.next)
		{
			if(currentNode.key == key)
			{
				Node2 found = currentNode;
				currentNode = currentNode.next;
				return found;
			}
		}

		currentNode = null;
		return null;
	}

	public Iterator valueIterator()
	{
		return new HashNodeIterator(this);
	}

	public Node2 beginIteration()
	{
		bucketIndex = 0;
		return this.nextValue();
	}

	public Node2 firstNode()
	{
		bucketIndex = 0;
		return this.nextValue();
	}

	public Node2 startIteration()
	{
		bucketIndex = 0;
		return this.nextValue();
	}

	public void clearNodes()
	{
		this.clearAll();
	}

	/**
	 * Unlinks and returns the oldest node of the lowest non-empty bucket, or null when the table
	 * is empty. Buckets append at their tail, so each bucket gives up its nodes oldest first.
	 */
	public Node2 pollOldest()
	{
		for(int i = 0; i < bucketCount; ++i)
		{
			Node2 head = buckets[i];
			Node2 node = head.next;
			if(node != head)
			{
				node.unlink();
				return node;
			}
		}

		return null;
	}

	@Override
	public RSNode get(long l)
	{
		return searchNode(l);
	}

	/**
	 * The cast throws ClassCastException for a Node that is not a Node2.
	 */
	@Override
	public void put(Node node, long l)
	{
		addNode((Node2) node, l);
	}
}
