/*
 * Writes a string to a file under external storage, falling back to the qytx directory, users.txt
 * and UTF-8 when an argument is null or empty.
 */
package com.pellaro.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把账号信息写到外部存储，空参数取默认目录、文件名和编码
 */
public class SdCardStorage {

	public boolean save(String dir, String fileName, String charset, String content) {
		File folder = new File(Environment.getExternalStorageDirectory(),
				TextUtils.isEmpty(dir) ? "qytx" : dir);
		// If the folder cannot be created, opening the file throws and save returns false.
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(folder,
					TextUtils.isEmpty(fileName) ? "users.txt" : fileName));
			// An unknown charset throws UnsupportedEncodingException, which also makes save return
			// false.
			out.write(content.getBytes(TextUtils.isEmpty(charset) ? "UTF-8" : charset));
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
