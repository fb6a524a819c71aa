package com.valsavo.materialkolors.Tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Singleton telling whether the unlocker key app is installed: the key package, signed with the
 * same certificate as this app.
 */
public class LicenceChecker {

    private static final String KEY_PACKAGE = "com.valsavo.materialkolors.key";
    private static LicenceChecker instance = null;
    private PackageManager packageManager;
    private String packageName;

    private LicenceChecker(Context context){
        packageManager = context.getPackageManager();
        packageName = context.getPackageName();
    }

    public static LicenceChecker getInstance(Context context){
        if(instance==null){
            instance=new LicenceChecker(context);
        }
        return instance;
    }

    /**
     * A missing key package, or one signed by anybody else, reads as not installed.
     */
    public boolean isKeyInstalled(){
        return packageManager.checkSignatures(packageName, KEY_PACKAGE) == PackageManager.SIGNATURE_MATCH;
    }
}
