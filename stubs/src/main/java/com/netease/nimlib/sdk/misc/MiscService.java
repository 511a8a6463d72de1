// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.session.LocalIm;

import java.io.File;
import java.util.List;

public class MiscService {
    /** Bytes in the given cache folders, of files last changed in [startTime, endTime] (0 = open). */
    public InvocationFuture<Long> getSizeOfDirCache(List<DirCacheFileType> fileTypes, long startTime, long endTime) {
        // The size is counted on the calling thread before the future is returned, whereas the SDK
        // works in the background.
        long total = 0;
        for (DirCacheFileType type : fileTypes) {
            total += walk(LocalIm.cacheDir(type.getFolder()), startTime, endTime, false);
        }
        return new LocalIm.Result<Long>().succeed(total);
    }

    /** Deletes the files getSizeOfDirCache counts for the same arguments. */
    public InvocationFuture<Void> clearDirCache(List<DirCacheFileType> fileTypes, long startTime, long endTime) {
        for (DirCacheFileType type : fileTypes) {
            walk(LocalIm.cacheDir(type.getFolder()), startTime, endTime, true);
        }
        return new LocalIm.Result<Void>().succeed(null);
    }

    private static long walk(File dir, long start, long end, boolean delete) {
        long total = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                total += walk(f, start, end, delete);
                continue;
            }
            long t = f.lastModified();
            if ((start > 0 && t < start) || (end > 0 && t > end)) {
                continue;
            }
            total += f.length();
            if (delete) {
                f.delete();
            }
        }
        return total;
    }
}
