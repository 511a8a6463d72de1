// Stands in for the SolarEngine attribution SDK (its key-value store helpers), written from the callers in SolarEngineContentProvider.
package kvstore;

import java.io.File;

public final class CacheDirectory {
    private CacheDirectory() {
    }

    /** True when path is (or can be made) a writable directory. */
    public static boolean isAvailable(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }
}
