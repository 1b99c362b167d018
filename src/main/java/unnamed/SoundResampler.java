/*
 * Converts 8-bit sample data between two rates with a polyphase windowed-sinc filter held as
 * fixed-point integers. The constructor reduces the rate pair by its greatest common divisor and
 * precomputes one 14-tap coefficient row per phase. When the rates are equal no table is built,
 * and every resample and length-scaling method returns its input unchanged. The resample methods
 * spread each input sample over 14 output slots and step the output position by the reduced rate
 * ratio; the scale methods apply that same ratio to lengths. Static helpers for other tasks also
 * live here, each wrapping failures with AnimatedGraphicsObject.wrapException.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;

public class SoundResampler implements RSDecimator {
    /**
     * Masking with 16383 keeps the low 14 bits, so any int index, negative ones included, becomes
     * 0..16383. For example, -1 maps to 16383 and 16384 maps to 0. The guard argument is not used.
     */
    public static int getTableEntry(int index, int guard) {
        try {
            return TrigMath.COS_TABLE[index & 16383];
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "cl.au(" + ')');
        }
    }

    /**
     * Example: 22050 in and 11025 out gives a divisor of 11025, so decimation is 2 and
     * interpolation 1. That is two input samples per output sample and a kernel of two rows. A
     * zero input rate with a nonzero output rate gives decimation 0 and an empty kernel, and the
     * resample and scale methods then divide by zero.
     */
    public SoundResampler(int inputRate, int outputRate) {
        // Equal rates leave kernel null, which every instance method here treats as no conversion.
        if (inputRate == outputRate) {
            return;
        }
        // reduce both rates by their greatest common divisor
        int divisor = inputRate;
        int remainder = outputRate;
        // Puts the larger value first so the Euclidean loop starts with divisor >= remainder;
        // without the swap the loop still ends with the same divisor, one step later.
        if (remainder > divisor) {
            int swap = divisor;
            divisor = remainder;
            remainder = swap;
        }

        while (remainder != 0) {
            int next = divisor % remainder;
            divisor = remainder;
            remainder = next;
        }

        int decimationFactor = inputRate / divisor;
        int interpolationFactor = outputRate / divisor;
        this.decimation = 1412481231 * decimationFactor;
        this.interpolation = interpolationFactor * -1947922753;
        // One row per phase value. The resample loops keep phase in 0..decimation-1, so that is
        // the full range of rows they read.
        this.kernel = new int[decimationFactor][14];

        // windowed sinc filter, one 14-tap row per phase
        for (int phase = 0; phase < decimationFactor; ++phase) {
            int[] row = this.kernel[phase];
            // The filter centre sits at tap 6 plus the fractional phase: tap 6 exactly for phase
            // 0, and 6.5 for phase 1 of 2.
            double center = (double) phase / (double) decimationFactor + 6.0D;
            // Taps from floor(centre - 6) up to, but not including, ceil(centre + 7) are computed,
            // clipped to 0..14. For centre 6 that is taps 0 to 12, so tap 13 keeps its initial 0.
            int start = (int) Math.floor(center - 7.0D + 1.0D);
            if (start < 0) {
                start = 0;
            }

            int end = (int) Math.ceil(center + 7.0D);
            if (end > 14) {
                end = 14;
            }

            // Every coefficient starts as the output-to-input rate ratio, 0.5 in the
            // 22050-to-11025 example.
            double ratio = (double) interpolationFactor / (double) decimationFactor;

            while (start < end) {
                double angle = 3.141592653589793D * ((double) start - center);
                double coefficient = ratio;
                // At tap == centre the angle is 0 and sin(x)/x would divide by zero, so within
                // 1e-4 of zero the factor is left at 1, the limit of sin(x)/x.
                if (angle < -1.0E-4D || angle > 1.0E-4D) {
                    coefficient *= Math.sin(angle) / angle;
                }

                // 0.54 + 0.46 cos(...) is a Hamming-style window, largest at the centre and
                // tapering with distance from it.
                coefficient *= 0.54D + 0.46D * Math.cos(0.2243994752564138D * ((double) start - center));
                // Converts to 16.16 fixed point, rounded half up, so a coefficient of 1.0 becomes
                // 65536. The resample loops undo this with (sum + 32768) >> 16.
                row[start] = (int) Math.floor(65536.0D * coefficient + 0.5D);
                ++start;
            }
        }

    }

    /**
     * Scales a length by interpolation / decimation through a long product, so length *
     * interpolation cannot overflow int first. For example, 1000 at 22050 to 11025 gives 500. When
     * a kernel exists, guards of 1548023060 and above throw.
     */
    int scaleDown(int length, int guard) {
        try {
            if (null != this.kernel) {
                if (guard >= 1548023060) {
                    throw new IllegalStateException();
                }

                length = (int) ((long) length * (long) (1706385727 * this.interpolation) / (long) (-244562385 * this.decimation));
            }

            return length;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "cl.ay(" + ')');
        }
    }

    /**
     * Same scaling plus 6 spare samples, so 1000 at 22050 to 11025 gives 506. Without a kernel the
     * length comes back without the 6.
     */
    int scaleUp(int length, int guard) {
        try {
            if (null != this.kernel) {
                length = (int) ((long) (1706385727 * this.interpolation) * (long) length / (long) (-244562385 * this.decimation)) + 6;
            }

            return length;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "cl.an(" + ')');
        }
    }

    /**
     * Returns 2 * radius + 1 values, one per integer offset from -radius to radius, each the
     * MathUtil.normalDensity result for that offset with first and second. Radius 2 fills indexes
     * 0..4 from offsets -2..2. Radius -1 asks for an array of size -1 and throws. A guard of 376
     * or more throws on the first entry.
     */
    public static double[] buildSincTable(double first, double second, int radius, short guard) {
        try {
            double[] table = new double[radius * 2 + 1];
            int offset = -radius;

            for (int index = 0; offset <= radius; ++index) {
                if (guard >= 376) {
                    throw new IllegalStateException();
                }

                table[index] = MathUtil.normalDensity(offset, first, second);
                ++offset;
            }

            return table;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "cl.an(" + ')');
        }
    }

    /**
     * Same conversion as resample, with extra guard checks: when a kernel exists, a guard of 0
     * throws before any work.
     */
    byte[] resampleBytes(byte[] samples, byte guard) {
        try {
            if (this.kernel != null) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }

                // The 14 extra slots hold the taps of the last samples, which reach 13 slots past
                // their starting output offset.
                int outputLength = (int) ((long) samples.length * (long) (1706385727 * this.interpolation) / (long) (-244562385 * this.decimation)) + 14;
                int[] accumulator = new int[outputLength];
                int outputOffset = 0;
                int phase = 0;

                for (int i = 0; i < samples.length; ++i) {
                    if (guard == 0) {
                        throw new IllegalStateException();
                    }

                    byte sample = samples[i];
                    int[] coefficients = this.kernel[phase];

                    for (int tap = 0; tap < 14; ++tap) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }

                        accumulator[tap + outputOffset] += coefficients[tap] * sample;
                    }

                    phase += 1706385727 * this.interpolation;
                    int step = phase / (-244562385 * this.decimation);
                    outputOffset += step;
                    phase -= -244562385 * this.decimation * step;
                }

                samples = new byte[outputLength];

                for (int i = 0; i < outputLength; ++i) {
                    if (guard == 0) {
                        throw new IllegalStateException();
                    }

                    int value = accumulator[i] + 32768 >> 16;
                    if (value < -128) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }

                        samples[i] = -128;
                    } else if (value > 127) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }

                        samples[i] = 127;
                    } else {
                        samples[i] = (byte) value;
                    }
                }
            }

            return samples;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "cl.ab(" + ')');
        }
    }

    /**
     * Convolves the input with the kernel. Each sample is multiplied by the 14 coefficients of its
     * phase row and added into 14 consecutive accumulator slots, then the output offset moves on
     * by the whole part of the running phase. At decimation 2 and interpolation 1, samples 0 and 1
     * both write from offset 0; sample 1 takes phase to 2, so the offset becomes 1 and phase
     * returns to 0. An empty input yields 14 zero bytes.
     */
    byte[] resample(byte[] samples) {
        if (this.kernel != null) {
            int outputLength = (int) ((long) samples.length * (long) (1706385727 * this.interpolation) / (long) (-244562385 * this.decimation)) + 14;
            int[] accumulator = new int[outputLength];
            int outputOffset = 0;
            int phase = 0;

            for (int i = 0; i < samples.length; ++i) {
                byte sample = samples[i];
                int[] coefficients = this.kernel[phase];

                for (int tap = 0; tap < 14; ++tap) {
                    accumulator[tap + outputOffset] += coefficients[tap] * sample;
                }

                // phase counts interpolation steps modulo decimation; keeping it below decimation
                // is what keeps kernel[phase] in bounds.
                phase += 1706385727 * this.interpolation;
                int step = phase / (-244562385 * this.decimation);
                outputOffset += step;
                phase -= -244562385 * this.decimation * step;
            }

            samples = new byte[outputLength];

            for (int i = 0; i < outputLength; ++i) {
                // Adding 32768 before the arithmetic 16-bit shift rounds the 16.16 sum to the
                // nearest integer, with halves going up. Results outside a signed byte are clamped
                // to -128 or 127.
                int value = accumulator[i] + 32768 >> 16;
                if (value < -128) {
                    samples[i] = -128;
                } else if (value > 127) {
                    samples[i] = 127;
                } else {
                    samples[i] = (byte) value;
                }
            }
        }

        return samples;
    }

    /**
     * Same output length, accumulation and clamping as resample.
     */
    byte[] resampleSamples(byte[] samples) {
        if (this.kernel != null) {
            int outputLength = (int) ((long) samples.length * (long) (1706385727 * this.interpolation) / (long) (-244562385 * this.decimation)) + 14;
            int[] accumulator = new int[outputLength];
            int outputOffset = 0;
            int phase = 0;

            for (int i = 0; i < samples.length; ++i) {
                byte sample = samples[i];
                int[] coefficients = this.kernel[phase];

                for (int tap = 0; tap < 14; ++tap) {
                    accumulator[tap + outputOffset] += coefficients[tap] * sample;
                }

                phase += 1706385727 * this.interpolation;
                int step = phase / (-244562385 * this.decimation);
                outputOffset += step;
                phase -= -244562385 * this.decimation * step;
            }

            samples = new byte[outputLength];

            for (int i = 0; i < outputLength; ++i) {
                int value = accumulator[i] + 32768 >> 16;
                if (value < -128) {
                    samples[i] = -128;
                } else if (value > 127) {
                    samples[i] = 127;
                } else {
                    samples[i] = (byte) value;
                }
            }
        }

        return samples;
    }

    /**
     * Output length for an input length, without the 14-slot tail the resample methods add. The
     * long product keeps large lengths from overflowing before the division, but the cast back to
     * int cuts off a quotient beyond int range.
     */
    int scaleFrames(int length) {
        if (null != this.kernel) {
            long value = (long) length;
            long scaled = (long) (1706385727 * this.interpolation) * value / (long) (-244562385 * this.decimation);
            length = (int) scaled;
        }

        return length;
    }

    /**
     * Rounds toward zero: 3 samples at decimation 2 and interpolation 1 give 1.
     */
    int scaleLength(int length) {
        if (null != this.kernel) {
            long value = (long) length;
            long scaled = (long) (1706385727 * this.interpolation) * value / (long) (-244562385 * this.decimation);
            length = (int) scaled;
        }

        return length;
    }

    /**
     * Negative lengths scale too, rounding toward zero, so -3 gives -1 at decimation 2 and
     * interpolation 1.
     */
    int scaleOffset(int length) {
        if (null != this.kernel) {
            long value = (long) length;
            long scaled = (long) (1706385727 * this.interpolation) * value / (long) (-244562385 * this.decimation);
            length = (int) scaled;
        }

        return length;
    }

    /**
     * Same convolution, output length and clamping as resample.
     */
    byte[] resampleBytesSeq(byte[] samples) {
        if (this.kernel != null) {
            int outputLength = (int) ((long) samples.length * (long) (1706385727 * this.interpolation) / (long) (-244562385 * this.decimation)) + 14;
            int[] accumulator = new int[outputLength];
            int outputOffset = 0;
            int phase = 0;

            for (int i = 0; i < samples.length; ++i) {
                byte sample = samples[i];
                int[] coefficients = this.kernel[phase];

                for (int tap = 0; tap < 14; ++tap) {
                    accumulator[tap + outputOffset] += coefficients[tap] * sample;
                }

                phase += 1706385727 * this.interpolation;
                int step = phase / (-244562385 * this.decimation);
                outputOffset += step;
                phase -= -244562385 * this.decimation * step;
            }

            samples = new byte[outputLength];

            for (int i = 0; i < outputLength; ++i) {
                int value = accumulator[i] + 32768 >> 16;
                if (value < -128) {
                    samples[i] = -128;
                } else if (value > 127) {
                    samples[i] = 127;
                } else {
                    samples[i] = (byte) value;
                }
            }
        }

        return samples;
    }

    /**
     * Same ratio scaling as scaleFrames; without a kernel the length is returned as given.
     */
    int scaleIndex(int length) {
        if (null != this.kernel) {
            long value = (long) length;
            long scaled = (long) (1706385727 * this.interpolation) * value / (long) (-244562385 * this.decimation);
            length = (int) scaled;
        }

        return length;
    }

    /**
     * Walks the scene's pending spawns once per call. A spawn whose end countdown reaches zero has
     * its old location set rendered and is removed. Otherwise its start countdown runs, and at
     * zero the new set is rendered on tiles 1..102 in both axes. A spawn whose definition fails
     * isValidFor is skipped and stays in the list, so the step is retried on the next call. Any
     * nonzero guard returns at the first spawn before touching it.
     */
    static final void updatePendingSpawns(Scene scene, byte guard) {
        try {
            for (PendingSpawn spawn = (PendingSpawn) scene.spawns.peekHeadCursor(); spawn != null; spawn = (PendingSpawn) scene.spawns.takeNextCursorNode()) {
                if (guard != 0) {
                    return;
                }

                // First counter: while it is above zero the spawn waits. At zero the old
                // location set is applied.
                if (spawn.endCountdown * -1323218761 > 0) {
                    spawn.endCountdown -= -1679813369;
                }

                if (spawn.endCountdown * -1323218761 == 0) {
                    // A negative old id skips the definition check, so the location is rendered
                    // with that id and the spawn is removed at once.
                    if (spawn.oldObjectId * -1025334675 >= 0) {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }

                        int objectId = spawn.oldObjectId * -1025334675;
                        int shape = spawn.oldShape * -1094873645;
                        ObjectDefinition definition = WorldListLoader.loadObjectDefinition(objectId, 696267492);
                        // Shape 11 is checked as 10, and 5..8 are checked as 4, before
                        // isValidFor.
                        if (11 == shape) {
                            if (guard != 0) {
                                throw new IllegalStateException();
                            }

                            shape = 10;
                        }

                        if (shape >= 5) {
                            if (guard != 0) {
                                return;
                            }

                            if (shape <= 8) {
                                if (guard != 0) {
                                    return;
                                }

                                shape = 4;
                            }
                        }

                        if (!definition.isValidFor(shape, (byte) 80)) {
                            continue;
                        }
                    }

                    FrameSet.renderLocation(scene, spawn.plane * 1938485659, spawn.layer * -295319087, spawn.tileX * 397976539, spawn.tileY * 1338432725, spawn.oldObjectId * -1025334675, spawn.oldRotation * -403643135, spawn.oldShape * -1094873645, spawn.animationOverride * -1883703133, 614855876);
                    // Removed right after the old set is rendered, whether or not the new set was
                    // ever applied.
                    spawn.remove();
                } else {
                    // Second counter: applies the new object id, rotation and shape once it
                    // reaches zero.
                    if (spawn.startCountdown * -1285541711 > 0) {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }

                        spawn.startCountdown -= 1509955665;
                    }

                    if (-1285541711 * spawn.startCountdown == 0) {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }

                        // A spawn on tile 0 or beyond 102 on either axis is never rendered here.
                        // Its start countdown stays at zero and it stays in the list, so it meets
                        // this test again on later calls.
                        if (397976539 * spawn.tileX >= 1) {
                            if (guard != 0) {
                                throw new IllegalStateException();
                            }

                            if (1338432725 * spawn.tileY >= 1) {
                                if (guard != 0) {
                                    return;
                                }

                                if (spawn.tileX * 397976539 <= 102 && 1338432725 * spawn.tileY <= 102) {
                                    if (guard != 0) {
                                        throw new IllegalStateException();
                                    }

                                    if (-1482419795 * spawn.newObjectId >= 0) {
                                        if (guard != 0) {
                                            throw new IllegalStateException();
                                        }

                                        int objectId = -1482419795 * spawn.newObjectId;
                                        // The 11-to-10 and 5..8-to-4 mapping applies only to the
                                        // isValidFor test; renderLocation still receives the
                                        // stored newShape, as it receives oldShape above.
                                        int shape = -2001978311 * spawn.newShape;
                                        ObjectDefinition definition = WorldListLoader.loadObjectDefinition(objectId, 1650019388);
                                        if (shape == 11) {
                                            if (guard != 0) {
                                                return;
                                            }

                                            shape = 10;
                                        }

                                        if (shape >= 5) {
                                            if (guard != 0) {
                                                throw new IllegalStateException();
                                            }

                                            if (shape <= 8) {
                                                if (guard != 0) {
                                                    return;
                                                }

                                                shape = 4;
                                            }
                                        }

                                        if (!definition.isValidFor(shape, (byte) -103)) {
                                            continue;
                                        }
                                    }

                                    FrameSet.renderLocation(scene, spawn.plane * 1938485659, spawn.layer * -295319087, spawn.tileX * 397976539, spawn.tileY * 1338432725, spawn.newObjectId * -1482419795, spawn.newRotation * 2073992157, spawn.newShape * -2001978311, spawn.animationOverride * -1883703133, 614855876);
                                    spawn.startCountdown = -1509955665;
                                    // The entry is dropped when both ids are -1, or when the
                                    // new set matches the old in id, rotation and shape.
                                    // Otherwise it stays.
                                    if (spawn.oldObjectId * -1025334675 == spawn.newObjectId * -1482419795 && -1 == spawn.oldObjectId * -1025334675) {
                                        if (guard != 0) {
                                            return;
                                        }

                                        spawn.remove();
                                    } else if (spawn.oldObjectId * -1025334675 == spawn.newObjectId * -1482419795) {
                                        if (guard != 0) {
                                            return;
                                        }

                                        if (2073992157 * spawn.newRotation == -403643135 * spawn.oldRotation) {
                                            if (guard != 0) {
                                                throw new IllegalStateException();
                                            }

                                            if (spawn.newShape * -2001978311 == spawn.oldShape * -1094873645) {
                                                if (guard != 0) {
                                                    return;
                                                }

                                                spawn.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "cl.kv(" + ')');
        }
    }

    /**
     * Always runs SecureRandomCallable.notifyAllListeners first. The friends-chat flush happens
     * only when a friends chat exists and guard is below -162346209; otherwise the method returns
     * after the notify.
     */
    static final void processPending(int guard) {
        try {
            SecureRandomCallable.notifyAllListeners(1109098190);
            if (null != OverlayRenderer.friendsChat) {
                if (guard >= -162346209) {
                    return;
                }

                OverlayRenderer.friendsChat.flush(1884928513);
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "cl.ol(" + ')');
        }
    }

    int scaleSamples(int length) {
        if (null != this.kernel) {
            long value = (long) length;
            long scaled = (long) (1706385727 * this.interpolation) * value / (long) (-244562385 * this.decimation);
            length = (int) scaled;
        }

        return length;
    }

    /**
     * Halves middle once for each threshold that lower exceeds (179, 192, 217, 243), up to four
     * times. For inputs in 0..255 it then packs lower / 2 into the low seven bits, middle / 32
     * into the next three and upper / 4 above them. Example: upper 100, middle 200 and lower 200
     * halve middle twice to 50, giving 100 + 1 * 128 + 25 * 1024 = 25828.
     */
    static final int packSampleIndex(int upper, int middle, int lower, int guard) {
        try {
            if (lower > 179) {
                if (guard <= -1866842803) {
                    throw new IllegalStateException();
                }

                middle /= 2;
            }

            if (lower > 192) {
                if (guard <= -1866842803) {
                    throw new IllegalStateException();
                }

                middle /= 2;
            }

            if (lower > 217) {
                if (guard <= -1866842803) {
                    throw new IllegalStateException();
                }

                middle /= 2;
            }

            if (lower > 243) {
                if (guard <= -1866842803) {
                    throw new IllegalStateException();
                }

                middle /= 2;
            }

            return lower / 2 + (middle / 32 * 128 + upper / 4 * 1024);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "cl.av(" + ')');
        }
    }

    static final int KERNEL_WIDTH = 40;
    /**
     * Input rate divided by the rates' greatest common divisor, in stored form; also the number of
     * kernel rows.
     */
    int decimation;
    static final int KERNEL_OFFSET = 6;
    /**
     * decimation rows of 14 fixed-point coefficients, or null when the input and output rates
     * match.
     */
    int[][] kernel;
    static final int PHASE_BITS = 3;
    static final int MODE_ONE = 1;

    public static final int Rl_MODE_A = 66;

    /**
     * Output rate divided by the greatest common divisor, in stored form; the output position
     * advances by interpolation / decimation per input sample.
     */
    int interpolation;
    static final int BUFFER_LIMIT = 21;
    public static final int DEFAULT_MODE = 1;
}
