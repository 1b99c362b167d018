/*
 * Sets and checks a root cache folder, and hands out Files under it after a read-write probe,
 * caching them by path. It also opens the cache's data, index and key files. One of the five
 * identical root setters must run before getCachedFile, which throws until initialized is set.
 * openCache creates the folder, sets it as root and stores BufferedFile wrappers in Urls before
 * starting AsyncLoader2's thread. The three clear methods empty the same path cache.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;

import net.runelite.rs.api.RSFileSystem;

public class FileSystem implements RSFileSystem {
    static ChunkPoint cacheStore;

    /**
     * Maps relative paths to Files that passed the probe, so repeated lookups skip the disk.
     */
    static Hashtable fileCache = new Hashtable(16);
    static boolean initialized = false;

    /**
     * The folder is stored before the check, so a missing folder still leaves
     * RestQueryTask.cacheFile pointing at it while initialized keeps its old value.
     */
    static void initRootDir(File rootDir) {
        RestQueryTask.cacheFile = rootDir;
        if (!RestQueryTask.cacheFile.exists())
            throw new RuntimeException("");
        initialized = true;
    }

    static void setRootDir(File rootDir) {
        RestQueryTask.cacheFile = rootDir;
        if (!RestQueryTask.cacheFile.exists())
            throw new RuntimeException("");
        initialized = true;
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    FileSystem() throws Throwable {
        throw new Error();
    }

    static void openRootDir(File rootDir) {
        RestQueryTask.cacheFile = rootDir;
        if (!RestQueryTask.cacheFile.exists())
            throw new RuntimeException("");
        initialized = true;
    }

    static File getCachedFile(String path) {
        if (!initialized)
            throw new RuntimeException("");
        else {
            // A cached path returns without touching the disk, even if the file was removed since.
            File file1 = (File) fileCache.get(path);
            if (null != file1)
                return file1;
            else {
                File file2 = new File(RestQueryTask.cacheFile, path);
                RandomAccessFile randomaccessfile = null;
                try {
                    // The parent folder must already exist; opening in rw mode creates the file
                    // itself.
                    if (!new File(file2.getParent()).exists())
                        throw new RuntimeException("");

                    // Rewrite the first byte to check that the file is readable and writable.
                    randomaccessfile = new RandomAccessFile(file2, "rw");
                    // On an empty file read returns -1 and write keeps its low eight bits, so the
                    // probe leaves a one-byte file.
                    int i = randomaccessfile.read();
                    randomaccessfile.seek(0L);
                    randomaccessfile.write(i);
                    randomaccessfile.seek(0L);
                    randomaccessfile.close();
                    fileCache.put(path, file2);
                    return file2;
                } catch (Exception exception) {
                    // Any failure closes the file if it is open, ignores errors from closing, and
                    // throws a RuntimeException without a cause. The path is not cached.
                    try {
                        if (null != randomaccessfile) {
                            randomaccessfile.close();
                            randomaccessfile = null;
                        }
                    } catch (Exception ioexception) {
                    }
                    throw new RuntimeException();
                }
            }
        }
    }

    static void useRootDir(File rootDir) {
        RestQueryTask.cacheFile = rootDir;
        if (!RestQueryTask.cacheFile.exists())
            throw new RuntimeException("");
        initialized = true;
    }

    public static void clearCache() {
        fileCache.clear();
    }

    static void assignRootDir(File rootDir) {
        RestQueryTask.cacheFile = rootDir;
        if (!RestQueryTask.cacheFile.exists())
            throw new RuntimeException("");
        initialized = true;
    }

    public static void clearFileCache() {
        fileCache.clear();
    }

    public static void resetCache() {
        fileCache.clear();
    }

    static final String DATA_FILE_NAME = "main_file_cache.dat";

    /**
     * The cache folder: the client's cachedir parameter, or a folder per game and type under the
     * user's home.
     */
    static File cacheFolder(String game, int type) {
        // Without a client instance, or when cachedir is missing or empty, game "demo" and type 1
        // give the folder .demo_cache_1 under user.home.
        String dir = client.clientInstance == null ? null : client.clientInstance.getParameter("cachedir");
        if (dir == null || dir.isEmpty())
            return new File(System.getProperty("user.home"), "." + game + "_cache_" + type);
        return new File(dir);
    }

    // Opens the data file, the master index, indexCount index files and the key file, then starts the disk worker.
    static void openCache(String game, String host, int type, int unused, int indexCount, int guard) throws IOException {
        File dir = cacheFolder(game, type);
        // mkdirs must come before initRootDir, which throws for a missing folder.
        dir.mkdirs();
        initRootDir(dir);
        Urls.dataFile = new BufferedFile(new FileStore(new File(dir, DATA_FILE_NAME), "rw", -1L), 5200, 0);
        Urls.indexFile = new BufferedFile(new FileStore(new File(dir, IndexLoader.INDEX_FILE_NAME), "rw", -1L), 6000, 0);
        Urls.indexFiles = new BufferedFile[indexCount];
        // Index files are numbered from idx0 to one below indexCount; an indexCount of 0 leaves an
        // empty array.
        for (int i = 0; i < indexCount; ++i)
            Urls.indexFiles[i] = new BufferedFile(new FileStore(new File(dir, "main_file_cache.idx" + i), "rw", -1L), 6000, 0);
        Urls.keyFile = new BufferedFile(new FileStore(new File(dir, PolynomialRoots.RANDOM_FILE), "rw", -1L), 24, 0);
        // Starts only after every file has opened, so an IOException from any open skips it.
        AsyncLoader2.startThread();
    }

    // A file of the cache folder; a missing file fails to open for reading.
    static FileStore openCacheFile(String folder, String name, boolean write, byte guard) throws IOException {
        // folder and name are joined without a separator, and initialized is not checked. With
        // write false the file opens read-only.
        return new FileStore(new File(RestQueryTask.cacheFile, folder + name), write ? "rw" : "r", -1L);
    }
}
