/*
 * Pairs a key with a value and a priority. Ordering uses only the priority, while equality and
 * hashing use only the value, so compareTo returning 0 does not imply equals, and the key is never
 * consulted. compareWith, compareTo and compareWithOther all route to compareInternal.
 */
package unnamed;

public final class SortableEntry implements Comparable {
   long priority;
   long timestamp60;
   Object key;
   Object value;

   public int compareWith(Object other) {
      return this.compareInternal((SortableEntry)other, (byte)86);
   }

   /**
    * Returns -1, 0 or 1 by priority. It throws IllegalStateException when this priority is lower
    * and guard is 1 or less, which the callers' guards of 86, 44 and 127 never are.
    */
   int compareInternal(SortableEntry other, byte guard) {
      try {
         if (this.priority * -4020752064076746135L < -4020752064076746135L * other.priority) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            return -1;
         } else {
            return this.priority * -4020752064076746135L > -4020752064076746135L * other.priority ? 1 : 0;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rc.ab(" + ')');
      }
   }

   /**
    * Hashes only the value, matching equals; a null value raises NullPointerException, which the
    * catch passes to wrapException.
    */
   @Override
   public int hashCode() {
      try {
         return this.value.hashCode();
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rc.hashCode(" + ')');
      }
   }

   SortableEntry(Object key, Object value) {
      this.key = key;
      this.value = value;
   }

   /**
    * Compares values only; any argument that is not a SortableEntry, null included, raises
    * IllegalArgumentException instead of returning false.
    */
   @Override
   public boolean equals(Object other) {
      try {
         if (other instanceof SortableEntry) {
            return this.value.equals(((SortableEntry)other).value);
         } else {
            throw new IllegalArgumentException();
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rc.equals(" + ')');
      }
   }

   public boolean valueEquals(Object other) {
      if (other instanceof SortableEntry) {
         return this.value.equals(((SortableEntry)other).value);
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Hashes the value, not the key, the same as hashCode.
    */
   public int keyHash() {
      return this.value.hashCode();
   }

   public int valueHash() {
      return this.value.hashCode();
   }

   /**
    * Same ordering as compareInternal, without the guard check.
    */
   int compareByPriority(SortableEntry other) {
      if (this.priority * -4020752064076746135L < -4020752064076746135L * other.priority) {
         return -1;
      } else {
         return this.priority * -4020752064076746135L > -4020752064076746135L * other.priority ? 1 : 0;
      }
   }

   @Override
   public int compareTo(Object other) {
      try {
         return this.compareInternal((SortableEntry)other, (byte)44);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rc.compareTo(" + ')');
      }
   }

   public int compareWithOther(Object other) {
      return this.compareInternal((SortableEntry)other, (byte)127);
   }
}
