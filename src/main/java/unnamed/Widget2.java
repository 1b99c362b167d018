/*
 * Holds one interface component: its layout, look, menu options, script listener argument arrays
 * and runtime state. Either decodePartial fills it from a ByteBuffer (the older layout, isIf3
 * false) or decodeFull does (isIf3 true), and decodeExtra reads its key. getFont, getSprite,
 * getSpriteMask and getModel turn the decoded ids into resources through caches owned by a
 * WidgetLoader: they load on a miss and store what loaded. The text editor, text style and
 * allocator live in an ObjectCache that only reset creates, so their getters return null until
 * reset has run.
 */
package unnamed;

import net.runelite.rs.api.RSWidget;

public class Widget2 extends Node2 implements RSWidget {

	public static boolean highlightMissing;
	/**
	 * Written through the factor 898595259 and read through 492528499, as getId and the parentId
	 * computation do, so a new id must be written with the same factor.
	 */
	public int id = 898595259 * -1;
	public int parentId = 140476033 * -1;
	public int childIndex = 1727857549 * -1;
	public int type;
	public int contentType;
	public boolean isIf3;
	public boolean dynamic;
	public boolean created;
	/**
	 * Set only by decodeExtra, from a four-byte int.
	 */
	public Integer key;
	public int rawX;
	public int rawY;
	public int rawWidth;
	public int rawHeight;
	public int xMode;
	public int yMode;
	public int widthMode;
	public int heightMode;
	public int x;
	public int y;
	public int width;
	public int height;
	public int speedX;
	public int speedY;
	public int scrollX;
	public int scrollY;
	public int scrollWidth;
	public int scrollHeight;
	public boolean isHidden;
	public boolean noClickThrough;
	public boolean noScrollThrough;
	public int color;
	public int color2;
	public int mouseOverColor;
	public int mouseOverColor2;
	public boolean fill;
	public FillMode fillMode = FillMode.MODE_0;
	public int transparencyTop;
	public int transparencyBottom;
	public int lineWidth = -968568645 * 1;
	public boolean lineDirection;
	/**
	 * -1 means no sprite, and getSprite and getSpriteMask then return null; spriteId2 is the one
	 * chosen when they are asked for the active state.
	 */
	public int spriteId = -1;
	public int spriteId2 = -1;
	public int spriteAngle;
	public boolean spriteTiling;
	public int spriteOutline;
	public int spriteShadow;
	public int modelType = -1666171171 * 1;
	public int modelId = -1267328647 * -1;
	/**
	 * Kept unscaled, unlike modelType, because getModel reads the active pair directly.
	 */
	public int modelType2 = 1;
	public int modelId2 = -1;
	public int sequenceId = -880105965 * -1;
	public int sequenceId2 = 1397119715 * -1;
	public int modelFrame;
	public int modelFrameCycle;
	public int modelOffsetX;
	public int modelOffsetY;
	public int modelAngleX;
	public int modelAngleY;
	public int modelAngleZ;
	public int modelZoom = 986543531 * 100;
	public boolean modelOrthographic;
	/**
	 * -1 means no font: getFont returns null, and both decoders map the stream value 65535 to it.
	 */
	public int fontId = -1;
	public String text = "";
	public String text2 = "";
	public int textLineHeight;
	public int textXAlignment;
	public int textYAlignment;
	public boolean textShadowed;
	public int itemId = 1855659511 * -1;
	public int itemQuantity;
	public int itemQuantityMode = -2075189033 * 1;
	public PlayerAppearance playerAppearance;
	public int[] itemIds;
	public int[] itemQuantities;
	public int buttonType;
	/**
	 * decodePartial overwrites this for button types 1, 4, 5 and 6, and an empty string from the
	 * stream falls back to "Ok" for type 1 and "Select" for the others.
	 */
	public String tooltip = "Ok";
	public String spellName = "";
	public String opBase = "";
	/**
	 * Null means the widget is not targetable (isTargetable); decodeFull stores an empty verb as
	 * null.
	 */
	public String targetVerb;
	public String labelColor = "";
	/**
	 * decodePartial gives an inventory (kind 2) exactly five slots and leaves a slot null when its
	 * string is empty; decodeFull sizes the array by the count it reads; setText grows it on
	 * demand.
	 */
	public String[] actions;
	/**
	 * Jagged, one option row per index, and grown only by setEntry.
	 */
	public String[][] subActions;
	public int targetActionIndex = -1568260093 * -1;
	/**
	 * Returned unchanged by getClickMask; decodePartial reads 16 bits into it, decodeFull 24 bits.
	 */
	public int menuFlags;
	/**
	 * Pairs with comparisonValues by index; both arrays are filled only when decodePartial reads a
	 * non-zero count.
	 */
	public int[] comparisonOperators;
	public int[] comparisonValues;
	/**
	 * Each inner list can have a different length, and a stored 65535 becomes -1.
	 */
	public int[][] conditions;
	public byte[][] conditionFlags;
	public int[] conditionValues;
	public int[] conditionBase;
	public int[] conditionStamps;
	public boolean hasConditions;
	/**
	 * Set by readListener whenever it returns a non-null array; nothing shown here clears it.
	 * takesMouse reads it.
	 */
	public boolean hasListeners;
	public boolean renderWhileDragging;
	public int dragIndex = 1184527161 * -1;
	public int rootIndex = -1392455827 * -1;
	public int cycle = -1;
	public boolean hoverActive;
	public boolean pressActive;
	public Widget2[] children;
	/**
	 * findChild returns the first entry, or the widget itself when the array is null, empty or
	 * starts with null.
	 */
	public Widget2[] childWidgets;
	public Widget2 modelValue;
	public int lastTickA;
	public int lastTickB;
	public int lastTickC;
	public int lastTickD;
	public int[] watchKeysA;
	public int[] watchKeysB;
	public int[] watchKeysC;
	/**
	 * Read in the same tagged format as the listeners, so a non-empty argument list also sets
	 * hasListeners.
	 */
	public Object[] arguments;
	public Object[] clickHandler;
	public Object[] onFocus;
	public Object[] onHoverStart;
	public Object[] onHoverHold;
	public Object[] onHoverEnd;
	public Object[] onPressStart;
	public Object[] onPressHold;
	public Object[] onPressEnd;
	public Object[] onPressMove;
	public Object[] onKeyPress;
	public Object[] onKeyRelease;
	public Object[] onMove;
	public Object[] onOp;
	public Object[] onOpListener;
	public Object[] onUpdate;
	public Object[] onTargetEnter;
	public Object[] onTargetLeave;
	public Object[] onTimerA;
	public Object[] onTimerB;
	public Object[] onTimerC;
	public Object[] onScrollA;
	public Object[] onScrollB;
	public Object[] onScrollC;
	public Object[] onScrollD;
	public Object[] onScrollE;
	public Object[] onScrollF;
	public Object[] onScrollG;
	public Object[] onScrollH;
	/** Run when a sub-interface of the open interfaces is opened or closed (Display.show). */
	public Object[] onSubChange;
	public Object[] onLoad;
	public boolean toggle;
	public int intValue;
	public int counterValue;
	public int compWidth;
	public int compHeight;
	public int offsetX;
	public int offsetY;
	public int scaleDivX;
	/**
	 * Null until reset runs. isActive, getTextEditor, getTextStyle and getAllocator all depend on
	 * it.
	 */
	ObjectCache objectCache;

	public Widget2() {
	}

	/**
	 * The read order is fixed by the stream: common header, parent, hover colour, condition
	 * tables, then one block per kind. The blocks are separate ifs, so a kind can run several of
	 * them. Kind 4, for example, reads the text settings, then its two strings, then color, then
	 * color2 and mouseOverColor2.
	 */
	void decodePartial(ByteBuffer buffer, byte guard) {
		this.isIf3 = false;
		this.type = 1084123779 * buffer.readUnsignedByte(-1538423257);
		this.buttonType = -668244521 * buffer.readUnsignedByte(-1538423257);
		this.contentType = 756391177 * buffer.readUnsignedShort(731103268);
		this.rawX = 1576249159 * buffer.readShort(-1541559829);
		this.rawY = 660651607 * buffer.readShort(-1541559829);
		this.rawWidth = -1832994533 * buffer.readUnsignedShort(731103268);
		this.rawHeight = 780683063 * buffer.readUnsignedShort(731103268);
		this.transparencyTop = 211947325 * buffer.readUnsignedByte(-1538423257);
		int parent = buffer.readUnsignedShort(731103268);
		// The group part of this widget's id (bits 16 and up) plus the 16-bit parent number from
		// the stream. For example, an id of 0x00C80005 with parent 3 gives 0x00C80003, and 65535
		// gives -1 for no parent.
		this.parentId = 140476033 * (parent == 65535 ? -1 : parent + (this.id * 492528499 & ~'\uffff'));
		int hover = buffer.readUnsignedShort(731103268);
		this.mouseOverColor = -1188726259 * (hover == 65535 ? -1 : hover);
		int conditionCount = buffer.readUnsignedByte(-1538423257);
		// With a zero count both arrays keep their previous value, which is null on a fresh
		// widget.
		if (conditionCount > 0) {
			this.comparisonOperators = new int[conditionCount];
			this.comparisonValues = new int[conditionCount];
			for (int index = 0; index < conditionCount; ++index) {
				this.comparisonOperators[index] = buffer.readUnsignedByte(-1538423257);
				this.comparisonValues[index] = buffer.readUnsignedShort(731103268);
			}
		}

		int listCount = buffer.readUnsignedByte(-1538423257);
		if (listCount > 0) {
			this.conditions = new int[listCount][];
			for (int index = 0; index < listCount; ++index) {
				int length = buffer.readUnsignedShort(731103268);
				this.conditions[index] = new int[length];
				for (int slot = 0; slot < length; ++slot) {
					this.conditions[index][slot] = buffer.readUnsignedShort(731103268);
					if (this.conditions[index][slot] == 65535) {
						this.conditions[index][slot] = -1;
					}
				}
			}
		}

		// The decoded type. Every block below compares against it rather than decoding type again.
		int kind = this.type * -1417628629;
		if (kind == 0) {
			this.scrollHeight = 452062841 * buffer.readUnsignedShort(731103268);
			// In this layout only a kind 0 widget carries the hidden flag; every other kind keeps
			// its current isHidden.
			this.isHidden = buffer.readUnsignedByte(-1538423257) == 1;
		}

		if (kind == 2) {
			// One slot per grid cell of the decoded width times height: a 4 by 7 grid gives 28
			// slots, and itemQuantities gets the same length.
			this.itemIds = new int[this.rawWidth * -818415341 * this.rawHeight * 25566855];
			this.itemQuantities = new int[this.itemIds.length];
			this.actions = new String[5];
			for (int index = 0; index < 5; ++index) {
				String action = buffer.readString(570692036);
				if (action.length() > 0) {
					this.actions[index] = action;
				}
			}
		}

		if (kind == 3) {
			this.fill = buffer.readUnsignedByte(-1538423257) == 1;
		}

		// Kinds 1 and 4 share the text settings. Kind 4 then reads two strings, and kind 1 reads
		// none.
		if (kind == 4 || kind == 1) {
			this.textXAlignment = -1281491119 * buffer.readUnsignedByte(-1538423257);
			this.textYAlignment = -1696668563 * buffer.readUnsignedByte(-1538423257);
			this.textLineHeight = 390524471 * buffer.readUnsignedByte(-1538423257);
			this.fontId = buffer.readUnsignedShort(731103268);
			if (this.fontId == 65535) {
				this.fontId = -1;
			}
			this.textShadowed = buffer.readUnsignedByte(-1538423257) == 1;
		}

		if (kind == 4) {
			this.text = buffer.readString(570692036);
			this.text2 = buffer.readString(570692036);
		}

		if (kind == 1 || kind == 3 || kind == 4) {
			this.color = -121564257 * buffer.readInt(791193785);
		}

		if (kind == 3 || kind == 4) {
			this.color2 = -1745173987 * buffer.readInt(791193785);
			this.mouseOverColor2 = 889228417 * buffer.readInt(791193785);
		}

		if (kind == 5) {
			this.spriteId = buffer.readInt(791193785);
			this.spriteId2 = buffer.readInt(791193785);
		}

		// Both model types are set to 1 (a model id). The second model and the second sequence are
		// used when the widget is drawn in its active state.
		if (kind == 6) {
			this.modelType = -1666171171 * 1;
			int model = buffer.readUnsignedShort(731103268);
			this.modelId = -1267328647 * (model == 65535 ? -1 : model);
			this.modelType2 = 1;
			this.modelId2 = buffer.readUnsignedShort(731103268);
			if (this.modelId2 == 65535) {
				this.modelId2 = -1;
			}
			int sequence = buffer.readUnsignedShort(731103268);
			this.sequenceId = -880105965 * (sequence == 65535 ? -1 : sequence);
			sequence = buffer.readUnsignedShort(731103268);
			this.sequenceId2 = 1397119715 * (sequence == 65535 ? -1 : sequence);
			this.modelZoom = 986543531 * buffer.readUnsignedShort(731103268);
			this.modelAngleX = 255388207 * buffer.readUnsignedShort(731103268);
			this.modelAngleY = -1029173269 * buffer.readUnsignedShort(731103268);
		}

		if (kind == 8) {
			this.text = buffer.readString(570692036);
		}

		// Button type 2, or any inventory, carries opBase, spellName and a 16-bit menuFlags.
		if (this.buttonType * -286761497 == 2 || kind == 2) {
			this.opBase = buffer.readString(570692036);
			this.spellName = buffer.readString(570692036);
			this.menuFlags = buffer.readUnsignedShort(731103268);
		}

		if (this.buttonType * -286761497 == 1 || this.buttonType * -286761497 == 4 || this.buttonType * -286761497 == 5 || this.buttonType * -286761497 == 6) {
			this.tooltip = buffer.readString(570692036);
			if (this.tooltip.length() == 0) {
				this.tooltip = this.buttonType * -286761497 == 1 ? "Ok" : "Select";
			}
		}
	}

	// Layout designed for this project: the fields in the order read here (text fields: font, colour, filter class), then the listeners, watch lists and onLoad.
	void decodeFull(ByteBuffer buffer, int guard) {
		// The leading byte carries nothing this decoder keeps, but it must be consumed or every
		// later field would be read one byte early.
		buffer.readUnsignedByte(-1538423257);
		this.isIf3 = true;
		this.type = 1084123779 * buffer.readUnsignedByte(-1538423257);
		this.contentType = 756391177 * buffer.readUnsignedShort(731103268);
		this.rawX = 1576249159 * buffer.readShort(-1541559829);
		this.rawY = 660651607 * buffer.readShort(-1541559829);
		this.rawWidth = -1832994533 * buffer.readUnsignedShort(731103268);
		// Height is read signed here, while decodePartial reads it unsigned.
		this.rawHeight = 780683063 * buffer.readShort(-1541559829);
		this.widthMode = -533118639 * buffer.readByte(360564358);
		this.heightMode = -1235362449 * buffer.readByte(360564358);
		this.xMode = -1065325825 * buffer.readByte(360564358);
		this.yMode = 1999324845 * buffer.readByte(360564358);
		int parent = buffer.readUnsignedShort(731103268);
		this.parentId = 140476033 * (parent == 65535 ? -1 : parent + (this.id * 492528499 & ~'\uffff'));
		// Unlike decodePartial, this layout reads the hidden flag for every kind.
		this.isHidden = buffer.readUnsignedByte(-1538423257) == 1;
		int kind = this.type * -1417628629;
		if (kind == 0) {
			this.scrollWidth = 2067319993 * buffer.readUnsignedShort(731103268);
			this.scrollHeight = 452062841 * buffer.readUnsignedShort(731103268);
			this.noClickThrough = buffer.readUnsignedByte(-1538423257) == 1;
		}

		if (kind == 5) {
			this.spriteId = buffer.readInt(791193785);
			this.spriteAngle = 425783251 * buffer.readUnsignedShort(731103268);
			this.spriteTiling = buffer.readUnsignedByte(-1538423257) == 1;
			this.transparencyTop = 211947325 * buffer.readUnsignedByte(-1538423257);
			this.spriteOutline = 271698713 * buffer.readUnsignedByte(-1538423257);
			this.spriteShadow = 127619803 * buffer.readInt(791193785);
		}

		// Only one model and one sequence are read. modelType2 and modelId2 keep their defaults of
		// 1 and -1, so getModel returns null for the active state of such a widget.
		if (kind == 6) {
			this.modelType = -1666171171 * 1;
			int model = buffer.readUnsignedShort(731103268);
			this.modelId = -1267328647 * (model == 65535 ? -1 : model);
			this.modelOffsetX = 793460853 * buffer.readShort(-1541559829);
			this.modelOffsetY = -1576490355 * buffer.readShort(-1541559829);
			this.modelAngleX = 255388207 * buffer.readUnsignedShort(731103268);
			this.modelAngleY = -1029173269 * buffer.readUnsignedShort(731103268);
			this.modelAngleZ = -369325087 * buffer.readUnsignedShort(731103268);
			this.modelZoom = 986543531 * buffer.readUnsignedShort(731103268);
			int sequence = buffer.readUnsignedShort(731103268);
			this.sequenceId = -880105965 * (sequence == 65535 ? -1 : sequence);
			this.modelOrthographic = buffer.readUnsignedByte(-1538423257) == 1;
		}

		// Text order: font, string, line height, x and y alignment, shadow, colour.
		if (kind == 4) {
			this.fontId = buffer.readUnsignedShort(731103268);
			if (this.fontId == 65535) {
				this.fontId = -1;
			}
			this.text = buffer.readString(570692036);
			this.textLineHeight = 390524471 * buffer.readUnsignedByte(-1538423257);
			this.textXAlignment = -1281491119 * buffer.readUnsignedByte(-1538423257);
			this.textYAlignment = -1696668563 * buffer.readUnsignedByte(-1538423257);
			this.textShadowed = buffer.readUnsignedByte(-1538423257) == 1;
			this.color = -121564257 * buffer.readInt(791193785);
		}

		if (kind == 3) {
			this.color = -121564257 * buffer.readInt(791193785);
			this.fill = buffer.readUnsignedByte(-1538423257) == 1;
			this.transparencyTop = 211947325 * buffer.readUnsignedByte(-1538423257);
		}

		if (kind == 9) {
			this.lineWidth = -968568645 * buffer.readUnsignedByte(-1538423257);
			this.color = -121564257 * buffer.readInt(791193785);
			this.lineDirection = buffer.readUnsignedByte(-1538423257) == 1;
		}

		// reset must come first. It creates the ObjectCache that getTextEditor reads, and without
		// it getTextEditor returns null and the next call would throw. The next byte of the stream
		// goes to the editor after it is enabled.
		if (kind == 12) {
			this.fontId = buffer.readUnsignedShort(731103268);
			if (this.fontId == 65535) {
				this.fontId = -1;
			}
			this.color = -121564257 * buffer.readInt(791193785);
			this.reset(0);
			this.getTextEditor(0).setEnabled(true, 0);
			this.getTextEditor(0).replaceTextFiltered(buffer.readUnsignedByte(-1538423257), 0);
		}

		// menuFlags is 24 bits in this layout and is read for every kind.
		this.menuFlags = buffer.readMedium(983353249);
		this.opBase = buffer.readString(570692036);
		// A zero count leaves actions as it was (null on a fresh widget), so resolve then returns
		// -1.
		int actionCount = buffer.readUnsignedByte(-1538423257);
		if (actionCount > 0) {
			this.actions = new String[actionCount];
			for (int index = 0; index < actionCount; ++index) {
				this.actions[index] = buffer.readString(570692036);
			}
		}

		this.dragIndex = 1184527161 * buffer.readUnsignedByte(-1538423257);
		this.renderWhileDragging = buffer.readUnsignedByte(-1538423257) == 1;
		// An empty verb is stored as null, which makes isTargetable false.
		this.targetVerb = buffer.readString(570692036);
		if (this.targetVerb.length() == 0) {
			this.targetVerb = null;
		}

		// The stream fixes the order of the listener arrays, so reordering these reads would
		// misplace every array and watch list after it.
		this.onUpdate = this.readListener(buffer);
		this.onHoverStart = this.readListener(buffer);
		this.onHoverEnd = this.readListener(buffer);
		this.onTargetLeave = this.readListener(buffer);
		this.onTargetEnter = this.readListener(buffer);
		this.onTimerA = this.readListener(buffer);
		this.onTimerB = this.readListener(buffer);
		this.onTimerC = this.readListener(buffer);
		this.onOp = this.readListener(buffer);
		this.onScrollA = this.readListener(buffer);
		this.onHoverHold = this.readListener(buffer);
		this.onPressStart = this.readListener(buffer);
		this.onPressHold = this.readListener(buffer);
		this.onPressEnd = this.readListener(buffer);
		this.onPressMove = this.readListener(buffer);
		this.onMove = this.readListener(buffer);
		this.onScrollB = this.readListener(buffer);
		this.onScrollC = this.readListener(buffer);
		this.onScrollF = this.readListener(buffer);
		this.onFocus = this.readListener(buffer);
		this.arguments = this.readListener(buffer);
		// The three watch lists are plain int arrays, each preceded by its own count byte.
		this.watchKeysA = this.readTriggers(buffer);
		this.watchKeysB = this.readTriggers(buffer);
		this.watchKeysC = this.readTriggers(buffer);
		this.onLoad = this.readListener(buffer);
	}

	void decodeExtra(ByteBuffer buffer, int guard) {
		this.key = buffer.readInt(791193785);
	}

	/**
	 * A count byte, then count tagged values: tag 0 is followed by a four-byte int, tag 1 by a
	 * string. A slot with any other tag stays null and nothing more is read for it. A count of
	 * zero returns null and leaves hasListeners unchanged.
	 */
	Object[] readListener(ByteBuffer buffer) {
		int count = buffer.readUnsignedByte(-1538423257);
		if (count == 0) {
			return null;
		} else {
			Object[] args = new Object[count];
			for (int index = 0; index < count; ++index) {
				int tag = buffer.readUnsignedByte(-1538423257);
				if (tag == 0) {
					args[index] = new Integer(buffer.readInt(791193785));
				} else if (tag == 1) {
					args[index] = buffer.readString(570692036);
				}
			}

			this.hasListeners = true;
			return args;
		}
	}

	/**
	 * A count byte, then that many four-byte ints. A count of zero returns null, not an empty
	 * array.
	 */
	int[] readTriggers(ByteBuffer buffer) {
		int count = buffer.readUnsignedByte(-1538423257);
		if (count == 0) {
			return null;
		} else {
			int[] triggers = new int[count];
			for (int index = 0; index < count; ++index) {
				triggers[index] = buffer.readInt(791193785);
			}

			return triggers;
		}
	}

	public int getId() {
		return this.id * 492528499;
	}

	/**
	 * childIndex is read back through 203814725, the counterpart of the factor its initializer is
	 * written with.
	 */
	public int getIndex() {
		return this.childIndex * 203814725;
	}

	public int getClickMask() {
		return this.menuFlags;
	}

	// The widget whose id is parentId; null at the top of a group.
	public Widget2 getParent(int guard) {
		// parentId is read through -1937587839 and compared against -1; any other value is looked
		// up by full widget id in the model store.
		int parent = this.parentId * -1937587839;
		return parent == -1 ? null : FloorUnderlayDef.modelStore.getWidget(parent, (byte) -108);
	}

	public ObjectCache getObjectCache(int guard) {
		return this.objectCache;
	}

	public TextEditor getTextEditor(int guard) {
		return this.objectCache == null ? null : this.objectCache.primary;
	}

	public NetCacheRequest getTextStyle(int guard) {
		return this.objectCache == null ? null : this.objectCache.secondary;
	}

	/**
	 * Replaces any existing cache, which drops its editor, text style and allocator.
	 */
	public void reset(int guard) {
		this.objectCache = new ObjectCache();
	}

	// The mouse pass visits it even with no click mask: an if1 widget, a layer, or one with listeners.
	public boolean takesMouse(short guard) {
		return !this.isIf3 || this.type * -1417628629 == 0 || this.hasListeners;
	}

	public boolean isActive(byte guard) {
		return this.objectCache != null;
	}

	public void onCycle(int guard) {
	}

	public void onHiddenChanged(int guard) {
	}

	public boolean hasPointerEvents(int guard) {
		// True when any of the four press listeners (start, hold, end, move) was decoded.
		return this.onPressStart != null || this.onPressHold != null || this.onPressEnd != null || this.onPressMove != null;
	}

	public void setText(int index, String text, int guard) {
		// The array grows to exactly index + 1 entries and the old entries are copied over. With
		// two actions and index 4, the new array has length 5 and slots 2 and 3 are null.
		if (this.actions == null || this.actions.length <= index) {
			String[] grown = new String[index + 1];
			if (this.actions != null) {
				for (int slot = 0; slot < this.actions.length; ++slot) {
					grown[slot] = this.actions[slot];
				}
			}

			this.actions = grown;
		}

		this.actions[index] = text;
	}

	public void setEntry(int index, int subIndex, String text, byte guard) {
		// The outer array grows the same way as in setText. Existing rows are copied by reference,
		// so only the row at index can be replaced below.
		if (this.subActions == null || this.subActions.length <= index) {
			String[][] grown = new String[index + 1][];
			if (this.subActions != null) {
				for (int slot = 0; slot < this.subActions.length; ++slot) {
					grown[slot] = this.subActions[slot];
				}
			}

			this.subActions = grown;
		}

		String[] options = this.subActions[index];
		// The option row grows to subIndex + 1 when it is missing or too short, keeping its
		// earlier strings.
		if (options == null || options.length <= subIndex) {
			String[] grown = new String[subIndex + 1];
			if (options != null) {
				for (int slot = 0; slot < options.length; ++slot) {
					grown[slot] = options[slot];
				}
			}

			this.subActions[index] = grown;
		}

		this.subActions[index][subIndex] = text;
	}

	public Allocator getAllocator(int guard) {
		return this.objectCache == null ? null : this.objectCache.allocator;
	}

	// The loader's archives: extraArchive holds the sprites, fontArchive the font metrics.
	public ClippedFont getFont(WidgetLoader store, int guard) {
		if (this.fontId == -1) {
			return null;
		}

		// The fonts cache is keyed by fontId. A font that fails to load is not stored, so every
		// later call tries the archives again.
		ClippedFont font = (ClippedFont) store.fontsCache.get((long) this.fontId);
		if (font == null) {
			font = SpriteArchive.loadModelFromArchive(store.extraArchive, store.fontArchive, this.fontId, 0);
			if (font != null) {
				store.fontsCache.put(font, (long) this.fontId);
			}
		}

		return font;
	}

	/**
	 * The (active) sprite with the widget's outline (1 dark, 2 dark then white) and drop shadow
	 * colour, applied as EncodedBlob.buildItemSprite does; kept in the loader's widgetSpriteCache
	 * under id, outline and shadow. Null when there is no sprite or it is not loaded yet. Sprites
	 * of this widget format all come from the archive, so the fetcher is not used.
	 */
	public ChunkPoint getSprite(WidgetLoader store, boolean active, UrlFetcher fetcher, byte guard) {
		// The active flag picks spriteId2 over spriteId.
		int id = active ? this.spriteId2 : this.spriteId;
		if (id == -1) {
			return null;
		}

		int outline = this.spriteOutline * -287153879;
		int shadow = this.spriteShadow * -1016964781;
		// The cache key packs the sprite id into the low bits, the outline from bit 36 and the
		// shadow from bit 40. Id 1000 with outline 2 and shadow 0 gives (2 << 36) + 1000. Each
		// outline and shadow combination is therefore cached as its own sprite.
		long key = ((long) shadow << 40) + ((long) outline << 36) + (long) id;
		ChunkPoint sprite = (ChunkPoint) store.widgetSpriteCache.get(key);
		if (sprite != null) {
			return sprite;
		}

		ChunkPoint[] frames = SpriteArchive.loadSpriteFrames(store.extraArchive, id, 0);
		if (frames == null || frames.length == 0) {
			return null;
		}

		// Only the first frame is used. It is tinted and given its shadow before it is cached, so
		// a later cache hit returns it already styled.
		sprite = frames[0];
		if (outline >= 1) {
			sprite.setTint(1);
		}

		if (outline >= 2) {
			sprite.setTint(16777215);
		}

		// A shadow of 0 means none.
		if (shadow != 0) {
			sprite.setOutline(shadow);
		}

		store.widgetSpriteCache.put(sprite, key);
		return sprite;
	}

	/**
	 * The outline of the (active) sprite: per row the first opaque column and the distance to the
	 * last one (both ends inclusive, as SpriteMask.containsInRow reads them). Null when there is no
	 * sprite.
	 */
	public SpriteMask getSpriteMask(WidgetLoader store, boolean active, byte guard) {
		int id = active ? this.spriteId2 : this.spriteId;
		if (id == -1) {
			return null;
		}

		// The mask is cached by sprite id alone, so outline and shadow do not change it.
		SpriteMask mask = (SpriteMask) store.spriteMasksCache.get((long) id);
		if (mask != null) {
			return mask;
		}

		ChunkPoint[] frames = SpriteArchive.loadSpriteFrames(store.extraArchive, id, 0);
		if (frames == null || frames.length == 0) {
			return null;
		}

		ChunkPoint sprite = frames[0];
		int[] xStarts = new int[sprite.height];
		int[] xWidths = new int[sprite.height];
		for (int row = 0; row < sprite.height; ++row) {
			// Both ends start at the width. A row with no opaque pixel therefore gets start =
			// width and a span of 0.
			int first = sprite.width;
			int last = sprite.width;
			for (int column = 0; column < sprite.width; ++column) {
				if (sprite.pixels[column + row * sprite.width] != 0) {
					first = column;
					break;
				}
			}

			// The right-hand scan stops at the first opaque column. With width 10 and opaque
			// columns 2 to 5, first is 2 and last is 5, giving start 2 and span 3.
			for (int column = sprite.width - 1; column >= first; --column) {
				if (sprite.pixels[column + row * sprite.width] != 0) {
					last = column;
					break;
				}
			}

			xStarts[row] = first;
			xWidths[row] = last - first;
		}

		// The constructor takes the spans before the starts.
		mask = new SpriteMask(sprite.width, sprite.height, xWidths, xStarts, 0);
		store.spriteMasksCache.put(mask, (long) id);
		return mask;
	}

	/**
	 * A text field (type 12) measures its text with the widget's font: once the font is loaded it
	 * is handed to the editor. True when that changed the editor, so the widget is redrawn.
	 */
	public boolean hasModelFor(WidgetLoader store, int guard) {
		TextEditor editor = this.getTextEditor(0);
		// The editor is null until reset has run, which for decoded widgets only happens for kind
		// 12.
		if (editor == null) {
			return false;
		}

		ClippedFont font = this.getFont(store, 0);
		if (font == null) {
			return false;
		}

		return editor.setFont(font, 0);
	}

	/**
	 * The widget's model (type 1: a model id, type 2: an NPC's models, overrides replacing them
	 * when set, type 3: the given player appearance), moved into frame of sequence when one is given.
	 */
	public Model2 getModel(WidgetLoader store, SectionEntry sequence, int frame, boolean active, PlayerAppearance appearance, ArrayUtil overrides, int guard) {
		// The active pair is read directly. The inactive pair is read through its decoding
		// factors.
		int type = active ? this.modelType2 : this.modelType * -358905483;
		int id = active ? this.modelId2 : this.modelId * 1039532233;
		// Type 0 means no model, and types 1 and 2 need an id; all three cases return null before
		// the cache is touched.
		if (type == 0 || (type == 1 || type == 2) && id == -1) {
			return null;
		}

		if (type == 3) {
			return appearance == null ? null : appearance.getModel(sequence, frame, null, -1, 0);
		}

		// Type 7 draws the widget's own copy of the appearance, made by setFlag.
		if (type == 7) {
			return this.playerAppearance == null ? null : this.playerAppearance.getModel(sequence, frame, null, -1, 0);
		}

		// The type is shifted 16 bits above the id, so with no overrides type 1 and id 500 give
		// 65536 + 500 = 66036.
		long key = ((long) type << 16) + id + (overrides == null ? 0L : overrides.id << 32);
		Model2 model = (Model2) store.modelsCache.get(key);
		if (model == null) {
			Model data = null;
			if (type == 1) {
				data = Model.load(NPCComposition.modelArchive, id, 0);
			} else if (type == 2) {
				// Override model ids replace the NPC's own models only when overrides are given
				// and their replace flag is set.
				int[] ids = overrides != null && overrides.replace ? overrides.modelIds : UserComparator2.loadDefinition(id, -1138221225).models;
				data = ids == null ? null : NPCComposition.loadModels(ids);
			}

			if (data == null) {
				return null;
			}

			// Built models are cached under the key. A model that failed to load returns null and
			// is not cached.
			model = data.buildModel(64, 768, -50, -10, -50);
			store.modelsCache.put(model, key);
		}

		// The sequence frame is applied after the cache lookup, on every call.
		if (sequence != null) {
			model = sequence.applyFrame(model, frame, 0);
		}

		return model;
	}

	// The index of value among the widget's actions; -1 when it is not one of them.
	public int resolve(String value, int guard) {
		// Arrays.asList(...).indexOf compares with equals and returns the first match. A null
		// value matches the first null slot.
		return this.actions == null ? -1 : java.util.Arrays.asList(this.actions).indexOf(value);
	}

	/**
	 * Script op 1207: the widget shows its own copy of the given look (model type 7), with the
	 * worn items when withItems is set, else with only the body kits.
	 */
	public void setFlag(PlayerAppearance appearance, boolean withItems, int guard) {
		// The array is cloned so that clearing worn items does not change the source appearance's
		// equipment.
		int[] equipment = (int[]) appearance.equipment.clone();
		if (!withItems) {
			for (int slot = 0; slot < equipment.length; ++slot) {
				// Entries at or above ITEM_BASE are cleared to -1, and smaller entries are kept.
				if (equipment[slot] >= PlayerAppearance.ITEM_BASE) {
					equipment[slot] = -1;
				}
			}
		}

		this.playerAppearance = new PlayerAppearance();
		// Body colours are cloned when present and passed as null otherwise.
		this.playerAppearance.update(equipment, appearance.overrides, appearance.bodyColors == null ? null : (int[]) appearance.bodyColors.clone(), appearance.index * -1510071115, appearance.npcTransformId, 0);
		this.modelType = 1221703691;
	}

	/**
	 * Type 11: this client's widget format gives the type no content of its own to fetch, so its
	 * state never changes (false); it is not targetable without a target verb, and its "cells" are
	 * its actions: findChild is its first dynamic child (itself without one), getRow its text.
	 */
	public boolean matchesModelState(WidgetLoader store, UrlFetcher fetcher, short guard) {
		return false;
	}

	public boolean isTargetable(byte guard) {
		return this.targetVerb != null;
	}

	public Widget2 findChild(int guard) {
		return this.childWidgets == null || this.childWidgets.length == 0 || this.childWidgets[0] == null ? this : this.childWidgets[0];
	}

	public Widget2 getCell(byte guard) {
		return this;
	}

	public void setCell(int index, String text, byte guard) {
		// Goes through setText, so the actions array grows the same way.
		this.setText(index, text, 0);
	}

	public String getRow(int guard) {
		return this.text;
	}
}
