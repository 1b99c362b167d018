/*
 * Implements a binary min-heap priority queue. The heap is an array of ScrollbarUpdater nodes,
 * each carrying its value and its slot index. A HashMap from element to node lets contains and
 * removal of an arbitrary element find the slot without scanning. Ordering comes from the
 * comparator, or from natural Comparable order when the comparator is null. Insertions append at
 * the end and sift up; head removals move the last node to the root and sift down; arbitrary
 * removals fill the hole with the last node, then sift down and, if that left it in place, sift
 * up. The Queue overrides pass any RuntimeException to AnimatedGraphicsObject.wrapException with a
 * tag and throw the result; the many unwrapped public methods repeat the same logic.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HeapQueue extends AbstractQueue {

    static byte[][][] buffers;

    final static int DEFAULT_CAPACITY = 11;
    /**
     * Maps each queued element to its node, so lookup goes by equals and hashCode rather than by
     * the comparator. Because insertion refuses keys already present, each element appears at most
     * once.
     */
    Map indexMap;
    // stored scaled: multiply by 380592563 to get the element count
    int count;
    /**
     * Each insertion and removal changes this field.
     */
    int modCount = 0;
    /**
     * Slots 0 to size-1 hold nodes in heap order: a node at slot i > 0 never compares smaller than
     * its parent at (i-1)>>>1, so slot 0 holds the smallest element. Slots emptied by removal are
     * set to null.
     */
    ScrollbarUpdater[] heap;
    /**
     * When the comparator is null, elements are cast to Comparable at the first comparison, so a
     * non-Comparable element throws ClassCastException then.
     */
    final Comparator comparator;
    static byte[][][] sharedByteArrays;

    /**
     * Removes any element. The node is found and unmapped through indexMap, and its slot is read
     * from its index field. If the node sat in the last slot, clearing that slot is enough.
     * Otherwise the last node fills the hole and is sifted down. If it is still in the hole, it
     * was not larger than its children but may be smaller than the new parent, so it is sifted up.
     */
    public boolean removeElement(Object element) {
        ScrollbarUpdater node = (ScrollbarUpdater) this.indexMap.remove(element);
        if (node == null) {
            return false;
        }
        this.modCount += 1466385745;
        this.count -= 913716603;
        if (1259105071 * node.index == 380592563 * this.count) {
            this.heap[this.count * 380592563] = null;
            return true;
        }
        ScrollbarUpdater last = this.heap[380592563 * this.count];
        this.heap[this.count * 380592563] = null;
        this.heap[1259105071 * node.index] = last;
        this.heap[node.index * 1259105071].index = node.index * 1;
        // Any check value below -984834321 lets siftDownWithCheck run without throwing
        // IllegalStateException.
        this.siftDownWithCheck(1259105071 * node.index, -1695608347);
        if (last == this.heap[node.index * 1259105071]) {
            this.siftUp(1259105071 * node.index, -28152475);
        }
        return true;
    }

    /**
     * The array length equals capacity, so capacity 0 is grown on the first insert (0 * 2 + 1 =
     * 1), and a negative capacity throws NegativeArraySizeException.
     */
    public HeapQueue(int capacity, Comparator comparator) {
        this.heap = new ScrollbarUpdater[capacity];
        this.indexMap = new HashMap<>();
        this.comparator = comparator;
    }

    /**
     * Grows the array to 2n + 1 and copies the existing slots, e.g. 11 becomes 23. The check
     * argument is not read.
     */
    void growArray(int check) {
        try {
            int newLength = (this.heap.length << 1) + 1;
            this.heap = Arrays.copyOf(this.heap, newLength);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qc.ab(").append(')').toString());
        }
    }

    @Override
    public int size() {
        try {
            return this.count * 380592563;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qc.size(").append(')').toString());
        }
    }

    /**
     * Rejects an element already queued with IllegalArgumentException. The new node goes into slot
     * size, and the array grows first if that slot is past the end. The first element sits at the
     * root with no sift. Always returns true.
     */
    @Override
    public boolean offer(Object element) {
        try {
            if (this.indexMap.containsKey(element)) {
                throw new IllegalArgumentException("");
            }
            this.modCount += 1466385745;
            int index = this.count * 380592563;
            if (index >= this.heap.length) {
                this.growArray(-1230462451);
            }
            this.count += 913716603;
            if (0 == index) {
                this.heap[0] = new ScrollbarUpdater(element, 0);
                this.indexMap.put(element, this.heap[0]);
            } else {
                this.heap[index] = new ScrollbarUpdater(element, index);
                this.indexMap.put(element, this.heap[index]);
                this.siftUp(index, -28152475);
            }
            return true;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qc.offer(").append(')').toString());
        }
    }

    /**
     * Returns the smallest element without removing it, or null when the queue is empty.
     */
    @Override
    public Object peek() {
        try {
            if (0 == this.count * 380592563) {
                return null;
            }
            return this.heap[0].value;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qc.peek(").append(')').toString());
        }
    }

    /**
     * Reads and unmaps the root value before the count drops. If the root was the only node, its
     * slot is cleared. Otherwise the last node moves to slot 0 with its index reset, its old slot
     * is nulled, and it is sifted down.
     */
    @Override
    public Object poll() {
        try {
            if (0 == 380592563 * this.count) {
                return null;
            }
            this.modCount += 1466385745;
            Object head = this.heap[0].value;
            this.indexMap.remove(head);
            this.count -= 913716603;
            if (380592563 * this.count == 0) {
                this.heap[380592563 * this.count] = null;
            } else {
                this.heap[0] = this.heap[380592563 * this.count];
                this.heap[0].index = 0;
                this.heap[this.count * 380592563] = null;
                this.siftDownWithCheck(0, -1720105093);
            }
            return head;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qc.poll(").append(')').toString());
        }
    }

    /**
     * Uses a hole: the node is held aside, and each larger parent moves down into the hole, with
     * its index field rewritten for the new slot. The node is stored once where the loop stops. A
     * tie (>= 0) stops the climb, e.g. slots 5 and 6 both have parent 2. Any check other than
     * -28152475 throws IllegalStateException; each caller shown passes that value.
     */
    void siftUp(int index, int check) {
        try {
            ScrollbarUpdater node = this.heap[index];
            int parentIndex;
            for (; index > 0; index = parentIndex) {
                if (check != -28152475) {
                    throw new IllegalStateException();
                }
                parentIndex = index - 1 >>> 1;
                ScrollbarUpdater parent = this.heap[parentIndex];
                if (null != this.comparator) {
                    if (check != -28152475) {
                        throw new IllegalStateException();
                    }
                    if (this.comparator.compare(node.value, parent.value) >= 0) {
                        if (check != -28152475) {
                            throw new IllegalStateException();
                        }
                        break;
                    }
                } else if (((Comparable) node.value).compareTo(parent.value) >= 0) {
                    if (check != -28152475) {
                        throw new IllegalStateException();
                    }
                    break;
                }
                this.heap[index] = parent;
                this.heap[index].index = -646530097 * index;
            }
            this.heap[index] = node;
            this.heap[index].index = index * -646530097;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qc.ay(").append(')').toString());
        }
    }

    public boolean hasElement(Object element) {
        return this.indexMap.containsKey(element);
    }

    /**
     * Only slots below half = size >>> 1 have a child, e.g. size 5 gives half 2, with children 1,2
     * and 3,4. The smaller child is chosen, the left one on a tie, and the right one only when
     * rightIndex < size. The loop stops once the held node is not greater than that child. A check
     * of -984834321 or above throws IllegalStateException.
     */
    void siftDownWithCheck(int index, int check) {
        try {
            ScrollbarUpdater node = this.heap[index];
            int half = this.count * 380592563 >>> 1;
            int childIndex;
            for (; index < half; index = childIndex) {
                if (check >= -984834321) {
                    throw new IllegalStateException();
                }
                int leftIndex = (index << 1) + 1;
                ScrollbarUpdater left = this.heap[leftIndex];
                int rightIndex = 2 + (index << 1);
                ScrollbarUpdater right = this.heap[rightIndex];
                if (null != this.comparator) {
                    if (rightIndex < 380592563 * this.count) {
                        if (check >= -984834321) {
                            throw new IllegalStateException();
                        }
                        if (this.comparator.compare(left.value, right.value) > 0) {
                            if (check >= -984834321) {
                                throw new IllegalStateException();
                            }
                            childIndex = rightIndex;
                        } else {
                            childIndex = leftIndex;
                        }
                    } else {
                        childIndex = leftIndex;
                    }
                } else if (rightIndex < this.count * 380592563 && ((Comparable) left.value).compareTo(right.value) > 0) {
                    childIndex = rightIndex;
                } else {
                    childIndex = leftIndex;
                }
                if (this.comparator != null) {
                    if (check >= -984834321) {
                        throw new IllegalStateException();
                    }
                    if (this.comparator.compare(node.value, this.heap[childIndex].value) <= 0) {
                        if (check >= -984834321) {
                            return;
                        }
                        break;
                    }
                } else if (((Comparable) node.value).compareTo(this.heap[childIndex].value) <= 0) {
                    if (check >= -984834321) {
                        throw new IllegalStateException();
                    }
                    break;
                }
                this.heap[index] = this.heap[childIndex];
                this.heap[index].index = -646530097 * index;
            }
            this.heap[index] = node;
            this.heap[index].index = -646530097 * index;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qc.an(").append(')').toString());
        }
    }

    /**
     * Answers through the index map, so it uses equals and hashCode, not the comparator.
     */
    @Override
    public boolean contains(Object element) {
        try {
            return this.indexMap.containsKey(element);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qc.contains(").append(')').toString());
        }
    }

    public int sizeCount() {
        return this.count * 380592563;
    }

    /**
     * Each call creates a new NodeListIterator bound to this queue.
     */
    @Override
    public Iterator iterator() {
        try {
            return new NodeListIterator(this);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qc.iterator(").append(')').toString());
        }
    }

    /**
     * Same as peek, without the exception wrapping.
     */
    public Object peekHead() {
        if (0 == this.count * 380592563) {
            return null;
        }
        return this.heap[0].value;
    }

    /**
     * Returns a new NodeListIterator over this queue, as iterator() does.
     */
    public Iterator elements() {
        return new NodeListIterator(this);
    }

    public Iterator nodeIterator() {
        return new NodeListIterator(this);
    }

    public Iterator valueIterator() {
        return new NodeListIterator(this);
    }

    /**
     * Same removal as poll, without the exception wrapping.
     */
    public Object pollHead() {
        if (0 == 380592563 * this.count) {
            return null;
        }
        this.modCount += 1466385745;
        Object head = this.heap[0].value;
        this.indexMap.remove(head);
        this.count -= 913716603;
        if (380592563 * this.count == 0) {
            this.heap[380592563 * this.count] = null;
        } else {
            this.heap[0] = this.heap[380592563 * this.count];
            this.heap[0].index = 0;
            this.heap[this.count * 380592563] = null;
            this.siftDownWithCheck(0, -1914508633);
        }
        return head;
    }

    public int sizeScaled() {
        return this.count * 264077390;
    }

    public boolean hasElementAlt(Object element) {
        return this.indexMap.containsKey(element);
    }

    public boolean containsElement(Object element) {
        return this.indexMap.containsKey(element);
    }

    /**
     * Same insertion as offer: throws on a duplicate, grows when full and sifts up.
     */
    public boolean insert(Object element) {
        if (this.indexMap.containsKey(element)) {
            throw new IllegalArgumentException("");
        }
        this.modCount += 1466385745;
        int index = this.count * 380592563;
        if (index >= this.heap.length) {
            this.growArray(-1320654541);
        }
        this.count += 913716603;
        if (0 == index) {
            this.heap[0] = new ScrollbarUpdater(element, 0);
            this.indexMap.put(element, this.heap[0]);
        } else {
            this.heap[index] = new ScrollbarUpdater(element, index);
            this.indexMap.put(element, this.heap[index]);
            this.siftUp(index, -28152475);
        }
        return true;
    }

    /**
     * Same removal as removeElement, wrapped; a sift-up is tried only when the sift-down left the
     * moved node in the hole.
     */
    @Override
    public boolean remove(Object element) {
        try {
            ScrollbarUpdater node = (ScrollbarUpdater) this.indexMap.remove(element);
            if (node == null) {
                return false;
            }
            this.modCount += 1466385745;
            this.count -= 913716603;
            if (1259105071 * node.index == 380592563 * this.count) {
                this.heap[this.count * 380592563] = null;
                return true;
            }
            ScrollbarUpdater last = this.heap[380592563 * this.count];
            this.heap[this.count * 380592563] = null;
            this.heap[1259105071 * node.index] = last;
            this.heap[node.index * 1259105071].index = node.index * 1;
            this.siftDownWithCheck(1259105071 * node.index, -1020025282);
            if (last == this.heap[node.index * 1259105071]) {
                this.siftUp(1259105071 * node.index, -28152475);
            }
            return true;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qc.remove(").append(')').toString());
        }
    }

    /**
     * The heap array is only partially ordered, so the elements are copied through
     * AbstractCollection.toArray, which sizes by size() and walks iterator(). They are then sorted
     * with the queue's own ordering into fully ascending order.
     */
    public Object[] toSortedArray() {
        Object[] elements = super.toArray();
        if (null != this.comparator) {
            Arrays.sort(elements, this.comparator);
        } else {
            Arrays.sort(elements);
        }
        return elements;
    }

    public Object[] sortedElements() {
        Object[] elements = super.toArray();
        if (null != this.comparator) {
            Arrays.sort(elements, this.comparator);
        } else {
            Arrays.sort(elements);
        }
        return elements;
    }

    public int elementCount() {
        return this.count * 380592563;
    }

    /**
     * Same arbitrary removal as removeElement: fill the hole with the last node, sift down, then
     * sift up if it did not move.
     */
    public boolean removeObject(Object element) {
        ScrollbarUpdater node = (ScrollbarUpdater) this.indexMap.remove(element);
        if (node == null) {
            return false;
        }
        this.modCount += 1466385745;
        this.count -= 913716603;
        if (1259105071 * node.index == 380592563 * this.count) {
            this.heap[this.count * 380592563] = null;
            return true;
        }
        ScrollbarUpdater last = this.heap[380592563 * this.count];
        this.heap[this.count * 380592563] = null;
        this.heap[1259105071 * node.index] = last;
        this.heap[node.index * 1259105071].index = node.index * 1;
        this.siftDownWithCheck(1259105071 * node.index, -1197698396);
        if (last == this.heap[node.index * 1259105071]) {
            this.siftUp(1259105071 * node.index, -28152475);
        }
        return true;
    }

    /**
     * Removes a given element the same way; returns false when the element is not queued.
     */
    public boolean removeEntry(Object element) {
        ScrollbarUpdater node = (ScrollbarUpdater) this.indexMap.remove(element);
        if (node == null) {
            return false;
        }
        this.modCount += 1466385745;
        this.count -= 913716603;
        if (1259105071 * node.index == 380592563 * this.count) {
            this.heap[this.count * 380592563] = null;
            return true;
        }
        ScrollbarUpdater last = this.heap[380592563 * this.count];
        this.heap[this.count * 380592563] = null;
        this.heap[1259105071 * node.index] = last;
        this.heap[node.index * 1259105071].index = node.index * 1;
        this.siftDownWithCheck(1259105071 * node.index, -1173002955);
        if (last == this.heap[node.index * 1259105071]) {
            this.siftUp(1259105071 * node.index, -28152475);
        }
        return true;
    }

    public Object[] toSortedArrayAlt() {
        Object[] elements = super.toArray();
        if (null != this.comparator) {
            Arrays.sort(elements, this.comparator);
        } else {
            Arrays.sort(elements);
        }
        return elements;
    }

    /**
     * Same growth as growArray, to 2n + 1 slots.
     */
    void growHeap() {
        int newLength = (this.heap.length << 1) + 1;
        this.heap = Arrays.copyOf(this.heap, newLength);
    }

    /**
     * Without a comparator, elements must be mutually Comparable.
     */
    public HeapQueue(int capacity) {
        this(capacity, null);
    }

    /**
     * Another copy of the unwrapped insertion: rejects duplicates, appends at slot size and
     * restores heap order by sifting up.
     */
    public boolean enqueue(Object element) {
        if (this.indexMap.containsKey(element)) {
            throw new IllegalArgumentException("");
        }
        this.modCount += 1466385745;
        int index = this.count * 380592563;
        if (index >= this.heap.length) {
            this.growArray(-256511663);
        }
        this.count += 913716603;
        if (0 == index) {
            this.heap[0] = new ScrollbarUpdater(element, 0);
            this.indexMap.put(element, this.heap[0]);
        } else {
            this.heap[index] = new ScrollbarUpdater(element, index);
            this.indexMap.put(element, this.heap[index]);
            this.siftUp(index, -28152475);
        }
        return true;
    }

    public Object peekFirst() {
        if (0 == this.count * 46572553) {
            return null;
        }
        return this.heap[0].value;
    }

    /**
     * Returns the root value, or null for an empty queue.
     */
    public Object firstElement() {
        if (0 == this.count * 380592563) {
            return null;
        }
        return this.heap[0].value;
    }

    /**
     * Same hole-based climb as siftUp, without the check argument.
     */
    void siftUpSimple(int index) {
        ScrollbarUpdater node = this.heap[index];
        int parentIndex;
        for (; index > 0; index = parentIndex) {
            parentIndex = index - 1 >>> 1;
            ScrollbarUpdater parent = this.heap[parentIndex];
            if (null != this.comparator ? this.comparator.compare(node.value, parent.value) >= 0 : ((Comparable) node.value).compareTo(parent.value) >= 0) {
                break;
            }
            this.heap[index] = parent;
            this.heap[index].index = 1815883901 * index;
        }
        this.heap[index] = node;
        this.heap[index].index = index * -1178507378;
    }

    /**
     * Overrides the collection's toArray so it returns elements in ascending heap order rather
     * than array order; duplicate of toSortedArray with exception wrapping.
     */
    @Override
    public Object[] toArray() {
        try {
            Object[] elements = super.toArray();
            if (null != this.comparator) {
                Arrays.sort(elements, this.comparator);
            } else {
                Arrays.sort(elements);
            }
            return elements;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qc.toArray(").append(')').toString());
        }
    }

    /**
     * Removes and returns the root. On the last element the slot is simply cleared; otherwise the
     * tail node is moved up and sifted down.
     */
    public Object removeHead() {
        if (0 == 380592563 * this.count) {
            return null;
        }
        this.modCount -= 61807181;
        Object head = this.heap[0].value;
        this.indexMap.remove(head);
        this.count -= 913716603;
        if (-890218406 * this.count == 0) {
            this.heap[380592563 * this.count] = null;
        } else {
            this.heap[0] = this.heap[380592563 * this.count];
            this.heap[0].index = 0;
            this.heap[this.count * 380592563] = null;
            this.siftDownWithCheck(0, -1988427085);
        }
        return head;
    }

    /**
     * Sifts the node at index toward the root while it compares smaller than its parent, stopping
     * on ties.
     */
    void siftUpFast(int index) {
        ScrollbarUpdater node = this.heap[index];
        int parentIndex;
        for (; index > 0; index = parentIndex) {
            parentIndex = index - 1 >>> 1;
            ScrollbarUpdater parent = this.heap[parentIndex];
            if (null != this.comparator ? this.comparator.compare(node.value, parent.value) >= 0 : ((Comparable) node.value).compareTo(parent.value) >= 0) {
                break;
            }
            this.heap[index] = parent;
            this.heap[index].index = -646530097 * index;
        }
        this.heap[index] = node;
        this.heap[index].index = index * -1578477743;
    }

    /**
     * Doubles the array length plus one, keeping all current slots.
     */
    void growCapacity() {
        int newLength = (this.heap.length << 1) + 1;
        this.heap = Arrays.copyOf(this.heap, newLength);
    }

    /**
     * Sifts down from index like siftDownWithCheck: it follows the smaller child while the held
     * node is larger, then writes the node into the final hole.
     */
    void siftDownSimple(int index) {
        ScrollbarUpdater node = this.heap[index];
        int half = this.count * 380592563 >>> 1;
        int childIndex;
        for (; index < half; index = childIndex) {
            int leftIndex = (index << 1) + 1;
            ScrollbarUpdater left = this.heap[leftIndex];
            int rightIndex = 2 + (index << 1);
            ScrollbarUpdater right = this.heap[rightIndex];
            if (null != this.comparator) {
                if (rightIndex < 380592563 * this.count && this.comparator.compare(left.value, right.value) > 0) {
                    childIndex = rightIndex;
                } else {
                    childIndex = leftIndex;
                }
            } else if (rightIndex < this.count * -333048934 && ((Comparable) left.value).compareTo(right.value) > 0) {
                childIndex = rightIndex;
            } else {
                childIndex = leftIndex;
            }
            if (this.comparator != null ? this.comparator.compare(node.value, this.heap[childIndex].value) <= 0 : ((Comparable) node.value).compareTo(this.heap[childIndex].value) <= 0) {
                break;
            }
            this.heap[index] = this.heap[childIndex];
            this.heap[index].index = -646530097 * index;
        }
        this.heap[index] = node;
        this.heap[index].index = -1699252924 * index;
    }

    /**
     * Same sift-down as siftDownSimple: it moves smaller children up into the hole until the held
     * node fits or reaches a slot at or past half.
     */
    void siftDownFast(int index) {
        ScrollbarUpdater node = this.heap[index];
        int half = this.count * 380592563 >>> 1;
        int childIndex;
        for (; index < half; index = childIndex) {
            int leftIndex = (index << 1) + 1;
            ScrollbarUpdater left = this.heap[leftIndex];
            int rightIndex = 2 + (index << 1);
            ScrollbarUpdater right = this.heap[rightIndex];
            if (null != this.comparator) {
                if (rightIndex < 380592563 * this.count && this.comparator.compare(left.value, right.value) > 0) {
                    childIndex = rightIndex;
                } else {
                    childIndex = leftIndex;
                }
            } else if (rightIndex < this.count * 380592563 && ((Comparable) left.value).compareTo(right.value) > 0) {
                childIndex = rightIndex;
            } else {
                childIndex = leftIndex;
            }
            if (this.comparator != null ? this.comparator.compare(node.value, this.heap[childIndex].value) <= 0 : ((Comparable) node.value).compareTo(this.heap[childIndex].value) <= 0) {
                break;
            }
            this.heap[index] = this.heap[childIndex];
            this.heap[index].index = 272645237 * index;
        }
        this.heap[index] = node;
        this.heap[index].index = -587181972 * index;
    }
}
