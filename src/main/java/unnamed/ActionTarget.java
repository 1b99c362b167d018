/*
 * Holds a member list in five parallel arrays indexed by member slot (hash, name, rank value,
 * bit-field flags, enabled flag) and a second list of hashes and names in two parallel arrays.
 * Each list grows by one on every append and closes the gap on removal, with its count kept in
 * childCount or index. An int-to-int settings map can be written whole or by bit range, with
 * bitMask giving the range. The buffer constructor fills the key, counter, name and members, and
 * matches and getIntArray compare members by Username.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class ActionTarget
{
	static ActionTarget current;
	long stateKey;
	int counter;
	String text;
	boolean active;
	byte tileX;
	byte animFrame;
	byte animSpeed;
	byte tileY;
	int childCount;
	long[] childHashes = new long[0];
	String[] childNames = new String[0];
	int[] childValues = new int[0];
	int[] flags = new int[0];
	boolean[] enabled = new boolean[0];
	int index;
	long[] objectHashes = new long[0];
	String[] objects = new String[0];
	int depth;
	int layer;
	HashMap settings = new HashMap();

	public ActionTarget()
	{
	}

	// This project's own layout (the tree reads only the deltas, ComponentTree): the settings' key
	// (long), the update counter the next delta carries (short), the clan's name, a member count
	// (short) and each member's name and rank byte.
	ActionTarget(ByteBuffer buffer)
	{
		this.stateKey = buffer.readLong(0) * 6443863354210782179L;
		this.counter = buffer.readUnsignedShort(-1599513957) * 364480011;
		this.text = buffer.readString((byte) 1);
		for (int count = buffer.readUnsignedShort(-1599513957); count > 0; --count)
		{
			// Members read from the buffer get hash 0, and their flags and enabled entries keep
			// the zero and false that setLabel's array growth leaves.
			this.setLabel(0L, buffer.readString((byte) 1), buffer.readByte(2088348113), 0);
		}
	}

	static long keyAt(int index, byte guard)
	{
		return HitState.keys[index];
	}

	/** Ends the 3D view frame: the full raster becomes the clip again for what is drawn after. */
	static final void endFrame(int guard)
	{
		CameraOffsets.resetClip();
	}

	/**
	 * Covers bits startBit through endBit inclusive: bitMask(4, 7) gives 255 & ~15 = 0xF0. endBit
	 * 31 needs its own case because Java masks a shift count to five bits, so 1 << 32 would be 1
	 * and the high part would come out 0.
	 */
	static int bitMask(int startBit, int endBit)
	{
		int high = endBit == 31 ? -1 : (1 << endBit + 1) - 1;
		return high & ~((1 << startBit) - 1);
	}

	/**
	 * Appends one member at the end by copying every array one longer; Arrays.copyOf pads the new
	 * flags and enabled slots with 0 and false.
	 */
	void setLabel(long hash, String name, int rank, int guard)
	{
		int count = this.childCount * 1006314855;
		this.childHashes = Arrays.copyOf(this.childHashes, count + 1);
		this.childNames = Arrays.copyOf(this.childNames, count + 1);
		this.childValues = Arrays.copyOf(this.childValues, count + 1);
		this.flags = Arrays.copyOf(this.flags, count + 1);
		this.enabled = Arrays.copyOf(this.enabled, count + 1);
		this.childHashes[count] = hash;
		this.childNames[count] = name;
		this.childValues[count] = rank;
		this.childCount = (count + 1) * -125884841;
	}

	void applyValue(int member, byte rank, int guard)
	{
		this.childValues[member] = rank;
	}

	void putEntry(long hash, String name, int member, int guard)
	{
		this.childHashes[member] = hash;
		this.childNames[member] = name;
	}

	/**
	 * Removes the member in that slot: later entries shift down one, then each array is cut to the
	 * new count, so every member after it changes slot. A slot at or past the count makes
	 * arraycopy throw.
	 */
	void writeValue(int member, int guard)
	{
		int count = this.childCount * 1006314855 - 1;
		System.arraycopy(this.childHashes, member + 1, this.childHashes, member, count - member);
		System.arraycopy(this.childNames, member + 1, this.childNames, member, count - member);
		System.arraycopy(this.childValues, member + 1, this.childValues, member, count - member);
		System.arraycopy(this.flags, member + 1, this.flags, member, count - member);
		System.arraycopy(this.enabled, member + 1, this.enabled, member, count - member);
		this.childHashes = Arrays.copyOf(this.childHashes, count);
		this.childNames = Arrays.copyOf(this.childNames, count);
		this.childValues = Arrays.copyOf(this.childValues, count);
		this.flags = Arrays.copyOf(this.flags, count);
		this.enabled = Arrays.copyOf(this.enabled, count);
		this.childCount = count * -125884841;
	}

	// Script op 3821: sets one member's flag in the clan settings of channel slot channelIndex, when that slot is filled.
	static void setFlagged(int channelIndex, int member, boolean value, byte guard)
	{
		if (client.clanSettings[channelIndex] != null)
			client.clanSettings[channelIndex].setFlag(member, value, 0);
	}

	void setFlag(int member, boolean value, int guard)
	{
		this.enabled[member] = value;
	}

	/**
	 * Replaces bits startBit to endBit of the member's flags with the low bits of value, and the
	 * mask cuts off higher bits. Flags 0xFF, value 2, bits 4 to 5: mask 0x30, 0xFF & ~0x30 = 0xCF,
	 * plus 0x20 gives 0xEF.
	 */
	void updateArea(int member, int value, int startBit, int endBit, int guard)
	{
		int mask = bitMask(startBit, endBit);
		this.flags[member] = this.flags[member] & ~mask | value << startBit & mask;
	}

	void setEntry(long hash, String name, int guard)
	{
		int count = this.index * 922226457;
		this.objectHashes = Arrays.copyOf(this.objectHashes, count + 1);
		this.objects = Arrays.copyOf(this.objects, count + 1);
		this.objectHashes[count] = hash;
		this.objects[count] = name;
		this.index = (count + 1) * -943334103;
	}

	/**
	 * Removes one entry of the second list the same way writeValue removes a member.
	 */
	void writeInt(int entry, int guard)
	{
		int count = this.index * 922226457 - 1;
		System.arraycopy(this.objectHashes, entry + 1, this.objectHashes, entry, count - entry);
		System.arraycopy(this.objects, entry + 1, this.objects, entry, count - entry);
		this.objectHashes = Arrays.copyOf(this.objectHashes, count);
		this.objects = Arrays.copyOf(this.objects, count);
		this.index = count * -943334103;
	}

	void putPair(int first, int second, byte guard)
	{
		this.depth = first * -329817909;
		this.layer = second * 1205905851;
	}

	void setSetting(int key, int value, int guard)
	{
		this.settings.put(key, value);
	}

	void removeSetting(int key, int guard)
	{
		this.settings.remove(key);
	}

	void updateObject(int key, int value, int startBit, int endBit, int guard)
	{
		int mask = bitMask(startBit, endBit);
		Integer old = (Integer) this.settings.get(key);
		// A key not yet in the map counts as 0, so the update stores just the new bits.
		int current = old == null ? 0 : old;
		this.settings.put(key, current & ~mask | value << startBit & mask);
	}

	int lookup(int key, int startBit, int endBit, int guard)
	{
		Integer value = (Integer) this.settings.get(key);
		if (value == null)
		{
			return -1;
		}
		return (value & bitMask(startBit, endBit)) >>> startBit;
	}

	int matches(String name, byte guard)
	{
		if (name == null)
		{
			return -1;
		}
		Username username = new Username(name);
		for (int member = 0; member < this.childCount * 1006314855; ++member)
		{
			if (new Username(this.childNames[member]).equals(username))
			{
				return member;
			}
		}
		return -1;
	}

	int[] getIntArray(int guard)
	{
		Integer[] order = new Integer[this.childCount * 1006314855];
		for (int member = 0; member < order.length; ++member)
		{
			order[member] = member;
		}
		// Sorts slot numbers, not the arrays, so members keep their slots; Arrays.sort on objects
		// is stable, so names that compare equal stay in slot order.
		Arrays.sort(order, new Comparator<Integer>()
		{
			public int compare(Integer first, Integer second)
			{
				return new Username(ActionTarget.this.childNames[first]).compareNames(new Username(ActionTarget.this.childNames[second]), (short) 132);
			}
		});
		int[] indices = new int[order.length];
		for (int member = 0; member < order.length; ++member)
		{
			indices[member] = order[member];
		}
		return indices;
	}
}
