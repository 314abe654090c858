/*
 * Builds the path of the user-info file under the external storage root plus INFO_DIR and makes
 * sure the file exists. Host.ipModel picks the file name: 1 gives the demo file, 4 the test file,
 * and any other value the default one.
 */
package cn.draritro.gamesdk.k3.util;

import android.content.Context;
import android.os.Environment;

import cn.draritro.gamesdk.base.util.Host;

import java.io.File;
import java.io.IOException;

public class FileUtilKKK {
	//保存账号信息
    public static final String KKK_USERINFO_NEW = "USER.DAT";
    public static final String KKK_USERINFO_NEW_TEST = "USER_TEST.DAT";
    public static final String KKK_USERINFO_NEW_DEMO = "USER_DEMO.DAT";
	public static final String INFO_DIR = "/Android/data/3kwan/";
	private static final String KKK_INIT_DATA = "INIT.DAT";
	public static final String DOWNLOAD_DIR = "3kwan";
	public static final String CACHE_DIR = "cache";

	/**
	 * An IOException while creating the file is only printed; the path is returned either way, and
	 * UserHelper.writeFile creates missing parent directories before it writes.
	 */
	public static String getUserInfoFilePath(Context context){
		String fileName = getUserInfoFileBySDCard();
		File file = new File(fileName);
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fileName;
	}

	private static String getUserInfoFileBySDCard(){
		String fileName;
		switch(Host.ipModel){
			case 1:
				fileName = KKK_USERINFO_NEW_DEMO;
				break;
			case 4:
				fileName = KKK_USERINFO_NEW_TEST;
				break;
			default:
				fileName = KKK_USERINFO_NEW;
				break;
		}
		// With ipModel 4 the result is the external storage root, then INFO_DIR, then
		// USER_TEST.DAT.
		return Environment.getExternalStorageDirectory() + INFO_DIR + fileName;
	}


}
