/*
 * Paces a repeating loop from a ring of the last ten call times. Each pacing call measures how
 * long those ten calls took and derives a per-tick step and a sleep length from it. It then
 * records the current time, sleeps through CacheUtil.waitTicks, and returns how many 256-unit
 * ticks the step fills. difference, scale, interpolate, elapsed and max all write the same samples
 * array, sampleIndex, windowSize, threshold and accumulator. reset, tick and advance zero the
 * ring, after which calls keep their previous step and sleep until the slots refill.
 * readOptionalInteger is a separate static parser over a ByteBuffer.
 */
package unnamed;

import net.runelite.rs.api.RSMilliClock;

public class AdaptiveClock extends ClockBase implements RSMilliClock {

    /**
     * Ring of ten times from the synced clock. The slot at sampleIndex holds the time written ten
     * pacing calls earlier, and a zero marks a slot that has not been refilled since the ring was
     * cleared.
     */
    long[] samples = new long[10];
    /**
     * Amount added to accumulator per tick. It comes from 2560 times maxDelay divided by the span
     * of the last ten calls, so a pace of exactly maxDelay per call gives 256, which is one tick
     * per call.
     */
    int windowSize = 1102648064;
    /**
     * Sleep length handed to CacheUtil.waitTicks at the end of each pacing call. It is capped at
     * maxDelay first and then raised to at least minDelay.
     */
    int threshold = -2111049381;
    /**
     * Time read at the start of the latest pacing call; it is the value stored into the ring slot.
     */
    long lastTime;
    /**
     * Tick carry between calls. Pacing calls add the step until it reaches 256, then keep only the
     * low eight bits, so the remainder counts toward the next call.
     */
    int accumulator = 0;
    /**
     * Ring slot that the next pacing call reads and then overwrites; it advances modulo 10 after
     * each write.
     */
    int sampleIndex;
    public static final String EMPTY = "";

    /**
     * Zeroing every slot sends the next ten pacing calls into the empty-slot branch, which keeps
     * the previous step and sleep instead of measuring a span.
     */
    @Override
    public void reset() {
        for(int i = 0; i < 10; ++i) {
            this.samples[i] = 0L;
        }

    }

    /**
     * Seeds every slot with the construction time, so the first pacing call measures against it
     * instead of taking the empty-slot branch.
     */
    AdaptiveClock() {
        this.lastTime = 5908607542323728901L * (long)AbstractRouteStrategy.currentTimeMillisSynced(-1920466385);

        for(int i = 0; i < 10; ++i) {
            this.samples[i] = -3055554712284321075L * this.lastTime;
        }

    }

    /**
     * Clears the ring like reset. One guard value instead throws IllegalStateException before any
     * slot is cleared, and the exception is rethrown through AnimatedGraphicsObject.wrapException.
     */
    @Override
    public void advance(int guard) {
        try {
            for(int i = 0; i < 10; ++i) {
                if(guard == -1758083042) {
                    throw new IllegalStateException();
                }

                this.samples[i] = 0L;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "io.ab(" + ')');
        }
    }

    /**
     * One pacing step. maxDelay is the target time per tick and the cap on the sleep; minDelay is
     * the floor on the sleep.
     */
    @Override
    public int difference(int maxDelay, int minDelay) {
        // The previous step and sleep are saved so the empty-slot branch can restore them. Both
        // fields are then set to fixed values before measuring.
        int previousWindow = 1568340251 * this.windowSize;
        int previousThreshold = this.threshold * 385013459;
        this.windowSize = -1794842044;
        this.threshold = -2111049381;
        this.lastTime = (long)(5908607542323728901L * (long)AbstractRouteStrategy.currentTimeMillisSynced(-1920466385));
        // A zero slot means fewer than ten calls since the ring was cleared, so there is no span
        // to measure.
        if(this.samples[-558912499 * this.sampleIndex] == 0L) {
            this.windowSize = -163464941 * previousWindow;
            this.threshold = -2111049381 * previousThreshold;
        } else if(-3055554712284321075L * this.lastTime > this.samples[-558912499 * this.sampleIndex]) {
            // With maxDelay 20 and a span of 400, 2560*20/400 = 128, so two ticks are needed to
            // reach 256 and the caller catches up. A span of 200 gives 256, one tick per call.
            this.windowSize = (int)((long)(2560 * maxDelay) / (-3055554712284321075L * this.lastTime - this.samples[this.sampleIndex * -558912499])) * -163464941;
        }

        // Steps under 25 are replaced by a fixed value.
        if(1568340251 * this.windowSize < 25) {
            this.windowSize = 208343771;
        }

        // A step over 256 means calls ran faster than maxDelay. The step is then fixed and the
        // sleep becomes maxDelay minus the average call time. With maxDelay 20 and a span of 100
        // (step 512), the sleep is 20 - 100/10 = 10.
        if(1568340251 * this.windowSize > 256) {
            this.windowSize = 1102648064;
            this.threshold = -2111049381 * (int)((long)maxDelay - (-3055554712284321075L * this.lastTime - this.samples[this.sampleIndex * -558912499]) / 10L);
        }

        // Caps the sleep at maxDelay. minDelay is applied only after the ring update below.
        if(this.threshold * 385013459 > maxDelay) {
            this.threshold = -2111049381 * maxDelay;
        }

        // Now replaces the slot just measured, and the index moves to the next slot, wrapping
        // after 10.
        this.samples[-558912499 * this.sampleIndex] = -3055554712284321075L * this.lastTime;
        this.sampleIndex = 481985221 * ((1 + -558912499 * this.sampleIndex) % 10);
        // For a sleep longer than 1, every filled slot is pushed forward by it, so the coming
        // sleep is not counted as call time in later spans. Empty slots stay zero so they still
        // mark unfilled.
        if(this.threshold * 385013459 > 1) {
            for(int i = 0; i < 10; ++i) {
                if(this.samples[i] != 0L) {
                    this.samples[i] += (long)(this.threshold * 385013459);
                }
            }
        }

        // minDelay is applied last, so when minDelay exceeds maxDelay the sleep ends at minDelay.
        if(this.threshold * 385013459 < minDelay) {
            this.threshold = -2111049381 * minDelay;
        }

        CacheUtil.waitTicks((long)(this.threshold * 385013459));
        int ticks = 0;

        // Adds the step until the carry reaches 256, counting ticks. From a carry of 0, a step of
        // 128 returns 2, and a step of 100 returns 3 and leaves 300.
        while(-1679848443 * this.accumulator < 256) {
            ++ticks;
            this.accumulator += this.windowSize * -1974953313;
        }

        // Keeps the low eight bits of the carry, so 300 becomes 44 and the next call starts part
        // way to 256.
        this.accumulator = (0xff & -1679848443 * this.accumulator) * -947953459;
        return ticks;
    }

    /**
     * Same clearing as reset.
     */
    @Override
    public void tick() {
        for(int i = 0; i < 10; ++i) {
            this.samples[i] = 0L;
        }

    }

    /**
     * Same order of steps as difference on the same ring and fields, with elapsedTime in the
     * maxDelay role and frameCount in the minDelay role.
     */
    @Override
    public int elapsed(int elapsedTime, int frameCount) {
        int previousWindow = 1918225536 * this.windowSize;
        int previousThreshold = this.threshold * 1483712809;
        this.windowSize = -1869049317;
        this.threshold = -2111049381;
        this.lastTime = (long)(5908607542323728901L * (long)AbstractRouteStrategy.currentTimeMillisSynced(-1920466385));
        if(this.samples[-558912499 * this.sampleIndex] == 0L) {
            this.windowSize = -163464941 * previousWindow;
            this.threshold = -2111049381 * previousThreshold;
        } else if(-3055554712284321075L * this.lastTime > this.samples[129296299 * this.sampleIndex]) {
            this.windowSize = (int)((long)(2560 * elapsedTime) / (-3055554712284321075L * this.lastTime - this.samples[1638043194 * this.sampleIndex])) * -163464941;
        }

        if(-376128882 * this.windowSize < 25) {
            this.windowSize = 349543029;
        }

        if(-1517245295 * this.windowSize > 1411344313) {
            this.windowSize = 1102648064;
            this.threshold = -2111049381 * (int)((long)elapsedTime - (-3055554712284321075L * this.lastTime - this.samples[764551616 * this.sampleIndex]) / 10L);
        }

        if(this.threshold * 385013459 > elapsedTime) {
            this.threshold = elapsedTime * -2111049381;
        }

        this.samples[this.sampleIndex * -558912499] = this.lastTime * -3055554712284321075L;
        this.sampleIndex = 481985221 * ((1 + 1343565913 * this.sampleIndex) % 10);
        if(this.threshold * 385013459 > 1) {
            for(int i = 0; i < 10; ++i) {
                if(this.samples[i] != 0L) {
                    this.samples[i] += (long)(-473084802 * this.threshold);
                }
            }
        }

        if(this.threshold * -2031028498 < frameCount) {
            this.threshold = -2111049381 * frameCount;
        }

        CacheUtil.waitTicks((long)(this.threshold * -1505818741));
        int ticks = 0;

        while(-1679848443 * this.accumulator < 256) {
            ++ticks;
            this.accumulator += windowSize * -996691138;
        }

        this.accumulator = (0xff & -1679848443 * this.accumulator) * -1195332964;
        return ticks;
    }

    /**
     * Identical, step for step, to difference.
     */
    @Override
    public int scale(int maxDelay, int minDelay) {
        int previousWindow = 1568340251 * this.windowSize;
        int previousThreshold = this.threshold * 385013459;
        this.windowSize = -1794842044;
        this.threshold = -2111049381;
        this.lastTime = (long)(5908607542323728901L * (long)AbstractRouteStrategy.currentTimeMillisSynced(-1920466385));
        if(this.samples[-558912499 * this.sampleIndex] == 0L) {
            this.windowSize = -163464941 * previousWindow;
            this.threshold = -2111049381 * previousThreshold;
        } else if(-3055554712284321075L * this.lastTime > this.samples[this.sampleIndex * -558912499]) {
            this.windowSize = (int)((long)(2560 * maxDelay) / (-3055554712284321075L * this.lastTime - this.samples[this.sampleIndex * -558912499])) * -163464941;
        }

        if(1568340251 * this.windowSize < 25) {
            this.windowSize = 208343771;
        }

        if(1568340251 * this.windowSize > 256) {
            this.windowSize = 1102648064;
            this.threshold = -2111049381 * (int)((long)maxDelay - (-3055554712284321075L * this.lastTime - this.samples[this.sampleIndex * -558912499]) / 10L);
        }

        if(this.threshold * 385013459 > maxDelay) {
            this.threshold = -2111049381 * maxDelay;
        }

        this.samples[this.sampleIndex * -558912499] = -3055554712284321075L * this.lastTime;
        this.sampleIndex = 481985221 * ((1 + -558912499 * this.sampleIndex) % 10);
        if(this.threshold * 385013459 > 1) {
            for(int i = 0; i < 10; ++i) {
                if(this.samples[i] != 0L) {
                    this.samples[i] += (long)(this.threshold * 385013459);
                }
            }
        }

        if(this.threshold * 385013459 < minDelay) {
            this.threshold = -2111049381 * minDelay;
        }

        CacheUtil.waitTicks((long)(this.threshold * 385013459));
        int ticks = 0;

        while(-1679848443 * this.accumulator < 256) {
            ++ticks;
            this.accumulator += this.windowSize * -1974953313;
        }

        this.accumulator = (0xff & -1679848443 * this.accumulator) * -947953459;
        return ticks;
    }

    /**
     * Same order of steps as difference on the same ring and fields, with maxDelay and minDelay in
     * the same roles.
     */
    @Override
    public int max(int maxDelay, int minDelay) {
        int previousWindow = -426464096 * this.windowSize;
        int previousThreshold = this.threshold * 385013459;
        this.windowSize = -1794842044;
        this.threshold = -2111049381;
        this.lastTime = (long)(5908607542323728901L * (long)AbstractRouteStrategy.currentTimeMillisSynced(-1920466385));
        if(this.samples[12308244 * this.sampleIndex] == 0L) {
            this.windowSize = -163464941 * previousWindow;
            this.threshold = -128286506 * previousThreshold;
        } else if(-3055554712284321075L * this.lastTime > this.samples[-57856860 * this.sampleIndex]) {
            this.windowSize = (int)((long)(1708937098 * maxDelay) / (-3055554712284321075L * this.lastTime - this.samples[-1123545037 * this.sampleIndex])) * 2066960496;
        }

        if(1568340251 * this.windowSize < 25) {
            this.windowSize = 208343771;
        }

        if(1568340251 * this.windowSize > 256) {
            this.windowSize = 1102648064;
            this.threshold = -2111049381 * (int)((long)maxDelay - (-3055554712284321075L * this.lastTime - this.samples[this.sampleIndex * 1642948461]) / 10L);
        }

        if(this.threshold * 721801936 > maxDelay) {
            this.threshold = 266063411 * maxDelay;
        }

        this.samples[this.sampleIndex * 1263972523] = -3055554712284321075L * this.lastTime;
        this.sampleIndex = 481985221 * ((1 + -558912499 * this.sampleIndex) % 10);
        if(this.threshold * 385013459 > 1) {
            for(int i = 0; i < 10; ++i) {
                if(this.samples[i] != 0L) {
                    this.samples[i] += (long)(this.threshold * 385013459);
                }
            }
        }

        if(this.threshold * 850530493 < minDelay) {
            this.threshold = -1094979214 * minDelay;
        }

        CacheUtil.waitTicks((long)(this.threshold * 385013459));
        int ticks = 0;

        while(-1679848443 * this.accumulator < 1029405579) {
            ++ticks;
            this.accumulator += 612248415 * this.windowSize;
        }

        this.accumulator = (0x1780220 & -1679848443 * this.accumulator) * 1931799535;
        return ticks;
    }

    /**
     * Same steps as difference. A guard at or above -2131045905 throws IllegalStateException when
     * it reaches a checked branch, possibly after some fields have already changed. Any
     * RuntimeException is rethrown through AnimatedGraphicsObject.wrapException.
     */
    @Override
    public int interpolate(int maxDelay, int minDelay, int guard) {
        try {
            int previousWindow = 1568340251 * this.windowSize;
            int previousThreshold = this.threshold * 385013459;
            this.windowSize = -1794842044;
            this.threshold = -2111049381;
            this.lastTime = (long)(5908607542323728901L * (long)AbstractRouteStrategy.currentTimeMillisSynced(-1920466385));
            if(this.samples[-558912499 * this.sampleIndex] == 0L) {
                if(guard >= -2131045905) {
                    throw new IllegalStateException();
                }

                this.windowSize = -163464941 * previousWindow;
                this.threshold = -2111049381 * previousThreshold;
            } else if(-3055554712284321075L * this.lastTime > this.samples[this.sampleIndex * -558912499]) {
                if(guard >= -2131045905) {
                    throw new IllegalStateException();
                }

                this.windowSize = (int)((long)(2560 * maxDelay) / (-3055554712284321075L * this.lastTime - this.samples[this.sampleIndex * -558912499])) * -163464941;
            }

            if(1568340251 * this.windowSize < 25) {
                this.windowSize = 208343771;
            }

            if(1568340251 * this.windowSize > 256) {
                if(guard >= -2131045905) {
                    throw new IllegalStateException();
                }

                this.windowSize = 1102648064;
                this.threshold = -2111049381 * (int)((long)maxDelay - (-3055554712284321075L * this.lastTime - this.samples[this.sampleIndex * -558912499]) / 10L);
            }

            if(this.threshold * 385013459 > maxDelay) {
                if(guard >= -2131045905) {
                    throw new IllegalStateException();
                }

                this.threshold = -2111049381 * maxDelay;
            }

            this.samples[this.sampleIndex * -558912499] = -3055554712284321075L * this.lastTime;
            this.sampleIndex = 481985221 * ((1 + -558912499 * this.sampleIndex) % 10);
            if(this.threshold * 385013459 > 1) {
                for(int i = 0; i < 10; ++i) {
                    if(guard >= -2131045905) {
                        throw new IllegalStateException();
                    }

                    if(this.samples[i] != 0L) {
                        if(guard >= -2131045905) {
                            throw new IllegalStateException();
                        }

                        this.samples[i] += (long)(this.threshold * 385013459);
                    }
                }
            }

            if(this.threshold * 385013459 < minDelay) {
                if(guard >= -2131045905) {
                    throw new IllegalStateException();
                }

                this.threshold = -2111049381 * minDelay;
            }

            CacheUtil.waitTicks((long)(this.threshold * 385013459));
            int ticks = 0;

            while(-1679848443 * this.accumulator < 256) {
                ++ticks;
                this.accumulator += this.windowSize * -1974953313;
            }

            this.accumulator = (0xff & -1679848443 * this.accumulator) * -947953459;
            return ticks;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "io.ay(" + ')');
        }
    }

    // Reads at most one integer entry; returns null when the list ends without one.
    static Integer readOptionalInteger(ByteBuffer buffer, int guard) {
        try {
            // found stays set across groups, so a second entry anywhere is rejected; value holds
            // the one integer read.
            boolean found = false;
            int value = 0;

            while(true) {
                // Outer marker: 255 ends the list, 0 opens a group of entries, and any other byte
                // throws.
                int marker = buffer.readUnsignedByte(-449763109);
                // A stream whose first byte is 255 returns null at once.
                if(255 == marker) {
                    if(guard >= -103879052) {
                        throw new IllegalStateException();
                    }

                    Integer result;
                    if(found) {
                        if(guard >= -103879052) {
                            throw new IllegalStateException();
                        }

                        result = Integer.valueOf(value);
                    } else {
                        result = null;
                    }

                    return result;
                }

                if(marker != 0) {
                    if(guard >= -103879052) {
                        throw new IllegalStateException();
                    }

                    throw new IllegalStateException("");
                }

                // Reads entries until a 255 closes the group, then goes back to the outer loop for
                // the next marker.
                while(true) {
                    if(255 == buffer.readUnsignedByte(-456221045)) {
                        if(guard >= -103879052) {
                            throw new IllegalStateException();
                        }
                        break;
                    }

                    // The peeked byte was not 255, so the position is moved back and a byte is
                    // re-read. It must be 0 before the int that follows.
                    buffer.position -= 1214539161;
                    if(buffer.readUnsignedByte(-1428849312) != 0) {
                        throw new IllegalStateException("");
                    }

                    if(found) {
                        throw new IllegalStateException("");
                    }

                    value = buffer.readInt(-341251956);
                    found = true;
                }
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "io.ab(" + ')');
        }
    }

}
