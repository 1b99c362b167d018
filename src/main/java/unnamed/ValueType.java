package unnamed;

public class ValueType implements IntProvider {
	static final ValueType INTEGER = new ValueType(0, 0, Integer.class);
	static final ValueType LONG = new ValueType(1, 1, Long.class);
	static final ValueType STRING = new ValueType(2, 2, String.class);
	static int counter;
	final int typeId;
	final int code;
	final Class javaType;

	ValueType(int typeId, int code, Class javaType) {
		this.typeId = typeId * -952070181;
		this.code = code;
		this.javaType = javaType;
	}

	Object read(ByteBuffer buffer, byte guard) {
		if (this == INTEGER) {
			return buffer.readInt(-1159343025);
		} else if (this == LONG) {
			return buffer.readLong(-1159343025);
		} else {
			return buffer.readString(-1159343025);
		}
	}

	Object decodeValue(ByteBuffer buffer, byte guard) {
		return this.read(buffer, guard);
	}

	// Writes an Integer, Long or String in the form read() reads back.
	static void writeTo(Object value, ByteBuffer buffer, int guard) {
		if (value instanceof Integer) {
			buffer.writeInt((Integer) value, 0);
		} else if (value instanceof Long) {
			buffer.writeLong((Long) value);
		} else {
			buffer.writeString((String) value, 0);
		}
	}

	// Linear blend from a (fraction 0) to b (fraction scale).
	static int interpolate(int a, int b, int fraction, int scale, int guard) {
		return a + (b - a) * fraction / scale;
	}

	static ValueType[] values(byte guard) {
		return new ValueType[]{INTEGER, LONG, STRING};
	}

	public int getFirstValue() {
		return this.code;
	}

	public int getSecondValue(byte guard) {
		return this.code;
	}

	public int getThirdValue() {
		return this.code;
	}

	/** This project's argument markers: a listener's int argument that is one of them gets the event's typed key code or char (onTimerA, the onKey listener). */
	static final int KEY_CODE_ARGUMENT = Integer.MIN_VALUE + 1;
	static final int KEY_CHAR_ARGUMENT = Integer.MIN_VALUE + 2;

	static void runScriptEvent(ScriptEvent event, int maxOps, int warnOps, int guard) {
		Object[] args = event.arguments;
		int scriptId = (Integer) args[0];
		ScriptContext script = ScriptEvent.loadDefinition(scriptId, 0);
		if (script != null) {
			ScriptStack.intStackSize = 0;
			GameStateHolder.cacheLevel = 0;
			int[] intLocals = new int[script.localIntCount];
			String[] stringLocals = new String[script.localStringCount];
			int intArgs = 0;
			int stringArgs = 0;
			for (int index = 1; index < args.length; ++index) {
				if (args[index] instanceof Integer) {
					int value = (Integer) args[index];
					intLocals[intArgs++] = value == KEY_CODE_ARGUMENT ? event.getTypedKeyCode() : value == KEY_CHAR_ARGUMENT ? event.getTypedKeyChar() : value;
				} else if (args[index] instanceof String) {
					stringLocals[stringArgs++] = (String) args[index];
				}
			}

			int[] intStack = ScriptStack.intStack;
			String[] stringStack = ScriptStack.stringStack;
			int intSp = 0;
			int stringSp = 0;
			int ops = 0;
			int pc = -1;
			// The callers' frames (script, pc, int locals, string locals) while a called script runs.
			Object[][] frames = new Object[50][];
			int depth = 0;
			try {
				while (true) {
					++ops;
					if (ops > maxOps) {
						throw new RuntimeException();
					}

					++pc;
					int opcode = script.instructions[pc];
					if (opcode == 0) {
						intStack[intSp++] = script.intOperands[pc];
					} else if (opcode == 3) {
						stringStack[stringSp++] = script.stringOperands[pc];
					} else if (opcode == 6) {
						pc += script.intOperands[pc];
					} else if (opcode >= 7 && opcode <= 10) {
						intSp -= 2;
						int first = intStack[intSp];
						int second = intStack[intSp + 1];
						boolean jump = opcode == 7 ? first != second : opcode == 8 ? first == second : opcode == 9 ? first < second : first > second;
						if (jump) {
							pc += script.intOperands[pc];
						}
					} else if (opcode == 1) {
						intStack[intSp++] = VarpBits.varpValues[script.intOperands[pc]];
					} else if (opcode == 2) {
						VarpBits.varpValues[script.intOperands[pc]] = intStack[--intSp];
						client.settingsChanged(script.intOperands[pc]);
					} else if (opcode == 4) {
						intStack[intSp++] = VarpBits.getVarbit(script.intOperands[pc]);
					} else if (opcode == 5) {
						UrlRequest.setVarbitValue(script.intOperands[pc], intStack[--intSp], 331745613);
					} else if (opcode == 21) {
						// The called script's results stay on the stacks for its caller.
						if (depth == 0) {
							return;
						}

						Object[] frame = frames[--depth];
						script = (ScriptContext) frame[0];
						pc = (Integer) frame[1];
						intLocals = (int[]) frame[2];
						stringLocals = (String[]) frame[3];
					} else if (opcode == 40) {
						// Calls a script: its arguments are popped into its first locals.
						ScriptContext called = ScriptEvent.loadDefinition(script.intOperands[pc], 0);
						frames[depth++] = new Object[]{script, pc, intLocals, stringLocals};
						intLocals = new int[called.localIntCount];
						stringLocals = new String[called.localStringCount];
						intSp -= called.intArgumentCount;
						System.arraycopy(intStack, intSp, intLocals, 0, called.intArgumentCount);
						stringSp -= called.stringArgumentCount;
						System.arraycopy(stringStack, stringSp, stringLocals, 0, called.stringArgumentCount);
						script = called;
						pc = -1;
					} else if (opcode == 31 || opcode == 32) {
						intSp -= 2;
						boolean jump = opcode == 31 ? intStack[intSp] <= intStack[intSp + 1] : intStack[intSp] >= intStack[intSp + 1];
						if (jump) {
							pc += script.intOperands[pc];
						}
					} else if (opcode == 33) {
						intStack[intSp++] = intLocals[script.intOperands[pc]];
					} else if (opcode == 34) {
						intLocals[script.intOperands[pc]] = intStack[--intSp];
					} else if (opcode == 35) {
						stringStack[stringSp++] = stringLocals[script.intOperands[pc]];
					} else if (opcode == 36) {
						stringLocals[script.intOperands[pc]] = stringStack[--stringSp];
					} else if (opcode == 37) {
						int count = script.intOperands[pc];
						stringSp -= count;
						StringBuilder builder = new StringBuilder();
						for (int index = 0; index < count; ++index) {
							builder.append(stringStack[stringSp + index]);
						}

						stringStack[stringSp++] = builder.toString();
					} else if (opcode == 38) {
						--intSp;
					} else if (opcode == 39) {
						--stringSp;
					} else if (opcode == 42) {
						intStack[intSp++] = VarcStore.instance.getIntVarc(script.intOperands[pc], (byte) 0);
					} else if (opcode == 43) {
						VarcStore.instance.setIntVarc(script.intOperands[pc], intStack[--intSp], (byte) -1);
					} else if (opcode == 47) {
						stringStack[stringSp++] = VarcStore.instance.getStrVarc(script.intOperands[pc], -311375484);
					} else if (opcode == 48) {
						VarcStore.instance.setStrVarc(script.intOperands[pc], stringStack[--stringSp], 0);
					} else if (opcode == 44) {
						int arrayId = script.intOperands[pc] >> 16;
						int length = intStack[--intSp];
						if (length < 0 || length > 5000) {
							throw new RuntimeException();
						}

						ScriptStack.arrayLengths[arrayId] = length;
						for (int index = 0; index < length; ++index) {
							ScriptStack.arrayRefs[arrayId][index] = 0;
						}
					} else if (opcode == 45) {
						int arrayId = script.intOperands[pc];
						int index = intStack[--intSp];
						if (index < 0 || index >= ScriptStack.arrayLengths[arrayId]) {
							throw new RuntimeException();
						}

						intStack[intSp++] = ScriptStack.arrayRefs[arrayId][index];
					} else if (opcode == 46) {
						int arrayId = script.intOperands[pc];
						intSp -= 2;
						int index = intStack[intSp];
						if (index < 0 || index >= ScriptStack.arrayLengths[arrayId]) {
							throw new RuntimeException();
						}

						ScriptStack.arrayRefs[arrayId][index] = intStack[intSp + 1];
					} else if (opcode == 60) {
						Integer offset = (Integer) script.switches[script.intOperands[pc]].get(intStack[--intSp]);
						if (offset != null) {
							pc += offset;
						}
					} else {
						ScriptStack.intStackSize = intSp * -2033952891;
						GameStateHolder.cacheLevel = stringSp * -890466419;
						int result = WorldMapAreaData.decodeByType(opcode, script, script.intOperands[pc] == 1, (byte) 0);
						intSp = ScriptStack.intStackSize * 331745613;
						stringSp = GameStateHolder.cacheLevel * -777303227;
						if (result == 2) {
							throw new IllegalStateException("" + opcode);
						}
					}
				}
			} catch (Exception e) {
				ScriptContext.reportError("" + scriptId + " " + ops, e, (byte) 0);
			}
		}
	}
}
