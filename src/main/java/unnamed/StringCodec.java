package unnamed;

public class StringCodec
{
	StringCodec()
	{
	}

	static int encodedLength(String text, int guard)
	{
		return text.length() + 1;
	}

	static int encode(String text, int guard)
	{
		return encodedLength(text, guard);
	}
}
