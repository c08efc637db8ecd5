/*
 * Saves every uncaught exception's stack trace to a file on the app's own storage, then passes the
 * crash on to the handler that was installed before. getCrashList reads those files back and sorts
 * them newest first. install may be called more than once, because it never wraps an earlier
 * CrashHandler.
 */
package com.zalmevio.log.crash;

import android.content.Context;

import com.zalmevio.log.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 未捕获异常处理：每次崩溃的堆栈存为应用 files/crash 目录下的一个文件（文件名为时间），再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Context context;
	/**
	 * May be null when no default handler was set; the crash then ends here.
	 */
	private final Thread.UncaughtExceptionHandler previous;

	private CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
		this.context = context;
		this.previous = previous;
	}

	/**
	 * Installs the handler as the default one; installing again replaces the earlier CrashHandler
	 * instead of chaining to it.
	 */
	public static void install(Context context) {
		// Unwrapping an existing CrashHandler stops a second install from writing each crash
		// twice.
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current instanceof CrashHandler) {
			current = ((CrashHandler) current).previous;
		}
		// The application context keeps the handler from holding on to whatever screen called
		// install.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context.getApplicationContext(), current));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		File dir = getCrashDir(context);
		// Creates the folder on first crash; if that fails, the write below throws and is only
		// logged.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".log"))) {
			out.write(writer.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			AppLogger.error("crash log not saved: " + e);
		}
		// Runs after the file is written, so the record exists before the earlier handler acts on
		// the crash.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

	private static File getCrashDir(Context context) {
		return new File(context.getFilesDir(), "crash");
	}

	/**
	 * The stored crash records, newest first.
	 */
	public static List<CrashInfoModel> getCrashList(Context context) {
		List<CrashInfoModel> list = new ArrayList<>();
		File[] files = getCrashDir(context).listFiles();
		if (files == null) {
			return list;
		}
		for (File file : files) {
			try (FileInputStream in = new FileInputStream(file)) {
				// Reads the whole file into a buffer its reported size, stopping early if the
				// stream ends first.
				byte[] bytes = new byte[(int) file.length()];
				int read = 0;
				while (read < bytes.length) {
					int n = in.read(bytes, read, bytes.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
				// The name without .log must be a number. Any other file throws
				// NumberFormatException and is skipped, not returned.
				long time = Long.parseLong(file.getName().replace(".log", ""));
				list.add(new CrashInfoModel(time, new String(bytes, 0, read, "UTF-8")));
			} catch (IOException | NumberFormatException e) {
				AppLogger.warn("crash log not read: " + file);
			}
		}
		// Sorted by time, descending, so the latest crash comes first.
		Collections.sort(list, (a, b) -> Long.compare(b.time, a.time));
		return list;
	}
}
