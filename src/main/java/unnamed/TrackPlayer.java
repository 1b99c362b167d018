/*
 * Interface requiring start() and seek(int position); each implementation defines both.
 */
package unnamed;

public interface TrackPlayer {
   void start();

   void seek(int position);
}
