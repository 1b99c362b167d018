/*
 * Defines five fixed request-method constants, each carrying a scaled id, a name and two flags,
 * with many interchangeable accessors over those same fields. Two static routines sit alongside
 * them: submitAuthCode validates a six-character code held in TextStyle.label and, on success,
 * moves the login flow forward. executeMathOp is an opcode interpreter over the shared
 * ScriptStack.intStack, reading operands that must already be on the stack and writing its result
 * back. It reports whether the opcode was handled so a caller can try other handlers. Every method
 * that catches RuntimeException rethrows it through AnimatedGraphicsObject.wrapException with its
 * own tag.
 */
package unnamed;

public class HttpMethod implements IntProvider {

	static ClientResource clientResource;

	public static final HttpMethod GET;
	/**
	 * POST is built here and the rest in the static block below; static initializers run in source
	 * order, so POST is created first and all five exist once the class is initialized.
	 */
	public static final HttpMethod POST = new HttpMethod(0, "POST", true, true);

	static final HttpMethod PUT;

	static final HttpMethod PATCH;

	static final HttpMethod DELETE;

	static {
		// The third argument sets bodyAllowed and the fourth responseAllowed, so GET allows a body
		// but not a response, PUT, PATCH and DELETE allow a response but not a body, and POST
		// allows both.
		GET = new HttpMethod(1, "GET", true, false);
		PUT = new HttpMethod(2, "PUT", false, true);
		PATCH = new HttpMethod(3, "PATCH", false, true);
		DELETE = new HttpMethod(4, "DELETE", false, true);
	}

	/**
	 * Holds the constructor's id multiplied by a fixed constant, not the id itself; getFirstValue,
	 * getSecondValue and getThirdValue each multiply it again by a different constant, so they
	 * return different numbers for the same method.
	 */
	int ordinal;
	String name;
	boolean bodyAllowed;
	boolean responseAllowed;
	static final int delay = 30;
	static final int seed = 1076101378;
	static final int limit = 11;
	static int sequence;
	static ClientState clientState;
	static Widget2 mouseOverWidget;
	static Scene loader;

	HttpMethod(int id, String name, boolean bodyAllowed, boolean responseAllowed) {
		this.ordinal = id * 745066153;
		this.name = name;
		this.bodyAllowed = bodyAllowed;
		this.responseAllowed = responseAllowed;
	}

	/**
	 * expectsResponse, acceptsResponse, hasResponseFlag, reportsResponse and isResponseAllowed all
	 * return responseAllowed, just as allowsBody, permitsBody and isBodyAllowed return
	 * bodyAllowed, so any change to a flag's meaning reaches all of them.
	 */
	boolean expectsResponse() {
		return this.responseAllowed;
	}

	@Override
	public int getFirstValue() {
		return this.ordinal * 1840673955;
	}

	/**
	 * The guard argument is not read; a RuntimeException is rethrown through wrapException tagged
	 * with this method's label, the same pattern getName, getSecondValue and isResponseAllowed
	 * follow with their own tags.
	 */
	boolean isBodyAllowed(short guard) {
		try {
			return this.bodyAllowed;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ad.au(" + ')');
		}
	}

	public String getName(short guard) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ad.ax(" + ')');
		}
	}

	public String getLabel() {
		return this.name;
	}

	boolean allowsBody() {
		return this.bodyAllowed;
	}

	boolean acceptsResponse() {
		return this.responseAllowed;
	}

	@Override
	public int getSecondValue(byte guard) {
		try {
			return this.ordinal * 329758105;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ad.ab(" + ')');
		}
	}

	boolean hasResponseFlag() {
		return this.responseAllowed;
	}

	boolean permitsBody() {
		return this.bodyAllowed;
	}

	@Override
	public int getThirdValue() {
		return this.ordinal * -807387180;
	}

	boolean isResponseAllowed(int guard) {
		try {
			return this.responseAllowed;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ad.ao(" + ')');
		}
	}

	boolean reportsResponse() {
		return this.responseAllowed;
	}

	/**
	 * Accepts the code in TextStyle.label only when it is exactly six characters after trimming.
	 * Otherwise it shows the LABEL_A..C strings and changes no state.
	 */
	static void submitAuthCode(byte guard) {
		try {
			// Trimming happens before the length check, so " 123456 " is accepted as 123456, and
			// the trimmed text is written back even when the code is rejected.
			TextStyle.label = TextStyle.label.trim();
			if (TextStyle.label.length() != 6) {
				// With a wrong length, a nonzero guard throws IllegalStateException, which the
				// outer catch wraps like any other RuntimeException; only guard 0 reaches the
				// error strings.
				if (guard != 0) {
					throw new IllegalStateException();
				}
				SplineMath.setConfigStrings(ActionTypes.LABEL_A, ActionTypes.LABEL_B, ActionTypes.LABEL_C, -263497598);
			} else {
				// parseInt runs before the label is cleared, so six characters that are not a
				// number, such as "12a456", throw NumberFormatException and leave the label and
				// pending code untouched; "+12345" also has six characters and parses.
				Settings.pendingCode = -1481555377 * Integer.parseInt(TextStyle.label);
				TextStyle.label = "";
				// The login flag mode depends on LoginState.rememberMe, chosen only after the code
				// has parsed.
				client.loginFlagMode = LoginState.rememberMe ? FlagMode.SECOND : FlagMode.FOURTH;
				SplineMath.setConfigStrings(ActionTypes.LABEL_D, ActionTypes.LABEL_E, ActionTypes.LABEL_F, -422848363);
				AxComparator.setGameState(20, (byte) -57);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ad.ac(" + ')');
		}
	}

	// Runs the integer math script opcodes; returns 2 when the opcode is not one of them.
	static int executeMathOp(int opcode, ScriptContext script, boolean flag, byte guard) {
		try {
			if (opcode == 4000) {
				// A guard of 2 throws IllegalStateException here before the stack is touched; the
				// outer catch wraps it.
				if (guard == 2) {
					throw new IllegalStateException();
				}
				// Two-operand branches subtract a fixed step from intStackSize, read the operands
				// from two consecutive slots at the resulting index, then subtract another step
				// and write the result one slot below that index.
				ScriptStack.intStackSize -= 227061514;
				int first = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int second = ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = first + second;
			} else if (4001 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int minuend = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int subtrahend = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = minuend - subtrahend;
			} else if (4002 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int first = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int second = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 1];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = second * first;
			} else if (opcode == 4003) {
				ScriptStack.intStackSize -= 227061514;
				int dividend = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int divisor = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
				// Integer division truncates toward zero, so 7 and -2 give -3; a zero divisor
				// throws ArithmeticException, which the outer catch wraps.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = dividend / divisor;
			} else if (opcode == 4004) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				// One-operand branches subtract a different step and read a single slot before
				// writing the result back.
				ScriptStack.intStackSize -= -2033952891;
				int bound = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				// For a positive bound the result lies in 0..bound-1, e.g. bound 10 gives 0 to 9.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = (int) (Math.random() * bound);
			} else if (opcode == 4005) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= -2033952891;
				int bound = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				// Adding one makes the upper end inclusive: bound 10 gives 0 to 10.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = (int) (Math.random() * (1 + bound));
			} else if (opcode == 4006) {
				ScriptStack.intStackSize -= -1579829863;
				int scale0 = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int offset0 = ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613];
				int scale1 = ScriptStack.intStack[2 + ScriptStack.intStackSize * 331745613];
				int offset1 = ScriptStack.intStack[3 + ScriptStack.intStackSize * 331745613];
				int rand00 = ScriptStack.intStack[4 + 331745613 * ScriptStack.intStackSize];
				// Maps rand00 linearly from the range scale1..offset1 onto scale0..offset0, e.g.
				// scale0 0, offset0 100, scale1 0, offset1 10, rand00 5 gives 5*100/10+0 = 50;
				// equal scale1 and offset1 divide by zero.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] =
						(rand00 - scale1) * (offset0 - scale0) / (offset1 - scale1) + scale0;
			} else if (4007 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int num = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int num2 = ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize];
				// Adds a percentage with integer division: num 200, num2 15 gives 200 + 3000/100 =
				// 230.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = num + num * num2 / 100;
			} else if (4008 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int value = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int bit = ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize];
				// Sets one bit: value 5, bit 1 gives 7; Java uses only the low five bits of the
				// shift, so bit 33 acts like bit 1.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1 << bit | value;
			} else if (4009 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int cachedValue = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int shiftAmount = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
				// Subtraction binds tighter than &, and -1 - (1 << s) equals ~(1 << s), so this
				// clears one bit: value 7, shift 1 gives 5.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = cachedValue & -1 - (1 << shiftAmount);
			} else if (opcode == 4010) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int value = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int bitIndex = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 1];
				int[] stack = ScriptStack.intStack;
				int index = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int result;
				// Pushes 1 when the bit is set and 0 otherwise, e.g. value 4, bitIndex 2 gives 1.
				if ((value & 1 << bitIndex) != 0) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = 0;
				}
				stack[index] = result;
			} else if (opcode == 4011) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int val0 = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int val1 = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 1];
				// The remainder takes the sign of the dividend: -7 and 3 give -1.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = val0 % val1;
			} else if (opcode == 4012) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int baseVal = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int expVal = ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize];
				// A zero base yields 0 even for exponent 0, where Math.pow would return 1.
				if (baseVal == 0) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				} else {
					// The double-to-int cast saturates, so 2 to the 40th gives Integer.MAX_VALUE,
					// and a negative exponent such as 2 to the -1 gives 0.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = (int) Math.pow(baseVal, expVal);
				}
			} else if (opcode == 4013) {
				ScriptStack.intStackSize -= 227061514;
				int intValue = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int operation = ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613];
				// A zero value yields 0 for every operation; otherwise operation picks the root
				// taken.
				if (intValue == 0) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				} else {
					int narrowingVal;
					switch (operation) {
						case 0:
							// Operation 0 pushes Integer.MAX_VALUE rather than computing anything.
							ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = Integer.MAX_VALUE;
							break;
						case 1:
							ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = intValue;
							break;
						case 2:
							narrowingVal = intValue;
							// The root of a negative value is NaN, which casts to 0; 27 with
							// operation 3 gives 3.
							ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = (int) Math.sqrt(narrowingVal);
							break;
						case 3:
							narrowingVal = intValue;
							ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = (int) Math.cbrt(narrowingVal);
							break;
						case 4:
							narrowingVal = intValue;
							ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = (int) Math.sqrt(Math.sqrt(narrowingVal));
							break;
						default:
							narrowingVal = intValue;
							// Any other operation takes the nth root through pow, e.g. 32 with
							// operation 5 gives 2; a negative operation gives a reciprocal that
							// usually truncates to 0.
							ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
									- 1] = (int) Math.pow(narrowingVal, 1.0D / (double) operation);
							break;
					}
				}
			} else if (4014 == opcode) {
				ScriptStack.intStackSize -= 227061514;
				int val2 = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int val3 = ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = val2 & val3;
			} else if (4015 == opcode) {
				ScriptStack.intStackSize -= 227061514;
				int ew = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int vex = ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ew | vex;
			} else if (4016 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int first = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int second = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 1];
				int[] stack = ScriptStack.intStack;
				int index = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int result;
				// Pushes the smaller operand; on a tie the second is pushed, which is the same
				// value.
				if (first < second) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					result = first;
				} else {
					result = second;
				}
				stack[index] = result;
			} else if (4017 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int caikus = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int kukus = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 1];
				int[] stack = ScriptStack.intStack;
				int index = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int result;
				if (caikus > kukus) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					result = caikus;
				} else {
					result = kukus;
				}
				stack[index] = result;
			} else if (opcode == 4018) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= -1806891377;
				// The operands are widened to long so value*intensity cannot overflow:
				// 100000*50000/1000 gives 5000000, where an int product would wrap; a zero
				// countMax throws ArithmeticException.
				long value = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				long countMax = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
				long intensity = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 2];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = (int) (value * intensity / countMax);
			} else if (opcode == 4025) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= -2033952891;
				int inputVal = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				// The result is whatever TaskHandler.bitCount returns for the single operand.
				int bitCount = TaskHandler.bitCount(inputVal, -607207043);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = bitCount;
			} else if (opcode == 4026) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int f1 = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int f2 = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
				// Shift binds tighter than ^, so this toggles one bit: 5 with f2 0 gives 4.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = f1 ^ 1 << f2;
			} else if (opcode == 4027) {
				ScriptStack.intStackSize -= -1806891377;
				int val = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int max = ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize];
				int min = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 2];
				// The three operands go to ScriptUtil.computeRange in stack order, the lowest slot
				// first.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] =
						ScriptUtil.computeRange(val, max, min, (byte) 80);
			} else if (opcode == 4028) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= -1806891377;
				int value = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int startBit = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
				int endBit = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 2];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] =
						HealthBar2.clearBits(value, startBit, endBit, 1645586642);
			} else if (opcode == 4029) {
				ScriptStack.intStackSize -= -1806891377;
				int simData = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int endIndex = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
				// The left shift drops every bit above the third operand, and the unsigned right
				// shift then brings bit endIndex down to bit 0: 52 (110100 binary) with 2 and 4
				// gives shifts of 27 then 29, leaving bits 2 to 4, which is 5.
				int mask = 31 - ScriptStack.intStack[2 + ScriptStack.intStackSize * 331745613];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = simData << mask >>> endIndex + mask;
			} else if (opcode == 4030) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 454123028;
				int secondMin = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int threshold = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 1];
				int minBound = ScriptStack.intStack[2 + 331745613 * ScriptStack.intStackSize];
				int maxBound = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 3];

				// Replaces a bit field: bits minBound..maxBound are cleared by clearBits,
				// threshold is capped at BitUtils.bitMask of the field width, then shifted into
				// place and ORed in.
				int cleared = HealthBar2.clearBits(secondMin, minBound, maxBound, 1867110406);
				int limit = BitUtils.bitMask(1 + maxBound - minBound, 925086899);

				if (threshold > limit) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					threshold = limit;
				}

				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] =
						cleared | threshold << minBound;
			} else if (4032 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				// Rewrites the top slot in place without changing intStackSize, using
				// FaceNormal.lookupTable on the current value.
				ScriptStack.intStack[ScriptStack.intStackSize * 331745613 - 1] =
						FaceNormal.lookupTable(ScriptStack.intStack[331745613 * ScriptStack.intStackSize - 1], -2108267681);
			} else if (opcode == 4033) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				// Also rewrites the top slot in place, here through SoundResampler.getTableEntry.
				ScriptStack.intStack[331745613 * ScriptStack.intStackSize - 1] =
						SoundResampler.getTableEntry(ScriptStack.intStack[ScriptStack.intStackSize * 331745613 - 1], 2030676330);
			} else if (opcode == 4034) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				ScriptStack.intStackSize -= 227061514;
				int first = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int second = ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize];
				// The two operands go to TrigMath.atan2Angle in stack order and its result is
				// pushed.
				int combined = TrigMath.atan2Angle(first, second);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = combined;
			} else if (opcode == 4035) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				// Math.abs leaves Integer.MIN_VALUE unchanged, since its positive counterpart does
				// not fit in an int.
				ScriptStack.intStack[ScriptStack.intStackSize * 331745613 - 1] =
						Math.abs(ScriptStack.intStack[331745613 * ScriptStack.intStackSize - 1]);
			} else if (4036 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				// Takes a string from ScriptStack.stringStack through GameStateHolder.cacheLevel,
				// not from the int stack, and pushes an int result.
				String cmd = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
				// Stays -1 unless ChannelType.isNumeric accepts the string, in which case
				// TextUtil.parseDecimal supplies the value.
				int param = -1;

				if (ChannelType.isNumeric(cmd, -1116670960)) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					param = TextUtil.parseDecimal(cmd);
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = param;
			} else {
				// 2 tells the caller that this opcode was not handled here and the stacks were not
				// touched.
				return 2;
			}

			// 1 means the opcode was handled and its result has been written.
			return 1;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ad.bh(" + ')');
		}
	}

}
