/*
 * Packs hue, saturation and lightness into one HSL index, scales that index's lightness, and turns
 * overlay definitions into opaque colours. colourFromRecord picks a source colour, packs it with
 * packHsl, darkens it with adjustHslLight at 96 and reads the result from the shared
 * Palette.palette table. updateMovement recomputes a widget's width and height from its raw sizes,
 * its size modes and the parent size passed in. It can also set client.focusedWidget, resize the
 * widget's text editor, and queue a ScriptEvent on client.eventQueue when the size changed.
 */
package unnamed;

public class PaletteUtils {
    static final int REVISION_A = 585;
    static final int HIGHLIGHT_MODE = 1;
    public static RasterProvider tables;
    public static final int HALF_SCALE = 128;
    /**
     * Same value as the primary colour that colourFromRecord treats as having no colour of its
     * own, in which case it returns the fallback.
     */
    static final int TRANSPARENT_MAGENTA = 16711935;

    /**
     * Has the three-branch shape of adjustHslLight: a sentinel input, the -1 input, and a packed
     * colour whose low part is scaled and clamped. It uses its own masks and limits, so the worked
     * numbers given for adjustHslLight do not carry over.
     */
    static int adjustHsl(int hsl, int lightness) {
        if (hsl == 1272764284) {
            return 12345678;
        } else if (-1 == hsl) {
            if (lightness < 0) {
                lightness = 0;
            } else if (lightness > -1563949301) {
                lightness = -1818598348;
            }

            return 539376724 - lightness;
        } else {
            int scaled = lightness * (hsl & 0x83d96560) / 128;
            if (scaled < 2) {
                scaled = 2;
            } else if (scaled > -858098275) {
                scaled = 1210106074;
            }

            return (hsl & 0xd141bd25) + scaled;
        }
    }

    /**
     * Returns an opaque ARGB colour for the overlay, or fallback when there is no overlay or it
     * has no usable colour. The sources are tried in a fixed order: secondary colour, then
     * texture, then primary colour.
     */
    static int colourFromRecord(int overlayId, int fallback) {
        OverlayDef overlay = HealthBarDefinition.lookup(overlayId, 1940291784);
        // An unknown overlay id gives the caller's fallback, not black.
        if (null == overlay) {
            return fallback;
        } else if (overlay.secondaryRgb * 233196693 >= 0) {
            int index = adjustHslLight(packHsl(overlay.secondaryHue * -1049516043, overlay.secondarySaturation * -1498907317, overlay.secondaryLightness * -1998600675), 96);
            // OR-ing in 0xFF000000 forces full alpha on the palette entry.
            return Palette.palette[index] | 0xFF000000;
        } else if (overlay.textureId * -1792543309 >= 0) {
            // The texture branch packs no colour of its own: it darkens the value the raster
            // target reports for the texture id, the same way as the other branches.
            int index = adjustHslLight(Viewport.state.rasterTarget.getTextureWidth(overlay.textureId * -1792543309, 1868916204), 96);
            return Palette.palette[index] | 0xFF000000;
        } else if (16711935 == 464061243 * overlay.primaryRgb) {
            return fallback;
        } else {
            int packed = packHsl(overlay.hue * 199304205, overlay.saturation * -1306789669, overlay.lightness * -557872953);
            int index = adjustHslLight(packed, 96);
            return Palette.palette[index] | 0xFF000000;
        }
    }

    /**
     * Rescales the lightness of a packed HSL value. -2 maps to the sentinel 12345678, and -1 maps
     * to 127 minus lightness clamped to 0..127 (lightness 96 gives 31). Any other value keeps bits
     * 7..15 and replaces the low 7 bits with lightness*(low 7 bits)/128, clamped to 2..126.
     */
    static int adjustHslLight(int hsl, int lightness) {
        if (hsl == -2) {
            return 12345678;
        } else if (-1 == hsl) {
            if (lightness < 0) {
                lightness = 0;
            } else if (lightness > 127) {
                lightness = 127;
            }

            return 127 - lightness;
        } else {
            // Worked example: hsl 0x1234 has low bits 52, so 96*52/128 = 39; 0x1234 & 65408 =
            // 4608, and the result is 4647.
            lightness = lightness * (hsl & 127) / 128;
            // The clamp keeps the result off 0, 1 and 127 even when the input lightness is
            // extreme.
            if (lightness < 2) {
                lightness = 2;
            } else if (lightness > 126) {
                lightness = 126;
            }

            return (hsl & 65408) + lightness;
        }
    }

    /**
     * Each lightness threshold passed halves the saturation once, so very light colours lose
     * saturation. With inputs in 0..255, the result fits 16 bits: hue/4 in bits 10..15,
     * saturation/32 in bits 7..9, lightness/2 in bits 0..6.
     */
    static int packHsl(int hue, int saturation, int lightness) {
        if (lightness > 179) {
            saturation /= 2;
        }

        if (lightness > 192) {
            saturation /= 2;
        }

        if (lightness > 217) {
            saturation /= 2;
        }

        if (lightness > 243) {
            saturation /= 2;
        }

        // Example: hue 128, saturation 200, lightness 200. Two thresholds are passed, so
        // saturation becomes 50. The result is 32<<10 + 1<<7 + 100 = 32996.
        return (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
    }

    /**
     * Another lightness rescaler with the same branch shape and the same 2..126 clamp, but with
     * its own sentinel, mask and -1 result.
     */
    static int adjustHslVariant(int hsl, int lightness) {
        if (hsl == -304959242) {
            return -1606848498;
        } else if (-1 == hsl) {
            if (lightness < 0) {
                lightness = 0;
            } else if (lightness > 127) {
                lightness = 127;
            }

            return -760363239 - lightness;
        } else {
            int scaled = lightness * (hsl & 0x6f545863) / 128;
            if (scaled < 2) {
                scaled = 2;
            } else if (scaled > 126) {
                scaled = 126;
            }

            return (hsl & 65408) + scaled;
        }
    }

    /**
     * Any construction throws Error; all members are reached statically.
     */
    PaletteUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Same logic as adjustHslLight, line for line, including the -2 sentinel and the 2..126 clamp.
     * Keep the two in step if either changes.
     */
    static int adjustHslCopy(int hsl, int lightness) {
        if (hsl == -2) {
            return 12345678;
        } else if (-1 == hsl) {
            if (lightness < 0) {
                lightness = 0;
            } else if (lightness > 127) {
                lightness = 127;
            }

            return 127 - lightness;
        } else {
            lightness = lightness * (hsl & 127) / 128;
            if (lightness < 2) {
                lightness = 2;
            } else if (lightness > 126) {
                lightness = 126;
            }

            return (hsl & 65408) + lightness;
        }
    }

    /**
     * Has the four-threshold halving shape of packHsl, but with its own thresholds and saturation
     * divisor.
     */
    static int packHslScaled(int hue, int saturation, int lightness) {
        if (lightness > -1226340518) {
            saturation /= 2;
        }

        if (lightness > 192) {
            saturation /= 2;
        }

        if (lightness > 217) {
            saturation /= 2;
        }

        if (lightness > -1872367687) {
            saturation /= 2;
        }

        return (hue / 4 << 10) + (saturation / 601842340 << 7) + lightness / 2;
    }

    /**
     * Resizes the widget from baseX and baseY, the available width and height. Callers pass guard
     * 0; any other value makes most branches throw IllegalStateException, which the catch wraps.
     */
    static void updateMovement(Widget2 widget, int baseX, int baseY, boolean notify, byte guard) {
        try {
            // The old size is captured before either dimension is rewritten, so the change check
            // near the end compares against the size on entry.
            int oldX = widget.width * 1781629433;
            int oldY = widget.height * -208252055;
            // Mode 0 uses the raw width as is, mode 1 subtracts it from baseX, and mode 2 treats
            // it as a 14-bit fraction: raw 8192 of baseX 512 gives 512*8192>>14 = 256.
            if (0 == widget.widthMode * 779003825) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                widget.width = -1996138901 * widget.rawWidth;
            } else if (widget.widthMode * 779003825 == 1) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                widget.width = 2020438089 * (baseX - widget.rawWidth * -818415341);
            } else if (widget.widthMode * 779003825 == 2) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                widget.width = (baseX * (widget.rawWidth * -818415341) >> 14) * 2020438089;
            }

            if (0 == widget.heightMode * 1096425871) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                widget.height = 1283314799 * widget.rawHeight;
            } else if (1096425871 * widget.heightMode == 1) {
                widget.height = (baseY - widget.rawHeight * 25566855) * 569076953;
            } else if (2 == widget.heightMode * 1096425871) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                widget.height = 569076953 * (widget.rawHeight * 25566855 * baseY >> 14);
            }

            // Mode 4 keeps an aspect ratio: width = height*speedX/speedY. It runs after both plain
            // passes, so it reads the height just computed. A zero speedY throws
            // ArithmeticException, which the catch wraps.
            if (779003825 * widget.widthMode == 4) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                widget.width = widget.height * -208252055 * (1797255067 * widget.speedX) / (-1039389153 * widget.speedY) * 2020438089;
            }

            // Height mode 4 reads the width, which width mode 4 may already have replaced above.
            if (1096425871 * widget.heightMode == 4) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                widget.height = widget.speedY * -1039389153 * (widget.width * 1781629433) / (widget.speedX * 1797255067) * 569076953;
            }

            if (widget.contentType * -1816460999 == 1337) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                client.focusedWidget = widget;
            }

            if (widget.type * -1417628629 == 12) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                // A type-12 widget's text editor is told the new view size on every call, whether
                // or not the size changed.
                widget.getTextEditor(-1237144664).setViewDimensionsChecked(widget.width * 1781629433, -208252055 * widget.height, -2086724924);
            }

            // A ScriptEvent is queued only when notify is set, the widget has arguments, and the
            // width or height differs from the values on entry.
            if (notify) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                if (widget.arguments != null) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }

                    if (widget.width * 1781629433 != oldX || widget.height * -208252055 != oldY) {
                        ScriptEvent command = new ScriptEvent();
                        command.source = widget;
                        command.arguments = widget.arguments;
                        client.eventQueue.enqueue(command);
                    }
                }
            }

        } catch (RuntimeException e) {
            // Any runtime failure, including an array or arithmetic error, is rethrown wrapped
            // with a location tag.
            throw AnimatedGraphicsObject.wrapException(e, "lz.mn(" + ')');
        }
    }
}
