/*
 * Defines three horizontal alignment constants, each storing a scaled value and index; the three
 * getters undo the index scaling and return the same number. The file also draws a bordered text
 * box in the top-left corner, marks overlapping root widgets dirty so they get redrawn, and clears
 * the three HitSplatDefinition caches.
 */
package unnamed;

import net.runelite.rs.api.RSHorizontalAlignment;

public class TextAlignment implements IntProvider, RSHorizontalAlignment {

    final int index;
    static final TextAlignment LEFT;
    static final TextAlignment RIGHT;
    public final int value;
    public static short[][] charWidths;
    /**
     * CENTER is built first, since its initializer appears before the static block. Its value is 1
     * and its index is 0, while LEFT has value 0 with index 1.
     */
    static final TextAlignment CENTER = new TextAlignment(1, 0);
    static final int MAX_UNSIGNED_SHORT = 65536;

    static {
        LEFT = new TextAlignment(0, 1);
        RIGHT = new TextAlignment(2, 2);
    }

    TextAlignment(int value, int index) {
        this.value = value * -1060054697;
        this.index = 1730272953 * index;
    }

    @Override
    public int getThirdValue() {
        return this.index * 1638844297;
    }

    @Override
    public int getSecondValue(byte check) {
        try {
            return this.index * 1638844297;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ji.ab(" + ')');
        }
    }

    @Override
    public int getFirstValue() {
        return this.index * 1638844297;
    }

    // Draws a boxed text and flags every root widget the box overlaps.
    static final void highlightHoveredItems(String text, boolean renderOverlay, int check) {
        try {
            // When the text box is disabled nothing is drawn and no widget is marked.
            if (!client.textBoxEnabled) {
                return;
            }
            int padding = 4;
            int offsetX = 6;
            int offsetY = 6;
            // Text starts at (10, 10), and the box extends the 4-pixel padding on every side. For
            // example, text 80 wide on 2 lines gives a box at (6, 6) of 88 by 34.
            int textX = offsetX + padding;
            int textY = offsetY + padding;
            // Both width and line count are measured with the same 250 limit that drawLines wraps
            // to, and each line is counted as 13 pixels tall.
            int textWidth = NpcSyncUpdater.clippedFont.calculateWidth(text, 250);
            int textHeight = NpcSyncUpdater.clippedFont.calculateLineCount(text, 250) * 13;
            CameraOffsets.fillRectangle(textX - padding, textY - padding, padding + textWidth + padding, textHeight + padding + padding, 0);
            CameraOffsets.drawRectangle(textX - padding, textY - padding, padding + textWidth + padding, padding + textHeight + padding, 16777215);
            NpcSyncUpdater.clippedFont.drawLines(text, textX, textY, textWidth, textHeight, 16777215, -1, 1, 1, 0);
            int boxX = textX - padding;
            int boxY = textY - padding;
            int boxWidth = textWidth + padding + padding;
            int boxHeight = textHeight + padding + padding;

            int index;
            for (index = 0; index < client.rootWidgetCount * 377212349; ++index) {
                // This is a strict rectangle-overlap test: the widget's right edge must pass boxX
                // and its left edge must fall before the box's right edge, and the same holds
                // vertically. Widgets that only touch an edge are left unmarked.
                if (client.rootWidgetWidths[index] + client.rootWidgetXs[index] > boxX && client.rootWidgetXs[index] < boxX + boxWidth) {
                    if (check == 891996109) {
                        throw new IllegalStateException();
                    }

                    if (client.rootWidgetYs[index] + client.rootWidgetHeights[index] > boxY) {
                        if (check == 891996109) {
                            throw new IllegalStateException();
                        }

                        if (client.rootWidgetYs[index] < boxHeight + boxY) {
                            client.rootWidgetDirty[index] = true;
                        }
                    }
                }
            }

            if (renderOverlay) {
                if (check == 891996109) {
                    throw new IllegalStateException();
                }

                PaletteUtils.tables.setPixel(0, 0, (byte) 3);
            } else {
                // In this branch overlap is tested against the padded-free text area, which lies
                // inside the box tested above.
                int areaX = textX;
                int areaY = textY;
                int areaWidth = textWidth;
                int areaHeight = textHeight;

                for (index = 0; index < client.rootWidgetCount * 377212349; ++index) {
                    if (check == 891996109) {
                        throw new IllegalStateException();
                    }

                    if (client.rootWidgetWidths[index] + client.rootWidgetXs[index] > areaX) {
                        if (check == 891996109) {
                            return;
                        }

                        if (client.rootWidgetXs[index] < areaX + areaWidth) {
                            if (check == 891996109) {
                                throw new IllegalStateException();
                            }

                            if (client.rootWidgetHeights[index] + client.rootWidgetYs[index] > areaY && client.rootWidgetYs[index] < areaHeight + areaY) {
                                if (check == 891996109) {
                                    return;
                                }

                                client.rootWidgetDirty[index] = true;
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ji.jd(" + ')');
        }
    }

    /**
     * Each of these three methods returns a new array in LEFT, CENTER, RIGHT order, so a caller
     * may change its copy without affecting the others.
     */
    static TextAlignment[] values() {
        return new TextAlignment[]{LEFT, CENTER, RIGHT};
    }

    static TextAlignment[] valuesCopy() {
        return new TextAlignment[]{LEFT, CENTER, RIGHT};
    }

    static TextAlignment[] allValues() {
        return new TextAlignment[]{LEFT, CENTER, RIGHT};
    }

    /**
     * Empties the definition, sprite and model caches of HitSplatDefinition, in that order.
     */
    public static void clearAllCaches(byte check) {
        try {
            HitSplatDefinition.definitionCache.clear();
            HitSplatDefinition.spriteCache.clear();
            HitSplatDefinition.modelCache.clear();
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ji.aq(" + ')');
        }
    }
}
