/*
 * Orders GrandExchangeEvent objects by the totalQuantity of their offer, with several entry points
 * casting plain objects and delegating to one comparison. Any RuntimeException is rethrown through
 * AnimatedGraphicsObject.wrapException with a short label. It also holds a static archive
 * reference and a helper that blanks the slots of a cached ConfigEntry.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferTotalQuantityComparator;

final class ItemQuantityComparator implements Comparator, RSGrandExchangeOfferTotalQuantityComparator {
   public static Archive archive;

   int compareOffers(GrandExchangeEvent firstEvent, GrandExchangeEvent secondEvent, byte direction) {
      try {
         int result;
         // Both quantities are multiplied by the same constant before comparing, so the order is
         // that of the wrapped int products, not of the raw values.
         if (firstEvent.offer.totalQuantity * 2118971907 < secondEvent.offer.totalQuantity * 2118971907) {
            result = -1;
         } else if (firstEvent.offer.totalQuantity * 2118971907 == secondEvent.offer.totalQuantity * 2118971907) {
            // Every caller in this class passes 69, 85, 102 or 103, so equal products give 0 here.
            if (direction <= 4) {
               throw new IllegalStateException();
            }

            result = 0;
         } else {
            result = 1;
         }

         return result;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "pq.ab(" + ')');
      }
   }

   public int compareObjects(Object object1, Object object2) {
      return this.compareOffers((GrandExchangeEvent)object1, (GrandExchangeEvent)object2, (byte)103);
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareOffers((GrandExchangeEvent)first, (GrandExchangeEvent)second, (byte)69);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "pq.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object anObject) {
      try {
         // The superclass is Object, so equality is identity.
         return super.equals(anObject);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "pq.equals(" + ')');
      }
   }

   public boolean equalsIdentity(Object other) {
      return super.equals(other);
   }

   public int compareObjectsAlt(Object firstObj, Object secondObj) {
      return this.compareOffers((GrandExchangeEvent)firstObj, (GrandExchangeEvent)secondObj, (byte)102);
   }

   public int compareObjectsChecked(Object obj1, Object obj2) {
      return this.compareOffers((GrandExchangeEvent)obj1, (GrandExchangeEvent)obj2, (byte)85);
   }

   static void resetSlotStates(int id, int mode) {
      try {
         ConfigEntry entry = (ConfigEntry)ConfigEntry.cache.get(id);
         if (entry == null) {
            if (mode >= 1800995813) {
               throw new IllegalStateException();
            }
         } else {
            // Every slot up to ids.length gets id -1 and amount 0; amounts must be at least as
            // long as ids or the indexing fails.
            for (int index = 0; index < entry.ids.length; index++) {
               entry.ids[index] = -1;
               entry.amounts[index] = 0;
            }
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "pq.ax(" + ')');
      }
   }
}
