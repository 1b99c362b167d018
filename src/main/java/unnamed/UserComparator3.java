/*
 * Orders Friend objects and hosts two static helpers that share no state with that ordering. When
 * both friends' world matches client.currentWorld, the pair is ordered by username, and the
 * reverse flag picks which name is the receiver of compareNames. Any other pair goes to the
 * inherited compareChained. executeScriptOp reads its arguments from ScriptStack's int and string
 * stacks, then changes client fields or preferences or queues outgoing packets, and writes results
 * back to those stacks. loadDefinition returns SceneCleanup objects from a cache and fills the
 * cache from an archive on a miss.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator9;

/**
 * The final order comes from two layers. Same-world pairs are decided here by name, and every
 * other pair is decided by whatever compareChained returns.
 */
public class UserComparator3 extends ChainedComparator implements RSUserComparator9 {

    public static final int MAX_BUFFER_SIZE = 8192;

    /**
     * Picks the receiver of compareNames. False gives second.compareNames(first) and true gives
     * first.compareNames(second). Flipping it changes only the same-world name ordering, never the
     * result of compareChained.
     */
    final boolean reverse;

    /**
     * Casts both arguments to Friend and delegates to compareUsers with the one guard value it
     * accepts. Despite the name, it applies no ascending rule of its own. A non-Friend argument
     * throws ClassCastException here, outside compareUsers' try block, so that exception is not
     * wrapped.
     */
    public int compareAscending(Object o1, Object o2) {
        return this.compareUsers((Friend) o1, (Friend) o2, 1822089523);
    }

    /**
     * Gets its result in one of two ways. It compares names when both friends match the current
     * world, and otherwise it defers to the chain. Example: reverse false, both friends on the
     * current world, names A and B gives B.compareNames(A). With reverse true the same pair gives
     * A.compareNames(B).
     */
    int compareUsers(Friend first, Friend second, int dummy) {
        try {
            // Both friends must match client.currentWorld, with each side multiplied by its own
            // constant before the equality test. A friend on the current world paired with one
            // elsewhere fails this test and goes to compareChained.
            if (client.currentWorld * 1046092007 == -822428629 * first.world && -822428629 * second.world == 1046092007 * client.currentWorld) {
                // The guard is checked only on the same-world path. Any dummy value other than
                // 1822089523 throws IllegalStateException, which the catch below then wraps.
                if (dummy != 1822089523) {
                    throw new IllegalStateException();
                }
                // With reverse false, the second friend's name is the receiver and the first is
                // the argument, so the receiver is swapped relative to the parameter order.
                return !this.reverse ? second.getUsername(-394111872).compareNames(first.getUsername(-394111872), (short) 132) : first.getUsername(-394111872).compareNames(second.getUsername(-394111872), (short) 132);
            } else {
                // Mixed pairs, and pairs where both friends are on some other world, are handed to
                // the parent chain with this call's byte argument.
                return this.compareChained(first, second, (byte) 118);
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException from this method is rethrown through wrapException under this
            // label. That includes the guard's IllegalStateException.
            throw AnimatedGraphicsObject.wrapException(ex, "ew.ab(" + ')');
        }
    }

    /**
     * Overrides compare. Unlike compareAscending, the casts happen inside the try, so a
     * ClassCastException from a non-Friend argument is wrapped with this method's own label before
     * it propagates.
     */
    @Override
    public int compare(Object o1, Object o2) {
        try {
            return this.compareUsers((Friend) o1, (Friend) o2, 1822089523);
        } catch (RuntimeException ex) {
            throw AnimatedGraphicsObject.wrapException(ex, "ew.compare(" + ')');
        }
    }

    /**
     * Applies the same name rule as compareUsersReversed: reverse true makes the first friend the
     * receiver, false makes the second. It has no dummy guard and no exception wrapping.
     */
    int compareUsersFast(Friend first, Friend second) {
        return client.currentWorld * 1046092007 == 269241729 * first.world && 804192098 * second.world == 1046092007 * client.currentWorld ? (this.reverse ? first.getUsername(-394111872).compareNames(second.getUsername(-394111872), (short) 132) : second.getUsername(-394111872).compareNames(first.getUsername(-394111872), (short) 132)) : this.compareChained(first, second, (byte) 105);
    }

    /**
     * Identical to compareAscending and does not invert anything. Descending name order comes only
     * from building the comparator with reverse true.
     */
    public int compareDescending(Object o1, Object o2) {
        return this.compareUsers((Friend) o1, (Friend) o2, 1822089523);
    }

    /**
     * Also delegates straight to compareUsers. No distance is computed anywhere in this method, so
     * its result equals compare's for the same pair.
     */
    public int compareByDistance(Object o1, Object o2) {
        return this.compareUsers((Friend) o1, (Friend) o2, 1822089523);
    }

    /**
     * Despite its name, it gives the same ordering as compareUsers for the same reverse value. It
     * differs only in skipping the dummy guard and the wrapping, and in the byte it passes to
     * compareChained.
     */
    int compareUsersReversed(Friend first, Friend second) {
        return client.currentWorld * 1046092007 == -822428629 * first.world && -822428629 * second.world == 1046092007 * client.currentWorld ? (this.reverse ? first.getUsername(-394111872).compareNames(second.getUsername(-394111872), (short) 132) : second.getUsername(-394111872).compareNames(first.getUsername(-394111872), (short) 132)) : this.compareChained(first, second, (byte) 65);
    }

    // Handles client script opcodes 3100-3189; returns 1 when the opcode was handled, 2 otherwise.
    static int executeScriptOp(int opcode, ScriptContext context, boolean usePrimary, int dummy) {
        // Each handled branch shifts intStackSize or GameStateHolder.cacheLevel by a constant,
        // scales the result, and reads arguments at that index. Results go into the slot just
        // below the shifted, scaled size. Each opcode's shifts must match what scripts place on
        // the stacks, or later opcodes read the wrong slots. In most branches, a dummy equal to
        // 1068137070 throws IllegalStateException before any stack change. A minority, such as
        // 3105, 3110, 3132, 3150 and 3182, skip that check.
        try {
            if (opcode == 3100) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Takes a string from the string stack, whose size is GameStateHolder.cacheLevel,
                // and passes it to sendMessageA after 0 and an empty string as the first two
                // arguments.
                ScriptEventManager.sendMessageA(0, "", ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227]);
                return 1;
            } else if (3101 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Reads two adjacent int slots, at the shifted index and the one above it, and
                // passes them with InputMode.dialog to applyUpdate. The shift comes before both
                // reads so that both indexes refer to the supplied arguments.
                ScriptStack.intStackSize -= 227061514;
                LoginState.applyUpdate(InputMode.dialog, ScriptStack.intStack[ScriptStack.intStackSize * 331745613], ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613], (byte) -54);
                return 1;
            } else if (opcode == 3103) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // The close request is raised only while closeBlocked is false. When it is
                // blocked, the opcode still counts as handled but changes nothing.
                if (!ScriptStack.closeBlocked) {
                    ScriptStack.closeRequested = true;
                }

                return 1;
            } else if (3104 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                String text = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
                int number = 0;
                // Text that isNumeric rejects sends 0 instead of raising an error. Text it accepts
                // is parsed as decimal, so "42" sends 42.
                if (ChannelType.isNumeric(text, -1051463159)) {
                    number = TextUtil.parseDecimal(text);
                }

                // The parsed number goes into a numberInput frame built with the writer's cipher,
                // and the frame is queued on client.packetWriter.
                OutgoingPacket packet = LabelComponent.createFrame(PacketType.numberInput, client.packetWriter.cipher, (byte) -1);
                packet.buffer.writeInt(number, (byte) 44);
                client.packetWriter.addPacket(packet, 1737399984);
                return 1;
            } else if (opcode == 3105) {
                String text = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
                OutgoingPacket packet = LabelComponent.createFrame(PacketType.nameInput, client.packetWriter.cipher, (byte) -15);
                // The byte before the string carries text.length() + 1, for example 6 for "hello".
                // This is one more than the character count passed to writeString.
                packet.buffer.writeByte(text.length() + 1, (byte) 41);
                packet.buffer.writeString(text, -1182189769);
                client.packetWriter.addPacket(packet, 1779197822);
                return 1;
            } else if (opcode == 3106) {
                // Builds the same length-prefixed layout as 3105, but under PacketType.textInput
                // instead of nameInput.
                String name = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
                OutgoingPacket packet = LabelComponent.createFrame(PacketType.textInput, client.packetWriter.cipher, (byte) -125);
                packet.buffer.writeByte(name.length() + 1, (byte) 52);
                packet.buffer.writeString(name, 220502101);
                client.packetWriter.addPacket(packet, 2003873594);
                return 1;
            } else if (opcode == 3107) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Passes an int from the int stack and a string from the string stack to
                // sendPlayerAction. Java evaluates the arguments left to right, so the int stack
                // is shifted before the string stack.
                RadixParser.sendPlayerAction(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227], (byte) 1);
                return 1;
            } else if (opcode == 3108) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Takes three adjacent int slots upward from the shifted index as x, y and widget
                // id. It resolves the id through modelStore.getWidget and starts a drag of that
                // widget at x, y.
                ScriptStack.intStackSize -= -1806891377;
                int x = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
                int y = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
                int widgetId = ScriptStack.intStack[2 + 331745613 * ScriptStack.intStackSize];
                WidgetDragger.beginWidgetDrag(FloorUnderlayDef.modelStore.getWidget(widgetId, (byte) -12), x, y, (byte) -123);
                return 1;
            } else if (opcode == 3109) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackSize -= 227061514;
                int x = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
                int y = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
                Widget2 selected;
                // usePrimary picks the drag target: MapDecoder.cachedState when true,
                // FormattedException.fallbackTarget otherwise. Both coordinates still come from
                // the int stack.
                if (usePrimary) {
                    selected = MapDecoder.cachedState;
                } else {
                    selected = FormattedException.fallbackTarget;
                }

                Widget2 widget = selected;
                WidgetDragger.beginWidgetDrag(widget, x, y, (byte) -115);
                return 1;
            } else if (3110 == opcode) {
                // Only an exact 1 turns suppression on. Values such as 0, 2 or -1 all store false.
                ScrollbarUpdater.suppressed = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
                return 1;
            } else if (3111 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Pushes the first preference flag as 1 when set and 0 otherwise. Together with
                // 3112 it forms a write/read pair for that flag.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ActorNode.preferences.isFirstFlagSet(971358775) ? 1 : 0;
                return 1;
            } else if (opcode == 3112) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                ArchiveData settings = ActorNode.preferences;
                boolean enabled;
                // The exact-1 rule again: only 1 enables the flag and every other value disables
                // it. The toggles of 3118, 3119, 3125, 3126, 3127 and 3141 follow the same rule.
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                settings.setFirstFlag(enabled, (byte) 0);
                return 1;
            } else if (3113 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // The text comes from the string stack and the flag from the int stack. Both go to
                // openUrl with false as the third argument.
                String text = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
                boolean enabled;
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                boolean flag = enabled;
                SectionEntry.openUrl(text, flag, false, -1853374733);
                return 1;
            } else if (3115 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Sends the value taken from the int stack through writeShort in a shortInput
                // frame queued on client.packetWriter.
                int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                OutgoingPacket packet = LabelComponent.createFrame(PacketType.shortInput, client.packetWriter.cipher, (byte) -123);
                packet.buffer.writeShort(id, 2059231589);
                client.packetWriter.addPacket(packet, 2052581346);
                return 1;
            } else if (3116 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                int id = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                // Two strings are taken with one larger shift: name at the shifted index and
                // message in the slot above it. Scripts must therefore place name directly below
                // message.
                String name = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -1780932838) * -777303227];
                String message = ScriptStack.stringStack[-777303227 * GameStateHolder.cacheLevel + 1];
                // Either string longer than 500 characters drops the whole request. The opcode
                // still returns 1, no packet is queued, and the already shifted stack sizes are
                // not restored.
                if (name.length() > 500) {
                    return 1;
                } else if (message.length() > 500) {
                    return 1;
                } else {
                    OutgoingPacket packet = LabelComponent.createFrame(PacketType.twoStringInput, client.packetWriter.cipher, (byte) -57);
                    // The short size field is 1 plus both encoded lengths, measured with
                    // StringCodec.encodedLength rather than String.length(). For example, encoded
                    // lengths 4 and 10 give 15.
                    packet.buffer.writeShort(1 + StringCodec.encodedLength(name, 554788642) + StringCodec.encodedLength(message, 860729626), 2059231589);
                    packet.buffer.writeString(name, -589813887);
                    packet.buffer.writeString(message, -1624707461);
                    // The id is written after both strings, using writeIntAlt rather than
                    // writeInt.
                    packet.buffer.writeIntAlt(id, 2111042054);
                    client.packetWriter.addPacket(packet, 2110070575);
                    return 1;
                }
            } else if (opcode == 3117) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Only shifts the int stack, so whatever the script supplied is discarded with no
                // other effect.
                ScriptStack.intStackSize -= -2033952891;
                return 1;
            } else if (opcode == 3118) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                boolean enabled;
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                // Stores the exact-1 result in client.firstScriptToggle. 3119, 3125 and 3126 do
                // the same for the second, third and fourth toggles.
                client.firstScriptToggle = enabled;
                return 1;
            } else if (3119 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                boolean enabled;
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                client.secondScriptToggle = enabled;
                return 1;
            } else if (opcode == 3120) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Opcodes 3120 to 3123 each control one bit of client.optionFlags, scaled by one
                // constant before the OR or AND and by another after it. Masks 1, 2, 4 and 8 set
                // that bit when the value is exactly 1. The complements -2, -3, -5 and -9 clear
                // only that bit. For example, an unscaled 5 (0b0101) with 3121 given 1 becomes 7
                // (0b0111).
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    client.optionFlags = (61596865 * client.optionFlags | 1) * -49370303;
                } else {
                    client.optionFlags = (61596865 * client.optionFlags & -2) * -49370303;
                }

                return 1;
            } else if (opcode == 3121) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    client.optionFlags = (client.optionFlags * 61596865 | 2) * -49370303;
                } else {
                    client.optionFlags = -49370303 * (client.optionFlags * 61596865 & -3);
                }

                return 1;
            } else if (opcode == 3122) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    client.optionFlags = -49370303 * (61596865 * client.optionFlags | 4);
                } else {
                    client.optionFlags = -49370303 * (client.optionFlags * 61596865 & -5);
                }

                return 1;
            } else if (opcode == 3123) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    client.optionFlags = (client.optionFlags * 61596865 | 8) * -49370303;
                } else {
                    client.optionFlags = -49370303 * (61596865 * client.optionFlags & -9);
                }

                return 1;
            } else if (3124 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Resets every option bit at once by storing 0 directly, with no scaling step,
                // since zero needs none.
                client.optionFlags = 0;
                return 1;
            } else if (opcode == 3125) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                boolean enabled;
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                client.thirdScriptToggle = enabled;
                return 1;
            } else if (3126 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                client.fourthScriptToggle = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
                return 1;
            } else if (3127 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Passes the exact-1 result to setClientFlag. The second argument is a fixed
                // constant.
                WorldMapDecoration.setClientFlag(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1, -1974642218);
                return 1;
            } else if (3128 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Pushes 1 when DisplayMode.isActive reports true, else 0.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = DisplayMode.isActive((short) -24919) ? 1 : 0;
                return 1;
            } else if (opcode == 3129) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackSize -= 227061514;
                // Reads two adjacent ints into client.offsetX and client.offsetY, each multiplied
                // by its own constant before storing.
                client.offsetX = ScriptStack.intStack[ScriptStack.intStackSize * 331745613] * -981772389;
                client.offsetY = 746423441 * ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize];
                return 1;
            } else if (opcode == 3130) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // 3130, 3131, 3133 and 3135 only shift the int stack, consuming the script's
                // arguments with no other effect.
                ScriptStack.intStackSize -= 227061514;
                return 1;
            } else if (opcode == 3131) {
                ScriptStack.intStackSize -= -2033952891;
                return 1;
            } else if (3132 == opcode) {
                // Two pushes in sequence: the scaled currentValue first, then the scaled
                // routeCounter, each into the slot below its own shifted size.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -2007331691 * ColorUtil2.currentValue;
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = RouteStrategy.routeCounter * 1429065701;
                return 1;
            } else if (opcode == 3133) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackSize -= -2033952891;
                return 1;
            } else if (3134 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Accepted with no effect beyond the guard check, as are 3145, 3148, 3156, 3169,
                // 3176, 3177 and 3179.
                return 1;
            } else if (3135 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackSize -= 227061514;
                return 1;
            } else if (3136 == opcode) {
                // 3136 and 3137 store different targetMode constants and both take targetId,
                // scaled, from the int stack. 3138 clears targetMode to 0 and leaves targetId as
                // it was.
                client.targetMode = 1722524459;
                client.targetId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] * -1934024025;
                return 1;
            } else if (3137 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                client.targetMode = -283306126;
                client.targetId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] * -1934024025;
                return 1;
            } else if (3138 == opcode) {
                client.targetMode = 0;
                return 1;
            } else if (opcode == 3139) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                client.targetMode = 2005830585;
                return 1;
            } else if (opcode == 3140) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                // Uses the same targetMode constant as 3136, but takes the id from the object
                // selected by usePrimary rather than from the stack. A null selection throws
                // NullPointerException, which the catch wraps.
                client.targetMode = 1722524459;
                int widgetId;
                if (usePrimary) {
                    widgetId = 492528499 * MapDecoder.cachedState.id;
                } else {
                    widgetId = 492528499 * FormattedException.fallbackTarget.id;
                }

                client.targetId = widgetId * -1934024025;
                return 1;
            } else if (3141 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                boolean enabled = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
                // 3141 sets the second preference flag with the exact-1 rule, and 3142 reads it
                // back as 1 or 0.
                ActorNode.preferences.setSecondFlag(enabled, -1280549511);
                return 1;
            } else if (opcode == 3142) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ActorNode.preferences.isSecondFlagSet((byte) 21) ? 1 : 0;
                return 1;
            } else if (opcode == 3143) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                boolean enabled = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
                client.textEntryEnabled = enabled;
                // Turning text entry off also clears the saved text in preferences. Turning it on
                // leaves the saved text untouched.
                if (!enabled) {
                    ActorNode.preferences.setSavedText("", (byte) 27);
                }

                return 1;
            } else if (opcode == 3144) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = client.textEntryEnabled ? 1 : 0;
                return 1;
            } else if (3145 == opcode) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                return 1;
            } else if (opcode == 3146) {
                if (dummy == 1068137070) {
                    throw new IllegalStateException();
                }
                int selected;
                // The script value and the stored flag are inverted. A value of 1 stores
                // setThirdFlag(false), and anything else stores true. 3147 reads it back inverted,
                // so writing 1 later reads 1, while writing 0 or 2 reads 0.
                if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
                    selected = 1;
                } else {
                    selected = 0;
                }

                int state = selected;
                ArchiveData settings = ActorNode.preferences;
                boolean disabled;
                if (state == 0) {
                    disabled = true;
                } else {
                    disabled = false;
                }

                settings.setThirdFlag(disabled, (byte) 0);
                return 1;
            } else {
                int value;
                if (opcode == 3147) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    int[] stack = ScriptStack.intStack;
                    int index = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
                    int result;
                    // A set third flag pushes 0 and a cleared one pushes 1, which undoes the
                    // inversion applied by 3146.
                    if (ActorNode.preferences.isThirdFlagSet(2007136110)) {
                        result = 0;
                    } else {
                        result = 1;
                    }

                    stack[index] = result;
                    return 1;
                } else if (opcode == 3148) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    return 1;
                } else if (3149 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    // 3149 to 3152, 3158 to 3160, 3170, 3171 and 3175 push a constant 0 without
                    // reading any argument.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (opcode == 3150) {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (3151 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (opcode == 3152) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (3153 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    // Pushes LoginState.stateValue after scaling it by a constant.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1369619267 * LoginState.stateValue;
                    return 1;
                } else if (opcode == 3154) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    // Pushes whatever computeLoadPercent returns, unchanged.
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = LoadState.computeLoadPercent(1107820800);
                    return 1;
                } else if (3155 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    // 3155, 3178 and 3180 only shift the string stack size, dropping the string
                    // the script supplied.
                    GameStateHolder.cacheLevel -= -890466419;
                    return 1;
                } else if (opcode == 3156) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    return 1;
                } else if (3157 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    // Shifts the int stack by the same larger constant as two-argument opcodes
                    // such as 3101 and 3129, with no reads.
                    ScriptStack.intStackSize -= 227061514;
                    return 1;
                } else if (3158 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (3159 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (opcode == 3160) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (3161 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    // 3161, 3162, 3165 and 3173 first shift the int stack to consume input and
                    // then push 0 as their only result.
                    ScriptStack.intStackSize -= -2033952891;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (opcode == 3162) {
                    ScriptStack.intStackSize -= -2033952891;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (3163 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    // Consumes from the string stack and pushes 0 onto the int stack.
                    GameStateHolder.cacheLevel -= -890466419;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (opcode == 3164) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    // Consumes int input and pushes an empty string onto the string stack.
                    ScriptStack.intStackSize -= -2033952891;
                    ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
                    return 1;
                } else if (3165 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackSize -= -2033952891;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (opcode == 3166) {
                    // 3166 and 3167 use the larger int shift before pushing 0.
                    ScriptStack.intStackSize -= 227061514;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (opcode == 3167) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackSize -= 227061514;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (3168 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackSize -= 227061514;
                    // After the int shift, nine separate pushes each store an empty string,
                    // filling nine string slots in sequence.
                    ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
                    ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
                    ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
                    ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
                    ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
                    ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
                    ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
                    ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
                    ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
                    return 1;
                } else if (opcode == 3169) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    return 1;
                } else if (opcode == 3170) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (opcode == 3171) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (opcode == 3172) {
                    // 3172 and 3174 only consume int input.
                    ScriptStack.intStackSize -= -2033952891;
                    return 1;
                } else if (3173 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackSize -= -2033952891;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (3174 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackSize -= -2033952891;
                    return 1;
                } else if (opcode == 3175) {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
                    return 1;
                } else if (3176 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    return 1;
                } else if (3177 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    return 1;
                } else if (3178 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    GameStateHolder.cacheLevel -= -890466419;
                    return 1;
                } else if (opcode == 3179) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    return 1;
                } else if (3180 == opcode) {
                    GameStateHolder.cacheLevel -= -890466419;
                    return 1;
                } else if (opcode == 3181) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    // Hands the value to DeviceSettings.setDeviceLevel. 3182 pushes
                    // ClientUtil.getDeviceLevel's result.
                    DeviceSettings.setDeviceLevel(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], (byte) 95);
                    return 1;
                } else if (opcode == 3182) {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ClientUtil.getDeviceLevel((byte) 34);
                    return 1;
                } else if (3185 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                    // Stores the value in preferences through setValue. 3186 reads it back with
                    // getValue and pushes it unchanged.
                    ActorNode.preferences.setValue(value, 1677252786);
                    return 1;
                } else if (3186 == opcode) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    int current = ActorNode.preferences.getValue(1981377401);
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = current;
                    return 1;
                } else if (opcode == 3189) {
                    if (dummy == 1068137070) {
                        throw new IllegalStateException();
                    }
                    // Passes the value to WorldMapSectionData.setOption with a fixed second
                    // argument.
                    WorldMapSectionData.setOption(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], 525676400);
                    return 1;
                } else {
                    // Any other opcode returns 2 with no stack change. That includes values
                    // outside 3100 to 3189 and the gaps 3102, 3114, 3183, 3184, 3187 and 3188.
                    return 2;
                }
            }
        } catch (RuntimeException ex) {
            // Wraps every RuntimeException under this label, including a guard
            // IllegalStateException or an index error raised by a stack shift.
            throw AnimatedGraphicsObject.wrapException(ex, "ew.at(" + ')');
        }
    }

    /**
     * Fixes the name direction for the comparator's whole lifetime, since the field is final.
     */
    public UserComparator3(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * Cache-first loader. A hit returns the cached object at once. A miss reads file id from
     * SceneCleanup.archive with 8 as the first argument, decodes it into a new SceneCleanup,
     * caches that object and returns it. The short argument is never read.
     */
    public static SceneCleanup loadDefinition(int id, short dummy) {
        try {
            SceneCleanup cached = (SceneCleanup) SceneCleanup.cache.get(id);
            if (null != cached) {
                return cached;
            } else {
                byte[] data = SceneCleanup.archive.getFile(8, id, 759799631);
                SceneCleanup definition = new SceneCleanup();
                // A null file still yields a default SceneCleanup that is never decoded. That
                // object is cached too, so later lookups for the same id return it without
                // touching the archive.
                if (data != null) {
                    definition.decode(new ByteBuffer(data), (byte) -101);
                }

                // put takes the definition first and the id second, the reverse of get's
                // single-key call.
                SceneCleanup.cache.put(definition, id);
                return definition;
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException from the cache, archive or decode is rethrown through
            // wrapException with this label.
            throw AnimatedGraphicsObject.wrapException(ex, "ew.ab(" + ')');
        }
    }

    /**
     * Applies the same name rule and world test as compareUsersReversed, differing only in the
     * byte passed to compareChained.
     */
    int compareUsersAlt(Friend first, Friend second) {
        return client.currentWorld * 1046092007 == -822428629 * first.world && -822428629 * second.world == 1046092007 * client.currentWorld ? (this.reverse ? first.getUsername(-394111872).compareNames(second.getUsername(-394111872), (short) 132) : second.getUsername(-394111872).compareNames(first.getUsername(-394111872), (short) 132)) : this.compareChained(first, second, (byte) 98);
    }
}
