package com.torridex.commonlib.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Helper class checks whether the app wall list app is installed.
 */
public class InstallChecker {

	/**
	 * 检测某个apk包是否安装，注意：需要传的是 包名，而不是apk文件名
	 */
    public static boolean isInstalled(Context context, String packagename) {  
    	
        // A package counts as installed exactly when the package manager finds it; a missing name
        // gives false.
        PackageInfo pinfo = null;  
        try {  
        	pinfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {  
        }  
        return pinfo != null;  
    }  
}
