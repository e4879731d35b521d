/*
 * Reports whether external storage is mounted, and builds paths under a fixed folder on external
 * storage. It also gives free and total byte counts for the internal data partition and for
 * external storage. The path methods only compute locations and create no directories. The size
 * methods multiply the StatFs block size by a block count in long arithmetic, and the external
 * ones return -1 when storage is not mounted.
 */
package com.solvevex.beehive.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

/**
 * SD卡状态工具类
 */
public class StorageUtil {

	// SD卡存储目录名
	private static final String SAVE_PATH = "/Android/data/cn.com.rayli.magazinehouse/downloads/";
	
	
	/**
	 * 判断SD卡挂载状态
	 */
	public static boolean checkSDStatus() {
		return Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡存有的单部文件存放路径(根目录)
	 */
	public static String getPathSaveFile() {
		File file = new File(Environment.getExternalStorageDirectory(),
				SAVE_PATH);
		String path = file.getAbsolutePath();
		// File drops the trailing separator of SAVE_PATH, so one is appended to give callers a
		// directory prefix ready for file names.
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		return path;
	}
	/**
	 * 获取SD卡存有的单部文件存放路径(子目录带/)
	 */
	public static String getPathSaveFile(String folderName) {
		String pathSaveFile = getPathSaveFile();
		// A null or empty folderName returns the root path unchanged; otherwise, for example, img
		// gives the root path plus img and a separator.
		if (folderName!=null && !"".equals(folderName)) {
			pathSaveFile =  pathSaveFile + folderName + File.separator;
		}
		return pathSaveFile;
	}

	/**
	 * 获取SD卡存有的单部文件存放路径(根目录)
	 */
	public static File getFileSavePath() {
		File file = new File(Environment.getExternalStorageDirectory(),
				SAVE_PATH);
		return file;
	}
	/**
	 * 获取SD卡存有的单部文件存放路径(子目录)
	 */
	public static File getFileSavePath(String folderName) {
		File file = getFileSavePath();
		if (folderName!=null && !"".equals(folderName)) {
			// A null or empty folderName returns the root File itself.
			file = new File(file,folderName);
		}
		return file;
	}
	/**
	 * 判断文件是否存在
	 */
	public static boolean isFileExist(String strFile) {
		boolean isExist = false;
		// Only an existing regular file returns true; null or empty input, a directory and a
		// missing path each log an error and return false.
		if (null == strFile || "".equals(strFile)){
			Log.e("lfw", "should not be there filepath is null :"+strFile);
        } else{
        	File file = new File(strFile);
			if(file.isFile()){
				isExist = file.exists();
				if(!isExist){
					Log.e("lfw", "file is not exist!!:" + strFile);
				}
			}else{
				Log.e("lfw", "file is not a file!:" + strFile);
			}
        }
		return isExist;
	}
	
	/**
	 * SDCard是否存
	 */
	public static boolean isMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * 
	 * 剩余可用存储大小
	 */
	public static long dataAvailSpace(){
		// Measures the internal data partition, not external storage.
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// StatFs gives these as ints, and holding them in long keeps the product from overflowing;
		// for example, 4096 times 1,000,000 blocks is 4,096,000,000 bytes, beyond the int range.
		long blockSize = stat.getBlockSize();
		long availBlocks = stat.getAvailableBlocks();
		return blockSize * availBlocks;
	}
	
	/**
	 * 内部存储总容量
	 */
	public static long dataSumSpace(){
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long blockCount = stat.getBlockCount();
		return blockSize * blockCount;
	}

	/**
	 * 
	 * 剩余可用空间
	 */
	public static long sdcardAvailSpace(){
		// The value -1 marks unmounted storage, so callers can tell it apart from zero free bytes.
		long retSize = -1;
		if(isMounted()){
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			long blockSize = stat.getBlockSize();
			long availBlocks = stat.getAvailableBlocks();
			retSize = blockSize * availBlocks;
		}
		return retSize;
	}

	/**
	 * SD存储总容量
	 */
	public static long sdcardSumSpace(){
		long retSize = -1;
		if(isMounted()){
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			long blockSize = stat.getBlockSize();
			long blockCount = stat.getBlockCount();
			retSize = blockSize * blockCount;
		}
		return retSize;
	}
	
}
