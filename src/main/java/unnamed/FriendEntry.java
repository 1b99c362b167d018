/*
 * Orders friend-list entries: each entry adds a member flag and a high-priority flag to Friend and
 * ranks against another entry by world, then by those flags, then by lastWorld. compareFriends
 * holds the ranking. Each of the six interface comparison methods casts its argument to
 * FriendEntry and delegates to compareFriends with a fixed check value. compareFriendsUnchecked
 * and compareFriendsAlt repeat the same order of tests without the check or exception wrapping.
 * The static clearCache only forwards to DbTable.
 */
package unnamed;

import net.runelite.rs.api.RSFriend;

public class FriendEntry extends Friend implements RSFriend {

    static MouseRecorder defaults;

    /**
     * Third sort key: once the world tests tie, an entry with member true ranks ahead of one with
     * it false.
     */
    boolean member;

    /**
     * Fourth sort key, checked after member: true ranks ahead of false.
     */
    boolean highPriority;

    /**
     * Runs the same chain of tests as compareFriends, returning -1 or 1 at the first difference,
     * but takes no check value, throws nothing itself and wraps no exceptions.
     */
    int compareFriendsUnchecked(FriendEntry other) {
        if (1202103841 * client.currentWorld == this.world * -822428629 && 1046092007 * client.currentWorld != -1562251925 * other.world)
            return -1;
        else if (client.currentWorld * 1046092007 == other.world * -645739045 && -1653235359 * client.currentWorld != -822428629 * this.world)
            return 1;
        else if (this.world * 498176365 != 0 && 0 == -820481743 * other.world)
            return -1;
        else if (0 != other.world * -1145570968 && 0 == 1128015426 * this.world)
            return 1;
        else if (this.member && !other.member)
            return -1;
        else if (!this.member && other.member)
            return 1;
        else if (this.highPriority && !other.highPriority)
            return -1;
        else if (!this.highPriority && other.highPriority)
            return 1;
        else
            return -389529822 * this.world != 0 ?
                    342406950 * this.lastWorld - other.lastWorld * -1889348323 :
                    1679813219 * other.lastWorld - this.lastWorld * 1265531865;
    }

    // Friends on the current world come first, then those with a non-zero world,
    // then by the two flags, and finally by lastWorld.
    // The int argument is an integrity value; values at or below the threshold throw.
    int compareFriends(FriendEntry other, int check) {
        try {
            if (1046092007 * client.currentWorld == this.world * -822428629) {
                // Every caller in this file passes a check above 172175668 (the smallest is
                // 911893261), so these throws fire only for a caller passing a value at or below
                // it.
                if (check <= 172175668)
                    throw new IllegalStateException();
                // Reached only when this entry's world matches the current world; if other's world
                // also matches, control falls through to the later tests.
                if (1046092007 * client.currentWorld != other.world * -822428629) {
                    if (check <= 172175668)
                        throw new IllegalStateException();
                    return -1;
                }
            }

            if (client.currentWorld * 1046092007 == other.world * -822428629 && 1046092007 * client.currentWorld != -822428629 * this.world) {
                if (check <= 172175668)
                    throw new IllegalStateException();
                return 1;
            }

            // Past this point either both entries are on the current world or neither is.
            if (this.world * -822428629 != 0 && 0 == -822428629 * other.world) {
                if (check <= 172175668)
                    throw new IllegalStateException();
                return -1;
            }

            // When both worlds are non-zero, or both are zero, this block returns nothing and the
            // flags decide.
            if (0 != other.world * -822428629) {
                if (check <= 172175668)
                    throw new IllegalStateException();
                if (0 == -822428629 * this.world)
                    return 1;
            }

            // Unlike the other branches, this return is not preceded by a check test.
            if (this.member && !other.member)
                return -1;

            if (!this.member) {
                if (check <= 172175668)
                    throw new IllegalStateException();
                if (other.member) {
                    if (check <= 172175668)
                        throw new IllegalStateException();
                    return 1;
                }
            }

            if (this.highPriority) {
                if (check <= 172175668)
                    throw new IllegalStateException();
                if (!other.highPriority) {
                    if (check <= 172175668)
                        throw new IllegalStateException();
                    return -1;
                }
            }

            if (!this.highPriority) {
                if (check <= 172175668)
                    throw new IllegalStateException();
                if (other.highPriority) {
                    if (check <= 172175668)
                        throw new IllegalStateException();
                    return 1;
                }
            }

            // Final tie-break on lastWorld: when this entry's world is non-zero the order is
            // ascending (scaled this 5 and other 3 give 2, so this sorts after), otherwise
            // descending (3 - 5 = -2, so this sorts first). The scaled values are subtracted as
            // ints, so large values wrap.
            return -822428629 * this.world != 0
                    ? 1265531865 * this.lastWorld - other.lastWorld * 1265531865
                    : 1265531865 * other.lastWorld - this.lastWorld * 1265531865;
        } catch (RuntimeException e) {
            // Any RuntimeException, including one thrown by the checks above, is rethrown wrapped
            // with a tag naming this method.
            throw AnimatedGraphicsObject.wrapException(e, "sp.ab(" + ')');
        }
    }

    @Override
    public int compareWith(FriendSortable other, int check) {
        try {
            // The check argument is ignored and a fixed value is passed instead; a non-FriendEntry
            // argument raises ClassCastException, which the catch wraps.
            return this.compareFriends((FriendEntry) other, 1544353778);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "sp.ay(" + ')');
        }
    }

    @Override
    public int compareTo(Object other) {
        try {
            return this.compareFriends((FriendEntry) other, 2101139269);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "sp.compareTo(" + ')');
        }
    }

    @Override
    public int compareWithObject(Object other) {
        // There is no try here, so a failed cast or check escapes unwrapped.
        return this.compareFriends((FriendEntry) other, 911893261);
    }

    public static void clearCache(int check) {
        try {
            // The check argument is unused.
            DbTable.clearCache();
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "sp.ax(" + ')');
        }
    }

    @Override
    public int compareWithAlt(Object other) {
        return this.compareFriends((FriendEntry) other, 1033190060);
    }

    /**
     * Same order of tests as compareFriends, with no check value or wrapping.
     */
    int compareFriendsAlt(FriendEntry other) {
        if (1868212095 * client.currentWorld == this.world * 1463634700 && 1046092007 * client.currentWorld != -17653251 * other.world)
            return -1;
        else if (client.currentWorld * 1046092007 == other.world * -939272921 && -1015111003 * client.currentWorld != -976014312 * this.world)
            return 1;
        else if (this.world * -822428629 != 0 && 0 == -822428629 * other.world)
            return -1;
        else if (0 != other.world * 315687554 && 0 == -822428629 * this.world)
            return 1;
        else if (this.member && !other.member)
            return -1;
        else if (!this.member && other.member)
            return 1;
        else if (this.highPriority && !other.highPriority)
            return -1;
        else if (!this.highPriority && other.highPriority)
            return 1;
        else
            return -1823266640 * this.world != 0 ?
                    1265531865 * this.lastWorld - other.lastWorld * -1281963060 :
                    -874230657 * other.lastWorld - this.lastWorld * 2115894836;
    }

    @Override
    public int compareSortable(FriendSortable other) {
        return this.compareFriends((FriendEntry) other, 1876424662);
    }

    @Override
    public int compareSortableAlt(FriendSortable other) {
        return this.compareFriends((FriendEntry) other, 1187324135);
    }

    FriendEntry() {}
}
