/*
 * Defines a fixed set of world modes, each an integer id paired with a set of RootFinder
 * instances. Static fields build every mode once, and the three IntProvider getters return a value
 * derived from the stored id. The id is kept encoded: the constructor multiplies it by one
 * constant and each getter multiplies by another before returning.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import net.runelite.rs.api.RSModeWhere;

public class WorldModeType implements IntProvider, RSModeWhere {
   static final WorldModeType MODE_SIX;
   /**
    * Static initializers run in text order, so this and MODE_ONE are built before the static block
    * that creates the rest.
    */
   static final WorldModeType MODE_DEFAULT = new WorldModeType("", 0, new RootFinder[]{RootFinder.primaryInstance, RootFinder.tertiaryInstance});
   static final WorldModeType MODE_TWO;
   static final WorldModeType MODE_THREE;
   static final WorldModeType MODE_FOUR;
   static final WorldModeType MODE_NINE;
   static final WorldModeType MODE_TEN;
   static final WorldModeType MODE_EIGHT;
   static final int SLOT_LIMIT = 14;
   static final WorldModeType MODE_ELEVEN;
   static final WorldModeType MODE_FIVE;
   static final WorldModeType MODE_TWELVE;
   static final WorldModeType MODE_THIRTEEN;
   final int modeId;
   static final WorldModeType MODE_ONE = new WorldModeType("", 1, new RootFinder[]{RootFinder.secondaryInstance, RootFinder.primaryInstance, RootFinder.tertiaryInstance});
   public static final int FLAG_LIMIT = 38;
   /**
    * Field initializers run before the constructor body, so the set already exists when the
    * three-argument constructor fills it; being a HashSet, a finder listed twice is kept once.
    */
   final Set modeFlags = new HashSet();

   static {
      MODE_TWO = new WorldModeType("", 2, new RootFinder[]{RootFinder.secondaryInstance, RootFinder.quaternaryInstance, RootFinder.primaryInstance});
      MODE_THREE = new WorldModeType("", 3, new RootFinder[]{RootFinder.secondaryInstance});
      // Built with the two-argument constructor, so this mode's set stays empty.
      MODE_FOUR = new WorldModeType("", 4);
      MODE_FIVE = new WorldModeType("", 5, new RootFinder[]{RootFinder.secondaryInstance, RootFinder.primaryInstance});
      MODE_SIX = new WorldModeType("", 6, new RootFinder[]{RootFinder.primaryInstance});
      MODE_EIGHT = new WorldModeType("", 8, new RootFinder[]{RootFinder.secondaryInstance, RootFinder.primaryInstance});
      MODE_NINE = new WorldModeType("", 9, new RootFinder[]{RootFinder.secondaryInstance, RootFinder.quaternaryInstance});
      MODE_TEN = new WorldModeType("", 10, new RootFinder[]{RootFinder.secondaryInstance});
      MODE_ELEVEN = new WorldModeType("", 11, new RootFinder[]{RootFinder.secondaryInstance});
      MODE_TWELVE = new WorldModeType("", 12, new RootFinder[]{RootFinder.secondaryInstance, RootFinder.primaryInstance});
      MODE_THIRTEEN = new WorldModeType("", 13, new RootFinder[]{RootFinder.secondaryInstance});
   }

   @Override
   public int getSecondValue(byte flag) {
      try {
         return 1237413733 * this.modeId;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ps.ab(" + ')');
      }
   }

   WorldModeType(String name, int id) {
      this.modeId = 362359405 * id;
   }

   @Override
   public int getThirdValue() {
      return 1237413733 * this.modeId;
   }

   @Override
   public int getFirstValue() {
      return 1237413733 * this.modeId;
   }

   WorldModeType(String name, int id, RootFinder[] finders) {
      this.modeId = 362359405 * id;
      RootFinder[] finderArray = finders;

      // Copies each finder into modeFlags; a null array would throw before any add.
      for(int index = 0; index < finderArray.length; ++index) {
         RootFinder finder = finderArray[index];
         this.modeFlags.add(finder);
      }

   }
}
