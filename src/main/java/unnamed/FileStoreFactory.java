package unnamed;

import java.io.File;
import java.io.IOException;

public class FileStoreFactory {
	/**
	 * Opens file name in directory, for reading and writing when forWriting is set (the file is
	 * then made if absent), else for reading only. A failure to open is thrown unchecked.
	 */
	static FileStore open(String name, File directory, boolean forWriting, byte guard) {
		try {
			return new FileStore(new File(directory, name), forWriting ? "rw" : "r", -1L);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
