/*
 * Node that holds playback state for a sound or music patch. Each of the three clearing methods
 * nulls the same four references (stream, source, patch, buffer) and leaves the int fields as they
 * are. A static routine appends one sound effect to the client's parallel queue arrays.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchNode;
import net.runelite.rs.api.RSNetFileRequest;

public class ReplayNode extends Node2 implements RSNetFileRequest, RSMusicPatchNode {
    int checksum;
    int sequence;
    AudioPatch stream;
    int volume;
    int frames;
    int delay;
    int pan;
    int loopEnd;
    FileIndex buffer;
    int age;
    MusicPatchNode patch;
    int id;
    int startOffset;
    int endOffset;
    int loopStart;
    RawSound source;
    int pitch;
    int phase;
    int tick;
    int velocity;
    int sampleCount;

    void releaseReferences(byte flushSentinel) {
        try {
            this.stream = null;
            this.source = null;
            this.patch = null;
            this.buffer = null;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "no.ab(" + ')');
        }
    }

    void clearFields() {
        this.stream = null;
        this.source = null;
        this.patch = null;
        this.buffer = null;
    }

    void clearReferences() {
        this.stream = null;
        this.source = null;
        this.patch = null;
        this.buffer = null;
    }

    ReplayNode() {
    }

    /**
     * A nonzero decoded height packs the height into the low bits, tile X shifted left by 16 and
     * tile Y shifted left by 8. A zero height queues location 0 only when anchorToPlayer is set
     * and otherwise queues nothing. The token check throws only on the null and zero-height paths.
     */
    static void enqueueSoundEffect(StackOpHandler handler, int tilePixelX, int tilePixelY, boolean anchorToPlayer, int callerToken) {
        try {
            if (null == handler) {
                if (callerToken != -2125897796) {
                    throw new IllegalStateException();
                }
            } else {
                if (handler.height * 789342773 == 0) {
                    if (callerToken != -2125897796) {
                        throw new IllegalStateException();
                    }
                    if (!anchorToPlayer) {
                        return;
                    }

                    client.soundEffectLocations[client.soundEffectCount * -1200488643] = 0;
                } else {
                    // Subtracting 64 before dividing by 128 maps a pixel to its tile. For example,
                    // 3264 gives 3200/128 = 25 and 6464 gives 50; with height 5 the location is 5
                    // + 1638400 + 12800 = 1651205.
                    int tileIndexX = (tilePixelX - 64) / 128;
                    int tileIndexY = (tilePixelY - 64) / 128;
                    client.soundEffectLocations[client.soundEffectCount * -1200488643] = handler.height * 789342773 + (tileIndexX << 16) + (tileIndexY << 8);
                }

                // Every array is written at the same current count slot, so all entries for one
                // effect share an index; the count is raised only after the six writes.
                client.soundEffectIds[-1200488643 * client.soundEffectCount] = handler.index * 1441315811;
                client.soundEffectLoops[-1200488643 * client.soundEffectCount] = handler.width * -1389220479;
                client.soundEffectDelays[-1200488643 * client.soundEffectCount] = 0;
                client.soundEffects[client.soundEffectCount * -1200488643] = null;
                client.soundEffectParams[-1200488643 * client.soundEffectCount] = handler.offset * 874354341;
                client.soundEffectCount += 413093909;
                // Reports the change once the new slot is complete.
                client.queuedSoundEffectCountChanged(-1);
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "no.iy(" + ')');
        }
    }
}
