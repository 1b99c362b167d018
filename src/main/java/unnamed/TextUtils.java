/*
 * Gathers static helpers: aliases that clear a shared cache, a name-based sprite lookup in an
 * Archive, a script handler for widget model and item opcodes, and a markup tag stripper.
 * runClientOp pops its arguments from the shared ScriptStack, picks a target widget, and writes
 * model, item, quantity-mode and zoom fields onto it. The constructor throws Error, so the class
 * is reached only through its static members.
 */
package unnamed;

public class TextUtils extends LinkedDualNode {
	static final int MAX_CHARS = 128;
	static LruCache cache = new LruCache(64);
	static final int LINE_WIDTH = 9;
	static String lastText;

	public static void clearCache() {
		cache.clear();
	}

	/**
	 * Returns null when the archive lacks the named group and file. Otherwise it resolves the
	 * names to group and file ids and passes them to PlayerTimer.loadSpriteFrames.
	 */
	public static ChunkPoint[] findEntries(Archive archive, String group, String file, int salt) {
		try {
			if (!archive.contains(group, file, 53811504)) {
				return null;
			} else {
				int groupId = archive.getGroupId(group, (byte) 0);
				int fileId = archive.getFileId(groupId, file, 289172096);
				return PlayerTimer.loadSpriteFrames(archive, groupId, fileId, -1486625016);
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "jx.am(" + ')');
		}
	}

	public static void flushCache() {
		cache.clear();
	}

	public static void resetCache() {
		cache.clear();
	}

	TextUtils() throws Throwable {
		throw new Error();
	}

	public static void purgeCache() {
		cache.clear();
	}

	/**
	 * Returns 1 for a handled opcode and 2 otherwise. Opcodes from 2000 up act as the opcode 1000
	 * lower on a widget whose id is popped from the stack, so 2205 behaves as 1205. Below 2000,
	 * useCached chooses between MapDecoder.cachedState and FormattedException.fallbackTarget. A
	 * mode of 7 or more throws on most paths.
	 */
	static int runClientOp(int opcode, ScriptContext context, boolean useCached, byte mode) {
		try {
			Widget2 widget;
			if (opcode >= 2000) {
				if (mode >= 7) {
					throw new IllegalStateException();
				}

				opcode -= 1000;
				int widgetId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				widget = FloorUnderlayDef.modelStore.getWidget(widgetId, (byte) -28);
			} else {
				if (useCached) {
					if (mode >= 7) {
						throw new IllegalStateException();
					}

					widget = MapDecoder.cachedState;
				} else {
					widget = FormattedException.fallbackTarget;
				}
			}

			// Runs before the opcode is checked, so an unhandled opcode that returns 2 still marks
			// the widget, and one from 2000 up has already popped its widget id.
			TextUtil.markFlag(widget, 65280);
			if (1200 != opcode) {
				if (mode >= 7) {
					throw new IllegalStateException();
				}

				if (opcode != 1205) {
					if (mode >= 7) {
						throw new IllegalStateException();
					}

					if (1212 != opcode) {
						if (1201 == opcode) {
							// 1201 takes the model id from the stack, while 1202 takes it from the
							// dialog appearance.
							widget.modelType = 962624954;
							widget.modelId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] * -1267328647;
							return 1;
						} else if (opcode == 1202) {
							if (mode >= 7) {
								throw new IllegalStateException();
							}

							widget.modelType = -703546217;
							widget.modelId = InputMode.dialog.appearance.getIntValue(484382774) * -1267328647;
							return 1;
						} else if (opcode == 1207) {
							if (mode >= 7) {
								throw new IllegalStateException();
							}

							boolean flagValue = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
							widget.setFlag(InputMode.dialog.appearance, flagValue, 1851777245);
							return 1;
						} else if (opcode == 1208) {
							if (mode >= 7) {
								throw new IllegalStateException();
							}

							int modelId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
							// Opcodes 1208 to 1210 need a playerAppearance; without one a
							// RuntimeException is thrown and then rewrapped by the catch below.
							if (widget.playerAppearance == null) {
								if (mode >= 7) {
									throw new IllegalStateException();
								}

								throw new RuntimeException("");
							}

							widget.playerAppearance.setModelId(modelId, 929605190);
							return 1;
						} else if (opcode == 1209) {
							// 1209 reads two consecutive slots, the model id first and then the
							// animation id.
							ScriptStack.intStackSize -= 227061514;
							int modelId = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
							int animationId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
							if (widget.playerAppearance == null) {
								if (mode >= 7) {
									throw new IllegalStateException();
								}

								throw new RuntimeException("");
							}

							widget.playerAppearance.setModelWithAnimation(modelId, animationId, 1686468242);
							return 1;
						} else if (1210 == opcode) {
							if (mode >= 7) {
								throw new IllegalStateException();
							}

							int colorValue = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
							if (null == widget.playerAppearance) {
								throw new RuntimeException("");
							}

							// The colour slot index comes from the dialog appearance, not from the
							// stack.
							widget.playerAppearance.setColorAt(-1510071115 * InputMode.dialog.appearance.index, colorValue, (short) -22763);
							return 1;
						} else {
							return 2;
						}
					}

					if (mode >= 7) {
						throw new IllegalStateException();
					}
				}
			}

			// opcodes 1200, 1205 and 1212 share this path
			ScriptStack.intStackSize -= 227061514;
			// The lower of the two slots becomes itemId and the next becomes itemQuantity,
			// whatever the local names modelId and animationId suggest.
			int modelId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
			int animationId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
			widget.itemId = modelId * 1855659511;
			widget.itemQuantity = -986468695 * animationId;
			// Rotation, tilt, zoom, offsets and scale are copied from the composition for that id
			// onto the widget's model fields.
			CompositionData comp = CompositionData.forId(modelId, (byte) -79);
			widget.modelAngleX = comp.rotation * 836782459;
			widget.modelAngleY = comp.tilt * -854458485;
			widget.modelAngleZ = comp.zoom * -1195299081;
			widget.modelOffsetX = comp.offset * -374469955;
			widget.modelOffsetY = comp.shiftX * 842577599;
			widget.modelZoom = comp.scaleBase * 852801725;
			// 1205 sets quantity mode 0. 1200 and 1212 get one constant when the opcode is 1212 or
			// the composition's stackable reads back as 1, and another constant otherwise.
			if (opcode == 1205) {
				if (mode >= 7) {
					throw new IllegalStateException();
				}

				widget.itemQuantityMode = 0;
			} else {
				int isSpecialOp = 1212 == opcode ? 1 : 0;
				int flagOne;
				if (1 == -819989127 * comp.stackable) {
					if (mode >= 7) {
						throw new IllegalStateException();
					}

					flagOne = 1;
				} else {
					flagOne = 0;
				}

				if ((isSpecialOp | flagOne) != 0) {
					widget.itemQuantityMode = -2075189033;
				} else {
					widget.itemQuantityMode = 144589230;
				}
			}

			// Zoom is divided by scaleDivX when that is positive, otherwise by rawWidth when that
			// is positive. If neither is positive, the composition's zoom is kept.
			if (-1452369821 * widget.scaleDivX > 0) {
				if (mode >= 7) {
					throw new IllegalStateException();
				}

				widget.modelZoom = widget.modelZoom * 1779031299 / (-1452369821 * widget.scaleDivX) * 986543531;
			} else if (-818415341 * widget.rawWidth > 0) {
				if (mode >= 7) {
					throw new IllegalStateException();
				}

				widget.modelZoom = 986543531 * (widget.modelZoom * 1779031299 / (-818415341 * widget.rawWidth));
			}

			return 1;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "jx.ac(" + ')');
		}
	}

	// Replaces <lt>, <gt> and <br> with their characters and drops other tags.
	public static String stripTags(String text, byte mode) {
		// mode must be 62 or the first character throws; an empty string returns empty without any
		// check. A null text fails at text.length() and is rewrapped. Example: a<br>b<col=ff>c
		// becomes a, a newline, then bc.
		try {
			StringBuilder builder = new StringBuilder(text.length());
			int start = 0;
			// tagStart is -1 while no tag is open, so a '>' seen then stays in the output as
			// ordinary text.
			int tagStart = -1;

			for (int index = 0; index < text.length(); index++) {
				if (mode != 62) {
					throw new IllegalStateException();
				}

				char character = text.charAt(index);
				if (character == '<') {
					if (mode != 62) {
						throw new IllegalStateException();
					}

					// Text since the last closed tag is flushed at each '<', but start moves only
					// when the tag closes.
					builder.append(text.substring(start, index));
					tagStart = index;
				} else if (character == '>') {
					if (mode != 62) {
						throw new IllegalStateException();
					}

					if (tagStart != -1) {
						if (mode != 62) {
							throw new IllegalStateException();
						}

						String tag = text.substring(1 + tagStart, index);
						tagStart = -1;
						if (tag.equals("lt")) {
							builder.append("<");
						} else if (tag.equals("gt")) {
							if (mode != 62) {
								throw new IllegalStateException();
							}

							builder.append(">");
						} else if (tag.equals("br")) {
							if (mode != 62) {
								throw new IllegalStateException();
							}

							builder.append("\n");
						}

						// Any other tag name appends nothing, so the whole tag disappears from the
						// output.
						start = 1 + index;
					}
				}
			}

			// Appends whatever follows the last closed tag.
			if (start < text.length()) {
				if (mode != 62) {
					throw new IllegalStateException();
				}

				builder.append(text.substring(start, text.length()));
			}

			return builder.toString();
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "jx.al(" + ')');
		}
	}
}
