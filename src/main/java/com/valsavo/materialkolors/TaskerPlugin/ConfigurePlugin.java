/*
 * Acts as the Tasker plugin's edit screen and reuses the main palette list. Tapping a palette
 * opens DialogSelectedColor with its shades, and tapping a shade picks that single shade; a long
 * press on a palette picks the whole palette. Each pick stores the choice and isPalette, then
 * calls finish(). When the activity finishes, the plugin base class reads getResultBundle and
 * getResultBlurb. When an existing action is edited, onPostCreateWithPreviousResult rebuilds the
 * earlier choice from its bundle, so closing without a new pick keeps that choice.
 */
package com.valsavo.materialkolors.TaskerPlugin;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.valsavo.materialkolors.Config;
import com.valsavo.materialkolors.BasePalettes.FragmentBasePalettes;
import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.SelectedColors.DialogSelectedColor;
import com.valsavo.materialkolors.Singletons.ColorProperties;
import com.valsavo.materialkolors.Singletons.PaletteProperties;
import com.valsavo.materialkolors.Tools.ArrayTools;
import com.twofortyfouram.locale.sdk.client.ui.activity.AbstractAppCompatPluginActivity;

import java.util.ArrayList;

public class ConfigurePlugin extends AbstractAppCompatPluginActivity implements FragmentBasePalettes.BaseColorClick, FragmentBasePalettes.BaseColorLongClick,
        DialogSelectedColor.ColorShadeClick, DialogSelectedColor.ColorShadeLongClick {
    Toolbar toolbar;
    ArrayList<Integer> restrictedItems;
    /**
     * Defaults to true, so if nothing has been picked or restored, getResultBundle takes the
     * palette branch and returns null.
     */
    boolean isPalette = true;
    PaletteProperties paletteProperties;
    ColorProperties colorProperties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        restrictedItems = ArrayTools.getInstance(this).getRestrictedItems();


        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores it, so adding it again would stack a duplicate.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().
                    add(R.id.fragment_container, FragmentBasePalettes.newInstance(Config.ACT_TASKER), "mainf").commit();
    }

    @Override
    public boolean isBundleValid(@NonNull final Bundle bundle) {
        return SetPluginValues.isBundleValid(bundle);
    }

    @Override
    public void onPostCreateWithPreviousResult(@NonNull Bundle previousBundle, @NonNull final String previousBlurb) {
        // The keys read here are the ones SetPluginValues writes, so both classes must agree on
        // them.
        isPalette = previousBundle.getBoolean(Config.TASKER_ACTION_PALETTE);
        if (isPalette) {
            paletteProperties = new PaletteProperties();
            paletteProperties.setColorName(previousBundle.getString(Config.PALETTE_NAME));
            paletteProperties.setPaletteColorInt(previousBundle.getInt(Config.TASKER_INT_VALUE));

        } else {
            colorProperties = new ColorProperties();
            colorProperties.setNames(previousBundle.getString(Config.PALETTE_NAME),
                    previousBundle.getString(Config.TASKER_COLOR_NAME));
            // The restored shade carries its names and colour, so getResultBundle can write the
            // same name and value arrays again.
            colorProperties.setColorAsInt(previousBundle.getInt(Config.TASKER_INT_VALUE));
        }


    }

    @Nullable
    @Override
    public Bundle getResultBundle() {
        if (isPalette) {
            // Nothing was picked yet, so there is no result to save
            if (paletteProperties == null) {
                return null;
            }
            return SetPluginValues.generateBundleForPalette(this.getApplicationContext(), paletteProperties);
        } else {
            // No null check is needed: isPalette becomes false only in onColorShadeClick or on
            // restoring a shade, and both also set colorProperties.
            return SetPluginValues.generateBundleForShade(this.getApplicationContext(), colorProperties);
        }

    }

    @NonNull
    @Override
    public String getResultBlurb(@NonNull final Bundle bundle) {
        // The label is the palette name, or the palette-plus-shade name, stored in the bundle; the
        // palette flag decides which format string wraps it.
        String nameForPalShortcut = getString(R.string.shortcut_name_pal,
                SetPluginValues.setTaskerConfigName(bundle));
        String nameForColorShortcut = getString(R.string.shortcut_name_col,
                SetPluginValues.setTaskerConfigName(bundle));
        if (bundle.getBoolean(Config.TASKER_ACTION_PALETTE)) {
            return nameForPalShortcut;
        } else {
            return nameForColorShortcut;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            // The Up arrow uses the same finish() path as a pick, so whatever is currently
            // selected is saved.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBaseColorClick(PaletteProperties paletteProperties, int position) {
        // Shade taps in this dialog come back through onColorShadeClick, since the dialog casts
        // its host activity to the callback interfaces.
        DialogFragment newFragment = DialogSelectedColor.
                newInstance(paletteProperties.getBasePaletteName(), Config.ACT_TASKER);
        newFragment.show(getFragmentManager(), "tag");
    }

    @Override
    public void onBaseColorLongclick(PaletteProperties paletteProperties, int position) {
        // A long press picks the whole palette at once instead of opening its shades.
        isPalette = true;
        this.paletteProperties = paletteProperties;
        finish();
    }

    @Override
    public void onColorShadeClick(ColorProperties colorProperties, int position) {
        isPalette = false;
        this.colorProperties = colorProperties;
        finish();

    }

    /**
     * Present only because the shade dialog casts its host to this interface on long press; a long
     * press does nothing in plugin mode.
     */
    @Override
    public void onColorShadeLongClick(ColorProperties colorProperties, int position) {

    }
}
