package com.telvotec.x3dgame.lib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Every call does nothing until init creates the log file and turns logging on.
 */
public class FileLogger {
	private static String logPath = "";
	private static String fileName = "JavaLog.log";
	/**
	 * Master switch: whether log lines are written to the text file.
	 */
	private static boolean enabled = false;// 总开关 是否写入文本

	public static void logInfo(String tag, String str) {
		if (!enabled)
			return;
		try {
			// The entry already ends in \r\n and appendLine adds another, so each entry is
			// followed by an empty line.
			String tuple = "Log(I)[" + tag + "] " + str + "\r\n";
			appendLine(logPath, tuple);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logDebug(String tag, String str) {
		if (!enabled)
			return;
		try {
			String tuple = "Log(D)[" + tag + "] " + str + "\r\n";
			appendLine(logPath, tuple);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logVerbose(String tag, String str) {
		if (!enabled)
			return;
		try {
			String tuple = "Log(V)[" + tag + "] " + str + "\r\n";
			appendLine(logPath, tuple);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logError(String tag, String str) {
		if (!enabled)
			return;
		try {
			String tuple = "Log(E)[" + tag + "] " + str + "\r\n";
			appendLine(logPath, tuple);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logWarning(String tag, String str) {
		if (!enabled)
			return;
		try {
			String tuple = "Log(W)[" + tag + "] " + str + "\r\n";
			appendLine(logPath, tuple);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void init() {
		// Deletes any earlier log, so each init starts an empty file.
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
	 * Rewrites the whole file on every call: it reads it all, adds the line and writes it back, so
	 * the cost grows with the log size. Reread line breaks become the system separator. Errors are
	 * printed; only failures while closing are thrown.
	 */
	private static void appendLine(String path, String line) throws IOException {
		File jsonFile = new File(path);
		FileInputStream jsonStream = null;
		InputStreamReader jsonReader = null;
		BufferedReader jsonBufferedReader = null;
		PrintWriter writer = null;
		FileOutputStream localProfilefos = null;
		try {
			jsonStream = new FileInputStream(jsonFile);
			jsonReader = new InputStreamReader(jsonStream);
			jsonBufferedReader = new BufferedReader(jsonReader);

			StringBuffer localProfileStringBuffer = new StringBuffer();
			String temp;

			while ((temp = jsonBufferedReader.readLine()) != null) {
				localProfileStringBuffer.append(temp);
				localProfileStringBuffer.append(System.getProperty("line.separator"));
			}

			localProfileStringBuffer.append(line + "\r\n");

			localProfilefos = new FileOutputStream(jsonFile);
			writer = new PrintWriter(localProfilefos);
			writer.write(localProfileStringBuffer.toString().toCharArray());
			writer.flush();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			// The writer is closed before its underlying stream, and the readers after.
			if (null != writer) {
				writer.close();
			}
			if (null != localProfilefos) {
				localProfilefos.close();
			}
			if (null != jsonBufferedReader) {
				jsonBufferedReader.close();
			}
			if (null != jsonReader) {
				jsonReader.close();
			}
			if (null != jsonStream) {
				jsonStream.close();
			}
		}
	}
}
