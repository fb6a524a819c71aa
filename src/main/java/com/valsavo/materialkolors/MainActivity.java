/*
 * Hosts the base palette list and routes its clicks. On first creation a FragmentBasePalettes
 * tagged ACT_MAIN fills the container; a palette click opens the shade dialog, and a long click
 * broadcasts that palette's names and values through KustomTools. Shade clicks copy the color via
 * CopyHandler, and shade long clicks broadcast that shade's variables. The menu toggles two
 * hex-format flags in TinyDB, opens the extractor after a storage permission check, and shows
 * AboutFragment on the back stack, hiding the main menu group until onBackPressed restores it.
 */
package com.valsavo.materialkolors;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.valsavo.materialkolors.BasePalettes.FragmentBasePalettes;
import com.valsavo.materialkolors.Extractor.ExtractorActivity;
import com.valsavo.materialkolors.SelectedColors.DialogSelectedColor;
import com.valsavo.materialkolors.Singletons.ColorProperties;
import com.valsavo.materialkolors.Singletons.PaletteProperties;
import com.valsavo.materialkolors.Tools.ArrayTools;
import com.valsavo.materialkolors.Tools.CopyHandler;
import com.valsavo.materialkolors.Tools.KustomTools;
import com.valsavo.materialkolors.Tools.TinyDB;

public class MainActivity extends AppCompatActivity implements
        FragmentBasePalettes.BaseColorClick, FragmentBasePalettes.BaseColorLongClick,
        DialogSelectedColor.ColorShadeClick, DialogSelectedColor.ColorShadeLongClick {

    Toolbar toolbar;
    TinyDB tinyDB;
    ArrayTools arrayTools;
    KustomTools kustomTools;
    /**
     * Set in onCreateOptionsMenu; showAbout and onBackPressed use it, so they rely on the menu
     * having been created.
     */
    Menu optionsMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tinyDB = TinyDB.getInstance(this);
        arrayTools = ArrayTools.getInstance(this);
        kustomTools = KustomTools.getInstance();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // ACT_MAIN tells the fragment it lives in the main activity. A recreated activity gets its
        // fragment back from the saved state.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(R.id.fragment_container, FragmentBasePalettes
                    .newInstance(Config.ACT_MAIN), "mainf").commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        optionsMenu = menu;
        MenuItem ff = menu.findItem(R.id.add_ff);
        MenuItem hash = menu.findItem(R.id.add_hash);
        // Defaults to false, so with nothing stored both items start unchecked.
        ff.setChecked(tinyDB.getBoolean(Config.REMOVE_HEX_ALPHA, false));
        hash.setChecked(tinyDB.getBoolean(Config.ADD_HASH_TO_HEX, false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // No return here, so the id passes the later checks and reaches super.
        if (id == R.id.action_settings) {
            showAbout();
        }

        if (id == R.id.add_ff) {
            // Checkable menu items do not flip their own state on click, so the toggle is done by
            // hand before it is saved.
            item.setChecked(!item.isChecked());
            tinyDB.putBoolean(Config.REMOVE_HEX_ALPHA, item.isChecked());
            return false;
        }

        if (id == R.id.add_hash) {
            item.setChecked(!item.isChecked());
            tinyDB.putBoolean(Config.ADD_HASH_TO_HEX, item.isChecked());
            return false;
        }

        // The up arrow that AboutFragment enables acts the same as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        if (id == R.id.action_extractor) {
            // From API 23 the extractor opens only when storage write permission is already
            // granted; otherwise the runtime request with code 1 is shown instead.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    startActivity(new Intent(this, ExtractorActivity.class));
                }
            } else {
                startActivity(new Intent(this, ExtractorActivity.class));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super pops AboutFragment if it is on the back stack, or finishes the activity; the lines
        // after it undo what showAbout and AboutFragment changed.
        super.onBackPressed();
        optionsMenu.setGroupVisible(R.id.main_menu_group, true);
        toolbar.setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onBaseColorClick(PaletteProperties palette, int colorPos) {
        // The dialog is built from the palette name and ACT_MAIN only.
        DialogSelectedColor.newInstance(palette.getBasePaletteName(), Config.ACT_MAIN).show(getFragmentManager
                (), "tag");
    }

    @Override
    public void onBaseColorLongclick(PaletteProperties palette, int colorPos) {
        String paletteName = palette.getBasePaletteName();
        // Returns two parallel arrays: row 0 holds variable names and row 1 their values, passed
        // in that order to KustomTools.
        String[][] result = arrayTools.getPaletteToApply(paletteName);
        String[] names = result[0];
        String[] values = result[1];
        Intent i = kustomTools.setMultipleVariables(names, values);
        // Sent as a broadcast through the application context; the toast then names the palette
        // that was applied.
        getApplicationContext().sendBroadcast(i);
        Toast.makeText(this, paletteName + " " + getString(R.string.palette_applied),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onColorShadeClick(ColorProperties color, int colorPos) {
        // Passes the shade's int color to CopyHandler to go onto the clipboard as hex.
        CopyHandler.getInstance(this).SetHexClip(color.getColorAsInt());
    }

    @Override
    public void onColorShadeLongClick(ColorProperties color, int colorPos) {
        Intent i = kustomTools.setMultipleVariables(color.getNamesToApply(), color
                .getValuesToApply());
        getApplicationContext().sendBroadcast(i);
        Toast.makeText(this, color.getColorNameWithPalette() + " " + getString(R.string
                        .palette_applied),
                Toast.LENGTH_SHORT).show();
    }

    private void showAbout() {
        // Main menu items are hidden while AboutFragment is shown; onBackPressed makes them
        // visible again.
        optionsMenu.setGroupVisible(R.id.main_menu_group, false);
        FragmentManager fragmentManager = getFragmentManager();
        // Added to the back stack so back returns to the palettes; the show and hide animators run
        // both on entering and on popping.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.show, R.animator.hide, R.animator.show, R.animator
                        .hide)
                .replace(R.id.fragment_container, new AboutFragment())
                .addToBackStack("about").commit();
    }
}
