/*
 * Declares the base for route strategies: subclasses supply four step tests (straight, diagonal
 * with a cost, left, right), each taking a position, a direction and a CollisionMap, while the
 * shared fields hold a route's position, flags and cost. It also hosts a static clock helper that
 * returns the system time plus an offset, which grows whenever the clock reads earlier than the
 * last stored reading.
 */
package unnamed;

import net.runelite.rs.api.RSRouteStrategy;

public abstract class AbstractRouteStrategy implements RSRouteStrategy {

    public static int[] routeScratch;

    public int routeY;
    public int routeX;
    public int routeFlags;

    public static final int ROUTE_LIMIT = 57;

    public int routeCost;

    protected abstract boolean tryStepStraight(int x, int y, int dir, CollisionMap map);

    protected abstract boolean tryStepDiagonal(int x, int y, int dir, CollisionMap map, int cost);

    /**
     * Synchronized so that two callers cannot both see the same backward clock step and add its
     * gap to the offset twice.
     */
    public static final synchronized long currentTimeMillisSynced(int salt) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // When the clock reads earlier than the value read back from
            // ClientState.lastTimeMillis, the gap is added to PacketCodec.sequenceCounter, and
            // that counter is added to every returned time.
            if (currentTimeMillis
                    < ClientState.lastTimeMillis * -6622321576470034389L) {
                if (salt != -1920466385) {
                    throw new IllegalStateException();
                }
                PacketCodec.sequenceCounter += 8582820604243596341L * (ClientState.lastTimeMillis
                        * -6622321576470034389L - currentTimeMillis);
            }
            ClientState.lastTimeMillis = currentTimeMillis
                    * -2042739603428526461L;
            return currentTimeMillis + PacketCodec.sequenceCounter
                    * -7444871008356671971L;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder()
                    .append("kl.ab(").append(')').toString());
        }
    }

    protected AbstractRouteStrategy() {
    }

    protected abstract boolean tryStepLeft(int x, int y, int dir, CollisionMap map);

    protected abstract boolean tryStepRight(int x, int y, int dir, CollisionMap map);
}
