/*
 * Caches a RawSound made from a VorbisSample, either under a lock or not, and also hosts three
 * unrelated static routines. The only instance field, state, is a Sentinel that holds either a
 * source waiting for conversion or a value that is already cached. The first load calls fillPcm on
 * the source, keeps the result in state.value and clears state.source, so later loads return the
 * cached value. fetch and getValue wait for state.lock, while tryPeek, tryFetch and tryPeekChecked
 * give up and return null when the lock is busy. runScriptOp handles friend, ignore and
 * friends-chat script opcodes through the shared ScriptStack arrays, containsId scans client.ids,
 * and populateWidgets rebuilds the SelectionManager queues and action list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A null state means nothing is held. The public accessors test state before touching it, but
 * loadValue, resolveValue, getOrCreate and ensureLoaded assume it is non-null.
 */
public class LazyRef extends Node2 {

	/**
	 * Does not block: it returns null when state is null or when another holder has the lock, so a
	 * null result does not tell those two cases apart from a null conversion result.
	 */
	public RawSound tryPeek() {
		if (state != null
		    && state.lock.tryLock()) {
			try {
				return loadValue(298758831);
			} finally {
				// The unlock is in a finally block, so the lock is released even when loadValue
				// throws its wrapped exception.
				state.lock.unlock();
			}
		}
		return null;
	}
	/**
	 * Sentinel node of Value. Used to synchronize threads and to cache the result
	 */
	Sentinel state;
	static final int SEED = 1076101390;
	static final int COUNT = 3;
	static final int SIZE = 16;
	/**
	 * A null source leaves state null, so every locked accessor returns null and isNull,
	 * isDetached, isEmptyState and isUnset report true.
	 */
	LazyRef(VorbisSample source) {
		if (null == source) {
			return;
		}
		// The value starts as null, so the first load runs the conversion.
		state = new Sentinel(source, null);
	}

	// Converts the source once, caches the result and drops the source
	RawSound loadValue(int token) {
		try {
			// The conversion runs only while no value is cached, so once it has succeeded, later
			// calls skip fillPcm entirely.
			if (null == state.value) {
				state.value = this.state.source.fillPcm(null);
				// Clearing the source once its value exists lets the VorbisSample be released, and
				// from then on only state.value is consulted.
				this.state.source = null;
			}
			return this.state.value;
		} catch (RuntimeException e) {
			// Any RuntimeException, including one thrown by fillPcm or caused by a null state, is
			// rethrown through wrapException with this method's tag.
			throw AnimatedGraphicsObject.wrapException(e, "cu.au(" + ')');
		}
	}
	/**
	 * Uses the same steps as loadValue, but it takes no lock and does not wrap exceptions, so a
	 * failure in fillPcm escapes as thrown. Callers must ensure that state is non-null.
	 */
	RawSound resolveValue() {
		if (null == state.value) {
			this.state.value = this.state.source.fillPcm(null);
			this.state.source = null;
		}
		return this.state.value;
	}
	/**
	 * Applies the mode check only after the lock has been acquired. With mode 8 an
	 * IllegalStateException is thrown, the finally block unlocks, and the catch wraps it with the
	 * tag "cu.ay(". With mode 9 the value is loaded. When state is null or the lock is busy, mode
	 * is never tested and null is returned.
	 */
	public RawSound tryPeekChecked(byte mode) {
		try {
			if (this.state != null
			    && this.state.lock.tryLock()) {
				try {
					if (mode <= 8)
						throw new IllegalStateException();
					return loadValue(-1344950932);
				} finally {
					this.state.lock.unlock();
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cu.ay(" + ')');
		}
	}
	/**
	 * Waits for the lock, so only one thread at a time runs loadValue; a thread that waited finds
	 * the value already cached and skips the conversion. A null state returns null without looking
	 * at the token.
	 */
	public RawSound getValue(int token) {
		try {
			if (null != this.state) {
				// This rejection happens before lock() is called, so no unlock is owed when it
				// throws.
				if (token == 761467001) 
					throw new IllegalStateException();
				this.state.lock.lock();
				try {
					return loadValue(222757704);
				} finally {
					this.state.lock.unlock();
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cu.an(" + ')');
		}
	}
	/**
	 * The value is cached from the start with no source, so loading returns it without any
	 * conversion. A null value leaves state null, as a null source does.
	 */
	public LazyRef(RawSound value) {
		if (null == value) {
			return;
		}
		this.state = new Sentinel(null, value);
	}
	/**
	 * Throws only when state is null and token is at or below -110114372. For example, token
	 * -200000000 with a null state throws, while the same token with a non-null state returns
	 * false.
	 */
	public boolean isNull(int token) {
		try {
			boolean result;
			if (this.state == null) {
				if (token <= -110114372) 
					throw new IllegalStateException();
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cu.ab(" + ')');
		}
	}
	/**
	 * Uses the same null test as isNull, but with no token check and no exception wrapping.
	 */
	public boolean isDetached() {
		return this.state == null;
	}
	/**
	 * Uses the same null test as isDetached.
	 */
	public boolean isEmptyState() {
		return this.state == null;
	}
	// Runs script opcodes 3600-3657; returns 1 when handled, 2 otherwise
	static int runScriptOp(int opcode, ScriptContext ctx, boolean flag, int guard) {
		// Every branch that handles its opcode returns 1 right after its stack work, so at most
		// one case runs per call. Int and string values are read by decreasing the counter by the
		// negated step and indexing at the new encoded size, and they are written by decreasing it
		// by the step and indexing one below. A guard at or above -1595607165 makes the checked
		// branches throw, and the exception is wrapped below.
		try {
			if (3600 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				// The status field is scaled by its multiplier before the test. Status 0 writes -2
				// and status 1 writes -1, and only any other status writes the friend count.
				if (0 == KeyComparator.sortKey.status * -194289991) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -2;
				} else if (1 == KeyComparator.sortKey.status * -194289991) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
				} else
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = KeyComparator.sortKey.friendList.occupiedCount((byte) -44);
				return 1;
			}
			if (opcode == 3601) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				// The index is taken off the int stack before the loaded and bounds checks, so it
				// is consumed even when the lookup fails.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (KeyComparator.sortKey.isLoaded((byte) 72)) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					if (index >= 0) {
						if (guard >= -1595607165) 
							throw new IllegalStateException();
						// A lookup happens only for 0 <= index < friend count. For example, with
						// three friends, indexes 0 to 2 look up an entry and 3 falls through to
						// the empty strings.
						if (index < KeyComparator.sortKey.friendList.occupiedCount((byte) -61)) {
							if (guard >= -1595607165) 
								throw new IllegalStateException();
							FriendEntry entry = (FriendEntry) KeyComparator.sortKey.friendList.getNodeByIndex(index, -967729882);
							// The current name is written first and the previous name second,
							// filling two string slots.
							ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = entry.getName(-86141728);
							ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = entry.getPreviousName(2096673026);
							return 1;
						}
					}
				}
				// The failure path also writes two strings, so the script gets the same number of
				// results whether or not the lookup succeeded.
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				return 1;
			}
			if (3602 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (KeyComparator.sortKey.isLoaded((byte) -2)) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					if (index >= 0) {
						if (guard >= -1595607165) 
							throw new IllegalStateException();
						if (index < KeyComparator.sortKey.friendList.occupiedCount((byte) 73)) {
							if (guard >= -1595607165) 
								throw new IllegalStateException();
							// The friend's world field is scaled by its multiplier before it is
							// stored, and 0 is written when the list is not loaded or the index is
							// out of range.
							ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ((Friend) KeyComparator.sortKey.friendList.getNodeByIndex(index, -967729882)).world * -822428629;
							return 1;
						}
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				return 1;
			}
			if (3603 == opcode) {
				// This case has no guard check before its read, so it reaches one only once the
				// list is loaded.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (KeyComparator.sortKey.isLoaded((byte) 1)) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					if (index >= 0 && index < KeyComparator.sortKey.friendList.occupiedCount((byte) 102)) {
						if (guard >= -1595607165) 
							throw new IllegalStateException();
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ((Friend) KeyComparator.sortKey.friendList.getNodeByIndex(index, -967729882)).rank * 1519908463;
						return 1;
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				return 1;
			}
			if (opcode == 3604) {
				// Java evaluates arguments left to right, so the string slot is read before the
				// int slot. This case has no guard check, so it runs for any guard value.
				UserComparator.sendPlayerOption(ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227], ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], -2061956312);
				return 1;
			}
			if (3605 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				String s = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
				// Takes a name from the string stack and passes it to addFriend, without writing
				// any result.
				KeyComparator.sortKey.addFriend(s, 1919515465);
				return 1;
			}
			if (opcode == 3606) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				String s = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
				// Takes a name from the string stack and passes it to removeFriend, without
				// writing any result.
				KeyComparator.sortKey.removeFriend(s, (byte) 107);
				return 1;
			}
			if (opcode == 3607) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				String s = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
				// Takes a name from the string stack and passes it to addIgnore, without writing
				// any result.
				KeyComparator.sortKey.addIgnore(s, 125396245);
				return 1;
			}
			if (3608 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				String s = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
				// Takes a name from the string stack and passes it to removeIgnore, without
				// writing any result.
				KeyComparator.sortKey.removeIgnore(s, true, (byte) -127);
				return 1;
			}
			if (3609 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				// The name is normalized before it is wrapped in a Username with the current
				// ActiveEffect.nameMode, so the lookup uses the normalized form.
				String s = BitBuffer.stripTagPrefix(ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227], 1903757743);
				// Writes 1 when isFriend is true and 0 otherwise.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = KeyComparator.sortKey.isFriend(new Username(s, ClientConstants.loginType), false, (byte) 21) ? 1 : 0;
				return 1;
			}
			if (3611 == opcode) {
				// Without a friends chat, an empty string is written in place of the channel name,
				// so one string result is always produced.
				if (null != OverlayRenderer.friendsChat) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = OverlayRenderer.friendsChat.channelName;
				} else
					ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				return 1;
			}
			if (3612 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				// Writes the friends-chat member count, or 0 when there is no friends chat.
				if (null != OverlayRenderer.friendsChat)
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = OverlayRenderer.friendsChat.occupiedCount((byte) -3);
				else
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				return 1;
			}
			if (opcode == 3613) {
				// The index is read before the friends-chat test, so the slot is consumed even
				// when there is no chat. Only its upper bound is compared with occupiedCount here.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					if (index < OverlayRenderer.friendsChat.occupiedCount((byte) -8)) {
						if (guard >= -1595607165) 
							throw new IllegalStateException();
						// Writes the member's raw username, taken from the node's Username, and
						// falls back to an empty string.
						ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = OverlayRenderer.friendsChat.getNodeByIndex(index, -967729882).getUsername(-394111872).getRawName((byte) -92);
						return 1;
					}
				}
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				return 1;
			}
			if (opcode == 3614) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (null != OverlayRenderer.friendsChat && index < OverlayRenderer.friendsChat.occupiedCount((byte) -13)) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					// The world comes from getWorldIdChecked rather than from a raw field, and 0
					// is written when there is no chat or the index is not below the count.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ((Friend) OverlayRenderer.friendsChat.getNodeByIndex(index, -967729882)).getWorldIdChecked((byte) -32);
				} else
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				return 1;
			}
			if (opcode == 3615) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (null != OverlayRenderer.friendsChat) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					if (index < OverlayRenderer.friendsChat.occupiedCount((byte) 89)) {
						if (guard >= -1595607165) 
							throw new IllegalStateException();
						// The rank is scaled by its multiplier, as in case 3603, but it is read
						// from the friends-chat node rather than from the friend list.
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = ((Friend) OverlayRenderer.friendsChat.getNodeByIndex(index, -967729882)).rank * 1519908463;
						return 1;
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				return 1;
			}
			if (opcode == 3616) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				int[] stack = ScriptStack.intStack;
				int slot = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				byte value;
				if (null != OverlayRenderer.friendsChat) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					// kickRank is a byte and is widened to int when it is stored, and 0 is stored
					// without a friends chat.
					value = OverlayRenderer.friendsChat.kickRank;
				} else
					value = 0;
				stack[slot] = value;
				return 1;
			}
			if (3617 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				// Passes the string taken from the stack to sendNameMessage; case 3620 calls the
				// same method with an empty string and reads nothing.
				NodeTable.sendNameMessage(ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227], -15);
				return 1;
			}
			if (3618 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				int[] stack = ScriptStack.intStack;
				int slot = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int value;
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					// memberRank is scaled by its multiplier, and 0 is written when there is no
					// friends chat.
					value = OverlayRenderer.friendsChat.memberRank * -2093837977;
				} else
					value = 0;
				stack[slot] = value;
				return 1;
			}
			if (opcode == 3619) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				// Passes one string from the stack to sendChatCommand.
				UserComparator.sendChatCommand(ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227], (byte) 10);
				return 1;
			}
			if (opcode == 3620) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				NodeTable.sendNameMessage("", 129448635);
				return 1;
			}
			if (opcode == 3621) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				if (!KeyComparator.sortKey.isLoaded((byte) -35)) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					// -1 marks an ignore list that is not loaded, which keeps it apart from a
					// loaded but empty list, whose count is 0.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
				} else
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = KeyComparator.sortKey.ignoreList.occupiedCount((byte) -43);
				return 1;
			}
			if (3622 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				// The ignore entry is looked up only when the list is loaded and 0 <= index <
				// ignore count; otherwise two empty strings are written, so two results are still
				// produced.
				if (KeyComparator.sortKey.isLoaded((byte) 18) && index >= 0) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					if (index < KeyComparator.sortKey.ignoreList.occupiedCount((byte) 76)) {
						if (guard >= -1595607165) 
							throw new IllegalStateException();
						IgnoreEntry entry = (IgnoreEntry) KeyComparator.sortKey.ignoreList.getNodeByIndex(index, -967729882);
						ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = entry.getName(-1836096272);
						ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = entry.getPreviousName(1594159378);
						return 1;
					}
				}
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				return 1;
			}
			if (opcode == 3623) {
				// The name goes through stripTagPrefix and is wrapped in a Username with
				// ClientConstants.loginType before the isIgnored lookup, and then 1 or 0 is
				// written.
				String s = BitBuffer.stripTagPrefix(ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227], 529618124);
				int[] stack = ScriptStack.intStack;
				int slot = (ScriptStack.intStackSize -= 2033952891) * 331745613 - 1;
				int value;
				if (KeyComparator.sortKey.isIgnored(new Username(s, ClientConstants.loginType), -387845699)) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					value = 1;
				} else
					value = 0;
				stack[slot] = value;
				return 1;
			}
			if (opcode == 3624) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					if (index < OverlayRenderer.friendsChat.occupiedCount((byte) 27)) {
						if (guard >= -1595607165) 
							throw new IllegalStateException();
						// Writes 1 only when the member at that index has the same Username as
						// InputMode.dialog.nameHolder; every other path writes 0.
						if (OverlayRenderer.friendsChat.getNodeByIndex(index, -967729882).getUsername(-394111872).equals(InputMode.dialog.nameHolder)) {
							if (guard >= -1595607165) 
								throw new IllegalStateException();
							ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
							return 1;
						}
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				return 1;
			}
			if (opcode == 3625) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				if (null != OverlayRenderer.friendsChat) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					// Writes the owner name only when both the chat and its ownerName are
					// non-null, and an empty string otherwise.
					if (null != OverlayRenderer.friendsChat.ownerName) {
						if (guard >= -1595607165) 
							throw new IllegalStateException();
						ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = OverlayRenderer.friendsChat.ownerName;
						return 1;
					}
				}
				ScriptStack.stringStack[(GameStateHolder.cacheLevel -= 890466419) * -777303227 - 1] = "";
				return 1;
			}
			if (opcode == 3626) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					if (index < OverlayRenderer.friendsChat.occupiedCount((byte) -45)) {
						if (guard >= -1595607165) 
							throw new IllegalStateException();
						// The node is cast to FriendChatMember so that its isFriend test can be
						// used, and 1 or 0 is written.
						if (((FriendChatMember) OverlayRenderer.friendsChat.getNodeByIndex(index, -967729882)).isFriend(1498578419)) {
							if (guard >= -1595607165) 
								throw new IllegalStateException();
							ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
							return 1;
						}
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				return 1;
			}
			if (opcode == 3627) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					if (index < OverlayRenderer.friendsChat.occupiedCount((byte) 57)) {
						// Works like case 3626, but it asks the member's isIgnored.
						if (((FriendChatMember) OverlayRenderer.friendsChat.getNodeByIndex(index, -967729882)).isIgnored((byte) 2)) {
							if (guard >= -1595607165) 
								throw new IllegalStateException();
							ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
							return 1;
						}
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
				return 1;
			}
			if (opcode == 3628) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				// Removes any comparator from the friend list; cases 3629 to 3638 and 3656 each
				// install one.
				KeyComparator.sortKey.friendList.removeComparator(-95599341);
				return 1;
			}
			if (3629 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				// Only an int equal to 1 gives true, so any other value, such as 0 or 2, gives
				// false.
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				// Installs a SortComparator on the friend list using the flag; the reordering
				// itself is requested by case 3639 through sortNodes.
				KeyComparator.sortKey.friendList.setComparator(new SortComparator(order), -917552619);
				return 1;
			}
			if (3630 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				KeyComparator.sortKey.friendList.setComparator(new OrderComparator(order), -2076796947);
				return 1;
			}
			if (opcode == 3631) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				KeyComparator.sortKey.friendList.setComparator(new FlagComparator(order), -1376784210);
				return 1;
			}
			if (3632 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				KeyComparator.sortKey.friendList.setComparator(new MemberComparator(order), 838730451);
				return 1;
			}
			if (3633 == opcode) {
				boolean popped = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
				// This case has no guard check at all and reads its flag directly.
				KeyComparator.sortKey.friendList.setComparator(new PlayerComparator(popped), 247216935);
				return 1;
			}
			if (3634 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				KeyComparator.sortKey.friendList.setComparator(new UserComparator(order), -388735322);
				return 1;
			}
			if (opcode == 3635) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				KeyComparator.sortKey.friendList.setComparator(new BooleanComparator(order), -1481703552);
				return 1;
			}
			if (opcode == 3636) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				KeyComparator.sortKey.friendList.setComparator(new UserComparator2(order), -627249504);
				return 1;
			}
			if (3637 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				KeyComparator.sortKey.friendList.setComparator(new UserComparator3(order), 591725900);
				return 1;
			}
			if (3638 == opcode) {
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				KeyComparator.sortKey.friendList.setComparator(new Variables(order), -1743250871);
				return 1;
			}
			if (opcode == 3639) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				// Reorders the friend list with whatever comparator cases 3628 to 3638 or 3656
				// left in place.
				KeyComparator.sortKey.friendList.sortNodes((byte) 0);
				return 1;
			}
			if (opcode == 3640) {
				// Cases 3640 to 3643 repeat the friend-list comparator steps for the ignore list,
				// with only the sort and order comparators.
				KeyComparator.sortKey.ignoreList.removeComparator(-95599341);
				return 1;
			}
			if (3641 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				KeyComparator.sortKey.ignoreList.setComparator(new SortComparator(order), -1619384117);
				return 1;
			}
			if (3642 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
				KeyComparator.sortKey.ignoreList.setComparator(new OrderComparator(popped), 1825489736);
				return 1;
			}
			if (3643 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				KeyComparator.sortKey.ignoreList.sortNodes((byte) 0);
				return 1;
			}
			if (opcode == 3644) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				if (null != OverlayRenderer.friendsChat) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					// Removes the comparator only when a friends chat exists; otherwise it returns
					// 1 with no effect.
					OverlayRenderer.friendsChat.removeComparator(-95599341);
				}
				return 1;
			}
			if (opcode == 3645) {
				// The flag is read before the friends-chat test, so its stack slot is consumed
				// even when no chat exists and the comparator is not set.
				boolean popped = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
				if (null != OverlayRenderer.friendsChat) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					OverlayRenderer.friendsChat.setComparator(new SortComparator(popped), 1652444560);
				}
				return 1;
			}
			if (3646 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					OverlayRenderer.friendsChat.setComparator(new OrderComparator(order), -185379626);
				}
				return 1;
			}
			if (3647 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					OverlayRenderer.friendsChat.setComparator(new FlagComparator(order), -785092357);
				}
				return 1;
			}
			if (3648 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					OverlayRenderer.friendsChat.setComparator(new MemberComparator(order), -1480241325);
				}
				return 1;
			}
			if (3649 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					OverlayRenderer.friendsChat.setComparator(new PlayerComparator(order), 335152819);
				}
				return 1;
			}
			if (opcode == 3650) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					OverlayRenderer.friendsChat.setComparator(new UserComparator(order), -1131807773);
				}
				return 1;
			}
			if (opcode == 3651) {
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					OverlayRenderer.friendsChat.setComparator(new BooleanComparator(order), 1583007046);
				}
				return 1;
			}
			if (3652 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					OverlayRenderer.friendsChat.setComparator(new UserComparator2(popped), 491684566);
				}
				return 1;
			}
			if (opcode == 3653) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					OverlayRenderer.friendsChat.setComparator(new UserComparator3(order), 1700875169);
				}
				return 1;
			}
			if (3654 == opcode) {
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				// Sets a Variables comparator built from the flag, but only when a friends chat
				// exists.
				if (null != OverlayRenderer.friendsChat)
					OverlayRenderer.friendsChat.setComparator(new Variables(order), -1860748091);
				return 1;
			}
			if (opcode == 3655) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				if (OverlayRenderer.friendsChat != null) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					// Cases 3644 to 3655 and 3657 mirror the friend-list comparator cases for the
					// friends chat, and each checks that the chat exists first.
					OverlayRenderer.friendsChat.sortNodes((byte) 0);
				}
				return 1;
			}
			if (opcode == 3656) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1) {
					if (guard >= -1595607165) 
						throw new IllegalStateException();
					popped = true;
				} else
					popped = false;
				boolean order = popped;
				// The rank comparator has its own opcodes: 3656 for the friend list and 3657 for
				// the friends chat.
				KeyComparator.sortKey.friendList.setComparator(new RankComparator(order), 1868985481);
				return 1;
			}
			if (3657 == opcode) {
				if (guard >= -1595607165) 
					throw new IllegalStateException();
				boolean popped = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613] == 1;
				if (null != OverlayRenderer.friendsChat)
					OverlayRenderer.friendsChat.setComparator(new RankComparator(popped), -372991324);
				return 1;
			}
			// 2 tells the caller that the opcode is outside this handler's set and that nothing
			// was read or written.
			return 2;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cu.bc(" + ')');
		}
	}
	/**
	 * Works like tryPeek: it does not block and returns null when state is null or the lock is
	 * held elsewhere.
	 */
	public RawSound tryFetch() {
		if (this.state != null
		    && this.state.lock.tryLock()) {
			try {
				return loadValue(-2037311025);
			} finally {
				this.state.lock.unlock();
			}
		}
		return null;
	}
	/**
	 * Works like getValue but without a token check. It blocks on the lock, converts at most once,
	 * and releases the lock in a finally block.
	 */
	public RawSound fetch() {
		if (null != this.state) {
			this.state.lock.lock();
			try {
				return loadValue(2010412929);
			} finally {
				this.state.lock.unlock();
			}
		}
		return null;
	}
	/**
	 * Uses the same unlocked conversion as resolveValue: state must be non-null and fillPcm
	 * failures are not wrapped.
	 */
	RawSound getOrCreate() {
		if (null == state.value) {
			this.state.value = this.state.source.fillPcm(null);
			this.state.source = null;
		}
		return this.state.value;
	}
	/**
	 * Uses the same unlocked conversion again, with the same non-null state precondition.
	 */
	RawSound ensureLoaded() {
		if (null == state.value) {
			this.state.value = this.state.source.fillPcm(null);
			this.state.source = null;
		}
		return this.state.value;
	}
	/**
	 * A linear scan over the first idCount entries of client.ids, with the count scaled by its
	 * multiplier. The guard is checked only inside the loop, so an empty range returns false for
	 * any guard, while a non-empty range with a guard at or below 1103151579 throws on the first
	 * pass.
	 */
	static boolean containsId(int id, int guard) {
		try {
			for (int index = 0; index < client.idCount * -999054387; index++) {
				if (guard <= 1103151579) 
					throw new IllegalStateException();
				// Stops at the first match, so duplicate ids do not change the result.
				if (id == client.ids[index]) {
					if (guard <= 1103151579) 
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cu.ni(" + ')');
		}
	}
	/**
	 * Leaves state null, like a constructor given a null source.
	 */
	public LazyRef() {
		this.state = null;
	}
	/**
	 * Callers must pass flag 0 for the method to do its work. With a non-empty list and a non-zero
	 * flag it first clears the queues and runs tickEntries, then throws at the first flag check it
	 * reaches, either the one for not multi or the first loop pass.
	 */
	public static void populateWidgets(ArrayList list, int minX, int minY, int maxX, int maxY, boolean multi, byte flag) {
		try {
			// An empty list changes nothing: a non-zero flag returns at once and flag 0 falls
			// through to the end.
			if (list.isEmpty()) {
				if (flag != 0) 
					return;
				
			} else {
				// The pending queue and action list are cleared before anything is rebuilt, so
				// entries from an earlier call never carry over.
				SelectionManager.pendingQueue.clear();
				SelectionManager.actions.clear();
				// tickEntries is given the multi setting before the selection is rebuilt.
				SelectionManager.tickEntries(multi);
				// In single mode the selected set is cleared and then refilled from this list; in
				// multi mode the earlier selection is kept.
				if (!multi) {
					if (flag != 0) 
						throw new IllegalStateException();
					
					SelectionManager.selectedEntries.clear();
				}
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					if (flag != 0) 
						throw new IllegalStateException();
				
					ArchiveEntry entry = (ArchiveEntry) iterator.next();
					// The group id is scaled by its multiplier, and an entry is skipped when the
					// result is -1. Within this check a non-zero flag makes the method return.
					if (-1 != (entry.groupId * -277647425)) {
						if (flag != 0) 
							return;
						// An entry whose scaled subIndex is -1 is also skipped, so only entries
						// with both fields set are queued.
						if (-1 == (entry.subIndex * 2066235199)) {
							if (flag != 0) 
								throw new IllegalStateException();
							
						} else {
							if (!multi) {
								if (flag != 0) 
									throw new IllegalStateException();
								
								// Only single mode adds the entry to selectedEntries, and every
								// accepted entry is queued below.
								SelectionManager.selectedEntries.add(entry);
							}
							SelectionManager.pendingQueue.add(entry);
						}
					}
				}
				// If no entry passed the filters, the method returns with the action list left
				// empty and without touching the camera bounds.
				if (SelectionManager.pendingQueue.isEmpty())
					return;
				// The camera bounds are set from the four coordinates only once at least one entry
				// has been queued.
				UserComparator.setCameraBounds(minX, minY, maxX, maxY, (byte) 10);
				// The action list is built in order: an AddRequestTask and a HeaderWidget first,
				// then the fade structure chosen below.
				SelectionManager.actions.add(new AddRequestTask(null));
				SelectionManager.actions.add(new HeaderWidget(null, WorldMapStatics.archive,
								SpotAnimationUpdater.soundPlayer, SelectionManager.sceneRef));
				// innerWidgets holds a ListWidget wrapping a FadeInTask whose duration is spacingA
				// scaled by its multiplier.
				ArrayList innerWidgets = new ArrayList();
				innerWidgets.add(new ListWidget(new FadeInTask(null, 0, true,
						-1567107183 * SelectionManager.spacingA)));
				// With active entries, the inner widgets are wrapped in a ClientState2, delayed by
				// the scaled baseX and followed by a FooterPanel, and the whole group is added as
				// one ClientState2. Otherwise a DelayFadeTask and the inner ClientState2 are added
				// separately.
				if (!SelectionManager.activeEntries.isEmpty()) {
					if (flag != 0) 
						throw new IllegalStateException();
					
					ArrayList outerWidgets = new ArrayList();
					outerWidgets.add(new DelayFadeTask(
							new ClientState2(null, innerWidgets),
							(550690283 * SelectionManager.baseX)));
					// The footer carries a ClearRequestTask over ParamMap.copyRegistry and is
					// delayed by baseY scaled by its multiplier.
					outerWidgets
							.add(new DelayFadeTask(new FooterPanel(
									new ClearRequestTask(null,
											ParamMap.copyRegistry(-468892939)),
									0, false,
									SelectionManager.spacingB * 56397263),
									SelectionManager.baseY * -95479787));
					SelectionManager.actions.add(new ClientState2(null,
							outerWidgets));
				} else {
					// Without active entries, the delay fade has no inner widget and only spaces
					// the inner ClientState2 added next.
					SelectionManager.actions.add(new DelayFadeTask(null,
							SelectionManager.baseX * 550690283));
					SelectionManager.actions.add(new ClientState2(null, innerWidgets));
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cu.ay(" + ')');
		}
	}
	/**
	 * Uses the same null test as isDetached and isEmptyState.
	 */
	public boolean isUnset() {
		return this.state == null;
	}
}
