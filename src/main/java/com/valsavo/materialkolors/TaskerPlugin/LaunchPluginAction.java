package com.valsavo.materialkolors.TaskerPlugin;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.valsavo.materialkolors.Tools.ArrayTools;
import com.valsavo.materialkolors.Tools.KustomTools;
import com.twofortyfouram.locale.sdk.client.receiver.AbstractPluginSettingReceiver;

/**
 * Runs a saved setting when the host fires it, and sends the chosen colors as variables in one
 * broadcast.
 */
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
        boolean isPalette = bundle.getBoolean("tap");
        // For a palette, names and values are recomputed from the palette name at fire time. For a
        // shade, the arrays saved at configuration time are used as they are.
        if (isPalette){
            String paletteName = bundle.getString("palName");
            String[][] namesAndValues =ArrayTools.getInstance(context).getPaletteToApply(paletteName);
            names = namesAndValues[0];
            values = namesAndValues[1];
        } else {
            names = bundle.getStringArray("tna");
            values = bundle.getStringArray("tva");
        }
        // names[i] is paired with values[i], so both arrays must have the same length.
        context.getApplicationContext().sendBroadcast(KustomTools.getInstance().setMultipleVariables(names,values));


    }

    @Override
    protected boolean isAsync() {
        // Returning false means the broadcast is sent synchronously inside the receiver call.
        return false;
    }


}
