/*
 * Interprets world-map script opcodes 6600 to 6640 and 6693 to 6699, and holds the world map event
 * record that the last three of those opcodes read. executeOp takes its arguments from
 * ScriptStack.intStack and calls WorldMapManager, MapElementDefinition or the static current
 * event. It writes results back to the int stack, or to the string stack, and the number and order
 * of those writes are what the calling script sees. The static current field is shared state and
 * must be set before opcodes 6697 to 6699 run. nextPowerOfTwo is a standalone bit helper.
 * updateMapPanels queues camera and fade actions on SelectionManager and reorders its selected
 * entries, but only when both leading active entries report an active effect.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSWorldMapEvent;

/**
 * An event keeps a scaled type plus origin and target coordinates; executeOp exposes the instance
 * held in current through opcodes 6697, 6698 and 6699.
 */
public class WorldMapEvent implements RSWorldMapEvent {
    public static final int DEFAULT_CAPACITY = 10;
    static Frame2 pendingEvents;
    /**
     * Event that opcodes 6697 to 6699 read from; if it is null when they run, the dereference
     * throws a NullPointerException, which the catch in executeOp wraps and rethrows.
     */
    static WorldMapEvent current;

    /**
     * Holds the constructor argument multiplied by a fixed factor, not the raw type; opcode 6697
     * reads it back through its own multiplier, so any write to this field must use the same
     * scaling.
     */
    public int eventType;
    public PackedCoord target;
    public PackedCoord origin;

    // Runs a world map script opcode; returns 1 when handled, 2 otherwise.
    static int executeOp(int opcode, ScriptContext context, boolean flag, int guard) {
        // Any RuntimeException raised by a branch is caught below and rethrown through
        // AnimatedGraphicsObject.wrapException, so callers never see a bare exception from here.
        try {
            if (6600 == opcode) {
                // Every guard check in this method throws IllegalStateException when guard equals
                // that one fixed value; here it fires before anything is read, so callers must
                // pass any other value for the opcode to take effect.
                if (guard == 2014420896) throw new IllegalStateException();
                // Takes no stack arguments: the three values given to centerOn come from the scene
                // plane, and from baseX and baseY each plus the dialog x or y shifted right by 7.
                // The shift is arithmetic, so 300 >> 7 is 2 and -1 >> 7 stays -1.
                int x = Game.scene.plane * -208768165;
                int y = 171461951 * Game.scene.baseX + (InputMode.dialog.x * -2036971109 >> 7);
                int plane = (InputMode.dialog.y * 430937913 >> 7) + 617581699 * Game.scene.baseY;
                WorldMapManager.getInstance(-745799041).centerOn(x, y, plane, true, -594738793);
                return 1;
            }
            if (6601 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                // Reads the area id from the int stack. The string result is written at an index
                // driven by GameStateHolder.cacheLevel, so the string stack's position is kept
                // apart from the int stack's.
                int areaId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                // Starts empty so that an unknown area id still yields a string, which keeps the
                // string stack depth the same on both paths.
                String name = "";
                WorldMapAreaData mapArea = WorldMapManager.getInstance(-1852262012).getAreaById(areaId, (byte) -3);
                if (null != mapArea) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    name = mapArea.getInternalName((byte) -12);
                }
                ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = name;
                return 1;
            }
            if (6602 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                WorldMapManager.getInstance(-1076338297).removeMapArea(areaId, 856387650);
                return 1;
            }
            if (6603 == opcode) {
                // Reads no argument and writes exactly one value, the area count.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = WorldMapManager.getInstance(-981485315).getAreaCount(-45444578);
                return 1;
            }
            if (6604 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                WorldMapManager.getInstance(-893243148).setAreaLabel(areaId, -2013585114);
                return 1;
            }
            if (6605 == opcode) {
                int[] stack = ScriptStack.intStack;
                // The result slot is fixed before isOpen is called; the true/false answer is then
                // stored as 1 or 0.
                int index = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
                int value;
                if (WorldMapManager.getInstance(-1345363771).isOpen(652878385)) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    value = 1;
                } else value = 0;
                stack[index] = value;
                return 1;
            }
            if (opcode == 6606) {
                if (guard == 2014420896) throw new IllegalStateException();
                // The single stack value is a packed coordinate; PackedCoord splits it, and its
                // posX and posY fields are scaled back before they are passed to setOrigin.
                PackedCoord worldPoint2 = new PackedCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613]);
                WorldMapManager.getInstance(-1831015919).setOrigin(-1908230263 * worldPoint2.posX, worldPoint2.posY * -1467490479, (byte) 67);
                return 1;
            }
            if (6607 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                PackedCoord worldPoint2 = new PackedCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613]);
                WorldMapManager.getInstance(-1555976910).setTarget(-1908230263 * worldPoint2.posX, -1467490479 * worldPoint2.posY, (byte) 117);
                return 1;
            }

            if (6608 == opcode) {
                PackedCoord worldPoint2 = new PackedCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613]);
                // The arguments go to setLevelPosition in the order plane, x, y, the same order
                // that 6609, 6617 and 6621 use when a plane is involved.
                WorldMapManager.getInstance(-221521639).setLevelPosition(-557937039 * worldPoint2.plane, -1908230263 * worldPoint2.posX, worldPoint2.posY * -1467490479, 1450486512);
                return 1;
            }
            if (opcode == 6609) {
                if (guard == 2014420896) throw new IllegalStateException();
                PackedCoord worldPoint2 = new PackedCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613]);
                WorldMapManager.getInstance(-36652250).setMarker(worldPoint2.plane * -557937039, -1908230263 * worldPoint2.posX, worldPoint2.posY * -1467490479, -837825424);
                return 1;
            }
            if (6610 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                // Two results: the first selection is written first and so sits below the second;
                // a script reading them back gets the second one first.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = WorldMapManager.getInstance(-1973779508).getFirstSelection(-1573919600);
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = WorldMapManager.getInstance(-984851412).getSecondSelection(-1919011501);
                return 1;
            }
            if (6611 == opcode) {
                int areaId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                WorldMapAreaData mapArea = WorldMapManager.getInstance(-400304893).getAreaById(areaId, (byte) 63);
                // A missing area writes 0 instead of a packed origin hash, so the script always
                // receives exactly one value.
                if (mapArea == null) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                } else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = mapArea.copyOrigin(-1454149892).getHash(-444549633);
                return 1;
            }
            if (opcode == 6612) {
                if (guard == 2014420896) throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                WorldMapAreaData mapArea = WorldMapManager.getInstance(-1689064488).getAreaById(areaId, (byte) -59);
                if (mapArea == null) {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                } else {
                    // Width and height are span counts times 64. For example, lowX 40 and maxX 42
                    // give (42 - 40 + 1) * 64 = 192; a missing area writes 0 for both values.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = (mapArea.getMaxX(-546791186) - mapArea.getLowX(-1751791089) + 1) * 64;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] =
                            (mapArea.getHighYD(2049988202) - mapArea.getLowY(1658089104) + 1) * 64;
                }
                return 1;
            }
            if (6613 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                WorldMapAreaData mapArea = WorldMapManager.getInstance(-1920965983).getAreaById(areaId, (byte) -13);
                if (mapArea == null) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                } else {
                    // Writes four bounds in order: low x, low y, high x, high y. The high edges
                    // add 63, so maxX 42 gives 42 * 64 + 63 = 2751, while lowX 40 gives 2560.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = mapArea.getLowX(-1751791089) * 64;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = mapArea.getLowY(1336432919) * 64;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = mapArea.getMaxX(-1184528061) * 64 + 64 - 1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = mapArea.getHighYD(2049988202) * 64 + 64 - 1;
                }
                return 1;
            }
            if (6614 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                WorldMapAreaData mapArea = WorldMapManager.getInstance(-1029554739).getAreaById(areaId, (byte) 26);
                // Uses -1 as the missing-area result, unlike the 0 written by 6611 to 6613, so
                // scripts must test for the sentinel that matches each opcode.
                if (mapArea == null) ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                else ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = mapArea.getLayerValue((byte) -26);
                return 1;
            }
            if (6615 == opcode) {
                // Reads no argument; when there is no selected point, both x and y are written as
                // -1, so the count of values is always two.
                PackedCoord worldPoint2 = WorldMapManager.getInstance(-1563777445).getSelectedPoint(-1426499042);
                if (worldPoint2 == null) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = worldPoint2.posX * -1908230263;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = worldPoint2.posY * -1467490479;
                }
                return 1;
            }
            if (6616 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = WorldMapManager.getInstance(-54523816).getSelectedCount(-87305939);
                return 1;
            }

            if (opcode == 6617) {
                if (guard == 2014420896) throw new IllegalStateException();
                PackedCoord worldPoint2 = new PackedCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613]);
                // Every path through this branch writes exactly two values, including the early
                // return for a missing current area and the null result from getSectionTiles.
                WorldMapAreaData mapArea = WorldMapManager.getInstance(-1473583163).getCurrentArea((byte) -3);
                if (mapArea == null) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                    return 1;
                }
                // Looks up tiles by plane, x and y; only the first two entries of the returned
                // array are used, so the array must hold at least two.
                int[] coords = mapArea.getSectionTiles(-557937039 * worldPoint2.plane, -1908230263 * worldPoint2.posX, worldPoint2.posY * -1467490479, (byte) 83);
                if (null == coords) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = coords[0];
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = coords[1];
                }
                return 1;
            }
            if (6618 == opcode) {
                PackedCoord worldPoint2 = new PackedCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613]);
                WorldMapAreaData mapArea = WorldMapManager.getInstance(-203569776).getCurrentArea((byte) -62);
                if (null == mapArea) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                    return 1;
                }
                // Unlike 6617, this lookup passes only x and y, so the plane of the packed
                // argument plays no part. It writes one value, -1 when no section is found.
                PackedCoord sectionPoint = mapArea.getSectionAt(-1908230263 * worldPoint2.posX, worldPoint2.posY * -1467490479, -1844848854);
                if (null == sectionPoint) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                } else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = sectionPoint.getHash(511506142);
                return 1;
            }
            if (opcode == 6619) {
                if (guard == 2014420896) throw new IllegalStateException();
                // Consumes two arguments in one step: the lower slot holds the first argument and
                // the slot above it holds the packed coordinate. 6619 and 6620 differ only in the
                // boolean passed to moveCamera.
                ScriptStack.intStackSize -= 227061514;
                WorldMapManager.getInstance(0).moveCamera(ScriptStack.intStack[331745613 * ScriptStack.intStackSize],
                        new PackedCoord(ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize]), false, -1818355471);
                return 1;
            }
            if (opcode == 6620) {
                ScriptStack.intStackSize -= 227061514;
                WorldMapManager.getInstance(0).moveCamera(ScriptStack.intStack[ScriptStack.intStackSize * 331745613],
                        new PackedCoord(ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 1]), true, 220088466);
                return 1;
            }
            if (opcode == 6621) {
                if (guard == 2014420896) throw new IllegalStateException();
                ScriptStack.intStackSize -= 227061514;
                // The area id sits in the lower slot and the packed coordinate directly above it,
                // so scripts must provide them in that order.
                int areaId = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
                PackedCoord worldPoint2 = new PackedCoord(ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize]);
                WorldMapAreaData mapArea = WorldMapManager.getInstance(-1375836695).getAreaById(areaId, (byte) -18);
                // An unknown area gives 0 and returns at once; otherwise the result is 1 or 0
                // according to hasTileAt for the unpacked plane, x and y.
                if (mapArea == null) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                }
                int[] stack = ScriptStack.intStack;
                int index = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
                int value;
                if (mapArea.hasTileAt(-557937039 * worldPoint2.plane, -1908230263 * worldPoint2.posX, -1467490479 * worldPoint2.posY, 1924247502)) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    value = 1;
                } else value = 0;
                stack[index] = value;
                return 1;
            }
            if (opcode == 6622) {
                // Writes the selection start and then the selection end, so the end ends up on
                // top.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = WorldMapManager.getInstance(-394485725).getSelectionStart(408570348);
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = WorldMapManager.getInstance(-838238591).getSelectionEnd(-1213867748);
                return 1;
            }
            if (6623 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                PackedCoord worldPoint2 = new PackedCoord(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613]);
                // Searches by plane, x and y and writes the found area's id, or -1 when no area
                // contains the point.
                WorldMapAreaData mapArea = WorldMapManager.getInstance(-180625153).findMapAreaAt(worldPoint2.plane * -557937039, -1908230263 * worldPoint2.posX, -1467490479 * worldPoint2.posY, (byte) -15);
                if (null == mapArea) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                } else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = mapArea.getId((byte) -43);
                return 1;
            }
            if (6624 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                WorldMapManager.getInstance(-1100587981).setActiveArea(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], (byte) -55);
                return 1;
            }
            if (6625 == opcode) {
                // Takes no arguments and writes no results; only the manager's view state changes.
                WorldMapManager.getInstance(-669638306).resetView((byte) -118);
                return 1;
            }
            if (opcode == 6626) {
                if (guard == 2014420896) throw new IllegalStateException();
                WorldMapManager.getInstance(-473798040).updateEntries(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], -1844883828);
                return 1;
            }
            if (6627 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                WorldMapManager.getInstance(-1012183344).clearSelection((byte) -71);
                return 1;
            }
            if (6628 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                boolean newStatus;
                // Only a value of exactly 1 turns muting on; 0, 2, -1 and every other value give
                // false.
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    newStatus = true;
                } else newStatus = false;
                WorldMapManager.getInstance(-676357048).setMuted(newStatus, (byte) 14);
                return 1;
            }
            if (6629 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                WorldMapManager.getInstance(-474576962).setActiveAreaId(areaId, -1317924034);
                return 1;
            }
            if (opcode == 6630) {
                // Reads one area id and writes nothing back.
                int areaId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                WorldMapManager.getInstance(-1185357092).setAreaVisible(areaId, 64626757);
                return 1;
            }
            if (opcode == 6631) {
                if (guard == 2014420896) throw new IllegalStateException();
                // Takes no arguments; toggleDisplay flips display state inside the manager.
                WorldMapManager.getInstance(-433669983).toggleDisplay(-494375019);
                return 1;
            }
            if (opcode == 6632) {
                if (guard == 2014420896) throw new IllegalStateException();
                boolean hidden;
                // As with 6628, only the value 1 maps to true.
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    hidden = true;
                } else hidden = false;
                WorldMapManager.getInstance(-64513096).setHidden(hidden, -1085818443);
                return 1;
            }
            if (6633 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                // Two arguments, with the area id in the lower slot and the flag above it; a flag
                // of 1 enables and anything else disables.
                ScriptStack.intStackSize -= 227061514;
                int areaId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
                boolean enabled;
                if (ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1] == 1) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    enabled = true;
                } else enabled = false;
                WorldMapManager.getInstance(-787778408).setAreaEnabled(areaId, enabled, 39082667);
                return 1;
            }
            if (opcode == 6634) {
                if (guard == 2014420896) throw new IllegalStateException();
                ScriptStack.intStackSize -= 227061514;
                int areaId = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
                // The flag follows the same rule: 1 means true and any other value means false.
                boolean state = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1] == 1;
                WorldMapManager.getInstance(-457420174).setAreaState(areaId, state, 505902183);
                return 1;
            }
            if (6635 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                int[] stack = ScriptStack.intStack;
                // No argument; isReady is stored as 1 or 0.
                int index = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
                int value;
                if (WorldMapManager.getInstance(-1857786651).isReady(-1655696975)) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    value = 1;
                } else value = 0;
                stack[index] = value;
                return 1;
            }
            if (6636 == opcode) {
                // The area id is read first, and the result slot is then worked out from the
                // updated size, so the answer is written after the argument has been taken.
                int areaId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                int[] stack = ScriptStack.intStack;
                int index = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
                int value;
                if (WorldMapManager.getInstance(-1098090148).isAreaVisible(areaId, (byte) 2)) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    value = 1;
                } else value = 0;
                stack[index] = value;
                return 1;
            }
            if (opcode == 6637) {
                if (guard == 2014420896) throw new IllegalStateException();
                int areaId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                int[] stack = ScriptStack.intStack;
                int index = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
                int value;
                // Same pattern as 6636, but the answer comes from isAreaEnabled instead of
                // isAreaVisible.
                if (WorldMapManager.getInstance(-2057685425).isAreaEnabled(areaId, -1161254019)) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    value = 1;
                } else value = 0;
                stack[index] = value;
                return 1;
            }
            if (6638 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                ScriptStack.intStackSize -= 227061514;
                int areaId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
                PackedCoord worldPoint2 = new PackedCoord(ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613]);
                // Resolves the coordinate against the given area id; a null result becomes -1,
                // otherwise the packed hash of the resolved point is written.
                PackedCoord resolvedPoint = WorldMapManager.getInstance(-2097294275).resolvePoint(areaId, worldPoint2, (byte) -39);
                if (resolvedPoint == null)
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = resolvedPoint.getHash(-1830833657);
                return 1;
            }
            if (6639 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                // Writes two values, getPackedX first and then the hash of the location's origin,
                // or -1 twice when there is no location. 6640 does the same with getLocationAlt.
                MapLocation mapLocation = WorldMapManager.getInstance(-1550423855).getLocation((byte) 102);
                if (null == mapLocation) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = mapLocation.getPackedX((byte) 0);
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = mapLocation.origin.getHash(-1468776729);
                }
                return 1;
            }
            if (opcode == 6640) {
                MapLocation mapLocation = WorldMapManager.getInstance(-1278381).getLocationAlt(304893481);
                if (null == mapLocation) {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = mapLocation.getPackedX((byte) 0);
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = mapLocation.origin.getHash(-1907589498);
                }
                return 1;
            }
            if (opcode == 6693) {
                // Reads an element id; a null name becomes the empty string, so exactly one string
                // is always written.
                MapElementDefinition objectDef = MapElementDefinition.getElement(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613]);
                if (objectDef.name == null) ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
                else ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = objectDef.name;
                return 1;
            }
            if (opcode == 6694) {
                if (guard == 2014420896) throw new IllegalStateException();
                MapElementDefinition objectDef = MapElementDefinition.getElement(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613]);
                // Writes the element's layer field after scaling it by the multiplier applied to
                // every read of that field.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = objectDef.layer * -336865221;
                return 1;
            }
            if (6695 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                MapElementDefinition objectDef = MapElementDefinition.getElement(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613]);
                // An id that yields no element writes -1 in place of the category; 6696 does the
                // same for the sprite id.
                if (objectDef == null) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                } else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1915204725 * objectDef.category;
                return 1;
            }
            if (6696 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                MapElementDefinition objectDef = MapElementDefinition.getElement(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613]);
                if (null == objectDef) {
                    if (guard == 2014420896) throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
                } else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 21856781 * objectDef.spriteId;
                return 1;
            }
            if (6697 == opcode) {
                if (guard == 2014420896) throw new IllegalStateException();
                // Reads the shared current event; its type is scaled back here because the
                // constructor stored it scaled.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = WorldMapEvent.current.eventType * 130086277;
                return 1;
            }
            if (opcode == 6698) {
                if (guard == 2014420896) throw new IllegalStateException();
                // Writes the packed hash of the current event's origin; 6699 does the same for its
                // target.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = WorldMapEvent.current.origin.getHash(296875689);
                return 1;
            }
            if (6699 == opcode) {
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = WorldMapEvent.current.target.getHash(-1219491525);
                return 1;
            }
            // An opcode outside these ranges touches neither stack and returns 2, so the caller
            // can pass it to another handler.
            return 2;
        } catch (RuntimeException e) {
            // The label passed along with the wrapped exception is a fixed string, so every
            // failure in this method carries the same tag.
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("lf.ba(").append(')').toString());
        }
    }

    /**
     * Keeps the origin and target references exactly as passed, so changes made to those
     * PackedCoord objects elsewhere show through this event.
     */
    public WorldMapEvent(int type, PackedCoord origin, PackedCoord target) {
        this.eventType = -1534674099 * type;
        this.origin = origin;
        this.target = target;
    }

    /**
     * Rounds up to a power of two by smearing the highest set bit rightward: 5 becomes 4, then 7
     * after the ORs, then 8. Exact powers return themselves, 0 returns 0, any negative input other
     * than Integer.MIN_VALUE returns 0, and inputs above 2^30 wrap to Integer.MIN_VALUE.
     */
    public static int nextPowerOfTwo(int i, int guard) {
        try {
            // The decrement is what lets an exact power map to itself: 8 becomes 7, fills to 7,
            // and returns 8 rather than 16.
            i--;
            // Each shift doubles the run of ones below the top bit (1, 2, 4, 8 and then 16
            // positions), which together cover all 32 bits of an int.
            i |= i >>> 1;
            i |= i >>> 2;
            i |= i >>> 4;
            i |= i >>> 8;
            i |= i >>> 16;
            return i + 1;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("lf.ax(").append(')').toString());
        }
    }

    /**
     * Acts only when activeEntries has at least two entries, the first two are non-null, and both
     * report an active effect. It then sets camera bounds from the four coordinates, queues a map
     * entry and a two-view fade state on SelectionManager.actions, and reorders selectedEntries.
     */
    public static void updateMapPanels(int screenX, int screenY, int x, int y, byte guard) {
        try {
            if (SelectionManager.activeEntries.size() > 1) {
                // guard must be 3; any other value throws here as soon as there are two or more
                // active entries.
                if (guard != 3) throw new IllegalStateException();
                if (SelectionManager.activeEntries.get(0) != null) {
                    if (guard != 3) return;
                    if (((ArchiveEntry) SelectionManager.activeEntries.get(0)).effect.isActive(364199980)) {
                        if (guard != 3) throw new IllegalStateException();
                        if (SelectionManager.activeEntries.get(1) != null) {
                            if (guard != 3) throw new IllegalStateException();
                            if (((ArchiveEntry) SelectionManager.activeEntries.get(1)).effect.isActive(364199980)) {
                                // The camera bounds are set before any action is queued, so the
                                // queued entries run against the new bounds.
                                UserComparator.setCameraBounds(screenX, screenY, x, y, (byte) 10);
                                // The actions are added in order, a MapEntry followed by a
                                // ClientState2, and whatever consumes SelectionManager.actions
                                // sees them in that sequence.
                                SelectionManager.actions.add(new MapEntry(null));
                                ArrayList views = new ArrayList();
                                // Both views wrap their panel in a DelayFadeTask. The first uses
                                // spacingA and baseX with a FadeInTask, the second uses spacingB
                                // and baseY with a FooterPanel, and each scaled value is passed as
                                // it is computed.
                                views.add(new DelayFadeTask(new FadeInTask(null, 1, false, SelectionManager.spacingA * -1567107183), 550690283 * SelectionManager.baseX));
                                views.add(new DelayFadeTask(new FooterPanel(null, 0, false, SelectionManager.spacingB * 56397263), SelectionManager.baseY * -95479787));
                                SelectionManager.actions.add(new ClientState2(null, views));
                                // This check comes after the actions are queued, so null selected
                                // entries stop only the reordering, not the queued camera and fade
                                // work.
                                if (SelectionManager.selectedEntries.get(0) == null || SelectionManager.selectedEntries.get(1) == null) return;
                                // Slot 0 takes the second active entry and slot 1 takes what slot
                                // 0 held before; the old value must be saved first because the set
                                // at slot 0 would overwrite it.
                                ArchiveEntry oldPanel = (ArchiveEntry) SelectionManager.selectedEntries.get(0);
                                SelectionManager.selectedEntries.set(0, SelectionManager.activeEntries.get(1));
                                SelectionManager.selectedEntries.set(1, oldPanel);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Failures are wrapped the same way as in executeOp, with a label of their own.
            throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("lf.ao(").append(')').toString());
        }
    }
}
