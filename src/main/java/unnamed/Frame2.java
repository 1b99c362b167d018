/*
 * A paletted sprite frame that copies itself into the CameraOffsets pixel array, clipping each
 * pixel to the CameraOffsets clip rectangle.
 */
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

	/** Draws the sprite with its frame's top-left corner at (x, y); palette index 0 is transparent. */
	public void setPosition(int x, int y)
	{
		x += this.offsetX;
		y += this.offsetY;
		for (int row = 0; row < this.height; ++row)
		{
			int screenY = y + row;
			if (screenY < CameraOffsets.clipMinY || screenY >= CameraOffsets.clipMaxY)
			{
				continue;
			}
			for (int column = 0; column < this.width; ++column)
			{
				int screenX = x + column;
				if (screenX < CameraOffsets.clipMinX || screenX >= CameraOffsets.clipMaxX)
				{
					continue;
				}
				// pixels holds one palette index per pixel, row by row. The & 255 reads the byte
				// as 0 to 255, so a stored -56 is index 200.
				int index = this.pixels[column + row * this.width] & 255;
				if (index != 0)
				{
					// The target array is row-major with stride entries per row.
					CameraOffsets.pixelMode[screenX + screenY * CameraOffsets.stride] = this.palette[index];
				}
			}
		}
	}
}
