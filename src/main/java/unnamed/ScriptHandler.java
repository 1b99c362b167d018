/*
 * Handles widget script work in two ways. An instance wraps one Widget2 and, on start or seek,
 * queues a ScriptEvent carrying that widget's cached values onto the client state list; opcode 100
 * attaches such instances as change listeners to the text-editor widgets it creates. The static
 * executeScriptOp runs widget-tree opcodes that pop ints from ScriptStack and create, remove,
 * clear or look up child widgets. It records the chosen widget in MapDecoder.cachedState or
 * FormattedException.fallbackTarget, depending on primary. loadArchive reads one sprite from an
 * archive through shared static arrays.
 */
package unnamed;

final class ScriptHandler implements TrackPlayer {

	final Widget2 widget;
	static final int bitMask = 127;
	public static short overlayColors[][];
	static final int retryLimit = 14;

	@Override
	public void start() {
		// Nothing is queued when there is no widget or its object cache has no values.
		if ((null != widget) && (null != widget.getObjectCache(-1238860440).values)) {
			ScriptEvent sm = new ScriptEvent();
			sm.setSourceNodeChecked(widget, 613890397);
			sm.assignArgumentsChecked(widget.getObjectCache(-1238860440).values, 1805467162);
			// The event is appended at the tail, so it lands after any events already queued.
			WidgetLoader.getClientState(1030123490).insertAtTail(sm);
		}
	}

	public static Frame2 loadArchive(Archive archive, String group, String file, byte dummy) {
		try {
			// A missing group/file pair returns null when dummy is above 15. At 15 or below, both
			// failure paths throw IllegalStateException instead.
			if (!archive.contains(group, file, 553387536)) {
				if (dummy <= 15) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int number = archive.indexOf(group, (byte) 0);
				// tryLoadInto fills the shared static arrays read below, and a failed load is
				// handled the same way as a missing pair.
				if (!Base64.tryLoadInto(archive, number, archive.lookup(number, file, 289172096), -2143886390)) {
					if (dummy <= 15) {
						throw new IllegalStateException();
					} else {
						return null;
					}
				} else {
					// Only entry 0 of each shared array is copied, so a group holding several
					// images yields just the first.
					Frame2 sprite = new Frame2();
					sprite.maxWidth = FrameCounter.maxWidth * -1366375317;
					sprite.maxHeight = SpriteArchive.groupId * 1869816041;
					sprite.offsetX = AccountAppealLogin.RESULT_CODES[0];
					sprite.offsetY = SpriteArchive.widths[0];
					sprite.width = SpriteArchive.heights[0];
					sprite.height = ClientConstants3.palette[0];
					sprite.palette = AbstractRouteStrategy.routeScratch;
					sprite.pixels = SpriteArchive.pixelIndices[0];
					// The shared arrays are cleared after copying, so the next load starts empty
					// and the statics do not keep this image's data.
					AccountAppealLogin.RESULT_CODES = null;
					SpriteArchive.widths = null;
					SpriteArchive.heights = null;
					ClientConstants3.palette = null;
					AbstractRouteStrategy.routeScratch = null;
					SpriteArchive.pixelIndices = null;
					return sprite;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "eb.ao(" + ')');
		}
	}

	@Override
	public void seek(int position) {
		try {
			if (null != widget) {
				if (1017620401 == position) {
					throw new IllegalStateException();
				}
				// Apart from the guard on position, this queues the same event as start.
				if (null != widget.getObjectCache(-1238860440).values) {
					if (1017620401 == position) {
						return;
					}

					ScriptEvent sm = new ScriptEvent();
					sm.setSourceNodeChecked(widget, -1038014868);
					sm.assignArgumentsChecked(widget.getObjectCache(-1238860440).values, 1609517345);
					WidgetLoader.getClientState(-454884642).insertAtTail(sm);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "eb.ab(" + ')');
		}
	}

	// Returns 1 when the opcode was handled here, 2 otherwise.
	static int executeScriptOp(int opcode, ScriptContext context, boolean primary, byte dummy) {
		// A dummy of 0 makes the handled opcodes throw IllegalStateException. In opcode 200 this
		// happens only on the primary success path.
		try {

			if (opcode == 100) {
				if (dummy == 0) {
					throw new IllegalStateException();
				} else {
					// Pops three ints, the parent widget id, the new child's kind and its slot
					// index, reading upward from the new stack size.
					ScriptStack.intStackSize -= -1806891377;
					int id = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
					int kind = ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613];
					int index = ScriptStack.intStack[2 + 331745613 * ScriptStack.intStackSize];
					// Kind 0 is rejected with a RuntimeException, so no child of that kind is
					// created here.
					if (0 == kind) {
						if (dummy == 0) {
							throw new IllegalStateException();
						} else {
							throw new RuntimeException();
						}
					}
					Widget2 parent = FloorUnderlayDef.modelStore.getWidget(id, (byte) -13);
					if (parent.children == null) {
						if (dummy == 0) {
							throw new IllegalStateException();
						} else {
							parent.children = new Widget2[index + 1];
						}
					}
					// The children array grows to exactly index + 1 and keeps its existing
					// entries. For example, length 3 with index 5 gives a new array of 6, with
					// slots 3 and 4 left null.
					if (parent.children.length <= index) {
						Widget2[] rsChildren = new Widget2[index + 1];
						for (int i = 0; i < parent.children.length; ++i) {
							rsChildren[i] = parent.children[i];
						}
						parent.children = rsChildren;
					}
					// Slots must be filled in order. Creating index 4 requires slot 3 to exist,
					// otherwise a RuntimeException whose message is the missing slot number is
					// thrown. Index 0 has no such check.
					if (index > 0) {
						if (dummy == 0) {
							throw new IllegalStateException();
						}
						if (null == parent.children[index - 1]) {
							if (dummy == 0) {
								throw new IllegalStateException();
							} else {
								throw new RuntimeException("" + (index - 1));
							}
						}
					}
					Widget2 rs = new Widget2();
					rs.type = kind * 1084123779;
					rs.id = 1 * parent.id;
					rs.parentId = rs.id * 1168946931;
					rs.childIndex = 1727857549 * index;
					rs.dynamic = true;
					// Kind 12 gets a text editor whose selection listener is a WidgetLoadHandler
					// and whose change listener is a new ScriptHandler wrapping the same widget.
					if (12 == kind) {
						if (dummy == 0) {
							throw new IllegalStateException();
						} else {
							rs.reset(1435871945);
							rs.getTextEditor(1670241019).setSelectionListener(new WidgetLoadHandler(rs), 164183097);
							rs.getTextEditor(1892182012).setChangeListener(new ScriptHandler(rs), -1980020838);
						}
					}
					// The child replaces whatever was in its slot and then becomes the current
					// target chosen by primary, so later opcodes such as 101 act on it.
					parent.children[index] = rs;
					if (primary) {
						if (dummy == 0) {
							throw new IllegalStateException();
						} else {
							MapDecoder.cachedState = rs;
						}
					} else {
						FormattedException.fallbackTarget = rs;
					}
					// markFlag with 65280 is applied to the affected widget after every change to
					// a children array in this method.
					TextUtil.markFlag(parent, 65280);
					return 1;
				}
			} else if (opcode == 101) {
				if (dummy == 0) {
					throw new IllegalStateException();
				} else {
					Widget2 event;
					if (primary) {
						if (dummy == 0) {
							throw new IllegalStateException();
						} else {
							event = MapDecoder.cachedState;
						}
					} else {
						event = FormattedException.fallbackTarget;
					}
					Widget2 child = event;
					// Removes the current target from its parent by nulling its slot. The array
					// keeps its length, so later siblings keep their indices.
					Widget2 parent = FloorUnderlayDef.modelStore.getWidget(child.id * 492528499, (byte) -5);
					parent.children[child.childIndex * 203814725] = null;
					TextUtil.markFlag(parent, 65280);
					return 1;
				}
			}

			else if (opcode == 102) {
				if (dummy == 0) {
					throw new IllegalStateException();
				} else {
					// Pops one widget id and drops all of its children at once.
					ScriptStack.intStackSize -= -2033952891;
					int id = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
					Widget2 target = FloorUnderlayDef.modelStore.getWidget(id, (byte) -113);
					target.children = null;
					TextUtil.markFlag(target, 65280);
					return 1;
				}
			} else if (opcode == 200) {
				// Pops the parent id and the child index. The result is pushed as 1 on success or
				// 0 on failure, and an index of -1 counts as failure even if a widget came back.
				ScriptStack.intStackSize -= 227061514;
				int id = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int index = ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613];
				Widget2 result = FloorUnderlayDef.modelStore.getChildOf(id, index, (byte) 60);
				if ((null == result) || (-1 == index)) {

					// This write moves the stack size back by one slot and stores the flag there,
					// so it acts as a push.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
					if (primary) {
						if (dummy == 0) {
							throw new IllegalStateException();
						} else {
							MapDecoder.cachedState = result;
						}
					} else {
						FormattedException.fallbackTarget = result;
					}
				}

				return 1;
			}

			else if (201 == opcode) {
				if (dummy == 0) {
					throw new IllegalStateException();
				} else {
					// Pops a widget id. If getWidget finds the widget, it pushes 1 and makes that
					// widget current. Otherwise it pushes 0 and leaves the current target
					// unchanged.
					ScriptStack.intStackSize -= -2033952891;
					int id = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
					Widget2 result = FloorUnderlayDef.modelStore.getWidget(id, (byte) -5);
					if (null != result) {
						if (dummy == 0) {
							throw new IllegalStateException();
						} else {
							ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
							if (primary) {
								if (dummy == 0) {
									throw new IllegalStateException();
								} else {
									MapDecoder.cachedState = result;
								}
							} else {
								FormattedException.fallbackTarget = result;
							}
						}
					} else {
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
					}
					return 1;
				}
			}

			return 2;
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "eb.ax(" + ')');
		}
	}

	/**
	 * The widget may be null, and then start and seek do nothing.
	 */
	ScriptHandler(Widget2 rs) {
		widget = rs;
	}
}
