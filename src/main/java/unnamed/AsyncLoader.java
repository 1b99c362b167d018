/*
 * Runs a SourceCallable built from the input buffer and the ValueTransform on a private
 * single-thread executor, and exposes its Future through several polling and blocking accessors
 * that turn any failure into null. The constructor submits the job. The shutdown methods stop the
 * executor and clear it, so any submission has to happen before shutdown. The static
 * addSceneMenuEntries walks the hovered-entity keys held in HitState and resolves each one to the
 * main scene or an instance's world view. It adds menu entries for objects, NPCs, players and
 * ground items through ArrayUtil.addMenuEntry, and holds back the local player's entry until the
 * end.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncLoader {

    /**
     * Single worker, so a resubmitted task queues behind one that is still running. The shutdown
     * methods set this to null, after which any submit or further shutdown hits a
     * NullPointerException.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Future of the latest submitted task. Each submit replaces it without cancelling the previous
     * one, so the accessors only see the newest job.
     */
    Future pending;

    /**
     * Buffer handed to every SourceCallable; being final, each resubmission runs over the same
     * reference.
     */
    final ByteBuffer input;
    static final long MASK_32 = 4294967295L;
    static final int FLAG = 106;
    static MenuEntry sharedState;

    /**
     * Transform passed along with input to every SourceCallable this loader creates.
     */
    final ValueTransform loader;
    public static final int BITS = 32;

    /**
     * Blocks until the task ends. An interrupt, a failure inside the task or a non-ByteBuffer
     * result all come back as null, so null cannot tell a failed job from one that returned null.
     */
    public ByteBuffer getResult() {
        try {
            return (ByteBuffer) pending.get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * shutdown lets the already submitted task finish but refuses new ones. The field is then
     * cleared, so this can run only once.
     */
    public void shutdown() {
        executor.shutdown();
        executor = null;
    }

    /**
     * Same as shutdown, but a RuntimeException, such as the NullPointerException from a second
     * call, is rethrown through wrapException with a tag naming this method; check is not read.
     */
    public void shutdownExecutor(int check) {
        try {
        executor.shutdown();
        executor = null;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ac.ay(" + ')');
        }
    }

    /**
     * Gives the same result as getResult, because the inner catch already turns every exception
     * from get into null; check is not read.
     */
    public ByteBuffer awaitResult(int check) {
        try {
        try {
            return (ByteBuffer) pending.get();
        } catch (Exception e) {
            return null;
        }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ac.an(" + ')');
        }
    }

    /**
     * Replaces pending with a fresh SourceCallable over the same input and loader. It needs the
     * executor not yet shut down, and a RuntimeException from submit is rethrown through
     * wrapException with a method tag.
     */
    void submitTask(int check) {
        try {
        pending = executor.submit(new SourceCallable(this, input, loader));
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ac.au(" + ')');
        }
    }

	/**
	 * Non-blocking poll that is true once the task finished, failed or was cancelled, so true does
	 * not promise a non-null result.
	 */
	public boolean isDone() {
		return pending.isDone();
	}

	/**
	 * Same non-blocking check as isDone.
	 */
	public boolean isComplete() {
		return pending.isDone();
	}

	/**
	 * Same blocking behaviour as getResult: every exception becomes null.
	 */
	public ByteBuffer getOutcome() {
		try {
			return (ByteBuffer) pending.get();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Same non-blocking check as isDone.
	 */
	public boolean isTaskDone() {
		return pending.isDone();
	}

	public void shutdownPool() {
		executor.shutdown();
		executor = null;
	}

	/**
	 * Same as submitTask, without the exception wrapping.
	 */
	void resubmitTask() {
		pending = executor.submit(new SourceCallable(this, input, loader));
	}

    /**
     * input and loader must be assigned before submitTask, because the callable is built from
     * them. The job starts during construction and receives this before the constructor returns.
     */
    public AsyncLoader(ByteBuffer input, ValueTransform loader) {
        this.input = input;
        this.loader = loader;
        submitTask(2024551694);
    }

    /**
     * Same poll as isDone, with a RuntimeException rethrown through wrapException; check is not
     * read.
     */
    public boolean isDoneChecked(byte check) {
        try {
            return pending.isDone();
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ac.ab(" + ')');
        }
    }

    /**
     * Same blocking behaviour as getResult.
     */
    public ByteBuffer fetchResult() {
        try {
            return (ByteBuffer) pending.get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as resubmitTask.
     */
    void resubmit() {
        pending = executor.submit(new SourceCallable(this, input, loader));
    }



	// Adds menu entries for every hovered scene entity; the local player's own entry is added last.
	static final void addSceneMenuEntries(int x, int y, int originX, int originY, byte check) {
		// Every check != 44 test below throws or returns, so callers pass 44 and the logic reads
		// as if those tests were absent. Any RuntimeException is rethrown through wrapException at
		// the end.
		try {
		// With the mode value zero and nothing being targeted, a walk entry goes in first for the
		// point relative to the origin; for example x=300 and originX=100 give 200.
		if (client.chatMode * 427506737 == 0) {
			if (check != 44) {
				throw new IllegalStateException();
			}
			if (!client.isTargeting) {
				if (check != 44) {
					throw new IllegalStateException();
				}
				String target = "";
				UrlFetcher.parseRequest(ActionTypes.WALK_ACTION, target, 23, 0, x - originX, y - originY, 955390231);
			}
		}

		// Staying at -1 means the local player was not among the hovered keys; localPlayerInstance
		// records which instance it was found in.
		long localPlayerKey = -1L;
		int localPlayerInstance = 0;
		// Only a repeat of the immediately previous key is skipped, so a key seen again after a
		// different one is handled again.
		long lastKey = -1L;

		for (int index = 0; index < 2031101489 * HitState.ticks; ++index) {
			long key = ActionTarget.keyAt(index, (byte) -1);
			if (key == lastKey) {
				if (check != 44) {
					throw new IllegalStateException();
				}
			} else {
				lastKey = key;
				// The low 7 bits of the key give the tile x, so it is always 0..127; for example a
				// low byte of 0xC5 gives 69.
				int localX = (int) (HitState.keys[index] >>> 0 & 127L);
				int localY = AttackOption.extractBits(HitState.keys[index]);
				// kind picks one of the separate branches below: 2 for objects, 1 for NPCs, 0 for
				// players and 3 for ground items.
				int kind = HintDecoder.decodeType(index, (byte) -4);
				int entityId = LocLookup.lookupName(index, (byte) 24);
				int instanceIndex = FrameCounter.getFrame(index, (byte) 98);
				// 2047 marks the main scene
				if (2047 == instanceIndex) {
					instanceIndex = -1;
				}

				// A non-negative instance whose entity is missing, or any other negative value,
				// leaves scene null, and this index adds nothing.
				Scene scene = null;
				if (instanceIndex >= 0) {
					if (check != 44) {
						throw new IllegalStateException();
					}
					if (Game.scene.entities[instanceIndex] != null) {
						if (check != 44) {
							throw new IllegalStateException();
						}
						scene = Game.scene.entities[instanceIndex].worldView;
					}
				}

				if (instanceIndex == -1) {
					if (check != 44) {
						throw new IllegalStateException();
					}
					scene = Game.scene;
				}

				if (null == scene) {
					if (check != 44) {
						return;
					}
				} else {
					int plane = -208768165 * scene.plane;
					if (kind == 2) {
						if (check != 44) {
							throw new IllegalStateException();
						}
						// The object must still be in the scene graph at this plane and tile under
						// this key, otherwise it gets no entries.
						if (scene.graph.findIndex(plane, localX, localY, key) >= 0) {
							if (check != 44) {
								return;
							}

							ObjectDefinition definition = WorldListLoader.loadObjectDefinition(entityId, 770765289);
							// Objects with transformIds resolve to their current variant, which
							// may be null and then adds no entries.
							if (definition.transformIds != null) {
								if (check != 44) {
									return;
								}

								definition = definition.resolve(-890466419);
							}

							if (definition == null) {
								if (check != 44) {
									return;
								}
							} else {
								PendingSpawn spawn = null;

								// Takes the first pending spawn on the same plane and tile whose
								// newObjectId is this object; when one is found, its flags decide
								// which action slots appear.
								for (PendingSpawn candidate = (PendingSpawn) scene.spawns.peekHeadCursor(); candidate != null; candidate = (PendingSpawn) scene.spawns.takeNextCursorNode()) {
									if (check != 44) {
										throw new IllegalStateException();
									}

									if (1938485659 * candidate.plane != plane) {
										if (check != 44) {
											throw new IllegalStateException();
										}
									} else if (localX != 397976539 * candidate.tileX) {
										if (check != 44) {
											throw new IllegalStateException();
										}
									} else if (1338432725 * candidate.tileY != localY) {
										if (check != 44) {
											throw new IllegalStateException();
										}
									} else if (entityId != -1482419795 * candidate.newObjectId) {
										if (check != 44) {
											throw new IllegalStateException();
										}
									} else {
										spawn = candidate;
										break;
									}
								}

								// There are three modes. Mode value 1 with chat enabled adds one
								// CHAT_ACTION entry, and targeting adds a spell entry only when
								// bit 4 of sortCounter is set. Otherwise the object's own actions
								// are added, followed by a default entry.
								if (ParticleUpdater.chatDisabled || 1 != 427506737 * client.chatMode) {
									if (client.isTargeting) {
										if (!ParticleUpdater.chatDisabled) {
											if (check != 44) {
												throw new IllegalStateException();
											}
											if ((AxComparator.sortCounter * 336241031 & 4) == 4) {
												if (check != 44) {
													throw new IllegalStateException();
												}
												ArrayUtil.addMenuEntry(client.selectedSpellActionName,
														client.selectedSpellName + " " + Prefs.targetSeparator + " " + Matrix4.colorTag(65535, -907498984) + definition.name, 2, entityId, localX, localY,
														-1, false, instanceIndex, (byte) 100);
											}
										}
									} else {
										String[] actions = definition.actions;
										if (null != actions) {
											if (check != 44) {
												throw new IllegalStateException();
											}

											// Slots run from 4 down to 0, so slot 0 is added last.
											// Slots 0 to 3 map to opcodes 3 to 6 and slot 4 to
											// 1001, and with chat disabled no slot is added.
											for (int slot = 4; slot >= 0; --slot) {
												if (check != 44) {
													throw new IllegalStateException();
												}
												if (!ParticleUpdater.chatDisabled) {
													if (check != 44) {
														throw new IllegalStateException();
													}
													if (null != spawn) {
														if (check != 44) {
															throw new IllegalStateException();
														}
														if (!spawn.isFlagSet(slot, (byte) 0)) {
															if (check != 44) {
																throw new IllegalStateException();
															}
															continue;
														}
													}

													if (actions[slot] != null) {
														if (check != 44) {
															throw new IllegalStateException();
														}
														int opcode = 0;
														if (0 == slot) {
															if (check != 44) {
																throw new IllegalStateException();
															}
															opcode = 3;
														}

														if (slot == 1) {
															if (check != 44) {
																throw new IllegalStateException();
															}
															opcode = 4;
														}

														if (slot == 2) {
															if (check != 44) {
																return;
															}
															opcode = 5;
														}

														if (slot == 3) {
															if (check != 44) {
																throw new IllegalStateException();
															}
															opcode = 6;
														}

														if (slot == 4) {
															if (check != 44) {
																throw new IllegalStateException();
															}
															opcode = 1001;
														}

														ArrayUtil.addMenuEntry(actions[slot],
																Matrix4.colorTag(65535, 1103025688) + definition.name, opcode, entityId, localX, localY, -1, false,
																instanceIndex, (byte) 13);
													}
												}
											}
										}

										// Added for every resolved object outside the chat and
										// targeting modes, even when actions is null, and it
										// carries definition.id rather than entityId.
										ArrayUtil.addMenuEntry(ActionTypes.DEFAULT_ACTION, Matrix4.colorTag(65535, 496372241) + definition.name, 1002,
												-483889925 * definition.id, localX, localY, -1, false, instanceIndex, (byte) 107);
									}
								} else {
									if (check != 44) {
										throw new IllegalStateException();
									}

									ArrayUtil.addMenuEntry(ActionTypes.CHAT_ACTION,
											client.chatPrefix + " " + Prefs.targetSeparator + " " + Matrix4.colorTag(65535, 962329589) + definition.name, 1, entityId, localX,
											localY, -1, false, instanceIndex, (byte) 93);
								}
							}
						}
					}

					if (1 == kind) {
						// A missing NPC ends this index through continue.
						Npc npc = scene.npcs[entityId];
						if (npc == null) {
							if (check != 44) {
								throw new IllegalStateException();
							}
							continue;
						}

						// A type-1 NPC standing exactly on a tile centre, where the low 7 bits of
						// x and y both equal 64, also lists every other type-1 NPC and every
						// player at the same exact position. Those stacked actors get their
						// entries before this NPC's own.
						if (1 == 980302171 * npc.definition.type) {
							if (check != 44) {
								throw new IllegalStateException();
							}
							if ((-2036971109 * npc.x & 127) == 64) {
								if (check != 44) {
									return;
								}
								if ((430937913 * npc.y & 127) == 64) {
									if (check != 44) {
										return;
									}
									for (int n = 0; n < -1220558653 * scene.npcCount; ++n) {
										if (check != 44) {
											throw new IllegalStateException();
										}
										Npc other = scene.npcs[scene.npcIndices[n]];
										if (other != null) {
											if (check != 44) {
												throw new IllegalStateException();
											}
											if (npc != other) {
												if (check != 44) {
													throw new IllegalStateException();
												}
												if (980302171 * other.definition.type == 1) {
													if (check != 44) {
														return;
													}
													if (-2036971109 * npc.x == other.x * -2036971109) {
														if (check != 44) {
															return;
														}
														if (npc.y * 430937913 == other.y * 430937913) {
															if (check != 44) {
																throw new IllegalStateException();
															}
															SceneObjectUpdate.drawNpcMenu(other, scene.npcIndices[n], localX, localY, instanceIndex,
																	-484612797);
														}
													}
												}
											}
										}
									}

									int locCount = scene.playerList.getCount * 63121795;
									int[] playerIds = scene.playerList.localIndices;

									// Players are reached through the local index list, each entry
									// indexing scene.players.
									for (int p = 0; p < locCount; ++p) {
										Player player = scene.players[playerIds[p]];
										if (player != null) {
											if (check != 44) {
												return;
											}
											if (-2036971109 * npc.x == player.x * -2036971109 && 430937913 * player.y == 430937913 * npc.y) {
												if (check != 44) {
													throw new IllegalStateException();
												}
												WorldMapIcon2.drawPlayerMenu(player, playerIds[p], localX, localY, instanceIndex, 1902870410);
											}
										}
									}
								}
							}
						}

						// The hovered NPC's own entries come after any stacked actors found above.
						SceneObjectUpdate.drawNpcMenu(npc, entityId, localX, localY, instanceIndex, -996010726);
					}

					if (kind == 0) {
						if (check != 44) {
							return;
						}
						// A missing player ends this index through continue.
						Player player = scene.players[entityId];
						if (player == null) {
							continue;
						}

						// A player on a tile centre also lists type-1 NPCs and other players at
						// the same exact position, as in the NPC branch.
						if ((-2036971109 * player.x & 127) == 64) {
							if (check != 44) {
								throw new IllegalStateException();
							}
							if ((430937913 * player.y & 127) == 64) {
								if (check != 44) {
									throw new IllegalStateException();
								}
								for (int n = 0; n < -1220558653 * scene.npcCount; ++n) {
									if (check != 44) {
										throw new IllegalStateException();
									}
									Npc npc = scene.npcs[scene.npcIndices[n]];
									if (null != npc) {
										if (check != 44) {
											return;
										}
										if (npc.definition.type * 980302171 == 1) {
											if (check != 44) {
												return;
											}
											if (-2036971109 * player.x == -2036971109 * npc.x && 430937913 * player.y == 430937913
													* npc.y) {
												SceneObjectUpdate.drawNpcMenu(npc, scene.npcIndices[n], localX, localY, instanceIndex, 387402812);
											}
										}
									}
								}

								int locCount = scene.playerList.getCount * 63121795;
								int[] playerIds = scene.playerList.localIndices;

								for (int p = 0; p < locCount; ++p) {
									Player other = scene.players[playerIds[p]];
									if (null != other) {
										if (check != 44) {
											throw new IllegalStateException();
										}
										if (player != other) {
											if (check != 44) {
												return;
											}
											if (-2036971109 * other.x == player.x * -2036971109 && other.y * 430937913 == 430937913 * player.y) {
												WorldMapIcon2.drawPlayerMenu(other, playerIds[p], localX, localY, instanceIndex, 2080105982);
											}
										}
									}
								}
							}
						}

						// The local player is not added here. Its key and instance are saved
						// instead, and only the last one seen is used after the loop.
						if (-1939635249 * client.localIndex != entityId) {
							if (check != 44) {
								throw new IllegalStateException();
							}
							WorldMapIcon2.drawPlayerMenu(player, entityId, localX, localY, instanceIndex, 1629271013);
						} else {
							localPlayerKey = key;
							localPlayerInstance = instanceIndex;
						}
					}

					if (kind == 3) {
						if (check != 44) {
							throw new IllegalStateException();
						}
						// Ground items stored for this plane and tile, walked from the tail of the
						// deque toward the head.
						NodeLinkedDeque items = scene.groundItems[plane][localX][localY];
						if (items != null) {
							if (check != 44) {
								throw new IllegalStateException();
							}

							for (ActorNode item = (ActorNode) items.peekTailCursor(); item != null; item = (ActorNode) items.takePrevCursorNode()) {
								CompositionData composition = CompositionData.forId(item.id * -1712066043, (byte) -122);
								// Uses the same three modes as objects, but the chat entry uses
								// opcode 16, and the spell entry uses opcode 17 and needs bit 1 of
								// sortCounter.
								if (ParticleUpdater.chatDisabled || 1 != 427506737 * client.chatMode) {
									if (client.isTargeting) {
										if (check != 44) {
											throw new IllegalStateException();
										}
										if (!ParticleUpdater.chatDisabled && 1 == (336241031 * AxComparator.sortCounter & 1)) {
											if (check != 44) {
												throw new IllegalStateException();
											}
											ArrayUtil.addMenuEntry(client.selectedSpellActionName,
													client.selectedSpellName + " " + Prefs.targetSeparator + " " + Matrix4.colorTag(16748608, -663993883)
															+ composition.name,
													17, -1712066043 * item.id, localX, localY, -1, false, instanceIndex, (byte) 21);
										}
									} else {
										String[] itemActions = composition.groundOptions;

										// Slots 0 to 4 map to opcodes 18 to 22, and a slot whose
										// item flag is unset adds nothing. Slot 2 with its flag
										// set but no option text falls back to EXAMINE_ACTION with
										// the same opcode 20.
										for (int slot = 4; slot >= 0; --slot) {
											if (check != 44) {
												throw new IllegalStateException();
											}
											if (!ParticleUpdater.chatDisabled) {
												if (check != 44) {
													throw new IllegalStateException();
												}
												if (!item.hasAction(slot, 1579309033)) {
													if (check != 44) {
														throw new IllegalStateException();
													}
												} else if (itemActions != null && itemActions[slot] != null) {
													if (check != 44) {
														throw new IllegalStateException();
													}
													int opcode = 0;
													if (slot == 0) {
														if (check != 44) {
															throw new IllegalStateException();
														}
														opcode = 18;
													}

													if (1 == slot) {
														opcode = 19;
													}

													if (2 == slot) {
														if (check != 44) {
															throw new IllegalStateException();
														}
														opcode = 20;
													}

													if (slot == 3) {
														opcode = 21;
													}

													if (slot == 4) {
														if (check != 44) {
															return;
														}
														opcode = 22;
													}

													ArrayUtil.addMenuEntry(itemActions[slot],
															Matrix4.colorTag(16748608, -421592995) + composition.name, opcode, -1712066043 * item.id,
															localX, localY, -1, false, instanceIndex, (byte) 56);
												} else if (slot == 2) {
													if (check != 44) {
														throw new IllegalStateException();
													}
													ArrayUtil.addMenuEntry(ActionTypes.EXAMINE_ACTION,
															Matrix4.colorTag(16748608, 322956667) + composition.name, 20, item.id * -1712066043, localX,
															localY, -1, false, instanceIndex, (byte) 117);
												}
											}
										}

										// The default entry with opcode 1004 is added for each
										// item outside the chat and targeting modes, even with
										// chat disabled.
										ArrayUtil.addMenuEntry(ActionTypes.DEFAULT_ACTION, Matrix4.colorTag(16748608, 1075248936) + composition.name,
												1004, -1712066043 * item.id, localX, localY, -1, false, instanceIndex, (byte) 75);
									}
								} else {
									if (check != 44) {
										throw new IllegalStateException();
									}

									ArrayUtil.addMenuEntry(ActionTypes.CHAT_ACTION,
											client.chatPrefix + " " + Prefs.targetSeparator + " " + Matrix4.colorTag(16748608, 1585336636) + composition.name, 16,
											-1712066043 * item.id, localX, localY, -1, false, instanceIndex, (byte) 78);
								}
							}
						}
					}
				}
			}
		}

		if (check != 44) {
			throw new IllegalStateException();
		}
		// Adds the local player's entries after all others. Its tile is decoded from the saved key
		// in the same way as in the loop, and the player is looked up in Game.scene.
		if (-1L != localPlayerKey) {
			int selfX = (int) (localPlayerKey >>> 0 & 127L);
			int selfY = AttackOption.extractBits(localPlayerKey);
			WorldMapIcon2.drawPlayerMenu(Game.scene.players[client.localIndex * -1939635249], -1939635249 * client.localIndex, selfX,
					selfY, localPlayerInstance, 1607533763);
		}
		} catch (RuntimeException e) {
			// Rethrows through wrapException with a tag naming this method.
			throw AnimatedGraphicsObject.wrapException(e, "ac.mx(" + ')');
		}
	}

}
