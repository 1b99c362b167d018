/*
 * Packs names into a long as base-37 digits and unpacks them again. '_' is digit 0, letters are
 * 1–26 and digits are 27–36. encodeName builds the number with the first character most
 * significant. The decoders peel digits off the low end, build the string backwards and reverse
 * it. Most decoders turn '_' into a non-breaking space and capitalise letters, while
 * decodeLowerName keeps raw characters. Two further helpers read the offer-state type table and
 * open an interface.
 */
package unnamed;

public final class Base37
{
	/**
	 * Filled once by the static block with 37 raised to the powers 0 through 11.
	 */
	static long[] powers;
	
	static final char[] charTable = {'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
			'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
	
	static final int version = 2;

	static {
		powers = new long[12];

		for (int i = 0; i < powers.length; ++i) {
			powers[i] = (long) Math.pow(37.0D, (double) i);
		}

	}
	
	/**
	 * Round-trips the name through encodeName and KeyHandler.decodeBase37Name, and a null from
	 * that decoder becomes the empty string.
	 */
	public static String encodeNameOrEmpty(CharSequence name) {
		String result = KeyHandler.decodeBase37Name(Base37.encodeName(name));
		if (result == null) {
			result = "";
		}

		return result;
	}
	
	public static String decodeTitleCase(long encoded) {
		// Zero, negatives and values at or above this limit are rejected with null before any
		// digit is read.
		if (encoded > 0L && encoded < 6582952005840035281L) {
			// A low digit of 0 would be a trailing '_', which encodeName never produces; rejecting
			// it also keeps the first pass from meeting '_' with an empty builder.
			if (0L == encoded % 37L) {
				return null;
			} else {
				int length = 0;

				// Counts base-37 digits only to presize the builder: 39 divides to 1 then 0,
				// giving 2.
				for (long remaining = encoded; 0L != remaining; ++length) {
					remaining /= 37L;
				}

				StringBuilder builder = new StringBuilder(length);

				while (encoded != 0L) {
					long previous = encoded;
					encoded /= 37L;
					// previous - 37 * encoded is previous % 37, the lowest digit; 39 yields 2
					// ('b') and leaves 1, which yields 'a', so the builder holds "ba" before
					// reversal.
					char c = charTable[(int) (previous - 37L * encoded)];
					// Digits come out last-first, so the letter capitalised here ends up right
					// after the space once reversed: 1371 yields 'b', '_', 'a', which reverses to
					// "a B" and becomes "A B" with a non-breaking space.
					if ('_' == c) {
						// an underscore capitalises the preceding character and becomes a non-breaking space
						int lastIndex = builder.length() - 1;
						builder.setCharAt(lastIndex, Character.toUpperCase(builder.charAt(lastIndex)));
						c = 160;
					}

					builder.append(c);
				}

				builder.reverse();
				// Capitalises the first character after reversal, so 39 decodes to "Ab".
				builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
				return builder.toString();
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Same steps and result as decodeTitleCase.
	 */
	public static String decodeName(long encoded) {
		if (encoded > 0L && encoded < 6582952005840035281L) {
			if (0L == encoded % 37L) {
				return null;
			} else {
				int length = 0;

				for (long remaining = encoded; 0L != remaining; ++length) {
					remaining /= 37L;
				}

				StringBuilder builder = new StringBuilder(length);

				while (encoded != 0L) {
					long previous = encoded;
					encoded /= 37L;
					char c = charTable[(int) (previous - 37L * encoded)];
					if ('_' == c) {
						int lastIndex = builder.length() - 1;
						builder.setCharAt(lastIndex, Character.toUpperCase(builder.charAt(lastIndex)));
						c = 160;
					}

					builder.append(c);
				}

				builder.reverse();
				builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
				return builder.toString();
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Multiplies the running value by 37 before adding each character's digit, and a character
	 * that is not an ASCII letter or digit adds 0, becoming '_'. For "ab": 0*37+1 = 1, then 1*37+2
	 * = 39.
	 */
	static long encodeName(CharSequence name) {
		long hash = 0L;
		int length = name.length();

		for (int i = 0; i < length; ++i) {
			hash *= 37L;
			char c = name.charAt(i);
			// letters map to 1-26, digits to 27-36
			if (c >= 'A' && c <= 90) {
				hash += (long) (1 + c - 65);
			} else if (c >= 97 && c <= 'z') {
				hash += (long) (1 + c - 97);
			} else if (c >= 48 && c <= 57) {
				hash += (long) (27 + c - '0');
			}

			// Once the value reaches this limit no further characters are read, so the rest of a
			// long name is dropped.
			if (hash >= 177917621779460413L) {
				break;
			}
		}

		// Strips trailing '_' digits so every result passes the decoders' low-digit check; "ab "
		// encodes like "ab", and an empty or all-separator name stays 0.
		while (hash % 37L == 0L && hash != 0L) {
			hash /= 37L;
		}

		return hash;
	}
	
	/**
	 * No separator handling or capitalisation: 1371 gives "a_b" and 39 gives "ab".
	 */
	public static String decodeLowerName(long encoded) {
		if (encoded > 0L && encoded < 6582952005840035281L) {
			if (0L == encoded % 37L) {
				return null;
			} else {
				int length = 0;

				for (long remaining = encoded; remaining != 0L; ++length) {
					remaining /= 37L;
				}

				StringBuilder builder = new StringBuilder(length);

				while (0L != encoded) {
					long previous = encoded;
					encoded /= 37L;
					char c = charTable[(int) (previous - 37L * encoded)];
					builder.append(c);
				}

				return builder.reverse().toString();
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Same steps and result as decodeTitleCase.
	 */
	public static String decodeDisplayName(long encoded) {
		if (encoded > 0L && encoded < 6582952005840035281L) {
			if (0L == encoded % 37L) {
				return null;
			} else {
				int length = 0;

				for (long remaining = encoded; 0L != remaining; ++length) {
					remaining /= 37L;
				}

				StringBuilder builder = new StringBuilder(length);

				while (encoded != 0L) {
					long previous = encoded;
					encoded /= 37L;
					char c = charTable[(int) (previous - 37L * encoded)];
					if ('_' == c) {
						int lastIndex = builder.length() - 1;
						builder.setCharAt(lastIndex, Character.toUpperCase(builder.charAt(lastIndex)));
						c = 160;
					}

					builder.append(c);
				}

				builder.reverse();
				builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
				return builder.toString();
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Type 1 maps to INTEGER, 2 to STRING, 3 to LONG, anything else to null. A nonzero check
	 * throws for types 1 and 3 but not 2, and any RuntimeException, an out-of-range id included,
	 * is rethrown through AnimatedGraphicsObject.wrapException.
	 */
	public static ValueType getEventState(int id, byte check) {
		try {
			int type = OfferStateTable.types[id];
			if (type == 1) {
				if (check != 0) {
					throw new IllegalStateException();
				} else {
					return ValueType.INTEGER;
				}
			} else if (2 == type) {
				return ValueType.STRING;
			} else if (3 == type) {
				if (check != 0) {
					throw new IllegalStateException();
				} else {
					return ValueType.LONG;
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qa.ay(" + ')');
		}
	}
	
	/**
	 * Maps a new ChatEntry to widgetId in client.interfaceParents and flags the widget and any
	 * earlier client.lastWidget with 65280. It then renders the widget within the group selected
	 * by widgetId's upper 16 bits and fires the loaded event.
	 */
	static final ChatEntry openInterface(int widgetId, int interfaceId, int type, int check) {
		try {
			ChatEntry entry = new ChatEntry();
			entry.interfaceId = -2047995803 * interfaceId;
			entry.type = type * 1448384849;
			client.interfaceParents.put(entry, widgetId);
			Palette.resetSequenceFlags(interfaceId, 468537994);
			Widget2 widget = FloorUnderlayDef.modelStore.getWidget(widgetId, (byte) -107);
			TextUtil.markFlag(widget, 65280);
			if (null != client.lastWidget) {
				TextUtil.markFlag(client.lastWidget, 65280);
				client.lastWidget = null;
			}

			ActionGroup.renderObject(FloorUnderlayDef.modelStore.widgets[widgetId >> 16], widget, false, -1400814516);
			LoadState.fireWidgetLoaded(interfaceId, (byte) -97);
			// The health bar step runs only when the scaled client.rootInterface is not -1.
			if (-1 != 845445381 * client.rootInterface) {
				if (check == -1717171763) {
					throw new IllegalStateException();
				}

				HealthBar.showHealthBar(client.rootInterface * 845445381, 1, -1962568100);
			}

			return entry;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qa.na(" + ')');
		}
	}
	
	/**
	 * Every member is static; constructing the class throws an Error.
	 */
	Base37() throws Throwable {
		throw new Error();
	}
}
