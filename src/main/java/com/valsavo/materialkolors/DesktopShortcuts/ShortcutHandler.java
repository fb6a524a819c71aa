/*
 * Carries out a launcher shortcut. It reads either the encoded shade names and values or a palette
 * name to expand, and turns them into a KustomTools broadcast that sets several variables. It then
 * sends the broadcast and finishes without setting any layout.
 */
package com.valsavo.materialkolors.DesktopShortcuts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valsavo.materialkolors.Config;
import com.valsavo.materialkolors.Tools.ArrayTools;
import com.valsavo.materialkolors.Tools.KustomTools;

public class ShortcutHandler extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names;
        String[] vals;
        // GlobalShortcut always sets this flag. If it were missing, getBoolean would return false
        // and take the palette path.
        boolean isColorname = getIntent().getExtras().getBoolean(Config.IS_COLOR_SHORTCUT);
        if (isColorname){
            String namesString = getIntent().getExtras().getString(Config.SHORTCUT_SHADE_NAMES);
            // String.split drops the trailing empty piece, so "a!b!" becomes ["a","b"]. names and
            // vals are paired by index.
            names = namesString.split("!");

            String valuesString = getIntent().getExtras().getString(Config.SHORTCUT_SHADE_VALUES);
            vals = valuesString.split("!");
        }
        else{
            String palettename = getIntent().getExtras().getString(Config.SHORTCUT_PALETTE_NAME);
            // Row 0 holds the color names and row 1 the matching values.
            String[][] colorNamesAndValues = ArrayTools.getInstance(this).getPaletteToApply(palettename);
            names = colorNamesAndValues [0];
            vals = colorNamesAndValues [1];
        }
        Intent intent = KustomTools.getInstance().setMultipleVariables(names, vals);
        getApplicationContext().sendBroadcast(intent);
        finish();
    }
}
