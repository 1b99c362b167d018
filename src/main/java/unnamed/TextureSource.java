package unnamed;

public class TextureSource
{
	TextureSource()
	{
	}
}
