/*
 * Declares one constant: a channel count of two.
 */
package unnamed;

public interface SoundConstants {
    int CHANNEL_COUNT = 2;
}
