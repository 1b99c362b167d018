/*
 * Keeps a bounded, ordered list of name-keyed entries plus two hash indexes, one by each entry's
 * current name and one by its previous name. Insertions refuse a name that is already a primary
 * key, create the entry through a subclass factory, append it to the array and then index both
 * names. Removals find the entry's slot by identity, shift later entries left and drop both index
 * keys. Lookups try the current-name index first and then the previous-name index, and skip both
 * when hasName is false. The class also exposes the array through RSUserList accessors and holds
 * two static helpers, one sending a name packet and one placing an object model on a player.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUser;
import net.runelite.rs.api.RSUserList;
import net.runelite.rs.api.RSUsername;

/**
 * Subclasses supply the array and node instances; the array, the count, both indexes and the
 * comparator all live here and change only through the methods below.
 */
public abstract class NodeTable implements RSUserList {
   
   /**
    * Slots below the current count hold entries in list order; removals shift entries left but
    * never clear the freed last slot, so only indexes below the count may be read.
    */
   FriendSortable[] nodes;
   /**
    * Every read of the count is size * 997534535 and every change adds or subtracts 637727113 in
    * place, so new code must use these same constants or the count goes wrong.
    */
   int size;
   /**
    * Maps each entry's current name to the entry; insertion throws if the name is already a key
    * here.
    */
   HashMap byPrimaryKey;
   /**
    * Maps a previous name to the one entry holding it; addToIndexes hands the key to the newest
    * holder and clears it on the old one.
    */
   HashMap bySecondaryKey;
   /**
    * Read back only as capacity * -1823289843, in the full checks and getSize; both constants must
    * stay paired.
    */
   final int capacity;
   /**
    * Null means entries sort by their natural order; see setComparator for how comparators are
    * combined.
    */
   Comparator comparator;
   static final int defaultCapacity = 54;
   
   /**
    * The array gets exactly capacity slots, so appending past that many entries fails; callers
    * check isFull first. The maps start at capacity / 8, e.g. 400 gives 50, and grow as needed.
    */
   NodeTable(final int capacity) {
      this.size = 0;
      this.comparator = null;
      this.capacity = capacity * 1895379141;
      this.nodes = this.createNodeArray(capacity, (byte)(-49));
      this.byPrimaryKey = new HashMap(capacity / 8);
      this.bySecondaryKey = new HashMap(capacity / 8);
   }
   
   abstract FriendSortable[] createNodeArray(final int p0, final byte p1);
   
   abstract FriendSortable newNode();
   
   abstract FriendSortable newNodeAt(final int p0);
   
   /**
    * The compound assignment steps the count up by one first, and the new count minus one is the
    * slot, so with 3 entries the node lands in slot 3 and the count becomes 4. The int argument is
    * ignored.
    */
   final void pushNode(final FriendSortable node, final int n) {
      try {
         this.nodes[(this.size -= 637727113) * 997534535 - 1] = node;
      }
      catch (RuntimeException ex) {
         // Each try block passes the exception and a short tag naming the method to
         // AnimatedGraphicsObject.wrapException and throws what it returns.
         throw AnimatedGraphicsObject.wrapException(ex, "so.bb(" + ')');
      }
   }
   
   /**
    * Steps the count down first, then moves every entry after n one slot left. With count 5 and n
    * = 1 the count becomes 4 and slots 2 to 4 move to 1 to 3; removing the last entry moves
    * nothing. n is not range-checked here.
    */
   final void removeAt(final int n, final int n2) {
      try {
         this.size -= -637727113;
         if (n < this.size * 997534535) {
            // Callers in this class pass positive values, which never reach this throw.
            if (n2 <= -29838194) {
               throw new IllegalStateException();
            }
            System.arraycopy(this.nodes, n + 1, this.nodes, n, this.size * 997534535 - n);
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bl(" + ')');
      }
   }
   
   /**
    * Compares by identity, not equals, and returns the first matching slot or -1. Callers here
    * pass negative bytes, so the guard never throws on a hit.
    */
   final int indexOf(final FriendSortable friendSortable, final byte b) {
      try {
         for (int i = 0; i < this.size * 997534535; ++i) {
            if (friendSortable == this.nodes[i]) {
               if (b >= 0) {
                   throw new IllegalStateException();
               }
               return i;
            }
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bk(" + ')');
      }
      return -1;
   }
   
   /**
    * Sorts only the live prefix. With no comparator the entries must be Comparable, or Arrays.sort
    * throws ClassCastException.
    */
   public final void sortNodes(final byte b) {
      try {
         if (null == this.comparator) {
            if (b != 0) {
                throw new IllegalStateException();
            }
            Arrays.sort(this.nodes, 0, this.size * 997534535);
         }
         else {
            Arrays.sort(this.nodes, 0, this.size * 997534535, this.comparator);
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bn(" + ')');
      }
   }
   
   /**
    * Checks against the count, not the array length, so stale slots past the count are never
    * returned.
    */
   public final FriendSortable getNodeAt(final int n) {
      if (n < 0 || n >= this.size * 997534535) {
         throw new ArrayIndexOutOfBoundsException(n);
      }
      return this.nodes[n];
   }
   
   /**
    * True exactly when the count equals the constructor's capacity; isAtCapacity, isSizeFull and
    * isLimitReached compute the same thing.
    */
   public boolean isFull() {
      return this.size * 997534535 == this.capacity * -1823289843;
   }
   
   /**
    * A name for which hasName is false yields null without touching the index.
    */
   FriendSortable getByKey(final Username username) {
      if (!username.hasName((byte)(-125))) {
         return null;
      }
      return (FriendSortable)this.byPrimaryKey.get(username);
   }
   
   FriendSortable getSecondaryByKey(final Username username) {
      if (!username.hasName((byte)(-19))) {
         return null;
      }
      return (FriendSortable)this.bySecondaryKey.get(username);
   }
   
   /**
    * The current name wins: if entry A's name equals entry B's previous name, A is returned.
    */
   public FriendSortable lookup(final Username username) {
      final FriendSortable friendSortable = this.findInPrimary(username, 396377421);
      if (friendSortable != null) {
         return friendSortable;
      }
      return this.findInSecondary(username, 1911945774);
   }
   
   /**
    * findByName passes 111, which passes the guard on a primary hit.
    */
   public FriendSortable findNode(final Username friendName, byte b) {
      try {
         final FriendSortable primary = this.findInPrimary(friendName, -443786737);
         if (primary != null) {
            if (b <= 2) {
               throw new IllegalStateException();
            }
            return primary;
         }
         else {
            return this.findInSecondary(friendName, -1496671412);
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bp(" + ')');
      }
   }
   
   /**
    * Every caller in this class passes a value below 1046092007, so a name without a value just
    * returns null.
    */
   FriendSortable findInPrimary(final Username key, final int n) {
      try {
         if (!key.hasName((byte)(-48))) {
            if (n >= 1046092007) {
                throw new IllegalStateException();
            }
            return null;
         }
         else {
            return (FriendSortable)this.byPrimaryKey.get(key);
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.br(" + ')');
      }
   }
   
   /**
    * Callers here pass values above -1590920766, so an empty name returns null instead of
    * throwing.
    */
   FriendSortable findInSecondary(final Username key, final int n) {
      try {
         if (!key.hasName((byte)(-113))) {
            if (n <= -1590920766) {
                throw new IllegalStateException();
            }
            return null;
         }
         else {
            return (FriendSortable)this.bySecondaryKey.get(key);
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bf(" + ')');
      }
   }
   
   /**
    * The primary put replaces any entry stored under the same name. The secondary put returns the
    * previous holder of that old name; if it is a different entry, its previousName is cleared and
    * onPrevNameChanged(-1) is called, so each previous name maps to at most one entry.
    */
   final void addToIndexes(final FriendSortable node, final int n) {
      try {
         this.byPrimaryKey.put(node.username, node);
         if (null != node.previousName) {
            if (n >= 1005603306) {
               throw new IllegalStateException();
            }
            final FriendSortable friendSortable = (FriendSortable)this.bySecondaryKey.put(node.previousName, node);
            if (friendSortable != null) {
               if (n >= 1005603306) {
                   throw new IllegalStateException();
               }
               // Re-indexing the same node under the same previous name changes nothing.
               if (node != friendSortable) {
                  if (n >= 1005603306) {
                      throw new IllegalStateException();
                  }
                  friendSortable.previousName = null;
                  friendSortable.onPrevNameChanged(-1);
               }
            }
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.by(" + ')');
      }
   }
   
   /**
    * Every caller passes -2110741389, the only value that removes the previous-name key. With that
    * value a node missing from the primary index throws IllegalStateException, so the node must be
    * indexed before this is called.
    */
   final void unindex(final FriendSortable friendSortable, final int n) {
      try {
         if (this.byPrimaryKey.remove(friendSortable.username) == null) {
            if (n != -2110741389) {
                return;
            }
            throw new IllegalStateException();
         }
         else {
            if (null != friendSortable.previousName) {
               if (n != -2110741389) {
                   return;
               }
               this.bySecondaryKey.remove(friendSortable.previousName);
            }
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bs(" + ')');
      }
   }
   
   /**
    * The remove hook runs first, even when the entry turns out not to be in the array. Callers
    * pass values above 4, so a missing entry returns quietly. The order is locate, shift and then
    * unindex.
    */
   final void removeNode(final FriendSortable friendSortable, final byte b) {
      this.remove(friendSortable);
      try {
         final int index = this.indexOf(friendSortable, (byte)(-111));
         if (index == -1) {
            if (b <= 4) {
               throw new IllegalStateException();
            }
            return;
         }
         else {
            this.removeAt(index, 379285768);
            this.unindex(friendSortable, -2110741389);
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bt(" + ')');
      }
   }
   
   /**
    * Only the current-name index is searched, so passing an entry's previous name removes nothing
    * and returns false.
    */
   public final boolean removeByKey(final Username username, final int n) {
      try {
         final FriendSortable usernameNode = this.findInPrimary(username, -1205720335);
         if (null == usernameNode) {
            if (n >= -1320382059) {
                throw new IllegalStateException();
            }
            return false;
         }
         else {
            this.removeNode(usernameNode, (byte)51);
            return true;
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bq(" + ')');
      }
   }
   
   /**
    * Zero read back through the count product is still zero, so plain assignment works here. The
    * whole array is nulled, including stale tail slots; the comparator is kept.
    */
   public void clear() {
      this.size = 0;
      Arrays.fill(this.nodes, null);
      this.byPrimaryKey.clear();
      this.bySecondaryKey.clear();
   }
   
   /**
    * Never returns an existing entry: it inserts with no previous name, and insertNode throws if
    * the name is already a primary key.
    */
   FriendSortable getOrAddNode(final Username nameKey, final int n) {
      try {
         return this.insertNode(nameKey, null, 272650815);
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bi(" + ')');
      }
   }
   
   /**
    * A negative index goes straight to ArrayIndexOutOfBoundsException; an index at or past the
    * count meets the n2 guard first.
    */
   public final FriendSortable getNodeByIndex(final int n, int n2) {
      try {
         if (n >= 0) {
            if (n < this.size * 997534535) {
               return this.nodes[n];
            }
            if (n2 != -967729882) {
                throw new IllegalStateException();
            }
         }
         throw new ArrayIndexOutOfBoundsException(n);
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.ba(" + ')');
      }
   }
   
   /**
    * The duplicate check comes first and both of its branches throw. The node is appended before
    * it is indexed, so when the array is full pushNode fails and no index is left pointing at a
    * node outside the array.
    */
   FriendSortable insertNode(final Username nameKey, final Username previousName, final int n) {
      try {
         if (this.findInPrimary(nameKey, -654822366) != null) {
            if (n <= -719336088) {
                throw new IllegalStateException();
            }
            throw new IllegalStateException();
         }
         else {
            final FriendSortable node = this.newNodeAt(430184194);
            node.setNames(nameKey, previousName, (byte)12);
            this.pushNode(node, -1605166227);
            this.addToIndexes(node, -306431795);
            // The add hook runs only after the node is stored and indexed; the insertWith variants
            // below skip this call.
            this.add(nameKey, previousName);
            return node;
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.be(" + ')');
      }
   }
   
   /**
    * Same sort as sortNodes without the guard argument; sortByComparator and sortAll are
    * identical.
    */
   public final void sortNatural() {
      if (null == this.comparator) {
         Arrays.sort(this.nodes, 0, this.size * 997534535);
      }
      else {
         Arrays.sort(this.nodes, 0, this.size * 997534535, this.comparator);
      }
   }
   
   public final void sortByComparator() {
      if (null == this.comparator) {
         Arrays.sort(this.nodes, 0, this.size * 997534535);
      }
      else {
         Arrays.sort(this.nodes, 0, this.size * 997534535, this.comparator);
      }
   }
   
   public boolean isAtCapacity() {
      return this.size * 997534535 == this.capacity * -1823289843;
   }
   
   public boolean isSizeFull() {
      return this.size * 997534535 == this.capacity * -1823289843;
   }
   
   public boolean isLimitReached() {
      return this.size * 997534535 == this.capacity * -1823289843;
   }
   
   /**
    * True if the name is either a current or a previous name of some entry; false for a name
    * without a value.
    */
   public boolean containsNode(final Username username) {
      if (!username.hasName((byte)(-46))) {
         return false;
      }
      if (this.byPrimaryKey.containsKey(username)) {
         return true;
      }
      return this.bySecondaryKey.containsKey(username);
   }
   
   public boolean containsKeyOf(final Username key) {
      if (!key.hasName((byte)(-43))) {
         return false;
      }
      if (this.byPrimaryKey.containsKey(key)) {
         return true;
      }
      return this.bySecondaryKey.containsKey(key);
   }
   
   public FriendSortable lookupNode(final Username username) {
      final FriendSortable friendSortable = this.findInPrimary(username, -234304902);
      if (friendSortable != null) {
         return friendSortable;
      }
      return this.findInSecondary(username, -110068200);
   }
   
   /**
    * Same as getOrAddNode, and so are addNodeForKey and addNodeFor: insertion only, throwing on a
    * duplicate name.
    */
   FriendSortable addNodeByKey(final Username nameKey) {
      return this.insertNode(nameKey, null, -334716217);
   }
   
   /**
    * Same full reset as clear; removeAll and clearAllNodes do the same.
    */
   public void reset() {
      this.size = 0;
      Arrays.fill(this.nodes, null);
      this.byPrimaryKey.clear();
      this.bySecondaryKey.clear();
   }
   
   public void removeAll() {
      this.size = 0;
      Arrays.fill(this.nodes, null);
      this.byPrimaryKey.clear();
      this.bySecondaryKey.clear();
   }
   
   public void clearAllNodes(final int n) {
      try {
         this.size = 0;
         Arrays.fill(this.nodes, null);
         this.byPrimaryKey.clear();
         this.bySecondaryKey.clear();
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bh(" + ')');
      }
   }
   
   /**
    * Drops the whole comparator chain, so the next setComparator installs its argument directly
    * and sorting falls back to natural order until then.
    */
   public final void removeComparator(final int n) {
      try {
         this.comparator = null;
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.cx(" + ')');
      }
   }
   
   FriendSortable getFromPrimary(final Username username) {
      if (!username.hasName((byte)(-18))) {
         return null;
      }
      return (FriendSortable)this.byPrimaryKey.get(username);
   }
   
   FriendSortable getSecondary(final Username username) {
      if (!username.hasName((byte)(-106))) {
         return null;
      }
      return (FriendSortable)this.bySecondaryKey.get(username);
   }
   
   /**
    * Like removeByKey without the guard: current name only, false when absent.
    */
   public final boolean removeKey(final Username username) {
      final FriendSortable usernameNode = this.findInPrimary(username, -50304295);
      if (null == usernameNode) {
         return false;
      }
      this.removeNode(usernameNode, (byte)15);
      return true;
   }
   
   public final boolean removeNodeKey(final Username username) {
      final FriendSortable usernameNode = this.findInPrimary(username, -2035665082);
      if (null == usernameNode) {
         return false;
      }
      this.removeNode(usernameNode, (byte)5);
      return true;
   }
   
   /**
    * Unlike removeNode, the remove hook is not called; a node not in the array is ignored.
    */
   final void removeNodeEntry(final FriendSortable friendSortable) {
      final int index = this.indexOf(friendSortable, (byte)(-94));
      if (index == -1) {
         return;
      }
      this.removeAt(index, 1839093123);
      this.unindex(friendSortable, -2110741389);
   }
   
   /**
    * Returns the number of entries, not the capacity; occupied and usedCount do the same.
    */
   public int capacityUsed() {
      return this.size * 997534535;
   }
   
   /**
    * Like addToIndexes, but a displaced holder of the previous name loses it without
    * onPrevNameChanged being called; registerNode and registerNodeAlt do the same.
    */
   final void indexNodeKeys(final FriendSortable friendSortable) {
      this.byPrimaryKey.put(friendSortable.username, friendSortable);
      if (null != friendSortable.previousName) {
         final FriendSortable friendSortable2 = (FriendSortable)this.bySecondaryKey.put(friendSortable.previousName, friendSortable);
         if (friendSortable2 != null && friendSortable != friendSortable2) {
            friendSortable2.previousName = null;
         }
      }
   }
   
   /**
    * Identity scan identical to indexOf without the guard; locateIndex and searchIndex are copies.
    */
   final int findIndex(final FriendSortable friendSortable) {
      for (int i = 0; i < this.size * 997534535; ++i) {
         if (friendSortable == this.nodes[i]) {
            return i;
         }
      }
      return -1;
   }
   
   abstract FriendSortable newEmptyNode();
   
   abstract FriendSortable newDefaultNode();
   
   abstract FriendSortable[] createNodeArrayOf(final int p0);
   
   final int locateIndex(final FriendSortable friendSortable) {
      for (int i = 0; i < this.size * 997534535; ++i) {
         if (friendSortable == this.nodes[i]) {
            return i;
         }
      }
      return -1;
   }
   
   final int searchIndex(final FriendSortable friendSortable) {
      for (int i = 0; i < this.size * 997534535; ++i) {
         if (friendSortable == this.nodes[i]) {
            return i;
         }
      }
      return -1;
   }
   
   abstract FriendSortable[] createNodeArrayFor(final int p0);
   
   /**
    * With no comparator the argument is installed. If the current one is a ChainedComparator the
    * argument is appended to it. Any other comparator stays and the argument is dropped without
    * error.
    */
   public final void setComparator(final Comparator comparator, final int n) {
      try {
         if (this.comparator == null) {
            if (n >= 2072958003) {
                throw new IllegalStateException();
            }
            this.comparator = comparator;
         }
         else if (this.comparator instanceof ChainedComparator) {
            if (n >= 2072958003) {
                throw new IllegalStateException();
            }
            ((ChainedComparator)this.comparator).addComparator(comparator, 334751513);
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.cu(" + ')');
      }
   }
   
   public int occupied() {
      return this.size * 997534535;
   }
   
   // Sends a packet carrying the given name.
   static void sendNameMessage(final String s, final int n) {
      try {
         // The frame is built with the packet writer's cipher, so it has to be finished before
         // addPacket hands it to the same writer.
         final OutgoingPacket frame = LabelComponent.createFrame(PacketType.namePacket, client.packetWriter.cipher, (byte)(-55));
         // A length byte from StringCodec.encodedLength goes ahead of the string itself.
         frame.buffer.writeByte(StringCodec.encodedLength(s, 754539174), (byte)120);
         frame.buffer.writeString(s, 558612937);
         client.packetWriter.addPacket(frame, 2101839320);
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.aj(" + ')');
      }
   }
   
   final void registerNode(final FriendSortable friendSortable) {
      this.byPrimaryKey.put(friendSortable.username, friendSortable);
      if (null != friendSortable.previousName) {
         final FriendSortable friendSortable2 = (FriendSortable)this.bySecondaryKey.put(friendSortable.previousName, friendSortable);
         if (friendSortable2 != null && friendSortable != friendSortable2) {
            friendSortable2.previousName = null;
         }
      }
   }
   
   /**
    * getCount goes through this, so RSUserList callers see the entry count.
    */
   public int occupiedCount(final byte b) {
      try {
         return this.size * 997534535;
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bx(" + ')');
      }
   }
   
   public int usedCount() {
      return this.size * 997534535;
   }
   
   final void registerNodeAlt(final FriendSortable friendSortable) {
      this.byPrimaryKey.put(friendSortable.username, friendSortable);
      if (null != friendSortable.previousName) {
         final FriendSortable friendSortable2 = (FriendSortable)this.bySecondaryKey.put(friendSortable.previousName, friendSortable);
         if (friendSortable2 != null && friendSortable != friendSortable2) {
            friendSortable2.previousName = null;
         }
      }
   }
   
   /**
    * Unindexing before setNames matters: the old keys are looked up from the node's current names,
    * so renaming first would leave the old keys pointing at the node. The array slot does not
    * move.
    */
   final void rebindNode(final FriendSortable friendSortable, final Username nameKey, final Username previousName, final int n) {
      try {
         this.unindex(friendSortable, -2110741389);
         friendSortable.setNames(nameKey, previousName, (byte)58);
         this.addToIndexes(friendSortable, -31725940);
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bw(" + ')');
      }
   }
   
   public final void unsetComparator() {
      this.comparator = null;
   }
   
   /**
    * Same shift as removeAt with no guard; the indexes are not touched, so the caller must also
    * unindex. removeAtSlot, removeAtIndex and removeEntry are copies.
    */
   final void removeAtPosition(final int n) {
      this.size -= -637727113;
      if (n < this.size * 997534535) {
         System.arraycopy(this.nodes, n + 1, this.nodes, n, this.size * 997534535 - n);
      }
   }
   
   /**
    * Same as removeNodeEntry; deleteNode and unlinkNode are copies.
    */
   final void detachNode(final FriendSortable friendSortable) {
      final int index = this.indexOf(friendSortable, (byte)(-113));
      if (index == -1) {
         return;
      }
      this.removeAt(index, 759054813);
      this.unindex(friendSortable, -2110741389);
   }
   
   /**
    * Same rename sequence as rebindNode; replaceNode and reassignNode are copies, and the node
    * must already be indexed.
    */
   final void updateNode(final FriendSortable friendSortable, final Username nameKey, final Username previousName) {
      this.unindex(friendSortable, -2110741389);
      friendSortable.setNames(nameKey, previousName, (byte)26);
      this.addToIndexes(friendSortable, -2026446838);
   }
   
   final void replaceNode(final FriendSortable friendSortable, final Username nameKey, final Username previousName) {
      this.unindex(friendSortable, -2110741389);
      friendSortable.setNames(nameKey, previousName, (byte)42);
      this.addToIndexes(friendSortable, -1152717235);
   }
   
   final void reassignNode(final FriendSortable friendSortable, final Username nameKey, final Username previousName) {
      this.unindex(friendSortable, -2110741389);
      friendSortable.setNames(nameKey, previousName, (byte)126);
      this.addToIndexes(friendSortable, -722410992);
   }
   
   final void deleteNode(final FriendSortable friendSortable) {
      final int index = this.indexOf(friendSortable, (byte)(-125));
      if (index == -1) {
         return;
      }
      this.removeAt(index, 1733157190);
      this.unindex(friendSortable, -2110741389);
   }
   
   FriendSortable addNodeForKey(final Username nameKey) {
      return this.insertNode(nameKey, null, 1516404206);
   }
   
   /**
    * Same answer as containsNode when the guard value is below -153282778.
    */
   public boolean containsKeyChecked(final Username username, final int n) {
      try {
         if (!username.hasName((byte)(-91))) {
            if (n >= -153282778) {
                throw new IllegalStateException();
            }
            return false;
         }
         else if (this.byPrimaryKey.containsKey(username)) {
            if (n >= -153282778) {
                throw new IllegalStateException();
            }
            return true;
         }
         else {
            return this.bySecondaryKey.containsKey(username);
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bu(" + ')');
      }
   }
   
   final void unlinkNode(final FriendSortable friendSortable) {
      final int index = this.indexOf(friendSortable, (byte)(-83));
      if (index == -1) {
         return;
      }
      this.removeAt(index, 956540399);
      this.unindex(friendSortable, -2110741389);
   }
   
   FriendSortable addNodeFor(final Username nameKey) {
      return this.insertNode(nameKey, null, 320753372);
   }
   
   /**
    * Same as insertNode except the add hook is never called; insertWithNames and insertPairNode
    * are copies.
    */
   FriendSortable insertWithName(final Username nameKey, final Username previousName) {
      if (this.findInPrimary(nameKey, -1674878781) != null) {
         throw new IllegalStateException();
      }
      final FriendSortable node = this.newNodeAt(840897055);
      node.setNames(nameKey, previousName, (byte)20);
      this.pushNode(node, 582536010);
      this.addToIndexes(node, 243797594);
      return node;
   }
   
   FriendSortable insertWithNames(final Username nameKey, final Username previousName) {
      if (this.findInPrimary(nameKey, -1595732196) != null) {
         throw new IllegalStateException();
      }
      final FriendSortable node = this.newNodeAt(-578912924);
      node.setNames(nameKey, previousName, (byte)83);
      this.pushNode(node, 1076625937);
      this.addToIndexes(node, -1851356922);
      return node;
   }
   
   FriendSortable insertPairNode(final Username nameKey, final Username previousName) {
      if (this.findInPrimary(nameKey, -1125832454) != null) {
         throw new IllegalStateException();
      }
      final FriendSortable node = this.newNodeAt(1164148136);
      node.setNames(nameKey, previousName, (byte)38);
      this.pushNode(node, 1927221070);
      this.addToIndexes(node, -574923570);
      return node;
   }
   
   public final FriendSortable getNodeSafe(final int n) {
      if (n < 0 || n >= this.size * 997534535) {
         throw new ArrayIndexOutOfBoundsException(n);
      }
      return this.nodes[n];
   }
   
   /**
    * When the table is full, any argument other than 251 throws instead of returning true.
    */
   public boolean isFullShort(final short n) {
      try {
         final int n2;
         if (this.size * 997534535 == this.capacity * -1823289843) {
             if (n != 251) {
                 throw new IllegalStateException();
             }
             n2 = 1;
         }
         else {
             n2 = 0;
         }
         return n2 != 0;
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.bv(" + ')');
      }
   }
   
   final void removeAtSlot(final int n) {
      this.size -= -637727113;
      if (n < this.size * 997534535) {
         System.arraycopy(this.nodes, n + 1, this.nodes, n, this.size * 997534535 - n);
      }
   }
   
   final void removeAtIndex(final int n) {
      this.size -= -637727113;
      if (n < this.size * 997534535) {
         System.arraycopy(this.nodes, n + 1, this.nodes, n, this.size * 997534535 - n);
      }
   }
   
   final void removeEntry(final int n) {
      this.size -= -637727113;
      if (n < this.size * 997534535) {
         System.arraycopy(this.nodes, n + 1, this.nodes, n, this.size * 997534535 - n);
      }
   }
   
   public final void resetComparator() {
      this.comparator = null;
   }
   
   /**
    * Same rules as setComparator: install when none is set, append to a ChainedComparator,
    * otherwise ignore.
    */
   public final void applyComparator(final Comparator comparator) {
      if (this.comparator == null) {
         this.comparator = comparator;
      }
      else if (this.comparator instanceof ChainedComparator) {
         ((ChainedComparator)this.comparator).addComparator(comparator, 1434320896);
      }
   }
   
   public final void sortAll() {
      if (null == this.comparator) {
         Arrays.sort(this.nodes, 0, this.size * 997534535);
      }
      else {
         Arrays.sort(this.nodes, 0, this.size * 997534535, this.comparator);
      }
   }
   
   abstract FriendSortable[] createNodeArrayFrom(final int p0);
   
   /**
    * Empty here; add forwards to it, so inserting has no extra effect unless a subclass overrides
    * it.
    */
   public void rl$add(final RSUsername rsUsername, final RSUsername rsUsername2) {
   }
   
   /**
    * Empty here; removeNode reaches it through remove.
    */
   public void rl$remove(final RSUser rsUser) {
   }
   
   public void add(final RSUsername rsUsername, final RSUsername rsUsername2) {
      this.rl$add(rsUsername, rsUsername2);
   }
   
   public void remove(final RSUser rsUser) {
      this.rl$remove(rsUser);
   }
   
   /**
    * Copies only the first getCount() entries, so the result has exactly the entry count and none
    * of the stale tail slots.
    */
   public Nameable[] getMembers() {
      return Arrays.<Nameable>copyOf(this.getNameables(), this.getCount());
   }
   
   /**
    * Returns the capacity, not the number of entries; getCount gives the entry count.
    */
   public int getSize() {
      return this.capacity * -1823289843;
   }
   
   /**
    * Returns the backing array itself, including slots past the count.
    */
   public Nameable[] getNameables() {
      return this.nodes;
   }
   
   public int getCount() {
      return this.occupiedCount((byte)(-10));
   }
   
   public Nameable findByName(final RSUsername rsUsername) {
      // The argument is cast to Username, so any other RSUsername implementation throws
      // ClassCastException.
      return this.findNode((Username)rsUsername, (byte)111);
   }
   
   @Override
   public Nameable findByName(final String s) {
      // Builds a Username from the string with the client's login type, then searches by current
      // and then previous name.
      return this.findByName(((RSClient)client.clientInstance).createName(s, ((RSClient)client.clientInstance).getLoginType()));
   }
   
   // Attaches an object's model to the player for the given cycle range and records its tile bounds.
   static void placeSceneObject(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8, final int n9, int n10, int n11, int n12, int n13, final Player player, final int n14) {
      try {
         final ObjectDefinition objectDefinition = WorldListLoader.loadObjectDefinition(n7, 1642609067);
         int width;
         int length;
         // Orientations 1 and 3 swap the footprint: an object 2 wide and 3 long becomes 3 wide and
         // 2 long.
         if (1 != n5 && 3 != n5) {
            width = objectDefinition.sizeX * -1605216273;
            length = objectDefinition.sizeY * 1669790819;
         }
         else {
            width = objectDefinition.sizeY * 1669790819;
            length = objectDefinition.sizeX * -1605216273;
         }
         // Corner tiles: half the size rounded down and rounded up. With n2 = 10 and width 3, the
         // corners are tiles 11 and 12; with width 1 they are 10 and 11.
         final int n15 = (width >> 1) + n2;
         final int n16 = n2 + (width + 1 >> 1);
         final int n17 = (length >> 1) + n3;
         final int n18 = n3 + (length + 1 >> 1);
         final int[][] heights = Game.scene.tileHeights[n];
         // Average height of the four corner tiles
         final int height = heights[n16][n18] + (heights[n15][n18] + (heights[n16][n17] + heights[n15][n17])) >> 2;
         // The centre in fine units is the tile times 128 plus half the size times 128: n2 = 10
         // and width 2 give 1280 + 128 = 1408.
         final Model2 model = objectDefinition.getModel(n4, n5, heights, (width << 6) + (n2 << 7), height, (n3 << 7) + (length << 6), 1889550891);
         if (null != model) {
             if (n14 <= 1560269571) {
                 throw new IllegalStateException();
             }
             TaskHandler.upsertSceneObject(Game.scene, n, n2, n3, n6, -1, 0, 0, 31, n8 + 1, n9 + 1, (byte)31);
            // Start and end cycles are measured from client.cycle, so n8 and n9 are offsets from
            // now.
            player.objectStartCycle = (n8 + 1216057659 * client.cycle) * 1082082265;
            player.objectEndCycle = (n9 + 1216057659 * client.cycle) * 813711973;
            player.objectModel = model;
            player.objectX = width * 1009932352 + n2 * 2019864704;
            player.objectY = length * -1146088128 + n3 * 2002791040;
            player.objectHeight = height * 1908656195;
            // Ordering each pair puts the smaller bound first: n10 = 5 and n12 = 2 become 2 and 5
            // before n2 is added.
            if (n10 > n12) {
               final int n19 = n10;
               n10 = n12;
               n12 = n19;
            }
            if (n11 > n13) {
                if (n14 <= 1560269571) {
                    throw new IllegalStateException();
                }
                final int n20 = n11;
               n11 = n13;
               n13 = n20;
            }
            // The stored bounds are the ordered offsets shifted by the object's tile, n2 for x and
            // n3 for y.
            player.objectMinX = (n10 + n2) * -1505823407;
            player.objectMaxX = (n2 + n12) * -1409620953;
            player.objectMinY = 1278998961 * (n11 + n3);
            player.objectMaxY = (n3 + n13) * 1713483951;
         }
      }
      catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "so.ko(" + ')');
      }
   }
}
