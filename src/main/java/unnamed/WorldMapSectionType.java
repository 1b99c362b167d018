/*
 * Defines four fixed section-type constants, each pairing a scaled index with a byte id that all
 * three IntProvider getters return, and hands out fresh arrays of them. Beside them sit static
 * helpers: a ConfigEntry id lookup, a routine choosing which item nodes a scene tile shows, a
 * script branch for item-definition opcodes 4200 to 4222, a descriptor-to-Class resolver and a
 * cache clear. The script branch reads and writes the shared ScriptStack int and string stacks,
 * and 4211 walks search results up to the count 4210 pushes, with 4212 resetting its position.
 * Methods that have a try block rethrow RuntimeExceptions wrapped by
 * AnimatedGraphicsObject.wrapException.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSectionType;

public class WorldMapSectionType implements IntProvider, RSWorldMapSectionType {

	static final WorldMapSectionType SECTION_1;
	static final WorldMapSectionType SECTION_2;
	static final WorldMapSectionType SECTION_3;
	/**
	 * Byte id returned by every IntProvider getter of this class.
	 */
	final byte id;
	/**
	 * Stores the constructor's index multiplied by a fixed constant rather than the raw index.
	 */
	final int index;
	/**
	 * Equals the number of constants created in the static block.
	 */
	public static final int TYPE_COUNT = 4;
	static final WorldMapSectionType SECTION_0;
	static final int MAX_SECTION_ID = 28;

	/**
	 * All three getters return the same byte id widened to int.
	 */
	@Override
	public int getFirstValue() {
		return this.id;
	}

	static {
		// Index and id differ per constant: SECTION_1 has index 1 but id 0, and SECTION_0 has
		// index 0 but id 3; the id is what the getters expose.
		SECTION_1 = new WorldMapSectionType(1, (byte) 0);
		SECTION_2 = new WorldMapSectionType(2, (byte) 1);
		SECTION_3 = new WorldMapSectionType(3, (byte) 2);
		SECTION_0 = new WorldMapSectionType(0, (byte) 3);
	}

	WorldMapSectionType(int index, byte id) {
		this.index = index * 41968385;
		this.id = id;
	}

	/**
	 * Returns the ids entry at index of the ConfigEntry cached under id. A missing entry or a
	 * negative index gives -1; an index past the end gives -1 when fallback is -1 and throws
	 * IllegalStateException otherwise, so with ids of length 3, index 5 and fallback 0 the call
	 * throws.
	 */
	static int lookupSectionValue(int id, int index, byte fallback) {
		try {
			ConfigEntry binding = (ConfigEntry) ConfigEntry.cache.get(id);
			if (null == binding) {
				return -1;
			} else if (index >= 0) {
				if (index < binding.ids.length) {
					return binding.ids[index];
				} else if (fallback != -1) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (RuntimeException e) {
			// Any RuntimeException, including the state exception above and a ClassCastException
			// if the cached object is not a ConfigEntry, is rethrown wrapped with a tag string.
			throw AnimatedGraphicsObject.wrapException(e, "lb.ab(" + ')');
		}
	}

	/**
	 * check is ignored; the result is the same id the other getters return.
	 */
	@Override
	public int getSecondValue(byte check) {
		try {
			return this.id;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lb.ab(" + ')');
		}
	}

	@Override
	public int getThirdValue() {
		return this.id;
	}

	/**
	 * Each call builds a new array ordered SECTION_3, SECTION_2, SECTION_1, SECTION_0, so a caller
	 * may change it without affecting others; copyValues and allValues return the same order.
	 */
	static WorldMapSectionType[] values() {
		return new WorldMapSectionType[] { SECTION_3, SECTION_2, SECTION_1, SECTION_0 };
	}

	// Puts the highest-scoring node of the tile at the head and passes it on together with up to two nodes of other types
	static final void pickBestLocation(Scene scene, int minPlane, int x, int y, int check) {
		try {
			// groundItems is indexed by plane, then x, then y; a null list for the tile means the
			// graph's pile there is cleared through clearPile.
			NodeLinkedDeque tile = scene.groundItems[minPlane][x][y];
			if (tile == null) {
				// Every guard in this method throws IllegalStateException when check equals
				// -941366233, so callers must pass another value.
				if (check == -941366233) {
					throw new IllegalStateException();
				}

				scene.graph.clearPile(minPlane, x, y);
			} else {
				// Starting this low means the first candidate scoring above -99999999 is taken; if
				// none does, selected stays null and the pile is cleared below.
				long topScore = -99999999L;
				ActorNode selected = null;
				for (ActorNode candidate = (ActorNode) tile.peekHeadCursor(); candidate != null; candidate = (ActorNode) tile.takeNextCursorNode()) {
					if (check == -941366233) {
						throw new IllegalStateException();
					}

					// Each candidate's definition is loaded by its id and its base score is the
					// definition's value.
					CompositionData loc = CompositionData.forId(candidate.id * -1712066043, (byte) -48);
					long score = (long) (loc.value * -2091113999);
					// Stackable items multiply the value by quantity + 1, e.g. value 10 with
					// quantity 4 scores 50 and beats an unstackable item of value 30.
					if (1 == loc.stackable * -819989127) {
						if (check == -941366233) {
							throw new IllegalStateException();
						}

						// At Integer.MAX_VALUE the +1 is skipped, since adding it in int
						// arithmetic would wrap negative; the product itself is taken in long.
						score *= candidate.quantity * 2041724187 < 2147483647 ? (long) (candidate.quantity * 2041724187 + 1) : (long) (2041724187 * candidate.quantity);
					}

					// Strict comparison keeps the earliest node among equal scores.
					if (score > topScore) {
						if (check == -941366233) {
							throw new IllegalStateException();
						}

						topScore = score;
						selected = candidate;
					}
				}

				if (null == selected) {
					if (check == -941366233) {
						throw new IllegalStateException();
					}

					scene.graph.clearPile(minPlane, x, y);
				} else {
					tile.linkAtHead(selected);
					ActorNode second = null;
					ActorNode third = null;
					// This scan starts again from the head and skips every node sharing the
					// selected id, the winner included.
					for (ActorNode node = (ActorNode) tile.peekHeadCursor(); null != node; node = (ActorNode) tile.takeNextCursorNode()) {
						if (node.id * -1712066043 != -1712066043 * selected.id) {
							if (check == -941366233) {
								throw new IllegalStateException();
							}

							// second is the first node whose id differs from the selected one.
							if (null == second) {
								if (check == -941366233) {
									throw new IllegalStateException();
								}

								second = node;
							}

							// Just after second is set this test fails for that same node, so
							// third is the first later node differing from both; ids A, A, B, B, C
							// with A selected give second B and third C.
							if (-1712066043 * second.id != node.id * -1712066043) {
								if (check == -941366233) {
									throw new IllegalStateException();
								}

								if (null == third) {
									if (check == -941366233) {
										throw new IllegalStateException();
									}

									third = node;
								}
							}
						}
					}

					long tag = LabelComponent.packFlags(x, y, 3, false, 0, scene.sceneId * 1918244811, -239822497);
					// The pile sits at the terrain height sampled at the tile's centre on
					// minPlane, with the winner plus up to two further nodes, either of which may
					// be null.
					scene.graph.setPile(minPlane, x, y, SyncState.sampleHeight(scene, TileUtils.tileCenter(x, (byte) 82), TileUtils.tileCenter(y, (byte) 107), minPlane, 1284755731), selected, tag, second, third);
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lb.lj(" + ')');
		}
	}

	static WorldMapSectionType[] copyValues() {
		return new WorldMapSectionType[] { WorldMapSectionType.SECTION_3, WorldMapSectionType.SECTION_2, WorldMapSectionType.SECTION_1, WorldMapSectionType.SECTION_0 };
	}

	// Returns 1 when the opcode was handled here, 2 otherwise
	static int runWorldMapOp(int opcode, ScriptContext context, boolean flag, int check) {
		// Arguments and results use ScriptStack.intStack and stringStack; their positions live in
		// ScriptStack.intStackSize and GameStateHolder.cacheLevel, stored scaled and changed
		// inside the index expressions, so each argument read or result write also moves the
		// position. Many branches throw IllegalStateException unless check is below -552445386.
		try {
			if (4200 == opcode) {
				// 4200 takes an item id and pushes its definition's name as a string.
				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = CompositionData.forId(compId, (byte) -51).name;
				return 1;
			} else if (4201 == opcode) {
				// 4201 takes an id and a 1-based option index, found at the new position and the
				// slot after it.
				ScriptStack.intStackSize -= 227061514;
				int compId = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int optionIndex = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
				CompositionData comp = CompositionData.forId(compId, (byte) -7);
				// Only indices 1 to 5 are looked up, as groundOptions[index - 1]; index 3 reads
				// groundOptions[2], while 0, 6 or a null entry fall through to push an empty
				// string.
				if (optionIndex >= 1 && optionIndex <= 5) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					if (comp.groundOptions[optionIndex - 1] != null) {
						if (check >= -552445386) {
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = comp.groundOptions[optionIndex - 1];
						return 1;
					}
				}

				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				return 1;
			} else if (opcode == 4202) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				// 4202 follows 4201 but reads inventoryOptions.
				ScriptStack.intStackSize -= 227061514;
				int compId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int optionIndex = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 1];
				CompositionData comp = CompositionData.forId(compId, (byte) -59);
				if (optionIndex >= 1 && optionIndex <= 5) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					if (comp.inventoryOptions[optionIndex - 1] != null) {
						if (check >= -552445386) {
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = comp.inventoryOptions[optionIndex - 1];
						return 1;
					}
				}

				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				return 1;
			} else if (opcode == 4222) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				// 4222 takes an id, a 1-based option index and a 1-based sub-option index from
				// three consecutive slots.
				ScriptStack.intStackSize -= -1806891377;
				int compId = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				int optionIndex = ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613];
				int subIndex = ScriptStack.intStack[ScriptStack.intStackSize * 331745613 + 2];
				CompositionData comp = CompositionData.forId(compId, (byte) -78);
				String result = null;
				// A result needs the option index in 1 to 5, a non-null inventory option there, a
				// non-null subOptions row for it and a sub-option index within that row; option 2
				// with sub 3 reads subOptions[1][2] when the row has at least three entries, and
				// any failed test pushes an empty string.
				if (optionIndex >= 1) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					if (optionIndex <= 5) {
						if (check >= -552445386) {
							throw new IllegalStateException();
						}

						if (comp.inventoryOptions[optionIndex - 1] != null) {
							if (check >= -552445386) {
								throw new IllegalStateException();
							}

							if (null != comp.subOptions) {
								if (check >= -552445386) {
									throw new IllegalStateException();
								}

								if (null != comp.subOptions[optionIndex - 1] && subIndex >= 1) {
									if (check >= -552445386) {
										throw new IllegalStateException();
									}

									if (subIndex <= comp.subOptions[optionIndex - 1].length) {
										result = comp.subOptions[optionIndex - 1][subIndex - 1];
									}
								}
							}
						}
					}
				}

				String[] result_holder = ScriptStack.stringStack;
				int stack_location = (GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1;
				String return_result;
				if (null != result) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					return_result = result;
				} else {
					return_result = "";
				}

				result_holder[stack_location] = return_result;
				return 1;
			} else if (opcode == 4203) {
				// 4203 pushes the definition's value, the same field pickBestLocation scores by.
				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				CompositionData comp = CompositionData.forId(compId, (byte) -4);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = comp.value * -2091113999;
				return 1;
			} else if (opcode == 4204) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				// 4204 pushes 1 when the stackable field reads as 1, otherwise 0, the same test
				// pickBestLocation applies.
				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				int[] result_holder = ScriptStack.intStack;
				int stack_location = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int return_result;
				if (CompositionData.forId(compId, (byte) 31).stackable * -819989127 == 1) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					return_result = 1;
				} else {
					return_result = 0;
				}

				result_holder[stack_location] = return_result;
				return 1;
			} else if (opcode == 4205) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				// 4205 pushes linkedId when linkTemplateId is -1 and linkedId is non-negative;
				// otherwise it pushes the given id unchanged.
				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				CompositionData comp = CompositionData.forId(compId, (byte) 21);
				if (-1 == 1002379281 * comp.linkTemplateId && comp.linkedId * 1107133219 >= 0) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1107133219 * comp.linkedId;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = compId;
				}

				return 1;
			} else if (4206 == opcode) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				// 4206 uses the opposite template test, linkTemplateId non-negative, so at most
				// one of 4205 and 4206 maps a given id elsewhere.
				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				CompositionData comp = CompositionData.forId(compId, (byte) -77);
				if (comp.linkTemplateId * 1002379281 >= 0) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					if (1107133219 * comp.linkedId >= 0) {
						if (check >= -552445386) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1107133219 * comp.linkedId;
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = compId;
				return 1;
			} else if (4207 == opcode) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				// 4207 turns the restricted flag into 1 or 0.
				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				int[] result_holder = ScriptStack.intStack;
				int stack_location = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int return_result;
				if (CompositionData.forId(compId, (byte) -25).restricted) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					return_result = 1;
				} else {
					return_result = 0;
				}

				result_holder[stack_location] = return_result;
				return 1;
			} else if (opcode == 4208) {
				// 4208 and 4209 mirror 4205 and 4206 with altTemplateId and altLinkedId in place
				// of the link fields.
				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				CompositionData comp = CompositionData.forId(compId, (byte) 36);
				if (-1 == comp.altTemplateId * 1031962161) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					if (comp.altLinkedId * -68513175 >= 0) {
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -68513175 * comp.altLinkedId;
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = compId;
				return 1;
			} else if (4209 == opcode) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				CompositionData comp = CompositionData.forId(compId, (byte) -4);
				if (1031962161 * comp.altTemplateId >= 0) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					if (-68513175 * comp.altLinkedId >= 0) {
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = comp.altLinkedId * -68513175;
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = compId;
				return 1;
			} else if (4210 == opcode) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				// 4210 takes a search string and an int flag where only 1 means true, runs
				// OverlayDef.searchByName and pushes SyncState.count.
				String query = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
				boolean searchFlag;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					searchFlag = true;
				} else {
					searchFlag = false;
				}

				OverlayDef.searchByName(query, searchFlag, (byte) 14);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = SyncState.count * 1747484211;
				return 1;
			} else if (4211 == opcode) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				// 4211 pushes -1 when searchResults is null or the position in
				// ParamDefinition.counter has reached SyncState.count; otherwise it pushes the
				// entry at that position and moves the position on.
				if (null != ArchiveKeys.searchResults) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					if (ParamDefinition.counter * 1373938993 < 1747484211 * SyncState.count) {
						// The mask keeps the low 16 bits, so a stored -2 comes out as 65534.
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ArchiveKeys.searchResults[(ParamDefinition.counter -= 1701145647) * 1373938993 - 1] & '\uffff';
						return 1;
					}

					if (check >= -552445386) {
						throw new IllegalStateException();
					}
				}

				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
				return 1;
			} else if (opcode == 4212) {
				// 4212 rewinds the position so 4211 starts again from the first result.
				ParamDefinition.counter = 0;
				return 1;
			} else if (4213 == opcode) {
				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				CompositionData comp = CompositionData.forId(compId, (byte) -19);
				// A found index is pushed one higher, e.g. 0 as 1, matching the 1-based option
				// indices 4201 and 4202 take; -1 is pushed unchanged.
				int optionIndex = comp.indexOfDefaultOption(-379483845);
				if (-1 == optionIndex) {
					if (check >= -552445386) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = optionIndex;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = optionIndex + 1;
				}

				return 1;
			} else if (opcode == 4214) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				// 4214 to 4216 push the three wear-slot fields, 4217 the weight and 4218 the
				// examine text as a string.
				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				CompositionData comp = CompositionData.forId(compId, (byte) -47);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = comp.wearSlot * -1030629591;
				return 1;
			} else if (4215 == opcode) {
				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				CompositionData comp = CompositionData.forId(compId, (byte) -119);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = comp.wearSlot2 * 991738269;
				return 1;
			} else if (opcode == 4216) {
				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				CompositionData comp = CompositionData.forId(compId, (byte) -40);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = comp.wearSlot3 * -68046891;
				return 1;
			} else if (opcode == 4217) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				CompositionData comp = CompositionData.forId(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], (byte) -59);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = comp.weight * 1352030365;
				return 1;
			} else if (4218 == opcode) {
				if (check >= -552445386) {
					throw new IllegalStateException();
				}

				int compId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				CompositionData comp = CompositionData.forId(compId, (byte) -127);
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = comp.examineText;
				return 1;
			} else {
				// Any other opcode leaves both stacks untouched.
				return 2;
			}
		} catch (RuntimeException e) {
			// Array index errors from the stack reads and writes are rethrown wrapped the same
			// way.
			throw AnimatedGraphicsObject.wrapException(e, "lb.bv(" + ')');
		}
	}

	/**
	 * Maps the JVM descriptor letters B, I, S, J, Z, F, D and C to their primitive classes and
	 * "void" to Void.TYPE; any other name goes to Class.forName, which throws
	 * ClassNotFoundException when loading fails. "J" yields long.class, while an array name such
	 * as "[I" is resolved by Class.forName.
	 */
	static Class classForName(String name, int check) throws ClassNotFoundException {
		try {
			if (name.equals("B")) {
				if (check != -658337953) {
					throw new IllegalStateException();
				} else {
					return Byte.TYPE;
				}
			} else if (name.equals("I")) {
				return Integer.TYPE;
			} else if (name.equals("S")) {
				return Short.TYPE;
			} else if (name.equals("J")) {
				if (check != -658337953) {
					throw new IllegalStateException();
				} else {
					return Long.TYPE;
				}
			} else if (name.equals("Z")) {
				if (check != -658337953) {
					throw new IllegalStateException();
				} else {
					return Boolean.TYPE;
				}
			} else if (name.equals("F")) {
				if (check != -658337953) {
					throw new IllegalStateException();
				} else {
					return Float.TYPE;
				}
			} else if (name.equals("D")) {
				if (check != -658337953) {
					throw new IllegalStateException();
				} else {
					return Double.TYPE;
				}
			} else if (name.equals("C")) {
				if (check != -658337953) {
					throw new IllegalStateException();
				} else {
					return Character.TYPE;
				}
			} else {
				return name.equals("void") ? Void.TYPE : Class.forName(name);
			}
		} catch (RuntimeException e) {
			// A null name fails on equals, and that NullPointerException is wrapped like any other
			// RuntimeException.
			throw AnimatedGraphicsObject.wrapException(e, "lb.au(" + ')');
		}
	}

	static WorldMapSectionType[] allValues(byte check) {
		try {
			// check is ignored; the order matches values.
			return new WorldMapSectionType[] { SECTION_3, SECTION_2, SECTION_1, SECTION_0 };
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lb.au(" + ')');
		}
	}

	public static void clearCaches(byte check) {
		try {
			// Empties HitSplatDefinition.definitionCache; check is ignored.
			HitSplatDefinition.definitionCache.clear();

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "lb.ab(" + ')');
		}
	}
}
