/*
 * Walks a NodeDeque forward from the node after its sentinel along next links, returning each node
 * once and letting the last returned one be unlinked. cursor holds the node the next call returns,
 * and lastReturned holds the node remove may unlink; binding to a deque resets both. next, hasNext
 * and remove each have identical copies, so any mix of them shares one position.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDequeDescendingIterator;

public class DescendingNodeIterator implements Iterator, RSIterableNodeDequeDescendingIterator {
   NodeDeque owner;
   Node2 cursor;
   /**
    * Cleared on every reset, at the end of the walk and after a removal, so remove only works
    * right after a next that returned a node.
    */
   Node2 lastReturned = null;

   void resetCursorToHead() {
      this.cursor = this.owner != null?this.owner.sentinel.next:null;
      this.lastReturned = null;
   }

   void bindToDeque(NodeDeque deque) {
      this.owner = deque;
      this.resetCursorToHeadAlt();
   }

   void resetCursorToHeadAlt() {
      this.cursor = this.owner != null?this.owner.sentinel.next:null;
      this.lastReturned = null;
   }

   @Override
   public Object next() {
      Node2 current = this.cursor;
      // At the sentinel the walk ends: null is returned, cursor becomes null and a following
      // remove throws. Example: nodes A and B give A, then B, then null.
      if(current == this.owner.sentinel) {
         current = null;
         this.cursor = null;
      } else {
         this.cursor = current.next;
      }

      this.lastReturned = current;
      return current;
   }

   @Override
   public boolean hasNext() {
      return this.cursor != this.owner.sentinel && this.cursor != null;
   }

   void resetCursorToHeadChecked() {
      this.cursor = this.owner != null?this.owner.sentinel.next:null;
      this.lastReturned = null;
   }

   public Object nextNode() {
      Node2 current = this.cursor;
      if(current == this.owner.sentinel) {
         current = null;
         this.cursor = null;
      } else {
         this.cursor = current.next;
      }

      this.lastReturned = current;
      return current;
   }

   public void removeCurrentNode() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         // The walk carries on afterwards because cursor already holds the node that followed this
         // one.
         this.lastReturned.unlink();
         this.lastReturned = null;
      }
   }

   public Object nextNodeAlt() {
      Node2 current = this.cursor;
      if(current == this.owner.sentinel) {
         current = null;
         this.cursor = null;
      } else {
         this.cursor = current.next;
      }

      this.lastReturned = current;
      return current;
   }

   DescendingNodeIterator(NodeDeque deque) {
      this.bindToDeque(deque);
   }

   void bindToDequeAlt(NodeDeque deque) {
      this.owner = deque;
      this.resetCursorToHeadAlt();
   }

   public boolean hasMoreNodes() {
      return this.cursor != this.owner.sentinel && this.cursor != null;
   }

   public boolean hasMoreNodesAlt() {
      return this.cursor != this.owner.sentinel && this.cursor != null;
   }

   @Override
   public void remove() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink();
         this.lastReturned = null;
      }
   }

   public void removeCurrentNodeAlt() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlink();
         this.lastReturned = null;
      }
   }
}
