package unnamed;

import java.io.File;
import java.io.IOException;

public class FileStoreFactory {
	/**
	 * Opens file name in directory, for reading and writing when forWriting is set (the file is
	 * then made if absent), else for reading only; a file not there yet is made empty, so a first
	 * read finds nothing. A failure to open is thrown unchecked.
	 */
	static FileStore open(String name, File directory, boolean forWriting, byte guard) {
		try {
			File file = new File(directory, name);
			// A missing file forces "rw", so it can be created even when only reading was asked.
			return new FileStore(file, forWriting || !file.exists() ? "rw" : "r", -1L);
		} catch (IOException e) {
			// The IOException is kept as the cause.
			throw new RuntimeException(e);
		}
	}
}
