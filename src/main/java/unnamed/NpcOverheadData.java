/*
 * Keeps two parallel eight-slot arrays of head-icon archive ids and sprite indices for an NPC. The
 * constructor fills them from NPCComposition and pads unused slots with -1. Setters write one slot
 * in both arrays, or swap in whole new arrays by reference.
 */
package unnamed;

import net.runelite.rs.api.RSNPCOverheads;

public class NpcOverheadData implements RSNPCOverheads {

	short[] icons;
	/**
	 * Allocated by the field initializer, which runs before the constructor body copies into it.
	 */
	int[] ids = new int[8];

	public short[] getIcons() {
		return this.icons;
	}

	public int[] getIds(int dummy) {
		try {
			return this.ids;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vj.ab(" + ')');
		}
	}

	public short[] getIconsAt(int dummy) {
		try {
			return this.icons;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vj.ay(" + ')');
		}
	}

	/**
	 * Writes one index in both arrays; the index must be within both, 0 to 7 unless other arrays
	 * were installed.
	 */
	public void setEntry(int index, int id, short icon) {
		this.ids[index] = id;
		this.icons[index] = icon;
	}

	/**
	 * Replaces both arrays with the caller's, so later writes go to the caller's arrays; dummy is
	 * ignored.
	 */
	public void setArrays(int[] ids, short[] icons, byte dummy) {
		try {
			this.ids = ids;
			this.icons = icons;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vj.au(" + ')');
		}
	}

	public void setEntryChecked(int index, int id, short icon, int dummy) {
		try {
			this.ids[index] = id;
			this.icons[index] = icon;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "vj.an(" + ')');
		}
	}

	public short[] getIconsArray() {
		return this.icons;
	}

	public int[] getIdsArray() {
		return this.ids;
	}

	public void setEntryAlt(int index, int id, short icon) {
		this.ids[index] = id;
		this.icons[index] = icon;
	}

	/**
	 * With head icons and 3 ids, slots 0 to 2 are copied and 3 to 7 become -1; without them all
	 * eight are -1. More than 8 ids makes arraycopy throw.
	 */
	public NpcOverheadData(NPCComposition data) {
		this.icons = new short[8];
		int count = 0;
		if (data.hasHeadIcons(-1559070879)) {
			count = data.getHeadIconArchiveIds(-1999698592).length;
			// count comes from the first getHeadIconArchiveIds call, and the sprite-index array
			// must hold at least count entries or arraycopy throws.
			System.arraycopy(data.getHeadIconArchiveIds(-1699312692), 0, this.ids, 0, count);
			System.arraycopy(data.getHeadIconSpriteIndices(748068556), 0, this.icons, 0, count);
		}

		for (int index = count; index < 8; ++index) {
			this.ids[index] = -1;
			this.icons[index] = -1;
		}

	}

	public void replaceArrays(int[] ids, short[] icons) {
		this.ids = ids;
		this.icons = icons;
	}

	public void replaceArraysAlt(int[] ids, short[] icons) {
		this.ids = ids;
		this.icons = icons;
	}

	public short[] getOverheadIcons() {
		return this.icons;
	}
}
