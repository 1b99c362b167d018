/*
 * Holds the editing state of a text field built around a TextEditor2 buffer: caret and anchor
 * offsets, scroll offsets, viewport size, focus, a character filter, and limits on length and
 * rows. Typed and pasted text runs a fixed chain. It is filtered through isWordChar, any selection
 * is deleted, the buffer is changed, and setSelection clamps the offsets, scrolls the anchor into
 * view and signals selectionListener. Then refreshViewport trims the text to maxLength and the row
 * limit, and notifyChange signals changeListener. Navigation methods compute a target offset from
 * whitespace-delimited runs, newline-delimited lines or buffer rows, and hand it to scrollTo. The
 * composing flag gates all clamping: until a setFont call sets it, the setters store raw values.
 * Mouse presses go through handleDragSelection and moves through applyDragMode, which share
 * dragAnchor, dragMode and clickCount.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Editable text field state. Most int fields are stored multiplied by a
 * constant and decoded with the matching multiplier on every read.
 */
public class TextEditor {

	/**
	 * Receives a seek call from setSelection and the setCaretPosition methods whenever caret or
	 * anchor actually changes; while it is null no callback is made.
	 */
	TrackPlayer selectionListener;
	/**
	 * Receives a seek call from notifyChange and the notifyListener methods after the buffer
	 * content has been edited or trimmed; while it is null no callback is made.
	 */
	TrackPlayer changeListener;

	/**
	 * Primary text store: every insertion, deletion, cell count, pixel-to-offset lookup and trim
	 * in this class goes through it.
	 */
	TextEditor2 buffer = new TextEditor2();

	/**
	 * Kept in step with buffer for width and font metrics, but its text is set only through
	 * setAltText and setTextLines, which apply no filter, trim or listener call.
	 */
	TextEditor2 altBuffer;

	/**
	 * Can only become true while enabled is true, because setFocused and its variants combine flag
	 * with enabled, and setEnabled clears it when disabling.
	 */
	boolean focused;

	boolean enabled;

	/** Horizontal scroll offset. */
	int scrollX;
	/** Anchor cell index; caret and anchor together define a selection range. */
	int anchorPos;
	/**
	 * Stored encoded. The drag-update methods such as applyDragMode decode it and switch on 0, 1
	 * and 2: 0 moves only the anchor, 1 joins whitespace-delimited runs, and 2 joins
	 * newline-delimited lines. The press handlers write the encoded values.
	 */
	int dragMode;
	/** Vertical scroll offset; 0 = top of text. */
	int scrollY;
	/** Viewport width. */
	int viewWidth;
	/** Viewport height. */
	int viewHeight;
	/** Maximum number of characters allowed in the buffer. */
	int maxLength;
	/**
	 * Stored encoded and passed unchanged with every character or text insertion into the buffer.
	 */
	int indentWidth;
	/** Character filter used by isWordChar; 0 accepts any character, 4 accepts digits and k/m/b. */
	int charClass;
	/**
	 * Stored encoded. stepBlinkTimer advances it modulo 60, isBlinkOn shows the caret for decoded
	 * values 0 to 29, and setSelection zeroes it when the anchor moves.
	 */
	int blinkTick;
	/**
	 * Stored encoded; written and read back only through the click-time accessors.
	 */
	int lastClickTime;
	public static final int UNSET = 0;
	/**
	 * Stored encoded. While positive, a press at the same offset as dragAnchor counts as a repeat
	 * click in the press handlers. Each blink step lowers it by a fixed encoded amount while it
	 * stays positive.
	 */
	int clickCount;
	/**
	 * Stored encoded. It records the offset where the current press or run selection began. Drags
	 * that extend by runs or lines use it as the fixed end, and the next press is compared with it
	 * to detect a repeat click.
	 */
	int dragAnchor;
	/**
	 * Gate for layout-dependent work. While it is false, setSelection, setCaretAndClamp and the
	 * scroll setters store raw values and return false, refreshViewport does nothing, and presses
	 * map to offset 0. The setFont methods set it after giving both buffers their metrics.
	 */
	boolean composing;
	/**
	 * Stored encoded. It is the end of the selection that stays put when scrollTo or moveCaretTo
	 * extends the selection, while anchorPos is the end that moves.
	 */
	int caretPos;
	/**
	 * These constants label the charClass cases in isWordChar. Class 1 keeps letters or digits,
	 * class 2 keeps letters, class 3 keeps digits, and class 4 keeps digits plus k, m and b in
	 * either case. Any other value keeps every character.
	 */
	static final int MODE_NONE = 0;
	static final int NO_FILTER = 0;
	static final int MODE_LETTERS = 1;
	static final int MODE_WORDS = 2;
	static final int MODE_SYMBOLS = 3;
	static final int MODE_BRACKETS = 4;
	static final int MAX_LINE_LENGTH = 25;

	/**
	 * Compares the decoded caret and anchor; equal offsets mean a bare caret and no selected
	 * cells.
	 */
	boolean hasSelection() {
		return caretPos * -805232013 != anchorPos * -1196995713;
	}

	/**
	 * Advances the blink counter one step and, while the click counter is positive, lowers it by
	 * one encoded step. If the guard is at or above -1921902543, the second part throws before the
	 * decrement, and the failure is rethrown wrapped.
	 */
	void stepBlinkTimerChecked(int guard) {
		try {
			// A decoded tick of 59 becomes (59 + 1) % 60 = 0, which restarts the 60-tick cycle
			// that isBlinkOn splits into 30 visible and 30 hidden ticks.
			blinkTick = (965865505 * blinkTick + 1) % 60 * -759589919;
			if (clickCount * -729918059 > 0) {
				if (guard >= -1921902543) {
					throw new IllegalStateException();
				}
				clickCount -= -104247875;
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through wrapException with a tag for this method, as
			// every RuntimeException handler in the class does.
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ab(").append(')').toString());
		}
	}

	/**
	 * Focus is granted only when flag and enabled are both true, and the result reports whether
	 * focused flipped. Losing focus collapses the selection onto the anchor, so the next focus
	 * starts with a bare caret. A guard at or above -1290055688 throws on every path that reaches
	 * a check.
	 */
	public boolean setFocused(boolean flag, int guard) {
		try {
			boolean newFocused;
			if (flag) {
				if (guard >= -1290055688) {
					throw new IllegalStateException();
				}
				if (enabled) {
					if (guard >= -1290055688) {
						throw new IllegalStateException();
					}
					newFocused = true;
				} else {
					newFocused = false;
				}
			} else {
				newFocused = false;
			}
			boolean changed;
			if (focused != newFocused) {
				if (guard >= -1290055688) {
					throw new IllegalStateException();
				}
				changed = true;
			} else {
				changed = false;
			}
			focused = newFocused;
			if (!focused) {
				if (guard >= -1290055688) {
					throw new IllegalStateException();
				}
				// Both arguments are the anchor, so the caret jumps to where the last movement
				// ended. setSelection signals selectionListener only if this moved the caret.
				setSelection(anchorPos * -1196995713, anchorPos * -1196995713, (byte) 14);
			}
			return changed;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ay(").append(')').toString());
		}
	}

	/**
	 * Returns buffer.getWidth, the value that setLineOffset and setSelectionIndex write into both
	 * buffers.
	 */
	public int getLineCount() {
		return buffer.getWidth(-2067094570);
	}

	/**
	 * The equality test uses the unfiltered argument, so text that differs only in characters the
	 * filter removes still goes through the whole replacement and notifies listeners. After
	 * setText, the steps are: re-apply the old offsets so they clamp to the new length, re-clamp
	 * scroll to the new content size, trim, then notify. A guard of 1 throws when the text
	 * differs.
	 */
	public boolean setTextIfChanged(String text, byte guard) {
		try {
			if (!buffer.getTextString((byte) 0).equals(text)) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				String filtered = filterText(text, (byte) 52);
				buffer.setText(filtered, 1398554069);
				// Re-applying the current caret and anchor lets setSelection clamp them to the new
				// text. For example, an old caret of 10 with new text of 4 cells becomes 4.
				setSelection(-805232013 * caretPos, anchorPos * -1196995713, (byte) 108);
				// The current scroll offsets are pushed back through the clamp because shorter
				// text can lower the largest allowed scroll.
				setCaretAndClamp(scrollX * 33899273, scrollY * -1246999211,
						-21890580);
				// Trimming runs after setText, so filtered text longer than maxLength is cut here
				// rather than rejected.
				refreshViewport(1841298139);
				notifyChange(1109244663);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.au(").append(')').toString());
		}
	}

	/**
	 * Writes the text straight into altBuffer with no filter, trim or listener call, and returns
	 * true once setText returns.
	 */
	boolean setAltText(String text, int unused) {
		try {
			altBuffer.setText(text, 249963291);
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ax(").append(')').toString());
		}
	}

	/**
	 * Finds the on-screen position of the anchor, then asks the buffer for the offset at that x
	 * and at the current scrollY, the top edge of the viewport. The anchor moves there, and the
	 * selection is extended when extend is true.
	 */
	public void scrollToLineStart(boolean extend, byte unused) {
		try {
			// A range from offset 0 to the anchor ends at the anchor, so its position is the
			// anchor's location in content coordinates.
			TextRange range = buffer.makeRangeChecked(0, -1196995713 * anchorPos, (byte) -29);
			Pair pos = range.getPosition(1721133701);
			int offset = buffer.offsetAt((Integer) pos.first, scrollY * -1246999211, 1111638528);
			scrollTo(offset, extend, 133577075);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.br(").append(')').toString());
		}
	}

	/**
	 * Returns true when either size changed or when the clamp moved the scroll offsets. When the
	 * width matches, a guard at or above -1361856736 throws.
	 */
	public boolean setViewDimensionsChecked(int width, int height, int guard) {
		try {
			boolean changed;
			if (viewWidth * 1475382445 == width) {
				if (guard >= -1361856736) {
					throw new IllegalStateException();
				}
				if (viewHeight * -1607259281 == height) {
					changed = false;
				} else {
					if (guard >= -1361856736) {
						throw new IllegalStateException();
					}
					changed = true;
				}
			} else {
				changed = true;
			}
			// Both sizes are stored encoded; the read multipliers used throughout the class decode
			// them.
			viewWidth = width * 1440528165;
			viewHeight = height * -1054436465;
			// The non-short-circuit | makes the scroll clamp run even when the size already
			// changed. A resized viewport therefore pulls the scroll offsets back within the new
			// maximum.
			return changed | setCaretAndClamp(33899273 * scrollX, -1246999211 * scrollY, 1705039107);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.am(").append(')').toString());
		}
	}

	/**
	 * A negative value is replaced by Integer.MAX_VALUE before it reaches both buffers.
	 * refreshViewport may then trim the text, in which case listeners are told and true is
	 * returned. On the negative path the guard must be 0.
	 */
	public boolean setLineOffset(int offset, byte guard) {
		try {
			if (offset < 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				offset = Integer.MAX_VALUE;
			}
			boolean changed;
			if (offset == buffer.getWidth(-996081651)) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				changed = true;
			} else {
				changed = false;
			}
			// Both buffers receive the same value, so altBuffer is laid out with the same width as
			// the main text.
			buffer.setWidth(offset, (byte) 49);
			altBuffer.setWidth(offset, (byte) 59);
			if (refreshViewport(2102525500)) {
				notifyChange(1109244663);
				changed = true;
			}
			return changed;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ac(").append(')').toString());
		}
	}

	/**
	 * Passes the value to buffer.setMaxLinesChecked, the same call the constructor makes with 1,
	 * and then lets refreshViewport trim. It returns true and notifies only when text was removed.
	 * A guard of 1 or more throws on that path.
	 */
	public boolean setCaretIndexChecked(int index, byte guard) {
		try {
			buffer.setMaxLinesChecked(index, 973840843);
			if (refreshViewport(-118816818)) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				notifyChange(1109244663);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ae(").append(')').toString());
		}
	}

	/**
	 * Stores the limit encoded and trims at once. With a limit of 5 and 8 cells, refreshViewport
	 * deletes cells 5 to 8, the change listener fires and true is returned. A guard of -1011698018
	 * throws on that path.
	 */
	public boolean setMaxLength(int len, int guard) {
		try {
			maxLength = 483595393 * len;
			if (refreshViewport(754165307)) {
				if (guard == -1011698018) {
					throw new IllegalStateException();
				}
				notifyChange(1109244663);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ad(").append(')').toString());
		}
	}

	public int getMaskValue() {
		// isMasked treats any non-zero value returned here as masking on.
		return buffer.getMask(-1270260585);
	}

	// The buffer's fit mode: 0 left, 1 centred, 2 right (TextEditor2.scaleByMode).
	public int getAlignment(int guard) {
		return buffer.fitMode * -1162923259;
	}

	public int getLineSpacing(int guard) {
		// Decodes the buffer's spacing field with its own multiplier.
		return buffer.spacing * 1464135467;
	}

	// True when the text is drawn as mask characters instead of itself.
	public boolean isMasked(byte guard) {
		return buffer.getMask(-1270260585) != 0;
	}

	/**
	 * Both arguments must lie in 0 to 2, the fit-mode range named above getAlignment; otherwise
	 * false is returned and the buffer is untouched. For example, (1, 2) goes on to setWrapMode,
	 * while (3, 0) returns false. The guard must be 5.
	 */
	public boolean setCaretRange(int start, int end, byte guard) {
		try {
			boolean valid = true;
			if (start >= 0) {
				if (guard != 5) {
					throw new IllegalStateException();
				}
				if (start > 2) {
					if (guard != 5) {
						throw new IllegalStateException();
					}
					valid = false;
				}
			} else {
				valid = false;
			}
			if (end >= 0) {
				if (guard != 5) {
					throw new IllegalStateException();
				}
				if (end > 2) {
					valid = false;
				}
			} else {
				valid = false;
			}
			if (valid) {
				if (guard != 5) {
					throw new IllegalStateException();
				}
				return buffer.setWrapMode(start, end, 1855304857);
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.al(").append(')').toString());
		}
	}

	/**
	 * The run search starts one cell past the anchor, so an anchor sitting on whitespace still
	 * advances. In "ab cd" with the anchor at 2, findLineBounds(3) gives (3, 5) and the anchor
	 * jumps to 5. At the end of the text nothing happens.
	 */
	public void scrollForwardLine(boolean extend) {
		if (-1196995713 * anchorPos < buffer.getCellCount((byte) -45)) {
			Pair offset = findLineBounds(-1196995713 * anchorPos + 1, (byte) 54);
			scrollTo((Integer) offset.second, extend, 133577075);
		}
	}

	/**
	 * Disabling also clears focus, while enabling leaves focus as it was rather than granting it.
	 * Unlike setFocused, the selection is not collapsed. On the enable path, a guard at or above
	 * 1269274172 throws.
	 */
	public void setEnabled(boolean flag, int guard) {
		try {
			enabled = flag;
			boolean newFocused;
			if (flag) {
				if (guard >= 1269274172) {
					throw new IllegalStateException();
				}
				if (focused) {
					if (guard >= 1269274172) {
						throw new IllegalStateException();
					}
					newFocused = true;
				} else {
					newFocused = false;
				}
			} else {
				newFocused = false;
			}
			focused = newFocused;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.an(").append(')').toString());
		}
	}

	public void setTextIndex(int index, byte unused) {
		try {
			// Makes the same buffer call as setCaretIndexChecked but skips trimming and
			// notification, so the text can exceed the new setting until the next refreshViewport.
			buffer.setMaxLinesChecked(index, 63880644);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.aw(").append(')').toString());
		}
	}

	/**
	 * Without font metrics the requested offsets are stored raw and false is returned. Otherwise
	 * each offset is clamped to 0 and the content-size maximum, and the result reports whether
	 * either offset moved.
	 */
	public boolean setScrollPosition(int requestedX, int requestedY) {
		if (!isComposingChecked((byte) -59)) {
			scrollX = -1768342727 * requestedX;
			scrollY = 1714505725 * requestedY;
			return false;
		}
		int oldScrollX = 33899273 * scrollX;
		int oldScrollY = -1246999211 * scrollY;
		// The horizontal maximum is getContentHeight minus the view width plus 2. For example, 300
		// and 100 give 202, so a request for 250 is stored as 202 and a request for -5 as 0.
		int maxWidth = Math.max(0, buffer.getContentHeight(-544287419) - 1475382445 * viewWidth + 2);
		int maxHeight = Math.max(0, buffer.getTextHeight((byte) 0) - -1607259281 * viewHeight + 1);
		int clampedX = Math.max(0, Math.min(maxWidth, requestedX));
		scrollX = -1768342727 * clampedX;
		int clampedY = Math.max(0, Math.min(maxHeight, requestedY));
		scrollY = 1714505725 * clampedY;
		return 33899273 * scrollX != oldScrollX
				|| oldScrollY != -1246999211 * scrollY;
	}

	/**
	 * Changing the filter re-filters the text already in the buffer. Filtering only removes
	 * characters, so an equal length proves nothing was dropped and the buffer is left alone. For
	 * example, class 3 (digits) turns "a1b2" into "12"; the lengths 2 and 4 differ, so the text is
	 * replaced, scroll re-clamped, trimmed and listeners told. A guard at or above -1795957358
	 * throws on that path.
	 */
	public boolean replaceTextFiltered(int cls, int guard) {
		try {
			charClass = 772340097 * cls;
			String text = buffer.getTextString((byte) 0);
			int orig = text.length();
			String filtered = filterText(text, (byte) 20);
			if (filtered.length() != orig) {
				if (guard >= -1795957358) {
					throw new IllegalStateException();
				}
				buffer.setText(filtered, 409648082);
				setCaretAndClamp(scrollX * 33899273, scrollY * -1246999211,
						415991418);
				refreshViewport(1799692150);
				notifyChange(1109244663);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.aa(").append(')').toString());
		}
	}

	public void clearComposingChecked(int unused) {
		try {
			// Returns the editor to raw-storage mode: setters stop clamping until a setFont call
			// sets the flag again.
			composing = false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ah(").append(')').toString());
		}
	}

	/**
	 * Disabling clears focus; enabling keeps focus only if it was already set. There is no guard
	 * and no selection change.
	 */
	public void setEnabledAndFocus(boolean flag) {
		enabled = flag;
		focused = flag && focused;
	}

	/**
	 * Follows the same clamp steps as setScrollPosition, including the raw store when composing is
	 * false.
	 */
	public boolean setScrollPositionB(int requestedX, int requestedY) {
		if (!isComposingChecked((byte) -15)) {
			scrollX = -1768342727 * requestedX;
			scrollY = 1714505725 * requestedY;
			return false;
		}
		int oldScrollX = 33899273 * scrollX;
		int oldScrollY = scrollY * -1246999211;
		int maxWidth = Math.max(0, buffer.getContentHeight(154457506) - 1475382445 * viewWidth + 2);
		int maxHeight = Math.max(0, buffer.getTextHeight((byte) 0) - -1607259281 * viewHeight + 1);
		scrollX = Math.max(0, Math.min(maxWidth, requestedX)) * -1768342727;
		scrollY = Math.max(0, Math.min(maxHeight, requestedY)) * 1714505725;
		return 33899273 * scrollX != oldScrollX || oldScrollY != scrollY * -1246999211;
	}

	/**
	 * Deletes the selection if one exists. Otherwise it removes the cell at the anchor, the one
	 * after the caret, which acts as a forward delete; at the end of the text nothing happens. A
	 * guard of 0 or below throws once the selection test has failed.
	 */
	public void deleteBeforeCaret(byte guard) {
		try {
			if (deleteSelectionIfAny(1967729160)) {
				return;
			}
			if (guard <= 0) {
				throw new IllegalStateException();
			}
			if (-1196995713 * anchorPos < buffer.getCellCount((byte) -81)) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				// removeChar returns the offset the caret should take after the removal. Both
				// caret and anchor are set to it after the listener has been told.
				int newCaret = buffer.removeChar(-1196995713 * anchorPos,
						-1670764472);
				notifyChange(1109244663);
				setSelection(newCaret, newCaret, (byte) 93);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ar(").append(')').toString());
		}
	}

	/**
	 * Deletes from the start of the run that holds the cell before the anchor, up to the anchor.
	 * For "ab cd" with the anchor at 5, findLineBounds(4) gives (3, 5) and the result is "ab ".
	 * With the anchor at 3, just after the space, findLineBounds(2) gives (0, 2), so cells 0 to 3
	 * go, space included, leaving "cd".
	 */
	public void backspaceWord(int guard) {
		try {
			if (deleteSelectionIfAny(1236671748)) {
				return;
			}
			if (guard >= -328171513) {
				throw new IllegalStateException();
			}
			if (anchorPos * -1196995713 > 0) {
				if (guard >= -328171513) {
					throw new IllegalStateException();
				}
				Pair bounds = findLineBounds(anchorPos * -1196995713 - 1, (byte) 63);
				int newCaret = buffer.deleteRange((Integer) bounds.first,
						-1196995713 * anchorPos, 1243599387);
				notifyChange(1109244663);
				setSelection(newCaret, newCaret, (byte) 111);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ap(").append(')').toString());
		}
	}

	/**
	 * Deletes from the anchor to the end of its run. In "ab cd" with the anchor at 0, bounds (0,
	 * 2) remove "ab". With the anchor on the space, the forward scan stops at once, so the end
	 * equals the anchor and the range is empty. A guard of 65535 or more throws before the length
	 * test and returns silently after it.
	 */
	public void deleteWordForward(int guard) {
		try {
			if (deleteSelectionIfAny(693971838)) {
				return;
			}
			if (guard >= 65535) {
				throw new IllegalStateException();
			}
			if (-1196995713 * anchorPos < buffer.getCellCount((byte) -128)) {
				if (guard >= 65535) {
					return;
				}
				Pair bounds = findLineBounds(-1196995713 * anchorPos, (byte) 41);
				int newCaret = buffer.deleteRange(anchorPos * -1196995713,
						(Integer) bounds.second, 1939909621);
				notifyChange(1109244663);
				setSelection(newCaret, newCaret, (byte) 100);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ak(").append(')').toString());
		}
	}

	/**
	 * Scrolls down by one line spacing, capped at the largest offset that still fills the
	 * viewport. For example, text height 200, view 80, spacing 12 and scroll 110 give min(120,
	 * 122) = 120. Content shorter than the view pins the offset to 0.
	 */
	public void clampScrollY() {
		scrollY = Math.min(Math.max(0, buffer.getTextHeight((byte) 0) - -1607259281 * viewHeight),
				scrollY * -1246999211 + buffer.getSpacingValue(-1687141737)) * 1714505725;
	}

	public void selectAllText(int unused) {
		try {
			// The caret goes to 0 and the anchor to the end, so the end is the moving edge that
			// setSelection scrolls into view.
			setSelection(0, buffer.getCellCount((byte) 5), (byte) 74);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.at(").append(')').toString());
		}
	}

	/**
	 * Central setter for caret and anchor. Without metrics it stores both offsets raw and returns
	 * false. Otherwise it clamps each to the cell count and reports a change when either differs.
	 * Only an anchor change resets the blink and scrolls, because the anchor is the moving edge.
	 * Any change signals selectionListener. The guard must exceed 1.
	 */
	public boolean setSelection(int caret, int anchor, byte guard) {
		try {
			if (!isComposingChecked((byte) -121)) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				caretPos = caret * 1435587259;
				anchorPos = 1060402303 * anchor;
				return false;
			}
			// Only the upper bound is clamped: a caret of 12 with 9 cells becomes 9, and a
			// negative value passes through unchanged.
			if (caret > buffer.getCellCount((byte) -65)) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				caret = buffer.getCellCount((byte) -128);
			}
			if (anchor > buffer.getCellCount((byte) -118)) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				anchor = buffer.getCellCount((byte) -91);
			}
			boolean changed;
			if (-805232013 * caretPos == caret) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				if (anchor == -1196995713 * anchorPos) {
					changed = false;
				} else {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					changed = true;
				}
			} else {
				changed = true;
			}
			caretPos = caret * 1435587259;
			// The anchor is stored before ensureCaretVisible runs because that method measures the
			// stored anchor, not the argument.
			if (anchor != -1196995713 * anchorPos) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				anchorPos = anchor * 1060402303;
				// Zeroing the tick makes the caret show immediately after a move, since isBlinkOn
				// reports visible for ticks 0 to 29.
				blinkTick = 0;
				ensureCaretVisible((byte) -27);
			}
			if (changed) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				if (null != selectionListener) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					selectionListener.seek(523602495);
				}
			}
			return changed;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.az(").append(')').toString());
		}
	}

	public void scrollToLineBegin(boolean extend, int unused) {
		try {
			// Uses the start of the newline-delimited line around the anchor. In "ab\ncd" with the
			// anchor at 4, that start is 3.
			scrollTo((Integer) findNewlineBounds(-1196995713 * anchorPos, -348244792).first, extend, 133577075);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bg(").append(')').toString());
		}
	}

	public void scrollToLineEnd(boolean extend, int unused) {
		try {
			// Uses the end of the line around the anchor. In "ab\ncd" with the anchor at 1, the
			// end is 2, the newline's own offset, so the caret stops before the break.
			scrollTo((Integer) findNewlineBounds(-1196995713 * anchorPos, 2077637423).second, extend, 133577075);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bz(").append(')').toString());
		}
	}

	boolean isWordChar(int codepoint, int guard) {
		try {
			// Each case casts the code point to char, so a value above 0xFFFF is tested by its low
			// 16 bits. For example, class 4 accepts '7', 'k' and 'B' but rejects 'x'. In class 4,
			// a guard of 2143991872 throws for any non-digit.
			switch (-1077852543 * charClass) {
				case MODE_LETTERS:
					return SyncRecord.isLetterOrDigit((char) codepoint, -908008962);
				case MODE_WORDS:
					return ArchiveEntry.isLetter((char) codepoint, -24245568);
				case MODE_SYMBOLS:
					return StackOpHandler.isDigit((char) codepoint, -69070310);
				case MODE_BRACKETS: {
					char chh = (char) codepoint;
					if (StackOpHandler.isDigit(chh, 1560410503)) {
						if (guard == 2143991872) {
							throw new IllegalStateException();
						}
						return true;
					}
					// The nested tests accept k, K, m, M, b and B; a character that fails all of
					// them returns false.
					if ('k' != chh) {
						if (guard == 2143991872) {
							throw new IllegalStateException();
						}
						if (chh != 'K') {
							if (guard == 2143991872) {
								throw new IllegalStateException();
							}
							if (chh != 'm' && chh != 'M') {
								if (guard == 2143991872) {
									throw new IllegalStateException();
								}
								if ('b' != chh) {
									if (guard == 2143991872) {
										throw new IllegalStateException();
									}
									if (chh != 'B') {
										return false;
									}
									if (guard == 2143991872) {
										throw new IllegalStateException();
									}
								}
							}
						}
					}
					return true;
				}
				default:
					return true;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.da(").append(')').toString());
		}
	}

	public void scrollToEnd(boolean extend, int unused) {
		try {
			// The cell count is the offset one past the final cell, so the caret lands after the
			// last character.
			scrollTo(buffer.getCellCount((byte) -99), extend, 133577075);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bc(").append(')').toString());
		}
	}

	/** Walks up the parent chain as many levels as the component's flags give; null if that is zero or a parent is missing. */
	static Widget2 getAncestor(Widget2 component, int guard) {
		try {
			// The depth comes from flag bits of the component's click mask, read through
			// FlagMode.extractFlagBits.
			int depth = FlagMode.extractFlagBits(SpriteMask.getWidgetClickMask(component, -179774614), 342446280);
			if (depth == 0) {
				return null;
			}
			for (int i = 0; i < depth; i++) {
				if (guard != 1055473595) {
					throw new IllegalStateException();
				}
				// Each step looks the parent up by its decoded parentId in the shared model store.
				// A missing parent ends the walk with null rather than returning a partial
				// ancestor. Any guard other than 1055473595 throws on the first step.
				component = FloorUnderlayDef.modelStore.getWidget(-1937587839 * component.parentId, (byte) -108);
				if (component == null) {
					if (guard != 1055473595) {
						throw new IllegalStateException();
					}
					return null;
				}
			}
			return component;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.oy(").append(')').toString());
		}
	}

	public boolean setFocusedB(boolean flag) {
		// Same rule as setFocused, without a guard: focus needs both flag and enabled, and losing
		// it collapses the selection onto the anchor.
		boolean newFocused = flag && enabled;
		boolean changed = focused != newFocused;
		focused = newFocused;
		if (!focused) {
			setSelection(anchorPos * -1196995713, anchorPos * -1196995713, (byte) 12);
		}
		return changed;
	}

	public int getCharClass() {
		return -1077852543 * charClass;
	}

	public void scrollNextLineB2(boolean extend, byte guard) {
		try {
			// Advances to the end of the run that starts after the next cell, as scrollForwardLine
			// does; the guard must be 14.
			if (-1196995713 * anchorPos < buffer.getCellCount((byte) -72)) {
				if (guard != 14) {
					throw new IllegalStateException();
				}
				Pair offset = findLineBounds(-1196995713 * anchorPos + 1, (byte) 68);
				scrollTo((Integer) offset.second, extend, 133577075);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bh(").append(')').toString());
		}
	}

	public void scrollToPrevRow(boolean extend, byte guard) {
		try {
			// Moves one row up through buffer.findOffset with a delta of -1. At offset 0 nothing
			// happens. The guard must exceed 2.
			if (-1196995713 * anchorPos > 0) {
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				scrollTo(buffer.findOffset(anchorPos * -1196995713, -1,
						-1078052244), extend, 133577075);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bx(").append(')').toString());
		}
	}

	public void scrollToNextRow(boolean extend, short guard) {
		try {
			// Moves one row down through buffer.findOffset with a delta of +1, and only while the
			// anchor is before the end. A guard of 255 throws.
			if (-1196995713 * anchorPos < buffer.getCellCount((byte) -57)) {
				if (guard == 255) {
					throw new IllegalStateException();
				}
				int nextOffset = buffer.findOffset(-1196995713 * anchorPos, 1, -2074437804);
				scrollTo(nextOffset, extend, 133577075);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bv(").append(')').toString());
		}
	}

	public void scrollToTop(boolean extend, int unused) {
		try {
			// Offset 0 is the start of the text. When extend is true, the caret stays and the
			// selection grows back to the start.
			scrollTo(0, extend, 133577075);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bj(").append(')').toString());
		}
	}

	public void scrollToColumn(boolean extend, int guard) {
		try {
			// Page down. computeMiddleRow gives the number of rows that fit the view; for example,
			// height 100 with spacing 12 gives 8, and the anchor moves 8 rows forward. Any guard
			// other than -1272915572 throws.
			if (anchorPos * -1196995713 < buffer.getCellCount((byte) -29)) {
				if (guard != -1272915572) {
					throw new IllegalStateException();
				}
				int rows = computeMiddleRow(1635835271);
				scrollTo(buffer.findOffset(-1196995713 * anchorPos, rows, -2116595679), extend, 133577075);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bp(").append(')').toString());
		}
	}

	boolean clampViewport() {
		// Follows the same trimming steps as refreshViewport, with no guard; false without
		// metrics.
		if (!isComposingChecked((byte) -40)) {
			return false;
		}
		boolean changed = false;
		// For example, with maxLength 5 and 7 cells, cells 5 to 7 are deleted.
		if (buffer.getCellCount((byte) -29) > -659477631 * maxLength) {
			buffer.deleteRange(-659477631 * maxLength, buffer.getCellCount((byte) -95), 1229313859);
			changed = true;
		}
		int maxLines = getRowCount(-304532023);
		if (buffer.getLineCountNow((short) 273) > maxLines) {
			// findOffset(0, maxLines) gives the offset where the first row past the limit begins.
			// Starting the deletion one cell earlier also removes the cell just before that row.
			int i = buffer.findOffset(0, maxLines, -1239966142) - 1;
			buffer.deleteRange(i, buffer.getCellCount((byte) -67), 817447456);
			changed = true;
		}
		// Trimming can leave caret or anchor beyond the shortened text. Clamping both and
		// re-applying them keeps the selection inside the buffer and signals selectionListener if
		// it moved.
		if (changed) {
			int a = -1196995713 * anchorPos;
			int c = caretPos * -805232013;
			int totalLen = buffer.getCellCount((byte) -96);
			if (-1196995713 * anchorPos > totalLen) {
				a = totalLen;
			}
			if (caretPos * -805232013 > totalLen) {
				c = totalLen;
			}
			setSelection(c, a, (byte) 68);
		}
		return changed;
	}

	public int getBufferFlags(int unused) {
		try {
			// Returns buffer.getWordWrapFlag, the value the setWordWrap calls elsewhere in the
			// class write.
			return buffer.getWordWrapFlag((byte) 48);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ci(").append(')').toString());
		}
	}

	public void handleDragSelection(int mouseX, int mouseY, boolean anchorDrag,
	                                boolean wordMode, int guard) {
		// Handles a press. Both modifier flags together extend by whole runs from dragAnchor.
		// anchorDrag alone selects the run under the pointer and makes its start the new
		// dragAnchor. wordMode alone selects from dragAnchor to the pointer. A plain press
		// collapses the caret, or, on a repeat press at dragAnchor, selects a run or a whole line.
		// A guard of 945346735 or below throws or returns once a check is reached.
		try {
			int index2 = 0;
			int position;
			if (!composing) {
				if (guard <= 945346735) {
					throw new IllegalStateException();
				}
				// Without font metrics there is no layout to hit-test, so every press maps to
				// offset 0.
				position = 0;
			} else {
				// Adding the scroll offset turns viewport coordinates into content coordinates.
				// Subtracting the origin from getViewSize then gives the point offsetAt expects;
				// for example, mouse x 40 with scrollX 100 and origin 10 becomes 130.
				int scrolledX = mouseX + scrollX * 33899273;
				int scrolledY = mouseY + scrollY * -1246999211;
				Pair viewSize = getViewSize(-1486493147);
				int viewX = ((Integer) viewSize.first).intValue();
				int viewY = ((Integer) viewSize.second).intValue();
				position = buffer.offsetAt(scrolledX - viewX, scrolledY - viewY, 1111638528);
			}
			if (anchorDrag) {
				if (guard <= 945346735) {
					return;
				}
				if (wordMode) {
					if (guard <= 945346735) {
						throw new IllegalStateException();
					}
					dragMode = -797864399;
					Pair cursor2 = findLineBounds(position, (byte) 118);
					// Run bounds are taken at both the original press point and the pointer.
					// setRangeOrdered joins them, so whole runs stay selected whichever way the
					// pointer moves.
					Pair cursor3 = findLineBounds(dragAnchor * 1866712067, (byte) 2);
					setRangeOrdered(cursor3, cursor2, (byte) 55);
					return;
				}
			}
			if (anchorDrag) {
				if (guard <= 945346735) {
					throw new IllegalStateException();
				}
				dragMode = -797864399;
				Pair cursor2 = findLineBounds(position, (byte) 37);
				setSelection((Integer) cursor2.first, (Integer) cursor2.second, (byte) 64);
				// The run's start, not the raw press offset, becomes the fixed end for later drags
				// and repeat-click tests.
				dragAnchor = ((Integer) cursor2.first).intValue() * 1292633771;
			} else if (wordMode) {
				if (guard <= 945346735) {
					throw new IllegalStateException();
				}
				setSelection(1866712067 * dragAnchor, position, (byte) 119);
			} else {
				// On a repeat press at the same offset while the counter is positive, dragAnchor
				// is left unchanged. The first repeat selects the run, because the selection is
				// still empty. The next repeat finds a run selected and widens to the
				// newline-delimited line.
				if (clickCount * -729918059 > 0) {
					if (guard <= 945346735) {
						throw new IllegalStateException();
					}
					if (position == dragAnchor * 1866712067) {
						if (guard <= 945346735) {
							return;
						}
						if (-805232013 * caretPos == -1196995713 * anchorPos) {
							if (guard <= 945346735) {
								throw new IllegalStateException();
							}
							dragMode = -797864399;
							Pair range = findLineBounds(position, (byte) 80);
							setSelection((Integer) range.first, (Integer) range.second, (byte) 86);
						} else {
							dragMode = -1595728798;
							Pair range = findNewlineBounds(position, 1556737961);
							setSelection((Integer) range.first, (Integer) range.second, (byte) 54);
						}
					} else {
						dragMode = 0;
						setSelection(position, position, (byte) 102);
						dragAnchor = position * 1292633771;
					}
				} else {
					dragMode = 0;
					setSelection(position, position, (byte) 102);
					dragAnchor = position * 1292633771;
				}
				// Every plain press restarts the repeat-click window; the blink step then counts
				// it down.
				clickCount = 1688770421;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bq(").append(')').toString());
		}
	}

	public void applyDragMode(int mouseX, int mouseY, byte guard) {
		try {
			// Runs on pointer moves while metrics are set and the field is focused. The pointer is
			// mapped to an offset as in handleDragSelection, and the decoded dragMode picks the
			// update: 0 moves only the anchor, while 1 and 2 join run or line bounds at dragAnchor
			// and the pointer. Unknown modes change nothing. The guard must exceed 2.
			if (composing) {
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				if (isFocusedChecked(-1767921415)) {
					if (guard <= 2) {
						throw new IllegalStateException();
					}
					int scrolledX = mouseX + scrollX * 33899273;
					int scrolledY = mouseY + -1246999211 * scrollY;
					Pair viewSize = getViewSize(-1710576639);
					int viewX = ((Integer) viewSize.first).intValue();
					int viewY = ((Integer) viewSize.second).intValue();
					int position = buffer.offsetAt(scrolledX - viewX, scrolledY - viewY, 1111638528);
					switch (-817034543 * dragMode) {
						case 0:
							setSelection(-805232013 * caretPos, position, (byte) 126);
							break;
						case 1:
							Pair a2 = findLineBounds(1866712067 * dragAnchor,
									(byte) 95);
							Pair b2 = findLineBounds(position, (byte) 9);
							setRangeOrdered(a2, b2, (byte) 75);
							break;
						case 2:
							Pair a = findNewlineBounds(dragAnchor * 1866712067,
									-689378974);
							Pair b = findNewlineBounds(position, -1948680037);
							setRangeOrdered(a, b, (byte) 110);
							break;
						default:
							break;
					}
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bt(").append(')').toString());
		}
	}

	public boolean isFocused() {
		return focused;
	}

	public void pasteFromClipboard(Clipboard clipboard, int unused) {
		try {
			// Copies the selected text to the clipboard and then deletes it from the buffer.
			// Without a selection both steps are skipped.
			if (hasSelectionChecked((byte) 13)) {
				copySelection(clipboard, (byte) 64);
				deleteSelectionIfAny(1100037109);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.be(").append(')').toString());
		}
	}

	public void pasteFromClipboardText(Clipboard clipboard, int guard) {
		try {
			// Reads the plain-string flavour, filters it through isWordChar, replaces any
			// selection, inserts at the anchor, places the selection from the returned
			// CountedValue, trims and notifies. Null contents or a non-string flavour leave
			// everything unchanged. A guard of -1072946378 throws when contents exist.
			Transferable data = clipboard.getContents(null);
			if (data != null) {
				if (guard == -1072946378) {
					throw new IllegalStateException();
				}
				if (data.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					try {
						// getTransferData can throw UnsupportedFlavorException or IOException. The
						// catch below also absorbs any failure from the edit steps that follow;
						// steps already done, such as deleting the selection, stay applied.
						String text = (String) data.getTransferData(DataFlavor.stringFlavor);
						String cleaned = filterText(text, (byte) 11);
						deleteSelectionIfAny(-642017943);
						// Insertion happens at the anchor, which deleteSelectionIfAny has just
						// moved to where the removed range was.
						CountedValue pos = buffer.insertText(cleaned,
								-1196995713 * anchorPos, 876091377 * indentWidth, 1777395016);
						setSelection(pos.getOffsetValue(1323501024), pos.getOffsetValue(1001868236), (byte) 39);
						refreshViewport(1927008280);
						notifyChange(1109244663);
					} catch (Exception ex) {
						// unreadable clipboard contents are ignored
					}
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ba(").append(')').toString());
		}
	}

	public boolean isComposing() {
		return composing;
	}

	public void scrollToSelectionEdge(boolean extend, byte guard) {
		try {
			// Right-arrow behaviour. With a selection and no extend, the selection collapses at
			// the larger of caret and anchor; for example, caret 2 and anchor 6 give 6. Otherwise
			// the anchor steps one cell forward, stopping at the end. The guard must be 0.
			if (hasSelectionChecked((byte) 31)) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				if (!extend) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					scrollTo(Math.max(-805232013 * caretPos, -1196995713 * anchorPos), extend, 133577075);
					return;
				}
			}
			if (anchorPos * -1196995713 < buffer.getCellCount((byte) -90)) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				scrollTo(1 + anchorPos * -1196995713, extend, 133577075);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bm(").append(')').toString());
		}
	}

	public void setChangeListener(TrackPlayer listener, int unused) {
		try {
			// Replaces any previous change listener; null turns change callbacks off.
			changeListener = listener;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bk(").append(')').toString());
		}
	}

	public void setSelectionListener(TrackPlayer listener, int unused) {
		try {
			// Replaces any previous selection listener; null turns selection callbacks off.
			selectionListener = listener;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bs(").append(')').toString());
		}
	}

	public void scrollDownOne(boolean extend) {
		// Same step as scrollForwardLine: the search starts one cell past the anchor and the
		// anchor moves to that run's end.
		if (-1196995713 * anchorPos < buffer.getCellCount((byte) -101)) {
			Pair offset = findLineBounds(-1196995713 * anchorPos + 1, (byte) 116);
			scrollTo((Integer) offset.second, extend, 133577075);
		}
	}

	boolean clampViewportB() {
		// Follows the same trimming sequence as clampViewport, then re-applies a selection clamped
		// to the new length.
		if (!isComposingChecked((byte) -1)) {
			return false;
		}
		boolean changed = false;
		if (buffer.getCellCount((byte) -23) > -659477631 * maxLength) {
			buffer.deleteRange(-659477631 * maxLength, buffer.getCellCount((byte) -85), 830089859);
			changed = true;
		}
		int maxLines = getRowCount(-304532023);
		if (buffer.getLineCountNow((short) 273) > maxLines) {
			int i = buffer.findOffset(0, maxLines, 1555038110) - 1;
			buffer.deleteRange(i, buffer.getCellCount((byte) -105), 2135602761);
			changed = true;
		}
		if (changed) {
			int a = 1630105663 * anchorPos;
			int c = caretPos * -1878834586;
			int totalLen = buffer.getCellCount((byte) -14);
			if (-1196995713 * anchorPos > totalLen) {
				a = totalLen;
			}
			if (caretPos * -805232013 > totalLen) {
				c = totalLen;
			}
			setSelection(c, a, (byte) 119);
		}
		return changed;
	}

	public void pasteFromSystem(Clipboard clipboard) {
		// Unguarded form of pasteFromClipboardText: string flavour only, filtered, inserted at the
		// anchor, and any exception is absorbed.
		Transferable transferable = clipboard.getContents(null);
		if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String data = (String) transferable.getTransferData(DataFlavor.stringFlavor);
				String cleaned = filterText(data, (byte) 45);
				deleteSelectionIfAny(-994382809);
				CountedValue insertResult = buffer.insertText(cleaned,
						-1196995713 * anchorPos, indentWidth * 876091377, 1777395016);
				setSelection(insertResult.getOffsetValue(1151193699),
						insertResult.getOffsetValue(977536097), (byte) 52);
				refreshViewport(1603173481);
				notifyChange(1109244663);
			} catch (Exception ex) {
				// unreadable clipboard contents are ignored
			}
		}
	}

	public boolean isFocusedChecked(int unused) {
		try {
			return focused;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cx(").append(')').toString());
		}
	}

	public boolean isEnabled(byte unused) {
		try {
			return enabled;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cu(").append(')').toString());
		}
	}

	void moveCaretTo(int offset, boolean extend) {
		// With extend, the stored caret stays as the fixed end and the offset becomes the anchor;
		// without it, both move.
		if (extend) {
			setSelection(caretPos * -805232013, offset, (byte) 44);
		} else {
			setSelection(offset, offset, (byte) 51);
		}
	}

	public int getAnchorEdge(int unused) {
		try {
			return anchorPos * -1196995713;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cm(").append(')').toString());
		}
	}

	public int getCaretC(int unused) {
		try {
			return -805232013 * caretPos;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ct(").append(')').toString());
		}
	}

	public void scrollToLineEndB(boolean extend) {
		scrollTo((Integer) findNewlineBounds(-1196995713 * anchorPos, 146310468).second, extend, 133577075);
	}

	public int getScrollXC(int unused) {
		try {
			return scrollX * 33899273;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cb(").append(')').toString());
		}
	}

	public int getScrollYD(int unused) {
		try {
			return scrollY * -1246999211;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cr(").append(')').toString());
		}
	}

	public int getLineCountChecked(int unused) {
		try {
			return buffer.getWidth(-711591808);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cj(").append(')').toString());
		}
	}

	public int getRowCount(int unused) {
		try {
			// Returns the buffer's line limit, which refreshViewport trims against and
			// hasMultipleLines compares with 1.
			return buffer.getLineLimit(297333828);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cg(").append(')').toString());
		}
	}

	public int getMaxLength(int unused) {
		try {
			return -659477631 * maxLength;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cp(").append(')').toString());
		}
	}

	public int getLastClickTime(byte unused) {
		try {
			return lastClickTime * 136645947;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cq(").append(')').toString());
		}
	}

	public void scrollNextRowAlt(boolean extend) {
		if (-1196995713 * anchorPos < buffer.getCellCount((byte) -92)) {
			Pair offset = findLineBounds(-1196995713 * anchorPos + 1, (byte) 75);
			scrollTo((Integer) offset.second, extend, 133577075);
		}
	}

	public int getCharClassChecked(int unused) {
		try {
			return -1077852543 * charClass;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.co(").append(')').toString());
		}
	}

	public int getBufferWidth(int unused) {
		try {
			return buffer.getMask(-1765649065);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cn(").append(')').toString());
		}
	}

	public boolean hasMultipleLines(int unused) {
		try {
			// True only when the limit allows more than one row, so an editor left at its
			// constructed state reports false.
			return getRowCount(-304532023) > 1;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cy(").append(')').toString());
		}
	}

	boolean hasSelectionChecked(byte guard) {
		try {
			// True when the decoded caret and anchor differ. On that path a guard of 4 or below
			// throws.
			boolean differs;
			if (caretPos * -805232013 != anchorPos * -1196995713) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}
				differs = true;
			} else {
				differs = false;
			}
			return differs;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ce(").append(')').toString());
		}
	}

	void scrollCaretIntoViewRect() {
		// Builds a box around the anchor, 10 px to either side, from 3 px above to 3 px plus the
		// line spacing below. If the box leaves the viewport, scroll moves just enough to bring it
		// back. For example, a viewport spanning x 0 to 100 with the anchor at x 105 gives a box
		// from 95 to 115 and a target x of 15. setCaretAndClamp then limits the result.
		TextRange range = buffer.makeRangeChecked(0, anchorPos * -1196995713, (byte) 93);
		Pair pos = range.getPosition(1721133701);
		int cellH = buffer.getSpacingValue(2004121509);
		int cursorLeft = ((Integer) pos.first).intValue() - 10;
		int cursorRight = cursorLeft + 20;
		int cursorTop = ((Integer) pos.second).intValue() - 3;
		int cursorBottom = cursorTop + 6 + cellH;
		int viewLeft = scrollX * 33899273;
		int viewRight = viewLeft + 1475382445 * viewWidth;
		int viewTop = scrollY * -1246999211;
		int viewBottom = viewTop + -1607259281 * viewHeight;
		int targetX = scrollX * 33899273;
		int targetY = scrollY * -1246999211;
		// The left edge is tested before the right, so a box wider than the viewport is aligned by
		// its left side; the top edge wins the same way vertically.
		if (cursorLeft < viewLeft) {
			targetX = cursorLeft;
		} else if (cursorRight > viewRight) {
			targetX = cursorRight - 1475382445 * viewWidth;
		}
		if (cursorTop < viewTop) {
			targetY = cursorTop;
		} else if (cursorBottom > viewBottom) {
			targetY = cursorBottom - -1607259281 * viewHeight;
		}
		setCaretAndClamp(targetX, targetY, -1085477559);
	}

	void setRangeOrdered(Pair pointA, Pair pointB, byte guard) {
		try {
			// Joins two bound pairs into one selection covering both. When B starts before A, the
			// caret takes A's end and the anchor B's start, so the anchor follows a pointer moving
			// backwards; otherwise the caret takes A's start and the anchor B's end. For example,
			// A = (3, 5) and B = (0, 2) give caret 5 and anchor 0. On the backward path a guard of
			// 0 or below returns without change.
			if (((Integer) pointB.first).intValue() < ((Integer) pointA.first).intValue()) {
				if (guard <= 0) {
					return;
				}
				setSelection((Integer) pointA.second, (Integer) pointB.first, (byte) 52);
			} else {
				setSelection((Integer) pointA.first, (Integer) pointB.second, (byte) 36);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cc(").append(')').toString());
		}
	}

	/** Bounds of the run of non-whitespace cells around the offset. */
	Pair findLineBounds(int offset, byte guard) {
		try {
			// Walks back until the cell before is space, tab or newline, then forward until a
			// whitespace cell. For "ab cd" and offset 4, the space at 2 gives start 3 and the
			// forward scan reaches the end, so the result is (3, 5). An offset that sits on
			// whitespace gives an end equal to the offset. The guard must exceed 1 whenever either
			// loop runs.
			int length = buffer.getCellCount((byte) -98);
			int start = 0;
			int end = length;
			for (int i = offset; i > 0; i--) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				if (isWhitespace(buffer.getCell(i - 1, 612431775).delimiter, 405724614)) {
					start = i;
					break;
				}
			}
			int i = offset;
			while (i < length) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				if (!isWhitespace(buffer.getCell(i, 294109844).delimiter, 405724614)) {
					i++;
					continue;
				}
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				end = i;
				break;
			}
			return new Pair(start, end);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cs(").append(')').toString());
		}
	}

	/** Bounds of the line (between newlines) around the offset. */
	Pair findNewlineBounds(int offset, int guard) {
		try {
			// Only newline ends a line here. For "ab\ncd", offset 2 gives (0, 2), with the end on
			// the newline itself, and offset 4 gives (3, 5). A guard of 447540617 throws while
			// stepping back.
			int length = buffer.getCellCount((byte) -50);
			int start = 0;
			int end = length;
			for (int i = offset; i > 0; i--) {
				if (guard == 447540617) {
					throw new IllegalStateException();
				}
				if (buffer.getCell(i - 1, -210969196).delimiter == '\n') {
					start = i;
					break;
				}
			}
			for (int i = offset; i < length; i++) {
				if (buffer.getCell(i, 378372065).delimiter == '\n') {
					end = i;
					break;
				}
			}
			return new Pair(start, end);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cw(").append(')').toString());
		}
	}

	public TextEditor2 getBuffer(int unused) {
		try {
			return buffer;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bb(").append(')').toString());
		}
	}

	public int getLastClickTimeAlt() {
		return lastClickTime * 605365092;
	}

	int computeMiddleRow(int unused) {
		try {
			// Whole rows that fit the viewport: 100 / 12 rounds down to 8. A spacing of 0 throws
			// ArithmeticException, which is rethrown wrapped.
			return -1607259281 * viewHeight / buffer.getSpacingValue(-1370835716);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cv(").append(')').toString());
		}
	}

	void ensureCaretVisible(byte guard) {
		try {
			// Uses the same box and minimal scroll as scrollCaretIntoViewRect. A guard of 1
			// returns early or throws as soon as any scroll would be needed, leaving the offsets
			// untouched.
			TextRange range = buffer.makeRangeChecked(0, anchorPos * -1196995713, (byte) 37);
			Pair pos = range.getPosition(1721133701);
			int cellH = buffer.getSpacingValue(1118351882);
			int cursorLeft = ((Integer) pos.first).intValue() - 10;
			int cursorRight = cursorLeft + 20;
			int cursorTop = ((Integer) pos.second).intValue() - 3;
			int cursorBottom = cursorTop + 6 + cellH;
			int viewLeft = scrollX * 33899273;
			int viewRight = viewLeft + 1475382445 * viewWidth;
			int viewTop = scrollY * -1246999211;
			int viewBottom = viewTop + -1607259281 * viewHeight;
			int targetX = scrollX * 33899273;
			int targetY = scrollY * -1246999211;
			if (cursorLeft < viewLeft) {
				if (guard == 1) {
					return;
				}
				targetX = cursorLeft;
			} else if (cursorRight > viewRight) {
				if (guard == 1) {
					return;
				}
				targetX = cursorRight - 1475382445 * viewWidth;
			}
			if (cursorTop < viewTop) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				targetY = cursorTop;
			} else if (cursorBottom > viewBottom) {
				if (guard == 1) {
					return;
				}
				targetY = cursorBottom - -1607259281 * viewHeight;
			}
			setCaretAndClamp(targetX, targetY, 1156345876);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cd(").append(')').toString());
		}
	}

	boolean isWhitespace(int codepoint, int guard) {
		try {
			// Accepts only 32 (space), 10 (newline) and 9 (tab). Any other code point throws
			// unless the guard is 405724614, the value every caller in the class passes.
			if (32 != codepoint && 10 != codepoint) {
				if (guard != 405724614) {
					throw new IllegalStateException();
				}
				if (9 != codepoint) {
					return false;
				}
				if (guard != 405724614) {
					throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ca(").append(')').toString());
		}
	}

	void notifyChange(int guard) {
		try {
			// The listener is called only when it is set and the guard equals 1109244663; any
			// other guard skips the call silently. Every caller here passes that value.
			if (null != changeListener) {
				if (guard != 1109244663) {
					return;
				}
				changeListener.seek(-622314240);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.dv(").append(')').toString());
		}
	}

	public boolean setScrollPositionC(int requestedX, int requestedY) {
		if (!isComposingChecked((byte) -61)) {
			scrollX = -1768342727 * requestedX;
			scrollY = 1714505725 * requestedY;
			return false;
		}
		int oldScrollX = 33899273 * scrollX;
		int oldScrollY = scrollY * -1246999211;
		int maxWidth = Math.max(0, buffer.getContentHeight(-710708989) - 1475382445 * viewWidth + 2);
		int maxHeight = Math.max(0, buffer.getTextHeight((byte) 0) - -1607259281 * viewHeight + 1);
		scrollX = Math.max(0, Math.min(maxWidth, requestedX)) * -1768342727;
		scrollY = Math.max(0, Math.min(maxHeight, requestedY)) * 1714505725;
		return 33899273 * scrollX != oldScrollX || oldScrollY != scrollY * -1246999211;
	}

	Pair getViewSize(int unused) {
		try {
			// Passes the viewport width to scaleByMode and the height to scaleForWrap. The drag
			// handlers subtract these results from content coordinates before offsetAt, so they
			// act as the text's origin inside the viewport.
			int scaledW = buffer.scaleByMode(1475382445 * viewWidth, (byte) 93);
			int scaledH = buffer.scaleForWrap(-1607259281 * viewHeight,
					918134957);
			return new Pair(scaledW, scaledH);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.dp(").append(')').toString());
		}
	}

	void stepBlinkTimer() {
		// Same step as stepBlinkTimerChecked without the guard: the tick wraps at 60 and a
		// positive click counter drops by one encoded step.
		blinkTick = (965865505 * blinkTick + 1) % 60 * -759589919;
		if (clickCount * -729918059 > 0) {
			clickCount -= -104247875;
		}
	}

	void stepBlinkTimerB() {
		// Advances the tick and click counter through its own multipliers.
		blinkTick = (-250936785 * blinkTick + 1) % 60 * 1427375374;
		if (clickCount * -293864222 > 0) {
			clickCount -= 2118370303;
		}
	}

	public int getRowCountC() {
		return buffer.getLineLimit(-641298574);
	}

	public void setLastClickTime(int time, byte unused) {
		try {
			// Stored encoded; the click-time getters decode it.
			lastClickTime = time * -1992670221;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.as(").append(')').toString());
		}
	}

	public boolean insertChar(int code, byte guard) {
		try {
			// Characters rejected by the filter are dropped without any change, and true is
			// returned either way. An accepted character replaces any selection, goes in at the
			// anchor with indentWidth, sets caret and anchor from the result, and is then trimmed
			// and signalled. The guard must be 2 once a character passes.
			if (isWordChar(code, -1906837505)) {
				if (guard != 2) {
					throw new IllegalStateException();
				}
				deleteSelectionIfAny(1627087090);
				CountedValue result = buffer.insertChar((char) code, anchorPos * -1196995713,
						876091377 * indentWidth, 2147442647);
				setSelection(result.getOffsetValue(2024160359), result.getOffsetValue(723450107), (byte) 4);
				refreshViewport(1524449330);
				notifyChange(1109244663);
			}
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ag(").append(')').toString());
		}
	}

	boolean isWhitespaceSimple(int codepoint) {
		// Same accepted set as isWhitespace (space, newline, tab), with no guard.
		return 32 == codepoint || 10 == codepoint || 9 == codepoint;
	}

	public void scrollToCaretLineF(boolean extend, byte unused) {
		try {
			// Same lookup as scrollToLineStart, but at the viewport's bottom edge. For example,
			// scroll 40 with view height 80 queries y = 120, one page below the caret's row at its
			// x.
			TextRange range = buffer.makeRangeChecked(0, -1196995713 * anchorPos, (byte) -103);
			Pair pos = range.getPosition(1721133701);
			int offset = buffer.offsetAt((Integer) pos.first,
					-1607259281 * viewHeight + scrollY * -1246999211, 1111638528);
			scrollTo(offset, extend, 133577075);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bf(").append(')').toString());
		}
	}

	String filterTextB(String text) {
		// Same filter as filterText without the guard; empty input gives an empty string.
		StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (isWordChar(ch, 1436199004)) {
				result.append(ch);
			}
		}
		return result.toString();
	}

	public boolean setCaretPosition(int a, int b) {
		// Same rules as setSelection without a guard: raw store without metrics, an upper clamp to
		// the cell count, and a blink reset and scroll only when the anchor moves.
		if (!isComposingChecked((byte) -117)) {
			caretPos = 1435587259 * a;
			anchorPos = 1060402303 * b;
			return false;
		}
		if (a > buffer.getCellCount((byte) -34)) {
			a = buffer.getCellCount((byte) -52);
		}
		if (b > buffer.getCellCount((byte) -63)) {
			b = buffer.getCellCount((byte) -55);
		}
		boolean changed = -805232013 * caretPos != a || b != -1196995713 * anchorPos;
		caretPos = 1435587259 * a;
		if (b != -1196995713 * anchorPos) {
			anchorPos = 1060402303 * b;
			blinkTick = 0;
			ensureCaretVisible((byte) 53);
		}
		if (changed && null != selectionListener) {
			selectionListener.seek(2060134917);
		}
		return changed;
	}

	public void scrollToLineBeginB(boolean extend) {
		scrollTo((Integer) findNewlineBounds(-1196995713 * anchorPos, 1140382081).first, extend, 133577075);
	}

	public void scrollToCaretLineB(boolean extend) {
		TextRange range = buffer.makeRangeChecked(0, -1196995713 * anchorPos, (byte) 26);
		Pair pos = range.getPosition(1721133701);
		int offset = buffer.offsetAt((Integer) pos.first, scrollY * -1246999211, 1111638528);
		scrollTo(offset, extend, 133577075);
	}

	public boolean setTextB(String text) {
		// Same replacement sequence as setTextIfChanged without the guard: filter, setText,
		// re-clamp selection and scroll, trim, notify.
		if (!buffer.getTextString((byte) 0).equals(text)) {
			String filtered = filterText(text, (byte) 77);
			buffer.setText(filtered, 637265467);
			setSelection(-805232013 * caretPos, anchorPos * -1196995713, (byte) 39);
			setCaretAndClamp(scrollX * 33899273, scrollY * -1246999211,
					-363987106);
			refreshViewport(-1032011237);
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	public boolean setTextWithCaret(String text) {
		// Same sequence as setTextB; returns false when the argument equals the current text.
		if (!buffer.getTextString((byte) 0).equals(text)) {
			String filtered = filterText(text, (byte) 85);
			buffer.setText(filtered, 763330930);
			setSelection(-805232013 * caretPos, anchorPos * -1196995713, (byte) 117);
			setCaretAndClamp(scrollX * 33899273, scrollY * -1246999211,
					1059851497);
			refreshViewport(1152869745);
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	public boolean setTextWithAnchor(String text) {
		// Same sequence as setTextB; returns false when the argument equals the current text.
		if (!buffer.getTextString((byte) 0).equals(text)) {
			String filtered = filterText(text, (byte) 91);
			buffer.setText(filtered, 1907880584);
			setSelection(-805232013 * caretPos, anchorPos * -1196995713, (byte) 73);
			setCaretAndClamp(scrollX * 33899273, scrollY * -1246999211,
					-102114234);
			refreshViewport(724201471);
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	boolean setTextLines(String text) {
		// Unfiltered write into altBuffer with no trim or listener call; true once setText
		// returns.
		altBuffer.setText(text, 427219738);
		return true;
	}

	public boolean setCaretIndexD(int index) {
		// Same steps as setCaretIndexChecked without a guard: the setting goes to the buffer, then
		// text is trimmed and signalled if needed.
		buffer.setMaxLinesChecked(index, 1576282447);
		if (refreshViewport(72712818)) {
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	boolean setFontB(FontMetrics font) {
		// Gives both buffers the font, marks metrics present, then pushes scroll and selection
		// back through their clamps. wasInactive makes the first font call report true even when
		// nothing else moves. The non-short-circuit | ensures both clamp calls run. A final trim
		// may remove text and notify.
		boolean wasInactive = !composing;
		buffer.assignMetrics(font, (byte) 64);
		altBuffer.assignMetrics(font, (byte) 8);
		composing = true;
		boolean changed = wasInactive | setCaretAndClamp(33899273 * scrollX, -1246999211 * scrollY, 1566837260)
				| setSelection(caretPos * -805232013, -1196995713 * anchorPos, (byte) 64);
		if (refreshViewport(-653467023)) {
			notifyChange(1109244663);
			changed = true;
		}
		return changed;
	}

	boolean setFontC(FontMetrics font) {
		// Same call sequence as setFontB.
		boolean wasInactive = !composing;
		buffer.assignMetrics(font, (byte) -42);
		altBuffer.assignMetrics(font, (byte) -57);
		composing = true;
		boolean changed = wasInactive | setCaretAndClamp(33899273 * scrollX, -1246999211 * scrollY, 1374130080)
				| setSelection(caretPos * -805232013, -1453768154 * anchorPos, (byte) 86);
		if (refreshViewport(-195166213)) {
			notifyChange(1109244663);
			changed = true;
		}
		return changed;
	}

	boolean setFontD(FontMetrics font) {
		// Same call sequence as setFontB.
		boolean wasInactive = !composing;
		buffer.assignMetrics(font, (byte) 23);
		altBuffer.assignMetrics(font, (byte) 14);
		composing = true;
		boolean changed = wasInactive | setCaretAndClamp(1073552357 * scrollX, -1246999211 * scrollY, 177560704)
				| setSelection(caretPos * -805232013, -925228070 * anchorPos, (byte) 98);
		if (refreshViewport(-480500889)) {
			notifyChange(1109244663);
			changed = true;
		}
		return changed;
	}

	public boolean setViewDimensions(int width, int height) {
		// Returns true when either size differs or when the scroll clamp moved an offset; the |
		// keeps the clamp from being skipped.
		boolean changed = 1475382445 * viewWidth != width || -1607259281 * viewHeight != height;
		viewWidth = 1440528165 * width;
		viewHeight = -1054436465 * height;
		return changed | setCaretAndClamp(33899273 * scrollX,
				-1246999211 * scrollY, -680960693);
	}

	public boolean setViewDimensionsB(int width, int height) {
		// Same steps as setViewDimensions.
		boolean changed = 1475382445 * viewWidth != width || -1607259281 * viewHeight != height;
		viewWidth = 1440528165 * width;
		viewHeight = -1054436465 * height;
		return changed | setCaretAndClamp(33899273 * scrollX,
				-1246999211 * scrollY, 1544718742);
	}

	public boolean setViewSize(int width, int height) {
		// Same steps as setViewDimensions.
		boolean changed = 1475382445 * viewWidth != width || -1607259281 * viewHeight != height;
		viewWidth = 1440528165 * width;
		viewHeight = -1054436465 * height;
		return changed | setCaretAndClamp(33899273 * scrollX,
				-1246999211 * scrollY, -364181829);
	}

	public void scrollUp(int unused) {
		try {
			// Scrolls up one line spacing and stops at 0; for example, scroll 5 with spacing 12
			// gives 0.
			scrollY = Math.max(0, -1246999211 * scrollY - buffer.getSpacingValue(-522989279)) * 1714505725;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bn(").append(')').toString());
		}
	}

	public boolean setSelectionIndex(int value) {
		// Same steps as setLineOffset without a guard: a negative value becomes Integer.MAX_VALUE
		// and goes to both buffers, and the text is trimmed and signalled if needed.
		if (value < 0) {
			value = Integer.MAX_VALUE;
		}
		boolean changed = false;
		changed = value == buffer.getWidth(-2079672936);
		buffer.setWidth(value, (byte) 103);
		altBuffer.setWidth(value, (byte) 44);
		if (refreshViewport(312530213)) {
			notifyChange(1109244663);
			changed = true;
		}
		return changed;
	}

	public TextRange getLine() {
		// The range spans caret to anchor, i.e. the current selection, in whichever order they
		// lie.
		return buffer.makeRangeChecked(-805232013 * caretPos, -1196995713 * anchorPos, (byte) 71);
	}

	public boolean setCaretIndexB(int index) {
		// Same steps as setCaretIndexD.
		buffer.setMaxLinesChecked(index, 1773414102);
		if (refreshViewport(741090768)) {
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	public void scrollToPrevLineEnd(boolean extend, byte guard) {
		try {
			// Word-left. The anchor moves to the start of the run holding the cell before it. In
			// "ab cd", anchor 5 goes to 3 and anchor 3 goes to 0. The guard must exceed 1.
			if (-1196995713 * anchorPos > 0) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				Pair off = findLineBounds(-1196995713 * anchorPos - 1, (byte) 59);
				scrollTo((Integer) off.first, extend, 133577075);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bd(").append(')').toString());
		}
	}

	public boolean setMaxLengthB(int maxLength2) {
		// Stores the limit encoded and trims immediately, notifying if cells were removed.
		maxLength = 483595393 * maxLength2;
		if (refreshViewport(244023028)) {
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	public boolean hasMultipleLinesB() {
		// Same test as hasMultipleLines.
		return getRowCount(-304532023) > 1;
	}

	public void scrollPrevLine(boolean extend) {
		// Same word-left step as scrollToPrevLineEnd, without a guard.
		if (-1196995713 * anchorPos > 0) {
			Pair off = findLineBounds(-1196995713 * anchorPos - 1, (byte) 11);
			scrollTo((Integer) off.first, extend, 133577075);
		}
	}

	public TextEditor2 getAltBuffer() {
		return altBuffer;
	}

	boolean setFont(FontMetrics font, int guard) {
		try {
			boolean wasInactive;
			// Guarded form of setFontB. A guard of 403678610 throws on a first call, or when the
			// trim removes text.
			if (!composing) {
				if (guard == 403678610) {
					throw new IllegalStateException();
				}
				wasInactive = true;
			} else {
				wasInactive = false;
			}
			buffer.assignMetrics(font, (byte) 9);
			altBuffer.assignMetrics(font, (byte) -56);
			composing = true;
			boolean changed = wasInactive | setCaretAndClamp(33899273 * scrollX, -1246999211 * scrollY, -1438599719)
					| setSelection(caretPos * -805232013, -1196995713 * anchorPos, (byte) 37);
			if (refreshViewport(1207234053)) {
				if (guard == 403678610) {
					throw new IllegalStateException();
				}
				notifyChange(1109244663);
				changed = true;
			}
			return changed;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ao(").append(')').toString());
		}
	}

	boolean clampViewportC() {
		// Same trimming steps as clampViewport.
		if (!isComposingChecked((byte) -116)) {
			return false;
		}
		boolean changed = false;
		if (buffer.getCellCount((byte) -75) > -659477631 * maxLength) {
			buffer.deleteRange(-659477631 * maxLength, buffer.getCellCount((byte) -59), 739225268);
			changed = true;
		}
		int maxLines = getRowCount(-304532023);
		if (buffer.getLineCountNow((short) 273) > maxLines) {
			int i = buffer.findOffset(0, maxLines, 498368433) - 1;
			buffer.deleteRange(i, buffer.getCellCount((byte) -54), 1990092462);
			changed = true;
		}
		if (changed) {
			int a = -1196995713 * anchorPos;
			int c = caretPos * -805232013;
			int totalLen = buffer.getCellCount((byte) -105);
			if (-1196995713 * anchorPos > totalLen) {
				a = totalLen;
			}
			if (caretPos * -805232013 > totalLen) {
				c = totalLen;
			}
			setSelection(c, a, (byte) 69);
		}
		return changed;
	}

	public boolean setFocusedC(boolean flag) {
		// Same rule as setFocusedB: focus needs enabled, and losing it collapses the selection to
		// the anchor.
		boolean newFocused = flag && enabled;
		boolean changed = focused != newFocused;
		focused = newFocused;
		if (!focused) {
			setSelection(anchorPos * -1196995713, anchorPos * -1196995713, (byte) 40);
		}
		return changed;
	}

	public void setBufferOffset(int offset) {
		// Forwards the value to buffer.setWordWrap, which getBufferFlags reads back through
		// getWordWrapFlag.
		buffer.setWordWrap(offset, 1659608918);
	}

	public void setBufferOffsetB(int offset) {
		// Same call as setBufferOffset.
		buffer.setWordWrap(offset, 1400623039);
	}

	public void setLastClickB(int time) {
		// Stored encoded, as setLastClickTime does.
		lastClickTime = -1992670221 * time;
	}

	Pair findNewlineBoundsB(int offset) {
		// Same newline scan as findNewlineBounds without a guard.
		int length = buffer.getCellCount((byte) -38);
		int start = 0;
		int end = length;
		for (int i = offset; i > 0; i--) {
			if (buffer.getCell(i - 1, 1015069606).delimiter == '\n') {
				start = i;
				break;
			}
		}
		for (int i = offset; i < length; i++) {
			if (buffer.getCell(i, 776110973).delimiter == '\n') {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	public void setBufferIndex(int index) {
		// Makes the same buffer call as setTextIndex; no trim or notification follows.
		buffer.setMaxLinesChecked(index, 1245947695);
	}

	public void setBufferColumn(int column) {
		// Sets the buffer mask; a non-zero value makes isMasked report true.
		buffer.setMask(column, 1828744557);
	}

	public void setBufferColumnB(int column) {
		buffer.setMask(column, 1828744557);
	}

	public boolean setMaxLengthC(int maxLength2) {
		// Stores the limit encoded and trims at once, notifying on removal.
		maxLength = 483595393 * maxLength2;
		if (refreshViewport(744919785)) {
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	Pair getViewOrigin() {
		// Passes the view size to scaleByMode and scaleForWrap, as getViewSize does.
		int originX = buffer.scaleByMode(1475382445 * viewWidth, (byte) 56);
		int originY = buffer.scaleForWrap(1094464313 * viewHeight,
				918134957);
		return new Pair(originX, originY);
	}

	public boolean setCharClass(int cls) {
		// Same re-filter as replaceTextFiltered without a guard. Only a length change triggers
		// replacement, re-clamping, trimming and notification.
		charClass = 772340097 * cls;
		String text = buffer.getTextString((byte) 0);
		int orig = text.length();
		String filtered = filterText(text, (byte) 40);
		if (filtered.length() != orig) {
			buffer.setText(filtered, 1369803334);
			setCaretAndClamp(scrollX * 33899273, scrollY * -1246999211, -1091571895);
			refreshViewport(1598988453);
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	public boolean setCharClassB(int cls) {
		// Same re-filter sequence as setCharClass.
		charClass = -38028277 * cls;
		String text = buffer.getTextString((byte) 0);
		int orig = text.length();
		String filtered = filterText(text, (byte) 65);
		if (filtered.length() != orig) {
			buffer.setText(filtered, 231369656);
			setCaretAndClamp(scrollX * -1021285508, scrollY * -1246999211, 914371139);
			refreshViewport(449530582);
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	public boolean setCharClassC(int cls) {
		// Same re-filter sequence as setCharClass.
		charClass = 772340097 * cls;
		String text = buffer.getTextString((byte) 0);
		int orig = text.length();
		String filtered = filterText(text, (byte) 56);
		if (filtered.length() != orig) {
			buffer.setText(filtered, 1534893026);
			setCaretAndClamp(scrollX * 846152496, scrollY * -62573119, 1110259072);
			refreshViewport(-74865480);
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	public void clearComposing() {
		// Drops back to raw-storage mode until a setFont call runs again.
		composing = false;
	}

	public void clearComposingB() {
		composing = false;
	}

	public boolean insertCharB(int code) {
		// Same insertion as insertChar without a guard; rejected characters are dropped and true
		// is still returned.
		if (isWordChar(code, -1945281599)) {
			deleteSelectionIfAny(-1143071125);
			CountedValue result = buffer.insertChar((char) code, anchorPos * -1196995713,
					876091377 * indentWidth, 1906759075);
			setSelection(result.getOffsetValue(2036881758), result.getOffsetValue(1646987691), (byte) 118);
			refreshViewport(495539215);
			notifyChange(1109244663);
		}
		return true;
	}

	TextEditor() {
		// The editor starts enabled, unfocused and without metrics, with an empty selection at 0
		// and a zero-size view. buffer is built at its declaration and altBuffer here, before both
		// receive setMaxLinesChecked(1). indentWidth and maxLength receive encoded starting
		// values.
		altBuffer = new TextEditor2();
		focused = false;
		enabled = true;
		blinkTick = 0;
		composing = false;
		lastClickTime = 0;
		dragMode = 0;
		charClass = 0;
		anchorPos = 0;
		caretPos = 0;
		dragAnchor = 0;
		clickCount = 0;
		indentWidth = -500037905;
		maxLength = 1663888255;
		viewWidth = 0;
		viewHeight = 0;
		scrollX = 0;
		scrollY = 0;
		buffer.setMaxLinesChecked(1, 14771448);
		altBuffer.setMaxLinesChecked(1, 1767562079);
	}

	public boolean insertCharC(int code) {
		// Same insertion as insertChar without a guard.
		if (isWordChar(code, 1625512433)) {
			deleteSelectionIfAny(1706372699);
			CountedValue result = buffer.insertChar((char) code, anchorPos * -1196995713,
					388783901 * indentWidth, 619959211);
			setSelection(result.getOffsetValue(1005015657), result.getOffsetValue(1292738369), (byte) 99);
			refreshViewport(7374008);
			notifyChange(1109244663);
		}
		return true;
	}

	public int getCaretPos() {
		return -805232013 * caretPos;
	}

	public void deleteWordBackward() {
		// A single backspace: with no selection, removes the cell just before the anchor; at
		// offset 0 nothing happens.
		if (deleteSelectionIfAny(1792251744)) {
			return;
		}
		if (anchorPos * -1196995713 > 0) {
			int newCaret = buffer.removeChar(-1196995713 * anchorPos - 1,
					-1863294615);
			notifyChange(1109244663);
			setSelection(newCaret, newCaret, (byte) 99);
		}
	}

	public int getMaxLengthB() {
		return maxLength * 725477541;
	}

	public void backspaceAlt() {
		// Same run deletion as backspaceWord without a guard.
		if (deleteSelectionIfAny(1540429905)) {
			return;
		}
		if (anchorPos * -1196995713 > 0) {
			Pair bounds = findLineBounds(anchorPos * -1196995713 - 1, (byte) 21);
			int newCaret = buffer.deleteRange((Integer) bounds.first,
					-1196995713 * anchorPos, 1535371661);
			notifyChange(1109244663);
			setSelection(newCaret, newCaret, (byte) 124);
		}
	}

	public void backspaceAlt2() {
		// Follows the backspaceWord structure.
		if (deleteSelectionIfAny(358851892)) {
			return;
		}
		if (anchorPos * -1196995713 > 0) {
			Pair bounds = findLineBounds(anchorPos * 927369558 - 1, (byte) 80);
			int newCaret = buffer.deleteRange((Integer) bounds.first,
					-1823575590 * anchorPos, 1461982445);
			notifyChange(1109244663);
			setSelection(newCaret, newCaret, (byte) 18);
		}
	}

	public void deleteForwardAlt() {
		// Follows the deleteWordForward structure.
		if (deleteSelectionIfAny(1698127307)) {
			return;
		}
		if (-1617178136 * anchorPos < buffer.getCellCount((byte) -23)) {
			Pair bounds = findLineBounds(1698685429 * anchorPos, (byte) 4);
			int newCaret = buffer.deleteRange(anchorPos * -643459618,
					(Integer) bounds.second, 1275560536);
			notifyChange(1109244663);
			setSelection(newCaret, newCaret, (byte) 99);
		}
	}

	public void deleteForwardAlt2() {
		// Same forward run deletion as deleteWordForward without a guard; with the anchor on
		// whitespace the deleted range is empty.
		if (deleteSelectionIfAny(-428923019)) {
			return;
		}
		if (-1196995713 * anchorPos < buffer.getCellCount((byte) -74)) {
			Pair bounds = findLineBounds(-1196995713 * anchorPos, (byte) 31);
			int newCaret = buffer.deleteRange(anchorPos * -1196995713,
					(Integer) bounds.second, 1141132759);
			notifyChange(1109244663);
			setSelection(newCaret, newCaret, (byte) 54);
		}
	}

	boolean deleteSelectionB() {
		// Same as deleteSelectionIfAny: removes the caret-to-anchor range, notifies, collapses the
		// selection, and reports whether anything was selected.
		if (!hasSelectionChecked((byte) 79)) {
			return false;
		}
		int newCaret = buffer.deleteRange(-805232013 * caretPos, anchorPos * -1196995713, 1537906426);
		notifyChange(1109244663);
		setSelection(newCaret, newCaret, (byte) 35);
		return true;
	}

	boolean deleteSelectionC() {
		// Same as deleteSelectionIfAny.
		if (!hasSelectionChecked((byte) 114)) {
			return false;
		}
		int newCaret = buffer.deleteRange(-805232013 * caretPos, anchorPos * -1196995713, 2039566539);
		notifyChange(1109244663);
		setSelection(newCaret, newCaret, (byte) 31);
		return true;
	}

	public boolean setCaretPositionB(int a, int b) {
		// Same rules as setCaretPosition.
		if (!isComposingChecked((byte) -80)) {
			caretPos = a * 1435587259;
			anchorPos = 1060402303 * b;
			return false;
		}
		if (a > buffer.getCellCount((byte) -3)) {
			a = buffer.getCellCount((byte) -3);
		}
		if (b > buffer.getCellCount((byte) -39)) {
			b = buffer.getCellCount((byte) -115);
		}
		boolean changed = -805232013 * caretPos != a || b != -1196995713 * anchorPos;
		caretPos = a * 1435587259;
		if (b != -1196995713 * anchorPos) {
			anchorPos = b * 1060402303;
			blinkTick = 0;
			ensureCaretVisible((byte) -24);
		}
		if (changed && null != selectionListener) {
			selectionListener.seek(1198224994);
		}
		return changed;
	}

	public boolean setTextC(String text) {
		// Same replacement sequence as setTextB.
		if (!buffer.getTextString((byte) 0).equals(text)) {
			String filtered = filterText(text, (byte) 52);
			buffer.setText(filtered, 1607911768);
			setSelection(-805232013 * caretPos, anchorPos * -1196995713, (byte) 85);
			setCaretAndClamp(scrollX * 33899273, scrollY * -1246999211,
					1150999576);
			refreshViewport(145636146);
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	public boolean setCaretPositionC(int a, int b) {
		// Same rules as setCaretPosition.
		if (!isComposingChecked((byte) -12)) {
			caretPos = a * 1435587259;
			anchorPos = 1060402303 * b;
			return false;
		}
		if (a > buffer.getCellCount((byte) -128)) {
			a = buffer.getCellCount((byte) -55);
		}
		if (b > buffer.getCellCount((byte) 3)) {
			b = buffer.getCellCount((byte) -61);
		}
		boolean changed = -805232013 * caretPos != a || b != -1196995713 * anchorPos;
		caretPos = a * 1435587259;
		if (b != -1196995713 * anchorPos) {
			anchorPos = b * 1060402303;
			blinkTick = 0;
			ensureCaretVisible((byte) 17);
		}
		if (changed && null != selectionListener) {
			selectionListener.seek(483866187);
		}
		return changed;
	}

	public boolean setCaretPositionD(int a, int b) {
		// Same rules as setCaretPosition.
		if (!isComposingChecked((byte) -39)) {
			caretPos = a * 1435587259;
			anchorPos = 1060402303 * b;
			return false;
		}
		if (a > buffer.getCellCount((byte) -73)) {
			a = buffer.getCellCount((byte) -105);
		}
		if (b > buffer.getCellCount((byte) -85)) {
			b = buffer.getCellCount((byte) -7);
		}
		boolean changed = -805232013 * caretPos != a || b != -1196995713 * anchorPos;
		caretPos = a * 1435587259;
		if (b != -1196995713 * anchorPos) {
			anchorPos = b * 1060402303;
			blinkTick = 0;
			ensureCaretVisible((byte) 61);
		}
		if (changed && null != selectionListener) {
			selectionListener.seek(1716813531);
		}
		return changed;
	}

	public void scrollToNext(boolean extend) {
		// Moves to the start of the newline-delimited line around the anchor, like
		// scrollToLineBeginB.
		Pair offset = findNewlineBounds(-1196995713 * anchorPos, 1893228532);
		scrollTo((Integer) offset.first, extend, 133577075);
	}

	public boolean typeCharA(int codepoint) {
		// Follows the insertChar sequence; returns true even when the character is rejected.
		if (isWordChar(codepoint, -1022658876)) {
			deleteSelectionIfAny(-1717491);
			CountedValue result = buffer.insertChar((char) codepoint, anchorPos * -1196995713,
					1916667622 * indentWidth, 434673611);
			setSelection(result.getOffsetValue(972841744), result.getOffsetValue(1318986135),
					(byte) 101);
			refreshViewport(1394467761);
			notifyChange(1109244663);
		}
		return true;
	}

	public int getAnchorB() {
		return -1432052633 * anchorPos;
	}

	public void scrollNextB(boolean extend) {
		// Moves to the end of the newline-delimited line around the anchor, like scrollToLineEndB.
		Pair offset = findNewlineBounds(-1196995713 * anchorPos, -500195032);
		scrollTo((Integer) offset.second, extend, 133577075);
	}

	public void deletePrevious(int guard) {
		try {
			// Single backspace: removes the cell before the anchor when there is no selection. A
			// guard of 1005216289 throws once the selection test has failed.
			if (deleteSelectionIfAny(-1787936576)) {
				return;
			}
			if (guard == 1005216289) {
				throw new IllegalStateException();
			}
			if (anchorPos * -1196995713 > 0) {
				int newCaret = buffer.removeChar(-1196995713 * anchorPos - 1,
						-2107090462);
				notifyChange(1109244663);
				setSelection(newCaret, newCaret, (byte) 73);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.av(").append(')').toString());
		}
	}

	public void scrollNextC(boolean extend) {
		// Follows scrollNextB: target is the end of a newline-delimited line.
		Pair offset = findNewlineBounds(631063589 * anchorPos, -427687616);
		scrollTo((Integer) offset.second, extend, 133577075);
	}

	public void copySelection(Clipboard clipboard, byte guard) {
		try {
			// Copies the caret-to-anchor text. An empty range or empty text leaves the clipboard
			// untouched. With a non-empty range, any guard other than 64 throws.
			TextRange range = buffer.makeRangeChecked(-805232013 * caretPos, anchorPos * -1196995713, (byte) -51);
			if (!range.isRangeEmpty(1692861657)) {
				if (guard != 64) {
					throw new IllegalStateException();
				}
				String txt = range.getText(55209386);
				if (!txt.isEmpty()) {
					// A null owner registers no ClipboardOwner, so no lostOwnership callback
					// follows when other content replaces this.
					clipboard.setContents(new StringSelection(txt), null);
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bi(").append(')').toString());
		}
	}

	public void scrollStart(boolean extend) {
		// Same as scrollToTop without a guard.
		scrollTo(0, extend, 133577075);
	}

	public void scrollToAltEdge(boolean extend) {
		// Moves to the cell count, the offset after the last cell.
		scrollTo(buffer.getCellCount((byte) -92), extend, 133577075);
	}

	public void scrollToAltEdgeB(boolean extend) {
		scrollTo(buffer.getCellCount((byte) -38), extend, 133577075);
	}

	void notifyListener() {
		// Calls the change listener directly, without the guard check in notifyChange.
		if (null != changeListener) {
			changeListener.seek(164365787);
		}
	}

	public void scrollStartB(boolean extend) {
		// Same as scrollStart.
		scrollTo(0, extend, 133577075);
	}

	public void scrollSelectionMin(boolean extend) {
		// Left-arrow behaviour. With a selection and no extend, the selection collapses at the
		// smaller of caret and anchor; for example, caret 2 and anchor 6 give 2. Otherwise the
		// anchor steps one cell back, stopping at 0.
		if (hasSelectionChecked((byte) 123) && !extend) {
			scrollTo(Math.min(-805232013 * caretPos, -1196995713 * anchorPos), extend, 133577075);
		} else if (anchorPos * -1196995713 > 0) {
			scrollTo(-1196995713 * anchorPos - 1, extend, 133577075);
		}
	}

	public void scrollSelectionMax(boolean extend) {
		// Follows scrollToSelectionEdge's structure: collapse at the larger end, or step one cell
		// forward.
		if (hasSelectionChecked((byte) 14) && !extend) {
			scrollTo(Math.max(-1896357750 * caretPos, -1196995713 * anchorPos), extend, 133577075);
		} else if (anchorPos * -1196995713 < buffer.getCellCount((byte) -104)) {
			scrollTo(1 + anchorPos * -1196995713, extend, 133577075);
		}
	}

	public void scrollSelectionMaxB(boolean extend) {
		// Follows scrollToSelectionEdge's structure.
		if (hasSelectionChecked((byte) 79) && !extend) {
			scrollTo(Math.max(-805232013 * caretPos, 371948470 * anchorPos), extend, 133577075);
		} else if (anchorPos * -1196995713 < buffer.getCellCount((byte) -34)) {
			scrollTo(1 + anchorPos * -1196995713, extend, 133577075);
		}
	}

	public void setBufferLine(int index, byte unused) {
		try {
			// Forwards the value to buffer.setWordWrap, like setBufferOffset.
			buffer.setWordWrap(index, -130650418);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.aj(").append(')').toString());
		}
	}

	public void scrollPrevLineB(boolean extend) {
		// Same word-left step as scrollPrevLine.
		if (-1196995713 * anchorPos > 0) {
			Pair off = findLineBounds(-1196995713 * anchorPos - 1, (byte) 4);
			scrollTo((Integer) off.first, extend, 133577075);
		}
	}

	String filterText(String text, byte guard) {
		try {
			// Keeps, in order, the characters isWordChar accepts; for example, class 3 turns
			// "1a2b" into "12". Empty input returns an empty string without reaching a guard
			// check; otherwise the guard must exceed 7.
			StringBuilder result = new StringBuilder(text.length());
			for (int i = 0; i < text.length(); ++i) {
				if (guard <= 7) {
					throw new IllegalStateException();
				}
				char ch = text.charAt(i);
				if (isWordChar(ch, 536723580)) {
					if (guard <= 7) {
						throw new IllegalStateException();
					}
					result.append(ch);
				}
			}
			return result.toString();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cf(").append(')').toString());
		}
	}

	public void scrollSelectionMinB(boolean extend) {
		// Same left-arrow rule as scrollSelectionMin.
		if (hasSelectionChecked((byte) 16) && !extend) {
			scrollTo(Math.min(-805232013 * caretPos, -1196995713 * anchorPos), extend, 133577075);
		} else if (anchorPos * -1196995713 > 0) {
			scrollTo(-1196995713 * anchorPos - 1, extend, 133577075);
		}
	}

	public int getBufferLineCount() {
		// Returns the buffer mask, as getMaskValue does.
		return buffer.getMask(-1184211432);
	}

	public void scrollNextLineB(boolean extend) {
		// Follows the scrollForwardLine structure.
		if (-1196995713 * anchorPos < buffer.getCellCount((byte) -49)) {
			Pair offset = findLineBounds(24895229 * anchorPos + 1, (byte) 108);
			scrollTo((Integer) offset.second, extend, 133577075);
		}
	}

	public void scrollPrevRowB(boolean extend) {
		// One row up through findOffset with a delta of -1; nothing happens at offset 0.
		if (-1196995713 * anchorPos > 0) {
			scrollTo(buffer.findOffset(anchorPos * -1196995713, -1,
					1197639958), extend, 133577075);
		}
	}

	public void scrollPrevRowC(boolean extend) {
		// Same as scrollPrevRowB.
		if (-1196995713 * anchorPos > 0) {
			scrollTo(buffer.findOffset(anchorPos * -1196995713, -1,
					181862812), extend, 133577075);
		}
	}

	public void scrollPrevRowD(boolean extend) {
		// Same as scrollPrevRowB.
		if (-1196995713 * anchorPos > 0) {
			scrollTo(buffer.findOffset(anchorPos * -1196995713, -1,
					277651844), extend, 133577075);
		}
	}

	public void deleteAtPrevLine() {
		// Single backspace, like deleteWordBackward.
		if (deleteSelectionIfAny(1091929068)) {
			return;
		}
		if (anchorPos * -1196995713 > 0) {
			int newCaret = buffer.removeChar(-1196995713 * anchorPos - 1,
					-1616256646);
			notifyChange(1109244663);
			setSelection(newCaret, newCaret, (byte) 90);
		}
	}

	public void scrollToColumnA(boolean extend) {
		// Page up: the anchor moves back by the number of rows that fit the view.
		if (anchorPos * 829190308 > 0) {
			int n = computeMiddleRow(1635835271);
			scrollTo(buffer.findOffset(anchorPos * -1196995713, -n, 1779667765), extend, 133577075);
		}
	}

	public int getBufferFlagsB() {
		// Returns buffer.getWordWrapFlag, like getBufferFlags.
		return buffer.getWordWrapFlag((byte) 48);
	}

	public void scrollToColumnC(boolean extend) {
		// Same page-down step as scrollToColumn without a guard.
		if (anchorPos * -1196995713 < buffer.getCellCount((byte) -63)) {
			int rows = computeMiddleRow(1635835271);
			scrollTo(buffer.findOffset(-1196995713 * anchorPos, rows, -52723462), extend, 133577075);
		}
	}

	public void scrollToColumnD(boolean extend) {
		// Follows the scrollToColumn structure.
		if (anchorPos * -1196995713 < buffer.getCellCount((byte) -77)) {
			int rows = computeMiddleRow(1635835271);
			scrollTo(buffer.findOffset(-1760913304 * anchorPos, rows, -841178563), extend, 133577075);
		}
	}

	public void scrollToCaretLineA(boolean extend) {
		// Follows scrollToLineStart: the offset at the anchor's x on the top viewport row.
		TextRange range = buffer.makeRangeChecked(0, 1445516752 * anchorPos, (byte) -57);
		Pair pos = range.getPosition(1721133701);
		int offset = buffer.offsetAt((Integer) pos.first, scrollY * 1109871674, 1111638528);
		scrollTo(offset, extend, 133577075);
	}

	public boolean isEnabledB() {
		return enabled;
	}

	public void scrollToCaretLineE(boolean extend) {
		// Same bottom-row lookup as scrollToCaretLineF.
		TextRange range = buffer.makeRangeChecked(0, -1196995713 * anchorPos, (byte) -32);
		Pair pos = range.getPosition(1721133701);
		int offset = buffer.offsetAt((Integer) pos.first,
				-1607259281 * viewHeight + scrollY * -1246999211, 1111638528);
		scrollTo(offset, extend, 133577075);
	}

	public void scrollToCaretLineC(boolean extend) {
		// Same bottom-row lookup as scrollToCaretLineF.
		TextRange range = buffer.makeRangeChecked(0, -1196995713 * anchorPos, (byte) -4);
		Pair pos = range.getPosition(1721133701);
		int offset = buffer.offsetAt((Integer) pos.first,
				-1607259281 * viewHeight + scrollY * -1246999211, 1111638528);
		scrollTo(offset, extend, 133577075);
	}

	public void scrollToCaretLineD(boolean extend) {
		// Follows scrollToCaretLineF's structure.
		TextRange range = buffer.makeRangeChecked(0, -1196995713 * anchorPos, (byte) -7);
		Pair pos = range.getPosition(1721133701);
		int offset = buffer.offsetAt((Integer) pos.first, -855970975 * viewHeight
				+ scrollY * -1246999211, 1111638528);
		scrollTo(offset, extend, 133577075);
	}

	public void handleDragC(int mouseX, int mouseY, boolean anchorDrag,
	                        boolean wordMode) {
		// Same press handling as handleDragSelection, without the guard checks.
		int index2 = 0;
		int position;
		if (!composing) {
			position = 0;
		} else {
			int scrolledX = mouseX + scrollX * 33899273;
			int scrolledY = mouseY + scrollY * 1446798595;
			Pair viewSize = getViewSize(-1674356493);
			int viewX = ((Integer) viewSize.first).intValue();
			int viewY = ((Integer) viewSize.second).intValue();
			position = buffer.offsetAt(scrolledX - viewX, scrolledY - viewY, 1111638528);
		}
		if (anchorDrag) {
			if (wordMode) {
				dragMode = -797864399;
				Pair cursor2 = findLineBounds(position, (byte) 125);
				Pair cursor3 = findLineBounds(dragAnchor * 1866712067, (byte) 47);
				setRangeOrdered(cursor3, cursor2, (byte) 71);
			} else {
				dragMode = -797864399;
				Pair cursor2 = findLineBounds(position, (byte) 104);
				setSelection((Integer) cursor2.first, (Integer) cursor2.second, (byte) 50);
				dragAnchor = ((Integer) cursor2.first).intValue() * 1292633771;
			}
		} else if (wordMode) {
			setSelection(1866712067 * dragAnchor, position, (byte) 122);
		} else {
			if (clickCount * -2104602636 > 0 && position == dragAnchor * -774203039) {
				if (-805232013 * caretPos == -1196995713 * anchorPos) {
					dragMode = -797864399;
					Pair range = findLineBounds(position, (byte) 107);
					setSelection((Integer) range.first, (Integer) range.second, (byte) 101);
				} else {
					dragMode = -1595728798;
					Pair range = findNewlineBounds(position, -1682796500);
					setSelection((Integer) range.first, (Integer) range.second, (byte) 114);
				}
			} else {
				dragMode = 0;
				setSelection(position, position, (byte) 72);
				dragAnchor = position * 1292633771;
			}
			clickCount = -173595737;
		}
	}

	public void handleDragB(int mouseX, int mouseY, boolean anchorDrag,
	                        boolean wordMode) {
		// Same press handling as handleDragSelection, without the guard checks.
		int index2 = 0;
		int position;
		if (!composing) {
			position = 0;
		} else {
			int scrolledX = mouseX + scrollX * 33899273;
			int scrolledY = mouseY + scrollY * -1971785452;
			Pair viewSize = getViewSize(-1015843078);
			int viewX = ((Integer) viewSize.first).intValue();
			int viewY = ((Integer) viewSize.second).intValue();
			position = buffer.offsetAt(scrolledX - viewX, scrolledY - viewY, 1111638528);
		}
		if (anchorDrag) {
			if (wordMode) {
				dragMode = -797864399;
				Pair cursor2 = findLineBounds(position, (byte) 109);
				Pair cursor3 = findLineBounds(dragAnchor * 1866712067, (byte) 65);
				setRangeOrdered(cursor3, cursor2, (byte) 66);
			} else {
				dragMode = 1159189758;
				Pair cursor2 = findLineBounds(position, (byte) 48);
				setSelection((Integer) cursor2.first, (Integer) cursor2.second, (byte) 83);
				dragAnchor = ((Integer) cursor2.first).intValue() * 1292633771;
			}
		} else if (wordMode) {
			setSelection(2083729118 * dragAnchor, position, (byte) 40);
		} else {
			if (clickCount * -729918059 > 0 && position == dragAnchor * 1866712067) {
				if (376162927 * caretPos == -1196995713 * anchorPos) {
					dragMode = -797864399;
					Pair cursor2 = findLineBounds(position, (byte) 44);
					setSelection((Integer) cursor2.first, (Integer) cursor2.second, (byte) 93);
				} else {
					dragMode = -1595728798;
					Pair cursor2 = findNewlineBounds(position, -613732737);
					setSelection((Integer) cursor2.first, (Integer) cursor2.second, (byte) 117);
				}
			} else {
				dragMode = 0;
				setSelection(position, position, (byte) 118);
				dragAnchor = position * 1292633771;
			}
			clickCount = 1688770421;
		}
	}

	public void applyDragUpdateA(int mouseX, int mouseY) {
		// Same pointer-move update as applyDragMode without a guard: mode 0 moves the anchor,
		// while 1 and 2 join run or line bounds through setRangeOrdered.
		if (composing && isFocusedChecked(-1767921415)) {
			int scrolledX = mouseX + scrollX * 33899273;
			int scrolledY = mouseY + -1246999211 * scrollY;
			Pair viewSize = getViewSize(-274159505);
			int viewX = ((Integer) viewSize.first).intValue();
			int viewY = ((Integer) viewSize.second).intValue();
			int position = buffer.offsetAt(scrolledX - viewX, scrolledY - viewY, 1111638528);
			switch (-817034543 * dragMode) {
				case 0:
					setSelection(-805232013 * caretPos, position, (byte) 71);
					break;
				case 1:
					Pair a2 = findLineBounds(1866712067 * dragAnchor,
							(byte) 89);
					Pair b2 = findLineBounds(position, (byte) 50);
					setRangeOrdered(a2, b2, (byte) 80);
					break;
				case 2:
					Pair a = findNewlineBounds(dragAnchor * 1866712067,
							-737169690);
					Pair b = findNewlineBounds(position, -1137569557);
					setRangeOrdered(a, b, (byte) 24);
					break;
				default:
					break;
			}
		}
	}

	public void applyDragUpdateF(int mouseX, int mouseY) {
		// Follows applyDragMode's structure.
		if (composing && isFocusedChecked(-1767921415)) {
			int scrolledX = mouseX + scrollX * 33899273;
			int scrolledY = mouseY + -626147432 * scrollY;
			Pair viewSize = getViewSize(-380562582);
			int viewX = ((Integer) viewSize.first).intValue();
			int viewY = ((Integer) viewSize.second).intValue();
			int position = buffer.offsetAt(scrolledX - viewX, scrolledY - viewY, 1111638528);
			switch (-709804058 * dragMode) {
				case 0:
					setSelection(-805232013 * caretPos, position, (byte) 26);
					break;
				case 1:
					Pair a2 = findLineBounds(1866712067 * dragAnchor,
							(byte) 114);
					Pair b2 = findLineBounds(position, (byte) 21);
					setRangeOrdered(a2, b2, (byte) 82);
					break;
				case 2:
					Pair a = findNewlineBounds(dragAnchor * 1866712067,
							-1108657935);
					Pair b = findNewlineBounds(position, -1201765823);
					setRangeOrdered(a, b, (byte) 113);
					break;
				default:
					break;
			}
		}
	}

	public void applyDragUpdateB(int mouseX, int mouseY) {
		// Same update as applyDragUpdateA.
		if (composing && isFocusedChecked(-1767921415)) {
			int scrolledX = mouseX + scrollX * 33899273;
			int scrolledY = mouseY + -1246999211 * scrollY;
			Pair viewSize = getViewSize(-1993371671);
			int viewX = ((Integer) viewSize.first).intValue();
			int viewY = ((Integer) viewSize.second).intValue();
			int position = buffer.offsetAt(scrolledX - viewX, scrolledY - viewY, 1111638528);
			switch (-817034543 * dragMode) {
				case 0:
					setSelection(-805232013 * caretPos, position, (byte) 19);
					break;
				case 1:
					Pair a2 = findLineBounds(1866712067 * dragAnchor,
							(byte) 57);
					Pair b2 = findLineBounds(position, (byte) 100);
					setRangeOrdered(a2, b2, (byte) 25);
					break;
				case 2:
					Pair a = findNewlineBounds(dragAnchor * 1866712067,
							383050925);
					Pair b = findNewlineBounds(position, 474484871);
					setRangeOrdered(a, b, (byte) 65);
					break;
				default:
					break;
			}
		}
	}

	public void applyDragUpdateC(int mouseX, int mouseY) {
		// Same update as applyDragUpdateA.
		if (composing && isFocusedChecked(-1767921415)) {
			int scrolledX = mouseX + scrollX * 33899273;
			int scrolledY = mouseY + -1246999211 * scrollY;
			Pair viewSize = getViewSize(-1376557570);
			int viewX = ((Integer) viewSize.first).intValue();
			int viewY = ((Integer) viewSize.second).intValue();
			int position = buffer.offsetAt(scrolledX - viewX, scrolledY - viewY, 1111638528);
			switch (-817034543 * dragMode) {
				case 0:
					setSelection(-805232013 * caretPos, position, (byte) 121);
					break;
				case 1:
					Pair a2 = findLineBounds(1866712067 * dragAnchor,
							(byte) 19);
					Pair b2 = findLineBounds(position, (byte) 118);
					setRangeOrdered(a2, b2, (byte) 38);
					break;
				case 2:
					Pair a = findNewlineBounds(dragAnchor * 1866712067,
							-1157977529);
					Pair b = findNewlineBounds(position, -239945898);
					setRangeOrdered(a, b, (byte) 41);
					break;
				default:
					break;
			}
		}
	}

	public void scrollToColumnE(boolean extend, int unused) {
		try {
			// Page up: findOffset with a negative row count moves the anchor back by
			// computeMiddleRow rows. At offset 0 nothing happens.
			if (anchorPos * -1196995713 > 0) {
				int n = computeMiddleRow(1635835271);
				scrollTo(buffer.findOffset(anchorPos * -1196995713, -n, 285049068), extend, 133577075);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bu(").append(')').toString());
		}
	}

	public TextEditor2 getBufferUnused(int unused) {
		try {
			// Returns altBuffer, the secondary buffer, not the main text.
			return altBuffer;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.by(").append(')').toString());
		}
	}

	public void cutSelection(Clipboard clipboard) {
		// Copies the caret-to-anchor text to the clipboard, skipping empty ranges; the buffer
		// itself is left unchanged.
		TextRange range = buffer.makeRangeChecked(-805232013 * caretPos, anchorPos * -1196995713, (byte) 18);
		if (!range.isRangeEmpty(1744510778)) {
			String txt = range.getText(-1700208556);
			if (!txt.isEmpty()) {
				clipboard.setContents(new StringSelection(txt), null);
			}
		}
	}

	public void cutSelectionB(Clipboard clipboard) {
		// Copy then delete: the text goes to the clipboard through copySelection, and
		// deleteSelectionIfAny removes it and notifies.
		if (hasSelectionChecked((byte) 38)) {
			copySelection(clipboard, (byte) 64);
			deleteSelectionIfAny(594179528);
		}
	}

	public void scrollSelectionMinC(boolean extend) {
		// Follows scrollSelectionMin's left-arrow structure.
		if (hasSelectionChecked((byte) 60) && !extend) {
			scrollTo(Math.min(-805232013 * caretPos, 1567683264 * anchorPos), extend, 133577075);
		} else if (anchorPos * 566180907 > 0) {
			scrollTo(-1196995713 * anchorPos - 1, extend, 133577075);
		}
	}

	public int getBufferFlagsC() {
		// Returns buffer.getWordWrapFlag, like getBufferFlags.
		return buffer.getWordWrapFlag((byte) 48);
	}

	public void clampScrollYFix() {
		// Follows scrollUp: scroll reduced by one spacing, floored at 0.
		scrollY = Math.max(0, -1246999211 * scrollY - buffer.getSpacingValue(1930843359)) * 921239657;
	}

	public void clampScrollYB() {
		// Scrolls up one line spacing, floored at 0, like scrollUp.
		scrollY = Math.max(0, -1246999211 * scrollY - buffer.getSpacingValue(1140406666)) * 1714505725;
	}

	public void clampScrollYE() {
		// Same as clampScrollYB.
		scrollY = Math.max(0, -1246999211 * scrollY - buffer.getSpacingValue(-371623457)) * 1714505725;
	}

	public int getCaret() {
		return -805232013 * caretPos;
	}

	public int getScrollX() {
		return scrollX * 33899273;
	}

	public void clampScrollYC() {
		// Scrolls down one spacing, capped at text height minus view height, like clampScrollY.
		scrollY = Math.min(Math.max(0, buffer.getTextHeight((byte) 0) - -1607259281 * viewHeight),
				scrollY * -1246999211 + buffer.getSpacingValue(1405240344)) * 1714505725;
	}

	public void clampScrollYD() {
		// Same as clampScrollYC.
		scrollY = Math.min(Math.max(0, buffer.getTextHeight((byte) 0) - -1607259281 * viewHeight),
				scrollY * -1246999211 + buffer.getSpacingValue(-1096928989)) * 1714505725;
	}

	public void setChangeListenerC(TrackPlayer listener) {
		// Replaces the change listener.
		changeListener = listener;
	}

	public void setChangeListenerB(TrackPlayer listener) {
		// Replaces the change listener.
		changeListener = listener;
	}

	public void applyDragUpdateD(int mouseX, int mouseY) {
		// Same update as applyDragUpdateA.
		if (composing && isFocusedChecked(-1767921415)) {
			int scrolledX = mouseX + scrollX * 33899273;
			int scrolledY = mouseY + -1246999211 * scrollY;
			Pair viewSize = getViewSize(-1802543609);
			int viewX = ((Integer) viewSize.first).intValue();
			int viewY = ((Integer) viewSize.second).intValue();
			int position = buffer.offsetAt(scrolledX - viewX, scrolledY - viewY, 1111638528);
			switch (-817034543 * dragMode) {
				case 0:
					setSelection(-805232013 * caretPos, position, (byte) 15);
					break;
				case 1:
					Pair a2 = findLineBounds(1866712067 * dragAnchor,
							(byte) 58);
					Pair b2 = findLineBounds(position, (byte) 57);
					setRangeOrdered(a2, b2, (byte) 55);
					break;
				case 2:
					Pair a = findNewlineBounds(dragAnchor * 1866712067,
							2046309483);
					Pair b = findNewlineBounds(position, 495212957);
					setRangeOrdered(a, b, (byte) 18);
					break;
				default:
					break;
			}
		}
	}

	public TextEditor2 getBufferF() {
		return buffer;
	}

	public boolean setCaretIndexE(int index) {
		// Same steps as setCaretIndexD.
		buffer.setMaxLinesChecked(index, -492757601);
		if (refreshViewport(-854707217)) {
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	public TextEditor2 getBufferG() {
		return buffer;
	}

	public TextEditor2 getAltBufferB() {
		return altBuffer;
	}

	public boolean isComposingChecked(byte unused) {
		try {
			// True once a setFont call has given the buffers metrics, and until a clearComposing
			// call.
			return composing;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cl(").append(')').toString());
		}
	}

	public TextEditor2 getAltBufferC() {
		return altBuffer;
	}

	public TextRange getLineB() {
		// Range from caret to anchor, the current selection.
		return buffer.makeRangeChecked(-805232013 * caretPos, -1196995713 * anchorPos, (byte) 112);
	}

	public boolean setMaxLengthD(int maxLength2) {
		// Stores the limit encoded and trims immediately.
		maxLength = 483595393 * maxLength2;
		if (refreshViewport(-165215277)) {
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	public TextRange getLineC() {
		// Builds a TextRange from the caret and anchor fields.
		return buffer.makeRangeChecked(-999357302 * caretPos, -1196995713 * anchorPos, (byte) 7);
	}

	public boolean isFocusedB() {
		return focused;
	}

	void setRangeOrderedB(Pair pointA, Pair pointB) {
		// Same ordering rule as setRangeOrdered without a guard.
		if (((Integer) pointB.first).intValue() < ((Integer) pointA.first).intValue()) {
			setSelection((Integer) pointA.second, (Integer) pointB.first, (byte) 9);
		} else {
			setSelection((Integer) pointA.first, (Integer) pointB.second, (byte) 2);
		}
	}

	public int getCharClassC() {
		// Returns the decoded filter class used by isWordChar.
		return -1077852543 * charClass;
	}

	public boolean isEnabledC() {
		return enabled;
	}

	/** Caret is drawn during the first half of each 60-tick blink cycle. */
	public boolean isBlinkOn() {
		return isFocusedChecked(-1767921415) && blinkTick * 965865505 % 60 < 30;
	}

	public boolean isComposingB() {
		return composing;
	}

	public int getAnchor() {
		return -1196995713 * anchorPos;
	}

	public int getAnchorC() {
		return -1196995713 * anchorPos;
	}

	public void clampScrollYB2(int unused) {
		try {
			// Same capped scroll-down as clampScrollY, wrapped for failures.
			scrollY = Math.min(Math.max(0, buffer.getTextHeight((byte) 0) - -1607259281 * viewHeight),
					scrollY * -1246999211 + buffer.getSpacingValue(956996790)) * 1714505725;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bw(").append(')').toString());
		}
	}

	public int getCaretIndex() {
		return -805232013 * caretPos;
	}

	public boolean setFocusedD(boolean flag) {
		// Follows setFocusedB's structure: focus needs enabled, and losing it resets the
		// selection.
		boolean newFocused = flag && enabled;
		boolean changed = focused != newFocused;
		focused = newFocused;
		if (!focused) {
			setSelection(anchorPos * 1625549953, anchorPos * -1196995713, (byte) 29);
		}
		return changed;
	}

	public int getCaretB() {
		return -805232013 * caretPos;
	}

	public boolean isComposingC() {
		return composing;
	}

	/** Trims the buffer to the length and line limits and pulls the selection back inside it. */
	boolean refreshViewport(int guard) {
		try {
			// Without metrics there are no rows to count, so nothing is trimmed and false is
			// returned. A guard at or below -1154826624 throws on this path and on every trim path
			// below.
			if (!isComposingChecked((byte) -23)) {
				if (guard <= -1154826624) {
					throw new IllegalStateException();
				}
				return false;
			}
			boolean modified = false;
			if (buffer.getCellCount((byte) -120) > -659477631 * maxLength) {
				if (guard <= -1154826624) {
					throw new IllegalStateException();
				}
				buffer.deleteRange(-659477631 * maxLength, buffer.getCellCount((byte) -25),
						480905994);
				modified = true;
			}
			int maxLines = getRowCount(-304532023);
			if (buffer.getLineCountNow((short) 273) > maxLines) {
				// The cut starts one cell before the offset where row maxLines begins. For
				// example, with a limit of 1 and text "ab\ncd" whose second row begins at 3, cells
				// 2 to 5 go and "ab" remains.
				int i = buffer.findOffset(0, maxLines, 1628012020) - 1;
				buffer.deleteRange(i, buffer.getCellCount((byte) 1), 1417465704);
				modified = true;
			}
			if (modified) {
				if (guard <= -1154826624) {
					throw new IllegalStateException();
				}
				int a = -1196995713 * anchorPos;
				int c = caretPos * -805232013;
				int totalLen = buffer.getCellCount((byte) -31);
				if (-1196995713 * anchorPos > totalLen) {
					if (guard <= -1154826624) {
						throw new IllegalStateException();
					}
					a = totalLen;
				}
				if (caretPos * -805232013 > totalLen) {
					if (guard <= -1154826624) {
						throw new IllegalStateException();
					}
					c = totalLen;
				}
				// Caret and anchor are clamped here before setSelection so both end inside the
				// shortened text. A caret of 7 over 5 remaining cells becomes 5.
				setSelection(c, a, (byte) 104);
			}
			return modified;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ck(").append(')').toString());
		}
	}

	public boolean isBlinkOnChecked(byte guard) {
		try {
			// True for decoded ticks 0 to 29 while focused. When focused, any guard other than 2
			// throws.
			if (isFocusedChecked(-1767921415)) {
				if (guard != 2) {
					throw new IllegalStateException();
				}
				if (blinkTick * 965865505 % 60 < 30) {
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.cz(").append(')').toString());
		}
	}

	public boolean isComposingD() {
		// Same flag read as isComposing.
		return composing;
	}

	public boolean isComposingE() {
		// Same flag read as isComposing.
		return composing;
	}

	boolean hasSelectionB() {
		// Compares caret and anchor through its own multipliers.
		return caretPos * 1996596679 != anchorPos * 1855307848;
	}

	public int getScrollXB() {
		return scrollX * 33899273;
	}

	public int getScrollY() {
		// Decoded vertical scroll offset in content pixels.
		return scrollY * -1246999211;
	}

	public int getScrollYB() {
		return scrollY * -1246999211;
	}

	public int getScrollYC() {
		return scrollY * -1246999211;
	}

	public boolean insertCharD(int code) {
		// Same insertion sequence as insertChar without a guard.
		if (isWordChar(code, -2119779642)) {
			deleteSelectionIfAny(-1952922383);
			CountedValue result = buffer.insertChar((char) code, anchorPos * -1196995713,
					876091377 * indentWidth, 1551445272);
			setSelection(result.getOffsetValue(1470507186), result.getOffsetValue(1896654309), (byte) 65);
			refreshViewport(636040580);
			notifyChange(1109244663);
		}
		return true;
	}

	public int getLineCountB() {
		// Returns buffer.getWidth, like getLineCount.
		return buffer.getWidth(-1219217662);
	}

	public int getRowCountD() {
		// Returns the buffer's line limit, like getRowCount.
		return buffer.getLineLimit(682737535);
	}

	public boolean setCharClassD(int cls) {
		// Follows the setCharClass re-filter sequence.
		charClass = 1605976709 * cls;
		String text = buffer.getTextString((byte) 0);
		int orig = text.length();
		String filtered = filterText(text, (byte) 54);
		if (filtered.length() != orig) {
			buffer.setText(filtered, 1120634930);
			setCaretAndClamp(scrollX * -1301432232, scrollY * -1246999211, -670405958);
			refreshViewport(1990236632);
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	boolean deleteSelectionIfAny(int unused) {
		try {
			// Removes the caret-to-anchor range, signals the change listener, then collapses both
			// offsets onto the one deleteRange returns. The boolean tells typing and delete
			// methods whether the selection has already consumed the keystroke.
			if (!hasSelectionChecked((byte) 114)) {
				return false;
			}
			int newCaret = buffer.deleteRange(-805232013 * caretPos, anchorPos * -1196995713, 692636994);
			notifyChange(1109244663);
			setSelection(newCaret, newCaret, (byte) 26);
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ai(").append(')').toString());
		}
	}

	public int getMaxLengthC() {
		return maxLength * -659477631;
	}

	int computeMiddleRowB() {
		// Divides the view height by the line spacing; a spacing of 0 throws ArithmeticException.
		return -1201061373 * viewHeight / buffer.getSpacingValue(904375586);
	}

	public boolean setCaretRangeChecked(int start, int end) {
		// Unguarded setCaretRange: both values must be in 0 to 2 before setWrapMode is called.
		boolean validStart = start >= 0 && start <= 2;
		boolean validEnd = end >= 0 && end <= 2;
		if (validStart && validEnd) {
			return buffer.setWrapMode(start, end, 1855304857);
		}
		return false;
	}

	public void setFocusedFlagB(boolean flag) {
		// Same as setEnabledAndFocus.
		enabled = flag;
		focused = flag && focused;
	}

	public void pasteFromSystemB(Clipboard clipboard) {
		// Same paste sequence as pasteFromSystem; any exception during read or insert is absorbed.
		Transferable data = clipboard.getContents(null);
		boolean has = false;
		if (data != null) {
			has = data.isDataFlavorSupported(DataFlavor.stringFlavor);
		}
		if (has) {
			try {
				String text = (String) data.getTransferData(DataFlavor.stringFlavor);
				String cleaned = filterText(text, (byte) 68);
				deleteSelectionIfAny(266563799);
				CountedValue pos = buffer.insertText(cleaned,
						-1196995713 * anchorPos, 876091377 * indentWidth, 1777395016);
				setSelection(pos.getOffsetValue(551339947), pos.getOffsetValue(1032979836), (byte) 8);
				refreshViewport(498958585);
				notifyChange(1109244663);
			} catch (Exception ex) {
				// unreadable clipboard contents are ignored
			}
		}
	}

	/** Sets the scroll offsets, clamped to the content size; returns whether they moved. */
	public boolean setCaretAndClamp(int x, int y, int guard) {
		try {
			// Without metrics the content size is unknown, so the values are stored raw and false
			// is returned.
			if (!isComposingChecked((byte) -4)) {
				if (guard == 1505251982) {
					throw new IllegalStateException();
				}
				scrollX = -1768342727 * x;
				scrollY = 1714505725 * y;
				return false;
			}
			int oldScrollX = 33899273 * scrollX;
			int oldScrollY = scrollY * -1246999211;
			// For example, content 300 with view 100 gives a maximum of 202; vertically, text
			// height 200 with view 80 gives 121.
			int maxWidth = Math.max(0, buffer.getContentHeight(-598311792) - 1475382445 * viewWidth + 2);
			int maxHeight = Math.max(0, buffer.getTextHeight((byte) 0) - -1607259281 * viewHeight + 1);
			scrollX = Math.max(0, Math.min(maxWidth, x)) * -1768342727;
			scrollY = Math.max(0, Math.min(maxHeight, y)) * 1714505725;
			// Returns false only when both offsets are unchanged. A guard of 1505251982 throws
			// when the x offset did not move.
			if (33899273 * scrollX == oldScrollX) {
				if (guard == 1505251982) {
					throw new IllegalStateException();
				}
				if (oldScrollY == scrollY * -1246999211) {
					return false;
				}
				if (guard == 1505251982) {
					throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.aq(").append(')').toString());
		}
	}

	public TextRange getLineAt(int unused) {
		try {
			// Range from caret to anchor, the current selection.
			return buffer.makeRangeChecked(-805232013 * caretPos, -1196995713 * anchorPos, (byte) 59);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bl(").append(')').toString());
		}
	}

	public void scrollToColumnB(boolean extend) {
		// Follows scrollToColumnA's page-up structure.
		if (anchorPos * 423518069 > 0) {
			int n = computeMiddleRow(1635835271);
			scrollTo(buffer.findOffset(anchorPos * -1196995713, -n, 1449961756), extend, 133577075);
		}
	}

	public int getCharClassB() {
		// Returns the decoded filter class.
		return -1077852543 * charClass;
	}

	public int getBufferFlagsD() {
		// Returns buffer.getWordWrapFlag.
		return buffer.getWordWrapFlag((byte) 48);
	}

	public int getLastClickTimeB() {
		return lastClickTime * 135760444;
	}

	public void setColumn(int column, int unused) {
		try {
			// Sets the buffer mask, as setBufferColumn does.
			buffer.setMask(column, 1828744557);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.af(").append(')').toString());
		}
	}

	public int getSelection() {
		// Returns the buffer mask, as getMaskValue does.
		return buffer.getMask(-1603124510);
	}

	public int getMaskValueB() {
		return buffer.getMask(-747387148);
	}

	public void scrollToEdgeShort(boolean extend, short guard) {
		try {
			// Left-arrow behaviour as in scrollSelectionMin. With a selection, any guard other
			// than 255 returns without moving; on the step-back path it throws.
			if (hasSelectionChecked((byte) 113)) {
				if (guard != 255) {
					return;
				}
				if (!extend) {
					if (guard != 255) {
						throw new IllegalStateException();
					}
					scrollTo(Math.min(-805232013 * caretPos, -1196995713 * anchorPos), extend,
							133577075);
					return;
				}
			}
			if (anchorPos * -1196995713 > 0) {
				if (guard != 255) {
					throw new IllegalStateException();
				}
				scrollTo(-1196995713 * anchorPos - 1, extend, 133577075);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.bo(").append(')').toString());
		}
	}

	public boolean hasMultipleLinesC() {
		// Same test as hasMultipleLines.
		return getRowCount(-304532023) > 1;
	}

	boolean hasSelectionC() {
		// Same comparison as hasSelection.
		return caretPos * -805232013 != anchorPos * -1196995713;
	}

	public boolean setSelectionIndexB(int value) {
		// Same steps as setSelectionIndex.
		if (value < 0) {
			value = Integer.MAX_VALUE;
		}
		boolean changed = value == buffer.getWidth(-850516623);
		buffer.setWidth(value, (byte) 96);
		altBuffer.setWidth(value, (byte) 80);
		if (refreshViewport(1779284384)) {
			notifyChange(1109244663);
			changed = true;
		}
		return changed;
	}

	public int getRowCountB() {
		// Returns the buffer's line limit.
		return buffer.getLineLimit(-1271601332);
	}

	boolean hasSelectionD() {
		// Same comparison as hasSelection.
		return caretPos * -805232013 != anchorPos * -1196995713;
	}

	boolean hasSelectionE() {
		// Same comparison as hasSelection.
		return caretPos * -805232013 != anchorPos * -1196995713;
	}

	public void setBufferColumnC(int column) {
		// Sets the buffer mask.
		buffer.setMask(column, 1828744557);
	}

	String filterTextC(String text) {
		// Same filter loop as filterText without a guard.
		StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (isWordChar(ch, -630059512)) {
				result.append(ch);
			}
		}
		return result.toString();
	}

	String filterTextD(String text) {
		// Same filter loop as filterText without a guard.
		StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (isWordChar(ch, -208171982)) {
				result.append(ch);
			}
		}
		return result.toString();
	}

	void setRangeOrderedC(Pair pointA, Pair pointB) {
		// Same ordering rule as setRangeOrdered.
		if (((Integer) pointB.first).intValue() < ((Integer) pointA.first).intValue()) {
			setSelection((Integer) pointA.second, (Integer) pointB.first, (byte) 65);
		} else {
			setSelection((Integer) pointA.first, (Integer) pointB.second, (byte) 42);
		}
	}

	public void scrollToLineBeginC(boolean extend) {
		// Follows scrollToLineBeginB's structure.
		scrollTo((Integer) findNewlineBounds(-1532463395 * anchorPos, -1159242147).first, extend, 133577075);
	}

	void setRangeOrderedD(Pair pointA, Pair pointB) {
		// Same ordering rule as setRangeOrdered.
		if (((Integer) pointB.first).intValue() < ((Integer) pointA.first).intValue()) {
			setSelection((Integer) pointA.second, (Integer) pointB.first, (byte) 38);
		} else {
			setSelection((Integer) pointA.first, (Integer) pointB.second, (byte) 27);
		}
	}

	void setRangeOrderedE(Pair pointA, Pair pointB) {
		// Same ordering rule as setRangeOrdered.
		if (((Integer) pointB.first).intValue() < ((Integer) pointA.first).intValue()) {
			setSelection((Integer) pointA.second, (Integer) pointB.first, (byte) 19);
		} else {
			setSelection((Integer) pointA.first, (Integer) pointB.second, (byte) 42);
		}
	}

	Pair findLineBoundsB(int offset) {
		// Same whitespace-run scan as findLineBounds without the guard.
		int length = buffer.getCellCount((byte) -58);
		int start = 0;
		int end = length;
		for (int i = offset; i > 0; i--) {
			if (isWhitespace(buffer.getCell(i - 1, 56864561).delimiter, 405724614)) {
				start = i;
				break;
			}
		}
		for (int i = offset; i < length; i++) {
			if (isWhitespace(buffer.getCell(i, 1670758423).delimiter, 405724614)) {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	Pair findLineBoundsC(int offset) {
		// Same whitespace-run scan as findLineBounds.
		int length = buffer.getCellCount((byte) -128);
		int start = 0;
		int end = length;
		for (int i = offset; i > 0; i--) {
			if (isWhitespace(buffer.getCell(i - 1, 1577281883).delimiter, 405724614)) {
				start = i;
				break;
			}
		}
		for (int i = offset; i < length; i++) {
			if (isWhitespace(buffer.getCell(i, 814726573).delimiter, 405724614)) {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	Pair findLineBoundsD(int offset) {
		// Same whitespace-run scan as findLineBounds.
		int length = buffer.getCellCount((byte) -21);
		int start = 0;
		int end = length;
		for (int i = offset; i > 0; i--) {
			if (isWhitespace(buffer.getCell(i - 1, 678683916).delimiter, 405724614)) {
				start = i;
				break;
			}
		}
		for (int i = offset; i < length; i++) {
			if (isWhitespace(buffer.getCell(i, 92951427).delimiter, 405724614)) {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	public void scrollToColumnF(boolean extend) {
		// One row down through findOffset with a delta of +1, while the anchor is before the end.
		if (-1196995713 * anchorPos < buffer.getCellCount((byte) -61)) {
			int nextOffset = buffer.findOffset(-1196995713 * anchorPos, 1, -2083763824);
			scrollTo(nextOffset, extend, 133577075);
		}
	}

	Pair findNewlineBoundsC(int offset) {
		// Same newline scan as findNewlineBounds.
		int length = buffer.getCellCount((byte) -1);
		int start = 0;
		int end = length;
		for (int i = offset; i > 0; i--) {
			if (buffer.getCell(i - 1, -559595018).delimiter == '\n') {
				start = i;
				break;
			}
		}
		for (int i = offset; i < length; i++) {
			if (buffer.getCell(i, -320466926).delimiter == '\n') {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	Pair findNewlineBoundsD(int offset) {
		// Same newline scan as findNewlineBounds.
		int length = buffer.getCellCount((byte) -75);
		int start = 0;
		int end = length;
		for (int i = offset; i > 0; i--) {
			if (buffer.getCell(i - 1, 1570173729).delimiter == '\n') {
				start = i;
				break;
			}
		}
		for (int i = offset; i < length; i++) {
			if (buffer.getCell(i, 1103975600).delimiter == '\n') {
				end = i;
				break;
			}
		}
		return new Pair(start, end);
	}

	/** Moves the anchor to the offset; the caret follows unless the selection is being extended. */
	void scrollTo(int anchor, boolean extend, int unused) {
		try {
			if (extend) {
				// setSelection takes caret then anchor, so extending keeps the stored caret as the
				// fixed end.
				setSelection(caretPos * -805232013, anchor, (byte) 30);
			} else {
				setSelection(anchor, anchor, (byte) 45);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.ch(").append(')').toString());
		}
	}

	public TextEditor2 getAltBufferD() {
		// Returns altBuffer.
		return altBuffer;
	}

	public void setFocusedFlagC(boolean flag) {
		// Same as setEnabledAndFocus.
		enabled = flag;
		focused = flag && focused;
	}

	public void setSelectionListenerB(TrackPlayer listener) {
		// Replaces the selection listener.
		selectionListener = listener;
	}

	void moveCaretToB(int offset, boolean extend) {
		// Same as moveCaretTo.
		if (extend) {
			setSelection(caretPos * -805232013, offset, (byte) 120);
		} else {
			setSelection(offset, offset, (byte) 106);
		}
	}

	int computeMiddleRowC() {
		// Divides the view height by the line spacing.
		return 1679292095 * viewHeight / buffer.getSpacingValue(-1040511622);
	}

	int computeMiddleRowD() {
		// Same division as computeMiddleRow without the wrapper: view height over line spacing,
		// rounded down.
		return -1607259281 * viewHeight / buffer.getSpacingValue(452665589);
	}

	public void applyDragUpdateE(int mouseX, int mouseY) {
		// Same update as applyDragUpdateA.
		if (composing && isFocusedChecked(-1767921415)) {
			int scrolledX = mouseX + scrollX * 33899273;
			int scrolledY = mouseY + -1246999211 * scrollY;
			Pair viewSize = getViewSize(-328322010);
			int viewX = ((Integer) viewSize.first).intValue();
			int viewY = ((Integer) viewSize.second).intValue();
			int position = buffer.offsetAt(scrolledX - viewX, scrolledY - viewY, 1111638528);
			switch (-817034543 * dragMode) {
				case 0:
					setSelection(-805232013 * caretPos, position, (byte) 97);
					break;
				case 1:
					Pair a2 = findLineBounds(1866712067 * dragAnchor,
							(byte) 77);
					Pair b2 = findLineBounds(position, (byte) 28);
					setRangeOrdered(a2, b2, (byte) 78);
					break;
				case 2:
					Pair a = findNewlineBounds(dragAnchor * 1866712067,
							519283838);
					Pair b = findNewlineBounds(position, 250974156);
					setRangeOrdered(a, b, (byte) 92);
					break;
				default:
					break;
			}
		}
	}

	boolean setTextLinesB(String text) {
		// Unfiltered write into altBuffer, like setTextLines.
		altBuffer.setText(text, 1516320450);
		return true;
	}

	void scrollCaretIntoViewRectB() {
		// Follows scrollCaretIntoViewRect's box-and-clamp steps.
		TextRange range = buffer.makeRangeChecked(0, -1196995713 * anchorPos, (byte) 67);
		Pair pos = range.getPosition(1721133701);
		int cellH = buffer.getSpacingValue(1555975651);
		int cursorLeft = ((Integer) pos.first).intValue() - 10;
		int cursorRight = cursorLeft + 20;
		int cursorTop = ((Integer) pos.second).intValue() - 3;
		int cursorBottom = cursorTop + 6 + cellH;
		int viewLeft = 1053064632 * scrollX;
		int viewRight = viewLeft + 1475382445 * viewWidth;
		int viewTop = scrollY * -1246999211;
		int viewBottom = viewTop + -1607259281 * viewHeight;
		int targetX = -801807882 * scrollX;
		int targetY = scrollY * -1246999211;
		if (cursorLeft < viewLeft) {
			targetX = cursorLeft;
		} else if (cursorRight > viewRight) {
			targetX = cursorRight - 1667912128 * viewWidth;
		}
		if (cursorTop < viewTop) {
			targetY = cursorTop;
		} else if (cursorBottom > viewBottom) {
			targetY = cursorBottom - -1607259281 * viewHeight;
		}
		setCaretAndClamp(targetX, targetY, -1527115402);
	}

	boolean isWhitespaceB(int codepoint) {
		// Accepts space, newline and tab.
		return 32 == codepoint || 10 == codepoint || 9 == codepoint;
	}

	public boolean setTextD(String text) {
		// Same replacement sequence as setTextB.
		if (!buffer.getTextString((byte) 0).equals(text)) {
			String filtered = filterText(text, (byte) 95);
			buffer.setText(filtered, 1979593614);
			setSelection(-805232013 * caretPos, anchorPos * -1196995713, (byte) 62);
			setCaretAndClamp(scrollX * 33899273, scrollY * -1246999211,
					-1907117230);
			refreshViewport(-407718855);
			notifyChange(1109244663);
			return true;
		}
		return false;
	}

	boolean isWhitespaceC(int codepoint) {
		// Accepts space, newline and tab.
		return 32 == codepoint || 10 == codepoint || 9 == codepoint;
	}

	void notifyListenerB() {
		// Calls the change listener when one is set.
		if (null != changeListener) {
			changeListener.seek(802793137);
		}
	}

	public void scrollUpB() {
		// Same scroll-up step as scrollUp.
		scrollY = Math.max(0, -1246999211 * scrollY - buffer.getSpacingValue(-931463161)) * 1714505725;
	}

	void notifyListenerC() {
		// Calls the change listener when one is set.
		if (null != changeListener) {
			changeListener.seek(1214915612);
		}
	}

	void notifyListenerD() {
		// Calls the change listener when one is set.
		if (null != changeListener) {
			changeListener.seek(-1877870992);
		}
	}

	boolean isWordCharB(int codepoint) {
		// Same case layout as isWordChar, reading charClass through its own multiplier and testing
		// the characters listed in its fourth case.
		switch (2064686044 * charClass) {
			case MODE_LETTERS:
				return SyncRecord.isLetterOrDigit((char) codepoint, 283542485);
			case MODE_WORDS:
				return ArchiveEntry.isLetter((char) codepoint, 2123195523);
			case MODE_SYMBOLS:
				return StackOpHandler.isDigit((char) codepoint, 1588902857);
			case MODE_BRACKETS:
				char chh = (char) codepoint;
				if (StackOpHandler.isDigit(chh, 738620591)) {
					return true;
				}
				if (1011389277 != chh && chh != -618744310 && chh != 'm'
						&& 1024192580 != chh && 1767109308 != chh && chh != 'B') {
					return false;
				}
				return true;
			default:
				return true;
		}
	}

	boolean isWordCharC(int codepoint) {
		// Same case layout as isWordChar, reading charClass through its own multiplier.
		switch (-1238560217 * charClass) {
			case MODE_LETTERS:
				return SyncRecord.isLetterOrDigit((char) codepoint, 1878730733);
			case MODE_WORDS:
				return ArchiveEntry.isLetter((char) codepoint, 1497858401);
			case MODE_SYMBOLS:
				return StackOpHandler.isDigit((char) codepoint, 2130044183);
			case MODE_BRACKETS:
				char chh = (char) codepoint;
				if (StackOpHandler.isDigit(chh, 1646623556)) {
					return true;
				}
				if (-1958858815 != chh && chh != -239539969 && chh != 623595394
						&& chh != 'M' && 'b' != chh && chh != 'B') {
					return false;
				}
				return true;
			default:
				return true;
		}
	}

	Pair getViewOriginB() {
		// Passes the view size to scaleByMode and scaleForWrap, as getViewOrigin does.
		int originX = buffer.scaleByMode(-410802646 * viewWidth, (byte) -95);
		int originY = buffer.scaleForWrap(-1776169540 * viewHeight,
				918134957);
		return new Pair(originX, originY);
	}

	public boolean setFocusedE(boolean flag) {
		// Same rule as setFocusedB.
		boolean newFocused = flag && enabled;
		boolean changed = focused != newFocused;
		focused = newFocused;
		if (!focused) {
			setSelection(anchorPos * -1196995713, anchorPos * -1196995713, (byte) 11);
		}
		return changed;
	}

	Pair getViewOriginC() {
		// Same calls and decoding as getViewSize.
		int originX = buffer.scaleByMode(1475382445 * viewWidth, (byte) 12);
		int originY = buffer.scaleForWrap(-1607259281 * viewHeight,
				918134957);
		return new Pair(originX, originY);
	}

	static int computeIndex(int x, int y, int z, int guard) {
		try {
			// Halves y once for each threshold z exceeds (179, 192, 217, 243), up to four times.
			// It then packs x/4 from bit 10, y/32 from bit 7, and z/2 in the low bits. For
			// example, x 8, y 256, z 200 halves y twice to 64, giving 2048 + 256 + 100 = 2404. The
			// fields stay apart only while y/32 < 8 and z/2 < 128.
			if (z > 179) {
				if (guard != 61336381) {
					throw new IllegalStateException();
				}
				y /= 2;
			}
			if (z > 192) {
				y /= 2;
			}
			if (z > 217) {
				if (guard != 61336381) {
					throw new IllegalStateException();
				}
				y /= 2;
			}
			if (z > 243) {
				if (guard != 61336381) {
					throw new IllegalStateException();
				}
				y /= 2;
			}
			return (x / 4 << 10) + (y / 32 << 7) + z / 2;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("ns.an(").append(')').toString());
		}
	}

	public void setBufferIndexB(int index) {
		// Makes the same buffer call as setTextIndex; no trim or notification follows.
		buffer.setMaxLinesChecked(index, 1055412277);
	}
}
