/*
 * Processes pointer and keyboard input for interface widgets stored in a flat array, and also
 * holds a set of stateless singleton instances. renderEntities scans the array for widgets whose
 * parent matches and skips hidden or non-interactive ones. For each remaining widget it clips the
 * rectangle to the parent's clip area and hit-tests the mouse or the latest click against it. From
 * there it adds menu entries, feeds the world map and runs keyed condition actions; for isIf3
 * widgets it also tracks press and hover state and queues ScriptEvent objects on the client's
 * queues. Type 0 containers recurse with their clipped bounds as the new clip rectangle, then hand
 * off to any interface mounted under them, and nearly all state read or written lives in static
 * fields of client, MouseInput and the widgets themselves.
 */
package unnamed;

public class EntityRenderer {

	/**
	 * The class declares no instance fields, so the mode instances carry no state and differ only
	 * by identity. modeNone gets its value inline, and every other mode field is assigned in the
	 * static initializer at the end of the class.
	 */
	static final EntityRenderer modeDefault;

	static final EntityRenderer modeLocked;

	static final EntityRenderer modeLoading;

	static final EntityRenderer modeIdle;

	static final EntityRenderer modeBusy;

	static final EntityRenderer modeError;

	static final EntityRenderer modeNone = new EntityRenderer();

	static final EntityRenderer modeHover;

	static final EntityRenderer modeClick;

	static final EntityRenderer modeDrag;

	static final EntityRenderer modeRelease;

	static final EntityRenderer modeFocus;

	static final EntityRenderer modeScroll;

	static final EntityRenderer modeTarget;

	static final EntityRenderer modeSelect;

	static final EntityRenderer modeHidden;

	static final EntityRenderer modeVisible;

	static final EntityRenderer modeActive;

	// Walks the widgets under the given parent, handles pointer input and queues their script events,
	// then recurses into container widgets with the clipped bounds.
	static final void renderEntities(Widget2[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, byte check) {
		// Any RuntimeException thrown while processing this array, including one from the
		// recursive calls below, reaches the single handler at the end of the method.
		try {
			// The array is flat, and children are found by filtering on parentId, so every
			// recursion level rescans the whole array. An empty array does nothing.
			for (int index = 0; index < widgets.length; ++index) {
				// A check value of 2 makes the call return before any widget is touched. The
				// recursive calls below pass 23 and 83, so nested levels always run.
				if (check == 2) {
					return;
				}

				Widget2 widget = widgets[index];

				if (widget != null) {
					// Null slots and widgets that belong to another parent are passed over with no
					// side effects.
					if (parentId != widget.parentId * -1937587839) {
						if (check == 2) {
							throw new IllegalStateException();
						}
					} else {
						// A widget that neither takes the mouse nor has a nonzero click mask is
						// skipped, except when it is client.pressTarget. A widget under an ongoing
						// press keeps being processed, so its press position is still recorded
						// further down.
						if (!widget.takesMouse((short) 11443) && SpriteMask.getWidgetClickMask(widget, 117939651) == 0) {
							if (check == 2) {
								throw new IllegalStateException();
							}

							if (client.pressTarget != widget) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								continue;
							}
						}

						// For isIf3 widgets, a set MapDecoder flag skips the widget outright. For
						// other widgets the same flag skips only type 0 containers, and never the
						// current HttpMethod.mouseOverWidget, so the widget under the mouse keeps
						// being processed even when flagged.
						if (widget.isIf3) {
							if (check == 2) {
								throw new IllegalStateException();
							}

							if (MapDecoder.isFlagSet(widget, 235732454)) {
								if (check == 2) {
									return;
								}

								continue;
							}
						} else if (0 == widget.type * -1417628629) {
							if (check == 2) {
								throw new IllegalStateException();
							}

							if (widget != HttpMethod.mouseOverWidget) {
								if (check == 2) {
									return;
								}

								if (MapDecoder.isFlagSet(widget, 235732454)) {
									if (check == 2) {
										throw new IllegalStateException();
									}

									continue;
								}
							}
						}

						// Type 11 widgets are touched only when their model state matches the
						// current model store. A targetable one is flagged, its children go to
						// ActionGroup.renderObject and a cell reached through findChild is set. A
						// clickHandler queues a non-pending ScriptEvent, which the pending-only
						// purges further down leave in place.
						if (-1417628629 * widget.type == 11) {
							if (check == 2) {
								throw new IllegalStateException();
							}

							if (widget.matchesModelState(FloorUnderlayDef.modelStore, Net.io, (short) -14089)) {
								if (check == 2) {
									return;
								}

								if (widget.isTargetable((byte) 125)) {
									if (check == 2) {
										return;
									}

									TextUtil.markFlag(widget, 65280);
									ActionGroup.renderObject(widget.childWidgets, widget, true, -656285048);
									widget.findChild(1041486647).getCell((byte) -91).setCell(3, widget.findChild(2073661938).getRow(219261720), (byte) 21);
								}

								if (null != widget.clickHandler) {
									if (check == 2) {
										return;
									}

									ScriptEvent event = new ScriptEvent();
									event.source = widget;
									event.arguments = widget.clickHandler;
									client.scriptQueue.enqueue(event);
								}
							}
						} else if (widget.type * -1417628629 == 12) {
							if (check == 2) {
								throw new IllegalStateException();
							}

							// Type 12 widgets only get the same markFlag call, and only when the
							// store holds a model for them.
							if (widget.hasModelFor(FloorUnderlayDef.modelStore, -1358753318)) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								TextUtil.markFlag(widget, 65280);
							}
						}

						// x and y are the screen origin of the widget: its own offset plus the
						// parent's origin, which the recursive call has already shifted by the
						// parent's scroll position.
						int x = widget.x * -1473390497 + offsetX;
						int y = offsetY + 654330225 * widget.y;

						// left, top, right and bottom form the clipped hit rectangle, half-open on
						// the right and bottom edges. Both branches below assign all four before
						// they are used.
						int left;
						int top;
						int bottom;
						int right;

						// Type 9 widgets may have a negative width or height, so their corners are
						// sorted and both far edges grow by one to include the end pixel. Example:
						// x = 10 and width = -4 give x1 = 6 and x2 = 10, then x2 = 11, so columns
						// 6 through 10 count as inside.
						if (9 == -1417628629 * widget.type) {
							if (check == 2) {
								throw new IllegalStateException();
							}

							int x1 = x;
							int y1 = y;
							int x2 = x + 1781629433 * widget.width;
							int y2 = y + -208252055 * widget.height;

							if (x2 < x1) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								int swap = x1;
								x1 = x2;
								x2 = swap;
							}

							if (y2 < y1) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								int swap = y1;
								y1 = y2;
								y2 = swap;
							}

							x2++;
							y2++;

							// Each edge is clamped to the parent's clip rectangle by taking the
							// larger of the two near edges and the smaller of the two far edges.
							if (x1 > clipLeft) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								left = x1;
							} else {
								left = clipLeft;
							}

							if (y1 > clipTop) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								top = y1;
							} else {
								top = clipTop;
							}

							right = x2 < clipRight ? x2 : clipRight;

							if (y2 < clipBottom) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								bottom = y2;
							} else {
								bottom = clipBottom;
							}
						} else {
							// Other types use the rectangle as stored. A zero or negative size
							// leaves left >= right or top >= bottom, so no pointer position can
							// fall inside. Example: x = 50, width = 20 and clipRight = 60 give
							// right = 60, so a pointer at x 59 hits and one at 60 misses.
							int x2 = widget.width * 1781629433 + x;
							int y2 = -208252055 * widget.height + y;

							if (x > clipLeft) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								left = x;
							} else {
								left = clipLeft;
							}

							if (y > clipTop) {
								if (check == 2) {
									return;
								}

								top = y;
							} else {
								top = clipTop;
							}

							if (x2 < clipRight) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								right = x2;
							} else {
								right = clipRight;
							}

							if (y2 < clipBottom) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								bottom = y2;
							} else {
								bottom = clipBottom;
							}
						}

						// The dragged widget records its current screen origin each time it is
						// processed, and marks the drag as visible.
						if (client.dragSource == widget) {
							client.dragVisible = true;
							client.dragX = x * 1009407045;
							client.dragY = -155672705 * y;
						}

						// Condition actions run only in certain menu states. State 0 always allows
						// them. State 2 allows them when client.hashBits equals the widget id
						// shifted right by 16 bits, and state 3 when it equals the full widget id.
						// Any other state disables them for this widget.
						boolean conditionsActive = false;

						if (widget.hasConditions) {
							if (check == 2) {
								return;
							}

							switch (1112672905 * client.menuState) {
							case 0:
								conditionsActive = true;
								break;
							case 2:
								if (client.hashBits * 2046715159 == 492528499 * widget.id >>> 16) {
									if (check == 2) {
										throw new IllegalStateException();
									}

									conditionsActive = true;
								}

								break;
							case 3:
								if (2046715159 * client.hashBits == widget.id * 492528499) {
									if (check == 2) {
										throw new IllegalStateException();
									}

									conditionsActive = true;
								}

								break;
							default:
								break;
							}
						}

						// An isIf3 widget whose clipped rectangle is empty is skipped entirely,
						// children included, unless condition actions are active for it. Other
						// widgets carry on with the empty rectangle.
						if (!conditionsActive && widget.isIf3) {
							if (left >= right) {
								continue;
							}

							if (check == 2) {
								throw new IllegalStateException();
							}

							if (top >= bottom) {
								continue;
							}
						}

						if (widget.isIf3) {
							if (check == 2) {
								return;
							}

							// A noClickThrough widget under the mouse swallows input. Every
							// pending event already queued is removed and its source loses
							// hoverActive, the scene is cleared, drag and press targets are
							// dropped when ValueType.counter is zero, and the menu is reset unless
							// input is locked. Non-pending events such as clickHandler and key
							// hooks survive the purge.
							if (widget.noClickThrough) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								if (MouseInput.mouseX * 1913220207 >= left && MouseInput.mouseY * 829657881 >= top) {
									if (check == 2) {
										return;
									}

									if (1913220207 * MouseInput.mouseX < right) {
										if (check == 2) {
											return;
										}

										if (829657881 * MouseInput.mouseY < bottom) {
											for (ScriptEvent event = (ScriptEvent) client.scriptQueue.first(); null != event; event = (ScriptEvent) client.scriptQueue.next()) {
												if (check == 2) {
													throw new IllegalStateException();
												}

												if (event.pending) {
													if (check == 2) {
														throw new IllegalStateException();
													}

													event.remove();
													event.source.hoverActive = false;
												}
											}

											SceneCleanup.clearScene(1244753161);

											if (-1043356469 * ValueType.counter == 0) {
												if (check == 2) {
													throw new IllegalStateException();
												}

												client.dragSource = null;
												client.pressTarget = null;
											}

											if (!client.inputLocked) {
												MenuGroup.resetMenu(-666110713);
											}
										}
									}
								}
							} else if (widget.noScrollThrough) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								if (MouseInput.mouseX * 1913220207 >= left) {
									if (check == 2) {
										throw new IllegalStateException();
									}

									if (829657881 * MouseInput.mouseY >= top && 1913220207 * MouseInput.mouseX < right) {
										if (check == 2) {
											return;
										}

										if (829657881 * MouseInput.mouseY < bottom) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											for (ScriptEvent event = (ScriptEvent) client.scriptQueue.first(); event != null; event = (ScriptEvent) client.scriptQueue.next()) {
												if (check == 2) {
													throw new IllegalStateException();
												}

												if (event.pending) {
													if (check == 2) {
														return;
													}

													if (event.arguments == event.source.onUpdate) {
														event.remove();
													}
												}
											}
										}
									}
								}
							}
						}

						// The hit-test point is the live mouse position, except when a click
						// button was registered. In that case the click position is used, so the
						// menu and scene checks match where the press landed.
						int pointerX = 1913220207 * MouseInput.mouseX;
						int pointerY = 829657881 * MouseInput.mouseY;

						if (0 != MouseInput.clickButton * 19384673) {
							if (check == 2) {
								throw new IllegalStateException();
							}

							pointerX = -1038761335 * MouseInput.clickX;
							pointerY = MouseInput.clickY * -506884275;
						}

						// inBounds is true only when left <= pointerX < right and top <= pointerY
						// < bottom. With left = 10 and right = 20, pointerX 19 is inside and 20 is
						// not.
						boolean inBounds;

						if (pointerX >= left) {
							if (check == 2) {
								throw new IllegalStateException();
							}

							if (pointerY >= top) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								if (pointerX < right) {
									if (check == 2) {
										throw new IllegalStateException();
									}

									if (pointerY < bottom) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										inBounds = true;
									} else {
										inBounds = false;
									}
								} else {
									inBounds = false;
								}
							} else {
								inBounds = false;
							}
						} else {
							inBounds = false;
						}

						boolean pointerInside = inBounds;

						// Content types 1337 and 1338 end this widget's processing after their own
						// handling. The else branch, which holds menu entries, condition actions,
						// isIf3 events, scroll bars and recursion into children, is not entered
						// for them. Type 1337 passes the hit point and the rectangle's top-left
						// corner to addSceneMenuEntries, only while selection is not suppressed
						// and input is unlocked.
						if (1337 == -1816460999 * widget.contentType) {
							if (check == 2) {
								throw new IllegalStateException();
							}

							if (!client.suppressSelect) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								if (!client.inputLocked) {
									if (check == 2) {
										return;
									}

									if (pointerInside) {
										AsyncLoader.addSceneMenuEntries(pointerX, pointerY, left, top, (byte) 44);
									}
								}
							}
						} else if (1338 == -1816460999 * widget.contentType) {
							if (check == 2) {
								throw new IllegalStateException();
							}

							// Type 1338 queues a minimap mark at the widget origin whether or not
							// the pointer is inside.
							ClientUtil.queueMinimapMark(widget, x, y, -1273763416);
						} else {
							// A content type 1400 widget passes its screen box, the live mouse
							// position and the hit result to ConfigStore.worldMap each time it is
							// processed, even when the pointer is outside.
							if (widget.contentType * -1816460999 == 1400) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								ConfigStore.worldMap.setBounds(MouseInput.mouseX * 1913220207, MouseInput.mouseY * 829657881, pointerInside, x, y, widget.width * 1781629433, -208252055 * widget.height, -458414659);
							}

							// When input is unlocked and the hit point is inside, a type 1400
							// widget sends the hit point to the world map's clip bounds instead of
							// adding menu entries. Every other widget adds its own menu entries.
							if (!client.inputLocked) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								if (pointerInside) {
									if (check == 2) {
										throw new IllegalStateException();
									}

									if (widget.contentType * -1816460999 == 1400) {
										if (check == 2) {
											return;
										}

										ConfigStore.worldMap.setClipBounds(x, y, 1781629433 * widget.width, -208252055 * widget.height, pointerX, pointerY, (byte) 16);
									} else {
										FaceNormal.addWidgetMenuEntries(widget, (byte) -65);
									}
								}
							}

							if (conditionsActive) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								// Each condition index holds a list of ids. A slot matches when
								// LazyRef.containsId accepts its id, or when the soundQueue
								// reports the id as held; that second query happens only once
								// conditionStamps exists. A matched slot triggers only if no
								// repeat stamp lies in the future and the modifier flags pass.
								for (int conditionIndex = 0; conditionIndex < widget.conditions.length; ++conditionIndex) {
									if (check == 2) {
										throw new IllegalStateException();
									}

									// matched records that some slot matched, and triggered that
									// one slot passed every check. Both restart at zero for each
									// index.
									int matched = 0;
									int triggered = 0;

									if (matched == 0) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (null != widget.conditions[conditionIndex]) {
											for (int slot = 0; slot < widget.conditions[conditionIndex].length; ++slot) {
												boolean keyDown = false;

												if (widget.conditionStamps != null) {
													if (check == 2) {
														throw new IllegalStateException();
													}

													keyDown = client.soundQueue.isHeldChecked(widget.conditions[conditionIndex][slot], (byte) 59);
												}

												if (!LazyRef.containsId(widget.conditions[conditionIndex][slot], 1335491606)) {
													if (check == 2) {
														throw new IllegalStateException();
													}

													if (!keyDown) {
														continue;
													}

													if (check == 2) {
														throw new IllegalStateException();
													}
												}

												matched = 1;

												if (widget.conditionStamps != null) {
													if (check == 2) {
														throw new IllegalStateException();
													}

													// A stamp later than the current script tick means
													// the repeat delay has not run out. Scanning then
													// stops with matched set and nothing triggered, and
													// the stamp is kept. When the tick equals the stamp,
													// the action fires again.
													if (widget.conditionStamps[conditionIndex] > 1216057659 * client.scriptTick) {
														break;
													}

													if (check == 2) {
														throw new IllegalStateException();
													}
												}

												// Flags are read only for a matched slot. A zero
												// value skips every modifier check.
												byte flags = widget.conditionFlags[conditionIndex][slot];

												if (0 != flags) {
													if (check == 2) {
														throw new IllegalStateException();
													}

													// Flag 8 requires that none of keys 86, 82 and 81 is held
													if ((flags & 8) != 0) {
														if (check == 2) {
															throw new IllegalStateException();
														}

														if (client.soundQueue.isHeldChecked(86, (byte) 59)) {
															continue;
														}

														if (check == 2) {
															return;
														}

														if (client.soundQueue.isHeldChecked(82, (byte) 59)) {
															continue;
														}

														if (check == 2) {
															throw new IllegalStateException();
														}

														if (client.soundQueue.isHeldChecked(81, (byte) 59)) {
															if (check == 2) {
																throw new IllegalStateException();
															}

															continue;
														}
													}

													// Flag 2 needs key 86 held, flag 1 key 82 and flag 4
													// key 81, and set flags combine: flags 3 needs both
													// 86 and 82. Any failed check moves on to the next
													// slot of the same index.
													if (0 != (flags & 2) && !client.soundQueue.isHeldChecked(86, (byte) 59)) {
														if (check == 2) {
															throw new IllegalStateException();
														}

														continue;
													}

													if ((flags & 1) != 0) {
														if (check == 2) {
															throw new IllegalStateException();
														}

														if (!client.soundQueue.isHeldChecked(82, (byte) 59)) {
															if (check == 2) {
																return;
															}

															continue;
														}
													}

													if (0 != (flags & 4)) {
														if (check == 2) {
															throw new IllegalStateException();
														}

														if (!client.soundQueue.isHeldChecked(81, (byte) 59)) {
															if (check == 2) {
																throw new IllegalStateException();
															}

															continue;
														}
													}
												}

												// The first slot that passes triggers the index, and
												// later slots are not examined.
												triggered = 1;
												break;
											}
										}
									}

									if (triggered != 0) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										// Indices 0 to 9 send a menu action numbered one above the
										// index, with the widget's id, child index and item id.
										// Index 10 instead makes the widget the active target and
										// stores an action name in client.selectedSpellActionName.
										// The target name comes from the label colour plus a
										// colour tag. Indices above 10 only update the stamp.
										if (conditionIndex < 10) {
											RestQueryTask.sendMenuAction(1 + conditionIndex, widget.id * 492528499, 203814725 * widget.childIndex, 1850258375 * widget.itemId, "", (byte) -47);
										} else if (10 == conditionIndex) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											VersionedSyncTask.flushPendingSelection(1727958977);
											ComponentTree.setActiveTarget(492528499 * widget.id, 203814725 * widget.childIndex, InvDefinition.extractFlags(SpriteMask.getWidgetClickMask(widget, 1479404826), 1914484471), 1850258375 * widget.itemId, (byte) -45);
											client.selectedSpellActionName = ClientConfig.getSpellAction(widget, (byte) 59);

											if (null == client.selectedSpellActionName) {
												if (check == 2) {
													return;
												}

												// ClientConfig.getSpellAction may return null for this
												// widget, so the default cursor is used.
												client.selectedSpellActionName = ActionTypes.defaultCursor;
											}

											client.selectedSpellName = widget.labelColor + Matrix4.colorTag(16777215, -576958202);
										}

										// The stamp arrays are created on the first trigger, sized
										// to the number of conditions. Creating conditionStamps
										// also switches on the held-key query for this widget's
										// slots. The delay is the repeat interval in script ticks.
										int delay = widget.conditionValues[conditionIndex];

										if (null == widget.conditionStamps) {
											widget.conditionStamps = new int[widget.conditions.length];
										}

										if (widget.conditionBase == null) {
											if (check == 2) {
												return;
											}

											widget.conditionBase = new int[widget.conditions.length];
										}

										// A nonzero delay schedules the next repeat, and the first
										// trigger after a reset adds conditionBase as an extra
										// initial wait. Example: delay 5, base 10 and tick 100
										// give a stamp of 115. The action fires again at tick 115,
										// then every 5 ticks at 120, 125 and so on, while the slot
										// stays matched.
										if (0 != delay) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											if (widget.conditionStamps[conditionIndex] == 0) {
												if (check == 2) {
													throw new IllegalStateException();
												}

												widget.conditionStamps[conditionIndex] = widget.conditionBase[conditionIndex] + (delay + 1216057659 * client.scriptTick);
											} else {
												widget.conditionStamps[conditionIndex] = 1216057659 * client.scriptTick + delay;
											}
										} else {
											// A zero delay stores Integer.MAX_VALUE, which no tick
											// exceeds. The action then fires once and repeats only
											// after the condition stops matching and its stamp is
											// cleared.
											widget.conditionStamps[conditionIndex] = Integer.MAX_VALUE;
										}
									}

									// When no slot matched, the stamp goes back to zero, so the
									// next match counts as a first trigger again, base wait
									// included.
									if (matched == 0) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (widget.conditionStamps != null) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											widget.conditionStamps[conditionIndex] = 0;
										}
									}
								}
							}

							// isIf3 widgets get stateful pointer handling. hovered tests the live
							// mouse position, not the click-aware hit point used above.
							if (widget.isIf3) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								boolean hovered;

								if (MouseInput.mouseX * 1913220207 >= left) {
									if (check == 2) {
										return;
									}

									if (MouseInput.mouseY * 829657881 >= top) {
										if (check == 2) {
											return;
										}

										if (MouseInput.mouseX * 1913220207 < right && MouseInput.mouseY * 829657881 < bottom) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											hovered = true;
										} else {
											hovered = false;
										}
									} else {
										hovered = false;
									}
								} else {
									hovered = false;
								}

								// held is true when hovered and the button state is 1, or 4 while
								// ScrollbarUpdater.suppressed is false. clicked applies the same
								// button rule to the click button and tests the click position,
								// not the live mouse, against the rectangle.
								boolean held = false;

								dragCheck: {
									if (MouseInput.buttonState * 25202373 != 1) {
										if (check == 2) {
											return;
										}

										if (ScrollbarUpdater.suppressed) {
											break dragCheck;
										}

										if (check == 2) {
											throw new IllegalStateException();
										}

										if (4 != 25202373 * MouseInput.buttonState) {
											break dragCheck;
										}

										if (check == 2) {
											throw new IllegalStateException();
										}
									}

									if (hovered) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										held = true;
									}
								}

								boolean clicked = false;

								clickCheck: {
									if (1 != 19384673 * MouseInput.clickButton) {
										if (ScrollbarUpdater.suppressed) {
											break clickCheck;
										}

										if (check == 2) {
											throw new IllegalStateException();
										}

										if (4 != MouseInput.clickButton * 19384673) {
											break clickCheck;
										}

										if (check == 2) {
											throw new IllegalStateException();
										}
									}

									if (MouseInput.clickX * -1038761335 >= left) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (-506884275 * MouseInput.clickY >= top && MouseInput.clickX * -1038761335 < right) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											if (MouseInput.clickY * -506884275 < bottom) {
												if (check == 2) {
													return;
												}

												clicked = true;
											}
										}
									}
								}

								// A click inside starts a drag of this widget, passing the click's
								// offset from the widget origin.
								if (clicked) {
									WidgetDragger.beginWidgetDrag(widget, MouseInput.clickX * -1038761335 - x, MouseInput.clickY * -506884275 - y, (byte) -105);
								}

								// Widgets with pointer events queue a MenuOption of kind 0 for a
								// click and kind 1 for a held button. Both carry the live mouse
								// offset from the origin.
								if (widget.hasPointerEvents(800100483)) {
									if (clicked) {
										client.menuQueue.enqueue(new MenuOption(0, MouseInput.mouseX * 1913220207 - x, 829657881 * MouseInput.mouseY - y, widget));
									}

									if (held) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										client.menuQueue.enqueue(new MenuOption(1, MouseInput.mouseX * 1913220207 - x, MouseInput.mouseY * 829657881 - y, widget));
									}
								}

								// The world map receives hover combined with held and with
								// clicked, using the non-short-circuit & on booleans.
								if (1400 == -1816460999 * widget.contentType) {
									if (check == 2) {
										throw new IllegalStateException();
									}

									ConfigStore.worldMap.setScrollState(pointerX, pointerY, hovered & held, hovered & clicked, -163090860);
								}

								// While another widget is being dragged, a hovered widget whose
								// click mask passes ComponentTree.isBit20Set becomes
								// client.hoverWidget. A later widget in the pass overwrites an
								// earlier one.
								if (null != client.dragSource) {
									if (check == 2) {
										return;
									}

									if (widget != client.dragSource) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (hovered && ComponentTree.isBit20Set(SpriteMask.getWidgetClickMask(widget, 1367370577), -1216454944)) {
											client.hoverWidget = widget;
										}
									}
								}

								// The press target records its origin and sets client.pressed each
								// time it is processed.
								if (client.pressTarget == widget) {
									if (check == 2) {
										throw new IllegalStateException();
									}

									client.pressed = true;
									client.pressX = -1270962915 * x;
									client.pressY = 705874505 * y;
								}

								// A hovered widget with a nonzero client.selectValue queues
								// onUpdate, with that value as mouseY. While any drag is active,
								// or input is locked with no drag, hovered, held and clicked are
								// forced false. No press or hover can then start, and active ones
								// end below.
								if (widget.hasListeners) {
									if (check == 2) {
										throw new IllegalStateException();
									}

									if (hovered) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (0 != client.selectValue * -327250851) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											if (widget.onUpdate != null) {
												ScriptEvent event = new ScriptEvent();
												event.pending = true;
												event.source = widget;
												event.mouseY = client.selectValue * 1904887137;
												event.arguments = widget.onUpdate;
												client.scriptQueue.enqueue(event);
											}
										}
									}

									if (client.dragSource == null) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (client.inputLocked) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											clicked = false;
											held = false;
											hovered = false;
										}
									} else {
										clicked = false;
										held = false;
										hovered = false;
									}

									// A click on a widget with no active press starts one and
									// queues onPressStart with the click offset. Because the end
									// check follows, a click with the button no longer held queues
									// both start and end in the same pass.
									if (!widget.pressActive) {
										if (check == 2) {
											return;
										}

										if (clicked) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											widget.pressActive = true;

											if (null != widget.onPressStart) {
												if (check == 2) {
													return;
												}

												ScriptEvent event = new ScriptEvent();
												event.pending = true;
												event.source = widget;
												event.mouseX = (-1038761335 * MouseInput.clickX - x) * -901881739;
												event.mouseY = 111520981 * (MouseInput.clickY * -506884275 - y);
												event.arguments = widget.onPressStart;
												client.scriptQueue.enqueue(event);
											}
										}
									}

									if (widget.pressActive) {
										if (check == 2) {
											return;
										}

										// While a press is active and the button is held,
										// onPressHold is queued with the live mouse offset.
										if (held && widget.onPressHold != null) {
											if (check == 2) {
												return;
											}

											ScriptEvent event = new ScriptEvent();
											event.pending = true;
											event.source = widget;
											event.mouseX = (MouseInput.mouseX * 1913220207 - x) * -901881739;
											event.mouseY = (MouseInput.mouseY * 829657881 - y) * 111520981;
											event.arguments = widget.onPressHold;
											client.scriptQueue.enqueue(event);
										}
									}

									if (widget.pressActive) {
										if (check == 2) {
											return;
										}

										// Releasing the button ends the press. onPressEnd goes to
										// client.secondaryQueue rather than scriptQueue, and so
										// does onHoverEnd.
										if (!held) {
											widget.pressActive = false;

											if (null != widget.onPressEnd) {
												if (check == 2) {
													throw new IllegalStateException();
												}

												ScriptEvent event = new ScriptEvent();
												event.pending = true;
												event.source = widget;
												event.mouseX = (1913220207 * MouseInput.mouseX - x) * -901881739;
												event.mouseY = (MouseInput.mouseY * 829657881 - y) * 111520981;
												event.arguments = widget.onPressEnd;
												client.secondaryQueue.enqueue(event);
											}
										}
									}

									// onPressMove fires on every held pass, whether or not a press
									// started on this widget.
									if (held) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (widget.onPressMove != null) {
											if (check == 2) {
												return;
											}

											ScriptEvent event = new ScriptEvent();
											event.pending = true;
											event.source = widget;
											event.mouseX = (MouseInput.mouseX * 1913220207 - x) * -901881739;
											event.mouseY = 111520981 * (MouseInput.mouseY * 829657881 - y);
											event.arguments = widget.onPressMove;
											client.scriptQueue.enqueue(event);
										}
									}

									// Hover handling mirrors the press handling. Entering sets
									// hoverActive and queues onHoverStart, and onHoverHold follows
									// in the same pass. Leaving clears the flag and queues
									// onHoverEnd. The pending purges above also clear hoverActive,
									// so a swallowed hover starts again on a later pass.
									if (!widget.hoverActive) {
										if (check == 2) {
											return;
										}

										if (hovered) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											widget.hoverActive = true;

											if (null != widget.onHoverStart) {
												ScriptEvent event = new ScriptEvent();
												event.pending = true;
												event.source = widget;
												event.mouseX = -901881739 * (MouseInput.mouseX * 1913220207 - x);
												event.mouseY = 111520981 * (829657881 * MouseInput.mouseY - y);
												event.arguments = widget.onHoverStart;
												client.scriptQueue.enqueue(event);
											}
										}
									}

									if (widget.hoverActive) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (hovered && null != widget.onHoverHold) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											ScriptEvent event = new ScriptEvent();
											event.pending = true;
											event.source = widget;
											event.mouseX = (MouseInput.mouseX * 1913220207 - x) * -901881739;
											event.mouseY = (829657881 * MouseInput.mouseY - y) * 111520981;
											event.arguments = widget.onHoverHold;
											client.scriptQueue.enqueue(event);
										}
									}

									if (widget.hoverActive) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (!hovered) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											widget.hoverActive = false;

											if (widget.onHoverEnd != null) {
												ScriptEvent event = new ScriptEvent();
												event.pending = true;
												event.source = widget;
												event.mouseX = -901881739 * (MouseInput.mouseX * 1913220207 - x);
												event.mouseY = 111520981 * (829657881 * MouseInput.mouseY - y);
												event.arguments = widget.onHoverEnd;
												client.secondaryQueue.enqueue(event);
											}
										}
									}

									// onFocus is queued on client.tertiaryQueue each time a widget
									// with listeners is processed, with no pointer or tick
									// condition.
									if (widget.onFocus != null) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										ScriptEvent event = new ScriptEvent();
										event.source = widget;
										event.arguments = widget.onFocus;
										client.tertiaryQueue.enqueue(event);
									}

									// client.tickHistoryA is read as a 32-slot ring indexed by
									// tick & 31, and lastTickA marks how far this widget has read
									// it. With a watch list and a gap of at most 32, each unread
									// entry is compared to the list, and one event is queued on
									// the first match. Example: lastTickA 40 and tickA 43 read
									// slots 8, 9 and 10.
									if (null != widget.onKeyPress) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (client.tickA * -1427256987 > -1254617535 * widget.lastTickA) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											keyPressCheck:
											{
												if (widget.watchKeysA != null) {
													if (check == 2) {
														return;
													}

													// Only the last 32 entries are kept in the history ring
													if (client.tickA * -1427256987 - widget.lastTickA * -1254617535 <= 32) {
														for (int tick = widget.lastTickA * -1254617535; tick < client.tickA * -1427256987; ++tick) {
															if (check == 2) {
																return;
															}

															int key = client.tickHistoryA[tick & 31];

															for (int keyIndex = 0; keyIndex < widget.watchKeysA.length; ++keyIndex) {
																if (check == 2) {
																	throw new IllegalStateException();
																}

																if (key == widget.watchKeysA[keyIndex]) {
																	if (check == 2) {
																		throw new IllegalStateException();
																	}

																	ScriptEvent event = new ScriptEvent();
																	event.source = widget;
																	event.arguments = widget.onKeyPress;
																	client.scriptQueue.enqueue(event);
																	break keyPressCheck;
																}
															}
														}

														break keyPressCheck;
													}

													if (check == 2) {
														throw new IllegalStateException();
													}
												}

												// This event is reached when there is no watch list,
												// or when the gap exceeds the ring's 32 slots. It
												// queues the hook without checking any keys.
												ScriptEvent event = new ScriptEvent();
												event.source = widget;
												event.arguments = widget.onKeyPress;
												client.scriptQueue.enqueue(event);
											}

											// The read mark moves to the current tick whether or
											// not an event was queued, so each ring entry is
											// examined at most once per widget.
											widget.lastTickA = client.tickA * 1381579301;
										}
									}

									// The key release hook uses the same ring scheme with tickB,
									// lastTickB and tickHistoryB.
									if (widget.onKeyRelease != null) {
										if (check == 2) {
											return;
										}

										if (client.tickB * -2033558199 > widget.lastTickB * 339022989) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											keyReleaseCheck:
											{
												if (widget.watchKeysB != null) {
													if (check == 2) {
														throw new IllegalStateException();
													}

													if (-2033558199 * client.tickB - 339022989 * widget.lastTickB <= 32) {
														for (int tick = widget.lastTickB * 339022989; tick < -2033558199 * client.tickB; ++tick) {
															if (check == 2) {
																throw new IllegalStateException();
															}

															int key = client.tickHistoryB[tick & 31];

															for (int keyIndex = 0; keyIndex < widget.watchKeysB.length; ++keyIndex) {
																if (check == 2) {
																	throw new IllegalStateException();
																}

																if (widget.watchKeysB[keyIndex] == key) {
																	if (check == 2) {
																		throw new IllegalStateException();
																	}

																	ScriptEvent event = new ScriptEvent();
																	event.source = widget;
																	event.arguments = widget.onKeyRelease;
																	client.scriptQueue.enqueue(event);
																	break keyReleaseCheck;
																}
															}
														}

														break keyReleaseCheck;
													}

													if (check == 2) {
														throw new IllegalStateException();
													}
												}

												ScriptEvent event = new ScriptEvent();
												event.source = widget;
												event.arguments = widget.onKeyRelease;
												client.scriptQueue.enqueue(event);
											}

											widget.lastTickB = -509353299 * client.tickB;
										}
									}

									// The move hook uses the same ring scheme with tickC,
									// lastTickC and tickHistoryC.
									if (null != widget.onMove) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (1887752823 * client.tickC > widget.lastTickC * 1478273139) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											moveCheck:
											{
												if (widget.watchKeysC != null) {
													if (check == 2) {
														throw new IllegalStateException();
													}

													if (1887752823 * client.tickC - 1478273139 * widget.lastTickC <= 32) {
														for (int tick = widget.lastTickC * 1478273139; tick < client.tickC * 1887752823; ++tick) {
															if (check == 2) {
																throw new IllegalStateException();
															}

															int key = client.tickHistoryC[tick & 31];

															for (int keyIndex = 0; keyIndex < widget.watchKeysC.length; ++keyIndex) {
																if (check == 2) {
																	throw new IllegalStateException();
																}

																if (widget.watchKeysC[keyIndex] == key) {
																	if (check == 2) {
																		throw new IllegalStateException();
																	}

																	ScriptEvent event = new ScriptEvent();
																	event.source = widget;
																	event.arguments = widget.onMove;
																	client.scriptQueue.enqueue(event);
																	break moveCheck;
																}
															}
														}

														break moveCheck;
													}

													if (check == 2) {
														throw new IllegalStateException();
													}
												}

												ScriptEvent event = new ScriptEvent();
												event.source = widget;
												event.arguments = widget.onMove;
												client.scriptQueue.enqueue(event);
											}

											widget.lastTickC = client.tickC * 741843181;
										}
									}

									// Eight counters, tickD through tickK, are each compared
									// against one shared stamp, lastTickD. onScrollA through
									// onScrollH each fire once when their counter is past it.
									if (client.tickD * -293747467 > 1440452611 * widget.lastTickD && widget.onScrollA != null) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										ScriptEvent event = new ScriptEvent();
										event.source = widget;
										event.arguments = widget.onScrollA;
										client.scriptQueue.enqueue(event);
									}

									if (client.tickE * 819069929 > widget.lastTickD * 1440452611) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (widget.onScrollB != null) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											ScriptEvent event = new ScriptEvent();
											event.source = widget;
											event.arguments = widget.onScrollB;
											client.scriptQueue.enqueue(event);
										}
									}

									if (client.tickF * -647616161 > widget.lastTickD * 1440452611 && null != widget.onScrollC) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										ScriptEvent event = new ScriptEvent();
										event.source = widget;
										event.arguments = widget.onScrollC;
										client.scriptQueue.enqueue(event);
									}

									if (1887603267 * client.tickG > widget.lastTickD * 1440452611 && widget.onScrollD != null) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										ScriptEvent event = new ScriptEvent();
										event.source = widget;
										event.arguments = widget.onScrollD;
										client.scriptQueue.enqueue(event);
									}

									if (961041553 * client.tickH > widget.lastTickD * 1440452611 && widget.onScrollE != null) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										ScriptEvent event = new ScriptEvent();
										event.source = widget;
										event.arguments = widget.onScrollE;
										client.scriptQueue.enqueue(event);
									}

									if (-1204755379 * client.tickI > 1440452611 * widget.lastTickD) {
										if (check == 2) {
											return;
										}

										if (null != widget.onScrollF) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											ScriptEvent event = new ScriptEvent();
											event.source = widget;
											event.arguments = widget.onScrollF;
											client.scriptQueue.enqueue(event);
										}
									}

									if (-1406964297 * client.tickJ > 1440452611 * widget.lastTickD) {
										if (check == 2) {
											return;
										}

										if (widget.onScrollG != null) {
											if (check == 2) {
												return;
											}

											ScriptEvent event = new ScriptEvent();
											event.source = widget;
											event.arguments = widget.onScrollG;
											client.scriptQueue.enqueue(event);
										}
									}

									if (2075655169 * client.tickK > 1440452611 * widget.lastTickD) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (widget.onScrollH != null) {
											ScriptEvent event = new ScriptEvent();
											event.source = widget;
											event.arguments = widget.onScrollH;
											client.scriptQueue.enqueue(event);
										}
									}

									// The shared stamp is then set from a ninth counter, tickL, on
									// every pass with listeners, whatever handlers exist. The
									// comparisons above therefore see only counters that moved
									// past tickL's previous value.
									widget.lastTickD = client.tickL * -1957490393;

									// One event is queued per entry up to client.sharedCount. The
									// entry's id becomes typedKeyCode and its sub value
									// typedKeyChar.
									if (widget.onTimerA != null) {
										if (check == 2) {
											return;
										}

										for (int shared = 0; shared < -999054387 * client.sharedCount; ++shared) {
											if (check == 2) {
												return;
											}

											ScriptEvent event = new ScriptEvent();
											event.source = widget;
											event.typedKeyCode = -1590557659 * client.sharedIds[shared];
											event.typedKeyChar = client.sharedSubs[shared] * -1536711767;
											event.arguments = widget.onTimerA;
											client.scriptQueue.enqueue(event);
										}
									}

									// onTimerB and onTimerC queue one event per key code in the
									// soundQueue's pressed and released copies respectively. An
									// empty copy queues nothing.
									if (widget.onTimerB != null) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										int[] pressedKeys = client.soundQueue.copyPressedKeys((byte) 18);

										for (int keyIndex = 0; keyIndex < pressedKeys.length; ++keyIndex) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											ScriptEvent event = new ScriptEvent();
											event.source = widget;
											event.typedKeyCode = pressedKeys[keyIndex] * -1590557659;
											event.arguments = widget.onTimerB;
											client.scriptQueue.enqueue(event);
										}
									}

									if (null != widget.onTimerC) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										int[] heldKeys = client.soundQueue.copyReleasedKeysChecked(-1899947386);

										for (int keyIndex = 0; keyIndex < heldKeys.length; ++keyIndex) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											ScriptEvent event = new ScriptEvent();
											event.source = widget;
											event.typedKeyCode = heldKeys[keyIndex] * -1590557659;
											event.arguments = widget.onTimerC;
											client.scriptQueue.enqueue(event);
										}
									}
								}
							}

							// Other widgets stop here, children included, while a drag is active
							// or input is locked. Hover tracking, scroll bars and recursion do not
							// run for them then.
							if (!widget.isIf3) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								if (null != client.dragSource) {
									continue;
								}

								if (check == 2) {
									throw new IllegalStateException();
								}

								if (client.inputLocked) {
									continue;
								}

								hoverCheck:
								{
									// A widget takes part in hover when it has a nonnegative
									// dragIndex or a nonzero mouseOverColor. With the mouse
									// inside, the hover target becomes the widget at dragIndex in
									// this same array, or the widget itself when dragIndex is
									// negative.
									if (widget.dragIndex * -32339191 < 0) {
										if (check == 2) {
											return;
										}

										if (0 == widget.mouseOverColor * -1184078651) {
											break hoverCheck;
										}

										if (check == 2) {
											throw new IllegalStateException();
										}
									}

									if (1913220207 * MouseInput.mouseX >= left && MouseInput.mouseY * 829657881 >= top && MouseInput.mouseX * 1913220207 < right) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (MouseInput.mouseY * 829657881 < bottom) {
											if (check == 2) {
												return;
											}

											if (-32339191 * widget.dragIndex >= 0) {
												HttpMethod.mouseOverWidget = widgets[-32339191 * widget.dragIndex];
											} else {
												HttpMethod.mouseOverWidget = widget;
											}
										}
									}
								}

								// A type 8 widget under the mouse is stored in
								// PathGrid.sharedCache, and a later match in the pass overwrites
								// it.
								if (-1417628629 * widget.type == 8) {
									if (check == 2) {
										throw new IllegalStateException();
									}

									if (MouseInput.mouseX * 1913220207 >= left && 829657881 * MouseInput.mouseY >= top) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (1913220207 * MouseInput.mouseX < right) {
											if (check == 2) {
												throw new IllegalStateException();
											}

											if (829657881 * MouseInput.mouseY < bottom) {
												if (check == 2) {
													return;
												}

												PathGrid.sharedCache = widget;
											}
										}
									}
								}

								// The scroll bar is updated only when the content is taller than
								// the widget. It is placed at the widget's right edge and given
								// the live mouse position.
								if (widget.scrollHeight * 97328073 > widget.height * -208252055) {
									if (check == 2) {
										return;
									}

									ScrollbarUpdater.updateScrollBar(widget, x + 1781629433 * widget.width, y, widget.height * -208252055, widget.scrollHeight * 97328073, 1913220207 * MouseInput.mouseX, 829657881 * MouseInput.mouseY, -2033758944);
								}
							}

							// Type 0 containers recurse twice, with their clipped rectangle as the
							// new clip and their origin minus the scroll position as the offset.
							// The first call covers widgets in this same array that name this one
							// as parent, the second covers childWidgets. Children are thus handled
							// after the container's own input and before its later siblings.
							if (widget.type * -1417628629 == 0) {
								if (check == 2) {
									throw new IllegalStateException();
								}

								renderEntities(widgets, widget.id * 492528499, left, top, right, bottom, x - -912196553 * widget.scrollX, y - widget.scrollY * -452001919, (byte) 23);

								if (widget.childWidgets != null) {
									if (check == 2) {
										return;
									}

									renderEntities(widget.childWidgets, 492528499 * widget.id, left, top, right, bottom, x - widget.scrollX * -912196553, y - -452001919 * widget.scrollY, (byte) 83);
								}

								// An interface mounted under this container is looked up by widget
								// id in client.interfaceParents and updated with the same bounds.
								// A type 0 mount under the mouse with input unlocked first purges
								// pending events and resets drag and menu state, as noClickThrough
								// does, but without clearing the scene.
								ChatEntry entry = (ChatEntry) client.interfaceParents.lookup(492528499 * widget.id);

								if (entry != null) {
									if (0 == entry.type * -2070786127) {
										if (check == 2) {
											throw new IllegalStateException();
										}

										if (MouseInput.mouseX * 1913220207 >= left) {
											if (check == 2) {
												return;
											}

											if (829657881 * MouseInput.mouseY >= top) {
												if (check == 2) {
													return;
												}

												if (MouseInput.mouseX * 1913220207 < right) {
													if (check == 2) {
														throw new IllegalStateException();
													}

													if (MouseInput.mouseY * 829657881 < bottom) {
														if (check == 2) {
															throw new IllegalStateException();
														}

														if (!client.inputLocked) {
															if (check == 2) {
																return;
															}

															for (ScriptEvent event = (ScriptEvent) client.scriptQueue.first(); event != null; event = (ScriptEvent) client.scriptQueue.next()) {
																if (check == 2) {
																	throw new IllegalStateException();
																}

																if (event.pending) {
																	if (check == 2) {
																		throw new IllegalStateException();
																	}

																	event.remove();
																	event.source.hoverActive = false;
																}
															}

															if (-1043356469 * ValueType.counter == 0) {
																client.dragSource = null;
																client.pressTarget = null;
															}

															if (!client.inputLocked) {
																MenuGroup.resetMenu(-621543904);
															}
														}
													}
												}
											}
										}
									}

									InterfaceDrawer.updateInterface(-1811013267 * entry.interfaceId, left, top, right, bottom, x, y, -2016653442);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			// The wrapper receives a fixed tag string that identifies this method.
			throw AnimatedGraphicsObject.wrapException(exception, "dq.nr(" + ')');
		}
	}

	public static final int LAYER_COUNT = 3;

	static {
		// Every mode field other than modeNone is assigned here. modeNone already holds its
		// instance, because its inline initializer comes earlier in textual order and runs first.
		modeLocked = new EntityRenderer();
		modeLoading = new EntityRenderer();
		modeIdle = new EntityRenderer();
		modeBusy = new EntityRenderer();
		modeError = new EntityRenderer();
		modeHover = new EntityRenderer();
		modeClick = new EntityRenderer();
		modeDrag = new EntityRenderer();
		modeRelease = new EntityRenderer();
		modeFocus = new EntityRenderer();
		modeScroll = new EntityRenderer();
		modeHidden = new EntityRenderer();
		modeVisible = new EntityRenderer();
		modeTarget = new EntityRenderer();
		modeDefault = new EntityRenderer();
		modeSelect = new EntityRenderer();
		modeActive = new EntityRenderer();
	}

	/**
	 * The package-private constructor keeps creation within this package, where the static
	 * initializer builds the mode instances.
	 */
	EntityRenderer() {}
}
