/*
 * Copies an Npc definition's delay, duration and animation defaults into the Npc's current fields.
 * It also masks a shifted int, and clears two caches: Definition.cache through updateTimers and
 * timerPool through clearTimers.
 */
package unnamed;

public class TimingUtil extends LinkedDualNode {
    static LruCache timerPool = new LruCache(64);
    static final int BUFFER_SIZE = 512;

    // Copies every value of the state's defaults into its current values.
    static void copyTimingState(Npc state, byte guard) {
        // state.definition must be set; otherwise the NullPointerException is rethrown through
        // wrapException with no fields changed.
        try {
            state.currentDelay = 775928711 * state.definition.delay;
            state.currentDuration = state.definition.duration * -1259612817;
            state.turnSeq = -729221269 * state.definition.defTurn;
            state.runSeq = state.definition.defRun * -1838514859;
            state.turnLeftSeq = -1876220501 * state.definition.defTurnLeft;
            state.turnRightSeq = -698163967 * state.definition.defTurnRight;
            state.seqE = state.definition.defIdleD * 295301283;
            state.standSeq = state.definition.defStand * -401708947;
            state.walkSeq = state.definition.defWalk * -1623517113;
            state.turnBackSeq = -1146336327 * state.definition.defTurnBack;
            state.crawlSeq = state.definition.defCrawl * 1542102239;
            state.crawlBackSeq = -2000053531 * state.definition.defCrawlBack;
            state.readySeq = -811558703 * state.definition.defReady;
            state.readyLeftSeq = -581200717 * state.definition.defReadyLeft;
            state.idleSeqB = 449585731 * state.definition.defIdleA;
            state.idleSeqC = state.definition.defIdleB * -929415003;
            state.seqD = 673389877 * state.definition.defIdleC;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "im.lw(" + ')');
        }
    }

    /**
     * Always throws, so only the static members are used.
     */
    TimingUtil() throws Throwable {
        throw new Error();
    }

    public static int computeInterval(int value, int guard) {
        try {
            // The shift binds tighter than the mask, and >>> fills with zeros, so negative inputs
            // are shifted as unsigned before masking.
            return value >>> 4 & BitMasks.MASK_8 * -1356044823;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "im.ay(" + ')');
        }
    }

    public static void updateTimers(int guard) {
        try {
            // guard is unused, and this clears Definition.cache, not timerPool.
            Definition.cache.clear();
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "im.au(" + ')');
        }
    }

    public static void clearTimers() {
        timerPool.clear();
    }

}
