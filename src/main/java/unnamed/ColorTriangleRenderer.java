/*
 * Shared colour maths and entry points for a triangle rasterizer working on 16-bit packed HSL
 * colours: hue in bits 10-15, saturation in bits 7-9, lightness in bits 0-6. The concrete draw
 * methods first blend each vertex colour toward optional targets with packColor. They then either
 * pass the packed values to the abstract drawTriangleRaw, or turn one blended colour into RGB
 * through palette and pass it to the abstract drawSpan; subclasses do the rasterizing. brightness
 * is one static value shared by all instances, written through several setters and read through
 * two getters.
 */
package unnamed;

import net.runelite.api.Rasterizer;

public abstract class ColorTriangleRenderer extends CameraOffsets {
	/**
	 * Holds the last value stored by any setter; the level-style setters store their argument
	 * times SCALE_FACTOR, the others store it unchanged.
	 */
	static int brightness;
	static final int FOG_DISTANCE = 3500;

	static final int SCALE_FACTOR = 210;
	static final float LIGHT_SCALE = 1.5f;
	static final int LEVEL_SIZE = 14;
	static final int SHADE_LIMIT = 50;
	static final int PLANE_COUNT = 3;
	boolean dirty = false;
	boolean ready = false;
	/**
	 * Indexed by a packed HSL colour, so it needs an entry for every value packColor can return,
	 * up to 0xffff.
	 */
	int palette[] = Palette.palette;

	public static final Rasterizer rasterizer = new RuneLiteRasterizer();

	/**
	 * Scales the 7-bit lightness by factor/128 and clamps it to 2..126, keeping the hue and
	 * saturation bits. For example, colour 0x1C40 (lightness 64) with factor 192 gives 64*192>>7 =
	 * 96, so 0x1C60; factor 0 gives 2. Bits above 15 are dropped by the 0xff80 mask.
	 */
	static final int scaleLight(int color, int factor) {
		int lightness = (color & 0x7f) * factor >> 7;
		if(lightness < 2) {
			lightness = 2;
		} else if(lightness > 126) {
			lightness = 126;
		}
		return (color & 0xff80) + lightness;
	}

	static void applyBrightness(int value) {
		brightness = value;
	}

	/**
	 * Same computation and clamping as scaleLight, so both return equal results for equal
	 * arguments.
	 */
	static final int clampLight(int color, int factor) {
		int lightness = (color & 0x7f) * factor >> 7;
		if(lightness < 2) {
			lightness = 2;
		} else if(lightness > 126) {
			lightness = 126;
		}
		return (color & 0xff80) + lightness;
	}

	/**
	 * Another copy of the scaleLight computation.
	 */
	static final int scaleLightTable(int color, int factor) {
		int lightness = (color & 0x7f) * factor >> 7;
		if(lightness < 2) {
			lightness = 2;
		} else if(lightness > 126) {
			lightness = 126;
		}
		return (color & 0xff80) + lightness;
	}

	static final int getBrightness() {
		return brightness;
	}

	static final int currentBrightness() {
		return brightness;
	}

	/**
	 * Stores level times SCALE_FACTOR as the brightness, so level 3 becomes 630; setHighlight and
	 * setShadow do the same with their argument.
	 */
	static void setLevel(int level) {
		applyBrightness(level * SCALE_FACTOR);
	}

	static void setHighlight(int highlight) {
		applyBrightness(highlight * SCALE_FACTOR);
	}

	static void setShadow(int shadow) {
		applyBrightness(shadow * SCALE_FACTOR);
	}

	/**
	 * Stores the value as given, without the SCALE_FACTOR scaling that setLevel applies.
	 */
	static void setBrightness(int value) {
		brightness = value;
	}

	static void setBrightnessOverride(int value) {
		brightness = value;
	}

	/**
	 * Moves each channel toward its target by blend/128, reading blend as unsigned 0-255; a target
	 * of -1 leaves that channel as it is. For example, hue 10 with hueTarget 30 and blend 64
	 * becomes 10 + (20*64>>7) = 20, and blend 128 lands exactly on the target. With blend at most
	 * 128 and each target inside its field's range, every channel stays within its own bits when
	 * repacked.
	 */
	static int packColor(int packed, byte hueTarget, byte saturationTarget, byte lightnessTarget, byte blend) {
		int hueValue = packed >> 10 & 0x3f;
		int saturationValue = packed >> 7 & 7;
		int lightnessValue = packed & 0x7f;
		int scale = blend & 0xff;
		if (hueTarget != -1) {
			hueValue += (hueTarget - hueValue) * scale >> 7;
		}
		if (saturationTarget != -1) {
			saturationValue += (saturationTarget - saturationValue) * scale >> 7;
		}
		if (lightnessTarget != -1) {
			lightnessValue += (lightnessTarget - lightnessValue) * scale >> 7;
		}
		return (hueValue << 10 | saturationValue << 7 | lightnessValue) & 0xffff;
	}

	/**
	 * Identical steps to packColor.
	 */
	static int packColorMasked(int packed, byte hueTarget, byte saturationTarget, byte lightnessTarget, byte blend) {
		int hueValue = packed >> 10 & 0x3f;
		int saturationValue = packed >> 7 & 7;
		int lightnessValue = packed & 0x7f;
		int scale = blend & 0xff;
		if (hueTarget != -1) {
			hueValue += (hueTarget - hueValue) * scale >> 7;
		}
		if (saturationTarget != -1) {
			saturationValue += (saturationTarget - saturationValue) * scale >> 7;
		}
		if (lightnessTarget != -1) {
			lightnessValue += (lightnessTarget - lightnessValue) * scale >> 7;
		}
		return (hueValue << 10 | saturationValue << 7 | lightnessValue) & 0xffff;
	}

	static int blendHsl(int packed, byte hueTarget, byte saturationTarget, byte lightnessTarget, byte blend) {
		int hueValue = packed >> 10 & 0xc5cf4cb5;
		int saturationValue = packed >> 7 & 7;
		int lightnessValue = packed & 0x7f;
		int scale = blend & 0xd30cefc7;
		if (hueTarget != -1) {
			hueValue += (hueTarget - hueValue) * scale >> 7;
		}
		if (saturationTarget != -1) {
			saturationValue += (saturationTarget - saturationValue) * scale >> 7;
		}
		if (lightnessTarget != -1) {
			lightnessValue += (lightnessTarget - lightnessValue) * scale >> 7;
		}
		return (hueValue << 10 | saturationValue << 7 | lightnessValue) & 0x8531407f;
	}
	RasterClip context;
	ColorTriangleRenderer(RasterClip context) {
		this.context = context;
	}

	/**
	 * Each abstract polygon method takes three screen vertices with depths, three colours, three
	 * texture-space points and a texture id; every polygon variant here shares this argument
	 * layout.
	 */
	abstract void drawGouraudPolygon(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3, int textureId);

	abstract void drawOutlinePolygon(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3, int textureId);

	abstract void drawFogPolygon(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3, int textureId);

	abstract void drawTiledPolygon(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3, int textureId);

	/**
	 * Blends all three vertex colours with the same targets and hands the packed HSL values, not
	 * palette lookups, to drawTriangleRaw.
	 */
	void drawTexturedTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, byte hueTarget, byte saturationTarget, byte lightnessTarget, byte blend) {
		drawTriangleRaw(x1, y1, x2, y2, x3, y3, z1, z2, z3, packColor(c1, hueTarget, saturationTarget, lightnessTarget, blend), packColor(c2, hueTarget, saturationTarget, lightnessTarget, blend), packColor(c3, hueTarget, saturationTarget, lightnessTarget, blend));
	}

	/**
	 * Blends one colour and resolves it through palette, so drawSpan gets a single RGB value for
	 * the whole triangle.
	 */
	void drawFlatTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, byte hueTarget, byte saturationTarget, byte lightnessTarget, byte blend) {
		int color = packColor(c1, hueTarget, saturationTarget, lightnessTarget, blend);
		drawSpan(x1, y1, x2, y2, x3, y3, z1, z2, z3, palette[color]);
	}

	abstract void drawTexturedPolygon(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3, int textureId);

	abstract void drawMaskedPolygon(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3, int textureId);

	abstract void drawAlphaPolygon(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3, int textureId);

	abstract void drawBlendedPolygon(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int tx3, int ty3, int tz3, int textureId);

	/**
	 * Same path as drawTexturedTriangle.
	 */
	void drawShadedTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, byte hueTarget, byte saturationTarget, byte lightnessTarget, byte blend) {
		drawTriangleRaw(x1, y1, x2, y2, x3, y3, z1, z2, z3, packColor(c1, hueTarget, saturationTarget, lightnessTarget, blend), packColor(c2, hueTarget, saturationTarget, lightnessTarget, blend), packColor(c3, hueTarget, saturationTarget, lightnessTarget, blend));
	}

	void drawLitTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, byte hueTarget, byte saturationTarget, byte lightnessTarget, byte blend) {
		drawTriangleRaw(x1, y1, x2, y2, x3, y3, z1, z2, z3, packColor(c1, hueTarget, saturationTarget, lightnessTarget, blend), packColor(c2, hueTarget, saturationTarget, lightnessTarget, blend), packColor(c3, hueTarget, saturationTarget, lightnessTarget, blend));
	}

	/**
	 * Same path as drawFlatTriangle.
	 */
	void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, byte hueTarget, byte saturationTarget, byte lightnessTarget, byte blend) {
		int color = packColor(c1, hueTarget, saturationTarget, lightnessTarget, blend);
		drawSpan(x1, y1, x2, y2, x3, y3, z1, z2, z3, palette[color]);
	}

	abstract void drawPointSpan(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int color);

	abstract void drawSmallTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3);

	abstract void drawSmallSpan(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int color);

	abstract void drawTriangleRaw(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3);

	void drawPaletteTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, byte hueTarget, byte saturationTarget, byte lightnessTarget, byte blend) {
		int color = packColor(c1, hueTarget, saturationTarget, lightnessTarget, blend);
		drawSpan(x1, y1, x2, y2, x3, y3, z1, z2, z3, palette[color]);
	}

	/**
	 * renderSpan, renderSpanSmooth and renderSpanFlat all forward their arguments unchanged to
	 * renderSpanBase, so they behave alike.
	 */
	void renderSpan(int[] pixels, int offset, int count, float[] depths) {
		renderSpanBase(pixels, offset, count, depths);
	}

	void renderSpanSmooth(int[] pixels, int offset, int count, float[] depths) {
		renderSpanBase(pixels, offset, count, depths);
	}

	void renderSpanFlat(int[] pixels, int offset, int count, float[] depths) {
		renderSpanBase(pixels, offset, count, depths);
	}

	/**
	 * Receives a colour already looked up in palette by the flat-colour helpers.
	 */
	abstract void drawSpan(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int color);
}
