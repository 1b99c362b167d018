/*
 * A size-bounded cache keyed by long, where hashTable finds nodes by key and queue orders them
 * from least to most recently used. remainingCapacity tracks the unused size budget. Each put
 * first drops any old entry for the key, then charges the new size and evicts from the queue head
 * until the budget is non-negative, passing evicted values to evictionListener. The new entry is
 * stored as a strong EntryNode at the tail with age 0. A hit moves the entry to the tail, turning
 * a soft node back into a strong one. Aging passes demote long-idle strong nodes to SoftCacheNode
 * in place and drop soft nodes whose value is gone.
 */
package unnamed;

import net.runelite.rs.api.RSDemotingHashTable;

public final class DemotingCache implements RSDemotingHashTable {
   ObjectListener evictionListener;
   /**
    * Goes below zero only inside a put, between charging the new size and finishing eviction; it
    * is reset to capacity by every clear method.
    */
   int remainingCapacity;
   int capacity;
   NodeQueue queue = new NodeQueue();
   /**
    * Sized by the constructor to a power of two; the cache resets it on clear but never replaces
    * it.
    */
   NodeHashTable hashTable;

   /**
    * Empties both structures and restores the full budget without notifying evictionListener.
    */
   public void clearEntries() {
      this.queue.clear();
      this.hashTable.resetAll();
      this.remainingCapacity = this.capacity;
   }

   public void putEntry(Object value, long key, int size) {
      // A single entry larger than the whole capacity can never fit, so it is rejected before
      // anything is evicted.
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         // Dropping the old entry for the same key first returns its size to the budget, so
         // replacing a value is not charged twice.
         this.removeByKey(key);

         Object node;
         // Example: capacity 10, remaining 3, put size 5 gives -2; evicting a head node of size 4
         // brings it to 2 and the loop stops.
         for(this.remainingCapacity -= size; this.remainingCapacity < 0; ) {
            node = (CacheNode)this.queue.pollFirst();
            // The queue has emptied while the budget is still negative, so the call fails with a
            // RuntimeException.
            if(node == null) {
               throw new RuntimeException("");
            }

            if(!((CacheNode)node).isSoft()) {
            }

            this.unlinkEntry((CacheNode)node);
            if(this.evictionListener != null) {
               this.evictionListener.onRemove(((CacheNode)node).get());
            }
         }

         node = new EntryNode(value, size);
         this.hashTable.insert((CacheNode)node, key);
         this.queue.append((CacheNode)node);
         ((CacheNode)node).age = 0L;
      }
   }

   public Object getEntry(long key) {
      CacheNode node = (CacheNode)this.hashTable.findNode(key);
      if(node == null) {
         return null;
      } else {
         Object value = node.get();
         // A null value means the stored referent is gone, so the node is detached, its size is
         // refunded and the lookup reports a miss.
         if(value == null) {
            node.unlink();
            node.unlinkSecondary();
            this.remainingCapacity += node.size;
            return null;
         } else {
            // A surviving soft entry is replaced by a new strong node under the same key and size
            // at the tail, so it is protected from the next demotion.
            if(node.isSoft()) {
               CacheNode strongNode = new EntryNode(value, node.size);
               this.hashTable.insert(strongNode, node.key);
               this.queue.append(strongNode);
               strongNode.age = 0L;
               node.unlink();
               node.unlinkSecondary();
            } else {
               // A strong hit is re-appended at the tail and its idle age reset to 0.
               this.queue.append(node);
               node.age = 0L;
            }

            return value;
         }
      }
   }

   /**
    * A missing key gives a null node, which unlinkEntry ignores, so removing an absent key does
    * nothing.
    */
   void removeByKey(long key) {
      CacheNode node = (CacheNode)this.hashTable.findNode(key);
      this.unlinkEntry(node);
   }

   void unlinkEntry(CacheNode node) {
      if(node != null) {
         node.unlink();
         node.unlinkSecondary();
         this.remainingCapacity += node.size;
      }

   }

   public void putDefault(Object value, long key) {
      this.putSized(value, key, 1);
   }

   public void putSized(Object value, long key, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         this.removeByKey(key);

         Object node;
         for(this.remainingCapacity -= size; this.remainingCapacity < 0; ) {
            node = (CacheNode)this.queue.pollFirst();
            if(node == null) {
               throw new RuntimeException("");
            }

            if(!((CacheNode)node).isSoft()) {
            }

            this.unlinkEntry((CacheNode)node);
            if(this.evictionListener != null) {
               this.evictionListener.onRemove(((CacheNode)node).get());
            }
         }

         node = new EntryNode(value, size);
         this.hashTable.insert((CacheNode)node, key);
         this.queue.append((CacheNode)node);
         ((CacheNode)node).age = 0L;
      }
   }

   // Entries left untouched for more than maxAge passes are demoted to soft references.
   public void evictExpired(int maxAge) {
      // A strong node's age rises by one per pass and resets only on a hit; with maxAge 5 it is
      // demoted on the sixth untouched pass (age 6 > 5). The soft replacement is inserted just
      // before the old node and keeps its size, so queue position and remainingCapacity are
      // unchanged.
      for(CacheNode node = (CacheNode)this.queue.getHead(); node != null; node = (CacheNode)this.queue.nextCursor()) {
         if(node.isSoft()) {
            if(node.get() == null) {
               node.unlink();
               node.unlinkSecondary();
               this.remainingCapacity += node.size;
            }
         } else if(++node.age > (long)maxAge) {
            SoftCacheNode softNode = new SoftCacheNode(node.get(), node.size);
            this.hashTable.insert(softNode, node.key);
            NodeQueue.insertBefore(softNode, node);
            node.unlink();
            node.unlinkSecondary();
         }
      }

   }

   /**
    * Uses the capacity as the bucket limit as well.
    */
   public DemotingCache(int capacity) {
      this(capacity, capacity);
   }

   public void putChecked(Object value, long key, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         this.removeByKey(key);

         Object node;
         for(this.remainingCapacity -= size; this.remainingCapacity < 0; ) {
            node = (CacheNode)this.queue.pollFirst();
            if(node == null) {
               throw new RuntimeException("");
            }

            if(!((CacheNode)node).isSoft()) {
            }

            this.unlinkEntry((CacheNode)node);
            if(this.evictionListener != null) {
               this.evictionListener.onRemove(((CacheNode)node).get());
            }
         }

         node = new EntryNode(value, size);
         this.hashTable.insert((CacheNode)node, key);
         this.queue.append((CacheNode)node);
         ((CacheNode)node).age = 0L;
      }
   }

   public void clearAll() {
      this.queue.clear();
      this.hashTable.resetAll();
      this.remainingCapacity = this.capacity;
   }

   void releaseEntry(CacheNode node) {
      if(node != null) {
         node.unlink();
         node.unlinkSecondary();
         this.remainingCapacity += node.size;
      }

   }

   void discardEntry(CacheNode node) {
      if(node != null) {
         node.unlink();
         node.unlinkSecondary();
         this.remainingCapacity += node.size;
      }

   }

   /**
    * bucketCount doubles from 1 while its double is still below capacity and it is below
    * bucketLimit. For capacity 100 and limit 100 it reaches 64; with limit 16 it stops at 16;
    * capacity 1 keeps a single bucket.
    */
   public DemotingCache(int capacity, int bucketLimit) {
      this.capacity = capacity;
      this.remainingCapacity = capacity;

      int bucketCount;
      for(bucketCount = 1; bucketCount + bucketCount < capacity && bucketCount < bucketLimit; bucketCount += bucketCount) {
         ;
      }

      this.hashTable = new NodeHashTable(bucketCount);
   }

   /**
    * Stores the value with a size of 1, so capacity then counts entries.
    */
   public void addDefault(Object value, long key) {
      this.putSized(value, key, 1);
   }

   public void addWithDefault(Object value, long key) {
      this.putSized(value, key, 1);
   }

   void freeEntry(CacheNode node) {
      if(node != null) {
         node.unlink();
         node.unlinkSecondary();
         this.remainingCapacity += node.size;
      }

   }

   public void ageEntries(int maxAge) {
      for(CacheNode node = (CacheNode)this.queue.getHead(); node != null; node = (CacheNode)this.queue.nextCursor()) {
         if(node.isSoft()) {
            if(node.get() == null) {
               node.unlink();
               node.unlinkSecondary();
               this.remainingCapacity += node.size;
            }
         } else if(++node.age > (long)maxAge) {
            SoftCacheNode softNode = new SoftCacheNode(node.get(), node.size);
            this.hashTable.insert(softNode, node.key);
            NodeQueue.insertBefore(softNode, node);
            node.unlink();
            node.unlinkSecondary();
         }
      }

   }

   public void ageEntriesCopy(int maxAge) {
      for(CacheNode node = (CacheNode)this.queue.getHead(); node != null; node = (CacheNode)this.queue.nextCursor()) {
         if(node.isSoft()) {
            if(node.get() == null) {
               node.unlink();
               node.unlinkSecondary();
               this.remainingCapacity += node.size;
            }
         } else if(++node.age > (long)maxAge) {
            SoftCacheNode softNode = new SoftCacheNode(node.get(), node.size);
            this.hashTable.insert(softNode, node.key);
            NodeQueue.insertBefore(softNode, node);
            node.unlink();
            node.unlinkSecondary();
         }
      }

   }

   public void reset() {
      this.queue.clear();
      this.hashTable.resetAll();
      this.remainingCapacity = this.capacity;
   }

   /**
    * The argument is ignored; this is a plain full reset.
    */
   void reset(short guard) {
      this.reset();
   }

   public void flush() {
      this.queue.clear();
      this.hashTable.resetAll();
      this.remainingCapacity = this.capacity;
   }

   void removeEntry(long key) {
      CacheNode node = (CacheNode)this.hashTable.findNode(key);
      this.unlinkEntry(node);
   }
}
