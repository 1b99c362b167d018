/*
 * Runs a small group of script opcodes that read properties of a widget, and moves three shared
 * camera values toward targets each frame. runScriptOp takes a widget id from the shared
 * ScriptStack int stack, looks the widget up through FloorUnderlayDef.modelStore, and writes one
 * result back to the same stack. interpolateCameraAxes eases TextEditor2.sharedCounter,
 * ClientConfig.cameraZ and WorldMapSection2.cachedIndex toward their targets using
 * CursorState.frameDuration and ScriptOpcodes.counter. Both methods pass any RuntimeException to
 * wrapException with a tag string and rethrow the result. The class holds only static members and
 * cannot be constructed.
 */
package unnamed;

public class ClientScriptHandler
{


	public static final int PROTOCOL_VERSION = 4;
	static final int MAX_OPS = 10;
	public static final String VERSION_FILE_NAME = "version.dat";

	/**
	 * Returns 1 after handling an opcode from 2500 to 2505 and 2 for any other opcode, so a caller
	 * can try another handler. check must not be 139714459, or a handled opcode throws
	 * IllegalStateException.
	 */
	static int runScriptOp(int opcode, ScriptContext ctx, boolean shift, int check)
	{
		try
		{
			// The widget lookup runs before the opcode test, so the stack size has already been
			// adjusted even when the method returns 2. The size is stored scaled: every adjustment
			// and index read goes through the paired multiplier constants, and the two must stay
			// matched.
			Widget2 widget = FloorUnderlayDef.modelStore.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], (byte) -53);
			if(2500 == opcode)
			{
				if(check == 139714459)
				{
					throw new IllegalStateException();
				} else
				{
					// Writes at the slot below the readjusted size, so the result replaces the
					// widget id just read. The x, y, width, height and parentId fields are each
					// passed through their own multiplier before being stored.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = widget.x * -1473390497;
					return 1;
				}
			} else if(opcode == 2501)
			{
				if(check == 139714459)
				{
					throw new IllegalStateException();
				} else
				{
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 654330225 * widget.y;
					return 1;
				}
			} else if(2502 == opcode)
			{
				if(check == 139714459)
				{
					throw new IllegalStateException();
				} else
				{
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1781629433 * widget.width;
					return 1;
				}
			} else if(2503 == opcode)
			{
				if(check == 139714459)
				{
					throw new IllegalStateException();
				} else
				{
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -208252055 * widget.height;
					return 1;
				}
			} else if(2504 == opcode)
			{
				if(check == 139714459)
				{
					throw new IllegalStateException();
				} else
				{
					int[] stack = ScriptStack.intStack;
					int stackIndex = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
					int value;
					// Pushes 1 for a hidden widget and 0 otherwise, so scripts get a plain integer
					// flag.
					if(widget.isHidden)
					{
						if(check == 139714459)
						{
							throw new IllegalStateException();
						}
						value = 1;
					} else
					{
						value = 0;
					}
					stack[stackIndex] = value;
					return 1;
				}
			} else if(2505 == opcode)
			{
				if(check == 139714459)
				{
					throw new IllegalStateException();
				} else
				{
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = widget.parentId * -1937587839;
					return 1;
				}
			} else
			{
				// 2 tells the caller that this handler did not recognise the opcode.
				return 2;
			}
		} catch(RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "uh.ar(" + ')');
		}
	}

	/**
	 * Each of the three values moves toward its target by distance * frameDuration / 1000 +
	 * counter, and is clamped to the target if the step overshoots. Example, using values after
	 * their multipliers: value 100, target 300, frameDuration 50, counter 2 gives 200 * 50 / 1000
	 * + 2 = 12, so the value becomes 112. A check of 586064107 or more throws, or returns early in
	 * the downward branch for targetScrollX.
	 */
	static final void interpolateCameraAxes(int targetScrollX, int targetCounter, int targetScrollY, int check)
	{
		try
		{
			if(TextEditor2.sharedCounter * -1662123705 < targetScrollX)
			{
				if(check >= 586064107)
				{
					throw new IllegalStateException();
				}

				// Integer division truncates, so when distance * frameDuration is below 1000 only
				// the counter term moves the value.
				TextEditor2.sharedCounter += -903128969 * ((targetScrollX - TextEditor2.sharedCounter * -1662123705) * (CursorState.frameDuration * 292204685) / 1000 + -2090026163 * ScriptOpcodes.counter);
				// The clamp stops a large frameDuration from carrying the value past the target,
				// where the opposite branch would then pull it back.
				if(TextEditor2.sharedCounter * -1662123705 > targetScrollX)
				{
					if(check >= 586064107)
					{
						throw new IllegalStateException();
					}

					TextEditor2.sharedCounter = targetScrollX * -903128969;
				}
			}

			// Runs after the upward branch. That branch leaves the value below or equal to the
			// target, so at most one branch changes the value in a call.
			if(-1662123705 * TextEditor2.sharedCounter > targetScrollX)
			{
				if(check >= 586064107)
				{
					return;
				}

				TextEditor2.sharedCounter -= -903128969 * (-2090026163 * ScriptOpcodes.counter + (-1662123705 * TextEditor2.sharedCounter - targetScrollX) * (CursorState.frameDuration * 292204685) / 1000);
				if(TextEditor2.sharedCounter * -1662123705 < targetScrollX)
				{
					if(check >= 586064107)
					{
						throw new IllegalStateException();
					}

					TextEditor2.sharedCounter = -903128969 * targetScrollX;
				}
			}

			// targetCounter drives ClientConfig.cameraZ with the same step-and-clamp rule.
			if(ClientConfig.cameraZ * 1453953703 < targetCounter)
			{
				if(check >= 586064107)
				{
					throw new IllegalStateException();
				}

				ClientConfig.cameraZ += (CursorState.frameDuration * 292204685 * (targetCounter - ClientConfig.cameraZ * 1453953703) / 1000 + -2090026163 * ScriptOpcodes.counter) * -964233961;
				if(ClientConfig.cameraZ * 1453953703 > targetCounter)
				{
					if(check >= 586064107)
					{
						throw new IllegalStateException();
					}

					ClientConfig.cameraZ = -964233961 * targetCounter;
				}
			}

			if(ClientConfig.cameraZ * 1453953703 > targetCounter)
			{
				if(check >= 586064107)
				{
					throw new IllegalStateException();
				}

				ClientConfig.cameraZ -= (-2090026163 * ScriptOpcodes.counter + (1453953703 * ClientConfig.cameraZ - targetCounter) * (CursorState.frameDuration * 292204685) / 1000) * -964233961;
				if(1453953703 * ClientConfig.cameraZ < targetCounter)
				{
					if(check >= 586064107)
					{
						throw new IllegalStateException();
					}

					ClientConfig.cameraZ = -964233961 * targetCounter;
				}
			}

			// targetScrollY drives WorldMapSection2.cachedIndex in the same way.
			if(WorldMapSection2.cachedIndex * 1651679029 < targetScrollY)
			{
				if(check >= 586064107)
				{
					throw new IllegalStateException();
				}

				WorldMapSection2.cachedIndex += -509609187 * (ScriptOpcodes.counter * -2090026163 + (targetScrollY - WorldMapSection2.cachedIndex * 1651679029) * (CursorState.frameDuration * 292204685) / 1000);
				if(1651679029 * WorldMapSection2.cachedIndex > targetScrollY)
				{
					if(check >= 586064107)
					{
						throw new IllegalStateException();
					}

					WorldMapSection2.cachedIndex = -509609187 * targetScrollY;
				}
			}

			if(WorldMapSection2.cachedIndex * 1651679029 > targetScrollY)
			{
				if(check >= 586064107)
				{
					throw new IllegalStateException();
				}

				WorldMapSection2.cachedIndex -= -509609187 * ((1651679029 * WorldMapSection2.cachedIndex - targetScrollY) * (CursorState.frameDuration * 292204685) / 1000 + ScriptOpcodes.counter * -2090026163);
				if(WorldMapSection2.cachedIndex * 1651679029 < targetScrollY)
				{
					WorldMapSection2.cachedIndex = -509609187 * targetScrollY;
				}
			}

		} catch(RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "uh.ib(" + ')');
		}
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	ClientScriptHandler() throws Throwable
	{
		throw new Error();
	}
}
