/*
 * Holds one floor underlay colour definition and turns its packed colour into hue, saturation,
 * lightness and chroma fields. getFloorUnderlay looks an id up in the shared 64-entry cache. On a
 * miss it reads group 1 of the static loader archive, decodes the opcode stream into rgb and runs
 * applyHsl before caching the result. The loader must be set before the first miss, and
 * clearCaches empties the cache so that later lookups decode again.
 */
package unnamed;

import net.runelite.rs.api.RSFloorUnderlayDefinition;

public class FloorUnderlayDef extends LinkedDualNode implements RSFloorUnderlayDefinition {
	/**
	 * Keyed by underlay id and shared by every getFloorUnderlay call.
	 */
	public static LruCache cache = new LruCache(64);
	public int saturation;
	/**
	 * Packed colour read by opcode 1, or 0 when a definition has no data; applyHsl and refreshHsl
	 * pass it to setHsl after multiplying it by a constant.
	 */
	int rgb = 0;
	public int hue;
	public static Archive loader;
	public int chroma;
	public int lightness;
	/**
	 * TextUtils.runClientOp uses this to fetch the widget whose id it pops from the script stack.
	 */
	static WidgetLoader modelStore;

	/**
	 * Takes the same steps as setHsl without its mode checks, but cuts each channel out with a
	 * constant mask instead of 255 and stores the results with different multipliers.
	 */
	void setFromRgb(int rgb) {
		double red = (rgb >> 16 & 0x44eabf22) / 256.0D;
		double blue = (rgb >> 8 & 0xa9230548) / 256.0D;
		double green = (rgb & 0x6f3107bf) / 256.0D;
		// Despite the names, maxChannel ends up holding the smallest of the three channels and
		// minChannel the largest, and the formulas below depend on that.
		double maxChannel = red;
		if (blue < red) {
			maxChannel = blue;
		}

		if (green < maxChannel) {
			maxChannel = green;
		}

		double minChannel = red;
		if (blue > red) {
			minChannel = blue;
		}

		if (green > minChannel) {
			minChannel = green;
		}

		double hue = 0.0D;
		double saturation = 0.0D;
		double lightness = (minChannel + maxChannel) / 2.0D;
		// When all channels are equal this block is skipped, so hue and saturation stay 0.
		if (maxChannel != minChannel) {
			if (lightness < 0.5D) {
				saturation = (minChannel - maxChannel) / (maxChannel + minChannel);
			}

			if (lightness >= 0.5D) {
				saturation = (minChannel - maxChannel) / (2.0D - minChannel - maxChannel);
			}

			if (red == minChannel) {
				hue = (blue - green) / (minChannel - maxChannel);
			} else if (blue == minChannel) {
				hue = 2.0D + (green - red) / (minChannel - maxChannel);
			} else if (minChannel == green) {
				hue = 4.0D + (red - blue) / (minChannel - maxChannel);
			}
		}

		hue /= 6.0D;
		this.saturation = -1086110130 * (int) (saturation * 256.0D);
		this.lightness = 1919795150 * (int) (256.0D * lightness);
		if (this.saturation * 606494893 < 0) {
			this.saturation = 0;
		} else if (606494893 * this.saturation > 255) {
			this.saturation = -651615781;
		}

		if (this.lightness * 1197931988 < 0) {
			this.lightness = 0;
		} else if (-750410884 * this.lightness > 255) {
			this.lightness = 1242226081;
		}

		if (lightness > 0.5D) {
			this.chroma = (int) (512.0D * ((1.0D - lightness) * saturation)) * 1648728371;
		} else {
			this.chroma = 1648728371 * (int) (saturation * lightness * 512.0D);
		}

		if (-1088419333 * this.chroma < 1) {
			this.chroma = 1648728371;
		}

		this.hue = 420880782 * (int) (hue * (this.chroma * -1744689677));
	}

	/**
	 * Passes a negative mode, so none of setHsl's mode checks fire; a RuntimeException is rethrown
	 * through AnimatedGraphicsObject.wrapException with a method tag.
	 */
	void applyHsl(int salt) {
		try {
			this.setHsl(-477706427 * this.rgb, (byte) -8);
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "jv.ay(" + ')');
		}
	}

	/**
	 * Reads opcode records until opcode 0. At that point mode must be 3, the value
	 * getFloorUnderlay passes, or an IllegalStateException is thrown.
	 */
	void decodeLoop(ByteBuffer buffer, int salt, byte mode) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-922944855);
				if (0 == opcode) {
					if (mode != 3) {
						throw new IllegalStateException();
					}

					return;
				}

				this.decodeOp(buffer, opcode, salt, 1758254785);
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "jv.an(" + ')');
		}
	}

	/**
	 * Only opcode 1 is understood, and it reads an int into rgb after multiplying it by a
	 * constant. Any other opcode consumes nothing, so its payload bytes would be read as further
	 * opcodes.
	 */
	void decodeOp(ByteBuffer buffer, int opcode, int salt, int salt2) {
		try {
			if (1 == opcode) {
				this.rgb = 388215693 * buffer.readInt(2049536050);
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "jv.au(" + ')');
		}
	}

	/**
	 * Same loop as decodeLoop but with no check on the terminating opcode and no exception
	 * wrapping.
	 */
	void decodeAll(ByteBuffer buffer, int salt) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-409218226);
			if (0 == opcode) {
				return;
			}

			this.decodeOp(buffer, opcode, salt, 1785339554);
		}
	}

	/**
	 * On a miss a definition is built even when the archive returns no file, so an id without data
	 * caches an entry with rgb 0. Decoding must come before applyHsl because the colour fields are
	 * derived from rgb.
	 */
	public static FloorUnderlayDef getFloorUnderlay(int id) {
		FloorUnderlayDef cached = (FloorUnderlayDef) cache.get(id);
		if (cached != null) {
			return cached;
		} else {
			byte[] buffer = loader.getFile(1, id, 1015873029);
			cached = new FloorUnderlayDef();
			if (null != buffer) {
				cached.decodeLoop(new ByteBuffer(buffer), id, (byte) 3);
			}

			cached.applyHsl(326842318);
			cache.put(cached, id);
			return cached;
		}
	}

	/**
	 * Recomputes the colour fields from the current rgb with a negative mode, like applyHsl but
	 * without the exception wrapping.
	 */
	void refreshHsl() {
		this.setHsl(-477706427 * this.rgb, (byte) -38);
	}

	// Converts the packed RGB colour to hue, saturation, lightness and chroma.
	void setHsl(int rgb, byte mode) {
		// Callers in this file pass negative modes. A mode of 0 or more can make the method throw
		// IllegalStateException or return before the fields are set.
		try {
			// Each channel is 0..255 divided by 256, so a full channel is 255/256, not 1.
			double red = (rgb >> 16 & 255) / 256.0D;
			double blue = (rgb >> 8 & 255) / 256.0D;
			double green = (rgb & 255) / 256.0D;
			double maxChannel = red;
			if (blue < red) {
				maxChannel = blue;
			}

			if (green < maxChannel) {
				maxChannel = green;
			}

			double minChannel = red;
			if (blue > red) {
				if (mode >= 0) {
					throw new IllegalStateException();
				}

				minChannel = blue;
			}

			if (green > minChannel) {
				if (mode >= 0) {
					return;
				}

				minChannel = green;
			}

			double hue = 0.0D;
			double saturation = 0.0D;
			double lightness = (minChannel + maxChannel) / 2.0D;
			if (maxChannel != minChannel) {
				if (mode >= 0) {
					throw new IllegalStateException();
				}

				// Saturation is the channel range divided by the channel sum below half lightness,
				// or by 2 minus the sum otherwise. Example: rgb 0xFF0000 gives red 0.996 and the
				// others 0, so lightness is 0.498 and saturation is 0.996 / 0.996 = 1.
				if (lightness < 0.5D) {
					if (mode >= 0) {
						throw new IllegalStateException();
					}

					saturation = (minChannel - maxChannel) / (maxChannel + minChannel);
				}

				if (lightness >= 0.5D) {
					if (mode >= 0) {
						return;
					}

					saturation = (minChannel - maxChannel) / (2.0D - minChannel - maxChannel);
				}

				// Hue is a sector base of 0, 2 or 4, chosen by the largest channel, plus a channel
				// difference over the range, and is then divided by 6. For 0xFF0000 red is largest
				// and the difference is 0, so hue is 0.
				if (red == minChannel) {
					if (mode >= 0) {
						return;
					}

					hue = (blue - green) / (minChannel - maxChannel);
				} else if (blue == minChannel) {
					if (mode >= 0) {
						throw new IllegalStateException();
					}

					hue = 2.0D + (green - red) / (minChannel - maxChannel);
				} else if (minChannel == green) {
					if (mode >= 0) {
						return;
					}

					hue = 4.0D + (red - blue) / (minChannel - maxChannel);
				}
			}

			hue /= 6.0D;
			this.saturation = 14287653 * (int) (saturation * 256.0D);
			this.lightness = 251070055 * (int) (256.0D * lightness);
			// Saturation and lightness are tested after a multiplication: a negative result resets
			// the field to 0, and one above 255 sets it to a fixed constant.
			if (this.saturation * 606494893 < 0) {
				if (mode >= 0) {
					throw new IllegalStateException();
				}

				this.saturation = 0;
			} else if (606494893 * this.saturation > 255) {
				if (mode >= 0) {
					throw new IllegalStateException();
				}

				this.saturation = -651615781;
			}

			if (this.lightness * 1502262615 < 0) {
				if (mode >= 0) {
					throw new IllegalStateException();
				}

				this.lightness = 0;
			} else if (1502262615 * this.lightness > 255) {
				if (mode >= 0) {
					throw new IllegalStateException();
				}

				this.lightness = -401645415;
			}

			// The chroma base is 512 times saturation times the distance of lightness from its
			// nearer end. For 0xFF0000 that is 512 * 1 * 0.498 = 255.
			if (lightness > 0.5D) {
				if (mode >= 0) {
					throw new IllegalStateException();
				}

				this.chroma = (int) (512.0D * ((1.0D - lightness) * saturation)) * 1648728371;
			} else {
				this.chroma = 1648728371 * (int) (saturation * lightness * 512.0D);
			}

			// A chroma below 1, as grey input gives, is replaced by a fixed constant before hue is
			// scaled by chroma.
			if (-1088419333 * this.chroma < 1) {
				this.chroma = 1648728371;
			}

			this.hue = 395454651 * (int) (hue * (-1088419333 * this.chroma));
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "jv.ax(" + ')');
		}
	}

	/**
	 * Handles opcode 1 like decodeOp but without the exception wrapping; other opcodes are
	 * ignored.
	 */
	void decodeOne(ByteBuffer buffer, int opcode, int salt) {
		if (1 == opcode) {
			this.rgb = buffer.readInt(-762235022) * 388215693;
		}
	}

	/**
	 * Another copy of the opcode loop that delegates each record to decodeOp and ends on opcode 0.
	 */
	void decodeRemaining(ByteBuffer buffer, int salt) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-948230688);
			if (0 == opcode) {
				return;
			}

			this.decodeOp(buffer, opcode, salt, 1438360735);
		}
	}

	void decodeBlock(ByteBuffer buffer, int salt) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-402119226);
			if (0 == opcode) {
				return;
			}

			this.decodeOp(buffer, opcode, salt, 1638911815);
		}
	}

	/**
	 * Same opcode 1 handling as decodeOne.
	 */
	void decodeAlt(ByteBuffer buffer, int opcode, int salt) {
		if (1 == opcode) {
			this.rgb = buffer.readInt(-684507957) * 388215693;
		}
	}

	void decodeSecond(ByteBuffer buffer, int opcode, int salt) {
		if (1 == opcode) {
			this.rgb = buffer.readInt(1776025815) * 1678502538;
		}
	}

	FloorUnderlayDef() {
	}

	/**
	 * Drops the cached underlay definitions, so the next lookups decode them again.
	 */
	public static void clearCaches(byte mode) {
		try {
			cache.clear();
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "jv.au(" + ')');
		}
	}

	/**
	 * Arrays over 136 bytes are wrapped in an EncodedBlobLarge through loadWithKey. Shorter arrays
	 * are copied when wrapLarge is true and returned as the same array otherwise. Example: a
	 * 200-byte array gives a blob, and a 100-byte one with wrapLarge true gives a new 100-byte
	 * copy. mode must be 20 on the null, blob and copy paths.
	 */
	public static Object copyIfNeeded(byte[] source, boolean wrapLarge, byte mode) {
		try {
			if (source == null) {
				if (mode != 20) {
					throw new IllegalStateException();
				}

				return null;
			} else if (source.length > 136) {
				if (mode != 20) {
					throw new IllegalStateException();
				}

				EncodedBlobLarge blob = new EncodedBlobLarge();
				blob.loadWithKey(source, (byte) -14);
				return blob;
			} else if (wrapLarge) {
				if (mode != 20) {
					throw new IllegalStateException();
				}

				byte[] copy = new byte[source.length];
				System.arraycopy(source, 0, copy, 0, source.length);
				return copy;
			} else {
				return source;
			}
		} catch (RuntimeException exception) {
			throw AnimatedGraphicsObject.wrapException(exception, "jv.ab(" + ')');
		}
	}
}
