/*
 * Keeps a Frame with a four-float coords array, and walks a scene's player list, handing each id
 * except the client's two own indices to KitDefinition.processEntry.
 */
package unnamed;

public class EntryList {

   public static final int MAX_ENTRIES = 5;
   static final int SCALE_BITS = 1076101408;
   final Frame frame;
   public float[] coords;
   public static int counter;
   static final int FLAG_A = 21;
   static final int FLAG_B = 1;
   public static final int FLAG_C = 20;
   public UrlRequest shape;

   EntryList(Frame frame) {
      this.frame = frame;
      // coords starts as four zeroed floats.
      this.coords = new float[4];
   }

   // Processes every id of the scene except the client's local and target ids.
   static void processEntries(Scene scene, int guard) {
      try {
         // count bounds the loop, so localIndices must hold at least count ids. Otherwise the
         // index error is rethrown through wrapException.
         int count = 63121795 * scene.playerList.getCount;
         int[] ids = scene.playerList.localIndices;

         for(int i = 0; i < count; ++i) {
            if(-1939635249 * client.localIndex != ids[i]) {
               // The id equal to client.localPlayerIndex is skipped. Only a guard other than
               // 601510149 throws there.
               if(ids[i] == -337361593 * client.localPlayerIndex) {
                  if(guard != 601510149) {
                     throw new IllegalStateException();
                  }
               } else {
                  KitDefinition.processEntry(scene, ids[i], true, (short)-3156);
               }
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "iq.jw(" + ')');
      }
   }
}
