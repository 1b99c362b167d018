/*
 * Abstract archive base whose constructor keeps only the id, scaled by a fixed multiplier, in
 * indexId.
 */
package unnamed;

public abstract class IndexLoader extends AbstractArchive {

    static final String INDEX_FILE_NAME = "main_file_cache.idx255";
    protected int indexId;

	protected IndexLoader(DiskArchive archive, PanelState state, int id) {
		this.indexId = id * 1319371217;
	}
}
