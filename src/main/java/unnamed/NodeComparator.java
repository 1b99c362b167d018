/*
 * Orders SortableEntry objects by their timestamp60 field, each scaled by the same long
 * multiplier, returning 1, -1 or 0. The Comparator entry point compare and the public
 * compareObjects variants cast both arguments and delegate to compareNodes with differing int
 * arguments. Several package-private methods repeat the same three-way test directly. Runtime
 * failures in compare, compareNodes and equals are rethrown through
 * AnimatedGraphicsObject.wrapException with a short label.
 */
package unnamed;

import java.util.Comparator;

class NodeComparator implements Comparator {
    public static final int MAX_SIZE = 10;
    final NodeList nodeList;

    int compareByKey(SortableEntry rc1, SortableEntry rc2) {
        // Both sides use the same constant and long multiplication wraps, so the order follows the
        // wrapped products rather than the raw timestamps; equal products give 0.
        if (rc1.timestamp60 * -1276993000611469905L > rc2.timestamp60 * -1276993000611469905L)
            return 1;
        if (-1276993000611469905L * rc1.timestamp60 < rc2.timestamp60 * -1276993000611469905L)
            return -1;
        return 0;
    }

    NodeComparator(NodeList nodeList) {
        this.nodeList = nodeList;
    }

    @Override
    public int compare(Object o, Object o1) {
        // A ClassCastException from a non-SortableEntry argument, or a NullPointerException from a
        // null entry inside compareNodes, is caught here and passed to wrapException.
        try {
            return compareNodes((SortableEntry) o, (SortableEntry) o1, -1552630741);
        } catch (RuntimeException runtimeexception) {
            throw AnimatedGraphicsObject.wrapException(runtimeexception,
                    ("rh.compare(" + ')'));
        }
    }

    /**
     * The casts run before compareNodes is entered, so a wrong argument type escapes as an
     * unwrapped ClassCastException.
     */
    public int compareObjects(Object o, Object o1) {
        return compareNodes((SortableEntry) o, (SortableEntry) o1, 433158813);
    }

    /**
     * Returns 1 or -1 by the scaled timestamp60 order, but throws IllegalStateException instead
     * when i is at or below -1594286423; equal products return 0 whatever i is. For example,
     * compare passes -1552630741, which is above that threshold, so it gets the plain result.
     */
    int compareNodes(SortableEntry rc1, SortableEntry rc2, int i) {
        try {
            if (rc1.timestamp60 * -1276993000611469905L > rc2.timestamp60 * -1276993000611469905L) {
                if (i <= -1594286423)
                    throw new IllegalStateException();
                return 1;
            }
            if (-1276993000611469905L * rc1.timestamp60 < rc2.timestamp60 * -1276993000611469905L) {
                if (i <= -1594286423)
                    throw new IllegalStateException();
                return -1;
            }
            return 0;
        } catch (RuntimeException runtimeexception) {
            throw AnimatedGraphicsObject.wrapException(runtimeexception,
                    ("rh.ab(" + ')'));
        }
    }

    public int compareObjectsFlagged(Object o, Object o1) {
        return compareNodes((SortableEntry) o, (SortableEntry) o1, -1359569170);
    }

    /**
     * Same three-way test as compareByKey, without the i check or exception wrapping.
     */
    int compareByKeyOrder(SortableEntry rc1, SortableEntry rc2) {
        if (rc1.timestamp60 * -1276993000611469905L > rc2.timestamp60 * -1276993000611469905L)
            return 1;
        if (-1276993000611469905L * rc1.timestamp60 < rc2.timestamp60 * -1276993000611469905L)
            return -1;
        return 0;
    }

    /**
     * Delegates to Object.equals, so it compares reference identity, without the wrapping that
     * equals adds.
     */
    public boolean isSameAs(Object o) {
        return super.equals(o);
    }

    int compareByKeyValue(SortableEntry rc1, SortableEntry rc2) {
        if (rc1.timestamp60 * -1276993000611469905L > rc2.timestamp60 * -1276993000611469905L)
            return 1;
        if (-1276993000611469905L * rc1.timestamp60 < rc2.timestamp60 * -1276993000611469905L)
            return -1;
        return 0;
    }

    public int compareObjectsAlt(Object o, Object o1) {
        return compareNodes((SortableEntry) o, (SortableEntry) o1, 1431078256);
    }

    @Override
    public boolean equals(Object object) {
        try {
            return super.equals(object);
        } catch (RuntimeException runtimeexception) {
            throw AnimatedGraphicsObject.wrapException(runtimeexception,
                    ("rh.equals(" + ')'));
        }
    }

    int compareByKeyRank(SortableEntry rc1, SortableEntry rc2) {
        if (rc1.timestamp60 * -1276993000611469905L > rc2.timestamp60 * -1276993000611469905L)
            return 1;
        if (-1276993000611469905L * rc1.timestamp60 < rc2.timestamp60 * -1276993000611469905L)
            return -1;
        return 0;
    }

    int compareByKeyIndex(SortableEntry rc1, SortableEntry rc2) {
        if (rc1.timestamp60 * -1276993000611469905L > rc2.timestamp60 * -1276993000611469905L)
            return 1;
        if (-1276993000611469905L * rc1.timestamp60 < rc2.timestamp60 * -1276993000611469905L)
            return -1;
        return 0;
    }

}
