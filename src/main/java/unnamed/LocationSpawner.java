/*
 * spawnLocation builds an ActorNode from the given id, quantity, mode, owner and timing, each
 * stored through a constant multiplier. It appends the node to the deque for that level and tile
 * in Game.scene.groundItems, creating the deque on first use, and then asks
 * WorldMapSectionType.pickBestLocation to re-evaluate that tile. readValue returns the next value
 * from ValueHolder.source. Runtime failures are rethrown through
 * AnimatedGraphicsObject.wrapException with a short label.
 */
package unnamed;

public class LocationSpawner {
   static CacheFile[] entries;
   static final int LIMIT_MAX = 1006;
   static final int LIMIT_MIN = 3;
   public static final int MAX_COUNT = 1000000;

   protected static final int readValue(byte guard) {
      try {
         return ValueHolder.source.nextValue(1781336901);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "mi.as(" + ')');
      }
   }

   LocationSpawner() throws Throwable {
      throw new Error();
   }

   static void spawnLocation(int level, int x, int y, int id, int encodedQuantity, int mode, int startDelay, int endDelay, int owner, boolean restricted, int guard) {
      try {
         ActorNode session = new ActorNode();
         session.id = -1764291891 * id;
         int quantity = -1247095533 * encodedQuantity;
         session.quantityChanged(quantity * 2041724187);
         session.quantity = quantity;
         session.setMode(mode, 1419356696);
         // Start and end are stored as delays added to the current client.cycle, not as absolute
         // cycles.
         session.startCycle = -1612546557 * (startDelay + client.cycle * 266320021);
         session.endCycle = 1759277069 * (266320021 * client.cycle + endDelay);
         session.owner = -640791583 * owner;
         session.restricted = restricted;
         if (null == Game.scene.groundItems[level][x][y]) {
            // With a guard of -519685010 or more, a tile without a deque throws instead of
            // creating one.
            if (guard >= -519685010) {
               throw new IllegalStateException();
            }

            Game.scene.groundItems[level][x][y] = new NodeLinkedDeque();
         }

         Game.scene.groundItems[level][x][y].insertAtTail(session);
         WorldMapSectionType.pickBestLocation(Game.scene, level, x, y, -1197188638);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "mi.kq(" + ')');
      }
   }
}
