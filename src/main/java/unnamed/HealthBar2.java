/*
 * Keeps one health bar's definition and a short deque of timed HealthBar update nodes, and picks
 * which update applies at a given cycle. The insert methods walk the deque to find where the new
 * update goes. A node with the same cycle is overwritten. Otherwise the new node is linked after
 * the latest node whose cycle is not after it, and the deque is held to MAX_UPDATES entries. The
 * lookup methods drop nodes that a later due node replaces, and return the current node only while
 * its display window lasts. Static helpers for a date cutoff, bit clearing and widget comparison
 * checks sit alongside, and the two overrides expose the state through RSHealthBar.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import net.runelite.rs.api.RSHealthBar;
import net.runelite.rs.api.RSHealthBarDefinition;
import net.runelite.rs.api.RSIterableNodeDeque;

/**
 * A health bar of a game object, holding its definition and queued updates.
 */
public class HealthBar2 extends Node2 implements RSHealthBar {

	final static int MAX_UPDATES = 4;

	final static int UPDATE_LIMIT = 5;


	final static long SEED = -3932672073523589310L;

	final static int HASH_MULTIPLIER = 31;

	public final static int DEFAULT_TIMEOUT = 39;

	/**
	 * Reports whether the update deque holds no nodes; any RuntimeException is rethrown through
	 * wrapException with a tag.
	 */
	boolean isEmpty(byte ___dummy) {
		try {
			return this.updates.isEmptyList();
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "dz.an(" + ')');
		}
	}

	/**
	 * Walks the deque with firstNode and then pollFirst, counting nodes in n and remembering the
	 * last node whose cycle is at or before time. That node becomes the point where the new update
	 * is linked in.
	 */
	void insertUpdate(int time, int health, int maxHealth, int previousHealth, int ___dummy) {
		try {
        int n = 0;
		HealthBar healthbar = null;
        for (HealthBar healthbar2 = (HealthBar)this.updates.firstNode(); null != healthbar2; healthbar2 = (HealthBar)this.updates.pollFirst()) {
            ++n;
            // An update for a cycle already queued replaces that node's state in place, so the
            // deque never holds two nodes for one cycle.
            if (healthbar2.cycle * 1198672751 == time) {
				if (___dummy <= -1550619857) {
					throw new IllegalStateException();
				}
                healthbar2.setHealthBarState(time, health, maxHealth, previousHealth,(byte)-33);
                return;
            }
			// Because later matches overwrite healthbar, it ends as the last node at or before
			// time in walk order.
			if (1198672751 * healthbar2.cycle <= time) {
				if (___dummy <= -1550619857) {
					throw new IllegalStateException();
				}
                healthbar = healthbar2;
            }
        }
		// When no node is at or before time, the update is added through addTail only while under
		// MAX_UPDATES. Otherwise it is dropped.
		if (null == healthbar) {
			if (___dummy <= -1550619857) {
				throw new IllegalStateException();
			}
            if (n < MAX_UPDATES) {
				if (___dummy <= -1550619857) {
					throw new IllegalStateException();
				}
                this.updates.addTail(new HealthBar(time, health, maxHealth, previousHealth));
            }
            return;
        }
        // The new node goes right after its predecessor. If four or more nodes were counted, the
        // head is unlinked: with four queued and a later one inserted, five become four again.
        NodeDeque.linkAfter(new HealthBar(time, health, maxHealth, previousHealth), healthbar);
		if (n >= MAX_UPDATES) {
			if (___dummy <= -1550619857) {
				throw new IllegalStateException();
			}
            this.updates.firstNode().unlink();
        }
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "dz.ab(" + ')');
		}
	}

	/**
	 * Returns the update due at cycle, or null. If the head is still in the future, nothing
	 * changes. Otherwise every node that a later due node replaces is unlinked, and only the
	 * newest due node is kept.
	 */
	HealthBar pollUpdate(int cycle, int ___dummy) {
		try {
        HealthBar healthbar = (HealthBar)this.updates.firstNode();
		if (null != healthbar) {
			if (___dummy >= 1321038423) {
				throw new IllegalStateException();
			}
			if (1198672751 * healthbar.cycle <= cycle) {
				// The loop stops at the first node whose cycle is after the requested one, so
				// future updates stay queued.
				for (HealthBar healthbar2 = (HealthBar)this.updates.pollFirst(); null != healthbar2; healthbar2 = (HealthBar)this.updates.pollFirst()) {
					if (___dummy >= 1321038423) {
						throw new IllegalStateException();
					}
					if (healthbar2.cycle * 1198672751 > cycle) {
						break;
					}
					if (___dummy >= 1321038423) {
						throw new IllegalStateException();
					}
	                healthbar.unlink();
	                healthbar = healthbar2;
	            }
				// The kept node stays visible while its cycle, plus the health term, plus the
				// definition's duration term, still exceeds the current cycle.
				if (1198672751 * healthbar.cycle + -1615322527 * healthbar.healthMax + this.definition.duration * -1146988799 > cycle) {
					if (___dummy >= 1321038423) {
						throw new IllegalStateException();
					}
	                return healthbar;
	            }
	            // An expired node is removed, so later calls do not test it again.
	            healthbar.unlink();
	            return null;
	        }
			if (___dummy >= 1321038423) {
				throw new IllegalStateException();
			}
		}
            return null;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "dz.ay(" + ')');
		}
	}

	/**
	 * Supplies the duration term that decides how long a due update stays visible.
	 */
	HealthBarDefinition definition;
    /**
     * Holds update nodes in insertion order, as placed by the insert methods. Its size is capped
     * at MAX_UPDATES by trimming the head.
     */
    NodeDeque updates = new NodeDeque();

	HealthBar2(HealthBarDefinition definition) {
		this.definition = definition;
	}

	/**
	 * Queues a new health bar update on the object.
	 */
    void queueUpdate(int cycle, int health, int maxHealth, int previousMaxHealth) {
        // Follows the same placement and trimming steps as insertUpdate, with no ___dummy guard
        // and no exception wrapping.
        int n = 0;
        HealthBar healthbar = null;
        for (HealthBar healthbar2 = (HealthBar)this.updates.firstNode(); null != healthbar2; healthbar2 = (HealthBar)this.updates.pollFirst()) {
            ++n;
            if (healthbar2.cycle * 1198672751 == cycle) {
                healthbar2.setHealthBarState(cycle, health, maxHealth, previousMaxHealth,(byte)-24);
                return;
            }
            if (1198672751 * healthbar2.cycle <= cycle) {
                healthbar = healthbar2;
            }
        }
        if (null == healthbar) {
            if (n < MAX_UPDATES) {
                this.updates.addTail(new HealthBar(cycle, health, maxHealth, previousMaxHealth));
            }
            return;
        }
        NodeDeque.linkAfter(new HealthBar(cycle, health, maxHealth, previousMaxHealth), healthbar);
        if (n >= MAX_UPDATES) {
            this.updates.firstNode().unlink();
        }
    }

    /**
	 * Adds a new health bar update to the object.
	 */

    void addUpdate(int time, int health, int maxHealth, int previousHealth) {
        // Matches queueUpdate step for step. Same-cycle updates overwrite, and when no node is at
        // or before time, the update is added at the tail only while fewer than MAX_UPDATES are
        // counted.
        int n = 0;
        HealthBar healthbar = null;
        for (HealthBar healthbar2 = (HealthBar)this.updates.firstNode(); null != healthbar2; healthbar2 = (HealthBar)this.updates.pollFirst()) {
            ++n;
            if (healthbar2.cycle * 1198672751 == time) {
                healthbar2.setHealthBarState(time, health, maxHealth, previousHealth,(byte)-52);
                return;
            }
            if (1198672751 * healthbar2.cycle <= time) {
                healthbar = healthbar2;
            }
        }
        if (null == healthbar) {
            if (n < MAX_UPDATES) {
                this.updates.addTail(new HealthBar(time, health, maxHealth, previousHealth));
            }
            return;
        }
        NodeDeque.linkAfter(new HealthBar(time, health, maxHealth, previousHealth), healthbar);
        if (n >= MAX_UPDATES) {
            this.updates.firstNode().unlink();
        }
    }


	/**
	 * Finds an active health bar update on the object.
	 */
    HealthBar findActiveUpdate(int cycle) {
        // Same selection as pollUpdate without the guard. It returns null when the deque is empty
        // or the head is later than cycle, and unlinks the chosen node once its window has passed.
        HealthBar healthbar = (HealthBar)this.updates.firstNode();
        if (null == healthbar) {
            return null;
        }
        if (1198672751 * healthbar.cycle > cycle) {
            return null;
        }
        HealthBar healthbar2 = (HealthBar)this.updates.pollFirst();
        while (null != healthbar2 && 1198672751 * healthbar2.cycle <= cycle) {
            healthbar.unlink();
            healthbar = healthbar2;
            healthbar2 = (HealthBar)this.updates.pollFirst();
        }
        if (1198672751 * healthbar.cycle + -1615322527 * healthbar.healthMax + this.definition.duration * -1146988799 > cycle) {
            return healthbar;
        }
        healthbar.unlink();
        return null;
    }

	final static int MAX_VISIBLE = 4;

	/**
	 * Finds an active health bar update on the object.
	 */

    HealthBar findVisibleUpdate(int cycle) {
        // Identical to findActiveUpdate. Both mutate the deque by unlinking superseded or expired
        // nodes, so calling either one changes what the other sees.
        HealthBar healthbar = (HealthBar)this.updates.firstNode();
        if (null == healthbar) {
            return null;
        }
        if (1198672751 * healthbar.cycle > cycle) {
            return null;
        }
        HealthBar healthbar2 = (HealthBar)this.updates.pollFirst();
        while (null != healthbar2 && 1198672751 * healthbar2.cycle <= cycle) {
            healthbar.unlink();
            healthbar = healthbar2;
            healthbar2 = (HealthBar)this.updates.pollFirst();
        }
        if (1198672751 * healthbar.cycle + -1615322527 * healthbar.healthMax + this.definition.duration * -1146988799 > cycle) {
            return healthbar;
        }
        healthbar.unlink();
        return null;
    }


	/**
	 * Builds a cutoff at midnight, starting the day after today's date thirteen years back, and
	 * tests whether date falls before it. Run on 10 March, the cutoff is 00:00:00.000 on 11 March,
	 * thirteen years earlier.
	 */
	static boolean isBeforeCutoff(Date date, byte ___dummy) {
		try {
		Calendar calendar = Calendar.getInstance();
		// Calendar fields 1 and 5 are YEAR and DAY_OF_MONTH. Fields 11 through 14 zero the hour,
		// minute, second and millisecond, so the cutoff lands exactly on midnight.
		calendar.set(1, calendar.get(1) - 13);
		calendar.set(5, calendar.get(5) + 1);
		calendar.set(11, 0);
		calendar.set(12, 0);
		calendar.set(13, 0);
		calendar.set(14, 0);
		return date.before(calendar.getTime());
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "dz.al(" + ')');
		}
	}


	/**
	 * Clears the span of bits from start to end, inclusive, in dest and returns the result. The
	 * width end - start + 1 is passed to BitUtils.lowBitMask.
	 */
	public static int clearBits(int dest, int start, int end, int ___dummy) {
		try {
		int byteCount = end - start + 1;
		// Shifting the mask to start and inverting it with ^ -1 leaves zeros only over the span,
		// so the AND below clears just those bits.
		int mask = (BitUtils.lowBitMask(byteCount, 925086899) << start) ^ -1;
		dest &= mask;
		return dest;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "dz.an(" + ')');
		}
	}


	/**
	 * Returns false when the widget has no comparison operators. Otherwise it returns true only if
	 * every index passes its test: an empty operator array passes.
	 */
	static final boolean checkRequirements(Widget2 widget, int ___dummy) {
		try {
		if (widget.comparisonOperators == null) {
			if (___dummy >= -1436790889) {
				throw new IllegalStateException();
			}
            return false;
		}
		for (int index = 0; index < widget.comparisonOperators.length; ++index) {
			if (___dummy >= -1436790889) {
				throw new IllegalStateException();
			}
            // The current value is read per index and paired with comparisonValues at the same
            // index, so both arrays must be at least as long as comparisonOperators.
            int currentValue = ScriptVarEvaluator.getComparisonValue(widget, index, -1066442638);
            int requiredValue = widget.comparisonValues[index];
			// Operator 2 demands current below required, 3 demands above, 4 demands not equal, and
			// any other code demands equality. Current 5 with required 7 passes 2 and 4 but fails
			// 3.
			if (widget.comparisonOperators[index] == 2) {
				if (___dummy >= -1436790889) {
					throw new IllegalStateException();
				}
                if (currentValue >= requiredValue) {
					if (___dummy >= -1436790889) {
						throw new IllegalStateException();
					}
                    return false;
                }
			} else if (widget.comparisonOperators[index] == 3) {
				if (___dummy >= -1436790889) {
					throw new IllegalStateException();
				}
                if (currentValue <= requiredValue) {
					if (___dummy >= -1436790889) {
						throw new IllegalStateException();
					}
                    return false;
                }
			} else if (widget.comparisonOperators[index] == 4) {
				if (requiredValue == currentValue) {
					if (___dummy >= -1436790889) {
						throw new IllegalStateException();
					}
                    return false;
                }
			} else if (currentValue != requiredValue) {
				return false;
			}
		}
		return true;
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "dz.mr(" + ')');
		}
	}

	/**
	 * Hands out the stored definition itself through the RSHealthBar interface, so changes made
	 * through that reference reach this bar.
	 */
	@Override
	public RSHealthBarDefinition getDefinition() {
		return definition;
	}

	/**
	 * Exposes the live update deque itself, so callers iterating it see the nodes the insert and
	 * lookup methods link and unlink.
	 */
	@Override
	public RSIterableNodeDeque getUpdates() {
		return updates;
	}
}
