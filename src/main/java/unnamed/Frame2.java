package unnamed;

public class Frame2
{
	public int maxWidth;
	public int maxHeight;
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;
	public int[] palette;
	public byte[] pixels;

	Frame2()
	{
	}
}
