/*
 * Keeps editable text as a list of per-character cells and lays them out into lines, writing into
 * each cell an x offset (counter) and a line top (index) that hit testing, caret movement and size
 * queries read back. Edits and setting changes end in relayoutRange. It uses computeLineRange to
 * pick the affected lines and breaks them at newlines or, when more than one line is allowed, at
 * the wrap width, backing up to a space when word wrap is 1. It then aligns each line horizontally
 * by fitMode and the whole block vertically by wrapMode. Widths come from the FontMetrics advance
 * table through measureCell, so layout does nothing until metrics are assigned; setting them later
 * lays out text already inserted. Most methods pass a RuntimeException to
 * AnimatedGraphicsObject.wrapException with a fixed tag and throw what it returns.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Layout results live in the cells themselves, so code that changes cells directly needs a
 * following relayoutRange over the touched span for counter and index to match the text again.
 */
public class TextEditor2 {
	// Instance int fields are stored multiplied by an odd constant; reads multiply by the inverse.
	int wrapMode;
	static final int MODE_NONE = 0;
	static final int ASTERISK_CODE = 42;
	static final int MODE_WORD = 2;
	/**
	 * Source of lineHeight and of the per-char advances table; while it is null, relayoutRange
	 * does nothing and the hit-testing methods return 0.
	 */
	FontMetrics metrics;
	static final int TAB_WIDTH_FACTOR = 3;
	static final int NEWLINE_CODE = 10;
	/**
	 * Wrap width in pixels, held in the encoded form described above and read through getWidth or
	 * readWidth.
	 */
	int width = 1050488719;
	/**
	 * One WorkerPool per character in text order: delimiter holds the char, counter the encoded x
	 * offset and index the encoded line top written by layout.
	 */
	ArrayList cells;
	/**
	 * When 1, a width break backs up to the nearest earlier space or newline instead of splitting
	 * at the overflowing char.
	 */
	int wordWrap;
	/**
	 * Horizontal alignment read through scaleByMode: 0 starts each line at x 0, 1 centers it on x
	 * 0, 2 makes it end at x 0.
	 */
	int fitMode;
	/**
	 * Vertical step between line tops; it stays 0 until set, and the metrics setters then default
	 * it to lineHeight.
	 */
	int spacing;
	static int sharedCounter;
	boolean autoRedraw;
	static final int FLAG_OFF = 0;
	static final int FLAG_ON = 1;
	/**
	 * Nonzero makes measureCell size every non-newline cell with the advance at index 42, the '*'
	 * char, so masked text lays out at asterisk width.
	 */
	int mask;
	static String defaultName;
	/**
	 * Line cap, held encoded: 0 means no cap when inserting, and only values above 1 enable
	 * breaking by width (isLineLimited).
	 */
	int maxLines = -188712065;

	/**
	 * Wraps the char as a one-char string and hands it to insertText with the check value that
	 * method requires, so limit and maxLines rules match string insertion.
	 */
	public CountedValue insertChar(char ch, int index, int end, int unused) {
		try {
			return insertText(Character.toString(ch), index, end, 1777395016);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.aw(").append(')').toString());
		}
	}


	/**
	 * Reads the cell at index with no bounds adjustment; an index outside the list raises
	 * IndexOutOfBoundsException, which the catch passes to wrapException.
	 */
	public WorkerPool getCell(int index, int unused) {
		try {
			return (WorkerPool) this.cells.get(index);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ab(").append(')').toString());
		}
	}

	/**
	 * Returns null for empty text, but only when the byte is 0; any other byte on empty text
	 * throws IllegalStateException.
	 */
	WorkerPool getLastCell(byte unused) {
		try {
			if (this.cells.size() == 0) {
				if (unused != 0) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				return (WorkerPool) this.cells.get(this.cells.size() - 1);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ay(").append(')').toString());
		}
	}

	/**
	 * On an empty list, throws IllegalStateException only when the short equals 234; none of the
	 * calls in this class pass that value.
	 */
	public boolean isEmpty(short unused) {
		try {
			boolean result;
			if (this.cells.size() == 0) {
				if (unused == 234) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.an(").append(')').toString());
		}
	}

	/**
	 * True only when the decoded cap exceeds 1, so a cap of 0 or 1 breaks lines only at newlines,
	 * never by width.
	 */
	boolean isLineLimited(int unused) {
		try {
			boolean result;
			if (this.maxLines * 87341953 > 1) {
				if (unused == -1456773187) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.au(").append(')').toString());
		}
	}

	public int getCellCount(byte unused) {
		try {
			return this.cells.size();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ax(").append(')').toString());
		}
	}

	public int getMaxLinesValue() {
		return this.maxLines * 87341953;
	}

	/**
	 * When metrics are set and the byte is 0 or below, returns without change. Otherwise a width
	 * under twice lineHeight becomes Integer.MAX_VALUE, and a changed value is stored and the
	 * whole text relaid out. Example: lineHeight 12 and newWidth 20 give 20 < 24, so the width
	 * becomes Integer.MAX_VALUE and width breaks stop. With metrics null, a changed width and a
	 * byte of 0 or below throw IllegalStateException.
	 */
	public void setWidth(int newWidth, byte unused) {
		try {
			if (this.metrics != null) {
				if (unused <= 0) {
					return;
				}
				if (newWidth < this.metrics.lineHeight * 2) {
					newWidth = Integer.MAX_VALUE;
				}
			}

			if (2088693905 * this.width != newWidth) {
				if (unused <= 0) {
					throw new IllegalStateException();
				}
				this.width = newWidth * 1096994929;
				this.relayout(160213043);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.am(").append(')').toString());
		}
	}

	/**
	 * Runs the same line-breaking pass as relayoutRange without its check guards; see that method
	 * for the walk-through. Empty text or null metrics leave the cells untouched.
	 */
	void rewrapRange(int start, int end) {
		if (!this.isEmpty((short) -19221) && this.metrics != null) {
			Pair range = this.computeLineRange(start, end, 404064863);
			// Only a layout covering the whole text starts at y 0, and only then does the wrapMode
			// shift apply below.
			int allOneLine = ((Integer) range.first).intValue() == 0 && ((Integer) range.second).intValue() == this.cells.size() ? 1 : 0;
			int lineStart = ((Integer) range.first).intValue();
			int lineWidth = 0;
			// A partial layout keeps the line top of its first cell so the lines above it stay in
			// place.
			int lineIndent = allOneLine != 0 ? 0 : ((WorkerPool) this.cells.get(((Integer) range.first).intValue())).index * 933539889;
			int lineCount = 0;

			// Runs one step past the range: pos equal to cells.size() is a sentinel step that
			// flushes the last open line.
			for (int pos = ((Integer) range.first).intValue(); pos <= ((Integer) range.second).intValue(); ++pos) {
				int pastEnd = pos >= this.cells.size() ? 1 : 0;
				// On the sentinel step the last cell is fetched only so cell is not null; its
				// width and delimiter are not used.
				WorkerPool cell = (WorkerPool) this.cells.get(pastEnd == 0 ? pos : this.cells.size() - 1);
				int cellWidth = pastEnd == 0 ? this.measureCell(cell, false, (short) 18503) : 0;
				int isNewline = pastEnd == 0 && '\n' == cell.delimiter ? 1 : 0;
				int needsBreak = pastEnd == 0 && this.isLineLimited(-1755478308) && cellWidth + lineWidth > this.width * 2088693905 ? 1 : 0;
				if (isNewline != 0 || needsBreak != 0 || pastEnd != 0) {
					int breakAt = pos;
					int carried = 0;
					if (needsBreak != 0) {
						int scan = 0;
						if (this.wordWrap * 1889602621 == 1) {
							// Scans back from the overflowing cell toward lineStart; scan sums the
							// widths of the cells from the candidate break up to the overflow so
							// they can be carried into the next line.
							for (int k = breakAt; k > lineStart; --k) {
								WorkerPool prev = (WorkerPool) this.cells.get(k);
								scan += k < breakAt ? this.measureCell(prev, false, (short) 15099) : 0;
								if (prev.delimiter == ' ' || '\n' == prev.delimiter) {
									breakAt = k;
									lineWidth -= scan;
									carried = scan;
									break;
								}
							}
						}
					}

					// A negative start aligns the line: fitMode 1 subtracts half its width, 2 all
					// of it, 0 nothing.
					int offset = -this.scaleByMode(lineWidth, (byte) -4);

					for (int k = lineStart; k < breakAt; ++k) {
						WorkerPool item = (WorkerPool) this.cells.get(k);
						int itemWidth = this.measureCell(item, false, (short) 21513);
						item.counter = -538086897 * offset;
						item.index = 2125244625 * lineIndent;
						offset += itemWidth;
					}

					// The break cell (newline, space or overflowing char) opens the next line, so
					// it is not placed on this one.
					lineStart = breakAt;
					lineWidth = carried;
					lineIndent += this.getSpacingValue(-1957939085);
					++lineCount;
				}

				lineWidth += pastEnd == 0 ? cellWidth : 0;
			}

			// The vertical shift uses the line count of this pass, so it is applied only when that
			// count covers the whole text.
			if (0 != this.wrapMode * 1859059377 && allOneLine != 0) {
				int height = this.scaleForWrap(lineCount * this.getSpacingValue(-1768939744), 918134957);

				for (int k = 0; k < this.cells.size(); ++k) {
					((WorkerPool) this.cells.get(k)).index -= 2125244625 * height;
				}
			}

		}
	}

	/**
	 * A changed mask alters every width, so it is stored and the whole text relaid out; the int
	 * must then be 1828744557 or IllegalStateException is thrown.
	 */
	public void setMask(int newMask, int unused) {
		try {
			if (-499219025 * this.mask != newMask) {
				if (unused != 1828744557) {
					throw new IllegalStateException();
				}

				this.mask = -1131024049 * newMask;
				this.relayout(-300311424);
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ae(").append(')').toString());
		}
	}

	/**
	 * Passing the same instance does nothing. A new one defaults spacing to its lineHeight only
	 * while spacing is 0, then relays out any existing text. A byte of 127 with a new instance
	 * throws before assignment.
	 */
	public void assignMetrics(FontMetrics newMetrics, byte unused) {
		try {
			if (this.metrics != newMetrics) {
				if (unused == 127) {
					throw new IllegalStateException();
				}

				this.metrics = newMetrics;
				if (this.metrics != null) {
					if (unused == 127) {
						throw new IllegalStateException();
					}

					if (0 == 1464135467 * this.spacing) {
						this.spacing = -1235855485 * this.metrics.lineHeight;
					}

					if (!this.isEmpty((short) -3366)) {
						if (unused == 127) {
							return;
						}

						this.relayout(876353226);
					}
				}
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ad(").append(')').toString());
		}
	}

	/**
	 * Stores a changed word wrap flag and relays out the whole text, since break points move.
	 */
	public void setWordWrap(int value, int unused) {
		try {
			if (value != this.wordWrap * 1889602621) {
				this.wordWrap = value * -1046025451;
				this.relayout(-1748003008);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.aq(").append(')').toString());
		}
	}

	/**
	 * Returns true on every path that does not throw. Layout is skipped only when both fitMode and
	 * wrapMode already match, and in that case the check must be 1855304857.
	 */
	public boolean setWrapMode(int mode, int wrapValue, int check) {
		try {
			if (-1162923259 * this.fitMode == mode) {
				if (check != 1855304857) {
					throw new IllegalStateException();
				}
				if (this.wrapMode * 1859059377 == wrapValue) {
					return true;
				}
				if (check != 1855304857) {
					throw new IllegalStateException();
				}
			}

			this.fitMode = mode * -2037997107;
			this.wrapMode = -132740527 * wrapValue;
			this.relayout(1645392291);
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.al(").append(')').toString());
		}
	}

	boolean hasLineLimit() {
		return this.maxLines * 87341953 > 1;
	}

	/**
	 * Follows insertText without its check guards: limit 0 means unlimited, each char gets its own
	 * cell from index on, and a maxLines overflow removes inserted chars from the right until the
	 * line count fits.
	 */
	public CountedValue insertString(String text, int index, int limit) {
		if (limit == 0) {
			limit = Integer.MAX_VALUE;
		}

		int pos = index;
		if (this.cells.size() >= limit) {
			this.relayoutRange(index, pos, (byte) 112);
			return new CountedValue(pos, true);
		} else {
			this.cells.ensureCapacity(this.cells.size() + text.length());

			int k;
			for (k = 0; k < text.length() && this.cells.size() < limit; ++k) {
				WorkerPool cell = new WorkerPool();
				cell.delimiter = text.charAt(k);
				this.cells.add(pos, cell);
				++pos;
			}

			this.relayoutRange(index, pos, (byte) 103);
			if (this.maxLines * 87341953 != 0 && this.getLineCountNow((short) 273) > this.maxLines * 87341953) {
				while (index != pos) {
					--pos;
					this.removeChar(pos, -1862056815);
					if (this.getLineCountNow((short) 273) <= this.maxLines * 87341953) {
						break;
					}
				}

				return new CountedValue(pos, true);
			}

			return new CountedValue(pos, false);
		}
	}

	/**
	 * Picks the span of cells a layout must cover for an edit between start and end, in either
	 * order. Whole-text requests return 0 to size. With wrapMode 0 the span runs from the edited
	 * line's start to the end, beginning one line earlier unless fitMode is 0. Mode 1 covers
	 * everything. Mode 2 runs from 0 to the edited line's end, or one line further unless fitMode
	 * is 2. Other modes cover everything. The check must not be 65280.
	 */
	Pair computeLineRange(int start, int end, int check) {
		try {
			int min = Math.min(start, end);
			int max = Math.max(start, end);
			int size = this.cells.size();
			// Returning 0 to size lets relayoutRange see a full layout, start at y 0 and apply the
			// vertical shift.
			if (0 == min && max == size) {
				if (check == 65280) {
					throw new IllegalStateException();
				}
				return new Pair(0, size);
			} else {
				int startIdx = this.findLineStartBefore(min, false, 1656780139);
				int endIdx = this.findLineEndAfter(max, false, -1578125709);
				int startIdx2;
				switch (1859059377 * this.wrapMode) {
				case 0:
					if (0 == this.fitMode * -1162923259) {
						if (check == 65280) {
							throw new IllegalStateException();
						}
						return new Pair(startIdx, size);
					}

					// With back true, findLineStartBefore steps over one more line boundary, so
					// the span starts at the line above the edited one.
					startIdx2 = this.findLineStartBefore(min, true, 1656780139);
					return new Pair(startIdx2, size);
				case 1:
					return new Pair(0, size);
				case 2:
					if (-1162923259 * this.fitMode == 2) {
						if (check == 65280) {
							throw new IllegalStateException();
						}
						return new Pair(0, endIdx);
					}

					// With back true, findLineEndAfter skips one more line, so the span ends at
					// the line after the edited one.
					endIdx = this.findLineEndAfter(max, true, -1159370150);
					return new Pair(0, endIdx);
				}

				return new Pair(0, size);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.br(").append(')').toString());
		}
	}
	
	
	/**
	 * Inserts text at index, one cell per char, stopping when the list reaches limit (0 means
	 * Integer.MAX_VALUE), then relays out only the touched lines. The result holds the caret after
	 * the last kept char and true only when the list was already full or the lines overflowed; a
	 * partial insert cut by limit returns false. Example: 8 cells, limit 10, "abcd" at 3 gives two
	 * inserted cells, caret 5, false. The check must be 1777395016 on every path.
	 */
	public CountedValue insertText(String text, int index, int limit, int check) {
		try {
			if (limit == 0) {
				if (check != 1777395016) {
					throw new IllegalStateException();
				}
				limit = Integer.MAX_VALUE;
			}

			int pos = index;
			// Already full: nothing is inserted, but the lines at index are still relaid out and
			// the caret stays at index.
			if (this.cells.size() >= limit) {
				if (check != 1777395016) {
					throw new IllegalStateException();
				}
				this.relayoutRange(index, pos, (byte) 18);
				return new CountedValue(pos, true);
			} else {
				this.cells.ensureCapacity(this.cells.size() + text.length());

				int k;
				for (k = 0; k < text.length(); ++k) {
					if (check != 1777395016) {
						throw new IllegalStateException();
					}
					if (this.cells.size() >= limit) {
						break;
					}
					if (check != 1777395016) {
						throw new IllegalStateException();
					}
					WorkerPool cell = new WorkerPool();
					cell.delimiter = text.charAt(k);
					// Each cell goes in at pos and pos advances, so the chars keep their order.
					this.cells.add(pos, cell);
					++pos;
				}

				// Layout has to run before the line count test, because getLineCountNow reads the
				// last cell's line top written here.
				this.relayoutRange(index, pos, (byte) 20);
				if (this.maxLines * 87341953 != 0) {
					if (check != 1777395016) {
						throw new IllegalStateException();
					}
					// getLineCountNow divides by metrics.lineHeight, so a nonzero maxLines needs
					// metrics assigned before text is inserted.
					if (this.getLineCountNow((short) 273) > this.maxLines * 87341953) {
						if (check != 1777395016) {
							throw new IllegalStateException();
						}

						while (true) {
							if (index == pos) {
								if (check != 1777395016) {
									throw new IllegalStateException();
								}
								break;
							}

							// removeChar relays out after each deletion, so the loop stops at the
							// longest prefix of the insert that fits, or removes it all.
							--pos;
							this.removeChar(pos, -1545294090);
							if (this.getLineCountNow((short) 273) <= this.maxLines * 87341953) {
								break;
							}
						}

						return new CountedValue(pos, true);
					}
				}

				return new CountedValue(pos, false);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.af(").append(')').toString());
		}
	}

	/**
	 * Appends by inserting at cells.size(), so limit and maxLines apply as in insertText.
	 */
	CountedValue appendText(String text, int limit, byte unused) {
		try {
			return this.insertText(text, this.cells.size(), limit, 1777395016);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.aa(").append(')').toString());
		}
	}

	/**
	 * Clears every cell, then appends with no cell limit; maxLines trimming still applies through
	 * insertText.
	 */
	public CountedValue setText(String text, int limit) {
		try {
			this.clearCells(2043748056);
			return this.appendText(text, 0, (byte) -26);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ah(").append(')').toString());
		}
	}

	/**
	 * Empties the list without a layout pass, since no cells remain to place.
	 */
	void clearCells(int unused) {
		try {
			this.cells.clear();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ag(").append(')').toString());
		}
	}

	/**
	 * Deletes the one cell at index through deleteRange, which relays out and returns index.
	 */
	public int removeChar(int index, int unused) {
		try {
			return this.deleteRange(index, index + 1, 1505437999);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.av(").append(')').toString());
		}
	}

	/**
	 * Same as assignMetrics without the check byte: a new instance sets spacing to lineHeight
	 * while spacing is 0 and relays out non-empty text.
	 */
	public void setMetrics(FontMetrics metrics) {
		if (this.metrics != metrics) {
			this.metrics = metrics;
			if (this.metrics != null) {
				if (0 == 1464135467 * this.spacing) {
					this.spacing = -1235855485 * this.metrics.lineHeight;
				}

				if (!this.isEmpty((short) 5086)) {
					this.relayout(487084297);
				}
			}

		}
	}

	/**
	 * Bottom of the text: the last cell's line top plus one lineHeight, or 0 when empty. Example:
	 * lineHeight 12 and last top 24 give 36. Non-empty text needs metrics set; the byte must be 0
	 * for empty text.
	 */
	public int getTextHeight(byte unused) {
		try {
			int height;
			if (this.isEmpty((short) 8843)) {
				if (unused != 0) {
					throw new IllegalStateException();
				}
				height = 0;
			} else {
				height = this.metrics.lineHeight + ((WorkerPool) this.cells.get(this.cells.size() - 1)).index * 933539889;
			}

			return height;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.at(").append(')').toString());
		}
	}

	/**
	 * Moves a caret at position x by y lines (down when y > 0, up otherwise) and keeps its x: each
	 * candidate position is scored by the right edge of the cell before it, and the one nearest
	 * the caret's x on the target line wins. Example: "ab\ncd" with 6-wide letters, caret 1 after
	 * 'a' (x 6), y 1: position 3 scores 6, position 4 scores 0, position 5 scores 6 and ends the
	 * walk, so the result is 4, after 'c'. Null metrics, empty text or x past the end give 0.
	 */
	public int findOffset(int x, int y, int check) {
		try {
			if (null != this.metrics) {
				if (check == 1844212672) {
					throw new IllegalStateException();
				}
				if (!this.isEmpty((short) -6354)) {
					if (check == 1844212672) {
						throw new IllegalStateException();
					}
					if (x <= this.cells.size()) {
						
						
						int step;
						// The sign of y sets the direction; moving up makes y positive so it can
						// count lines crossed.
						if (y > 0) {
							if (check == 1844212672) {
								throw new IllegalStateException();
							}
							step = 1;
						} else {
							step = -1;
							y = -y;
						}

						int refX = 0;
						int refIndex = 0;
						// refX is the caret's x, the right edge of the cell before position x, and
						// refIndex the line top of that cell.
						if (x > 0) {
							if (check == 1844212672) {
								throw new IllegalStateException();
							}
							WorkerPool prev = (WorkerPool) this.cells.get(x - 1);
							refX = prev.counter * 116997359 + this.measureCellAt(x - 1, -1215428150);
							refIndex = 933539889 * prev.index;
						} else if (-1 == step) {
							if (check == 1844212672) {
								throw new IllegalStateException();
							}
							if (x == 0) {
								if (check == 1844212672) {
									throw new IllegalStateException();
								}

								return 0;
							}
						}

						// bestDelta starts at a sentinel that the test after the loop uses to tell
						// whether any candidate on the target line was scored.
						int bestDist = 16777215;
						int lineNo = 0;
						int bestPos = x;
						int bestDelta = 16777215;
						int startPos;
						// A forward walk stops after position cells.size(); a backward walk stops
						// before position 0, which is handled after the loop.
						if (1 == step) {
							if (check == 1844212672) {
								throw new IllegalStateException();
							}
							startPos = this.cells.size() + 1;
						} else {
							startPos = 0;
						}

						int cur = startPos;

						for (int k = x + step; cur != k; k += step) {
							if (check == 1844212672) {
								throw new IllegalStateException();
							}
							WorkerPool prev = (WorkerPool) this.cells.get(k - 1);
							int refIndex2;
							// A change of line top counts one more line crossed; going past the
							// target line returns the best position found so far.
							if (refIndex != prev.index * 933539889) {
								if (check == 1844212672) {
									throw new IllegalStateException();
								}

								++lineNo;
								refIndex2 = 933539889 * prev.index;
								refIndex = refIndex2;
								if (lineNo > y) {
									return bestPos;
								}
							}

							if (lineNo == y) {
								if (check == 1844212672) {
									throw new IllegalStateException();
								}
								int abs = Math.abs(116997359 * prev.counter + this.measureCellAt(k - 1, -925466059) - refX);
								// Distances fall while approaching the caret's x along the target
								// line, so the first one that does not fall means the best was the
								// previous position.
								if (abs >= bestDelta) {
									return bestPos;
								}

								if (check == 1844212672) {
									throw new IllegalStateException();
								}

								bestPos = k;
								bestDelta = abs;
							}
						}

						// The forward walk reached the end without the distance rising again, so
						// the caret goes to the end of the text.
						if (step == 1) {
							if (check == 1844212672) {
								throw new IllegalStateException();
							}

							return this.cells.size();
						} else {
							// Position 0 lies on the first line, which the backward loop never
							// enters, so one more line is counted when the last line seen is not
							// at top 0.
							if (0 != refIndex) {
								if (check == 1844212672) {
									throw new IllegalStateException();
								}

								++lineNo;
							}

							// A candidate exists; when the target line is the first one, position
							// 0 (x 0) wins if refX is nearer to it than the best candidate.
							if (16777215 != bestDelta) {
								if (check == 1844212672) {
									throw new IllegalStateException();
								}

								if (lineNo == y) {
									if (check == 1844212672) {
										throw new IllegalStateException();
									}

									if (refX < bestDelta) {
										if (check == 1844212672) {
											throw new IllegalStateException();
										}
										return 0;
									}
								}

								return bestPos;
							} else {
								// No position on the target line was scored, so the caret goes to
								// the start.
								return 0;
							}
						}
					} else {
						if (check == 1844212672) {
							throw new IllegalStateException();
						}

					}
				}
			}

			return 0;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ak(").append(')').toString());
		}
	}

	/**
	 * Same as setText: clears every cell and appends with no cell limit.
	 */
	public CountedValue replaceText(String text) {
		this.clearCells(1549294122);
		return this.appendText(text, 0, (byte) -56);
	}

	/**
	 * Width of the last cell, or 0 for empty text.
	 */
	int getTailWidth() {
		return this.isEmpty((short) 16287) ? 0 : this.measureCell((WorkerPool) this.cells.get(this.cells.size() - 1), false, (short) 28481);
	}

	public boolean hasNoCells() {
		return this.cells.size() == 0;
	}

	WorkerPool peekLastCell() {
		return this.cells.size() == 0 ? (WorkerPool) null : (WorkerPool) this.cells.get(this.cells.size() - 1);
	}

	public int getSpacing() {
		return 1464135467 * this.spacing;
	}

	public int getWidth(int unused) {
		try {
			return 2088693905 * this.width;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bj(").append(')').toString());
		}
	}

	/**
	 * A changed line step moves every line below the first, so the whole text is relaid out.
	 */
	public void setSpacing(int value) {
		if (this.spacing * 1464135467 != value) {
			this.spacing = value * -1235855485;
			this.relayout(-1955278698);
		}

	}

	/**
	 * Returns the largest right edge of any line. One line gives the last cell's x plus its width;
	 * otherwise each line's last cell is measured. Example: lines ending at x 30 and 42 give 42.
	 * The int must stay below 929726795 or IllegalStateException is thrown.
	 */
	public int getContentHeight(int unused) {
		try {
			int lastIndex;
			int k;
			if (!this.cells.isEmpty()) {
				if (unused >= 929726795) {
					throw new IllegalStateException();
				}

				// A single-line text has its right edge at the last cell, so the per-line scan is
				// skipped.
				if (this.getLineCountNow((short) 273) == 1) {
					if (unused >= 929726795) {
						throw new IllegalStateException();
					}

					if (this.cells.isEmpty()) {
						if (unused >= 929726795) {
							throw new IllegalStateException();
						}
						k = 0;
					} else {
						k = ((WorkerPool) this.cells.get(this.cells.size() - 1)).counter * 116997359 + this.measureTailWidth((short) 204);
					}
					return k;
				}
			}

			lastIndex = -1;
			int maxHeight = 0;

			// Walking backward makes the first cell seen with a new line top the last cell of its
			// line, so only line ends are measured.
			for (k = this.cells.size() - 1; k >= 0; --k) {
				if (unused >= 929726795) {
					throw new IllegalStateException();
				}
				WorkerPool cell = (WorkerPool) this.cells.get(k);
				if (cell.index * 933539889 != lastIndex) {
					if (unused >= 929726795) {
						throw new IllegalStateException();
					}

					maxHeight = Math.max(this.measureCell(cell, false, (short) 14527) + 116997359 * cell.counter, maxHeight);
					lastIndex = cell.index * 933539889;
				}
			}

			return maxHeight;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ai(").append(')').toString());
		}
	}

	public int getMask(int unused) {
		try {
			return -499219025 * this.mask;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bm(").append(')').toString());
		}
	}

	/**
	 * Width of the last cell, used for the end-of-text hit box and the single-line width; on empty
	 * text the short must be 204.
	 */
	int measureTailWidth(short unused) {
		try {
			int width;
			if (this.isEmpty((short) -2525)) {
				if (unused != 204) {
					throw new IllegalStateException();
				}
				width = 0;
			} else {
				width = this.measureCell((WorkerPool) this.cells.get(this.cells.size() - 1), false, (short) 11840);
			}

			return width;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bz(").append(')').toString());
		}
	}

	/**
	 * Returns the index of the first cell on the line holding index, found as the k whose previous
	 * cell has a smaller line top; with back true it crosses one more boundary. Example: tops
	 * [0,0,12,12,12], index 3: cell 1 has top 0 < 12, so 2; back true continues to 0. Index past
	 * the end also gives 0. The check must be 1656780139.
	 */
	int findLineStartBefore(int index, boolean back, int check) {
		try {
			if (index < this.cells.size()) {
				int refIndex = ((WorkerPool) this.cells.get(index)).index * 933539889;

				for (int k = index; k > 0; --k) {
					if (check != 1656780139) {
						throw new IllegalStateException();
					}

					if (((WorkerPool) this.cells.get(k - 1)).index * 933539889 < refIndex) {
						if (check != 1656780139) {
							throw new IllegalStateException();
						}

						if (!back) {
							if (check != 1656780139) {
								throw new IllegalStateException();
							}

							return k;
						}

						back = false;
						refIndex = ((WorkerPool) this.cells.get(k - 1)).index * 933539889;
					}
				}
			}

			return 0;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bf(").append(')').toString());
		}
	}

	/**
	 * Lays out 0 to size, which computeLineRange treats as the whole text, so the vertical shift
	 * also applies.
	 */
	void relayout(int unused) {
		try {
			this.relayoutRange(0, this.cells.size(), (byte) 55);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bx(").append(')').toString());
		}
	}

	// Recomputes the x offset and line position of every cell in the lines touched by [start, end].
	void relayoutRange(int start, int end, byte unused) {
		// Example with width 20, letters 6 and space 4 wide, word wrap 1 and a cap above 1, text
		// "aa aa": widths add to 16 by the space, then the fourth cell makes 22 > 20. The scan
		// back finds the space at 2, takes its 4 off the line and carries it. Cells 0 and 1 get x
		// 0 and 6 on the first line, and cells 2 to 4 get x 0, 4 and 10 on the second. Every
		// caller here passes a check above 1, so the guards inside do not fire.
		try {
			// Empty text is left alone; null metrics throw only for a check of 1 or below.
			if (!this.isEmpty((short) 16260)) {
				if (this.metrics != null) {
					Pair range = this.computeLineRange(start, end, -823077808);
					int allOneLine;
					if (((Integer) range.first).intValue() == 0) {
						if (unused <= 1) {
							throw new IllegalStateException();
						}

						if (((Integer) range.second).intValue() == this.cells.size()) {
							if (unused <= 1) {
								throw new IllegalStateException();
							}

							allOneLine = 1;
						} else {
							allOneLine = 0;
						}
					} else {
						allOneLine = 0;
					}

					int isAll = allOneLine;
					int lineStart = ((Integer) range.first).intValue();
					int lineWidth = 0;
					int lineIndent;
					if (isAll != 0) {
						if (unused <= 1) {
							throw new IllegalStateException();
						}

						lineIndent = 0;
					} else {
						// A partial layout keeps the line top of its first cell so lines above
						// stay in place.
						lineIndent = ((WorkerPool) this.cells.get((Integer) range.first)).index * 933539889;
					}

					int lineIndentCur = lineIndent;
					int lineCount = 0;

					// Runs one step past the range; pos equal to cells.size() is a sentinel step
					// that flushes the last open line.
					for (int pos = ((Integer) range.first).intValue(); pos <= ((Integer) range.second).intValue(); ++pos) {
						if (unused <= 1) {
							return;
						}

						int pastEnd;
						if (pos >= this.cells.size()) {
							if (unused <= 1) {
								throw new IllegalStateException();
							}

							pastEnd = 1;
						} else {
							pastEnd = 0;
						}

						int isPast = pastEnd;
						ArrayList cellList = this.cells;
						int cellPos;
						if (isPast == 0) {
							if (unused <= 1) {
								return;
							}

							cellPos = pos;
						} else {
							cellPos = this.cells.size() - 1;
						}

						// On the sentinel step the last cell stands in only so cell is not null;
						// its width is taken as 0 below.
						WorkerPool cell = (WorkerPool) cellList.get(cellPos);
						int cellWidth = isPast == 0 ? this.measureCell(cell, false, (short) 17874) : 0;
						int isNewline;
						if (isPast == 0) {
							if (unused <= 1) {
								return;
							}

							if ('\n' == cell.delimiter) {
								if (unused <= 1) {
									throw new IllegalStateException();
								}

								isNewline = 1;
							} else {
								isNewline = 0;
							}
						} else {
							isNewline = 0;
						}

						int nl = isNewline;
						int needsBreak;
						// Width breaks happen only when the line cap exceeds 1, and only when
						// adding this cell would pass the wrap width.
						if (isPast == 0 && this.isLineLimited(-1445396618)) {
							if (unused <= 1) {
								throw new IllegalStateException();
							}

							if (cellWidth + lineWidth > this.width * 2088693905) {
								if (unused <= 1) {
									throw new IllegalStateException();
								}

								needsBreak = 1;
							} else {
								needsBreak = 0;
							}
						} else {
							needsBreak = 0;
						}

						int nb = needsBreak;
						int lineTotal;
						int addend;
						lineBreak: {
							// A cell that neither ends a line nor overflows just adds its width
							// below; the block runs for a newline, an overflow or the sentinel
							// step.
							if (nl == 0) {
								if (unused <= 1) {
									throw new IllegalStateException();
								}

								if (nb == 0 && isPast == 0) {
									break lineBreak;
								}
							}

							int breakAt = pos;
							int carried = 0;
							if (nb != 0) {
								int scanned = 0;
								// Word wrap moves the break back to a space or newline so whole
								// words move down.
								if (this.wordWrap * 1889602621 == 1) {
									if (unused <= 1) {
										return;
									}

									int back = breakAt;

									while (back > lineStart) {
										if (unused <= 1) {
											throw new IllegalStateException();
										}
										WorkerPool prev = (WorkerPool) this.cells.get(back);
										int scanBase = scanned;
										int measured;
										if (back < breakAt) {
											if (unused <= 1) {
												throw new IllegalStateException();
											}

											measured = this.measureCell(prev, false, (short) 25944);
										} else {
											measured = 0;
										}

										scanned = scanBase + measured;
										// Stops at a space or newline; lineStart itself is never
										// examined, so a word wider than the line splits at the
										// overflowing char.
										if (prev.delimiter != ' ') {
											if ('\n' != prev.delimiter) {
												--back;
												continue;
											}

											if (unused <= 1) {
												throw new IllegalStateException();
											}
										}

										// The break cell and the cells after it start the next
										// line, so their width, carried, leaves this line and
										// opens the next.
										breakAt = back;
										lineWidth -= scanned;
										carried = scanned;
										break;
									}
								}
							}

							// A negative start aligns the line: fitMode 1 subtracts half its
							// width, 2 all of it.
							int offset = -this.scaleByMode(lineWidth, (byte) 68);

							for (lineTotal = lineStart; lineTotal < breakAt; ++lineTotal) {
								if (unused <= 1) {
									throw new IllegalStateException();
								}

								addend = offset;
								WorkerPool item = (WorkerPool) this.cells.get(lineTotal);
								int itemWidth = this.measureCell(item, false, (short) 12792);
								offset = addend;
								// Each cell's x is the aligned start plus the widths of the cells
								// before it on the line; its top is the current line top.
								item.counter = -538086897 * offset;
								item.index = 2125244625 * lineIndentCur;
								offset = itemWidth + offset;
							}

							// The next line begins at the break cell, one spacing lower.
							lineStart = breakAt;
							lineWidth = carried;
							lineIndentCur += this.getSpacingValue(-2063482990);
							++lineCount;
						}

						// The current cell's width joins whichever line is now open; the sentinel
						// step adds nothing.
						lineTotal = lineWidth;
						if (isPast == 0) {
							if (unused <= 1) {
								throw new IllegalStateException();
							}

							addend = cellWidth;
						} else {
							addend = 0;
						}

						lineWidth = lineTotal + addend;
					}

					if (0 != this.wrapMode * 1859059377) {
						if (unused <= 1) {
							throw new IllegalStateException();
						}

						if (isAll != 0) {
							if (unused <= 1) {
								throw new IllegalStateException();
							}

							// Example: 3 lines, spacing 10, wrapMode 1 give 30 / 2 = 15, so tops
							// 0, 10 and 20 become -15, -5 and 5.
							int height = this.scaleForWrap(lineCount * this.getSpacingValue(1759157009), 918134957);

							for (int k = 0; k < this.cells.size(); ++k) {
								if (unused <= 1) {
									throw new IllegalStateException();
								}

								((WorkerPool) this.cells.get(k)).index -= 2125244625 * height;
							}
						}
					}

				} else {
					if (unused <= 1) {
						throw new IllegalStateException();
					}
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bv(").append(')').toString());
		}
	}

	/**
	 * Gives 0 for index at or past the end, so the caret position after the last char has no
	 * width.
	 */
	int measureCellAt(int index, int unused) {
		try {
			int width;
			if (index < this.cells.size()) {
				if (unused == -200818184) {
					throw new IllegalStateException();
				}
				width = this.measureCell((WorkerPool) this.cells.get(index), false, (short) 25320);
			} else {
				width = 0;
			}

			return width;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bu(").append(')').toString());
		}
	}

	/**
	 * Newline cells are 0 wide wherever they fall. Unless raw is true, a nonzero mask gives every
	 * other cell the '*' advance. Otherwise the char's own advance is used; a zero advance falls
	 * back to three space widths for a tab or one space width for anything else. The short must
	 * exceed 242 or IllegalStateException is thrown.
	 */
	int measureCell(WorkerPool cell, boolean raw, short unused) {
		try {
			if ('\n' == cell.delimiter) {
				if (unused <= 242) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				if (!raw) {
					if (0 != -499219025 * this.mask) {
						return this.metrics.advances[42];
					}

					if (unused <= 242) {
						throw new IllegalStateException();
					}
				}

				// advances is indexed directly by the char code.
				int w = this.metrics.advances[cell.delimiter];
				if (w == 0) {
					if (unused <= 242) {
						throw new IllegalStateException();
					}

					if ('\t' == cell.delimiter) {
						if (unused <= 242) {
							throw new IllegalStateException();
						}

						return 3 * this.metrics.advances[32];
					}

					return this.metrics.advances[32];
				} else {
					return w;
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bp(").append(')').toString());
		}
	}

	int getEndWidth() {
		return this.isEmpty((short) 10332) ? 0 : this.measureCell((WorkerPool) this.cells.get(this.cells.size() - 1), false, (short) 2535);
	}

	public int getWordWrapFlag(byte unused) {
		try {
			return 1889602621 * this.wordWrap;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bo(").append(')').toString());
		}
	}

	/**
	 * Orders the ends, removes the cells in [start, end), relays out and returns the lower end as
	 * the caret. With width wrapping and word wrap 1, layout restarts at the nearest space before
	 * start, a tab or 0, so a word that fits again can rejoin the line above. Example: after
	 * deleting 3..4 from "ab cd", the scan from 3 stops at the space at 2. The check must exceed
	 * 345978638 when the ends are swapped or wrapping is on.
	 */
	public int deleteRange(int start, int end, int check) {
		try {
			int swap;
			if (end < start) {
				if (check <= 345978638) {
					throw new IllegalStateException();
				}

				swap = end;
				end = start;
				start = swap;
			}

			// An end past the list size or a negative start makes subList throw
			// IndexOutOfBoundsException, which the catch passes on.
			this.cells.subList(start, end).clear();
			int pos = start;
			if (this.isLineLimited(-1438246432)) {
				if (check <= 345978638) {
					throw new IllegalStateException();
				}

				if (1 == this.wordWrap * 1889602621) {
					char ch;
					if (check <= 345978638) {
						throw new IllegalStateException();
					}

					do {
						if (pos <= 0) {
							this.relayoutRange(pos, end, (byte) 38);
							return start;
						}

						--pos;
						ch = ((WorkerPool) this.cells.get(pos)).delimiter;
						if (' ' == ch) {
							this.relayoutRange(pos, end, (byte) 38);
							return start;
						}
					} while (ch != '\t');

					if (check <= 345978638) {
						throw new IllegalStateException();
					}
				}
			}

			this.relayoutRange(pos, end, (byte) 38);
			return start;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ar(").append(')').toString());
		}
	}

	/**
	 * Unguarded reads of one cell; an index outside the list throws IndexOutOfBoundsException.
	 */
	public WorkerPool fetchCell(int index) {
		return (WorkerPool) this.cells.get(index);
	}

	public WorkerPool readCell(int index) {
		return (WorkerPool) this.cells.get(index);
	}

	public WorkerPool peekCell(int index) {
		return (WorkerPool) this.cells.get(index);
	}

	WorkerPool getTailCell() {
		return this.cells.size() == 0 ? (WorkerPool) null : (WorkerPool) this.cells.get(this.cells.size() - 1);
	}

	public int readWidth() {
		return 2088693905 * this.width;
	}

	/**
	 * Text height over lineHeight: last top 24 with lineHeight 12 gives 36 / 12 = 3. Needs metrics
	 * set.
	 */
	public int getLineCount() {
		return this.getTextHeight((byte) 0) / this.metrics.lineHeight;
	}

	public boolean isCellsEmpty() {
		return this.cells.size() == 0;
	}

	/**
	 * Maps a point to a cell position. Null metrics give 0, and with width wrapping a point right
	 * of the wrap width gives the end. Otherwise the first cell whose line band [top, top +
	 * spacing] holds y is searched left to right. Example: cells at x 0, 8 and 16 on one line, x
	 * 10 gives 1. A point under no cell maps to the last cell when inside its box, else to
	 * cells.size(). The check must be 1111638528.
	 */
	public int offsetAt(int x, int y, int check) {
		try {
			int prevPos;
			if (null == this.metrics) {
				if (check != 1111638528) {
					throw new IllegalStateException();
				}

				return 0;
			} else if (this.isLineLimited(-1905530410) && x > this.width * 2088693905) {
				if (check != 1111638528) {
					throw new IllegalStateException();
				}

				return this.cells.size();
			} else {
				if (!this.cells.isEmpty()) {
					if (check != 1111638528) {
						throw new IllegalStateException();
					}
					for (int k = 0; k < this.cells.size(); ++k) {
						WorkerPool cell = (WorkerPool) this.cells.get(k);
						if (y <= cell.index * 933539889 + this.getSpacingValue(-599523217)) {
							if (check != 1111638528) {
								throw new IllegalStateException();
							}

							// The band test lets a point between two lines match both; a cell
							// whose top is below the point ends the search.
							if (y < cell.index * 933539889) {
								if (check != 1111638528) {
									throw new IllegalStateException();
								}
								break;
							}

							// A point left of this cell's start returns the previous index, so the
							// result is the cell under the point.
							if (x < 116997359 * cell.counter) {
								if (check != 1111638528) {
									throw new IllegalStateException();
								}

								if (k > 0) {
									if (check != 1111638528) {
										throw new IllegalStateException();
									}

									prevPos = k - 1;
								} else {
									prevPos = 0;
								}

								return prevPos;
							}

							if (1 + k != this.cells.size()) {
								if (check != 1111638528) {
									throw new IllegalStateException();
								}

								// At the last cell of a line, a point inside that cell returns k
								// and a point to its right returns k + 1, the position after the
								// line's end.
								if (((WorkerPool) this.cells.get(k + 1)).index * 933539889 != cell.index * 933539889) {
									if (check != 1111638528) {
										throw new IllegalStateException();
									}

									int measured = this.measureCell((WorkerPool) this.cells.get(k), false, (short) 8544);
									if (x < cell.counter * 116997359 + measured) {
										if (check != 1111638528) {
											throw new IllegalStateException();
										}

										return k;
									}
									
									if (y <= cell.index * 933539889 + this.getSpacingValue(-110204345)) {
										if (check != 1111638528) {
											throw new IllegalStateException();
										}


										return k + 1;
									}
								}
							}
						}
					}

					// The last cell's own box still maps to it; every other unmatched point maps
					// to the end.
					WorkerPool last = (WorkerPool) this.cells.get(this.cells.size() - 1);
					if (x >= last.counter * 116997359) {
						if (check != 1111638528) {
							throw new IllegalStateException();
						}

						if (x <= last.counter * 116997359 + this.measureTailWidth((short) 204) && y >= last.index * 933539889) {
							if (check != 1111638528) {
								throw new IllegalStateException();
							}

							if (y <= last.index * 933539889 + this.getSpacingValue(-497684775)) {
								return this.cells.size() - 1;
							}
						}
					}
				}

				return this.cells.size();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ap(").append(')').toString());
		}
	}

	/**
	 * Same test as isLineLimited: true only for a cap above 1.
	 */
	boolean isLimitExceeded() {
		return this.maxLines * 87341953 > 1;
	}

	public int countCells() {
		return this.cells.size();
	}

	/**
	 * Vertical shift for a height: mode 0 gives 0, 1 gives half with integer division (15 gives
	 * 7), 2 the whole value, other modes 0.
	 */
	public int scaleByWrap(int value) {
		switch (this.wrapMode * 1859059377) {
		case 0:
			return 0;
		case 1:
			return value / 2;
		case 2:
			return value;
		default:
			return 0;
		}
	}

	/**
	 * Used by layout for the vertical shift: mode 0 gives 0, 1 gives half with integer division, 2
	 * the whole height, other modes 0.
	 */
	public int scaleForWrap(int value, int unused) {
		try {
			switch (this.wrapMode * 1859059377) {
			case 0:
				return 0;
			case 1:
				return value / 2;
			case 2:
				return value;
			default:
				return 0;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bh(").append(')').toString());
		}
	}

	/**
	 * Returns the index of the last cell on the line holding index, found as the k whose next cell
	 * has a larger top; with back true it skips one more line. Example: tops [0,0,12,12], index 0
	 * gives 1; back true gives 4, since no third line exists. Index past the end also gives
	 * cells.size(). The check must be below -597102173.
	 */
	int findLineEndAfter(int index, boolean back, int check) {
		try {
			if (index < this.cells.size()) {
				if (check >= -597102173) {
					throw new IllegalStateException();
				}
				int refIndex = ((WorkerPool) this.cells.get(index)).index * 933539889;

				for (int k = index; k < this.cells.size() - 1; ++k) {
					if (check >= -597102173) {
						throw new IllegalStateException();
					}

					if (((WorkerPool) this.cells.get(1 + k)).index * 933539889 > refIndex) {
						if (check >= -597102173) {
							throw new IllegalStateException();
						}

						if (!back) {
							if (check >= -597102173) {
								throw new IllegalStateException();
							}

							return k;
						}

						back = false;
						refIndex = ((WorkerPool) this.cells.get(1 + k)).index * 933539889;
					}
				}
			}

			return this.cells.size();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bq(").append(')').toString());
		}
	}

	/**
	 * Rebuilds the string from each cell's delimiter in order; the mask is not applied, so masked
	 * text comes back in full.
	 */
	public String getText() {
		if (this.isEmpty((short) 1895)) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder(this.getCellCount((byte) -76));

			for (int k = 0; k < this.getCellCount((byte) -47); ++k) {
				builder.append(this.getCell(k, 176104003).delimiter);
			}

			return builder.toString();
		}
	}

	/**
	 * setWidth without its check byte: widths under twice lineHeight become Integer.MAX_VALUE, and
	 * a change triggers a full layout.
	 */
	public void setWidthClamped(int value) {
		if (this.metrics != null && value < this.metrics.lineHeight * 2) {
			value = Integer.MAX_VALUE;
		}

		if (2088693905 * this.width != value) {
			this.width = value * 1096994929;
			this.relayout(-1809929216);
		}

	}

	/**
	 * Same as setWidthClamped.
	 */
	public void setWidthChecked(int value) {
		if (this.metrics != null && value < this.metrics.lineHeight * 2) {
			value = Integer.MAX_VALUE;
		}

		if (2088693905 * this.width != value) {
			this.width = value * 1096994929;
			this.relayout(499627661);
		}

	}

	int getTrailWidth() {
		return this.isEmpty((short) -18847) ? 0 : this.measureCell((WorkerPool) this.cells.get(this.cells.size() - 1), false, (short) 21005);
	}

	int findPrevLineBreak(int index, boolean back) {
		if (index < this.cells.size()) {
			int refIndex = ((WorkerPool) this.cells.get(index)).index * -1599946124;

			for (int k = index; k > 0; --k) {
				if (((WorkerPool) this.cells.get(k - 1)).index * 933539889 < refIndex) {
					if (!back) {
						return k;
					}

					back = false;
					refIndex = ((WorkerPool) this.cells.get(k - 1)).index * -1437741393;
				}
			}
		}

		return 0;
	}

	/**
	 * Same as setMetrics.
	 */
	public void applyMetrics(FontMetrics metrics) {
		if (this.metrics != metrics) {
			this.metrics = metrics;
			if (this.metrics != null) {
				if (0 == 1464135467 * this.spacing) {
					this.spacing = -1235855485 * this.metrics.lineHeight;
				}

				if (!this.isEmpty((short) 4693)) {
					this.relayout(1581995025);
				}
			}

		}
	}

	/**
	 * Same as setMetrics.
	 */
	public void updateMetrics(FontMetrics metrics) {
		if (this.metrics != metrics) {
			this.metrics = metrics;
			if (this.metrics != null) {
				if (0 == 1464135467 * this.spacing) {
					this.spacing = -1235855485 * this.metrics.lineHeight;
				}

				if (!this.isEmpty((short) -6441)) {
					this.relayout(1848351727);
				}
			}

		}
	}

	/**
	 * Empties the list without a layout pass.
	 */
	void clearAll() {
		this.cells.clear();
	}

	/**
	 * Stores a changed word wrap flag and relays out the whole text.
	 */
	public void setWordWrapFlag(int value) {
		if (value != this.wordWrap * 1889602621) {
			this.wordWrap = value * -1046025451;
			this.relayout(-771603435);
		}
	}

	public void setWordWrapMode(int value) {
		if (value != this.wordWrap * 1889602621) {
			this.wordWrap = value * -1046025451;
			this.relayout(-2094011859);
		}
	}

	/**
	 * Stores both alignment modes and relays out when either changed; returns true every time.
	 */
	public boolean setWrapPair(int mode, int wrapValue) {
		if (-1162923259 * this.fitMode != mode || this.wrapMode * 1859059377 != wrapValue) {
			this.fitMode = mode * -2037997107;
			this.wrapMode = -132740527 * wrapValue;
			this.relayout(-1127607476);
		}

		return true;
	}

	public boolean setWrapBounds(int mode, int wrapValue) {
		if (-1162923259 * this.fitMode != mode || this.wrapMode * 1859059377 != wrapValue) {
			this.fitMode = mode * -2037997107;
			this.wrapMode = -132740527 * wrapValue;
			this.relayout(-510424186);
		}

		return true;
	}

	public boolean setWrapLimits(int mode, int wrapValue) {
		if (-1162923259 * this.fitMode != mode || this.wrapMode * 1859059377 != wrapValue) {
			this.fitMode = mode * -2037997107;
			this.wrapMode = -132740527 * wrapValue;
			this.relayout(186035893);
		}

		return true;
	}

	/**
	 * A changed line step moves every line below the first, so the whole text is relaid out.
	 */
	public void setLineSpacing(int value) {
		if (this.spacing * 1464135467 != value) {
			this.spacing = value * -1235855485;
			this.relayout(161173270);
		}
	}

	/**
	 * Horizontal alignment shift for a 30-wide line: fitMode 0 gives 0 (starts at 0), 1 gives 15
	 * (spans -15..15), 2 gives 30 (ends at 0); other modes give 0.
	 */
	public int scaleByMode(int value, byte unused) {
		try {
			switch (this.fitMode * -1162923259) {
			case 0:
				return 0;
			case 1:
				return value / 2;
			case 2:
				return value;
			default:
				return 0;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bd(").append(')').toString());
		}
	}

	public int getLineLimit(int unused) {
		try {
			return 87341953 * this.maxLines;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bc(").append(')').toString());
		}
	}

	public void setSpacingChecked(int value) {
		if (this.spacing * 1464135467 != value) {
			this.spacing = value * -1235855485;
			this.relayout(-2055284380);
		}
	}

	/**
	 * Orders the ends; equal ends, or either end past the text, give the empty range 0..0.
	 * Example: (5, 2) on 8 cells gives 2..5, while (5, 9) gives 0..0.
	 */
	public TextRange makeRange(int a, int b) {
		if (b == a) {
			return new TextRange(this, 0, 0);
		} else {
			if (a <= this.cells.size() && b <= this.cells.size()) {
				if (b < a) {
					return new TextRange(this, b, a);
				}

				return new TextRange(this, a, b);
			}

			return new TextRange(this, 0, 0);
		}
	}

	/**
	 * One line per lineHeight of text height; lineHeight 0 would throw ArithmeticException and
	 * null metrics a NullPointerException, both passed to wrapException.
	 */
	public int getLineCountNow(short unused) {
		try {
			return this.getTextHeight((byte) 0) / this.metrics.lineHeight;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.bg(").append(')').toString());
		}
	}

	/**
	 * Inserts one char through insertText, so limit 0 means unlimited and maxLines trimming
	 * applies.
	 */
	public CountedValue typeChar(char ch, int index, int limit) {
		return this.insertText(Character.toString(ch), index, limit, 1777395016);
	}

	public CountedValue pasteChar(char ch, int index, int limit) {
		return this.insertText(Character.toString(ch), index, limit, 1777395016);
	}

	public CountedValue overwriteChar(char ch, int index, int limit) {
		return this.insertText(Character.toString(ch), index, limit, 1777395016);
	}

	public void setLineHeight(int value) {
		if (this.spacing * 1464135467 != value) {
			this.spacing = value * -1235855485;
			this.relayout(-418626715);
		}
	}

	public String getTextCopy() {
		if (this.isEmpty((short) 26014)) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder(this.getCellCount((byte) -67));

			for (int k = 0; k < this.getCellCount((byte) -68); ++k) {
				builder.append(this.getCell(k, 1487705638).delimiter);
			}

			return builder.toString();
		}
	}

	/**
	 * Same as insertString: unlimited when limit is 0, with chars removed from the right on a
	 * maxLines overflow.
	 */
	public CountedValue insertStringLimited(String text, int index, int limit) {
		if (limit == 0) {
			limit = Integer.MAX_VALUE;
		}

		int pos = index;
		if (this.cells.size() >= limit) {
			this.relayoutRange(index, pos, (byte) 85);
			return new CountedValue(pos, true);
		} else {
			this.cells.ensureCapacity(this.cells.size() + text.length());

			int k;
			for (k = 0; k < text.length() && this.cells.size() < limit; ++k) {
				WorkerPool cell = new WorkerPool();
				cell.delimiter = text.charAt(k);
				this.cells.add(pos, cell);
				++pos;
			}

			this.relayoutRange(index, pos, (byte) 120);
			if (this.maxLines * 87341953 != 0 && this.getLineCountNow((short) 273) > this.maxLines * 87341953) {
				while (index != pos) {
					--pos;
					this.removeChar(pos, -1692990273);
					if (this.getLineCountNow((short) 273) <= this.maxLines * 87341953) {
						break;
					}
				}

				return new CountedValue(pos, true);
			}

			return new CountedValue(pos, false);
		}
	}

	/**
	 * Appends at the end through insertText.
	 */
	CountedValue appendAtEnd(String text, int limit) {
		return this.insertText(text, this.cells.size(), limit, 1777395016);
	}

	CountedValue addText(String text, int limit) {
		return this.insertText(text, this.cells.size(), limit, 1777395016);
	}

	CountedValue addTextAlt(String text, int limit) {
		return this.insertText(text, this.cells.size(), limit, 1777395016);
	}

	/**
	 * Same as makeRange, except a byte of 1 throws IllegalStateException once a is within the
	 * text.
	 */
	public TextRange makeRangeChecked(int a, int b, byte unused) {
		try {
			if (b == a) {
				return new TextRange(this, 0, 0);
			} else {
				if (a <= this.cells.size()) {
					if (unused == 1) {
						throw new IllegalStateException();
					}

					if (b <= this.cells.size()) {
						if (b < a) {
							return new TextRange(this, b, a);
						}

						return new TextRange(this, a, b);
					}

					if (unused == 1) {
						throw new IllegalStateException();
					}
				}

				return new TextRange(this, 0, 0);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.as(").append(')').toString());
		}
	}

	/**
	 * Clears every cell and appends with no cell limit.
	 */
	public CountedValue setTextAlt(String text) {
		this.clearCells(1504786330);
		return this.appendText(text, 0, (byte) 62);
	}

	public CountedValue setTextPlain(String text) {
		this.clearCells(1419062658);
		return this.appendText(text, 0, (byte) -12);
	}

	/**
	 * Same as findLineStartBefore without the check: start of index's line, or of the line above
	 * when back is true.
	 */
	int findLineStartAlt(int index, boolean back) {
		if (index < this.cells.size()) {
			int refIndex = ((WorkerPool) this.cells.get(index)).index * 933539889;

			for (int k = index; k > 0; --k) {
				if (((WorkerPool) this.cells.get(k - 1)).index * 933539889 < refIndex) {
					if (!back) {
						return k;
					}

					back = false;
					refIndex = ((WorkerPool) this.cells.get(k - 1)).index * 933539889;
				}
			}
		}

		return 0;
	}

	/**
	 * Width of the cell at index, or 0 at or past the end.
	 */
	int measureCellOffset(int index) {
		return index < this.cells.size() ? this.measureCell((WorkerPool) this.cells.get(index), false, (short) 5008) : 0;
	}

	/**
	 * Deletes the cell at index and returns index.
	 */
	public int removeCharAt(int index) {
		return this.deleteRange(index, index + 1, 611832909);
	}

	/**
	 * Like deleteRange, but the backward scan stops at a space or a tab alike before relaying out
	 * from there; the scan needs both width wrapping and word wrap 1.
	 */
	public int deleteRangeWrap(int start, int end) {
		int swap;
		if (end < start) {
			swap = end;
			end = start;
			start = swap;
		}

		this.cells.subList(start, end).clear();
		int pos = start;
		if (this.isLineLimited(1682447384) && 1 == this.wordWrap * 1889602621) {
			while (pos > 0) {
				--pos;
				char ch = ((WorkerPool) this.cells.get(pos)).delimiter;
				if (' ' == ch || ch == '\t') {
					break;
				}
			}
		}

		this.relayoutRange(pos, end, (byte) 121);
		return start;
	}

	public int deleteRangeAlt(int start, int end) {
		int swap;
		if (end < start) {
			swap = end;
			end = start;
			start = swap;
		}

		this.cells.subList(start, end).clear();
		int pos = start;
		if (this.isLineLimited(888130447) && 1 == this.wordWrap * 1889602621) {
			while (pos > 0) {
				--pos;
				char ch = ((WorkerPool) this.cells.get(pos)).delimiter;
				if (' ' == ch || ch == '\t') {
					break;
				}
			}
		}

		this.relayoutRange(pos, end, (byte) 60);
		return start;
	}

	/**
	 * Rebuilds the string from the delimiters; the byte must be 0.
	 */
	public String getTextString(byte unused) {
		try {
			if (this.isEmpty((short) -3138)) {
				if (unused != 0) {
					throw new IllegalStateException();
				}
				return "";
			} else {
				StringBuilder builder = new StringBuilder(this.getCellCount((byte) -34));
				for (int k = 0; k < this.getCellCount((byte) -81); ++k) {
					if (unused != 0) {
						throw new IllegalStateException();
					}

					builder.append(this.getCell(k, 473983586).delimiter);
				}

				return builder.toString();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ao(").append(')').toString());
		}
	}

	/**
	 * Same hit test as offsetAt without the check argument.
	 */
	public int offsetAtPoint(int x, int y) {
		if (null == this.metrics) {
			return 0;
		} else if (this.isLineLimited(274151652) && x > this.width * 2088693905) {
			return this.cells.size();
		} else {
			if (!this.cells.isEmpty()) {
				for (int k = 0; k < this.cells.size(); ++k) {
					WorkerPool cell = (WorkerPool) this.cells.get(k);
					if (y <= cell.index * 933539889 + this.getSpacingValue(-369234556)) {
						if (y < cell.index * 933539889) {
							break;
						}

						if (x < 116997359 * cell.counter) {
							return k > 0 ? k - 1 : 0;
						}

						if (1 + k != this.cells.size() && ((WorkerPool) this.cells.get(k + 1)).index * 933539889 != cell.index * 933539889) {
							int measured = this.measureCell((WorkerPool) this.cells.get(k), false, (short) 23289);
							if (x < cell.counter * 116997359 + measured) {
								return k;
							}

							if (y <= cell.index * 933539889 + this.getSpacingValue(659502609)) {
								return k + 1;
							}
						}
					}
				}

				WorkerPool last = (WorkerPool) this.cells.get(this.cells.size() - 1);
				if (x >= last.counter * 116997359 && x <= last.counter * 116997359 + this.measureTailWidth((short) 204) && y >= last.index * 933539889
						&& y <= last.index * 933539889 + this.getSpacingValue(-1892358137)) {
					return this.cells.size() - 1;
				}
			}

			return this.cells.size();
		}
	}

	/**
	 * Largest right edge of any line: the last cell's edge for a single line, otherwise the widest
	 * line end found by the backward scan.
	 */
	public int getContentWidth() {
		int lastIndex;
		int k;
		if (!this.cells.isEmpty() && this.getLineCountNow((short) 273) == 1) {
			return this.cells.isEmpty() ? (k = 0) : (k = ((WorkerPool) this.cells.get(this.cells.size() - 1)).counter * 116997359 + this.measureTailWidth((short) 204));
		} else {
			lastIndex = -1;
			int maxWidth = 0;

			for (k = this.cells.size() - 1; k >= 0; --k) {
				WorkerPool cell = (WorkerPool) this.cells.get(k);
				if (cell.index * 933539889 != lastIndex) {
					maxWidth = Math.max(this.measureCell(cell, false, (short) 4464) + 116997359 * cell.counter, maxWidth);
					lastIndex = cell.index * 933539889;
				}
			}

			return maxWidth;
		}
	}

	/**
	 * Same caret movement as findOffset without the check argument.
	 */
	public int getLineBreakOffset(int x, int y) {
		if (null == this.metrics) {
			return 0;
		} else if (this.isEmpty((short) 14153)) {
			return 0;
		} else if (x <= this.cells.size()) {
			int step;
			if (y > 0) {
				step = 1;
			} else {
				step = -1;
				y = -y;
			}

			int refX = 0;
			int refIndex = 0;
			if (x > 0) {
				WorkerPool prev = (WorkerPool) this.cells.get(x - 1);
				refX = prev.counter * 116997359 + this.measureCellAt(x - 1, -561558980);
				refIndex = 933539889 * prev.index;
			} else if (-1 == step && x == 0) {
				return 0;
			}

			int bestDist = 16777215;
			int lineNo = 0;
			int bestPos = x;
			int bestDelta = 16777215;
			int startPos;
			if (1 == step) {
				startPos = this.cells.size() + 1;
			} else {
				startPos = 0;
			}

			int cur = startPos;

			for (int k = x + step; cur != k; k += step) {
				WorkerPool prev = (WorkerPool) this.cells.get(k - 1);
				int refIndex2;
				if (refIndex != prev.index * 933539889) {
					++lineNo;
					refIndex2 = 933539889 * prev.index;
					refIndex = refIndex2;
					if (lineNo > y) {
						return bestPos;
					}
				}

				if (lineNo == y) {
					int abs = Math.abs(116997359 * prev.counter + this.measureCellAt(k - 1, 1100033634) - refX);
					if (abs >= bestDelta) {
						return bestPos;
					}

					bestPos = k;
					bestDelta = abs;
				}
			}

			if (step == 1) {
				return this.cells.size();
			} else {
				if (0 != refIndex) {
					++lineNo;
				}

				if (16777215 != bestDelta) {
					if (lineNo == y) {
						if (refX < bestDelta) {
							return 0;
						}
					}

					return bestPos;
				} else {
					return 0;
				}
			}
		} else {
			return 0;
		}
	}

	/**
	 * Starts empty, left aligned, with no vertical shift, no word wrap, no mask and spacing 0, so
	 * the first metrics assignment sets spacing to lineHeight.
	 */
	public TextEditor2() {
		this.fitMode = 0;
		this.wrapMode = 0;
		this.spacing = 0;
		this.autoRedraw = true;
		this.cells = new ArrayList();
		this.wordWrap = 0;
		this.mask = 0;
	}

	/**
	 * Same value as getTextHeight: the last line's top plus lineHeight.
	 */
	public int getCaretX() {
		return this.isEmpty((short) 16549) ? 0 : this.metrics.lineHeight + ((WorkerPool) this.cells.get(this.cells.size() - 1)).index * 933539889;
	}

	/**
	 * Same value as getTextHeight.
	 */
	public int getCaretY() {
		return this.isEmpty((short) 14382) ? 0 : this.metrics.lineHeight + ((WorkerPool) this.cells.get(this.cells.size() - 1)).index * 933539889;
	}

	public int getCaretYAlt() {
		return this.isEmpty((short) 4913) ? 0 : this.metrics.lineHeight + ((WorkerPool) this.cells.get(this.cells.size() - 1)).index * 795188991;
	}

	public int getSpacingRaw() {
		return this.spacing * 1464135467;
	}

	public int getSpacingAlt() {
		return this.spacing * 1464135467;
	}

	/**
	 * Same as insertString.
	 */
	public CountedValue insertStringAlt(String text, int index, int limit) {
		if (limit == 0) {
			limit = Integer.MAX_VALUE;
		}

		int pos = index;
		if (this.cells.size() >= limit) {
			this.relayoutRange(index, pos, (byte) 95);
			return new CountedValue(pos, true);
		} else {
			this.cells.ensureCapacity(this.cells.size() + text.length());

			int k;
			for (k = 0; k < text.length() && this.cells.size() < limit; ++k) {
				WorkerPool cell = new WorkerPool();
				cell.delimiter = text.charAt(k);
				this.cells.add(pos, cell);
				++pos;
			}

			this.relayoutRange(index, pos, (byte) 63);
			if (this.maxLines * 87341953 != 0 && this.getLineCountNow((short) 273) > this.maxLines * 87341953) {
				while (index != pos) {
					--pos;
					this.removeChar(pos, -1704977819);
					if (this.getLineCountNow((short) 273) <= this.maxLines * 87341953) {
						break;
					}
				}

				return new CountedValue(pos, true);
			}

			return new CountedValue(pos, false);
		}
	}

	public int getMaxLinesRaw() {
		return this.maxLines * 87341953;
	}

	/**
	 * Same hit test as offsetAt without the check argument.
	 */
	public int offsetAtPointAlt(int x, int y) {
		if (null == this.metrics) {
			return 0;
		} else if (this.isLineLimited(-636527555) && x > this.width * 2088693905) {
			return this.cells.size();
		} else {
			if (!this.cells.isEmpty()) {
				for (int k = 0; k < this.cells.size(); ++k) {
					WorkerPool cell = (WorkerPool) this.cells.get(k);
					if (y <= cell.index * 933539889 + this.getSpacingValue(-506260208)) {
						if (y < cell.index * 933539889) {
							break;
						}

						if (x < 116997359 * cell.counter) {
							return k > 0 ? k - 1 : 0;
						}

						if (1 + k != this.cells.size() && ((WorkerPool) this.cells.get(k + 1)).index * 933539889 != cell.index * 933539889) {
							int measured = this.measureCell((WorkerPool) this.cells.get(k), false, (short) 29231);
							if (x < cell.counter * 116997359 + measured) {
								return k;
							}

							if (y <= cell.index * 933539889 + this.getSpacingValue(-2062325444)) {
								return k + 1;
							}
						}
					}
				}

				WorkerPool last = (WorkerPool) this.cells.get(this.cells.size() - 1);
				if (x >= last.counter * 116997359 && x <= last.counter * 116997359 + this.measureTailWidth((short) 204) && (y >= last.index * 933539889
						&& y <= last.index * 933539889 + this.getSpacingValue(-657091209))) {
					return this.cells.size() - 1;
				}
			}

			return this.cells.size();
		}
	}

	int findLineStartLater(int index, boolean back) {
		if (index < this.cells.size()) {
			int refIndex = ((WorkerPool) this.cells.get(index)).index * 933539889;

			for (int k = index; k > 0; --k) {
				if (((WorkerPool) this.cells.get(k - 1)).index * 933539889 < refIndex) {
					if (!back) {
						return k;
					}

					back = false;
					refIndex = ((WorkerPool) this.cells.get(k - 1)).index * -2086230243;
				}
			}
		}

		return 0;
	}

	/**
	 * Same as makeRange.
	 */
	public TextRange makeRangeAlt(int a, int b) {
		if (b == a) {
			return new TextRange(this, 0, 0);
		} else if (a <= this.cells.size() && b <= this.cells.size()) {
			if (b < a) {
				return new TextRange(this, b, a);
			} else {
				return new TextRange(this, a, b);
			}
		} else {
			return new TextRange(this, 0, 0);
		}
	}

	int getTailWidthAlt() {
		return this.isEmpty((short) 3995) ? 0 : this.measureCell((WorkerPool) this.cells.get(this.cells.size() - 1), false, (short) 27774);
	}

	/**
	 * Same as deleteRangeWrap.
	 */
	public int deleteRangeWrapAlt(int start, int end) {
		int swap;
		if (end < start) {
			swap = end;
			end = start;
			start = swap;
		}

		this.cells.subList(start, end).clear();
		int pos = start;
		if (this.isLineLimited(1721453341) && 1 == this.wordWrap * 1889602621) {
			while (pos > 0) {
				--pos;
				char ch = ((WorkerPool) this.cells.get(pos)).delimiter;
				if (' ' == ch || ch == '\t') {
					break;
				}
			}
		}

		this.relayoutRange(pos, end, (byte) 18);
		return start;
	}

	/**
	 * Stores a changed line step and relays out everything; an int of -156576284 throws
	 * IllegalStateException.
	 */
	public void setSpacingWithCheck(int value, int unused) {
		try {
			if (this.spacing * 1464135467 != value) {
				if (unused == -156576284) {
					throw new IllegalStateException();
				}

				this.spacing = value * -1235855485;
				this.relayout(-1611051745);
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.aj(").append(')').toString());
		}
	}

	public int countCellsAlt() {
		return this.cells.size();
	}

	public int getMaxLinesScaled() {
		return this.maxLines * 666900536;
	}

	void clearCellsAlt() {
		this.cells.clear();
	}

	public int getWordWrapMode() {
		return 1889602621 * this.wordWrap;
	}

	public int getWordWrapSetting() {
		return 1889602621 * this.wordWrap;
	}

	public int getMaskValue() {
		return -499219025 * this.mask;
	}

	public int getMaskAlt() {
		return -499219025 * this.mask;
	}

	public void setMaskValue(int value) {
		if (-499219025 * this.mask != value) {
			this.mask = 1232065261 * value;
			this.relayout(1409739464);
		}
	}

	public int scaleByFitMode(int value) {
		switch (this.fitMode * 1792187190) {
		case 0:
			return 0;
		case 1:
			return value / 2;
		case 2:
			return value;
		default:
			return 0;
		}
	}

	/**
	 * Same as scaleForWrap without the catch.
	 */
	public int scaleByWrapAlt(int value) {
		switch (this.wrapMode * 1859059377) {
		case 0:
			return 0;
		case 1:
			return value / 2;
		case 2:
			return value;
		default:
			return 0;
		}
	}

	/**
	 * Same as scaleByMode without the catch.
	 */
	public int scaleByLineMode(int value) {
		switch (this.fitMode * -1162923259) {
		case 0:
			return 0;
		case 1:
			return value / 2;
		case 2:
			return value;
		default:
			return 0;
		}
	}

	/**
	 * Full layout of the whole text, including the vertical shift.
	 */
	void relayoutAll() {
		this.relayoutRange(0, this.cells.size(), (byte) 26);
	}

	void relayoutAllAlt() {
		this.relayoutRange(0, this.cells.size(), (byte) 27);
	}

	void relayoutAllLast() {
		this.relayoutRange(0, this.cells.size(), (byte) 120);
	}

	void rewrapRangeAlt(int start, int end) {
		if (!this.isEmpty((short) 11394) && this.metrics != null) {
			Pair range = this.computeLineRange(start, end, 210225954);
			int allOneLine = ((Integer) range.first).intValue() == 0 && ((Integer) range.second).intValue() == this.cells.size() ? 1 : 0;
			int lineStart = ((Integer) range.first).intValue();
			int lineWidth = 0;
			int lineIndent = allOneLine != 0 ? 0 : ((WorkerPool) this.cells.get(((Integer) range.first).intValue())).index * -1412935382;
			int lineCount = 0;

			for (int pos = ((Integer) range.first).intValue(); pos <= ((Integer) range.second).intValue(); ++pos) {
				int pastEnd = pos >= this.cells.size() ? 1 : 0;
				WorkerPool cell = (WorkerPool) this.cells.get(pastEnd == 0 ? pos : this.cells.size() - 1);
				int cellWidth = pastEnd == 0 ? this.measureCell(cell, false, (short) 8542) : 0;
				int isNewline = pastEnd == 0 && '\n' == cell.delimiter ? 1 : 0;
				int needsBreak = pastEnd == 0 && this.isLineLimited(59365585) && cellWidth + lineWidth > this.width * -938393177 ? 1 : 0;
				if (isNewline != 0 || needsBreak != 0 || pastEnd != 0) {
					int breakAt = pos;
					int carried = 0;
					if (needsBreak != 0) {
						int scan = 0;
						if (this.wordWrap * 471227645 == 1) {
							for (int k = breakAt; k > lineStart; --k) {
								WorkerPool prev = (WorkerPool) this.cells.get(k);
								scan += k < breakAt ? this.measureCell(prev, false, (short) 30225) : 0;
								if (prev.delimiter == ' ' || '\n' == prev.delimiter) {
									breakAt = k;
									lineWidth -= scan;
									carried = scan;
									break;
								}
							}
						}
					}

					int offset = -this.scaleByMode(lineWidth, (byte) 70);

					for (int k = lineStart; k < breakAt; ++k) {
						WorkerPool item = (WorkerPool) this.cells.get(k);
						int itemWidth = this.measureCell(item, false, (short) 19833);
						item.counter = -538086897 * offset;
						item.index = 2125244625 * lineIndent;
						offset += itemWidth;
					}

					lineStart = breakAt;
					lineWidth = carried;
					lineIndent += this.getSpacingValue(-934224890);
					++lineCount;
				}

				lineWidth += pastEnd == 0 ? cellWidth : 0;
			}

			if (0 != this.wrapMode * -630043771 && allOneLine != 0) {
				int height = this.scaleForWrap(lineCount * this.getSpacingValue(-126253273), 918134957);

				for (int k = 0; k < this.cells.size(); ++k) {
					((WorkerPool) this.cells.get(k)).index -= 2125244625 * height;
				}
			}

		}
	}

	public int getWordWrapValue() {
		return 324026206 * this.wordWrap;
	}

	public String getTextAlt() {
		if (this.isEmpty((short) 10833)) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder(this.getCellCount((byte) -47));

			for (int k = 0; k < this.getCellCount((byte) -5); ++k) {
				builder.append(this.getCell(k, 454317428).delimiter);
			}

			return builder.toString();
		}
	}

	/**
	 * measureCell without its guard; raw true skips the mask so the glyph's real width is
	 * returned.
	 */
	int measureCellRaw(WorkerPool cell, boolean raw) {
		if ('\n' == cell.delimiter) {
			return 0;
		} else {
			if (!raw) {
				if (0 != -499219025 * this.mask) {
					return this.metrics.advances[42];
				}
			}

			int w = this.metrics.advances[cell.delimiter];
			if (w == 0) {
				return '\t' == cell.delimiter ? 3 * this.metrics.advances[32] : this.metrics.advances[32];
			} else {
				return w;
			}
		}
	}

	/**
	 * Same span choice as computeLineRange without its check argument.
	 */
	Pair computeLineRangeAlt(int start, int end) {
		int min = Math.min(start, end);
		int max = Math.max(start, end);
		int size = this.cells.size();
		if (0 == min && max == size) {
			return new Pair(0, size);
		} else {
			int startIdx = this.findLineStartBefore(min, false, 1656780139);
			int endIdx = this.findLineEndAfter(max, false, -1832470669);
			switch (1859059377 * this.wrapMode) {
			case 0:
				return 0 == this.fitMode * -1162923259 ? new Pair(startIdx, size) : new Pair(this.findLineStartBefore(min, true, 1656780139), size);
			case 1:
				return new Pair(0, size);
			case 2:
				if (-1162923259 * this.fitMode == 2) {
					return new Pair(0, endIdx);
				}

				endIdx = this.findLineEndAfter(max, true, -1606863905);
				return new Pair(0, endIdx);
			default:
				return new Pair(0, size);
			}
		}
	}

	Pair computeLineRangeB(int start, int end) {
		int min = Math.min(start, end);
		int max = Math.max(start, end);
		int size = this.cells.size();
		if (0 == min && max == size) {
			return new Pair(0, size);
		} else {
			int startIdx = this.findLineStartBefore(min, false, 1656780139);
			int endIdx = this.findLineEndAfter(max, false, -763828866);
			switch (1859059377 * this.wrapMode) {
			case 0:
				return 0 == this.fitMode * -1162923259 ? new Pair(startIdx, size) : new Pair(this.findLineStartBefore(min, true, 1656780139), size);
			case 1:
				return new Pair(0, size);
			case 2:
				if (-1162923259 * this.fitMode == 2) {
					return new Pair(0, endIdx);
				}

				endIdx = this.findLineEndAfter(max, true, -1417610651);
				return new Pair(0, endIdx);
			default:
				return new Pair(0, size);
			}
		}
	}

	/**
	 * Returns without change for a check at or below -597319703. A changed cap is stored and the
	 * whole text relaid out, since moving across 1 turns width breaking on or off.
	 */
	public void setMaxLinesChecked(int value, int unused) {
		try {
			if (this.maxLines * 87341953 != value) {
				if (unused <= -597319703) {
					return;
				}

				this.maxLines = value * -1958771583;
				this.relayout(-809370151);
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.ac(").append(')').toString());
		}
	}

	/**
	 * Stores a changed cap and relays out everything; existing text is not trimmed to the new cap
	 * here.
	 */
	public void setMaxLines(int value) {
		if (this.maxLines * 87341953 != value) {
			this.maxLines = value * -1958771583;
			this.relayout(-1011861595);
		}
	}

	/**
	 * Line step used by layout to advance each line top and by hit testing as a line's band
	 * height.
	 */
	public int getSpacingValue(int unused) {
		try {
			return this.spacing * 1464135467;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("qd.az(").append(')').toString());
		}
	}

	int findLineEndLater(int index, boolean back) {
		if (index < this.cells.size()) {
			int refIndex = ((WorkerPool) this.cells.get(index)).index * 1103860659;

			for (int k = index; k < this.cells.size() - 1; ++k) {
				if (((WorkerPool) this.cells.get(1 + k)).index * 933539889 > refIndex) {
					if (!back) {
						return k;
					}

					back = false;
					refIndex = ((WorkerPool) this.cells.get(1 + k)).index * 346916320;
				}
			}
		}

		return this.cells.size();
	}

	/**
	 * Maps 0 to 0 and 1 to 1 along a curve: at 1 the inner quotient is 750000 / 75 = 10000, and
	 * (10000 - 75) / 9925 = 1. At 0 it is 750000 / 10000 = 75, which cancels the 75 to give 0.
	 */
	public static final float inverseScale(float value, byte unused) {
		try {
			float f1 = 75.0F;
			float f2 = 10000.0F;
			return (750000.0F / (10000.0F - 9925.0F * value) - 75.0F) / 9925.0F;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e,
					new StringBuilder().append("qd.ac(").append(')').toString());
		}
	}
}
