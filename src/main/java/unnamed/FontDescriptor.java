package unnamed;

/**
 * Names a font by its group name in the font archive; fonts are loaded and cached by descriptor.
 */
public class FontDescriptor {
	public final String name;

	public FontDescriptor(String name) {
		this.name = name;
	}
}
