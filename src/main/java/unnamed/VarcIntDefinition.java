package unnamed;

public class VarcIntDefinition
{
	static LruCache cache = new LruCache(64);

	VarcIntDefinition()
	{
	}

	static LineStyle[] getLineStyles(byte guard)
	{
		return new LineStyle[] {LineStyle.EMPTY, LineStyle.SOLID, LineStyle.DASHED, LineStyle.DOTTED, LineStyle.WAVY, LineStyle.STRIPED, LineStyle.CHECKED, LineStyle.DIAGONAL, LineStyle.CROSS};
	}
}
