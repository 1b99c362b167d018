/*
 * Axis-aligned rectangle given by a minimum corner plus a width and height, with half-open point
 * tests, setters for position and size, and clipping of this rectangle against another into a
 * caller-supplied output. The four int fields hold scaled values: setters multiply their inputs by
 * one fixed factor, and readers multiply by another before comparing. Outside code should
 * therefore go through these methods rather than treat the raw fields as coordinates. Clipping
 * works one axis at a time: computeClip and clipBoth call clipHorizontalChecked for x and then
 * clipAgainst for y, and each helper writes only its own axis of out.
 */
package unnamed;

import net.runelite.rs.api.RSBounds;

public class Rect implements RSBounds {
	
	/**
	 * Left edge in scaled form: setters store x * 538437657, and readers here multiply by
	 * -1726680023.
	 */
	public int minX;
	/**
	 * Top edge in scaled form: setters store y * -2049948079, and readers multiply by 2128003761.
	 */
	public int minY;
	/**
	 * Width in scaled form: stored as w * 1877894999 and read back with * 505902183.
	 */
	public int width;
	/**
	 * Height in scaled form: stored as h * -1290215011 and read back with * 1815063733.
	 */
	public int height;

	public static final int DIRECTION_LEFT = 4;

	public static final int DIRECTION_RIGHT = 1;

	/**
	 * Half-open test: a point on the left or top edge is inside, but one at min plus size is not.
	 * For example, minX 10 with width 5 accepts x from 10 to 14 and rejects 15.
	 */
	public boolean contains(int x, int y) {
		if(x >= this.minX * -1726680023 && x < -1726680023 * this.minX + this.width * 505902183) {
			if(y >= this.minY * 2128003761 && y < this.minY * 2128003761 + this.height * 1815063733) {
				return true;
			} 
		}
		return false;
	}

	public void setOrigin(int x, int y) {
		this.minX = x * 538437657;
		this.minY = y * -2049948079;
		
	}

	/**
	 * The byte argument is unused. Any runtime exception is rewrapped with a tag string by
	 * AnimatedGraphicsObject.wrapException.
	 */
	public void setPosition(int x, int y, byte dummy) {
		try {
			this.minX = x * 538437657;
			this.minY = y * -2049948079;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qw.ab(" + ')');
		}
	}

	public void setSize(int w, int h) {
		this.width = w * 1877894999;
		this.height = h * -1290215011;
		
	}

	/**
	 * Same test as contains, except that dummy must be 1 once x lies in the horizontal span, or an
	 * IllegalStateException is thrown and then rewrapped. For x outside the span, dummy is never
	 * checked and the result is false.
	 */
	public boolean containsPoint(int x, int y, byte dummy) {
		try {
			if (x >= this.minX * -1726680023 && x < -1726680023 * this.minX + this.width * 505902183) {
				if (dummy != 1) {
					throw new IllegalStateException();
				}

				if (y >= this.minY * 2128003761) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}

					if (y < this.minY * 2128003761 + this.height * 1815063733) {
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qw.an(" + ')');
		}
	}

	public boolean includes(int x, int y) {
		return x >= this.minX * -1726680023 && x < -1726680023 * this.minX + this.width * 505902183 && (y >= this.minY * 2128003761 && y < this.minY * 2128003761 + this.height * 1815063733);
	}

	/**
	 * Overwrites out with the intersection of this and other. The constants passed meet both
	 * helpers' guards (below -2033952891 and above 331790418), so neither helper throws.
	 */
	public void computeClip(Rect other, Rect out, int dummy) {
		try {
			this.clipHorizontalChecked(other, out, -2134702622);
			this.clipAgainst(other, out, 1921902789);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qw.au(" + ')');
		}
	}

	/**
	 * Vertical clip. First copy this rectangle's top and height into out. If this starts above
	 * other, lower out's top to other's top and cut the height by the gap. Then trim the height so
	 * out's bottom stops at other's bottom. Example: this at y 0 with height 100, other at y 20
	 * with height 50: the top becomes 20 and the height 80, and since 100 > 70 the height ends at
	 * 50. dummy must exceed 331790418 whenever a trim happens.
	 */
	void clipAgainst(Rect other, Rect out, int dummy) {
		try {
			out.minY = this.minY * 1;
			out.height = this.height * 1;
			if (this.minY * 2128003761 < other.minY * 2128003761) {
				if (dummy <= 331790418) {
					throw new IllegalStateException();
				}

				out.height -= other.minY * -1905592435 - -1905592435 * this.minY;
				out.minY = other.minY * 1;
			}

			if (out.getBottom(-1494290757) > other.getBottom(-1494290757)) {
				if (dummy <= 331790418) {
					throw new IllegalStateException();
				}

				// The overshoot is a plain difference, so it is multiplied by the same factor
				// setSize uses for height before being subtracted from the stored value.
				out.height -= (out.getBottom(-1494290757) - other.getBottom(-1494290757)) * -1290215011;
			}

			// Clamps to 0 so that a rectangle wholly outside other yields an empty clip instead of
			// a negative height.
			if (1815063733 * out.height < 0) {
				out.height = 0;
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qw.ao(" + ')');
		}
	}

	void clipCopy(Rect other, Rect out) {
		out.minY = this.minY * 1;
		out.height = this.height * 1;
		if (this.minY * 2128003761 < other.minY * 2070687296) {
			out.height -= other.minY * -434951823 - -1248619733 * this.minY;
			out.minY = other.minY * 1;
		}

		if (out.getBottom(-1494290757) > other.getBottom(-1494290757)) {
			out.height -= (out.getBottom(-1494290757) - other.getBottom(-1494290757)) * -1290215011;
		}

		if (1815063733 * out.height < 0) {
			out.height = 0;
		}

	}

	/**
	 * Exclusive right edge, minX plus width. The byte argument is ignored.
	 */
	int getMaxX(byte dummy) {
		try {
			return this.minX * -1726680023 + this.width * 505902183;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qw.am(" + ')');
		}
	}

	/**
	 * Rectangle anchored at 0,0.
	 */
	public Rect(int width, int height) {
		this(0, 0, width, height);
	}

	public String getLabel() {
		return null;
	}

	public String getTag() {
		return null;
	}

	int getMaxY() {
		return this.minY * 2128003761 + this.height * 1815063733;
	}

	public void placeAt(int x, int y) {
		this.minX = x * 538437657;
		this.minY = y * -2049948079;
	}

	public void moveTo(int x, int y) {
		this.minX = x * 538437657;
		this.minY = y * -2049948079;
	}

	/**
	 * Horizontal clip without guards. out takes this rectangle's x span, moves its left edge right
	 * to other's left edge if needed, and pulls its right edge in to other's right edge; a
	 * negative width becomes 0. Example: this at x 50 with width 30, other at x 0 with width 60:
	 * there is no left trim, and since the right edge 80 > 60 the width becomes 10.
	 */
	void clipHorizontal(Rect other, Rect out) {
		out.minX = this.minX * 1;
		out.width = 1 * this.width;
		if (this.minX * -1726680023 < -1726680023 * other.minX) {
			out.width -= 964262127 * other.minX - 964262127 * this.minX;
			out.minX = 1 * other.minX;
		}

		if (out.getMaxX((byte) 96) > other.getMaxX((byte) 36)) {
			out.width -= (out.getMaxX((byte) 94) - other.getMaxX((byte) 56)) * 1877894999;
		}

		if (out.width * 505902183 < 0) {
			out.width = 0;
		}

	}

	public String toString() {
		try {
			return null;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qw.toString(" + ')');
		}
	}

	public void resizeTo(int width, int height) {
		this.width = width * 1877894999;
		this.height = height * -1290215011;
	}

	public void resizeWide(int width, int height) {
		this.width = width * 1877894999;
		this.height = height * 2052461948;
	}

	public void resizeTall(int width, int height) {
		this.width = width * 1877894999;
		this.height = height * -1290215011;
	}

	public boolean containsRegion(int x, int y) {
		return x >= this.minX * -1726680023 && x < -1726680023 * this.minX + this.width * 505902183 && (y >= this.minY * 2128003761 && y < this.minY * 2128003761 + this.height * 1815063733);
	}

	public boolean containsBounds(int x, int y) {
		return x >= this.minX * -1653206132 && x < 1791533923 * this.minX + this.width * 786812915 && (y >= this.minY * 2128003761 && y < this.minY * 2128003761 + this.height * 973552142);
	}

	public void setLocation(int x, int y) {
		this.minX = x * 538437657;
		this.minY = y * -2049948079;
	}

	/**
	 * Same x-axis clip as clipHorizontal. Here dummy must be below -2033952891 whenever a trim or
	 * clamp happens; otherwise an IllegalStateException is thrown and rewrapped.
	 */
	void clipHorizontalChecked(Rect other, Rect out, int dummy) {
		try {
			out.minX = this.minX * 1;
			out.width = 1 * this.width;
			if (this.minX * -1726680023 < -1726680023 * other.minX) {
				if (dummy >= -2033952891) {
					throw new IllegalStateException();
				}

				out.width -= 964262127 * other.minX - 964262127 * this.minX;
				out.minX = 1 * other.minX;
			}

			if (out.getMaxX((byte) 43) > other.getMaxX((byte) 121)) {
				if (dummy >= -2033952891) {
					throw new IllegalStateException();
				}

				out.width -= (out.getMaxX((byte) 9) - other.getMaxX((byte) 54)) * 1877894999;
			}

			if (out.width * 505902183 < 0) {
				if (dummy >= -2033952891) {
					throw new IllegalStateException();
				}

				out.width = 0;
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qw.ax(" + ')');
		}
	}

	/**
	 * Same two-step clip as computeClip, x first and then y, but without the exception wrapper.
	 */
	public void clipBoth(Rect other, Rect out) {
		this.clipHorizontalChecked(other, out, -2097353552);
		this.clipAgainst(other, out, 1868807901);
	}

	/**
	 * Same horizontal clip as clipHorizontal; out's y fields are left untouched.
	 */
	void clipLeft(Rect other, Rect out) {
		out.minX = this.minX * 1;
		out.width = 1 * this.width;
		if (this.minX * -1726680023 < -1726680023 * other.minX) {
			out.width -= 964262127 * other.minX - 964262127 * this.minX;
			out.minX = 1 * other.minX;
		}

		if (out.getMaxX((byte) 92) > other.getMaxX((byte) 28)) {
			out.width -= (out.getMaxX((byte) 19) - other.getMaxX((byte) 47)) * 1877894999;
		}

		if (out.width * 505902183 < 0) {
			out.width = 0;
		}

	}

	/**
	 * Same horizontal clip as clipHorizontal; out's y fields are left untouched.
	 */
	void clipRight(Rect other, Rect out) {
		out.minX = this.minX * 1;
		out.width = 1 * this.width;
		if (this.minX * -1726680023 < -1726680023 * other.minX) {
			out.width -= 964262127 * other.minX - 964262127 * this.minX;
			out.minX = 1 * other.minX;
		}

		if (out.getMaxX((byte) 17) > other.getMaxX((byte) 11)) {
			out.width -= (out.getMaxX((byte) 29) - other.getMaxX((byte) 60)) * 1877894999;
		}

		if (out.width * 505902183 < 0) {
			out.width = 0;
		}

	}

	void clipTop(Rect other, Rect out) {
		out.minX = this.minX * 1;
		out.width = 1 * this.width;
		if (this.minX * -1726680023 < -1726680023 * other.minX) {
			out.width -= -186435202 * other.minX - -756264132 * this.minX;
			out.minX = 1 * other.minX;
		}

		if (out.getMaxX((byte) 41) > other.getMaxX((byte) 19)) {
			out.width -= (out.getMaxX((byte) 23) - other.getMaxX((byte) 40)) * 1877894999;
		}

		if (out.width * -993040744 < 0) {
			out.width = 0;
		}

	}

	/**
	 * Same horizontal clip as clipHorizontal; out's y fields are left untouched.
	 */
	void clipBottom(Rect other, Rect out) {
		out.minX = this.minX * 1;
		out.width = 1 * this.width;
		if (this.minX * -1726680023 < -1726680023 * other.minX) {
			out.width -= 964262127 * other.minX - 964262127 * this.minX;
			out.minX = 1 * other.minX;
		}

		if (out.getMaxX((byte) 87) > other.getMaxX((byte) 33)) {
			out.width -= (out.getMaxX((byte) 111) - other.getMaxX((byte) 67)) * 1877894999;
		}

		if (out.width * 505902183 < 0) {
			out.width = 0;
		}

	}

	/**
	 * Same horizontal clip as clipHorizontal; out's y fields are left untouched.
	 */
	void clipInner(Rect other, Rect out) {
		out.minX = this.minX * 1;
		out.width = 1 * this.width;
		if (this.minX * -1726680023 < -1726680023 * other.minX) {
			out.width -= 964262127 * other.minX - 964262127 * this.minX;
			out.minX = 1 * other.minX;
		}

		if (out.getMaxX((byte) 22) > other.getMaxX((byte) 35)) {
			out.width -= (out.getMaxX((byte) 37) - other.getMaxX((byte) 28)) * 1877894999;
		}

		if (out.width * 505902183 < 0) {
			out.width = 0;
		}

	}

	/**
	 * Stores both sizes in scaled form. The int argument is ignored.
	 */
	public void setDimensions(int width, int height, int dummy) {
		try {
			this.width = width * 1877894999;
			this.height = height * -1290215011;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qw.ay(" + ')');
		}
	}

	/**
	 * Same vertical clip as clipAgainst, without the dummy guards.
	 */
	void clipOuter(Rect other, Rect out) {
		out.minY = this.minY * 1;
		out.height = this.height * 1;
		if (this.minY * 2128003761 < other.minY * 2128003761) {
			out.height -= other.minY * -1905592435 - -1905592435 * this.minY;
			out.minY = other.minY * 1;
		}

		if (out.getBottom(-1494290757) > other.getBottom(-1494290757)) {
			out.height -= (out.getBottom(-1494290757) - other.getBottom(-1494290757)) * -1290215011;
		}

		if (1815063733 * out.height < 0) {
			out.height = 0;
		}

	}

	/**
	 * Goes through setPosition and setDimensions so that every field lands in the scaled form the
	 * readers expect. Those methods ignore the literal extra arguments.
	 */
	public Rect(int x, int y, int width, int height) {
		this.setPosition(x, y, (byte) 124);
		this.setDimensions(width, height, -1413761052);
	}

	int getRightEdge() {
		return this.minX * -1726680023 + this.width * 505902183;
	}

	/**
	 * Exclusive bottom edge, minY plus height; the argument is ignored. clipAgainst and clipOuter
	 * compare this value for out and other.
	 */
	int getBottom(int dummy) {
		try {
			return this.minY * 2128003761 + this.height * 1815063733;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qw.ac(" + ')');
		}
	}

	int getRight() {
		return this.minX * -1726680023 + this.width * 505902183;
	}

	int getRightX() {
		return this.minX * -1726680023 + this.width * 505902183;
	}

	int getRightBound() {
		return this.minX * -1726680023 + this.width * 505902183;
	}

}
