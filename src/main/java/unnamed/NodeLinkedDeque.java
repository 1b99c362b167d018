/*
 * Keeps Node2 objects in a circular doubly linked list closed by a sentinel, adding at either end
 * or before a given node, removing from either end, clearing, and walking with a shared cursor. A
 * walk starts with a peek at the head or tail, which returns that node and parks cursor on its
 * neighbour; takeNext and takePrev calls then hand out nodes until the sentinel comes back, where
 * they return null and clear cursor. The RSNodeDeque methods at the end map onto these helpers,
 * and many helpers are exact copies of one another.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeDeque;

public class NodeLinkedDeque implements RSNodeDeque {
   /**
    * There is one cursor per deque, so two interleaved walks over the same deque disturb each
    * other; clearing the list sets it to null.
    */
   Node2 cursor;
   /**
    * Created by the constructor; its next is the head and its prev the tail.
    */
   public Node2 sentinel;

   public Node2 takeNextFromCursor() {
      Node2 node = this.cursor;
      // Example: with list A, B and peekHeadCursor having returned A, the following calls return
      // B, then null.
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public void insertAtHead(Node2 node) {
      // A node with a non-null prev is taken as linked somewhere and is unlinked first, so moving
      // a node between lists needs no separate removal.
      if(node.prev != null) {
         node.unlink();
      }

      // Links the node between the sentinel and the old head, making it the new head.
      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public void insertAtTail(Node2 node) {
      if(node.prev != null) {
         node.unlink();
      }

      // Links the node between the old tail and the sentinel, making it the new tail.
      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   public void linkAtHead(Node2 node) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public boolean isEmptyCheck() {
      // True only when the sentinel points to itself, as the constructor sets it up.
      return this.sentinel.next == this.sentinel;
   }

   public NodeLinkedDeque() {
      // an empty list is the sentinel linked to itself
      this.sentinel = new Node2();
      this.sentinel.next = this.sentinel;
      this.sentinel.prev = this.sentinel;
   }

   public Node2 pollTail() {
      // Removes and returns the tail, or null when empty; cursor is left untouched.
      Node2 node = this.sentinel.prev;
      if(node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public Node2 takeNextCursorNode() {
      Node2 node = this.cursor;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public Node2 peekTailCursor() {
      Node2 node = this.sentinel.prev;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         // Starts a backward walk: the tail is returned and cursor moves to the node before it,
         // which takePrevCursorNode hands out next.
         this.cursor = node.prev;
         return node;
      }
   }

   public void unlinkAll() {
      // Detaches the head over and over until only the sentinel remains, then clears cursor; the
      // loop relies on unlink moving sentinel.next on each pass.
      while(true) {
         Node2 node = this.sentinel.next;
         if(node == this.sentinel) {
            this.cursor = null;
            return;
         }

         node.unlink();
      }
   }

   public Node2 takePrevCursorNode() {
      Node2 node = this.cursor;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         // Backward step: returns cursor and moves it to the previous node.
         this.cursor = node.prev;
         return node;
      }
   }

   public boolean isEmpty() {
      return this.sentinel.next == this.sentinel;
   }

   public void clearList() {
      while(true) {
         Node2 node = this.sentinel.next;
         if(node == this.sentinel) {
            this.cursor = null;
            return;
         }

         node.unlink();
      }
   }

   public void resetList() {
      while(true) {
         Node2 node = this.sentinel.next;
         if(node == this.sentinel) {
            this.cursor = null;
            return;
         }

         node.unlink();
      }
   }

   public void linkAtTail(Node2 node) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   public void appendNode(Node2 node) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   public void placeAtTail(Node2 node) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   public void addHeadNode(Node2 node) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public Node2 peekHeadCursor() {
      Node2 node = this.sentinel.next;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         // Starts a forward walk from the head; on an empty list it returns null and clears
         // cursor.
         this.cursor = node.next;
         return node;
      }
   }

   public void prependNode(Node2 node) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public void placeAtHead(Node2 node) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   /**
    * Links node immediately before target; passing the sentinel as target appends at the tail.
    * target must be linked, as its prev is dereferenced.
    */
   public static void insertBefore(Node2 node, Node2 target) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = target.prev;
      node.next = target;
      node.prev.next = node;
      node.next.prev = node;
   }

   public static void linkBefore(Node2 node, Node2 target) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = target.prev;
      node.next = target;
      node.prev.next = node;
      node.next.prev = node;
   }

   public Node2 takeHeadCursorNode() {
      Node2 node = this.sentinel.next;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public Node2 pollTailChecked() {
      Node2 node = this.sentinel.prev;
      if(node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public Node2 pollHead() {
      // Removes and returns the head, or null when empty.
      Node2 node = this.sentinel.next;
      if(node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public Node2 pollTailNode() {
      Node2 node = this.sentinel.prev;
      if(node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public Node2 pollHeadNode() {
      Node2 node = this.sentinel.next;
      if(node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public Node2 takePrevCursorEntry() {
      Node2 node = this.cursor;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.prev;
         return node;
      }
   }

   public Node2 takeHeadCursorEntry() {
      Node2 node = this.sentinel.next;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public Node2 takeTailCursorNode() {
      Node2 node = this.sentinel.prev;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.prev;
         return node;
      }
   }

   public Node2 takeTailCursorEntry() {
      Node2 node = this.sentinel.prev;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.prev;
         return node;
      }
   }

   public static void placeBefore(Node2 node, Node2 target) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = target.prev;
      node.next = target;
      node.prev.next = node;
      node.next.prev = node;
   }

   public Node2 takeNextCursorEntry() {
      Node2 node = this.cursor;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public static void spliceBefore(Node2 node, Node2 target) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = target.prev;
      node.next = target;
      node.prev.next = node;
      node.next.prev = node;
   }

   public Node2 takePrevCursorEntryAlt() {
      Node2 node = this.cursor;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.prev;
         return node;
      }
   }

   public Node2 pollHeadAlt() {
      Node2 node = this.sentinel.next;
      if(node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public boolean hasNoNodes() {
      return this.sentinel.next == this.sentinel;
   }

   public Iterator iterator() {
      // Each call builds a new RuneLiteIterableNodeDeque bound to this deque.
      return new RuneLiteIterableNodeDeque(this);
   }

   public void addLast(Object object) {
      RSNode node = (RSNode)object;
      // Tests getNext rather than prev to decide whether the node is linked, then places it before
      // the sentinel, at the tail.
      if(node.getNext() != null) {
         node.unlink();
      }

      node.setNext(this.getSentinel());
      node.setPrevious(this.getSentinel().getPrevious());
      node.getNext().setPrevious(node);
      node.getPrevious().setNext(node);
   }

   @Override
   public RSNode getSentinel() {
      return this.sentinel;
   }

   public RSNode getCurrent() {
      return this.cursor;
   }

   public void clear() {
      this.unlinkAll();
   }

   @Override
   public void addFirst(RSNode node) {
      // Maps to a tail insert, before the sentinel.
      this.insertAtTail((Node2)node);
   }

   public void addLast(RSNode node) {
      // Maps to a head insert, right after the sentinel.
      this.linkAtHead((Node2)node);
   }

   @Override
   public RSNode removeLast() {
      // Removes from the head.
      return this.pollHeadNode();
   }

   @Override
   public RSNode last() {
      // Returns the head and starts a forward walk.
      return this.peekHeadCursor();
   }

   @Override
   public RSNode previous() {
      // Steps forward from cursor, following next links.
      return this.takeNextCursorNode();
   }
}
