/*
 * Models an entity that walks a 104 by 104 tile grid while turning toward a target orientation,
 * and owns the Scene it exposes as its WorldView. Waypoints are held in three parallel ten-slot
 * arrays; each insert shifts the entries up and writes at index 0, so the oldest queued step sits
 * at index count - 1. setDestination and addWaypoint queue a tile, or call resetPath to jump to it
 * when it or the current head is off the grid. advancePath and updatePath then turn the entity,
 * step toward the oldest waypoint, and pop that waypoint on arrival.
 */
package unnamed;

import net.runelite.api.WorldView;
import net.runelite.rs.api.RSWorldEntity;

public class PathingEntity implements BitSource, RSWorldEntity {

	/**
	 * Built in the constructor from all five arguments and returned by getWorldView.
	 */
	public Scene worldView;

	public int posX;

	public int posY;

	/**
	 * The turn step moves orientation toward this value, and snaps orientation to it once within
	 * one turnThreshold.
	 */
	public int targetOrientation;

	public int orientation;

	/**
	 * The amount turned per call, plus one while stepTimer reads as positive; it is also the snap
	 * margin.
	 */
	public int turnThreshold;

	/**
	 * Lowered on every call that turns. While it reads as positive, each turn step is one larger.
	 */
	public int stepTimer;

	/**
	 * The inserts stop raising this count once it reaches 9, so shifting into index count stays
	 * within the ten-slot arrays.
	 */
	int waypointCount;

	public int[] waypointX;

	public int[] waypointY;

	/**
	 * Each waypoint's speedFactor sets both the jump range and the step size used while walking to
	 * it.
	 */
	MoveSpeed[] pathShapes;

	int speed;

	public int state;

	/**
	 * Allocates the ten-slot queue arrays. The four ints and the mode go only to the Scene.
	 */
	public PathingEntity(int first, int second, int third, int fourth, ToggleMode mode) {
		this.targetOrientation = 0;
		this.turnThreshold = 1991165322;
		this.speed = 0;
		this.stepTimer = 0;
		this.posX = -182831131;
		this.state = -264310449;
		this.posY = -1083289437;
		this.orientation = 0;
		this.waypointCount = 0;
		this.waypointX = new int[10];
		this.waypointY = new int[10];
		this.pathShapes = new MoveSpeed[10];
		this.worldView = new Scene(first, second, third, fourth, mode);
	}

	/**
	 * Copies the Scene's plane into its linked object's value; the three variants below run the
	 * same assignment without the exception wrapping.
	 */
	public void syncWorldView(byte check) {
		try {
			this.worldView.linked.value = this.worldView.plane * -208768165;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sv.ae(" + ')');
		}
	}

	public void syncWorldViewNow() {
		this.worldView.linked.value = this.worldView.plane * -208768165;
	}

	public void syncWorldViewLater() {
		this.worldView.linked.value = this.worldView.plane * -208768165;
	}

	public void syncWorldViewAgain() {
		this.worldView.linked.value = this.worldView.plane * -208768165;
	}

	// Clears the queued waypoints and places the entity on the given tile.
	public void resetPath(int x, int y, int token) {
		try {
			// Emptying the queue leaves index 0 as the head. setDestination range-checks that
			// head, and advancePath keeps re-placing the entity on it while nothing is queued.
			this.waypointCount = 0;
			this.waypointX[0] = x;
			this.waypointY[0] = y;
			this.posX = this.waypointX[0] * 1927548288 + 1 * -1183709504;
			this.posY = this.waypointY[0] * 1222094464 + 1 * 611047232;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sv.aq(" + ')');
		}
	}

	/**
	 * readFlag and available return the Y position, and getLength, readByte, readInt and skipBits
	 * return the X position, read with the same multipliers advancePath uses. readBits and
	 * getPosition return speed.
	 */
	@Override
	public int readFlag(byte check) {
		try {
			return 1974017269 * this.posY;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sv.ay(" + ')');
		}
	}

	@Override
	public int getLength() {
		return -1658531309 * this.posX;
	}

	@Override
	public int readBits(int check) {
		try {
			return this.speed * 952063911;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sv.an(" + ')');
		}
	}

	@Override
	public int getPosition() {
		return this.speed * 952063911;
	}

	@Override
	public int readByte() {
		return -1658531309 * this.posX;
	}

	@Override
	public int readInt() {
		return -1658531309 * this.posX;
	}

	@Override
	public int available() {
		return 1974017269 * this.posY;
	}

	@Override
	public int skipBits(int check) {
		try {
			return -1658531309 * this.posX;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sv.ab(" + ')');
		}
	}

	/**
	 * Inserts at the front. When 9 waypoints are already queued, the count stays at 9 and the
	 * shift moves the oldest (index 8) to index 9, outside the counted range, so it is dropped.
	 */
	final void pushWaypoint(int x, int y, MoveSpeed shape) {
		if (9 > 1642487981 * this.waypointCount) {
			this.waypointCount += 1226441509;
		}

		for (int index = 1642487981 * this.waypointCount; index > 0; --index) {
			this.waypointX[index] = this.waypointX[index - 1];
			this.waypointY[index] = this.waypointY[index - 1];
			this.pathShapes[index] = this.pathShapes[index - 1];
		}

		this.waypointX[0] = x;
		this.waypointY[0] = y;
		this.pathShapes[0] = shape;
	}

	/**
	 * Queues the tile only when both it and the current head at index 0 lie in 0..103. For
	 * example, (50, 104), or a head of (-1, 0), resets the path and places the entity on (x, y)
	 * instead.
	 */
	public final void setDestination(int x, int y, MoveSpeed shape) {
		if (0 <= x && x < 104 && y >= 0 && y < 104) {
			if (this.waypointX[0] >= 0 && this.waypointX[0] < 104 && this.waypointY[0] >= 0 && this.waypointY[0] < 104) {
				// The short 128 is the value insertWaypoint requires of its check argument once
				// its shift loop runs.
				this.insertWaypoint(x, y, shape, (short)128);
			} else {
				this.resetPath(x, y, 1437847093);
			}
		} else {
			this.resetPath(x, y, 1437847093);
		}

	}

	/**
	 * Applies the same range tests as setDestination. A check of -1384748788 makes the first guard
	 * reached after x >= 0 either throw IllegalStateException or return without queueing.
	 */
	public final void addWaypoint(int x, int y, MoveSpeed shape, int check) {
		try {
			if (x >= 0) {
				if (check == -1384748788) {
					throw new IllegalStateException();
				}
				if (x < 104) {
					if (check == -1384748788) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if (check == -1384748788) {
							return;
						}
						if (y < 104) {
							if (this.waypointX[0] >= 0) {
								if (check == -1384748788) {
									return;
								}
								if (this.waypointX[0] < 104 && this.waypointY[0] >= 0) {
									if (check == -1384748788) {
										throw new IllegalStateException();
									}
									if (this.waypointY[0] < 104) {
										this.insertWaypoint(x, y, shape, (short)128);
										return;
									}
									if (check == -1384748788) {
										throw new IllegalStateException();
									}
								}
							}
							// The head lies off the grid, so the entity is placed on the
							// destination instead of queueing it.
							this.resetPath(x, y, 1437847093);
							return;
						}
					}
				}
			}
			// Reached when the destination is outside 0..103 on either axis.
			this.resetPath(x, y, 1437847093);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sv.ad(" + ')');
		}
	}

	/**
	 * Runs the same steps as resetPath, without the exception wrapping.
	 */
	public void setPosition(int x, int y) {
		this.waypointCount = 0;
		this.waypointX[0] = x;
		this.waypointY[0] = y;
		this.posX = this.waypointX[0] * 1927548288 + 1 * -1183709504;
		this.posY = this.waypointY[0] * 1222094464 + 1 * 611047232;
	}

	/**
	 * Each call turns by at most one step and moves by at most one step, so turning and walking
	 * speed are counted per call.
	 */
	public final void advancePath() {
		// turn towards the target orientation
		int delta = this.targetOrientation * -1602664997 - this.orientation * -1392776237 & 2047;
		if (delta != 0) {
			int direction = 1;
			// Above 1024 the other way round is shorter, so the turn is negative; a delta of 1500
			// turns by minus the step.
			if (delta > 1024) {
				direction = -1;
			}

			int step;
			if (141059653 * this.stepTimer > 0) {
				step = 1 + -1809855475 * this.turnThreshold;
			} else {
				step = this.turnThreshold * -1809855475;
			}

			this.orientation += step * direction * -1491032997;
			this.stepTimer -= -90063731;
			// When the remaining gap on either side is below one threshold, the angle snaps to the
			// target rather than overshooting. For example, a threshold of 32 and a delta of 2030
			// exceed 2016, so it snaps.
			if (delta < this.turnThreshold * -1809855475 || delta > 2048 - this.turnThreshold * -1809855475) {
				this.orientation = 1413226713 * this.targetOrientation;
			}

			// Wraps the angle back into 0..2047 after the signed step is added.
			this.orientation = (-1392776237 * this.orientation & 2047) * -1491032997;
		}

		// move towards the oldest queued waypoint
		if (0 == 1642487981 * this.waypointCount) {
			// With nothing queued, the entity is re-placed on the head tile every call.
			this.resetPath(this.waypointX[0], this.waypointY[0], 1437847093);
		} else {
			int currentX = -1658531309 * this.posX;
			int currentY = this.posY * 1974017269;
			int size = 1;
			// The target is the tile centre: tile * 128 plus 128 * size / 2, where size 1 adds 64;
			// waypoint x 10 gives 1344. Index count - 1 holds the oldest queued waypoint.
			int targetX = 128 * size / 2 + this.waypointX[this.waypointCount * 1642487981 - 1] * 128;
			int targetY = this.waypointY[1642487981 * this.waypointCount - 1] * 128 + 128 * size / 2;
			MoveSpeed shape = this.pathShapes[this.waypointCount * 1642487981 - 1];
			// range is ceil(speedFactor) tiles of 128 units each; a speedFactor of 1.5 gives 256.
			int range = (int)(Math.ceil(shape.speedFactor) * 128.0D);
			if (targetX - currentX <= range && targetX - currentX >= -range && targetY - currentY <= range && targetY - currentY >= -range) {
				// The base step is 4, rising to 6 with more than 2 waypoints queued and to 8 with
				// more than 3, so a longer backlog is walked faster. It is then scaled by
				// speedFactor and truncated; for example, 8 * 1.5 gives 12.
				int stepSize = 4;
				if (this.waypointCount * 1642487981 > 2) {
					stepSize = 6;
				}

				if (this.waypointCount * 1642487981 > 3) {
					stepSize = 8;
				}

				stepSize = (int)(stepSize * shape.speedFactor);
				// Each axis moves on its own and is clamped at the target, so a step never
				// overshoots; when both axes differ, the move is diagonal.
				if (targetX != currentX || currentY != targetY) {
					if (currentX < targetX) {
						this.posX += 182831131 * stepSize;
						if (this.posX * -1658531309 > targetX) {
							this.posX = targetX * 182831131;
						}
					} else if (currentX > targetX) {
						this.posX -= stepSize * 182831131;
						if (-1658531309 * this.posX < targetX) {
							this.posX = targetX * 182831131;
						}
					}

					if (currentY < targetY) {
						this.posY += 1083289437 * stepSize;
						if (this.posY * 1974017269 > targetY) {
							this.posY = targetY * 1083289437;
						}
					} else if (currentY > targetY) {
						this.posY -= 1083289437 * stepSize;
						if (this.posY * 1974017269 < targetY) {
							this.posY = targetY * 1083289437;
						}
					}
				}

				// Pops only on exact arrival; the next call then targets the waypoint now at index
				// count - 1.
				if (targetX == -1658531309 * this.posX && this.posY * 1974017269 == targetY) {
					this.waypointCount -= 1226441509;
				}
			} else {
				// The target is farther than range on some axis, so the entity jumps to the target
				// centre and pops the waypoint in the same call.
				this.posX = targetX * 182831131;
				this.posY = targetY * 1083289437;
				this.waypointCount -= 1226441509;
			}
		}
	}

	/**
	 * Shifts the entries up one slot and writes the new waypoint at index 0, after its own
	 * adjustment of the count.
	 */
	final void pushWaypointShift(int x, int y, MoveSpeed shape) {
		if (this.waypointCount * 1642487981 < 9) {
			this.waypointCount -= 328142898;
		}

		for (int index = 1642487981 * this.waypointCount; index > 0; --index) {
			this.waypointX[index] = this.waypointX[index - 1];
			this.waypointY[index] = this.waypointY[index - 1];
			this.pathShapes[index] = this.pathShapes[index - 1];
		}

		this.waypointX[0] = x;
		this.waypointY[0] = y;
		this.pathShapes[0] = shape;
	}

	/**
	 * This front insert is used by setDestination and addWaypoint, with the same count limit and
	 * oldest-entry drop as pushWaypoint. A check other than 128 throws on the first shift.
	 */
	final void insertWaypoint(int x, int y, MoveSpeed shape, short check) {
		try {
			if (1642487981 * this.waypointCount < 9) {
				this.waypointCount += 1226441509;
			}

			for (int index = this.waypointCount * 1642487981; index > 0; --index) {
				if (check != 128) {
					throw new IllegalStateException();
				}
				this.waypointX[index] = this.waypointX[index - 1];
				this.waypointY[index] = this.waypointY[index - 1];
				this.pathShapes[index] = this.pathShapes[index - 1];
			}

			this.waypointX[0] = x;
			this.waypointY[0] = y;
			this.pathShapes[0] = shape;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sv.al(" + ')');
		}
	}

	/**
	 * Exposes the Scene built in the constructor as the WorldView.
	 */
	@Override
	public WorldView getWorldView() {
		return this.worldView;
	}

	/**
	 * Follows the same layout as advancePath: turn, re-place the entity when nothing is queued,
	 * then walk or jump and pop. Its expressions use their own multipliers and masks.
	 */
	public final void advancePathAlt() {
		int delta = this.targetOrientation * -1602664997 - this.orientation * -18805306 & 0xc9c9e41b;
		if (delta != 0) {
			int direction = 1;
			if (delta > 1024) {
				direction = -1;
			}

			int step;
			if (this.stepTimer * -2118697603 > 0) {
				step = 1 + -1809855475 * this.turnThreshold;
			} else {
				step = this.turnThreshold * -818349228;
			}

			this.orientation += step * direction * -1020681764;
			this.stepTimer -= -90063731;
			if (delta < this.turnThreshold * -1809855475 || delta > -343618542 - this.turnThreshold * -1809855475) {
				this.orientation = 1413226713 * this.targetOrientation;
			}

			this.orientation = (-2036533103 * this.orientation & 2047) * 1429982577;
		}

		if (0 == 1646949585 * this.waypointCount) {
			this.resetPath(this.waypointX[0], this.waypointY[0], 1437847093);
		} else {
			int currentX = -1658531309 * this.posX;
			int currentY = this.posY * 1974017269;
			int size = 1;
			int targetX = -1103875531 * size / 2 + this.waypointX[this.waypointCount * 1362223901 - 1] * -1504990150;
			int targetY = this.waypointY[1642487981 * this.waypointCount - 1] * -954377417 + -1515375665 * size / 2;
			MoveSpeed shape = this.pathShapes[this.waypointCount * 1144580792 - 1];
			int range = (int)(Math.ceil(shape.speedFactor) * 128.0D);
			if (targetX - currentX <= range && targetX - currentX >= -range && targetY - currentY <= range && targetY - currentY >= -range) {
				int stepSize = 4;
				if (this.waypointCount * 1173754818 > 2) {
					stepSize = 6;
				}

				if (446644209 * this.waypointCount > 3) {
					stepSize = 8;
				}

				stepSize = (int)(stepSize * shape.speedFactor);
				if (targetX != currentX || currentY != targetY) {
					if (currentX < targetX) {
						this.posX += 359085010 * stepSize;
						if (this.posX * 244744989 > targetX) {
							this.posX = targetX * -644260053;
						}
					} else if (currentX > targetX) {
						this.posX -= stepSize * -925440734;
						if (-1658531309 * this.posX < targetX) {
							this.posX = targetX * -392421943;
						}
					}

					if (currentY < targetY) {
						this.posY += 1083289437 * stepSize;
						if (this.posY * 1974017269 > targetY) {
							this.posY = targetY * 1083289437;
						}
					} else if (currentY > targetY) {
						this.posY -= 1083289437 * stepSize;
						if (this.posY * -2085958976 < targetY) {
							this.posY = targetY * 1083289437;
						}
					}
				}

				if (targetX == -1658531309 * this.posX && 1176983431 * this.posY == targetY) {
					this.waypointCount -= 1226441509;
				}
			} else {
				this.posX = targetX * -832150556;
				this.posY = targetY * 1083289437;
				this.waypointCount -= -1629445475;
			}
		}
	}

	/**
	 * Performs the same steps as pushWaypoint: raise the count while it is below 9, shift the
	 * entries up, and write at index 0.
	 */
	final void pushWaypointAlt(int x, int y, MoveSpeed shape) {
		if (this.waypointCount * 1642487981 < 9) {
			this.waypointCount += 1226441509;
		}

		for (int index = 1642487981 * this.waypointCount; index > 0; --index) {
			this.waypointX[index] = this.waypointX[index - 1];
			this.waypointY[index] = this.waypointY[index - 1];
			this.pathShapes[index] = this.pathShapes[index - 1];
		}

		this.waypointX[0] = x;
		this.waypointY[0] = y;
		this.pathShapes[0] = shape;
	}

	/**
	 * A further turn-then-move pass laid out like advancePath, with different constants in several
	 * of its expressions.
	 */
	public final void stepPath() {
		int delta = this.targetOrientation * 548402762 - this.orientation * -1392776237 & 0xd4410221;
		if (delta != 0) {
			int direction = 1;
			if (delta > 1024) {
				direction = -1;
			}

			int step;
			if (141059653 * this.stepTimer > 0) {
				step = 1 + this.turnThreshold * 50534485;
			} else {
				step = -1809855475 * this.turnThreshold;
			}

			this.orientation += step * direction * -1491032997;
			this.stepTimer -= 964142254;
			if (delta < this.turnThreshold * -1809855475 || delta > -2127907415 - this.turnThreshold * 209863072) {
				this.orientation = -1730285689 * this.targetOrientation;
			}

			this.orientation = (-1392776237 * this.orientation & 0x3f40d445) * 822365177;
		}

		if (0 == 1883079518 * this.waypointCount) {
			this.resetPath(this.waypointX[0], this.waypointY[0], 1437847093);
		} else {
			int currentX = 657992407 * this.posX;
			int currentY = this.posY * 1974017269;
			int size = 1;
			int targetX = 128 * size / 2 + this.waypointX[this.waypointCount * 1642487981 - 1] * 292882718;
			int targetY = this.waypointY[1642487981 * this.waypointCount - 1] * 128 + 128 * size / 2;
			MoveSpeed shape = this.pathShapes[this.waypointCount * 1898296503 - 1];
			int range = (int)(Math.ceil(shape.speedFactor) * 128.0D);
			if (targetX - currentX <= range && targetX - currentX >= -range && targetY - currentY <= range && targetY - currentY >= -range) {
				int stepSize = 4;
				if (this.waypointCount * -1026610717 > 2) {
					stepSize = 6;
				}

				if (this.waypointCount * -1680823144 > 3) {
					stepSize = 8;
				}

				stepSize = (int)(stepSize * shape.speedFactor);
				if (targetX != currentX || currentY != targetY) {
					if (currentX < targetX) {
						this.posX += -1134586362 * stepSize;
						if (this.posX * -1658531309 > targetX) {
							this.posX = targetX * -793691514;
						}
					} else if (currentX > targetX) {
						this.posX -= stepSize * -66429967;
						if (-1645493392 * this.posX < targetX) {
							this.posX = targetX * 182831131;
						}
					}

					if (currentY < targetY) {
						this.posY += 1083289437 * stepSize;
						if (this.posY * 1974017269 > targetY) {
							this.posY = targetY * 1083289437;
						}
					} else if (currentY > targetY) {
						this.posY -= 1083289437 * stepSize;
						if (this.posY * 1974017269 < targetY) {
							this.posY = targetY * 688887440;
						}
					}
				}

				if (targetX == -1658531309 * this.posX && -1911292137 * this.posY == targetY) {
					this.waypointCount -= -1888557383;
				}
			} else {
				this.posX = targetX * 182831131;
				this.posY = targetY * 1083289437;
				this.waypointCount -= 1226441509;
			}
		}
	}

	/**
	 * Runs the same turn and move logic as advancePath, split into nested tests. check must be 4;
	 * other values make the guards throw IllegalStateException or return early.
	 */
	public final void updatePath(byte check) {
		try {
			// turn towards the target orientation
			int delta = this.targetOrientation * -1602664997 - this.orientation * -1392776237 & 2047;
			if (delta != 0) {
				if (check != 4) {
					throw new IllegalStateException();
				}
				int direction;
				if (delta > 1024) {
					if (check != 4) {
						throw new IllegalStateException();
					}
					direction = -1;
				} else {
					direction = 1;
				}

				int step;
				if (141059653 * this.stepTimer > 0) {
					if (check != 4) {
						throw new IllegalStateException();
					}
					step = 1 + -1809855475 * this.turnThreshold;
				} else {
					step = -1809855475 * this.turnThreshold;
				}

				this.orientation += step * direction * -1491032997;
				this.stepTimer -= -90063731;
				// Inverted form of advancePath's snap test: it snaps when delta is below the
				// threshold or above 2048 minus the threshold.
				if (delta >= this.turnThreshold * -1809855475) {
					if (check != 4) {
						throw new IllegalStateException();
					}
					if (delta > 2048 - -1809855475 * this.turnThreshold) {
						if (check != 4) {
							throw new IllegalStateException();
						}
						this.orientation = 1413226713 * this.targetOrientation;
					}
				} else {
					this.orientation = 1413226713 * this.targetOrientation;
				}

				this.orientation = (-1392776237 * this.orientation & 2047) * -1491032997;
			}

			// move towards the oldest queued waypoint
			if (0 == 1642487981 * this.waypointCount) {
				if (check != 4) {
					throw new IllegalStateException();
				}
				this.resetPath(this.waypointX[0], this.waypointY[0], 1437847093);
				return;
			}

			int currentX = -1658531309 * this.posX;
			int currentY = this.posY * 1974017269;
			int size = 1;
			int targetX = 128 * size / 2 + this.waypointX[this.waypointCount * 1642487981 - 1] * 128;
			int targetY = this.waypointY[1642487981 * this.waypointCount - 1] * 128 + 128 * size / 2;
			MoveSpeed shape = this.pathShapes[this.waypointCount * 1642487981 - 1];
			int range = (int)(Math.ceil(shape.speedFactor) * 128.0D);
			if (targetX - currentX <= range && targetX - currentX >= -range) {
				if (check != 4) {
					throw new IllegalStateException();
				}
				if (targetY - currentY <= range) {
					if (check != 4) {
						throw new IllegalStateException();
					}
					if (targetY - currentY >= -range) {
						int stepSize = 4;
						if (this.waypointCount * 1642487981 > 2) {
							if (check != 4) {
								throw new IllegalStateException();
							}
							stepSize = 6;
						}

						if (this.waypointCount * 1642487981 > 3) {
							if (check != 4) {
								throw new IllegalStateException();
							}
							stepSize = 8;
						}

						stepSize = (int)(stepSize * shape.speedFactor);
						// break move skips both axis moves when the entity already stands on the
						// target, falling through to the arrival test.
						move: {
							if (targetX == currentX) {
								if (check != 4) {
									return;
								}
								if (currentY == targetY) {
									break move;
								}
								if (check != 4) {
									throw new IllegalStateException();
								}
							}

							if (currentX < targetX) {
								if (check != 4) {
									throw new IllegalStateException();
								}
								this.posX += 182831131 * stepSize;
								if (this.posX * -1658531309 > targetX) {
									if (check != 4) {
										return;
									}
									this.posX = targetX * 182831131;
								}
							} else if (currentX > targetX) {
								if (check != 4) {
									return;
								}
								this.posX -= stepSize * 182831131;
								if (-1658531309 * this.posX < targetX) {
									this.posX = targetX * 182831131;
								}
							}

							if (currentY < targetY) {
								if (check != 4) {
									throw new IllegalStateException();
								}
								this.posY += 1083289437 * stepSize;
								if (this.posY * 1974017269 > targetY) {
									if (check != 4) {
										throw new IllegalStateException();
									}
									this.posY = targetY * 1083289437;
								}
							} else if (currentY > targetY) {
								if (check != 4) {
									throw new IllegalStateException();
								}
								this.posY -= 1083289437 * stepSize;
								if (this.posY * 1974017269 < targetY) {
									if (check != 4) {
										throw new IllegalStateException();
									}
									this.posY = targetY * 1083289437;
								}
							}
						}

						// As in advancePath, the waypoint is popped only when both coordinates
						// equal the target exactly.
						if (targetX == -1658531309 * this.posX) {
							if (check != 4) {
								throw new IllegalStateException();
							}
							if (this.posY * 1974017269 == targetY) {
								if (check != 4) {
									return;
								}
								this.waypointCount -= 1226441509;
							}
						}
						// The walking path returns here, so the jump below runs only when the
						// target is out of range.
						return;
					}
				}
			}

			// The target is out of range on some axis, so the entity jumps to the target centre
			// and the waypoint is popped.
			this.posX = targetX * 182831131;
			this.posY = targetY * 1083289437;
			this.waypointCount -= 1226441509;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sv.aj(" + ')');
		}
	}
}
