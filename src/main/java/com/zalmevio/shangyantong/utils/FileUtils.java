/*
 * Formats byte counts for display, reads a stream into a String, and keeps a short
 * most-recent-first list of names in a private app file. The list is stored as comma-separated
 * text. addHistoryHospital reads it with readFile, moves the new name to the front, trims the list
 * and writes it back with writeFile.
 */
package com.zalmevio.shangyantong.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FileUtils {

    /**
     * Uses 1024-based steps: 512 gives "512.00B", 1536 gives "1.50KB" and 1048576 gives "1.00MB".
     */
    public static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is handled separately because "#.00" would render it as ".00".
        if (fileSize == 0) {
            return "0B";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Reads 512-byte chunks until read returns -1. The text is decoded with the default charset,
     * the same one writeFile uses to encode. Returns null on IOException.
     */
    public static String readStream(InputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i = 0;
            byte[] buffer = new byte[512];
            while ((i = is.read(buffer)) != -1) {
                bo.write(buffer, 0, i);

            }
            // On success both streams are closed, including the caller's InputStream.
            bo.close();
            is.close();
            return bo.toString();
        } catch (IOException e) {
            Log.i("FileTest", e.getMessage());
            return null;
        }
    }

    /**
     * 默认取最近10条记录
     */
    public static void addHistoryHospital(Context context, String name) {
        int MAXCOUNT = 10;
        if (!TextUtils.isEmpty(name)) {
            String result = FileUtils.readFile(context, "HistoryHospital");
            // On an empty or missing file, split gives one empty element, so the first write is
            // "name,,". The next split drops those trailing empty strings.
            String[] array = result.split(",");
            List<String> histories = new ArrayList<String>(Arrays.asList(array));
            if (histories.size() > 0) {
                Iterator<String> iterator = histories.iterator();
                while (iterator.hasNext()) {
                    if (name.equals(iterator.next())) {
                        iterator.remove();
                    }
                }
            }
            histories.add(0, name);
            // Only one entry was added, so at most one is over the limit; index 10 is the oldest.
            if (histories.size() > MAXCOUNT) {
                histories.remove(MAXCOUNT);
            }

            StringBuilder s = new StringBuilder();
            for (int i = 0; i < histories.size(); i++) {
                String history = histories.get(i);
                s.append(history + ",");
            }
            FileUtils.writeFile(context, "HistoryHospital", s.toString());
        }
    }

    /** Adds an entry to the hospital history, as addHistoryHospital does. */
    public static void saveString(Context context, String entry) {
        addHistoryHospital(context, entry);
    }

    /**
     * MODE_PRIVATE replaces any existing content. A null content writes an empty file, and
     * exceptions are printed and swallowed.
     */
    public static void writeFile(Context context, String fileName,
                                 String content) {
        try {
            if (content == null)
                content = "";
            FileOutputStream fos = context.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the file cannot be opened, and null if readStream fails while reading.
     */
    public static String readFile(Context context, String filePath) {
        String res = "";
        try {
            FileInputStream fin = context.openFileInput(filePath);
            res = readStream(fin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
