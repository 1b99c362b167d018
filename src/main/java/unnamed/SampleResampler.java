/*
 * Turns a list of control points into a curve written over an output float buffer, alongside
 * several separate static client routines. Each render method does the same steps in order. It
 * resolves every point from index 2 on against a prediction that source makes from two
 * neighbouring points, and flags the points that end a segment. It then sorts keys, values and
 * flags together by key with quickSort, has source draw each flagged segment into out, and scales
 * any leftover tail by one gain-table entry. The three arrays come from the constructor's caller
 * and are rewritten in place, so a render call leaves resolved, sorted data behind. The static
 * methods lay out the viewport, post volume events, look up cached entries, close an interface and
 * parse NPC update bits from a packet.
 */
package unnamed;

import net.runelite.api.events.VolumeChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSNPCComposition;

public class SampleResampler {

    /**
     * Supplies the point count (positions.length), stepSize, the neighbour lookup, the
     * interpolation and the segment drawing used by every render method.
     */
    SampleTable source;
    boolean enabled;
    /**
     * Point keys, parallel to sortValues and sortFlags; quickSort moves all three together, so
     * index k names one point in each. Each array must hold at least source.positions.length
     * entries.
     */
    int[] sortKeys;
    /**
     * On entry, points 0 and 1 hold absolute values and later points hold encoded offsets, where 0
     * means take the prediction; the render methods overwrite them with resolved values.
     */
    int[] sortValues;
    /**
     * True for points that bound a drawn segment; unflagged points are skipped when rendering.
     */
    boolean[] sortFlags;
    static Archive sharedRenderer;

    /**
     * Returns the same field as isMuted, isActive, isReady and isEnabledChecked.
     */
    boolean isEnabled() {
        return enabled;
    }

    // Resolves the point values against their neighbours, sorts them by key and renders the segments into out.
    void renderRange(float[] out, int end, int guard) {
        // Callers must pass guard below 1978900609; otherwise the loops throw
        // IllegalStateException or return before finishing.
        try {
            int length = this.source.positions.length;
            // Upper bound for resolved values, used to mirror large offsets; stepSize must be at
            // least 1 or this index is out of range.
            int maxValue = SampleTable.shiftTable[this.source.stepSize - 1];
            boolean[] flags = this.sortFlags;
            // The loop below never resolves points 0 and 1, and they always bound a segment, so
            // their flags are set up front.
            this.sortFlags[1] = true;
            flags[0] = true;
            for (int k = 2; k < length; k++) {
                if (guard >= 1978900609) {
                    throw new IllegalStateException();
                }
                // Indices of the two points that source picks for key k; their keys and values
                // feed the prediction.
                int left = this.source.leftNeighbor(this.sortKeys, k);
                int right = this.source.rightNeighbor(this.sortKeys, k);
                // Predicted value at sortKeys[k] from the line through the two neighbouring
                // points.
                int interp = this.source.interpolate(this.sortKeys[left], this.sortValues[left],
                        this.sortKeys[right], this.sortValues[right], this.sortKeys[k]);
                int sv = this.sortValues[k];
                // Distance from the prediction to the nearer bound, 0 or maxValue; offsets below
                // twice this fit symmetrically around the prediction. Example: maxValue 255 and
                // interp 200 give 55, so computedB is 110.
                int computedA = (maxValue - interp) < interp ? maxValue - interp : interp;
                int computedB = computedA << 1;
                // A nonzero offset marks the point and both neighbours as segment ends, so a
                // neighbour left unflagged earlier can be flagged again here.
                if (0 != sv) {
                    if (guard >= 1978900609) {
                        return;
                    }
                    boolean[] flags2 = this.sortFlags;
                    int leftIdx = left;
                    this.sortFlags[right] = true;
                    flags2[leftIdx] = true;
                    this.sortFlags[k] = true;
                    // The offset is too big for the symmetric range, so it becomes an absolute
                    // value taken from the roomier side. Example with maxValue 255: interp 50 and
                    // sv 120 give 120; interp 200 and sv 120 give 255 - 120 - 1 = 134.
                    if (sv >= computedB) {
                        if (guard >= 1978900609) {
                            return;
                        }
                        this.sortValues[k] = (maxValue - interp) > interp
                                ? sv - interp + interp
                                : interp - sv + maxValue - interp - 1;
                    } else {
                        // Small offsets alternate around the prediction: odd values go below it by
                        // (sv + 1) / 2 and even values go above it by sv / 2. Example with interp
                        // 200: sv 3 gives 198 and sv 4 gives 202.
                        this.sortValues[k] = 0 != (sv & 1)
                                ? interp - (1 + sv) / 2
                                : interp + sv / 2;
                    }
                } else {
                    // Zero offset: the point takes the prediction and bounds no segment unless a
                    // later point flags it as a neighbour.
                    this.sortFlags[k] = false;
                    this.sortValues[k] = interp;
                }
            }
            // Resolution runs on the original point order, and only afterwards are the points put
            // in key order for drawing.
            this.quickSort(0, length - 1, -1612499108);
            int outStart = 0;
            // Drawing starts at output index 0 from point 0's value scaled by stepSize, whatever
            // sortKeys[0] holds.
            int prevPos = this.source.stepSize * this.sortValues[0];
            for (int k = 1; k < length; k++) {
                if (this.sortFlags[k]) {
                    if (guard >= 1978900609) {
                        throw new IllegalStateException();
                    }
                    int keyEnd = this.sortKeys[k];
                    int valueEnd = this.sortValues[k] * this.source.stepSize;
                    // source draws from (outStart, prevPos) to (keyEnd, valueEnd), with end passed
                    // as the limit of the buffer.
                    this.source.renderSegment(outStart, prevPos, keyEnd, valueEnd, out, end);
                    // A segment that reaches end completes the buffer, so the tail gain below is
                    // skipped.
                    if (keyEnd >= end) {
                        if (guard >= 1978900609) {
                            throw new IllegalStateException();
                        }
                        return;
                    }
                    outStart = keyEnd;
                    prevPos = valueEnd;
                }
            }
            // No segment reached end: samples from the last key up to end are scaled by the gain
            // for the last scaled value, which must be a valid gainTable index.
            float gain = SampleTable.gainTable[prevPos];
            for (int k = outStart; k < end; k++) {
                out[k] *= gain;
            }
        } catch (RuntimeException e) {
            // Runtime failures are rethrown through AnimatedGraphicsObject.wrapException, tagged
            // with this method's label.
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("cr.ab(").append(')').toString());
        }
    }

    /**
     * Same partition step as quickSort, without its guard checks or exception wrapping; both
     * halves still recurse through quickSort.
     */
    void quickSortPartitionA(int lo, int hi) {
        if (lo >= hi) {
            return;
        }
        int store = lo;
        int pivot = this.sortKeys[store];
        int pivotVal = this.sortValues[store];
        boolean pivotFlag = this.sortFlags[store];
        for (int j = lo + 1; j <= hi; j++) {
            int key = this.sortKeys[j];
            if (key < pivot) {
                this.sortKeys[store] = key;
                this.sortValues[store] = this.sortValues[j];
                this.sortFlags[store] = this.sortFlags[j];
                store++;
                this.sortKeys[j] = this.sortKeys[store];
                this.sortValues[j] = this.sortValues[store];
                this.sortFlags[j] = this.sortFlags[store];
            }
        }
        this.sortKeys[store] = pivot;
        this.sortValues[store] = pivotVal;
        this.sortFlags[store] = pivotFlag;
        this.quickSort(lo, store - 1, -86909451);
        this.quickSort(store + 1, hi, -2104373779);
    }

    /**
     * Keeps the caller's arrays themselves rather than copies, so render calls change them in
     * place.
     */
    SampleResampler(SampleTable source, boolean enabled, int[] sortKeys, int[] sortValues, boolean[] sortFlags) {
        this.source = source;
        this.enabled = enabled;
        this.sortKeys = sortKeys;
        this.sortValues = sortValues;
        this.sortFlags = sortFlags;
    }

    /**
     * Same resolve, sort and draw steps as renderRange, with no guard parameter and no exception
     * wrapping.
     */
    void renderAll(float[] out, int end) {
        int length = this.source.positions.length;
        int top = SampleTable.shiftTable[this.source.stepSize - 1];
        boolean[] flags = this.sortFlags;
        this.sortFlags[1] = true;
        flags[0] = true;
        for (int k = 2; k < length; k++) {
            int left = this.source.leftNeighbor(this.sortKeys, k);
            int right = this.source.rightNeighbor(this.sortKeys, k);
            int interp = this.source.interpolate(this.sortKeys[left], this.sortValues[left],
                    this.sortKeys[right], this.sortValues[right], this.sortKeys[k]);
            int sv = this.sortValues[k];
            int computedA = (top - interp) < interp ? top - interp : interp;
            int computedB = computedA << 1;
            if (0 != sv) {
                boolean[] flags2 = this.sortFlags;
                int leftIdx = left;
                this.sortFlags[right] = true;
                flags2[leftIdx] = true;
                this.sortFlags[k] = true;
                if (sv >= computedB) {
                    this.sortValues[k] = (top - interp) > interp
                            ? sv - interp + interp
                            : interp - sv + top - interp - 1;
                } else {
                    this.sortValues[k] = 0 != (sv & 1)
                            ? interp - (1 + sv) / 2
                            : interp + sv / 2;
                }
            } else {
                this.sortFlags[k] = false;
                this.sortValues[k] = interp;
            }
        }
        // The guard passed here is below quickSort's 817730516 threshold, so the sort runs to
        // completion.
        this.quickSort(0, length - 1, -1484565573);
        int lastIdx = 0;
        int lastPos = this.source.stepSize * this.sortValues[0];
        for (int k2 = 1; k2 < length; k2++) {
            if (this.sortFlags[k2]) {
                int keyEnd = this.sortKeys[k2];
                int valueEnd = this.sortValues[k2] * this.source.stepSize;
                this.source.renderSegment(lastIdx, lastPos, keyEnd, valueEnd, out, end);
                if (keyEnd >= end) {
                    return;
                }
                lastIdx = keyEnd;
                lastPos = valueEnd;
            }
        }
        float gain = SampleTable.gainTable[lastPos];
        for (int k2 = lastIdx; k2 < end; k2++) {
            out[k2] *= gain;
        }
    }

    // Keeps the viewport within the allowed aspect ratios, filling the cut-off border with black bars.
    static final void layoutViewport(int x, int y, int width, int height, boolean drawBars, byte guard) {
        // Callers must pass guard 0; any other value throws, or in one spot returns, once a clamp
        // or resize branch is reached.
        try {
            // Width and height are forced to at least 1 so that the divisions below never divide
            // by zero.
            if (width < 1) {
                width = 1;
            }
            if (height < 1) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                height = 1;
            }
            // The zoom scale follows height: below 334 it is zoomAtMinHeight, from 434 it is
            // zoomAtMaxHeight, and it is linear in between. Example: height 384 gives heightDelta
            // 50, halfway between the two.
            int heightDelta = height - 334;
            int scale;
            if (heightDelta < 0) {
                scale = client.zoomAtMinHeight;
            } else if (heightDelta >= 100) {
                scale = client.zoomAtMaxHeight;
            } else {
                scale = (client.zoomAtMaxHeight - client.zoomAtMinHeight) * heightDelta / 100 + client.zoomAtMinHeight;
            }
            // Height-to-width ratio, scaled by 512 and by the zoom scale. Example: width 512,
            // height 334 and scale 512 give 512.
            int ratio = height * scale * 512 / (width * 334);
            // Too wide: the ratio is pinned to the minimum and the scale is recomputed to match
            // it. The width is narrowed only if that scale passes maxZoom.
            if (ratio < client.minAspectRatio) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                ratio = client.minAspectRatio;
                scale = ratio * width * 334 / (512 * height);
                if (scale > client.maxZoom) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }
                    scale = client.maxZoom;
                    // Horizontal space left over after fitting the content width at maxZoom, split
                    // evenly between the left and right bars.
                    int inset = (width - 512 * (height * scale) / (ratio * 334)) / 2;
                    if (drawBars) {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }
                        CameraOffsets.resetClip();
                        CameraOffsets.fillRect(x, y, inset, height, -16777216);
                        CameraOffsets.fillRect(x + width - inset, y, inset, height, -16777216);
                    }
                    x += inset;
                    width -= inset * 2;
                }
            } else if (ratio > client.maxAspectRatio) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                ratio = client.maxAspectRatio;
                scale = width * ratio * 334 / (height * 512);
                if (scale < client.minZoom) {
                    scale = client.minZoom;
                    int inset = (height - width * ratio * 334 / (512 * scale)) / 2;
                    if (drawBars) {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }
                        CameraOffsets.resetClip();
                        CameraOffsets.fillRect(x, y, width, inset, -16777216);
                        CameraOffsets.fillRect(x, y + height - inset, width, inset, -16777216);
                    }
                    y += inset;
                    height -= inset * 2;
                }
            }
            // Uses the final height, after any top and bottom inset.
            client.viewportScale = height * scale / 334 * 1331213877;
            if (width == 119972583 * client.viewportWidth && guard != 0) {
                throw new IllegalStateException();
            }
            // Zoom levels are rebuilt only when the new size differs from the stored viewport
            // size.
            if (width != 119972583 * client.viewportWidth || height != client.viewportHeight * 606898777) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                int[] levels = new int[9];
                for (int k = 0; k < levels.length; k++) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }
                    // Nine slots from 143 in steps of 32 (143, 175, ... 399); k = 0 gives slot 143
                    // and base 1029.
                    int slot = 128 + k * 32 + 15;
                    int base = 600 + slot * 3;
                    int sprite = Viewport.sinTable[slot];
                    // The same height-based blend from 0 to 100 as the scale, here applied between
                    // fovLow and fovHigh.
                    int fraction = height - 334;
                    if (fraction < 0) {
                        if (guard != 0) {
                            return;
                        }
                        fraction = 0;
                    } else if (fraction > 100) {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }
                        fraction = 100;
                    }
                    // Each level is the sine-table entry times base times the blended value over
                    // 256, shifted right by 16 bits.
                    levels[k] = sprite * (base * ((client.fovHigh - client.fovLow) * fraction / 100 + client.fovLow) / 256) >> 16;
                }
                // Hands the scene graph the nine levels, with width * 334 / height as the aspect
                // value.
                Game.scene.graph.setViewportZoom(levels, 500, 800, width * 334 / height, 334);
            }
            // The final position and size, after insets, become the new viewport.
            client.viewportX = x * 1609313963;
            client.viewportY = -19632923 * y;
            client.viewportWidth = 2006143191 * width;
            client.viewportHeight = height * -119923223;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("cr.jp(").append(')').toString());
        }
    }

    /**
     * Identical partition step to quickSortPartitionA, recursing through quickSort.
     */
    void quickSortPartitionB(int lo, int hi) {
        if (lo >= hi) {
            return;
        }
        int store = lo;
        int pivot = this.sortKeys[store];
        int pivotVal = this.sortValues[store];
        boolean pivotFlag = this.sortFlags[store];
        for (int j = lo + 1; j <= hi; j++) {
            int key = this.sortKeys[j];
            if (key < pivot) {
                this.sortKeys[store] = key;
                this.sortValues[store] = this.sortValues[j];
                this.sortFlags[store] = this.sortFlags[j];
                store++;
                this.sortKeys[j] = this.sortKeys[store];
                this.sortValues[j] = this.sortValues[store];
                this.sortFlags[j] = this.sortFlags[store];
            }
        }
        this.sortKeys[store] = pivot;
        this.sortValues[store] = pivotVal;
        this.sortFlags[store] = pivotFlag;
        this.quickSort(lo, store - 1, -1294433842);
        this.quickSort(store + 1, hi, -384070750);
    }

    boolean isMuted() {
        return enabled;
    }

    static final void postVolumeChanged(int varp, int guard) {
        // The option change is applied before the varp type is inspected. Only types 3, 4 and 10
        // post an event, mapped to MUSIC, EFFECTS and AREA; other types post nothing.
        client.copy$changeGameOptions(varp, 1621477878);
        int type = ((RSClient) client.clientInstance).getVarpDefinition(varp).getType();
        if (type == 3 || type == 4 || type == 10) {
            VolumeChanged changed = new VolumeChanged(
                    type == 3 ? VolumeChanged.Type.MUSIC : (type == 4 ? VolumeChanged.Type.EFFECTS : VolumeChanged.Type.AREA));
            ((RSClient) client.clientInstance).getCallbacks().post(changed);
        }
    }

    boolean isActive() {
        return enabled;
    }

    boolean isReady() {
        return enabled;
    }

    /**
     * Identical partition step to quickSortPartitionA, recursing through quickSort.
     */
    void quickSortPartitionC(int lo, int hi) {
        if (lo >= hi) {
            return;
        }
        int store = lo;
        int pivot = this.sortKeys[store];
        int pivotVal = this.sortValues[store];
        boolean pivotFlag = this.sortFlags[store];
        for (int j = lo + 1; j <= hi; j++) {
            int key = this.sortKeys[j];
            if (key < pivot) {
                this.sortKeys[store] = key;
                this.sortValues[store] = this.sortValues[j];
                this.sortFlags[store] = this.sortFlags[j];
                store++;
                this.sortKeys[j] = this.sortKeys[store];
                this.sortValues[j] = this.sortValues[store];
                this.sortFlags[j] = this.sortFlags[store];
            }
        }
        this.sortKeys[store] = pivot;
        this.sortValues[store] = pivotVal;
        this.sortFlags[store] = pivotFlag;
        this.quickSort(lo, store - 1, -1767539198);
        this.quickSort(store + 1, hi, -862512919);
    }

    /**
     * Same steps as renderAll, ending with the single tail gain when no segment reaches end.
     */
    void renderWithFade(float[] out, int end) {
        int length = this.source.positions.length;
        int top = SampleTable.shiftTable[this.source.stepSize - 1];
        boolean[] flags = this.sortFlags;
        this.sortFlags[1] = true;
        flags[0] = true;
        for (int k = 2; k < length; k++) {
            int left = this.source.leftNeighbor(this.sortKeys, k);
            int right = this.source.rightNeighbor(this.sortKeys, k);
            int interp = this.source.interpolate(this.sortKeys[left], this.sortValues[left],
                    this.sortKeys[right], this.sortValues[right], this.sortKeys[k]);
            int sv = this.sortValues[k];
            int computedA = (top - interp) < interp ? top - interp : interp;
            int computedB = computedA << 1;
            if (0 != sv) {
                boolean[] flags2 = this.sortFlags;
                int leftIdx = left;
                this.sortFlags[right] = true;
                flags2[leftIdx] = true;
                this.sortFlags[k] = true;
                if (sv >= computedB) {
                    this.sortValues[k] = (top - interp) > interp
                            ? sv - interp + interp
                            : interp - sv + top - interp - 1;
                } else {
                    this.sortValues[k] = 0 != (sv & 1)
                            ? interp - (1 + sv) / 2
                            : interp + sv / 2;
                }
            } else {
                this.sortFlags[k] = false;
                this.sortValues[k] = interp;
            }
        }
        this.quickSort(0, length - 1, -1797906902);
        int lastIdx = 0;
        int lastPos = this.source.stepSize * this.sortValues[0];
        for (int k2 = 1; k2 < length; k2++) {
            if (this.sortFlags[k2]) {
                int keyEnd = this.sortKeys[k2];
                int valueEnd = this.sortValues[k2] * this.source.stepSize;
                this.source.renderSegment(lastIdx, lastPos, keyEnd, valueEnd, out, end);
                if (keyEnd >= end) {
                    return;
                }
                lastIdx = keyEnd;
                lastPos = valueEnd;
            }
        }
        float gain = SampleTable.gainTable[lastPos];
        for (int k2 = lastIdx; k2 < end; k2++) {
            out[k2] *= gain;
        }
    }

    /**
     * Identical partition step to quickSortPartitionA, recursing through quickSort.
     */
    void quickSortPartitionD(int lo, int hi) {
        if (lo >= hi) {
            return;
        }
        int store = lo;
        int pivot = this.sortKeys[store];
        int pivotVal = this.sortValues[store];
        boolean pivotFlag = this.sortFlags[store];
        for (int j = lo + 1; j <= hi; j++) {
            int key = this.sortKeys[j];
            if (key < pivot) {
                this.sortKeys[store] = key;
                this.sortValues[store] = this.sortValues[j];
                this.sortFlags[store] = this.sortFlags[j];
                store++;
                this.sortKeys[j] = this.sortKeys[store];
                this.sortValues[j] = this.sortValues[store];
                this.sortFlags[j] = this.sortFlags[store];
            }
        }
        this.sortKeys[store] = pivot;
        this.sortValues[store] = pivotVal;
        this.sortFlags[store] = pivotFlag;
        this.quickSort(lo, store - 1, -563229790);
        this.quickSort(store + 1, hi, -2037510176);
    }

    boolean isEnabledChecked(byte guard) {
        try {
            return enabled;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("cr.ay(").append(')').toString());
        }
    }

    /**
     * Same steps as renderAll; the guard of 49352946 passed to the sort is also below quickSort's
     * threshold.
     */
    void renderWithGain(float[] out, int end) {
        int length = this.source.positions.length;
        int top = SampleTable.shiftTable[this.source.stepSize - 1];
        boolean[] flags = this.sortFlags;
        this.sortFlags[1] = true;
        flags[0] = true;
        for (int k = 2; k < length; k++) {
            int left = this.source.leftNeighbor(this.sortKeys, k);
            int right = this.source.rightNeighbor(this.sortKeys, k);
            int interp = this.source.interpolate(this.sortKeys[left], this.sortValues[left],
                    this.sortKeys[right], this.sortValues[right], this.sortKeys[k]);
            int sv = this.sortValues[k];
            int computedA = (top - interp) < interp ? top - interp : interp;
            int computedB = computedA << 1;
            if (0 != sv) {
                boolean[] flags2 = this.sortFlags;
                int leftIdx = left;
                this.sortFlags[right] = true;
                flags2[leftIdx] = true;
                this.sortFlags[k] = true;
                if (sv >= computedB) {
                    this.sortValues[k] = (top - interp) > interp
                            ? sv - interp + interp
                            : interp - sv + top - interp - 1;
                } else {
                    this.sortValues[k] = 0 != (sv & 1)
                            ? interp - (1 + sv) / 2
                            : interp + sv / 2;
                }
            } else {
                this.sortFlags[k] = false;
                this.sortValues[k] = interp;
            }
        }
        this.quickSort(0, length - 1, 49352946);
        int lastIdx = 0;
        int lastPos = this.source.stepSize * this.sortValues[0];
        for (int k2 = 1; k2 < length; k2++) {
            if (this.sortFlags[k2]) {
                int keyEnd = this.sortKeys[k2];
                int valueEnd = this.sortValues[k2] * this.source.stepSize;
                this.source.renderSegment(lastIdx, lastPos, keyEnd, valueEnd, out, end);
                if (keyEnd >= end) {
                    return;
                }
                lastIdx = keyEnd;
                lastPos = valueEnd;
            }
        }
        float gain = SampleTable.gainTable[lastPos];
        for (int k2 = lastIdx; k2 < end; k2++) {
            out[k2] *= gain;
        }
    }

    static ScriptContext findCachedEntry(int index, int group, int type, byte guard) {
        try {
            // Three keys are tried in order, and the first non-null result wins: (group << 8) +
            // index, then Transform.packIndex(type, index), then index - 512. Example: group 2 and
            // index 5 try 517 first.
            ScriptContext first = SoundMixer.loadSoundEffect((group << 8) + index, index, 1389668640);
            if (first != null) {
                // A hit throws instead of returning unless guard is 1.
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                return first;
            }
            ScriptContext second = SoundMixer.loadSoundEffect(Transform.packIndex(type, index, (byte) 1), index, 1628545654);
            if (second != null) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                return second;
            }
            ScriptContext third = SoundMixer.loadSoundEffect(index - 512, index, -804215015);
            if (null != third) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                return third;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("cr.ay(").append(')').toString());
        }
        // Reached only when all three lookups miss.
        return null;
    }

    static final void closeInterface(ChatEntry entry, boolean remove, int guard) {
        // Runs before the try block, so its failures escape without wrapping.
        client.preCloseInterface(entry, remove);
        try {
            // The group number comes from entry.interfaceId, and slot is entry.key truncated to
            // int.
            int key = entry.interfaceId * -1811013267;
            int slot = (int) entry.key;
            // The entry is unlinked before any unloading, even when remove is false.
            entry.unlink();
            if (remove) {
                if (guard == -2118400922) {
                    return;
                }
                // The group is unloaded from modelStore only when remove is set.
                FloorUnderlayDef.modelStore.unloadGroup(key, 279297003);
            }
            // Drops every node whose upper 16 key bits hold the closed group.
            for (IntegerNode2 node = (IntegerNode2) client.widgetClickMasks.first(); null != node; node = (IntegerNode2) client.widgetClickMasks.next()) {
                if (guard == -2118400922) {
                    throw new IllegalStateException();
                }
                if (key == (node.key >> 48 & 0xffffL)) {
                    if (guard == -2118400922) {
                        throw new IllegalStateException();
                    }
                    node.unlink();
                }
            }
            // The widget at slot, if present, is passed to TextUtil.markFlag.
            Widget2 widget = FloorUnderlayDef.modelStore.getWidget(slot, (byte) -6);
            if (widget != null) {
                TextUtil.markFlag(widget, 65280);
            }
            // When a root interface is set (not -1), it is passed on to HealthBar.showHealthBar.
            if (-1 != 845445381 * client.rootInterface) {
                if (guard == -2118400922) {
                    throw new IllegalStateException();
                }
                HealthBar.showHealthBar(845445381 * client.rootInterface, 1, -1962568100);
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("cr.nh(").append(')').toString());
        }
    }

    // Sorts keys, values and flags together by key, in place.
    void quickSort(int lo, int hi, int guard) {
        try {
            // Ranges of zero or one element are already sorted.
            if (lo >= hi) {
                if (guard >= 817730516) {
                    throw new IllegalStateException();
                }
                return;
            }
            // The first element is the pivot and its slot becomes a hole; smaller keys fill it
            // while larger ones shift right, and keys equal to the pivot stay on the right.
            // Example: keys [5, 3, 8, 1] become [3, 1, 8, 8] after the loop, then the pivot lands
            // at index 2, giving [3, 1, 5, 8].
            int store = lo;
            int pivot = this.sortKeys[store];
            int pivotVal = this.sortValues[store];
            boolean pivotFlag = this.sortFlags[store];
            for (int j = lo + 1; j <= hi; j++) {
                // Every call in this class passes a guard below 817730516, so these exits never
                // trigger.
                if (guard >= 817730516) {
                    return;
                }
                int key = this.sortKeys[j];
                if (key < pivot) {
                    if (guard >= 817730516) {
                        throw new IllegalStateException();
                    }
                    this.sortKeys[store] = key;
                    this.sortValues[store] = this.sortValues[j];
                    this.sortFlags[store] = this.sortFlags[j];
                    store++;
                    this.sortKeys[j] = this.sortKeys[store];
                    this.sortValues[j] = this.sortValues[store];
                    this.sortFlags[j] = this.sortFlags[store];
                }
            }
            this.sortKeys[store] = pivot;
            this.sortValues[store] = pivotVal;
            this.sortFlags[store] = pivotFlag;
            // The pivot now sits in its final slot, so both recursive ranges exclude it.
            this.quickSort(lo, store - 1, -1402863510);
            this.quickSort(store + 1, hi, 745917255);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("cr.an(").append(')').toString());
        }
    }

    static final void readNpcUpdates(Scene scene, boolean large, PacketBuffer buffer, int guard) {
        try {
            // Each record starts with a 16-bit NPC index; guard must be below -1594286423, or the
            // loop throws or returns partway through.
            int bits = 16;
            while (true) {
                int maxIndex = 1 << bits;
                // Parsing stops when fewer than 12 + 16 = 28 bits remain in the packet.
                if (buffer.computeBitsRemaining(client.packetWriter.packetLength * 414239573, 967860760) < 12 + bits) {
                    if (guard >= -1594286423) {
                        throw new IllegalStateException();
                    }
                    break;
                }
                int index = buffer.readBitsFromStream(bits, -725322942);
                // An index of all ones, 65535, ends the list.
                if (maxIndex - 1 == index) {
                    break;
                }
                boolean isNew = false;
                // An empty slot gets a new Npc, reported through cachedNPCsChanged; isNew later
                // sets its starting orientation.
                if (null == scene.npcs[index]) {
                    scene.npcs[index] = new Npc();
                    scene.cachedNPCsChanged(index);
                    isNew = true;
                }
                Npc npc = scene.npcs[index];
                // Each index read is appended to scene.npcIndices as npcCount advances.
                scene.npcIndices[(scene.npcCount += 908914667) * -1220558653 - 1] = index;
                npc.lastUpdateCycle = 1608146509 * client.cycle;
                // Fields are read in a fixed order: teleport, extra-field flag, direction, x
                // offset, y offset, definition id, then update flag.
                int teleport = buffer.readBitsFromStream(1, -725322942);
                if ((buffer.readBitsFromStream(1, -725322942) == 1 ? 1 : 0) != 0) {
                    if (guard >= -1594286423) {
                        throw new IllegalStateException();
                    }
                    // The 32-bit field is read and discarded so that the following reads stay in
                    // step.
                    buffer.readBitsFromStream(32, -725322942);
                }
                // Three bits index directionAngles, so only entries 0 to 7 are used.
                int value = client.directionAngles[buffer.readBitsFromStream(3, -725322942)];
                if (isNew) {
                    if (guard >= -1594286423) {
                        throw new IllegalStateException();
                    }
                    npc.targetOrientation = (npc.orientation = -1395583267 * value) * -1355159195;
                }
                int offsetX;
                // Offsets are signed: 8 bits (-128 to 127) when large, otherwise 5 bits (-16 to
                // 15). Example: a 5-bit value of 20 becomes 20 - 32 = -12.
                if (large) {
                    if (guard >= -1594286423) {
                        throw new IllegalStateException();
                    }
                    offsetX = buffer.readBitsFromStream(8, -725322942);
                    if (offsetX > 127) {
                        offsetX -= 256;
                    }
                } else {
                    offsetX = buffer.readBitsFromStream(5, -725322942);
                    if (offsetX > 15) {
                        if (guard >= -1594286423) {
                            return;
                        }
                        offsetX -= 32;
                    }
                }
                int offsetY;
                if (large) {
                    offsetY = buffer.readBitsFromStream(8, -725322942);
                    if (offsetY > 127) {
                        if (guard >= -1594286423) {
                            throw new IllegalStateException();
                        }
                        offsetY -= 256;
                    }
                } else {
                    offsetY = buffer.readBitsFromStream(5, -725322942);
                    if (offsetY > 15) {
                        if (guard >= -1594286423) {
                            throw new IllegalStateException();
                        }
                        offsetY -= 32;
                    }
                }
                // A 14-bit definition id; onDefinitionChanged runs before npc.definition is
                // replaced.
                NPCComposition composition = UserComparator2.loadDefinition(buffer.readBitsFromStream(14, -725322942), 2102736827);
                npc.onDefinitionChanged((RSNPCComposition) composition);
                npc.definition = composition;
                // A set bit queues this index in npcUpdateIndices.
                if (1 == buffer.readBitsFromStream(1, -725322942)) {
                    if (guard >= -1594286423) {
                        throw new IllegalStateException();
                    }
                    client.npcUpdateIndices[(client.npcUpdateCount -= 565422413) * 1531988091 - 1] = index;
                }
                TimingUtil.copyTimingState(npc, (byte) 1);
                // An NPC with zero rotation speed has its orientation reset to 0.
                if (0 == npc.rotationSpeed * 1916494895) {
                    if (guard >= -1594286423) {
                        return;
                    }
                    npc.orientation = 0;
                }
                // When encodedCount is at least 222, the base coordinates come from baseX and
                // baseY; otherwise they come from the first path point of InputMode.dialog. The
                // offsets are added in both cases, and the teleport bit picks the move mode.
                if (Constants.encodedCount * -581368919 >= 222) {
                    if (guard >= -1594286423) {
                        throw new IllegalStateException();
                    }
                    int targetX = offsetX + ArchiveData.baseX * 1345473337;
                    int targetY = 911286223 * KeyCodeTable.baseY + offsetY;
                    boolean teleportFlag;
                    if (1 == teleport) {
                        if (guard >= -1594286423) {
                            throw new IllegalStateException();
                        }
                        teleportFlag = true;
                    } else {
                        teleportFlag = false;
                    }
                    npc.moveTo(targetX, targetY, teleportFlag, (byte) 70);
                    continue;
                }
                int targetX = InputMode.dialog.pathX[0] + offsetX;
                int targetY = InputMode.dialog.pathY[0] + offsetY;
                boolean teleportFlag;
                if (1 == teleport) {
                    if (guard >= -1594286423) {
                        throw new IllegalStateException();
                    }
                    teleportFlag = true;
                } else {
                    teleportFlag = false;
                }
                npc.moveTo(targetX, targetY, teleportFlag, (byte) 59);
            }
            // After the loop, reading resumes at the next byte boundary.
            buffer.alignToByteBoundary(1997688136);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("cr.ld(").append(')').toString());
        }
    }

    static final void drawModelsIfNotLowCpu(Widget2[] widgets, int guard, byte mode) {
        // In low-CPU mode, model components are not drawn at all.
        if (!client.lowCpu) {
            client.copy$drawModelComponents(widgets, guard, (byte) 14);
        }
    }

}
