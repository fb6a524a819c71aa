/*
 * Copies either a color's hex string or a formula string to the clipboard, shaping the text from
 * stored settings, and confirms with a toast. The single instance holds the clipboard service and
 * one Toast whose text is replaced on each copy.
 */
package com.valsavo.materialkolors.Tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.valsavo.materialkolors.Config;
import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.Singletons.KodeProperties;

public class CopyHandler {

    private static CopyHandler instance = null;
    private ClipboardManager clipboard;
    private Toast toast;
    private TinyDB tinyDB;
    private String suffix;

    private CopyHandler(Context context){
        tinyDB= TinyDB.getInstance(context);
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        suffix=context.getString(R.string.hexcopied);
        toast=Toast.makeText(context,"",Toast.LENGTH_SHORT);
    }

    public static CopyHandler getInstance(Context context){
        if(instance==null){
            instance=new CopyHandler(context);
        }
        return instance;
    }

    /**
     * Integer.toHexString gives the ARGB value, e.g. 0xFF2196F3 gives "ff2196f3". With
     * REMOVE_HEX_ALPHA the first two characters are cut, giving "2196f3", and with ADD_HASH_TO_HEX
     * it becomes "#2196f3". Both settings default to false.
     */
    public void SetHexClip(int color){
        String result = Integer.toHexString(color);
        boolean hash=tinyDB.getBoolean(Config.ADD_HASH_TO_HEX,false);
        boolean ff=tinyDB.getBoolean(Config.REMOVE_HEX_ALPHA,false);
        if(ff){
            int pos=result.length();
            result=result.substring(2,pos);
        }
        if(hash){
            result="#"+result;
        }
        ClipData clip = ClipData.newPlainText("copiedString", result);
        clipboard.setPrimaryClip(clip);
        toast.setText(result+" "+suffix);
        toast.show();
    }

    public void SetKodeClip(KodeProperties kodeProperties){
        // The setting defaults to true, so the full form is copied unless it has been turned off.
        boolean hasFull=tinyDB.getBoolean(Config.ADD_SS_TO_FORMULA,true);
        String kode;
        if(hasFull){
            kode=kodeProperties.getFullKode();
        }else{
            kode=kodeProperties.getShortKode();
        }
        ClipData clip = ClipData.newPlainText("copiedString", kode);
        clipboard.setPrimaryClip(clip);
        toast.setText(kode+" "+suffix);
        toast.show();
    }

}
