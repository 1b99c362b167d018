package unnamed;

/**
 * Names a font by its group name in the font archive; fonts are loaded and cached by descriptor.
 */
public class FontDescriptor {
	public final String name;

	public FontDescriptor(String name) {
		this.name = name;
	}

	// Fetches the terrain ("m") and loc ("l") files of the regions the map rebuild listed; a file whose group is not loaded yet stays null.
	static void loadScene(Scene scene, int guard) {
		// The loop runs to the length of EncodedBlob.intBuffer; the other four arrays must be at
		// least that long.
		for (int i = 0; i < EncodedBlob.intBuffer.length; ++i) {
			// Both id arrays are indexed by region, and -1 means that region has no file.
			RestClient.mapFileData[i] = Huffman.lengthBuffer[i] == -1 ? null : ArchiveData.archive.getFile(Huffman.lengthBuffer[i], 0, guard);
			ScriptContext.landFileData[i] = MapLabelSize.tempInts[i] == -1 ? null : ArchiveData.archive.getFile(MapLabelSize.tempInts[i], 0, guard);
		}
	}
}
