/*
 * Runs when Tasker fires a configured action. After the base receiver checks the bundle, this
 * class turns it into arrays of variable names and values and sends them to KustomTools as one
 * broadcast. A palette action looks up its pairs by palette name at fire time. A shade action uses
 * the arrays saved in the bundle when it was configured.
 */
package com.valsavo.materialkolors.TaskerPlugin;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.valsavo.materialkolors.Config;
import com.valsavo.materialkolors.Tools.ArrayTools;
import com.valsavo.materialkolors.Tools.KustomTools;
import com.twofortyfouram.locale.sdk.client.receiver.AbstractPluginSettingReceiver;

public class LaunchPluginAction extends AbstractPluginSettingReceiver {

    @Override
    protected boolean isBundleValid(@NonNull final Bundle bundle) {
        return SetPluginValues.isBundleValid(bundle);
    }

    @Override
    protected void firePluginSetting(@NonNull final Context context,
                                     @NonNull final Bundle bundle) {
        String[] names;
        String[] values;
        boolean isPalette = bundle.getBoolean(Config.TASKER_ACTION_PALETTE);
        if (isPalette){
            String paletteName = bundle.getString(Config.PALETTE_NAME);
            // Index 0 holds the variable names and index 1 holds the values, paired by position.
            String[][] namesAndValues =ArrayTools.getInstance(context).getPaletteToApply(paletteName);
            names = namesAndValues[0];
            values = namesAndValues[1];
        } else {
            names = bundle.getStringArray(Config.TASKER_NAMES_ARRAY);
            values = bundle.getStringArray(Config.TASKER_VALUES_ARRAY);
        }
        context.getApplicationContext().sendBroadcast(KustomTools.getInstance().setMultipleVariables(names,values));


    }

    @Override
    protected boolean isAsync() {
        // Returning false makes firePluginSetting run synchronously inside the receiver call
        // instead of on a background thread.
        return false;
    }


}
