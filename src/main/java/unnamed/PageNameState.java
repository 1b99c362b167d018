/*
 * Tracks loading of a named page from an Archive in three stages. The first is a required file
 * under ArchiveKeys.INITIAL, the second an OPTIONAL file loaded only when the archive has it, and
 * the third a file keyed with ArchiveKeys.FINAL. Setting a new name resets the stage and calls
 * advance once. Callers then poll advance or resolveState until done is true, because a stage
 * whose file cannot load yet returns the current stage and resumes there on the next call. The
 * stage is held in encoded form, and every read decodes it with the same multiplier.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapArchiveLoader;

public class PageNameState implements RSWorldMapArchiveLoader {

    /**
     * The setters compare this by reference, so an equal string held in a different String object
     * still resets progress.
     */
    String pageName;

    // Stored multiplied by a key; -312752747 * state gives the real value.
    int state = 0;

    /**
     * Set when all stages load or when no page name is set; each setter that accepts a new name
     * clears it.
     */
    boolean done = false;

    static final int STATE_START = 0;

    static final int STATE_LIMIT = 100;

    static final int STATE_SECOND = 33;

    static final int STATE_THIRD = 66;

    static final int STATE_UNUSED = 9;

    Archive source = null;

    PageNameState(Archive source) {
        this.source = source;
    }

    /**
     * Follows the same staged walk as advance, without the seed checks; a null name marks the
     * loader done at once.
     */
    int resolveState() {
        if (null == pageName) {
            state = 1803853268;
            done = true;
        } else {
            if (state * -312752747 < STATE_SECOND) {
                if (!source.tryLoadFile(ArchiveKeys.INITIAL.key, pageName, (byte) -111)) {
                    return -312752747 * state;
                }

                state = 1067717981;
            }

            if (state * -312752747 == STATE_SECOND) {
                // An OPTIONAL file the archive does not have is skipped rather than waited for.
                if (source.hasFile(ArchiveKeys.OPTIONAL.key, pageName, -69445282) && !source.tryLoadFile(ArchiveKeys.OPTIONAL.key, pageName, (byte) -20)) {
                    return state * -312752747;
                }

                state = 2135435962;
            }

            if (state * -312752747 == STATE_THIRD) {
                if (!source.tryLoadFile(pageName, ArchiveKeys.FINAL.key, (byte) -68)) {
                    return state * -312752747;
                }

                state = 1803853268;
                done = true;
            }
        }

        return -312752747 * state;
    }

    void setPageName(String name) {
        // Null or empty names are ignored, keeping the current page and progress.
        if (name != null && !name.isEmpty()) {
            if (name == pageName) {
                return;
            }

            pageName = name;
            state = STATE_START;
            done = false;
            // Loading starts at once, so a page whose files are already available can finish
            // within this call.
            advance(447228824);
        }
    }

    int getState() {
        return -312752747 * state;
    }

    void setPageNameChecked(String name) {
        if (name != null && !name.isEmpty()) {
            if (name == pageName) {
                return;
            }

            pageName = name;
            state = STATE_START;
            done = false;
            advance(997303903);
        }
    }

    void resetPage(String name) {
        if (name == null || name.isEmpty()) {
            return;
        }

        if (name == pageName) {
            return;
        }

        pageName = name;
        state = STATE_START;
        done = false;
        advance(1396648784);
    }

    void setPageNameStrict(String name, byte mode) {
        try {
            if (name == null || name.isEmpty()) {
                return;
            }

            if (name == pageName) {
                // Repeating the current name is a silent no-op only for a mode below 12; otherwise
                // it throws IllegalStateException, which the handler wraps.
                if (mode < 12) {
                    return;
                }

                throw new IllegalStateException();
            }
            pageName = name;
            state = STATE_START;
            done = false;
            advance(776796081);
        } catch (RuntimeException ex) {
            throw AnimatedGraphicsObject.wrapException(ex, "tc.ab()");
        }
    }

    boolean isFinished() {
        return done;
    }

    boolean isDone() {
        return done;
    }

    int getStateChecked(byte mode) {
        try {
            return state * -312752747;
        } catch (RuntimeException ex) {
            throw AnimatedGraphicsObject.wrapException(ex, "tc.au()");
        }
    }

    int advance(int seed) {
        try {
            if (null == pageName) {
                // A seed of -589623480 throws IllegalStateException at each check like this one;
                // the setters pass other seeds, so their calls run the load steps.
                if (seed == -589623480) {
                    throw new IllegalStateException();
                }

                state = 1803853268;
                done = true;
            } else {
                if (state * -312752747 < STATE_SECOND) {
                    if (seed == -589623480) {
                        throw new IllegalStateException();
                    }

                    if (!source.tryLoadFile(ArchiveKeys.INITIAL.key, pageName, (byte) -66)) {
                        if (seed == -589623480) {
                            throw new IllegalStateException();
                        }

                        // The required file is not ready, so the stage is returned unchanged and
                        // the next call retries it.
                        return -312752747 * state;
                    }

                    // Each stage assignment falls through to the following if-block in the same
                    // call, so when files load at once a single call can pass several stages.
                    state = 1067717981;
                }

                if (state * -312752747 == STATE_SECOND) {
                    if (seed == -589623480) {
                        throw new IllegalStateException();
                    }

                    // The archive is checked for the OPTIONAL file first, so only a file that
                    // exists can hold the walk at this stage.
                    if (source.hasFile(ArchiveKeys.OPTIONAL.key, pageName, 708268305)) {
                        if (seed == -589623480) {
                            throw new IllegalStateException();
                        }

                        if (!source.tryLoadFile(ArchiveKeys.OPTIONAL.key, pageName, (byte) -104)) {
                            return state * -312752747;
                        }
                    }

                    state = 2135435962;
                }

                if (state * -312752747 == STATE_THIRD) {
                    if (!source.tryLoadFile(pageName, ArchiveKeys.FINAL.key, (byte) -110)) {
                        if (seed == -589623480) {
                            throw new IllegalStateException();
                        }

                        return -312752747 * state;
                    }

                    state = 1803853268;
                    done = true;
                }
            }

            return -312752747 * state;
        } catch (RuntimeException ex) {
            throw AnimatedGraphicsObject.wrapException(ex, "tc.ay()");
        }
    }

    /**
     * Returns done, the same flag that isFinished and isDone read.
     */
    boolean isReady(int seed) {
        try {
            return done;
        } catch (RuntimeException ex) {
            throw AnimatedGraphicsObject.wrapException(ex, "tc.an()");
        }
    }
}
