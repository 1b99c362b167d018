/*
 * Abstract base for records read from a ByteBuffer in three forms (readBasic, readExtended,
 * readWithFlag) and written to an ActionTarget in four (writeCompact, writeAsBlock, writeWithFlag,
 * writeAsSimple). Each subclass decides what layout each form reads and what target call each form
 * makes. The subclasses shown use one layout and one call for every form, so for them the choice
 * of form does not change the result. Static helpers list the record kinds, take a fixed-point
 * cross product and test ASCII letters and digits.
 */
package unnamed;

public abstract class SyncRecord extends Node2 {
	static final byte recordMarker = 126;

	abstract void writeCompact(ActionTarget out);

	abstract void writeAsBlock(ActionTarget out);

	abstract void writeWithFlag(ActionTarget out, int flags);

	abstract void readWithFlag(ByteBuffer buf, int flags);

	abstract void readBasic(ByteBuffer buf);

	abstract void readExtended(ByteBuffer buf);

	abstract void writeAsSimple(ActionTarget out);

	/**
	 * Builds a new array on each call holding KIND_0 through KIND_134, 135 entries in index order.
	 * A caller may change it without affecting later calls.
	 */
	public static RecordKind[] getAllKinds(int guard) {
		try {
			return new RecordKind[]{RecordKind.KIND_0, RecordKind.KIND_1, RecordKind.KIND_2, RecordKind.KIND_3, RecordKind.KIND_4, RecordKind.KIND_5, RecordKind.KIND_6, RecordKind.KIND_7, RecordKind.KIND_8, RecordKind.KIND_9, RecordKind.KIND_10, RecordKind.KIND_11, RecordKind.KIND_12,
					RecordKind.KIND_13, RecordKind.KIND_14, RecordKind.KIND_15, RecordKind.KIND_16, RecordKind.KIND_17, RecordKind.KIND_18, RecordKind.KIND_19, RecordKind.KIND_20, RecordKind.KIND_21, RecordKind.KIND_22, RecordKind.KIND_23, RecordKind.KIND_24, RecordKind.KIND_25, RecordKind.KIND_26,
					RecordKind.KIND_27, RecordKind.KIND_28, RecordKind.KIND_29, RecordKind.KIND_30, RecordKind.KIND_31, RecordKind.KIND_32, RecordKind.KIND_33, RecordKind.KIND_34, RecordKind.KIND_35, RecordKind.KIND_36, RecordKind.KIND_37, RecordKind.KIND_38, RecordKind.KIND_39, RecordKind.KIND_40,
					RecordKind.KIND_41, RecordKind.KIND_42, RecordKind.KIND_43, RecordKind.KIND_44, RecordKind.KIND_45, RecordKind.KIND_46, RecordKind.KIND_47, RecordKind.KIND_48, RecordKind.KIND_49, RecordKind.KIND_50, RecordKind.KIND_51, RecordKind.KIND_52, RecordKind.KIND_53, RecordKind.KIND_54,
					RecordKind.KIND_55, RecordKind.KIND_56, RecordKind.KIND_57, RecordKind.KIND_58, RecordKind.KIND_59, RecordKind.KIND_60, RecordKind.KIND_61, RecordKind.KIND_62, RecordKind.KIND_63, RecordKind.KIND_64, RecordKind.KIND_65, RecordKind.KIND_66, RecordKind.KIND_67, RecordKind.KIND_68,
					RecordKind.KIND_69, RecordKind.KIND_70, RecordKind.KIND_71, RecordKind.KIND_72, RecordKind.KIND_73, RecordKind.KIND_74, RecordKind.KIND_75, RecordKind.KIND_76, RecordKind.KIND_77, RecordKind.KIND_78, RecordKind.KIND_79, RecordKind.KIND_80, RecordKind.KIND_81, RecordKind.KIND_82,
					RecordKind.KIND_83, RecordKind.KIND_84, RecordKind.KIND_85, RecordKind.KIND_86, RecordKind.KIND_87, RecordKind.KIND_88, RecordKind.KIND_89, RecordKind.KIND_90, RecordKind.KIND_91, RecordKind.KIND_92, RecordKind.KIND_93, RecordKind.KIND_94, RecordKind.KIND_95, RecordKind.KIND_96,
					RecordKind.KIND_97, RecordKind.KIND_98, RecordKind.KIND_99, RecordKind.KIND_100, RecordKind.KIND_101, RecordKind.KIND_102, RecordKind.KIND_103, RecordKind.KIND_104, RecordKind.KIND_105, RecordKind.KIND_106, RecordKind.KIND_107, RecordKind.KIND_108, RecordKind.KIND_109, RecordKind.KIND_110,
					RecordKind.KIND_111, RecordKind.KIND_112, RecordKind.KIND_113, RecordKind.KIND_114, RecordKind.KIND_115, RecordKind.KIND_116, RecordKind.KIND_117, RecordKind.KIND_118, RecordKind.KIND_119, RecordKind.KIND_120, RecordKind.KIND_121, RecordKind.KIND_122, RecordKind.KIND_123, RecordKind.KIND_124,
					RecordKind.KIND_125, RecordKind.KIND_126, RecordKind.KIND_127, RecordKind.KIND_128, RecordKind.KIND_129, RecordKind.KIND_130, RecordKind.KIND_131, RecordKind.KIND_132, RecordKind.KIND_133, RecordKind.KIND_134};
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fv.ab(" + ')');
		}
	}

	/**
	 * Computes (dx1*dy2 - dy1*dx2) >> 16. This equals ClientUtil.crossProductFixed for the same
	 * four arguments in the same order; e.g. (0, 3, 65536, 0) gives 196608 >> 16 = 3. The
	 * arithmetic shift rounds negative results down, so a raw -1 stays -1.
	 */
	static final int fixedPointCross(int dx2, int dx1, int dy2, int dy1, byte dummy2) {
		try {
			return (dx1 * dy2 - dy1 * dx2) >> 16;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fv.ay(" + ')');
		}
	}

	SyncRecord() {
	}

	/**
	 * True only for ASCII 0-9, A-Z and a-z; every other character, accented letters included,
	 * gives false. Passing 919950569 as guard throws IllegalStateException for any c at or above
	 * '0'.
	 */
	public static boolean isLetterOrDigit(char c, int guard) {
		try {
			if(c >= '0') {
				if(guard == 919950569) {
					throw new IllegalStateException();
				}

				if(c <= '9') {
					return true;
				}
			}

			if(c >= 'A') {
				if(guard == 919950569) {
					throw new IllegalStateException();
				}

				if(c <= 'Z') {
					return true;
				}

				if(guard == 919950569) {
					throw new IllegalStateException();
				}
			}

			if(c >= 'a') {
				if(guard == 919950569) {
					throw new IllegalStateException();
				}

				if(c <= 'z') {
					if(guard == 919950569) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fv.aq(" + ')');
		}
	}
}
