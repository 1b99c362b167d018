/*
 * Defines six fixed step values that report a stored integer through the IntProvider getters. It
 * also holds static helpers: one rebuilds the selection action list, one lets the client callbacks
 * decide whether an actor is drawn, and one steps a shared cursor over cache entries. Each
 * values-style method returns a fresh array in the same fixed order.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSClient;

public class StepType implements IntProvider {
    final int index;
    final int value;

    /**
     * Both arguments are kept multiplied by constants, and the getters multiply value by a second
     * constant rather than returning it as stored.
     */
    StepType(int index, int value) {
        this.index = index * 1307795759;
        this.value = -1475136221 * value;
    }

    /**
     * All three getters compute the same product, so they agree for any instance.
     */
    @Override
    public int getFirstValue() {
        return this.value * -1905876341;
    }

    @Override
    public int getSecondValue(byte guard) {
        try {
            return this.value * -1905876341;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("do.ab(").append(')').toString());
        }
    }

    @Override
    public int getThirdValue() {
        return this.value * -1905876341;
    }

    /**
     * This always resets the camera bounds and empties the pending queue and action list first.
     * With no active entries it only clears world map labels; otherwise it queues a fade, a footer
     * panel and a clear request built from a registry copy.
     */
    public static void refreshPanels(int sizeX, int sizeY, byte guard) {
        try {
            UserComparator.setCameraBounds(sizeX, sizeY, 0, 0, (byte) 10);
            SelectionManager.pendingQueue.clear();
            SelectionManager.actions.clear();
            if (!SelectionManager.activeEntries.isEmpty()) {
                // When active entries are present, any guard other than 3 throws, and the catch
                // below passes that exception to wrapException as well.
                if (guard != 3) {
                    throw new IllegalStateException();
                }

                if (sizeX == 0) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }

                    // A zero-by-zero size takes the same label-clearing path as having no active
                    // entries, and nothing is queued.
                    if (sizeY == 0) {
                        MapLabelSize.clearWorldMapLabels(-1250905340);
                        return;
                    }

                    if (guard != 3) {
                        return;
                    }
                }

                SelectionManager.actions.add(new DelayFadeTask(null, -95479787 * SelectionManager.baseY));
                SelectionManager.actions.add(new FooterPanel(null, 0, false, SelectionManager.spacingB * 56397263));
                ArrayList entries = ParamMap.copyRegistry(-468892939);
                SelectionManager.actions.add(new ClearRequestTask(null, entries));
            } else {
                MapLabelSize.clearWorldMapLabels(-1250905340);
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("do.au(").append(')').toString());
        }
    }

    static final void drawActorCallback(Scene spriteClipping, Actor actor, int x, int y, int width, int height, int depth, int guard) {
        // Drawing goes ahead only when the client callbacks accept this actor.
        if (((RSClient) client.clientInstance).getCallbacks().draw(actor, true)) {
            AnimationController.copy$drawActor2d(spriteClipping, actor, x, y, width, height, depth, -338953861);
        }
    }

    /**
     * This returns null once the decoded position reaches the decoded count, so callers can loop
     * until null. A wrong guard while entries remain throws.
     */
    static CacheFile pollNext(int guard) {
        try {
            if (CacheFile.position * -1123189597 < -1514045383 * CacheFile.count) {
                if (guard != 308589284) {
                    throw new IllegalStateException();
                } else {
                    // advances the shared cursor and returns the entry it stepped over
                    return LocationSpawner.entries[(CacheFile.position += 1869813515) * -1123189597 - 1];
                }
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("do.ac(").append(')').toString());
        }
    }

    /**
     * ZERO carries value -1, while ONE through FIVE carry their index plus one. NONE and
     * LEGACY_3181 are aliases of ZERO and FIVE, not separate instances.
     */
    static final StepType ZERO = new StepType(0, -1);
    static final StepType ONE = new StepType(1, 2);
    static final StepType TWO = new StepType(2, 3);
    static final StepType THREE = new StepType(3, 4);
    static final StepType FOUR = new StepType(4, 5);
    static final StepType FIVE = new StepType(5, 6);
    static final StepType NONE = ZERO;
    static final StepType LEGACY_3181 = FIVE;
    static int[] cachedIds;
    static DiskArchive context;
    public static final int LIMIT = 17;

    /**
     * Each call builds a new array, so a caller can reorder or overwrite it without affecting
     * other callers; the other four array methods return the same order.
     */
    static StepType[] listValues() {
        return new StepType[]{FIVE, ONE, ZERO, THREE, FOUR, TWO};
    }

    static StepType[] copyValues() {
        return new StepType[]{FIVE, ONE, ZERO, THREE, FOUR, TWO};
    }

    static StepType[] allValues() {
        return new StepType[]{FIVE, ONE, ZERO, THREE, FOUR, TWO};
    }

    static StepType[] cloneValues() {
        return new StepType[]{FIVE, ONE, ZERO, THREE, FOUR, TWO};
    }

    static StepType[] values() {
        return new StepType[]{FIVE, ONE, ZERO, THREE, FOUR, TWO};
    }

}
