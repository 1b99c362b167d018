/*
 * Runs one widget-configuring script instruction, and separately releases a group of large static
 * scene and lookup arrays. executeOpcode first picks the target widget: opcodes 2000 and up look
 * it up by an id from the int stack, and lower opcodes use a cached or fallback widget. It then
 * matches the opcode against the 1300–1355 set, takes its operands from the shared int and string
 * stacks, and writes widget fields or calls helpers. The stack positions live in ScriptStack and
 * GameStateHolder, so the stacks must already hold each opcode's operands in the expected order.
 */
package unnamed;

public class ScriptOpcodes {
    ScriptOpcodes() {}

    /**
     * Returns 1 when the opcode was handled and 2 for any opcode outside its set. The token must
     * equal a fixed value: every branch rechecks it and throws IllegalStateException on a
     * mismatch. Any RuntimeException, including those, is rethrown through wrapException with a
     * fixed tag.
     */
    static int executeOpcode(int opcode, ScriptContext context, boolean useCached, int token) {
        try {
            Widget2 widget = null;
            boolean isIndexed = true;
            // Opcodes from 2000 up act on a widget looked up by an id popped from the int stack
            if (opcode >= 2000) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                // Maps the widget-id form onto the same branches, so opcode 2300 runs the 1300
                // branch on the looked-up widget.
                opcode -= 1000;
                ScriptStack.intStackSize -= -2033952891;
                widget = FloorUnderlayDef.modelStore.getWidget(ScriptStack.intStack[ScriptStack.intStackSize * 331745613], (byte) -123);
                // Records that the widget came from an id lookup; opcode 1350 reads this flag to
                // decide how many operand pairs to take.
                isIndexed = false;
            } else {
                // The token is checked only on the cached path; the fallback path takes
                // FormattedException.fallbackTarget without a check.
                if (useCached) {
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                    widget = MapDecoder.cachedState;
                } else {
                    widget = FormattedException.fallbackTarget;
                }
            }
            if (1300 == opcode) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                // Script indices are 1-based: a pushed 1 becomes index 0, and a pushed 11 becomes
                // 10, which falls outside the 0–9 range.
                int buttonIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] - 1;
                if (buttonIndex >= 0) {
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                    if (buttonIndex <= 9) {
                        widget.setText(buttonIndex, ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227], 1736349606);
                        return 1;
                    }
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                }
                // For an out-of-range index the string operand is still consumed, so the string
                // stack stays aligned for later instructions.
                GameStateHolder.cacheLevel -= -890466419;
                return 1;
            }
            if (opcode == 1301) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                // Reads two consecutive int slots from the adjusted position: the first is passed
                // as model and the next as animation.
                ScriptStack.intStackSize -= 227061514;
                int model = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
                int animation = ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize];
                widget.modelValue = FloorUnderlayDef.modelStore.getChildOf(model, animation, (byte) 101);
                return 1;
            }
            if (1302 == opcode) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                // Only an operand of exactly 1 gives true; 0, 2 or any other value gives false.
                widget.renderWhileDragging = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
                return 1;
            }
            if (opcode == 1303) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                // The operand is stored multiplied by a fixed constant, and the product wraps in
                // int arithmetic.
                widget.intValue = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] * -1728198093;
                return 1;
            }
            if (1304 == opcode) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                // Stored multiplied by a different constant than intValue.
                widget.counterValue = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] * 654073893;
                return 1;
            }
            if (opcode == 1305) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                widget.opBase = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
                return 1;
            }
            if (opcode == 1306) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                widget.targetVerb = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
                return 1;
            }
            if (opcode == 1307) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                // Clears both action tables together, so neither is left holding entries for the
                // other.
                widget.actions = null;
                widget.subActions = (String[][]) null;
                return 1;
            }
            if (opcode == 1308) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                widget.toggle = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
                return 1;
            }
            if (1309 == opcode) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                // Consumes one operand and discards it without touching the widget.
                ScriptStack.intStackSize -= -2033952891;
                return 1;
            }
            if (1310 == opcode) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                int buttonIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] - 1;
                if (buttonIndex >= 0) {
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                    if (buttonIndex <= 9) {
                        // Clears an entry only when the subActions table exists. A missing table
                        // or an out-of-range index still returns 1, with the operand consumed.
                        if (null != widget.subActions) {
                            widget.subActions[buttonIndex] = null;
                            return 1;
                        }
                        if (144041670 != token) {
                            throw new IllegalStateException();
                        }
                    }
                }
                return 1;
            }
            if (opcode == 1311) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                // The value is popped before the button index, so the script pushes the button
                // index first. Both are 1-based. Any out-of-range value throws, and the string
                // operand is then left on its stack.
                int value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] - 1;
                int buttonIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] - 1;
                if (buttonIndex >= 0) {
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                    if (buttonIndex <= 9) {
                        if (144041670 != token) {
                            throw new IllegalStateException();
                        }
                        if (value >= 0) {
                            widget.setEntry(buttonIndex, value, ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227], (byte) 35);
                            return 1;
                        }
                        if (144041670 != token) {
                            throw new IllegalStateException();
                        }
                    }
                }
                throw new RuntimeException();
            }
            if (1312 == opcode) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                int animatedIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                // A pushed -1 stores a fixed constant in targetActionIndex.
                if (-1 == animatedIndex) {
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                    widget.targetActionIndex = -1978073076;
                } else if (animatedIndex >= 1) {
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                    // A pushed 1–10 becomes 0–9 and is stored multiplied by a constant. A pushed
                    // 0, a value below -1 or one above 10 leaves the field unchanged.
                    if (animatedIndex <= 10) {
                        if (144041670 != token) {
                            throw new IllegalStateException();
                        }
                        widget.targetActionIndex = -1568260093 * (animatedIndex - 1);
                    }
                }
                return 1;
            }
            if (1350 == opcode) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                byte[] region = null;
                byte[] data = null;
                // Widgets that were not looked up by id take a variable-length list of up to five
                // pairs.
                if (isIndexed) {
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackSize -= 1135307570;
                    int length = 0;
                    // The scan stops at the first negative value at an even offset. For example,
                    // stack values 5,7,3,2,-1 give length 4, which is two pairs.
                    while (length < 10) {
                        if (144041670 != token) {
                            throw new IllegalStateException();
                        }
                        if (ScriptStack.intStack[length + 331745613 * ScriptStack.intStackSize] < 0) {
                            if (144041670 != token) {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                        length += 2;
                    }
                    // When the first value is negative, length stays 0 and null region and data
                    // arrays are passed to setBytes.
                    if (length > 0) {
                        region = new byte[length / 2];
                        data = new byte[length / 2];
                        int regionOffset = length - 2;
                        // Fills from the last pair backwards. The byte cast keeps the low 8 bits,
                        // so 300 becomes 44. In the example above, region becomes {5,3} and data
                        // becomes {7,2}.
                        while (regionOffset >= 0) {
                            if (144041670 != token) {
                                throw new IllegalStateException();
                            }
                            region[regionOffset / 2] = (byte) ScriptStack.intStack[331745613 * ScriptStack.intStackSize + regionOffset];
                            data[regionOffset / 2] = (byte) ScriptStack.intStack[331745613 * ScriptStack.intStackSize + regionOffset + 1];
                            regionOffset -= 2;
                        }
                    }
                } else {
                    // Id-looked-up widgets take exactly one pair from two consecutive slots.
                    ScriptStack.intStackSize -= 227061514;
                    region = new byte[]{(byte) ScriptStack.intStack[ScriptStack.intStackSize * 331745613]};
                    data = new byte[]{(byte) ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613]};
                }
                // The slot index is popped after the pairs were read, so it comes from below them
                // on the stack. It must be 1–10, or the branch throws.
                int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] - 1;
                if (index >= 0) {
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                    if (index <= 9) {
                        IntSerializer.setBytes(widget, index, region, data, 1887339588);
                        return 1;
                    }
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                }
                throw new RuntimeException();
            }
            if (1351 == opcode) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackSize -= 227061514;
                byte regLower = (byte) ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
                byte regUpper = (byte) ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 1];
                // Uses the fixed slot 10, which lies outside the 0–9 range that the indexed
                // opcodes accept.
                IntSerializer.setBytes(widget, 10, new byte[]{regLower}, new byte[]{regUpper}, 2139853348);
                return 1;
            }
            if (opcode == 1352) {
                // Reads three consecutive slots: a 1-based index, then subIndex, then amount. Only
                // the index is range-checked; the other two pass through unchanged.
                ScriptStack.intStackSize -= -1806891377;
                int index = ScriptStack.intStack[ScriptStack.intStackSize * 331745613] - 1;
                int subIndex = ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize];
                int amount = ScriptStack.intStack[2 + ScriptStack.intStackSize * 331745613];
                if (index >= 0) {
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                    if (index <= 9) {
                        RestRequest.setSlot(widget, index, subIndex, amount, (byte) -44);
                        return 1;
                    }
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                }
                throw new RuntimeException();
            }
            if (1353 == opcode) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                // e is popped before totalSlots, so the script pushes totalSlots first. Both go to
                // the fixed slot 10.
                int e = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                int totalSlots = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
                RestRequest.setSlot(widget, 10, e, totalSlots, (byte) 21);
                return 1;
            }
            if (1354 == opcode) {
                if (144041670 != token) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackSize -= -2033952891;
                int index = ScriptStack.intStack[ScriptStack.intStackSize * 331745613] - 1;
                if (index >= 0) {
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                    if (index <= 9) {
                        // Accepts a pushed 1–10, which is cleared as slot 0–9; any other value
                        // throws.
                        SlotHelper.clearSlot(widget, index, 1338543317);
                        return 1;
                    }
                    if (144041670 != token) {
                        throw new IllegalStateException();
                    }
                }
                throw new RuntimeException();
            }
            if (1355 == opcode) {
                // Clears the fixed slot 10 and takes no operands.
                SlotHelper.clearSlot(widget, 10, -1315355362);
                return 1;
            }
            // No branch matched, so no stack value was consumed.
            return 2;
        } catch (RuntimeException boned) {
            throw AnimatedGraphicsObject.wrapException(boned, "ce.ae(" + ')');
        }
    }

    /**
     * Sets each listed static array to null, so the arrays no longer hold their data through these
     * fields; the parameter is not read. Code that reads any of these fields afterwards must
     * handle null or rebuild them first.
     */
    static void clearCaches(int ignored) {
        try {
            SceneLoader.underlayIds = (short[][][]) null;
            SceneLoader.overlayIds = (short[][][]) null;
            KeyTableConstants.keyTable = (byte[][][]) null;
            Lookups.buffers = (byte[][][]) null;
            WorldMapDecoration.decorationGrid = (int[][][]) null;
            HeapQueue.buffers = (byte[][][]) null;
            SceneLoader.lightMap = (int[][]) null;
            SceneLoader.tileCounts = null;
            Huffman.codeBuffer = null;
            SceneLoader.columnSumD = null;
            BitFlags.bitTable = null;
            MemberCache.indexTable = null;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ce.ay(" + ')');
        }
    }

    /**
     * The 25 handler fields are final and each is set once when the class loads: handlerAb by its
     * declaration and the rest in the static block.
     */
    static final ScriptOpcodes handlerAf;
    static final ScriptOpcodes handlerAy;
    static final ScriptOpcodes handlerAn;
    static final ScriptOpcodes handlerAu;
    static final ScriptOpcodes handlerAm;
    static final ScriptOpcodes handlerAo;
    static final ScriptOpcodes handlerAs;
    static final ScriptOpcodes handlerAc;
    static final ScriptOpcodes handlerAe;
    static final ScriptOpcodes handlerAd;
    static final ScriptOpcodes handlerAq;
    static final ScriptOpcodes handlerAj;
    static final ScriptOpcodes handlerAr;
    static final ScriptOpcodes handlerAl;
    static final ScriptOpcodes handlerAx;
    static final ScriptOpcodes handlerAv;
    static final ScriptOpcodes handlerAa;
    static final ScriptOpcodes handlerAh;
    static final ScriptOpcodes handlerAg;
    static final ScriptOpcodes handlerAw;
    static final int bufferSize = 16;
    static final ScriptOpcodes handlerAp;
    static final ScriptOpcodes handlerAb = new ScriptOpcodes();
    static final ScriptOpcodes handlerAi;
    static final ScriptOpcodes handlerAt;
    static String tag;
    static final ScriptOpcodes handlerAk;
    static int counter;

    static {
        // Creates a separate instance for every handler field except handlerAb.
        handlerAy = new ScriptOpcodes();
        handlerAn = new ScriptOpcodes();
        handlerAu = new ScriptOpcodes();
        handlerAx = new ScriptOpcodes();
        handlerAo = new ScriptOpcodes();
        handlerAm = new ScriptOpcodes();
        handlerAc = new ScriptOpcodes();
        handlerAe = new ScriptOpcodes();
        handlerAd = new ScriptOpcodes();
        handlerAq = new ScriptOpcodes();
        handlerAl = new ScriptOpcodes();
        handlerAj = new ScriptOpcodes();
        handlerAs = new ScriptOpcodes();
        handlerAw = new ScriptOpcodes();
        handlerAf = new ScriptOpcodes();
        handlerAa = new ScriptOpcodes();
        handlerAh = new ScriptOpcodes();
        handlerAg = new ScriptOpcodes();
        handlerAv = new ScriptOpcodes();
        handlerAr = new ScriptOpcodes();
        handlerAp = new ScriptOpcodes();
        handlerAk = new ScriptOpcodes();
        handlerAi = new ScriptOpcodes();
        handlerAt = new ScriptOpcodes();
    }
}
