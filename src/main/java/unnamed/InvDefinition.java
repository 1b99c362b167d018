/*
 * Loads inventory-style definitions by id from group 5 of a shared archive and keeps each result
 * in a 64-entry LRU cache. Every clear method empties that cache except clearResources, which
 * clears the world cache instead. Decoding reads opcode bytes until a 0 byte, and only opcode 2
 * reads a payload: an unsigned short stored as size. The same file holds a handler for 38xx script
 * ops, which copies fields of ActionTarget.current or FriendSortable.current into ScriptStack. Its
 * select ops (3800, 3801, 3850, 3851) set those current objects, which the getter ops then
 * dereference. It also holds a writer for the settings cookie.
 */
package unnamed;

import java.util.Date;

import net.runelite.rs.api.RSInvDefinition;

/**
 * Holds only a size; any opcode other than 2 consumes no bytes, so the next byte read is treated
 * as the following opcode.
 */
public class InvDefinition extends LinkedDualNode implements RSInvDefinition {

	public static void clearCache() {
		cache.clear();
	}

	/**
	 * Reads opcodes until a 0 terminator, handing each nonzero one to decodeOpcode. On the
	 * terminator, a mode of 0 or more throws instead of returning; getDefinition passes -24, so it
	 * returns normally.
	 */
	void decode(ByteBuffer buffer, byte mode) {
		try {
			for (;;) {
				int opcode = buffer.readUnsignedByte(-569956430);
				if (0 == opcode) {
					if (mode >= 0) {
						throw new IllegalStateException();
					}
					return;
				}

				this.decodeOpcode(buffer, opcode, -139915279);
			}
		} catch (RuntimeException e) {
			// Wraps any runtime failure with a tag naming this method, so the caller can see where
			// decoding failed.
			throw AnimatedGraphicsObject.wrapException(e, "ir.ay(" + ')');
		}
	}

	/**
	 * Only opcode 2 is handled. The key guard throws for values of 2109932785 or more; the callers
	 * here pass -139915279, 502191002 and 1104760806, all below it, so it never fires from them.
	 */
	void decodeOpcode(ByteBuffer buffer, int opcode, int key) {
		try {
			if (opcode == 2) {
				if (key >= 2109932785) {
					throw new IllegalStateException();
				}
				// The unsigned short (0 to 65535) is stored multiplied by a constant;
				// readSizeModern and readSizeLegacy use the same factor and readSizeAlt a
				// different one, so the stored value depends on which method set it.
				this.size = buffer.readUnsignedShort(-1461954686) * 955328867;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ir.an(" + ')');
		}
	}

	/**
	 * Returns the cached definition when present; otherwise builds one from archive group 5, file
	 * id. A missing file still yields a cached default definition with size 0, so later calls for
	 * that id skip the archive until a clear method empties the cache. archive must be assigned
	 * first, or getFile is called on null.
	 */
	public static InvDefinition getDefinition(int id) {
		InvDefinition definition = (InvDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = archive.getFile(5, id, -2065120856);
			definition = new InvDefinition();
			if (data != null) {
				definition.decode(new ByteBuffer(data), (byte) -24);
			}

			cache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same loop as decode, but with no mode check on the terminator and no exception wrapping; it
	 * stops at the first 0 byte.
	 */
	void decodeAll(ByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1655830849);
			if (0 == opcode) {
				break;
			}

			this.decodeOpcode(buffer, opcode, 502191002);
		}
	}

	// Handles the 38xx script opcodes; returns 2 when the opcode is not one of them.
	static int executeScriptOp(int opcode, ScriptContext context, boolean flag, byte mode) {
		try {
			// Set only by the 3821 branch.
			boolean flagged;
			// Select-or-fail pattern: push 1 and make the object current, or push 0 and leave
			// ActionTarget.current as it was.
			if (3800 == opcode) {
				if (null != TextCodec.resources) {
					// Every mode guard in this method throws for a mode of 4 or more, so callers
					// must pass a smaller mode for any guarded op to run.
					if (mode >= 4) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
					ActionTarget.current = TextCodec.resources;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				}

				// Returning 1 tells the caller the op was handled, whether or not a target was
				// found.
				return 1;
			} else if (opcode == 3801) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				// Takes a slot index from the int stack; an index outside clanSettings throws, and
				// the final catch rewraps it.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (null != client.clanSettings[index]) {
					if (mode >= 4) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
					ActionTarget.current = client.clanSettings[index];
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				}

				return 1;
			} else if (opcode == 3802) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				// String results go to stringStack, whose position is kept in
				// GameStateHolder.cacheLevel rather than in intStackSize.
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227
						- 1] = ActionTarget.current.text;
				return 1;
			} else if (3803 == opcode) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				// The boolean active flag is converted to 1 or 0 before being stored.
				int[] stack = ScriptStack.intStack;
				int top = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int value;
				if (ActionTarget.current.active) {
					if (mode >= 4) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}

				stack[top] = value;
				return 1;
			} else if (3804 == opcode) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = ActionTarget.current.tileX;
				return 1;
			} else if (3805 == opcode) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = ActionTarget.current.animFrame;
				return 1;
			} else if (3806 == opcode) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = ActionTarget.current.animSpeed;
				return 1;
			} else if (3807 == opcode) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = ActionTarget.current.tileY;
				return 1;
			} else if (opcode == 3809) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] =
						1006314855 * ActionTarget.current.childCount;
				return 1;
			} else if (opcode == 3810) {
				// Reads an index from the int stack and stores the matching child name on the
				// string stack; an out-of-range index throws and is rewrapped by the final catch.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227
						- 1] = ActionTarget.current.childNames[index];
				return 1;
			} else if (3811 == opcode) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = ActionTarget.current.childValues[index];
				return 1;
			} else if (opcode == 3812) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = 922226457 * ActionTarget.current.index;
				return 1;
			} else if (opcode == 3813) {
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227
						- 1] = ActionTarget.current.objects[index];
				return 1;
			} else if (3814 == opcode) {
				// Adjusts the stack size once, reads three consecutive ints from the new position
				// as the lookup arguments, then stores the lookup result on the int stack.
				ScriptStack.intStackSize -= -1806891377;
				int first = ScriptStack.intStack[331745613 * ScriptStack.intStackSize];
				int second =
						ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 1];
				int third =
						ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 2];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = ActionTarget.current.lookup(first, second, third, 1959903652);
				return 1;
			} else if (opcode == 3815) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = ActionTarget.current.depth * 482739427;
				return 1;
			} else if (opcode == 3816) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = -321735821 * ActionTarget.current.layer;
				return 1;
			} else if (3817 == opcode) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				// Takes a string from the string stack and stores the int that matches returns on
				// the int stack.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] =
						ActionTarget.current.matches(
								ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227],
								(byte) 46);
				return 1;
			} else if (opcode == 3818) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				// Replaces the top int in place: its value indexes the target's int array, and the
				// element found overwrites it, leaving intStackSize unchanged.
				ScriptStack.intStack[331745613 * ScriptStack.intStackSize - 1] =
						ActionTarget.current.getIntArray(-1927526361)[ScriptStack.intStack[ScriptStack.intStackSize * 331745613
								- 1]];
				return 1;
			} else if (opcode == 3819) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				// Reads two ints: the lower slot is the value and the one above it the first
				// argument to sendInteraction; nothing is written back.
				ScriptStack.intStackSize -= 227061514;
				int value =
						ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				LongStringAction.sendInteraction(
						ScriptStack.intStack[1 + 331745613 * ScriptStack.intStackSize], value, -1946273903);
				return 1;
			} else if (opcode == 3820) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = ActionTarget.current.flags[index];
				return 1;
			} else if (3821 == opcode) {
				// Reads three ints: the lowest is the argument, the next is the flag (exactly 1
				// means true, anything else false), and the third is passed first to setFlagged.
				ScriptStack.intStackSize -= -1806891377;
				int argument = ScriptStack.intStack[ScriptStack.intStackSize * 331745613];
				if (ScriptStack.intStack[1 + ScriptStack.intStackSize * 331745613] == 1) {
					if (mode >= 4) {
						throw new IllegalStateException();
					}
					flagged = true;
				} else {
					flagged = false;
				}

				boolean value = flagged;
				ActionTarget.setFlagged(ScriptStack.intStack[331745613 * ScriptStack.intStackSize + 2],
						argument, value, (byte) -83);
				return 1;
			}

			if (opcode == 3822) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				// Same pattern as 3803, but over the enabled array at an index read from the int
				// stack.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				int[] stack = ScriptStack.intStack;
				int top = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				boolean enabled;
				if (ActionTarget.current.enabled[index]) {
					if (mode >= 4) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}

				stack[top] = enabled ? 1 : 0;
				return 1;
			} else if (opcode == 3850) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				if (Sentinel.guestClanChannel != null) {
					if (mode >= 4) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
					// Channel selection writes FriendSortable.current, which is separate from the
					// ActionTarget.current used by the 3800 ops.
					FriendSortable.current = Sentinel.guestClanChannel;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				}

				return 1;
			} else if (opcode == 3851) {
				int slot = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (client.clanChannels[slot] != null) {
					if (mode >= 4) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
					FriendSortable.current = client.clanChannels[slot];
					// Stores the slot so that op 3859 can later send an interaction for this
					// channel; 3859 reads back whatever slot the last successful 3851 stored.
					Variables.lastFriendIndex = 1770821425 * slot;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				}

				return 1;
			} else if (3852 == opcode) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227
						- 1] = FriendSortable.current.label;
				return 1;
			} else if (opcode == 3853) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = FriendSortable.current.xOffset;
				return 1;
			} else if (opcode == 3854) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = FriendSortable.current.yOffset;
				return 1;
			} else if (3855 == opcode) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = FriendSortable.current.memberCount(1472558959);
				return 1;
			} else if (opcode == 3856) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				int memberIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				// Reads a member index, looks it up in the selected channel's member list and
				// stores that member's raw username on the string stack.
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227
						- 1] = ((ClanChannelMember) FriendSortable.current.members.get(memberIndex)).username
								.getRawName((byte) -81);
				return 1;
			} else if (opcode == 3857) {
				int memberIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = ((ClanChannelMember) FriendSortable.current.members.get(memberIndex)).rank;
				return 1;
			} else if (3858 == opcode) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				int memberIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613
						- 1] = ((ClanChannelMember) FriendSortable.current.members.get(memberIndex)).worldId * 1845021349;
				return 1;
			} else if (opcode == 3859) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				int value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				// Depends on Variables.lastFriendIndex having been set by 3851; only the value
				// comes from the int stack.
				LongStringAction.sendInteraction(1075798481 * Variables.lastFriendIndex, value,
						-1443728713);
				return 1;
			} else if (3860 == opcode) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] =
						FriendSortable.current.matches(
								ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227],
								-422738218);
				return 1;
			} else if (opcode == 3861) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				// In-place lookup like 3818, against the selected channel's int array.
				ScriptStack.intStack[ScriptStack.intStackSize * 331745613 - 1] =
						FriendSortable.current.getIntArray(331745613)[ScriptStack.intStack[331745613
								* ScriptStack.intStackSize - 1]];
				return 1;
			} else if (opcode == 3890) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				int[] stack = ScriptStack.intStack;
				int top = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int value;
				// Reports 1 when Friend.pool exists and 0 otherwise, without selecting anything.
				if (null != Friend.pool) {
					if (mode >= 4) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}

				stack[top] = value;
				return 1;
			} else {
				// 2 means not handled, letting the caller try another handler for the opcode.
				return 2;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ir.bm(" + ')');
		}
	}

	/**
	 * Empties the same definition cache as clearCache, as do the two methods after it.
	 */
	public static void clearModelCache() {
		cache.clear();
	}

	public static void clearSpriteCache() {
		cache.clear();
	}

	public static void clearInterfaceCache() {
		cache.clear();
	}

	/**
	 * Clears WorldIds.worldCache, not the definition cache; the argument is ignored.
	 */
	public static void clearResources(int unused) {
		try {
			WorldIds.worldCache.clear();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ir.ad(" + ')');
		}
	}

	static final int LIMIT = 59;
	/**
	 * Holds up to 64 definitions keyed by id; shared by getDefinition and every clear method
	 * except clearResources.
	 */
	static LruCache cache = new LruCache(64);

	public static final int DEFAULT_SCALE = 4;
	/**
	 * Stays 0 when the archive has no file for the id or the data has no opcode 2.
	 */
	public int size = 0;

	static final int MAX_STACK = 16;

	public static Archive archive;

	InvDefinition() {
	}

	/**
	 * Same effect as the opcode 2 case of decodeOpcode, without the key guard.
	 */
	void readSizeModern(ByteBuffer buffer, int opcode) {
		if (opcode == 2) {
			this.size = buffer.readUnsignedShort(-1571624548) * 955328867;
		}
	}

	/**
	 * Returns bits 11 to 16 of entry as a value from 0 to 63; for example, 6144 (3 shifted left by
	 * 11) gives 3, and any bits above 16 are masked off.
	 */
	public static int extractFlags(int entry, int unused) {
		try {
			return entry >> 11 & 63;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ir.ay(" + ')');
		}
	}

	/**
	 * Sets size from opcode 2 like readSizeModern but with a different multiplier, so the stored
	 * value differs for the same input.
	 */
	void readSizeAlt(ByteBuffer buffer, int opcode) {
		if (opcode == 2) {
			this.size = buffer.readUnsignedShort(-1806625597) * -593790818;
		}
	}

	/**
	 * Same loop as decodeAll with a different key; it stops at the first 0 byte.
	 */
	void decodeLoop(ByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(174104564);
			if (0 == opcode) {
				break;
			}

			this.decodeOpcode(buffer, opcode, 1104760806);
		}
	}

	/**
	 * Identical in effect to readSizeModern.
	 */
	void readSizeLegacy(ByteBuffer buffer, int opcode) {
		if (opcode == 2) {
			this.size = buffer.readUnsignedShort(-1832705713) * 955328867;
		}
	}

	// Stores the settings cookie through the applet's page script; failures are ignored.
	static void setCookie(String cookie, byte mode) {
		try {
			// Recorded before any browser work, so it stays set even when the cookie write fails.
			TextEditor2.defaultName = cookie;

			try {
				// Applet parameters 18 and 13 supply the cookie name prefix and the domain; a
				// missing parameter would be concatenated as the text null.
				String cookiePrefix = client.clientInstance.getParameter(Integer.toString(18));
				String cookieDomain = client.clientInstance.getParameter(Integer.toString(13));
				String base = cookiePrefix + "settings=" + cookie + "; version=1; path=/; domain=" + cookieDomain;

				String value;
				// An empty cookie is written with an expiry at the epoch and Max-Age=0, which
				// makes the browser delete it.
				if (cookie.length() == 0) {
					if (mode >= 7) {
						throw new IllegalStateException();
					}

					value = base + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
				} else {
					base = base + "; Expires=";
					// 94608000000 ms is 1095 days (3 times 365), matching the Max-Age of 94608000
					// seconds written below.
					long expiry = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) + 94608000000L;
					DateFormats.calendar.setTime(new Date(expiry));
					// These are Calendar field numbers: 7 is DAY_OF_WEEK (1 for Sunday, hence
					// dayNames[dayOfWeek - 1]), 5 DAY_OF_MONTH, 2 the zero-based MONTH, 1 YEAR, 11
					// HOUR_OF_DAY, 12 MINUTE and 13 SECOND.
					int dayOfWeek = DateFormats.calendar.get(7);
					int day = DateFormats.calendar.get(5);
					int month = DateFormats.calendar.get(2);
					int year = DateFormats.calendar.get(1);
					int hour = DateFormats.calendar.get(11);
					int minute = DateFormats.calendar.get(12);
					int second = DateFormats.calendar.get(13);
					// Because each part is appended to a String, day / 10 and day % 10 join as two
					// digits, zero-padding the field: day 5 gives 05 and hour 9 gives 09.
					String date = DateFormats.dayNames[dayOfWeek - 1] + ", " + day / 10 + day
							% 10 + "-" + DateFormats.monthNames[0][month] + "-" + year + " " + hour / 10
							+ hour % 10 + ":" + minute / 10 + minute % 10 + ":" + second / 10 + second % 10 + " GMT";
					value = base + date + "; Max-Age=" + 94608000L;
				}

				// Runs a document.cookie assignment in the hosting page through the applet's
				// script bridge.
				ScriptBridge.evalScriptChecked(client.clientInstance, "document.cookie=\"" + value + "\"",
						-917994659);
			} catch (Throwable e) {
				;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ir.oj(" + ')');
		}
	}
}
