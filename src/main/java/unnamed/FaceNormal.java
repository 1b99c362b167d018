/*
 * Holds three integer face-normal components and two static helpers: one that adds right-click
 * menu entries for a widget, and one that reads the shared sine table. The menu helper first
 * checks the widget's button type (1 to 6), adding at most one fixed entry for each matching type.
 * For widgets with the isIf3 flag it then either adds a single use-on entry while targeting, or
 * walks the action slots adding action entries, sub-menus and a resume entry. Any RuntimeException
 * is rethrown wrapped with a short tag naming the method.
 */
package unnamed;

import net.runelite.rs.api.RSFaceNormal;

public class FaceNormal implements RSFaceNormal {

	static final int LIMIT = 51;
	static final byte FLAG_NONE = 0;
	int normalX;
	int normalY;
	int normalZ;

	// Adds the right-click menu entries for a widget's button type and actions.
	static final void addWidgetMenuEntries(Widget2 widget, byte guard) {
		try {
			// Button type 1 inserts the widget's tooltip with opcode 24 and zero arguments.
			if (1 == widget.buttonType * -286761497) {
				ColorUtil2.insertMenuItem(widget.tooltip, "", 24, 0, 0, 492528499 * widget.id, 1850258375 * widget.itemId, (byte) -124);
			}

			if (-286761497 * widget.buttonType == 2) {
				if (guard >= 2) {
					return;
				}
				// A spell entry is only offered while no target is selected, and only if
				// getSpellAction returns a non-null action; the spell name is prefixed with a
				// color tag.
				if (!client.isTargeting) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}
					String spellAction = ClientConfig.getSpellAction(widget, (byte) 9);
					if (spellAction != null) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}
						ColorUtil2.insertMenuItem(spellAction, Matrix4.colorTag(65280, 994879743) + widget.spellName, 25, 0, -1, widget.id * 492528499, widget.itemId * 1850258375, (byte) -88);
					}
				}
			}

			if (widget.buttonType * -286761497 == 3) {
				if (guard >= 2) {
					throw new IllegalStateException();
				}
				UrlFetcher.parseRequest(ActionTypes.closeText, "", 26, 0, 0, widget.id * 492528499, 1648952626);
			}

			if (-286761497 * widget.buttonType == 4) {
				if (guard >= 2) {
					return;
				}
				UrlFetcher.parseRequest(widget.tooltip, "", 28, 0, 0, widget.id * 492528499, 511773654);
			}

			if (5 == -286761497 * widget.buttonType) {
				if (guard >= 2) {
					throw new IllegalStateException();
				}
				UrlFetcher.parseRequest(widget.tooltip, "", 29, 0, 0, 492528499 * widget.id, 1654719115);
			}

			if (-286761497 * widget.buttonType == 6) {
				if (guard >= 2) {
					return;
				}
				// Opcode 30 with the tooltip is added only while no pause widget is set.
				if (null == client.pauseWidget) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}
					UrlFetcher.parseRequest(widget.tooltip, "", 30, 0, -1, 492528499 * widget.id, -63565958);
				}
			}

			if (widget.isIf3) {
				if (guard >= 2) {
					throw new IllegalStateException();
				}
				if (client.isTargeting) {
					int isNull;
					// Bit 21 of the widget's click mask decides whether the widget can be a use-on
					// target.
					if ((SpriteMask.getWidgetClickMask(widget, 1169550128) >> 21 & 1) != 0) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}
						isNull = 1;
					} else {
						isNull = 0;
					}

					int canUseOn = isNull;
					if (canUseOn != 0) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}
						// Even for a valid target, the entry is added only when bit 0x20 of
						// sortCounter is set; its target text joins the selected spell name, the
						// separator and opBase.
						if ((AxComparator.sortCounter * 336241031 & 0x20) == 32) {
							ColorUtil2.insertMenuItem(client.selectedSpellActionName, "" + client.selectedSpellName + " " + Prefs.targetSeparator + " " + widget.opBase, 58, 0, 203814725 * widget.childIndex, 492528499 * widget.id, 1850258375 * widget.itemId, (byte) -38);
						}
					}
				} else {
					// Slots are visited from 9 down to 0, so entries are inserted in descending
					// slot order.
					for (int actionIndex = 9; actionIndex >= 0; --actionIndex) {
						// When the loop reaches the widget's target slot, its spell entry is
						// inserted just before that slot's own action entry.
						if (widget.targetActionIndex * 1933994667 == actionIndex) {
							String spellAction = ClientConfig.getSpellAction(widget, (byte) 66);
							if (null != spellAction) {
								if (guard >= 2) {
									throw new IllegalStateException();
								}
								ColorUtil2.insertMenuItem(spellAction, widget.opBase, 25, 0, 203814725 * widget.childIndex, widget.id * 492528499, widget.itemId * 1850258375, (byte) -5);
							}
						}

						String actionText = SecureRandomCallable.getWidgetText(widget, actionIndex, (byte) 127);
						if (null != actionText) {
							int opcode;
							int menuIndex;
							// Slots above the target index use opcode 1007 through insertMenuItem;
							// the others use opcode 57 and also pass the widget's menuFlags. The
							// argument is slot plus one, so slot 0 is sent as 1.
							if (actionIndex > widget.targetActionIndex * 1933994667) {
								if (guard >= 2) {
									throw new IllegalStateException();
								}
								opcode = 1007;
								menuIndex = ColorUtil2.insertMenuItem(actionText, widget.opBase, opcode, 1 + actionIndex, 203814725 * widget.childIndex, 492528499 * widget.id, 1850258375 * widget.itemId, (byte) -25);
							} else {
								opcode = 57;
								menuIndex = ArrayUtil.insertMenuItemWithFlags(actionText, widget.opBase, opcode, 1 + actionIndex, 203814725 * widget.childIndex, 492528499 * widget.id, 1850258375 * widget.itemId, widget.menuFlags, -1, (byte) 97);
							}

							// Sub-actions are only read for slots that the subActions array covers
							// and that hold a non-null array.
							if (null != widget.subActions) {
								if (guard >= 2) {
									throw new IllegalStateException();
								}
								if (actionIndex < widget.subActions.length) {
									if (guard >= 2) {
										return;
									}
									if (widget.subActions[actionIndex] != null) {
										if (guard >= 2) {
											return;
										}
										String[] options = widget.subActions[actionIndex];

										for (int subIndex = options.length - 1; subIndex >= 0; --subIndex) {
											// Sub-option index in the high half, action index in the low half.
											int packedIndex = actionIndex + 1 | subIndex + 1 << 16;
											// Null or empty sub-option strings get no entry.
											if (options[subIndex] != null) {
												if (guard >= 2) {
													throw new IllegalStateException();
												}
												if (!options[subIndex].isEmpty()) {
													if (guard >= 2) {
														throw new IllegalStateException();
													}
													String subAction = options[subIndex];
													int childIndex = 203814725 * widget.childIndex;
													int widgetId = 492528499 * widget.id;
													int itemId = 1850258375 * widget.itemId;
													boolean addSubEntries;
													// When the menu is blocked, no sub-entries are added
													// for this option.
													if (client.menuBlocked) {
														if (guard >= 2) {
															throw new IllegalStateException();
														}
														addSubEntries = false;
													} else {
														int baseOpcode = opcode;
														// Opcodes at or above 2000 are reduced by 2000
														// before the range tests, so 2017 is tested as 17.
														if (opcode >= 2000) {
															if (guard >= 2) {
																throw new IllegalStateException();
															}
															baseOpcode = opcode - 2000;
														}

														boolean inRange;
														rangeCheck: {
															// Opcodes 16 to 22 count as in range; for example 20
															// gives true and 23 gives false.
															if (baseOpcode != 16 && baseOpcode != 17) {
																if (guard >= 2) {
																	return;
																}

																if (baseOpcode >= 18) {
																	if (guard >= 2) {
																		throw new IllegalStateException();
																	}

																	if (baseOpcode <= 22) {
																		inRange = true;
																		break rangeCheck;
																	}
																}

																inRange = false;
															} else {
																inRange = true;
															}
														}

														boolean inDialogRange = inRange;
														if (!inDialogRange && !TileRenderer.isEdgeTile(baseOpcode, -1141040)) {
															if (guard >= 2) {
																throw new IllegalStateException();
															}

															if (!ScriptEvent.isSpecialKeyCode(baseOpcode, 2146639812) && guard >= 2) {
																return;
															}
														}

														// Unless the guard check above returns first,
														// addSubEntries is set to true on this branch
														// whatever the range tests gave.
														addSubEntries = 1 != 0;
													}

													if (addSubEntries) {
														// A negative menuIndex or one past the end of
														// subMenus adds nothing; otherwise the sub-menu for
														// that entry is created on first use.
														if (menuIndex >= 0) {
															if (guard >= 2) {
																return;
															}

															if (menuIndex >= client.menu.subMenus.length) {
																if (guard >= 2) {
																	throw new IllegalStateException();
																}
															} else {
																if (client.menu.subMenus[menuIndex] == null) {
																	if (guard >= 2) {
																		throw new IllegalStateException();
																	}

																	client.menu.subMenus[menuIndex] = new Menu(false);
																}

																// Each sub-entry reuses the parent's opcode with the
																// packed index; for example slot 2 and sub-option 0
																// give 3 | 1 << 16 = 65539.
																client.menu.subMenus[menuIndex].addEntry(subAction, "", opcode, packedIndex, childIndex, widgetId, itemId, false, -1, 1855489333);
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}

					// After all slots are done, a resume entry with opcode 30 is added when the
					// click-mask flag test passes.
					if (ParamDefinition.isFlagSet(SpriteMask.getWidgetClickMask(widget, -872170877), -1594286423)) {
						UrlFetcher.parseRequest(ActionTypes.resumeText, "", 30, 0, widget.childIndex * 203814725, 492528499 * widget.id, 383453248);
					}
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ha.mq(" + ')');
		}
	}

	FaceNormal() {
	}

	/**
	 * The index is masked to its low 14 bits, so it always falls in 0 to 16383; for example 16384
	 * reads entry 0 and -1 reads entry 16383. The check argument is not read.
	 */
	public static int lookupTable(int index, int check) {
		try {
			return TrigMath.SIN_TABLE[index & 0x3fff];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ha.an(" + ')');
		}
	}
}
