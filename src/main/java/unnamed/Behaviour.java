/*
 * Base type for the entries that ActionGroup decodes and applies: it extends Node2 so instances
 * can be held in a NodeDeque, and it declares the read and apply hooks that each subclass
 * implements. It also hosts two static helpers: compareItems, a multi-key comparison of CacheFile
 * records, and updateMotion, which steps an Actor toward its forced-move target.
 */
package unnamed;

public abstract class Behaviour extends Node2 {
		public static Archive sharedCache;
		public static final int TYPE_COUNT = 7;
		static int counter;

	abstract void readFull(ByteBuffer buffer);

	/**
	 * ActionGroup calls this right after building an entry, so it has to leave the buffer at the
	 * next type byte.
	 */
	abstract void readPartial(ByteBuffer buffer, byte dummy);

	/**
	 * Called by each ActionGroup apply method once per entry, in deque order.
	 */
	abstract void applyTo(EntryContext context, int dummy);

	abstract void applyDefault(EntryContext context);

	abstract void applyAlternate(EntryContext context);

	Behaviour() {
	}

	abstract void applyFinal(EntryContext context);

	abstract void readFinal(ByteBuffer buffer);

	/**
	 * sortType picks the key: 1 population, 2 location, 3 activity text, 4 to 7 the members, PvP,
	 * deadman and beta flags, and anything else the id. Numeric keys return a difference. Flags
	 * return 1 when only first is set, -1 when only second is, and 0 otherwise. ascending affects
	 * only keys 1 and 3, and for types 1 and 3 to 7 a dummy of -1606704414 throws
	 * IllegalStateException.
	 */
	static int compareItems(CacheFile first, CacheFile second, int sortType, boolean ascending, int dummy) {
		try {
			if(sortType == 1) {
				if(dummy == -1606704414) {
					throw new IllegalStateException();
				} else {
					int firstPopulation = first.population * -961216071;
					int secondPopulation = second.population * -961216071;
					if(!ascending) {
						if(dummy == -1606704414) {
							throw new IllegalStateException();
						}

						// When ascending is false, a population of -1 becomes 2001, so it ranks
						// above any population up to 2000. For example, first -1 against second
						// 150 gives 2001 - 150 = 1851, while ascending gives -1 - 150 = -151.
						if(-1 == firstPopulation) {
							if(dummy == -1606704414) {
								throw new IllegalStateException();
							}

							firstPopulation = 2001;
						}

						if(secondPopulation == -1) {
							if(dummy == -1606704414) {
								throw new IllegalStateException();
							}

							secondPopulation = 2001;
						}
					}

					return firstPopulation - secondPopulation;
				}
			} else if(2 == sortType) {
				return 396738583 * first.location - 396738583 * second.location;
			} else if(sortType == 3) {
				if(dummy == -1606704414) {
					throw new IllegalStateException();
				} else if(first.activity.equals("-")) {
					if(dummy == -1606704414) {
						throw new IllegalStateException();
					} else if(second.activity.equals("-")) {
						if(dummy == -1606704414) {
							throw new IllegalStateException();
						} else {
							return 0;
						}
					} else {
						boolean firstBefore;
						if(ascending) {
							if(dummy == -1606704414) {
								throw new IllegalStateException();
							}

							firstBefore = true;
						} else {
							firstBefore = false;
						}

						return firstBefore?-1:1;
					}
				} else if(second.activity.equals("-")) {
					if(dummy == -1606704414) {
						throw new IllegalStateException();
					} else {
						boolean firstAfter;
						if(ascending) {
							if(dummy == -1606704414) {
								throw new IllegalStateException();
							}

							firstAfter = true;
						} else {
							firstAfter = false;
						}

						return firstAfter?1:-1;
					}
				} else {
					return first.activity.compareTo(second.activity);
				}
			} else if(4 == sortType) {
				if(dummy == -1606704414) {
					throw new IllegalStateException();
				} else {
					byte result;
					if(first.isMembers((byte)16)) {
						if(dummy == -1606704414) {
							throw new IllegalStateException();
						}

						if(second.isMembers((byte)16)) {
							if(dummy == -1606704414) {
								throw new IllegalStateException();
							}

							result = 0;
						} else {
							result = 1;
						}
					} else if(second.isMembers((byte)16)) {
						if(dummy == -1606704414) {
							throw new IllegalStateException();
						}

						result = -1;
					} else {
						result = 0;
					}

					return result;
				}
			} else if(sortType == 5) {
				if(dummy == -1606704414) {
					throw new IllegalStateException();
				} else {
					byte result;
					if(first.isPvp(1497322186)) {
						if(dummy == -1606704414) {
							throw new IllegalStateException();
						}

						if(second.isPvp(-1015532719)) {
							if(dummy == -1606704414) {
								throw new IllegalStateException();
							}

							result = 0;
						} else {
							result = 1;
						}
					} else if(second.isPvp(1979603781)) {
						if(dummy == -1606704414) {
							throw new IllegalStateException();
						}

						result = -1;
					} else {
						result = 0;
					}

					return result;
				}
			} else if(sortType == 6) {
				if(dummy == -1606704414) {
					throw new IllegalStateException();
				} else {
					byte result;
					if(first.isDeadman(1650618871)) {
						if(dummy == -1606704414) {
							throw new IllegalStateException();
						}

						if(second.isDeadman(1530273184)) {
							if(dummy == -1606704414) {
								throw new IllegalStateException();
							}

							result = 0;
						} else {
							result = 1;
						}
					} else {
						if(second.isDeadman(1870010764)) {
							result = -1;
						} else {
							result = 0;
						}
					}

					return result;
				}
			} else if(sortType == 7) {
				if(dummy == -1606704414) {
					throw new IllegalStateException();
				} else {
					byte result;
					if(first.isBeta(151918671)) {
						if(dummy == -1606704414) {
							throw new IllegalStateException();
						}

						if(second.isBeta(-2023649739)) {
							if(dummy == -1606704414) {
								throw new IllegalStateException();
							}

							result = 0;
						} else {
							result = 1;
						}
					} else if(second.isBeta(-869297395)) {
						if(dummy == -1606704414) {
							throw new IllegalStateException();
						}

						result = -1;
					} else {
						result = 0;
					}

					return result;
				}
			} else {
				return 1491934777 * first.id - 1491934777 * second.id;
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "gn.ao(" + ')');
		}
	}

	static final void updateMotion(Actor actor, int dummy) {
		try {
			// Cycles left until forceMoveStartCycle, at least 1, so the division below never
			// divides by zero. Once that cycle is reached or passed, the whole remaining gap is
			// covered in one call.
			int remainingCycles = Math.max(1, actor.forceMoveStartCycle * -2012791199 - client.cycle * 1216057659);
			int targetX = -635165888 * actor.size + actor.forceMoveStartX * -1924885120;
			int targetY = actor.forceMoveStartY * 1693456000 + actor.size * -635165888;
			// Each call moves a share of the gap: a gap of 640 with 5 cycles left moves 128.
			// Integer division truncates toward zero, and the remainder is closed on the call
			// where one cycle is left.
			actor.x += 996471955 * ((targetX - -2036971109 * actor.x) / remainingCycles);
			actor.y += -451270903 * ((targetY - actor.y * 430937913) / remainingCycles);
			// Progress is cleared and the facing is taken from moveOrientation on every call, not
			// just on arrival.
			actor.moveProgress = 0;
			actor.orientation = actor.moveOrientation * 1924743697;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "gn.im(" + ')');
		}
	}
}
