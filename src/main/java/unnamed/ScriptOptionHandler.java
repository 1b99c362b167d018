/*
 * Interprets script opcodes that read, describe and change client option values through the shared
 * ScriptStack int stack, and provides helpers for angle differences, config entry removal and
 * volume changes. executeOption adjusts ScriptStack.intStackSize and reads its arguments from
 * ScriptStack.intStack. It then forwards them to another component, reads a preference and writes
 * it back onto the stack, or stores a new value. Device options resolve to StepType values and
 * game options to DisplayMode values; whichever of the two is left at NONE decides which switch
 * handles the request. The game option read through getVolume is written through setVolume, which
 * clamps the level and compares it with the stored preference before acting.
 */
package unnamed;

import java.util.ArrayList;

public class ScriptOptionHandler {

	public static final int MAGIC_NUMBER = 1337;

	// Returns 1 when the opcode was handled and 2 when it is not an option opcode.
	static int executeOption(int opcode, ScriptContext context, boolean bool, int recursionLimit) {
		// Routing: opcodes 3212, 3213, 3209, 3181, 3203, 3205 and 3207 fall out of the nested
		// not-equal tests into the setter section at the end. Opcodes 3214, 3215, 3210, 3182,
		// 3204, 3206 and 3208 land in the getter section. 3211 returns 1 with no effect, and any
		// opcode not listed anywhere returns 2.
		try {
			// Opcode 3200 hands three stack values to DiskArchive.queueSoundEffect.
			if (opcode == 3200) {
				if (recursionLimit >= 1236063924) {
					throw new IllegalStateException();
				}

				// The size is adjusted before the reads, and each argument is read from a slot
				// selected by the adjusted size, so the reads must come after this line.
				ScriptStack.intStackSize -= -1806891377;
				DiskArchive.queueSoundEffect(ScriptStack.intStack[ScriptStack.intStackSize * 331745613], ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613], ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 2], -1351948140);
				return 1;
			} else if (3201 == opcode) {
				if (recursionLimit >= 1236063924) {
					throw new IllegalStateException();
				}

				// Opcode 3201 reads five values: the first becomes the only element of the list
				// and the other four are passed through unchanged.
				ScriptStack.intStackSize -= -1579829863;
				int entryId = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int firstArg = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
				int secondArg = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 2];
				int thirdArg = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 3];
				int fourthArg = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 4];
				ArrayList entries = new ArrayList();
				entries.add(entryId);
				OptionListBuilder.build(entries, firstArg, secondArg, thirdArg, fourthArg, (byte) 72);
				return 1;
			} else if (3202 == opcode) {
				if (recursionLimit >= 1236063924) {
					throw new IllegalStateException();
				}

				// Opcode 3202 passes two stack values to ActionDispatcher.dispatch.
				ScriptStack.intStackSize -= 227061514;
				ActionDispatcher.dispatch(ScriptStack.intStack[ScriptStack.intStackSize * 331745613], ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1], (byte) -16);
				return 1;
			}

			// Only the two setter opcodes 3212 and 3213 skip this whole block; every other opcode
			// is tested further inside it.
			if (3212 != opcode && 3213 != opcode) {
				if (recursionLimit >= 1236063924) {
					throw new IllegalStateException();
				}

				if (opcode != 3209) {
					if (recursionLimit >= 1236063924) {
						throw new IllegalStateException();
					}

					if (3181 != opcode) {
						if (recursionLimit >= 1236063924) {
							throw new IllegalStateException();
						}

						if (opcode != 3203) {
							if (recursionLimit >= 1236063924) {
								throw new IllegalStateException();
							}

							if (3205 != opcode) {
								if (recursionLimit >= 1236063924) {
									throw new IllegalStateException();
								}

								// 3207 skips the getter section entirely and reaches the setter
								// code, where it is mapped to DisplayMode.LEGACY_3207.
								if (opcode != 3207) {
									if (3214 != opcode) {
										if (recursionLimit >= 1236063924) {
											throw new IllegalStateException();
										}

										if (opcode != 3215) {
											if (recursionLimit >= 1236063924) {
												throw new IllegalStateException();
											}

											if (3210 != opcode) {
												if (recursionLimit >= 1236063924) {
													throw new IllegalStateException();
												}

												if (3182 != opcode) {
													if (recursionLimit >= 1236063924) {
														throw new IllegalStateException();
													}

													if (3204 != opcode) {
														if (recursionLimit >= 1236063924) {
															throw new IllegalStateException();
														}

														if (opcode != 3206) {
															if (recursionLimit >= 1236063924) {
																throw new IllegalStateException();
															}

															if (opcode != 3208) {
																// 3211 is acknowledged as handled without touching
																// the stack.
																if (opcode == 3211) {
																	return 1;
																}

																// Opcode 3216 writes 1 only when the id resolves to
																// a StepType other than NONE. An unknown id writes 0
																// instead of throwing, unlike 3214 and 3217.
																if (3216 == opcode) {
																	if (recursionLimit >= 1236063924) {
																		throw new IllegalStateException();
																	}

																	int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
																	boolean supported = false;
																	StepType deviceOption;
																	if (null != (deviceOption = (StepType) KeyframeCurve.findById(StepType.values(), optionId, 658845794))) {
																		if (recursionLimit >= 1236063924) {
																			throw new IllegalStateException();
																		}

																		supported = StepType.NONE != deviceOption;
																	}

																	// The answer is written back as 1 or 0, so the stack
																	// size ends where it started.
																	ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = supported ? 1 : 0;
																	return 1;
																}

																// Opcode 3218 is the DisplayMode counterpart of
																// 3216, with the same 1 or 0 result and no exception
																// for unknown ids.
																if (3218 == opcode) {
																	if (recursionLimit >= 1236063924) {
																		throw new IllegalStateException();
																	}

																	int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
																	boolean supported = false;
																	DisplayMode gameOption;
																	if (null != (gameOption = (DisplayMode) KeyframeCurve.findById(DisplayMode.values(), optionId, 1608108887))) {
																		if (recursionLimit >= 1236063924) {
																			throw new IllegalStateException();
																		}

																		supported = gameOption != DisplayMode.NONE;
																	}

																	ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = supported ? 1 : 0;
																	return 1;
																}

																// 3217 skips this block, and 3219 leaves it after
																// the guard; both continue into the range code
																// below.
																if (opcode != 3217) {
																	if (recursionLimit >= 1236063924) {
																		throw new IllegalStateException();
																	}

																	if (3219 != opcode) {
																		// Opcode 3220 passes two values to
																		// StepType.refreshPanels, the same call that
																		// setVolume makes with 0, 0 when the level drops to
																		// zero.
																		if (3220 == opcode) {
																			ScriptStack.intStackSize -= 227061514;
																			StepType.refreshPanels(ScriptStack.intStack[331745613 * ScriptStack.intStackSize], ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize], (byte) 3);
																			return 1;
																		}

																		// Opcode 3221 reads six values; the first two ids
																		// form the list and the remaining four match the
																		// arguments used by opcode 3201.
																		if (opcode == 3221) {
																			if (recursionLimit >= 1236063924) {
																				throw new IllegalStateException();
																			}

																			ScriptStack.intStackSize -= 681184542;
																			int firstId = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
																			int secondId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
																			int firstArg = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 2];
																			int secondArg = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 3];
																			int thirdArg = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 4];
																			int fourthArg = ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 5];
																			ArrayList entries = new ArrayList();
																			entries.add(firstId);
																			entries.add(secondId);
																			OptionListBuilder.build(entries, firstArg, secondArg, thirdArg, fourthArg, (byte) 20);
																			return 1;
																		}

																		// Opcode 3222 passes four consecutive stack values
																		// to SelectionManager.setOffsets.
																		if (opcode == 3222) {
																			if (recursionLimit >= 1236063924) {
																				throw new IllegalStateException();
																			}

																			ScriptStack.intStackSize -= 454123028;
																			SelectionManager.setOffsets(ScriptStack.intStack[331745613 * ScriptStack.intStackSize], ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize], ScriptStack.intStack[2 + 331745613 * ScriptStack.intStackSize], ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 3]);
																			return 1;
																		}

																		// An unmatched opcode returns 2 without having
																		// changed intStackSize, so the caller can try
																		// another handler on the same stack.
																		return 2;
																	}

																	if (recursionLimit >= 1236063924) {
																		throw new IllegalStateException();
																	}
																}

																// Pushes the minimum and maximum value of the option.
																StepType deviceOption = StepType.NONE;
																// Both options start as NONE, and at most one lookup
																// below replaces one of them, so a gameOption still
																// at NONE sends control to the device switch.
																DisplayMode gameOption = DisplayMode.NONE;
																int unsetMin = -1;
																int unsetMax = -1;
																if (3217 == opcode) {
																	if (recursionLimit >= 1236063924) {
																		throw new IllegalStateException();
																	}

																	int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
																	deviceOption = (StepType) KeyframeCurve.findById(StepType.values(), optionId, 811075880);
																	if (deviceOption == null) {
																		// An unknown id throws here, and the catch at the
																		// end wraps the exception before it leaves the
																		// method.
																		throw new RuntimeException(String.format("Unrecognized device option %d", optionId));
																	}
																}

																if (opcode == 3219) {
																	if (recursionLimit >= 1236063924) {
																		throw new IllegalStateException();
																	}

																	int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
																	gameOption = (DisplayMode) KeyframeCurve.findById(DisplayMode.values(), optionId, 366488191);
																	if (gameOption == null) {
																		if (recursionLimit >= 1236063924) {
																			throw new IllegalStateException();
																		}

																		throw new RuntimeException(String.format("Unrecognized game option %d", optionId));
																	}
																}

																int maxValue;
																int minValue;
																// Device ranges by index: 1 to 3 are toggles (0..1),
																// 4 is 0..Integer.MAX_VALUE (the setter floors
																// negatives but sets no upper cap), and 5 is 0..100.
																if (DisplayMode.NONE == gameOption) {
																	if (recursionLimit >= 1236063924) {
																		throw new IllegalStateException();
																	}

																	switch (deviceOption.index * 16352719) {
																		case 1:
																		case 2:
																		case 3:
																			minValue = 0;
																			maxValue = 1;
																			break;
																		case 4:
																			minValue = 0;
																			maxValue = Integer.MAX_VALUE;
																			break;
																		case 5:
																			minValue = 0;
																			maxValue = 100;
																			break;
																		default:
																			String message = String.format("Unkown device option: %s.", deviceOption.toString());
																			throw new RuntimeException(message);
																	}
																} else {
																	// Game ranges by index: 1 is a toggle (0..1), and 2
																	// to 4 are 0..100, the percent scale that the getter
																	// and setter convert stored volumes to and from.
																	switch (1976573843 * gameOption.index) {
																		case 1:
																			minValue = 0;
																			maxValue = 1;
																			break;
																		case 2:
																		case 3:
																		case 4:
																			minValue = 0;
																			maxValue = 100;
																			break;
																		default:
																			throw new RuntimeException(String.format("Unkown game option: %s.", gameOption.toString()));
																	}
																}

																// minValue is written before maxValue; swapping
																// these two lines swaps the order in which the
																// script receives them.
																ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = minValue;
																ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = maxValue;
																return 1;
															}

															if (recursionLimit >= 1236063924) {
																throw new IllegalStateException();
															}
														}
													}
												}
											}
										}
									}

									// Pushes the current value of a device or game option.
									StepType deviceOption = StepType.NONE;
									// The same NONE convention as the range code applies: the game
									// switch runs only when one of the branches below sets
									// gameOption.
									DisplayMode gameOption = DisplayMode.NONE;
									int value = 0;
									if (opcode == 3214) {
										if (recursionLimit >= 1236063924) {
											throw new IllegalStateException();
										}

										int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
										deviceOption = (StepType) KeyframeCurve.findById(StepType.values(), optionId, 711522555);
										if (null == deviceOption) {
											if (recursionLimit >= 1236063924) {
												throw new IllegalStateException();
											}

											throw new RuntimeException(String.format("Unrecognized device option %d", optionId));
										}
									}

									if (opcode == 3215) {
										if (recursionLimit >= 1236063924) {
											throw new IllegalStateException();
										}

										int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
										gameOption = (DisplayMode) KeyframeCurve.findById(DisplayMode.values(), optionId, 654430546);
										if (null == gameOption) {
											if (recursionLimit >= 1236063924) {
												throw new IllegalStateException();
											}

											throw new RuntimeException(String.format("Unrecognized game option %d", optionId));
										}
									}

									// The generic opcode 3210 tries StepType first and DisplayMode
									// second, so an id valid in both resolves as a device option;
									// an id valid in neither throws.
									if (3210 == opcode) {
										if (recursionLimit >= 1236063924) {
											throw new IllegalStateException();
										}

										int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
										deviceOption = (StepType) KeyframeCurve.findById(StepType.values(), optionId, 1333745876);
										if (null == deviceOption) {
											if (recursionLimit >= 1236063924) {
												throw new IllegalStateException();
											}

											gameOption = (DisplayMode) KeyframeCurve.findById(DisplayMode.values(), optionId, 1868165710);
											if (null == gameOption) {
												throw new RuntimeException(String.format("Unrecognized client option %d", optionId));
											}
										}
									} else if (opcode == 3182) {
										if (recursionLimit >= 1236063924) {
											throw new IllegalStateException();
										}

										// The legacy opcodes read a fixed option and need no id.
										// They pair with the setters as 3181/3182, 3203/3204,
										// 3205/3206 and 3207/3208.
										deviceOption = StepType.LEGACY_3181;
									} else if (3204 == opcode) {
										if (recursionLimit >= 1236063924) {
											throw new IllegalStateException();
										}

										gameOption = DisplayMode.LEGACY_3203;
									} else if (3206 == opcode) {
										gameOption = DisplayMode.LEGACY_3205;
									} else if (3208 == opcode) {
										gameOption = DisplayMode.LEGACY_3207;
									}

									if (DisplayMode.NONE == gameOption) {
										if (recursionLimit >= 1236063924) {
											throw new IllegalStateException();
										}

										switch (deviceOption.index * 16352719) {
											case 1:
												// Boolean preferences are reported as 1 for true and
												// 0 for false.
												value = ActorNode.preferences.getDeviceToggle1((byte) 21) ? 1 : 0;
												break;
											case 2:
												value = ActorNode.preferences.getDeviceToggle2(2007136110) ? 1 : 0;
												break;
											case 3:
												value = ActorNode.preferences.getDeviceToggle3(-513838765) ? 1 : 0;
												break;
											case 4:
												// The device number is returned raw, with no
												// scaling.
												value = ActorNode.preferences.getDeviceNumber((byte) 43);
												break;
											case 5:
												value = ClientUtil.getDeviceLevel((byte) 20);
												break;
											default:
												throw new RuntimeException(String.format("Unkown device option: %s.", deviceOption.toString()));
										}
									} else {
										switch (1976573843 * gameOption.index) {
											case 1:
												value = ActorNode.preferences.getGameToggle(971358775) ? 1 : 0;
												break;
											case 2:
												// The stored level runs 0..255 and is scaled to
												// percent: a stored 128 gives 12800 / 255 = 50.2,
												// which rounds to 50.
												value = Math.round(ActorNode.preferences.getVolume(-1314149853) * 100 / 255.0F);
												break;
											case 3:
												// Sound and ambient levels are stored as 0..127: a
												// stored 64 gives 6400 / 127 = 50.39, which rounds
												// to 50.
												value = Math.round(100 * ActorNode.preferences.getSoundVolume((byte) -128) / 127.0F);
												break;
											case 4:
												value = Math.round(100 * ActorNode.preferences.getAmbientVolume((byte) 116) / 127.0F);
												break;
											default:
												throw new RuntimeException(String.format("Unkown game option: %s.", gameOption.toString()));
										}
									}

									// Exactly one result is written back, whichever branch
									// produced it.
									ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = value;
									return 1;
								}
							}
						}
					}
				}
			}

			// Sets a device or game option to the popped value.
			StepType deviceOption = StepType.NONE;
			DisplayMode gameOption = DisplayMode.NONE;
			// newValue is read before the option id, so swapping these reads would treat the id as
			// the value.
			int newValue = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
			if (3212 == opcode) {
				if (recursionLimit >= 1236063924) {
					throw new IllegalStateException();
				}

				int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				deviceOption = (StepType) KeyframeCurve.findById(StepType.values(), optionId, 953319902);
				if (null == deviceOption) {
					throw new RuntimeException(String.format("Unrecognized device option %d", optionId));
				}
			}

			if (opcode == 3213) {
				if (recursionLimit >= 1236063924) {
					throw new IllegalStateException();
				}

				int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				gameOption = (DisplayMode) KeyframeCurve.findById(DisplayMode.values(), optionId, 628389373);
				if (null == gameOption) {
					if (recursionLimit >= 1236063924) {
						throw new IllegalStateException();
					}

					throw new RuntimeException(String.format("Unrecognized game option %d", optionId));
				}
			}

			// The lookup order matches opcode 3210: StepType first, then DisplayMode, and an id
			// found in neither throws.
			if (3209 == opcode) {
				if (recursionLimit >= 1236063924) {
					throw new IllegalStateException();
				}

				int optionId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				deviceOption = (StepType) KeyframeCurve.findById(StepType.values(), optionId, 389912089);
				if (null == deviceOption) {
					if (recursionLimit >= 1236063924) {
						throw new IllegalStateException();
					}

					gameOption = (DisplayMode) KeyframeCurve.findById(DisplayMode.values(), optionId, 1357761176);
					if (null == gameOption) {
						if (recursionLimit >= 1236063924) {
							throw new IllegalStateException();
						}

						throw new RuntimeException(String.format("Unrecognized client option %d", optionId));
					}
				}
			} else if (opcode == 3181) {
				if (recursionLimit >= 1236063924) {
					throw new IllegalStateException();
				}

				// The legacy setters use a fixed option and read only newValue from the stack.
				deviceOption = StepType.LEGACY_3181;
			} else if (3203 == opcode) {
				if (recursionLimit >= 1236063924) {
					throw new IllegalStateException();
				}

				gameOption = DisplayMode.LEGACY_3203;
			} else if (opcode == 3205) {
				if (recursionLimit >= 1236063924) {
					throw new IllegalStateException();
				}

				gameOption = DisplayMode.LEGACY_3205;
			} else if (3207 == opcode) {
				gameOption = DisplayMode.LEGACY_3207;
			}

			if (DisplayMode.NONE == gameOption) {
				if (recursionLimit >= 1236063924) {
					throw new IllegalStateException();
				}

				switch (deviceOption.index * 16352719) {
					case 1:
						// Only exactly 1 turns a toggle on; any other value, such as 2 or -1,
						// turns it off.
						ActorNode.preferences.setDeviceToggle1(1 == newValue, 1788346175);
						break;
					case 2:
						ActorNode.preferences.setDeviceToggle2(newValue == 1, (byte) 0);
						break;
					case 3:
						ActorNode.preferences.setDeviceToggle3(1 == newValue, (byte) -91);
						break;
					case 4:
						// Negative values are floored to 0 (-3 is stored as 0), but there is no
						// upper bound, which matches the reported range of 0..Integer.MAX_VALUE.
						if (newValue < 0) {
							newValue = 0;
						}

						ActorNode.preferences.setDeviceNumber(newValue, -1594144110);
						break;
					case 5:
						// The level goes to DeviceSettings.setDeviceLevel without being clamped
						// here.
						DeviceSettings.setDeviceLevel(newValue, (byte) -25);
						break;
					default:
						throw new RuntimeException(String.format("Unkown device option: %s.", deviceOption.toString()));
				}
			} else {
				switch (gameOption.index * 1976573843) {
					case 1:
						ActorNode.preferences.setGameToggle(1 == newValue, (byte) 0);
						break;
					case 2:
						// The percent is clamped to 0..100 and then scaled to 0..255: 50 gives
						// 127.5, which rounds to 128, and 150 is capped to give 255. The result
						// goes through setVolume rather than straight to the preference, so its
						// side effects apply.
						setVolume(Math.round(255 * Math.min(Math.max(newValue, 0), 100) / 100.0F), (byte) 87);
						break;
					case 3:
						// 50 gives 50 * 127 / 100 = 63.5, which rounds to 64, and the getter reads
						// 64 back as 50.
						SoundSettings.setSoundVolume(Math.round(Math.min(Math.max(newValue, 0), 100) * 127 / 100.0F), (byte) 33);
						break;
					case 4:
						AmbientSettings.setAmbientVolume(Math.round(Math.min(Math.max(newValue, 0), 100) * 127 / 100.0F), (byte) 2);
						break;
					default:
						String message = String.format("Unkown game option: %s.", gameOption.toString());
						throw new RuntimeException(message);
				}
			}

			return 1;
		} catch (RuntimeException e) {
			// Every RuntimeException, including the unrecognized-option ones, is replaced by
			// whatever wrapException returns for it and a label string.
			throw AnimatedGraphicsObject.wrapException(e, "kb.az(" + ')');
		}
	}

	ScriptOptionHandler() throws Throwable {
		// Construction always throws Error, so the class is used only through its static members.
		throw new Error();
	}

	// Difference of two 2048-unit angles, folded to at most half a turn, with its direction.
	public static WidgetDragger getShortestRotation(int angle, int reference) {
		// The subtraction binds tighter than the mask. For angle 100 and reference 2000: -1900 &
		// 2047 = 148, which is at most 1024, so the result is FORWARD 148. Swapping the two inputs
		// gives 1900, which folds to 2048 - 1900 = 148 BACKWARD.
		int difference = angle - reference & 2047;
		ClientUpdater direction = ClientUpdater.FORWARD;
		if (difference > 1024) {
			difference = 2048 - difference;
			direction = ClientUpdater.BACKWARD;
		}

		return new WidgetDragger(direction, difference);
	}

	static void closeInterface(int interfaceId, byte guard) {
		try {
			// The entry is looked up by interfaceId in ConfigEntry.cache; when nothing is cached,
			// the method returns without removing anything.
			ConfigEntry configEntry = (ConfigEntry) ConfigEntry.cache
					.get(interfaceId);
			if (null == configEntry) {
				if (guard >= 16) {
					throw new IllegalStateException();
				}

				return;
			}

			configEntry.remove();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e,
					"kb.ao(" + ')');
		}
	}

	/**
	 * Same computation as getShortestRotation. A difference of exactly 1024 is not greater than
	 * 1024, so it stays FORWARD.
	 */
	public static WidgetDragger getShortestAngle(int angle, int reference) {
		int difference = angle - reference & 2047;
		ClientUpdater direction = ClientUpdater.FORWARD;
		if (difference > 1024) {
			difference = 2048 - difference;
			direction = ClientUpdater.BACKWARD;
		}

		return new WidgetDragger(direction, difference);
	}

	static final void setVolume(int volumeLevel, byte volumeType) {
		try {
			// The level is clamped to 0..255, so 300 becomes 255. When the clamped level equals
			// the stored one, nothing below runs.
			int clamped = Math.min(Math.max(volumeLevel, 0), 255);
			if (clamped != ActorNode.preferences.getVolume(-1619562780)) {
				if (volumeType == 32) {
					throw new IllegalStateException();
				}

				// If the stored level is 0 and SelectionManager has active entries, the new level
				// is applied to the selection and stored, and the method returns early, skipping
				// both refreshPanels and setActiveRange.
				if (ActorNode.preferences.getVolume(-237432302) == 0) {
					if (volumeType == 32) {
						throw new IllegalStateException();
					}

					if (!SelectionManager.activeEntries.isEmpty()) {
						if (volumeType == 32) {
							throw new IllegalStateException();
						}

						SelectionManager.applySelected(ConditionNode.nodeCacheAlt, clamped);
						client.musicFlag = false;
						ActorNode.preferences.setVolume(clamped, 646590263);
						return;
					}
				}

				if (0 == clamped) {
					if (volumeType == 32) {
						return;
					}

					StepType.refreshPanels(0, 0, (byte) 3);
					client.musicFlag = false;
				} else {
					// A nonzero level updates the SelectionManager range before it is stored.
					SelectionManager.setActiveRange(clamped);
				}

				// The preference is stored last, so the getVolume checks above still compare
				// against the previous level.
				ActorNode.preferences.setVolume(clamped, 646590263);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e,
					"kb.nb("
							+ ')');
		}
	}
}
