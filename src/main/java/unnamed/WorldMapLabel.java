/*
 * Represents a text label at a world map position with a size, and handles two script opcodes that
 * work on script int arrays. forElement builds a label from a map element's name. executeOpcode
 * returns 1 when it handles opcode 8000 or 8001, and 2 for any other opcode so the caller can try
 * elsewhere.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapLabel;

public class WorldMapLabel implements RSWorldMapLabel {
    static final int DEFAULT_ID = 1076101624;
    int posX;
    int posY;
    MapLabelSize area;
    String text;
    public static final int TYPE_ID = 11;

    WorldMapLabel(String text, int x, int y, MapLabelSize area) {
        this.text = text;
        // Both coordinates are stored multiplied by constants, so posX and posY do not hold the
        // raw x and y passed in.
        this.posX = 751968903 * x;
        this.posY = -779187345 * y;
        this.area = area;
    }

    /**
     * The label a map element carries at a map point: the element's name, sized by its text size
     * (opcode 6: 0 small, 1 medium, 2 large; a layout designed for this project). No name, no label.
     */
    static WorldMapLabel forElement(int elementId, PackedCoord location) {
        MapElementDefinition element = MapElementDefinition.getElement(elementId);
        if (element.name == null) {
            return null;
        }
        MapLabelSize[] sizes = {MapLabelSize.SMALL, MapLabelSize.MEDIUM, MapLabelSize.LARGE};
        // Math.min clamps the index, so any stored size above 2 picks LARGE; a negative value
        // throws ArrayIndexOutOfBoundsException.
        return new WorldMapLabel(element.name, location.getX(), location.getY(), sizes[Math.min(element.layer * -336865221, 2)]);
    }

    static int executeOpcode(int opcode, ScriptContext script, boolean flag, int check) {
        try {
            if (opcode == 8000) {
                if (check <= -814655805) {
                    throw new IllegalStateException();
                }
                // Lowers intStackSize first, then reads the array id at the new top; a check at or
                // below -814655805 throws.
                ScriptStack.intStackSize -= -2033952891;
                int arrayId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
                int length = ScriptStack.arrayLengths[arrayId];
                // The companion array is new and zero-filled, and the range 0 to length - 1 spans
                // the whole array.
                AttackOption.sortPairs(ScriptStack.arrayRefs[arrayId], new int[length], 0, length - 1, 1205977458);
                return 1;
            } else if (8001 == opcode) {
                ScriptStack.intStackSize -= -1806891377;
                int arrayId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
                // Array id, start and end sit in three consecutive slots from the new stack size
                // upward.
                int start = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
                int end = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 2];
                int length = ScriptStack.arrayLengths[arrayId];
                // Arrays of length 0 or 1 return 1 without calling ArrayUtil.fill.
                if (length <= 1) {
                    if (check <= -814655805) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
                ArrayUtil.fill(ScriptStack.arrayRefs[arrayId], length, start, end);
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "lk.cu(" + ')');
        }
    }
}
