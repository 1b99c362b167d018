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
            client.isMenuOpen = false;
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

    /** The open menu's box on the canvas. */
    static int menuX;
    static int menuY;
    static int menuWidth;
    static int menuHeight;

    static String rowText(int index) {
        String target = client.menu.targets[index];
        return target == null || target.isEmpty() ? client.menu.actions[index] : client.menu.actions[index] + " " + target;
    }

    /**
     * After the mouse pass has built and sorted the menu: a left click runs the top entry, a right
     * click opens it at the pointer (a header and one 15-pixel row per entry, the last entry on top).
     * While it is open, a click on a row runs that row and any click closes it, as does the pointer
     * moving 10 pixels off it.
     */
    static void updateMenu(ClippedFont font) {
        int count = client.menu.optionCount * 809284913;
        int button = MouseInput.clickButton * 19384673;
        if (!client.isMenuOpen) {
            // A left click that no widget took as its press (WidgetDragger) runs the top entry.
            if (button == 1 && count > 0 && client.draggedWidget == null) {
                AnimableBase.processMenuOption(count - 1, 0);
            }
            if (button == 2 && count > 0) {
                int width = font.stringWidth("Choose Option");
                for (int index = 0; index < count; ++index) {
                    width = Math.max(width, font.stringWidth(rowText(index)));
                }
                menuWidth = width + 8;
                menuHeight = count * 15 + 22;
                menuX = Math.max(0, Math.min(client.clientInstance.canvas.getWidth() - menuWidth, MouseInput.clickX * -1038761335 - menuWidth / 2));
                menuY = Math.max(0, Math.min(client.clientInstance.canvas.getHeight() - menuHeight, MouseInput.clickY * -506884275));
                client.isMenuOpen = true;
            }
            return;
        }
        int mouseX = MouseInput.mouseX * 1913220207;
        int mouseY = MouseInput.mouseY * 829657881;
        if (button != 0) {
            int x = MouseInput.clickX * -1038761335;
            int row = (MouseInput.clickY * -506884275 - menuY - 19) / 15;
            if (x >= menuX && x < menuX + menuWidth && MouseInput.clickY * -506884275 >= menuY + 19 && row < count) {
                AnimableBase.processMenuOption(count - 1 - row, 0);
            }
            client.isMenuOpen = false;
        } else if (mouseX < menuX - 10 || mouseX > menuX + menuWidth + 10 || mouseY < menuY - 10 || mouseY > menuY + menuHeight + 10) {
            client.isMenuOpen = false;
        }
    }

    /** The open menu, the row under the pointer in yellow; while it is shut, the top entry's text at the top left when there is more than Cancel. */
    static void drawMenu(ClippedFont font) {
        int count = client.menu.optionCount * 809284913;
        if (!client.isMenuOpen) {
            if (count > 1) {
                font.draw(rowText(count - 1), 4, 15, 0xffffff, 0);
            }
            return;
        }
        CameraOffsets.fillRect(menuX, menuY, menuWidth, menuHeight, 0x5d5447);
        CameraOffsets.fillRect(menuX + 1, menuY + 1, menuWidth - 2, 16, 0);
        CameraOffsets.drawRect(menuX + 1, menuY + 18, menuWidth - 2, menuHeight - 19, 0);
        font.draw("Choose Option", menuX + 3, menuY + 14, 0x5d5447, -1);
        int mouseX = MouseInput.mouseX * 1913220207;
        int mouseY = MouseInput.mouseY * 829657881;
        for (int row = 0; row < count; ++row) {
            int y = menuY + 19 + row * 15;
            boolean hovered = mouseX > menuX && mouseX < menuX + menuWidth && mouseY >= y && mouseY < y + 15;
            font.draw(rowText(count - 1 - row), menuX + 3, y + 12, hovered ? 0xffff00 : 0xffffff, 0);
        }
    }

    MenuGroup(int id) {
        // The id is stored multiplied by a constant. Readers apply their own factor to it, as
        // GraphicsConfig does.
        this.groupId = id * 1317623957;
    }

}
