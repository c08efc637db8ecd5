/*
 * Extracts a zip archive on an AsyncTask worker thread, either to files under a target directory
 * or as strings into WXJSFileCache, then broadcasts UNZIP_SUCCESS with the caller's id when it
 * succeeds. The two static entry points check that the source exists and build an UnzipTask whose
 * mode string picks the path in doUnzip. Both paths first sum the entry sizes and publish that
 * total as progress, then walk the entries in archive order. File extraction counts written bytes
 * through a progress field shared by every entry, and any failure yields -1, which suppresses the
 * broadcast.
 */
package com.zalmevio.weex.utils;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalmevio.titlebar.AppContext2;
import com.zalmevio.log.Logger;
import com.zalmevio.weex.adapter.WXJSFileCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    private static final String TAG = "ZipUtils";

    public static final String UNZIP_SUCCESS = "com.zalmevio.columbus.action.UNZIP_SUCCESS";

    /**
     * A missing source is only logged: no task runs and no broadcast is sent, so a caller waiting
     * for UNZIP_SUCCESS gets nothing.
     */
    public static void startUnzipToCache(Long broadcastId, String from, String to) {
        File files = new File(from);
        if (files.exists()) {
            new UnzipTask(broadcastId, from, to, "cache").execute();
        } else {
            Logger.log(TAG, "files not exist");
        }
    }

    public static void startUnzipToFile(Long broadcastId, String from, String to) {
        File files = new File(from);
        if (files.exists()) {
            new UnzipTask(broadcastId, from, to, "file").execute();
        } else {
            Logger.log(TAG, "files not exist");
        }
    }

    /**
     * Runs once per instance, as AsyncTask allows; doInBackground does the extraction and
     * onPostExecute sends the broadcast on the main thread.
     */
    static class UnzipTask extends AsyncTask<Void, Integer, Long> {
        private Long broadcastId;
        private File sourceFile;
        private File targetDir;
        private String targetPath; // 只用于unzip到内存 string
        private String mode;

        public UnzipTask(Long broadcastId, String from, String to, String mode) {
            this.mode = mode;
            this.broadcastId = broadcastId;
            sourceFile = new File(from);
            // In cache mode targetDir stays null and only targetPath is used; in any other mode an
            // empty to also leaves targetDir null, and isInsideDir then checks against the current
            // working directory.
            if ("cache".equals(mode)) {
                targetPath = to;
            } else {
                if (!TextUtils.isEmpty(to)) {
                    targetDir = new File(to);
                }
                // 在此放心的创建文件夹 targetDir
                if (null != targetDir && !targetDir.exists() && !targetDir.mkdirs()) {
                    Logger.log(TAG, "Failed to make directories:" + targetDir.getAbsolutePath());
                }
            }
        }

        /**
         * Running byte total across all entries of the archive, never reset per file; for example
         * entries of 3000 and 2000 bytes end at 5000.
         */
        private int progress = 0;

        /**
         * Counts bytes as they reach the file and publishes the running total after each
         * underlying write.
         */
        private final class ProgressFileOutputStream extends FileOutputStream {
            public ProgressFileOutputStream(File file) throws FileNotFoundException {
                super(file);
            }

            @Override
            public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
                super.write(buffer, byteOffset, byteCount);
                progress += byteCount;
                publishProgress(progress);
            }
        }

        /**
         * Closes both streams even on error, so callers must not reuse them; a read or write error
         * is logged and -1 is returned instead of a byte count.
         */
        private int copyStream(InputStream from, OutputStream to) {
            byte[] buf = new byte[8192];
            int total = 0;
            BufferedInputStream in = new BufferedInputStream(from, 8192);
            BufferedOutputStream out = new BufferedOutputStream(to, 8192);

            try {
                int c;
                while ((c = in.read(buf, 0, buf.length)) != -1) {
                    out.write(buf, 0, c);
                    total += c;
                }
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
                total = -1;
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return total;
        }

        /**
         * Returns the sum of bytes copied from all file entries, or -1 if opening, a path check, a
         * copy or the final close fails; directory entries are skipped because parent folders are
         * created on demand.
         */
        private long unzipToFile() {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(sourceFile);
                long totalSize = sumEntrySizes(zipFile);
                // The first value is bytes done and the second the expected total, cast to int.
                publishProgress(0, (int) totalSize);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                long totalWritten = 0;
                while (entries.hasMoreElements()) {
                    final ZipEntry entry = entries.nextElement();
                    if (!entry.isDirectory()) {
                        File outfile = new File(targetDir, entry.getName());
                        // Rejects an entry name such as ../x that resolves outside targetDir,
                        // aborting the whole extraction.
                        if (!isInsideDir(targetDir, outfile)) {
                            throw new IOException("Entry outside target directory: " + entry.getName());
                        }
                        if (!outfile.getParentFile().exists()) {
                            Logger.log(TAG, "make=" + outfile.getParentFile().getAbsolutePath());
                            outfile.getParentFile().mkdirs();
                        }
                        FileOutputStream fos = new ProgressFileOutputStream(outfile);
                        int copied = copyStream(zipFile.getInputStream(entry), fos);
                        fos.close();
                        // A failed copy deletes only the partial file; files already extracted
                        // from earlier entries stay on disk.
                        if (copied < 0) {
                            outfile.delete();
                            throw new IOException("Failed to extract: " + entry.getName());
                        }
                        totalWritten += copied;
                    }
                }
                return totalWritten;
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // A close failure returns -1 from finally, replacing even a successful total.
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return -1L;
                    }
                }
            }
            return -1L;
        }

        /**
         * Compares canonical paths, so .. segments and symlinks are resolved first; the trailing
         * separator stops a sibling like /data/appx from matching the base /data/app.
         */
        private boolean isInsideDir(File dir, File file) throws IOException {
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        }

        /**
         * Entries whose size is unknown report -1 and are left out, so the total can be lower than
         * the bytes actually written.
         */
        private long sumEntrySizes(ZipFile file) {
            long totalSize = 0L;
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getSize() >= 0L) {
                    totalSize += entry.getSize();
                }
            }
            return totalSize;
        }

        /**
         * Reads to end of stream in 4096-byte chunks; the stream is left open for the caller.
         */
        public static byte[] readStreamBytes(InputStream inStream) throws IOException {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while (-1 != (len = inStream.read(buffer))) {
                outStream.write(buffer, 0, len);
            }
            return outStream.toByteArray();
        }

        /**
         * Stores every entry, directories included, under targetPath plus a slash plus the entry
         * name, e.g. targetPath js and entry a/b.js give key js/a/b.js. Contents are decoded with
         * the platform default charset. Returns 0 rather than a byte count on success and -1 on
         * any error, after which entries stored so far remain in the cache.
         */
        private Long unzipToCache() {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(sourceFile);
                long totalSize = sumEntrySizes(zipFile);
                publishProgress(0, (int) totalSize);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    final ZipEntry entry = entries.nextElement();
                    WXJSFileCache.getInstance().put(targetPath + "/" + entry.getName(),
                            new String(readStreamBytes(zipFile.getInputStream(entry))));
                }
                return 0L;
            } catch (Exception e) {
                e.printStackTrace();
                return -1L;
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return -1L;
                    }
                }
            }
        }

        /**
         * Only the exact string cache selects the cache path; every other mode extracts to files.
         */
        protected Long doUnzip(Void... dirs) {
            if ("cache".equals(mode)) {
                return unzipToCache();
            } else {
                return unzipToFile();
            }
        }

        /**
         * Any non-negative result, including the 0 from cache mode, counts as success; the id
         * extra carries the broadcastId given at start.
         */
        protected void onUnzipFinished(Long unzipLength) {
            if (unzipLength >= 0) {
                Intent intent = new Intent(BroadcastUtils.UNZIP_SUCCESS);
                intent.putExtra("id", broadcastId);
                AppContext2.getInstance().sendBroadcast(intent);
            }
        }

        @Override
        protected Long doInBackground(Void... params) {
            return doUnzip(params);
        }

        @Override
        protected void onPostExecute(Long unzipLength) {
            onUnzipFinished(unzipLength);
        }
    }
}
