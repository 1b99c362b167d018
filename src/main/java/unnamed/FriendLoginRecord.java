/*
 * Records one friend's login change: the username, the world as a short, and a timestamp taken at
 * construction.
 */
package unnamed;

import net.runelite.rs.api.RSFriendLoginUpdate;
import net.runelite.rs.api.RSUsername;

public class FriendLoginRecord extends LinkedDualNode implements RSFriendLoginUpdate {
    public Username username;
    public int timestamp;
    public short world;

    FriendLoginRecord(Username username, int world) {
        // Whole seconds from the synced clock, truncated to int before the scaling constant is
        // applied.
        this.timestamp = (int) (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) / 1000L) * -1364308551;
        this.username = username;
        // Narrowing to short keeps only the low 16 bits of world.
        this.world = (short) world;
    }

    public String getName() {
        RSUsername rsName = this.getRsName();
        if (rsName == null) {
            return null;
        } else {
            String name = rsName.getName();
            if (name == null) {
                return null;
            } else {
                // Replace non-breaking spaces with ordinary spaces
                return name.replace('\u00a0', ' ');
            }
        }
    }

    public RSUsername getRsName() {
        return this.username;
    }

    public short getWorld() {
        return this.world;
    }
}
