package unnamed;

/**
 * Draws the text of an input field (widget type 12): setBounds gives the box and the editor's
 * layout, setStyle the colours and alignment, drawText the buffer's text in the widget's font,
 * drawCaret the selection and, while the field has focus, the caret at the selection's moving end.
 */
public class TextInputRenderer
{
	int x;
	int y;
	int width;
	int height;
	boolean multiline;
	int rowCount;
	int alignment;
	int lineSpacing;
	boolean masked;
	int color;
	int shadow;
	int xAlignment;
	int yAlignment;

	void setBounds(int x, int y, int width, int height, boolean multiline, int rowCount, int alignment, int lineSpacing, boolean masked, byte guard)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.multiline = multiline;
		this.rowCount = rowCount;
		this.alignment = alignment;
		this.lineSpacing = lineSpacing;
		this.masked = masked;
	}

	void setStyle(int color, int shadow, int xAlignment, int yAlignment, int guard)
	{
		this.color = color;
		this.shadow = shadow;
		this.xAlignment = xAlignment;
		this.yAlignment = yAlignment;
	}

	void drawText(TextEditor2 buffer, ClippedFont font, int guard)
	{
		String text = buffer.getText();
		if (this.masked)
		{
			text = String.valueOf((char) buffer.getMask(0)).repeat(text.length());
		}

		font.drawLines(text, this.x, this.y, this.width, this.height, this.color, this.shadow, this.xAlignment, this.yAlignment, this.lineSpacing);
	}

	/** One line of text: the selection shaded in the text colour, the caret a line the box's height. */
	void drawCaret(TextEditor editor, ClippedFont font)
	{
		String text = editor.getBuffer(0).getText();
		if (this.masked)
		{
			text = String.valueOf((char) editor.getBuffer(0).getMask(0)).repeat(text.length());
		}
		int start = this.x + (this.xAlignment == 1 ? (this.width - font.stringWidth(text)) / 2 : this.xAlignment == 2 ? this.width - font.stringWidth(text) : 0);
		int caret = Math.min(editor.getAnchorEdge(0), text.length());
		int other = Math.min(editor.getCaretC(0), text.length());
		int from = start + font.stringWidth(text.substring(0, Math.min(caret, other)));
		int to = start + font.stringWidth(text.substring(0, Math.max(caret, other)));
		if (to > from)
		{
			CameraOffsets.fillRectAlpha(from, this.y, to - from, this.height, this.color, 96);
		}
		if (editor.isFocusedChecked(0))
		{
			CameraOffsets.drawVerticalLine(start + font.stringWidth(text.substring(0, caret)), this.y, this.height, this.color);
		}
	}
}
