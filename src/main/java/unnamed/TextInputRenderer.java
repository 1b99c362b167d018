package unnamed;

/**
 * Draws the text of an input field (widget type 12): setBounds gives the box and the editor's
 * layout, setStyle the colours and alignment, drawText the buffer's text in the widget's font.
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
}
