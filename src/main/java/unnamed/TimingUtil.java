package unnamed;

public class TimingUtil extends LinkedDualNode {
    /**
     * Only clearTimers touches this pool.
     */
    static LruCache timerPool = new LruCache(64);
    static final int BUFFER_SIZE = 512;

    // Copies every value of the state's defaults into its current values.
    static void copyTimingState(ColorUtil2 state, byte guard) {
        // A null state or null defaults fails on the first assignment and is rethrown through
        // wrapException. Fields assigned before a failure keep their new values.
        try {
            state.currentDelay = 775928711 * state.defaults.delay;
            state.currentDuration = state.defaults.duration * -1259612817;
            state.currentInterval = -729221269 * state.defaults.interval;
            state.currentPeriod = state.defaults.period * -1838514859;
            state.currentStartOffset = -1876220501 * state.defaults.startOffset;
            state.currentEndOffset = -698163967 * state.defaults.endOffset;
            state.currentLength = state.defaults.length * 295301283;
            state.currentCount = state.defaults.count * -401708947;
            state.currentRate = state.defaults.rate * -1623517113;
            state.currentStep = -1146336327 * state.defaults.step;
            state.currentPhase = state.defaults.phase * 1542102239;
            state.currentCycle = -2000053531 * state.defaults.cycle;
            state.currentFrame = -811558703 * state.defaults.frame;
            state.currentTick = -581200717 * state.defaults.tick;
            state.currentPause = 449585731 * state.defaults.pause;
            state.currentLimit = state.defaults.limit * -929415003;
            state.currentSpeed = 673389877 * state.defaults.speed;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "im.lw(" + ')');
        }
    }

    TimingUtil() throws Throwable {
        throw new Error();
    }

    public static int computeInterval(int value, int guard) {
        try {
            // Multiplication binds tighter than &, so this is (value >>> 4) & (MASK_8 * constant).
            // The unsigned shift fills with zeros, and 0x120 shifted gives 0x12 before masking.
            return value >>> 4 & BitMasks2.MASK_8 * -1356044823;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "im.ay(" + ')');
        }
    }

    public static void updateTimers(int guard) {
        try {
            // This clears Definition.cache only. timerPool is left as it is.
            Definition.cache.clear();
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "im.au(" + ')');
        }
    }

    public static void clearTimers() {
        timerPool.clear();
    }

}
