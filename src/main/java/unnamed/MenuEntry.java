/*
 * Holds one menu action's option text, target text and int fields behind the RSMenuAction
 * accessors; each int field is stored multiplied by one constant, and its getter multiplies by
 * another before returning.
 */
package unnamed;

import net.runelite.rs.api.RSMenuAction;

public class MenuEntry implements RSMenuAction
{
	int extraParam;
	int param0;
	int opcode;
	int param1;
	int itemId;
	String option;
	int identifier;
	String target;
	static int counter;
	static int packedCount;

	MenuEntry() {
	}

	// The fourth argument is not part of the key.
	static long packKey(int middle, int low, int high, int unused) {
		try {
			// The shifts run in int and the result is widened to long; for example, middle=2,
			// low=3, high=1 gives 65536 + 512 + 3 = 66051.
			return high << 16 | middle << 8 | low;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "cv.ab(" + ')');
		}
	}

	@Override
	public int getParam0() {
		// Each int getter and setter pair uses two constants of its own, so changing one constant
		// without its partner changes what the getter returns.
		return this.param0 * -539411559;
	}

	@Override
	public void setParam0(int param) {
		this.param0 = param * 2103306409;
	}

	@Override
	public int getParam1() {
		return this.param1 * -1143228203;
	}

	@Override
	public void setParam1(int param) {
		this.param1 = param * 1513865341;
	}

	@Override
	public int getOpcode() {
		return this.opcode * 1560287337;
	}

	@Override
	public void setOpcode(int opcode) {
		this.opcode = opcode * 481228761;
	}

	@Override
	public int getIdentifier() {
		return this.identifier * -120521443;
	}

	@Override
	public void setIdentifier(int identifier) {
		this.identifier = identifier * -600068811;
	}

	@Override
	public int getItemId() {
		return this.itemId * -68271659;
	}

	@Override
	public void setItemId(int itemId) {
		this.itemId = itemId * 2120544125;
	}

	@Override
	public String getOption() {
		return this.option;
	}

	@Override
	public void setOption(String option) {
		this.option = option;
	}

	@Override
	public String getTarget() {
		return this.target;
	}

	@Override
	public void setTarget(String target) {
		this.target = target;
	}
}
