/*
 * Builds Intents that pass named string values to another app under the sender name "mk", carrying
 * either one variable or several at once, plus an Intent carrying a formula. It only builds them;
 * sending is left to the caller.
 */
package com.valsavo.materialkolors.Tools;

import android.content.Intent;
import android.util.Log;

public class KustomTools {
    private static KustomTools instance = null;

    private String KUSTOM_ACTION = "org.kustom.action.SEND_VAR";
    private String KUSTOM_ACTION_EXT_NAME = "org.kustom.action.EXT_NAME";

    public static KustomTools getInstance() {
        if (instance == null) {
            instance = new KustomTools();
        }
        return instance;
    }

    /**
     * Keys and values are matched by index, so both arrays need the same length, such as the pair
     * from ArrayTools.getPaletteToApply; the two log lines record those lengths.
     */
    public Intent setMultipleVariables(String[]keys,String[]values){
        Log.i("PALETTE",Integer.toString(keys.length));
        Log.i("PALETTE",Integer.toString(values.length));
        Intent i = new Intent(KUSTOM_ACTION);
        i.putExtra(KUSTOM_ACTION_EXT_NAME, "mk");
        i.putExtra("org.kustom.action.VAR_NAME_ARRAY", keys);
        i.putExtra("org.kustom.action.VAR_VALUE_ARRAY", values);
        return i;
    }

    public Intent setSingleVariable(String key,String value){
        Intent i = new Intent(KUSTOM_ACTION);
        i.putExtra(KUSTOM_ACTION_EXT_NAME, "mk");
        i.putExtra("org.kustom.action.VAR_NAME", key);
        i.putExtra("org.kustom.action.VAR_VALUE", value);
        return i;
    }

    /**
     * Unlike the two methods above it sets no action and only carries the formula text and the
     * append flag as extras.
     */
    public Intent setKodeIntent(String kode,boolean append){
        Intent resultIntent = new Intent();
        resultIntent.putExtra("org.kustom.KODE",  kode);
        resultIntent.putExtra("org.kustom.extra.APPEND", append);
        return resultIntent;
    }
}
