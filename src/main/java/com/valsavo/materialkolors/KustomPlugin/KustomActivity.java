/*
 * Screen for picking a colour formula to send back to Kustom. It has three tabs: grey shades,
 * palettes and wallpaper extracts. The tab fragments and dialogs call back into this activity
 * through the interfaces it implements. Each pick becomes a full or short formula depending on
 * fullFormula, is wrapped by KustomTools in an Intent with a tap or long-press flag, is set as a
 * RESULT_OK result, and the activity then finishes. Three menu checkboxes are saved in TinyDB.
 */
package com.valsavo.materialkolors.KustomPlugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valsavo.materialkolors.Config;
import com.valsavo.materialkolors.Extractor.DialogTextColors;
import com.valsavo.materialkolors.Extractor.Extract;
import com.valsavo.materialkolors.Extractor.FragmentExtrator;
import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.SelectedColors.DialogSelectedColor;
import com.valsavo.materialkolors.Singletons.ColorProperties;
import com.valsavo.materialkolors.Singletons.KodeProperties;
import com.valsavo.materialkolors.Tools.CopyHandler;
import com.valsavo.materialkolors.Tools.KustomTools;
import com.valsavo.materialkolors.Tools.TinyDB;

public class KustomActivity extends AppCompatActivity implements FragmentKodes.KustomColorClick,
        FragmentKodes.KustomColorLongClick, FragmentKodes.HexClick, FragmentExtrator.ExtractTouchListener,
        DialogTextColors.TextColorTouchListener, DialogSelectedColor.ColorShadeClick, DialogSelectedColor.ColorShadeLongClick {

    TinyDB tinyDB;
    /**
     * Stays false until onCreateOptionsMenu loads the saved value, which defaults to true, and
     * changes only when the menu item is toggled.
     */
    public boolean fullFormula;
    KustomTools kustomTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kustom);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tinyDB = TinyDB.getInstance(this);
        kustomTools = KustomTools.getInstance();

        ViewPager viewPager = findViewById(R.id.view_pager);
        PagerAdapter adapter = new PagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_kustom, menu);
        MenuItem ff = menu.findItem(R.id.add_ff);
        MenuItem hash = menu.findItem(R.id.add_hash);
        MenuItem colorFormula = menu.findItem(R.id.add_dolar);
        // Checkbox states come from the saved preferences each time the menu is created.
        ff.setChecked(tinyDB.getBoolean(Config.REMOVE_HEX_ALPHA, false));
        hash.setChecked(tinyDB.getBoolean(Config.ADD_HASH_TO_HEX, false));
        fullFormula = tinyDB.getBoolean(Config.ADD_SS_TO_FORMULA, true);
        colorFormula.setChecked(fullFormula);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add_dolar) {
            // isChecked() still returns the state before the tap, so negating it gives the new
            // state.
            fullFormula = !item.isChecked();
            item.setChecked(fullFormula);
            tinyDB.putBoolean(Config.ADD_SS_TO_FORMULA, fullFormula);
            return true;
        } else if (id == R.id.add_ff) {
            // This toggles and saves the preference only, with no field kept in this activity.
            item.setChecked(!item.isChecked());
            tinyDB.putBoolean(Config.REMOVE_HEX_ALPHA, item.isChecked());
            return false;
        } else if (id == R.id.add_hash) {
            item.setChecked(!item.isChecked());
            tinyDB.putBoolean(Config.ADD_HASH_TO_HEX, item.isChecked());
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onKustomColorClick(KodeProperties kodeProperties, int position) {
        // A tap sends isClick true and a long press sends false. The position argument is not
        // used.
        passKodeToKustom(kodeProperties, true);
    }

    @Override
    public void onKustomColorLongclick(KodeProperties kodeProperties, int position) {
        passKodeToKustom(kodeProperties, false);
    }

    @Override
    public void onHexClick(KodeProperties kodeProperties) {
        // Opens the shade dialog for this palette's display name, with Config.ACT_KUSTOM telling
        // it which screen opened it.
        DialogSelectedColor dialogSelectedColor = DialogSelectedColor.newInstance(kodeProperties.getDisplayName(), Config.ACT_KUSTOM);
        dialogSelectedColor.show(getFragmentManager(), "tag");
    }

    @Override
    public void onColorShadeClick(ColorProperties color, int position) {
        // In the shade dialog, a tap copies that colour as hex to the clipboard, and long press is
        // left empty.
        CopyHandler.getInstance(this).SetHexClip(color.getColorAsInt());
    }

    @Override
    public void onColorShadeLongClick(ColorProperties colorProperties, int position) {
    }

    /**
     * Every pick ends here. The result Intent is set before finish() so the caller receives it.
     */
    public void passKodeToKustom(KodeProperties kode, boolean isClick) {
        String kustomKode = fullFormula ? kode.getFullKode() : kode.getShortKode();
        Intent intent = kustomTools.setKodeIntent(kustomKode, isClick);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onExtractLongTouch(Extract extract) {
        // The extract's swatch colour and its Kustom variable name become a KodeProperties, and a
        // long press sends isClick false.
        KodeProperties kode = extractToKodeProperties(extract.getColor(), extract.getVarNameColor());
        passKodeToKustom(kode, false);
    }
    @Override
    public void onExtractTouch(Extract extract) {
        KodeProperties kode = extractToKodeProperties(extract.getColor(), extract.getVarNameColor());
        passKodeToKustom(kode, true);
    }
    @Override
    public void onIconTouch(Extract extract) {
        DialogTextColors dialogTextColors = DialogTextColors.newInstance(extract);
        dialogTextColors.show(getFragmentManager(), "EXTR_DLG");
    }
    @Override
    public void onTextColorTouch(int id, Extract extract) {
        // id is the touched view's id. Ids other than the two handled here do nothing.
        switch (id) {
            case R.id.body_text_color: {
                KodeProperties kode = extractToKodeProperties(extract.getTextBodyColor(), extract.getVarNameTextBody());
                passKodeToKustom(kode, true);
                break;
            }
            case R.id.title_text_color: {
                KodeProperties kode = extractToKodeProperties(extract.getTextTitleColor(), extract.getVarNameTextTitle());
                passKodeToKustom(kode, true);
                break;
            }
        }
    }
    @Override
    public void onTextColorLongTouch(int id, Extract extract) {
        // The same mapping as onTextColorTouch but with isClick false, and unhandled ids again do
        // nothing.
        switch (id) {
            case R.id.body_text_color: {
                KodeProperties kode = extractToKodeProperties(extract.getTextBodyColor(), extract.getVarNameTextBody());
                passKodeToKustom(kode, false);
                break;
            }
            case R.id.title_text_color: {
                KodeProperties kode = extractToKodeProperties(extract.getTextTitleColor(), extract.getVarNameTextTitle());
                passKodeToKustom(kode, false);
                break;
            }
        }
    }

    /**
     * Uses kodeInstance(false) and setColorIntWithoutPalette, with the extract's variable name as
     * the kode text.
     */
    private KodeProperties extractToKodeProperties(int color, String kodeName) {
        KodeProperties kode = KodeProperties.kodeInstance(false);
        kode.setColorIntWithoutPalette(color);
        kode.setKodes(kodeName);
        return kode;
    }

    /**
     * Tabs map 0 to shades, 1 to palettes and 2 to extractor. getItem and getPageTitle must follow
     * that order, and NUM_ITEMS must match how many cases they handle.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        private int NUM_ITEMS = 3;

        PagerAdapter(Context context, FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return FragmentKodes.newInstance(false);
                case 1:
                    return FragmentKodes.newInstance(true);
                case 2:
                    return FragmentExtrator.newInstance();
                default:
                    // Positions at or beyond NUM_ITEMS have no fragment.
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.shades);
                case 1:
                    return getString(R.string.palettes);
                case 2:
                    return getString(R.string.extractor);
                default:
                    return null;
            }
        }
    }
}
