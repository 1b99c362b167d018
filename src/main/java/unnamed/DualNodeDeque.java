/*
 * Keeps LinkedDualNode objects in a circular doubly linked list closed by a sentinel. One set of
 * methods inserts just before the sentinel, another just after it, and two peek at the node before
 * it. A node whose next link is set is first detached with unlinkChain, so it moves rather than
 * being linked twice.
 */
package unnamed;

import net.runelite.rs.api.RSDualNodeDeque;

public final class DualNodeDeque implements RSDualNodeDeque {
   /**
    * Its prev is the node getFirstNode returns; its next is where addAtTail-style inserts go.
    */
   LinkedDualNode sentinel = new LinkedDualNode();

   public void addAtHead(LinkedDualNode node) {
      if(node.next != null) {
         node.unlinkChain();
      }

      // Places the node between sentinel.prev and the sentinel. Example: on an empty deque, adding
      // A sets A.prev and A.next to the sentinel and both sentinel links to A, so getFirstNode
      // then returns A.
      node.next = this.sentinel;
      node.prev = this.sentinel.prev;
      node.next.prev = node;
      node.prev.next = node;
   }

   public void addAtTail(LinkedDualNode node) {
      if(node.next != null) {
         node.unlinkChain();
      }

      // Places the node right after the sentinel, so it becomes sentinel.next; on an empty deque
      // it is also sentinel.prev.
      node.next = this.sentinel.next;
      node.prev = this.sentinel;
      node.next.prev = node;
      node.prev.next = node;
   }

   public void insertAtHead(LinkedDualNode node) {
      if(node.next != null) {
         node.unlinkChain();
      }

      node.next = this.sentinel;
      node.prev = this.sentinel.prev;
      node.next.prev = node;
      node.prev.next = node;
   }

   public LinkedDualNode getFirstNode() {
      // An empty deque's sentinel.prev is the sentinel itself, which is reported as null.
      LinkedDualNode node = this.sentinel.prev;
      return node == this.sentinel?null:node;
   }

   public void pushAtHead(LinkedDualNode node) {
      if(node.next != null) {
         node.unlinkChain();
      }

      node.next = this.sentinel;
      node.prev = this.sentinel.prev;
      node.next.prev = node;
      node.prev.next = node;
   }

   public void insertAtTail(LinkedDualNode node) {
      if(node.next != null) {
         node.unlinkChain();
      }

      node.next = this.sentinel.next;
      node.prev = this.sentinel;
      node.next.prev = node;
      node.prev.next = node;
   }

   public DualNodeDeque() {
      // an empty list is the sentinel linked to itself
      this.sentinel.prev = this.sentinel;
      this.sentinel.next = this.sentinel;
   }

   public void pushAtTail(LinkedDualNode node) {
      if(node.next != null) {
         node.unlinkChain();
      }

      node.next = this.sentinel.next;
      node.prev = this.sentinel;
      node.next.prev = node;
      node.prev.next = node;
   }

   public void linkAtHead(LinkedDualNode node) {
      if(node.next != null) {
         node.unlinkChain();
      }

      node.next = this.sentinel;
      node.prev = this.sentinel.prev;
      node.next.prev = node;
      node.prev.next = node;
   }

   public void placeAtHead(LinkedDualNode node) {
      if(node.next != null) {
         node.unlinkChain();
      }

      node.next = this.sentinel;
      node.prev = this.sentinel.prev;
      node.next.prev = node;
      node.prev.next = node;
   }

   public LinkedDualNode getFirstNodeAlt() {
      LinkedDualNode node = this.sentinel.prev;
      return node == this.sentinel?null:node;
   }
}
