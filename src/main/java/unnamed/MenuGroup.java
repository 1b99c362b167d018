package unnamed;

import net.runelite.rs.api.RSDefaultsGroup;

/**
 * A defaults group identified by a stored groupId. Two shared instances exist, with ids 1 and 3.
 */
public class MenuGroup implements RSDefaultsGroup {

    static final MenuGroup fallbackGroup;

    static final MenuGroup defaultGroup = new MenuGroup(1);

    final int groupId;

    static final int MAX_ENTRIES = 100;

    static {
        // The GraphicsConfig decoders read fallbackGroup's groupId to pick which file to load.
        fallbackGroup = new MenuGroup(3);
    }

    static void resetMenu(int check) {
        try {
            client.menu.optionCount = 0;
            // The first notification announces an emptied menu. The second one, below, announces
            // it once row 0 is filled.
            client.menu.onMenuOptionsChanged(-1);
            client.menuOpen = false;
            client.menu.identifiers[0] = -1;
            client.menu.actions[0] = ActionTypes.NONE;
            client.menu.targets[0] = "";
            client.menu.opcodes[0] = 1006;
            client.menu.forceLeftClick[0] = false;
            client.menu.subMenus[0] = null;
            client.menu.optionCount = -617053231;
            client.menu.onMenuOptionsChanged(-1);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "sr.lt(" + ')');
        }
    }

    MenuGroup(int id) {
        // The id is stored multiplied by a constant. Readers apply their own factor to it, as
        // GraphicsConfig does.
        this.groupId = id * 1317623957;
    }

}
