/*
 * Holds a typed value and tests it against a ConditionVisitor by calling the visitor method that
 * matches its type; all three evaluate methods dispatch the same way. A static helper sets the
 * login focus field from the remember flag and the stored username.
 */
package unnamed;

public class ConditionNode {

	int value;

	static final int TYPE_INT_PAIR = 2;

	static final int TYPE_CHAR = 3;

	static final int TYPE_BYTE = 1;

	static Archive nodeCache;

	static final int MAX_STATE = 171;

	int type;

	static Archive nodeCacheAlt;

	static ClientConfig sharedNode;

	/**
	 * A null visitor, or a type outside 1 to 4, yields false. Type 3 passes only the low 16 bits
	 * of the value as a char. Type 4 passes true only when the value is exactly 1, so a value of 2
	 * gives false.
	 */
	boolean evaluate(ConditionVisitor visitor) {
		if (null == visitor) {
			return false;
		} else {
			switch (-874679381 * this.type) {
				case TYPE_BYTE:
					return visitor.matchIntByte(this.value * 1395500293, (byte) -119);
				case TYPE_INT_PAIR:
					return visitor.matchIntInt(1395500293 * this.value, -1896452182);
				case TYPE_CHAR:
					return visitor.matchCharInt((char) (this.value * 1395500293), -128480100);
				case 4:
					return visitor.matchBoolInt(1 == 1395500293 * this.value, -1086592702);
				default:
					return false;
			}
		}
	}

	boolean evaluateChecked(ConditionVisitor visitor, int guard) {
		try {
			if (null == visitor) {
				// With a null visitor, the guard decides whether the method throws
				// IllegalStateException or returns false.
				if (guard >= -1184780652) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				switch (-874679381 * this.type) {
					case TYPE_BYTE:
						return visitor.matchIntByte(this.value * 1395500293, (byte) -80);
					case TYPE_INT_PAIR:
						return visitor.matchIntInt(1395500293 * this.value, -1050737787);
					case TYPE_CHAR:
						return visitor.matchCharInt((char) (this.value * 1395500293), -772262998);
					case 4:
						return visitor.matchBoolInt(1 == 1395500293 * this.value, -1863708161);
					default:
						return false;
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bh.ab(" + ')');
		}
	}

	/**
	 * Both fields are stored multiplied by constants and read back through the multiplications in
	 * the evaluate methods.
	 */
	ConditionNode(int type, int value) {
		this.type = type * 2101473027;
		this.value = value * 423518157;
	}

	boolean evaluateAlt(ConditionVisitor visitor) {
		if (null == visitor) {
			return false;
		} else {
			switch (-874679381 * this.type) {
				case TYPE_BYTE:
					return visitor.matchIntByte(this.value * 1395500293, (byte) -98);
				case TYPE_INT_PAIR:
					return visitor.matchIntInt(1395500293 * this.value, 1960916150);
				case TYPE_CHAR:
					return visitor.matchCharInt((char) (this.value * 1395500293), 1773314218);
				case 4:
					return visitor.matchBoolInt(1 == 1395500293 * this.value, -1655005831);
				default:
					return false;
			}
		}
	}

	static void updateCacheTimeout(int guard) {
		try {
			// When the flag is set and the username is non-empty, focusField gets its non-zero
			// value. In every other case, including a null or empty name, it is reset to 0, unless
			// the guard test returns first.
			if (client.rememberFlag && null != LoginState.username) {
				if (guard <= 72967000) {
					return;
				}

				if (LoginState.username.length() > 0) {
					if (guard <= 72967000) {
						throw new IllegalStateException();
					}

					LoginState.focusField = -1531000109;
					return;
				}
			}

			LoginState.focusField = 0;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bh.ao(" + ')');
		}
	}
}
