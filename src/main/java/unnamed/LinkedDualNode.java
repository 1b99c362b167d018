/*
 * A node that sits in a doubly linked list through prev and next, and unlinks itself by joining
 * its neighbours to each other. Every removal method has the same body. A null next marks the node
 * as not linked, and clearing both links afterwards makes a repeat call a no-op.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

public class LinkedDualNode extends Node2 implements RSDualNode {

    public LinkedDualNode prev;
    public LinkedDualNode next;

    public void detach() {
        // If next is set, prev must be set too, or the splice below throws NullPointerException.
        if (next == null) {
            return;
        }
        next.prev = prev;
        prev.next = next;
        prev = null;
        next = null;
    }

    @Override
    public RSDualNode previousDual() {
        return this.prev;
    }

    @Override
    public void unlinkDual() {
        unlinkChain();
    }

    public void unlinkFromList() {
        if (this.next == null) {
            return;
        }
        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }

    public void removeFromList() {
        if (this.next == null) {
            return;
        }
        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }

    public void unlinkNode() {
        if (next == null) {
            return;
        }
        next.prev = prev;
        prev.next = next;
        prev = null;
        next = null;
    }

    public void unlinkChain() {
        if (next == null) {
            return;
        }
        next.prev = prev;
        prev.next = next;
        prev = null;
        next = null;
    }
}
