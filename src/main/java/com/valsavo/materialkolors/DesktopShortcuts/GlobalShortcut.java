/*
 * Lets the user pick a whole palette or a single shade and returns a launcher-shortcut description
 * to the calling activity. It hosts the palette list in shortcut mode. A long press on a palette
 * returns a shortcut that holds only the palette name. A tap opens the shade dialog, and tapping a
 * shade returns a shortcut holding that shade's names and values, each joined with "!". Both paths
 * finish with RESULT_OK and an intent carrying a ShortcutHandler launch intent, a label and an
 * icon, and ShortcutHandler decodes the same extras when the shortcut is used.
 */
package com.valsavo.materialkolors.DesktopShortcuts;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.valsavo.materialkolors.Config;
import com.valsavo.materialkolors.BasePalettes.FragmentBasePalettes;
import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.SelectedColors.DialogSelectedColor;
import com.valsavo.materialkolors.Singletons.ColorProperties;
import com.valsavo.materialkolors.Singletons.PaletteProperties;
import com.valsavo.materialkolors.Tools.ArrayTools;

import java.util.ArrayList;
import java.util.Arrays;

public class GlobalShortcut extends AppCompatActivity implements FragmentBasePalettes.BaseColorLongClick,
        FragmentBasePalettes.BaseColorClick, DialogSelectedColor.ColorShadeClick, DialogSelectedColor.ColorShadeLongClick {
    ArrayList<Integer> restrictedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        restrictedItems = ArrayTools.getInstance(this).getRestrictedItems();
        //always show fragment base colors; a recreated activity gets it back from the saved state
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, FragmentBasePalettes.newInstance(Config.ACT_SHORTCUT), "mainf")
                    .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves the same as the back button.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Once back navigation has run, the up arrow is turned off again.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onBaseColorClick(PaletteProperties paletteProperties, int position) {
        String basePaletteName = paletteProperties.getBasePaletteName();
        // Opening the dialog in shortcut mode sends a shade tap back to onColorShadeClick here.
        DialogSelectedColor dialogSelectedColor = DialogSelectedColor
                .newInstance(basePaletteName, Config.ACT_SHORTCUT);
        dialogSelectedColor.show(getFragmentManager(), "tag");
    }

    @Override
    public void onColorShadeClick(ColorProperties cp, int position) {
        // Each entry gets a trailing "!", so ["a","b"] becomes "a!b!". An entry that itself
        // contains "!" would split into extra pieces when ShortcutHandler decodes it.
        StringBuilder sbn = new StringBuilder();
        StringBuilder sbv = new StringBuilder();
        for (String tempName : cp.getNamesToApply()) {
            sbn.append(tempName);
            sbn.append("!");
        }
        String colorNames = sbn.toString();
        for (String tempVal : cp.getValuesToApply()) {
            sbv.append(tempVal);
            sbv.append("!");
        }
        String colorValues = sbv.toString();
        // IS_COLOR_SHORTCUT true tells ShortcutHandler to read the two joined lists instead of
        // looking up a palette.
        Intent launchIntent = new Intent(this, ShortcutHandler.class);
        launchIntent.putExtra(Config.SHORTCUT_SHADE_NAMES, colorNames);
        launchIntent.putExtra(Config.SHORTCUT_SHADE_VALUES, colorValues);
        launchIntent.putExtra(Config.IS_COLOR_SHORTCUT, true);
        // The outer intent describes the shortcut: the intent to launch, its label, and its icon
        // resource.
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.shortcut_name_col, cp.getColorName()));
        // A shade shortcut uses its palette's icon, looked up by palette name.
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, getIconRes(cp.getPaletteName()));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A long press on a shade does nothing here.
     */
    @Override
    public void onColorShadeLongClick(ColorProperties colorProperties, int position) {
    }

    @Override
    public void onBaseColorLongclick(PaletteProperties paletteProperties, int position) {
        String basePaletteName = paletteProperties.getBasePaletteName();
        //create shortcut
        Intent launchIntent = new Intent(this, ShortcutHandler.class);
        // Only the name is stored, and ShortcutHandler expands it through ArrayTools each time it
        // runs, so the shortcut applies whatever the palette holds at launch.
        launchIntent.putExtra(Config.SHORTCUT_PALETTE_NAME, basePaletteName);
        launchIntent.putExtra(Config.IS_COLOR_SHORTCUT, false);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.shortcut_name_pal, basePaletteName));
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, getIconRes(basePaletteName));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Finds the palette's index in palette_names and reads the icon at the same index in
     * shortcut_icons, so the two arrays must be in the same order. For example, the third palette
     * name gets the third icon. ic_launcher is used when that entry has no resource.
     */
    private int getIconRes(String paletteName){
        TypedArray ta = getResources().obtainTypedArray(R.array.shortcut_icons);
        String[] palNamesArray = this.getResources().getStringArray(R.array.palette_names);
        ArrayList<String> palNamesArrayList = new ArrayList<>(Arrays.asList(palNamesArray));
        int iconRes = ta.getResourceId(palNamesArrayList.indexOf(paletteName), R.mipmap.ic_launcher);
        // The TypedArray is read first and then recycled, because it cannot be used after
        // recycle().
        ta.recycle();
        return iconRes;
    }
}
