/*
 * Draws a 16-pixel-wide vertical scrollbar and computes a 31-based string hash. It also defines
 * seven state constants whose value field is the id scaled by a fixed multiplier.
 */
package unnamed;

public class ScrollbarState {
    public static final int MAX_LEVEL = 7;
    public final int value;
    public static int[] cache = null;
    static Archive buffer;
    static final int PADDING_BASE = 48;
    public static final int TRACK_MAX = 55;
    static final int THUMB_MIN = 69;
    public static final int TIMEOUT_MS = 1008;
    public static final ScrollbarState STATE_0 = new ScrollbarState(0);
    public static final ScrollbarState STATE_1 = new ScrollbarState(1);
    public static final ScrollbarState STATE_2 = new ScrollbarState(2);
    public static final ScrollbarState STATE_3 = new ScrollbarState(3);
    public static final ScrollbarState STATE_4 = new ScrollbarState(4);
    public static final ScrollbarState STATE_5 = new ScrollbarState(5);
    public static final ScrollbarState STATE_6 = new ScrollbarState(6);

    static final void drawScrollbar(int x, int y, int scrollY, int height, int scrollHeight, int alignset) {
        try {
            // The two 16-pixel arrow sprites sit at the top and bottom, and the track fills the
            // height - 32 pixels between them.
            Bounds.sprites[0].drawAt(x, y);
            Bounds.sprites[1].drawAt(x, y + height - 16);
            CameraOffsets.fillRectangle(x, y + 16, 16, height - 32, 10055639 * client.scrollbarTrackColor);
            // The thumb is sized by the visible share of the content: height 100 and scrollHeight
            // 400 give 100 * 68 / 400 = 17 pixels. A scrollHeight of 0 throws ArithmeticException,
            // which the catch wraps.
            int thumbHeight = height * (height - 32) / scrollHeight;
            if (thumbHeight < 8) {
                // A thumb under 8 pixels is raised to 8 only when alignset matches this value; any
                // other value returns with only the arrows and track drawn.
                if (alignset != 1656085230) {
                    return;
                }
                thumbHeight = 8;
            }

            // Maps the scroll offset onto the free track. Continuing the example, scrollY 150
            // gives (68 - 17) * 150 / 300 = 25. When scrollHeight equals height this divides by
            // zero.
            int thumbY = (height - 32 - thumbHeight) * scrollY / (scrollHeight - height);
            CameraOffsets.fillRectangle(x, 16 + y + thumbY, 16, thumbHeight, 25052165 * client.scrollbarThumbColor);
            // The highlight colour goes on the left two columns and top two rows of the thumb, and
            // the shadow goes on the right two columns and bottom two rows, giving a raised bevel.
            CameraOffsets.drawVerticalLine(x, y + 16 + thumbY, thumbHeight, 847390165 * client.scrollbarThumbHighlightColor);
            CameraOffsets.drawVerticalLine(x + 1, y + 16 + thumbY, thumbHeight, client.scrollbarThumbHighlightColor * 847390165);
            CameraOffsets.drawHorizontalLine(x, y + 16 + thumbY, 16, client.scrollbarThumbHighlightColor * 847390165);
            CameraOffsets.drawHorizontalLine(x, y + 16 + thumbY + 1, 16, 847390165 * client.scrollbarThumbHighlightColor);
            CameraOffsets.drawVerticalLine(x + 15, y + 16 + thumbY, thumbHeight, client.scrollbarThumbShadowColor * -1409300149);
            CameraOffsets.drawVerticalLine(x + 14, y + 17 + thumbY, thumbHeight - 1, client.scrollbarThumbShadowColor * -1409300149);
            CameraOffsets.drawHorizontalLine(x, y + 15 + thumbY + thumbHeight, 16, -1409300149 * client.scrollbarThumbShadowColor);
            CameraOffsets.drawHorizontalLine(x + 1, y + 14 + thumbY + thumbHeight, 15, client.scrollbarThumbShadowColor * -1409300149);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "jh.mz(" + ')');
        }
    }

    /**
     * Computes hash * 31 + char over the sequence, letting overflow wrap. For example, "ab" gives
     * 97 * 31 + 98 = 3105. An empty sequence returns 0 without checking sign.
     */
    public static int stringHash(CharSequence sequence, byte sign) {
        try {
            int length = sequence.length();
            int hash = 0;

            for (int i = 0; i < length; ++i) {
                // Any sign other than 62 throws on the first character, and the catch then wraps
                // that exception.
                if (sign != 62) {
                    throw new IllegalStateException();
                }

                hash = (hash << 5) - hash + sequence.charAt(i);
            }

            return hash;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "jh.ac(" + ')');
        }
    }

    ScrollbarState(int id) {
        this.value = 1458825159 * id;
    }
}
