/*
 * Saves a Bitmap as a JPEG, named from the given name, in a folder under external storage. It
 * returns the file's absolute path, or null when the folder or file cannot be created or writing
 * throws.
 */
package com.lordenor.imagine.android.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ReadSaveSomeData {

	/**
	 * Returns the external storage root with a fixed folder name appended; saveBitmapToSD writes
	 * into this folder.
	 */
	public static String getPicPath() {
		String folderName="//万万没想到";
		return Environment.getExternalStorageDirectory().getPath() + folderName;
	}

	public static String saveBitmapToSD(String bitName, Bitmap bitmap) {
		String path = getPicPath();
		File file = new File(path);
		if (!file.exists()) {

			if (!file.mkdir())
				return null;
			else
				Log.e("创建目录成功", "file=" + file.getAbsolutePath());
		}
		file = new File(path + "//" + bitName + ".jpg");
		String strPath = null;
		// An existing file with the same name is reused as is: its path is returned and the bitmap
		// is not written.
		if (file.exists()) {
			Logg.e("此文件名的图片已经存在");
			strPath = file.getAbsolutePath();
		} else {
			Logg.e("此文件名的图片不存在");
			FileOutputStream fileOutputStream = null;
			try {
				if (!file.createNewFile()){
					return strPath;
				}else{
				fileOutputStream = new FileOutputStream(file);
				// Quality 100 is the highest JPEG setting; the stream is flushed and closed in the
				// finally block.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
						fileOutputStream);
				strPath = file.getAbsolutePath();
	        return strPath;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return strPath;
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.flush();
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return strPath;
	}

}
