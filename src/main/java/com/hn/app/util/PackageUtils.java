/*
 * Reads version names and install state of packages through PackageManager, and compares an
 * installed package's dotted version with a given one. Lookups catch every exception, so a missing
 * package gives an empty version name or false instead of throwing; the two helpers at the end
 * pass a fixed package name to the general methods.
 */
package com.hn.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App信息工具类
 */
public class PackageUtils {

    public static String getAppVersionName(Context context) {
        String versionName = "";

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    public static String getPackageVersionName(Context context, String packageName) {
        String versionName = "";

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 判断是否安装了指定包
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;
        try {
            // getPackageInfo throws for a package that is not installed, and the catch turns that
            // into false; the name check then requires an exact match.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                String packName = packageInfo.packageName;
                if (packName != null && packName.equals(packageName)) {
                    result = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Delegates to isPackageInstalled with a fixed package name.
     */
    public static boolean isAutonaviInstalled(Context context) {
        String packageName = "com.autonavi.minimap";
        return isPackageInstalled(context, packageName);
    }

    /**
     * 比较指定包版本号 与 本地安装的指定包版本号
     *
     * @param packageName    包名
     * @param destVersionName 版本号 0.5.1.1
     * @return true，安装的版本号大于指定版本号
     */
    public static boolean isInstalledVersionNewer(Context context, String packageName, String destVersionName) {
        String srcVersionName = getPackageVersionName(context, packageName);
        boolean result = false;
        try {
            if (srcVersionName != null) {
                // srcVersionFactors holds the parts of the given version, and destVersionFactors
                // holds those of the installed one.
                String[] srcVersionFactors = destVersionName.split("\\.");
                String[] destVersionFactors = srcVersionName.split("\\.");
                if (srcVersionFactors != null && destVersionFactors != null) {
                    // Segments are compared left to right up to the shorter length, and the first
                    // difference decides: given 7.5.1 against installed 7.6.0, 5 is less than 6,
                    // so the result is true; equal leading segments give false.
                    for (int i = 0; i < srcVersionFactors.length && i < destVersionFactors.length; ++i) {
                        String srcVersionFactor = srcVersionFactors[i];
                        String destVersionFactor = destVersionFactors[i];
                        // A non-numeric segment, or the empty version name of a package that is
                        // not installed, makes parseInt throw, and the result is false.
                        int srcFactorValue = Integer.parseInt(srcVersionFactor);
                        int destFactorValue = Integer.parseInt(destVersionFactor);
                        if (srcFactorValue > destFactorValue) {
                            break;
                        } else if (srcFactorValue < destFactorValue) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 比较指定版本号 与 已安装的高德地图版本号
     *
     * @param destVersionName 版本号 0.5.1.1
     * @return true，安装的版本号大于指定版本号
     */
    public static boolean isAutonaviVersionNewer(Context context, String destVersionName) {
        String packageName = "com.autonavi.minimap";
        return isInstalledVersionNewer(context,packageName,destVersionName);
    }
}
