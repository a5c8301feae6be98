/*
 * Appends tagged, level-prefixed text entries to one log file in the cache directory. init must
 * run first, because it sets the path, recreates the file empty and turns logging on, and until
 * then every log method returns at once. Each log method builds an entry of the form "Log(X)[tag]
 * message" and passes it to appendLine, which rewrites the whole file with the entry added.
 */
package com.telvotec.x3dgame.lib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class FileLogger {
	private static String logPath = "";
	private static String fileName = "JavaLog.log";
	private static boolean enabled = false;// 总开关 是否写入文本

	public static void logInfo(String tag, String str) {
		if (!enabled)
			return;
		try {
			// Example: logInfo("Net", "ok") builds "Log(I)[Net] ok" plus CRLF, and appendLine adds
			// a second CRLF after it.
			String entry = "Log(I)[" + tag + "] " + str + "\r\n";
			appendLine(logPath, entry);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logDebug(String tag, String str) {
		if (!enabled)
			return;
		try {
			String entry = "Log(D)[" + tag + "] " + str + "\r\n";
			appendLine(logPath, entry);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logVerbose(String tag, String str) {
		if (!enabled)
			return;
		try {
			String entry = "Log(V)[" + tag + "] " + str + "\r\n";
			appendLine(logPath, entry);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logError(String tag, String str) {
		if (!enabled)
			return;
		try {
			String entry = "Log(E)[" + tag + "] " + str + "\r\n";
			appendLine(logPath, entry);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logWarning(String tag, String str) {
		if (!enabled)
			return;
		try {
			String entry = "Log(W)[" + tag + "] " + str + "\r\n";
			appendLine(logPath, entry);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void init() {
		// The cache path is joined directly to the file name, so it must end with a separator.
		logPath = DeviceInfo.getDefaultCachePath() + fileName;
		File file = new File(logPath);
		if(file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
			enabled = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call reads every existing line, re-joins the lines with the platform line separator,
	 * appends the new line and overwrites the file, so the cost of a call grows with the size of
	 * the log. Read and write failures are printed here, and only failures while closing are
	 * thrown.
	 */
	private static void appendLine(String path, String line) throws IOException {
		File logFile = new File(path);
		FileInputStream fileStream = null;
		InputStreamReader fileReader = null;
		BufferedReader bufferedReader = null;
		PrintWriter writer = null;
		FileOutputStream outputStream = null;
		try {
			fileStream = new FileInputStream(logFile);
			fileReader = new InputStreamReader(fileStream);
			bufferedReader = new BufferedReader(fileReader);

			StringBuffer content = new StringBuffer();
			String temp;

			while ((temp = bufferedReader.readLine()) != null) {
				content.append(temp);
				content.append(System.getProperty("line.separator"));
			}

			content.append(line + "\r\n");

			// Opening without the append flag truncates the file, which is why the old content was
			// read into memory first.
			outputStream = new FileOutputStream(logFile);
			writer = new PrintWriter(outputStream);
			writer.write(content.toString().toCharArray());
			writer.flush();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (null != writer) {
				writer.close();
			}
			if (null != outputStream) {
				outputStream.close();
			}
			if (null != bufferedReader) {
				bufferedReader.close();
			}
			if (null != fileReader) {
				fileReader.close();
			}
			if (null != fileStream) {
				fileStream.close();
			}
		}
	}
}
