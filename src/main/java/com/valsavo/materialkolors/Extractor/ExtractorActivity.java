/*
 * Hosts the extractor screen: it adds FragmentExtrator to the container, sets up the toolbar, and
 * on API 25 and later publishes an app shortcut that launches ExtractorShortcutHandler. It
 * implements both touch interfaces. Tapping a list row opens DialogTextColors, long-pressing a row
 * copies the swatch color, and tapping a row in the dialog copies the chosen text color, each
 * through CopyHandler. The options menu holds two checkable hex options kept in TinyDB and an
 * action that reruns extraction on the fragment.
 */
package com.valsavo.materialkolors.Extractor;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.valsavo.materialkolors.Config;
import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.Tools.CopyHandler;
import com.valsavo.materialkolors.Tools.TinyDB;

import java.util.ArrayList;
import java.util.List;

public class ExtractorActivity extends AppCompatActivity implements FragmentExtrator.ExtractTouchListener, DialogTextColors.TextColorTouchListener {

    public static final String SHORTCUT_EXTRACT = "SHORTCUT_EXTRACT";
    private TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tinyDB = TinyDB.getInstance(this);

        // The fragment is added under the tag "extr" so that onOptionsItemSelected can look it up
        // later. A recreated activity gets it back from the saved state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, FragmentExtrator.newInstance(), "extr").commit();

        Toolbar mainToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mainToolBar);
        getSupportActionBar().setTitle(R.string.action_extractor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //setup app shortcuts (API 25+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createAppShortcuts();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.menu_extractor,menu);
        MenuItem ff = menu.findItem(R.id.add_ff);
        MenuItem hash = menu.findItem(R.id.add_hash);
        // The check marks are read back from TinyDB each time the menu is built, under the same
        // keys onOptionsItemSelected writes, so both options survive restarts.
        ff.setChecked(tinyDB.getBoolean(Config.REMOVE_HEX_ALPHA,false));
        hash.setChecked(tinyDB.getBoolean(Config.ADD_HASH_TO_HEX,false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.add_ff){
            // Checkable options menu items do not toggle themselves, so the state is flipped here
            // and then stored. Returning false skips the remaining branches and super.
            item.setChecked(!item.isChecked());
            tinyDB.putBoolean(Config.REMOVE_HEX_ALPHA,item.isChecked());
            return false;
        }

        if (item.getItemId() == R.id.add_hash){
            item.setChecked(!item.isChecked());
            tinyDB.putBoolean(Config.ADD_HASH_TO_HEX,item.isChecked());
            return false;
        }

        if (item.getItemId() == R.id.action_extract){

            // Reuses the fragment's TheExtractor instance, on which the fragment registered its
            // own listener in onCreateView.
            FragmentExtrator fragment = (FragmentExtrator) getSupportFragmentManager().findFragmentByTag("extr");
            fragment.theExtractor.extractColors();
        }

        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onExtractTouch(Extract extract) {
        DialogTextColors dialog = DialogTextColors.newInstance(extract);
        // DialogTextColors extends the framework DialogFragment, so it is shown with the framework
        // fragment manager and not the support one that holds the list fragment.
        dialog.show(getFragmentManager(),"EXTR_DLG");

    }

    @Override
    public void onExtractLongTouch(Extract extract) {
        copyHex(extract.getColor());
    }

    @Override
    public void onTextColorTouch(int id, Extract extract) {
        // The ids are the view ids of the dialog rows; any other id copies nothing.
        switch (id){
            case R.id.title_text_color: copyHex(extract.getTextTitleColor()); break;
            case R.id.body_text_color: copyHex(extract.getTextBodyColor()); break;
        }
    }

    @Override
    public void onTextColorLongTouch(int id, Extract extract) {

    }

    @Override
    public void onIconTouch(Extract extract) {

    }

    private void copyHex(int color){
        CopyHandler.getInstance(this).SetHexClip(color);
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private void createAppShortcuts() {

        // setDynamicShortcuts replaces the app's whole dynamic list, so running this on every
        // onCreate leaves one shortcut rather than piling up duplicates.
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

        Intent intent = new Intent(this, ExtractorShortcutHandler.class);
        // NO_HISTORY keeps the handler activity off the back stack after it finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Shortcut intents must carry an action or building the shortcut fails, so one is set even
        // though the explicit class already picks the target.
        intent.setAction("com.valsavo.materialkolors.Extractor.ExtractorShortcutHandler");

        ShortcutInfo extract = new ShortcutInfo.Builder(this,SHORTCUT_EXTRACT)
                .setShortLabel(getString(R.string.action_extract))
                .setLongLabel(getString(R.string.action_extract))
                .setIcon(Icon.createWithBitmap(getBitmapIcon()))
                .setIntent(intent).build();

        List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
        shortcutInfoList.add(extract);

        shortcutManager.setDynamicShortcuts(shortcutInfoList);

    }

    /**
     * Draws the background with the icon centered on top into a bitmap, because
     * Icon.createWithBitmap takes pixels rather than a drawable.
     */
    private Bitmap getBitmapIcon(){
        Drawable icon = getDrawable(R.drawable.ic_colorize_black_24dp);
        Drawable background = getDrawable(R.drawable.app_shortcut_background);

        Drawable[] layers = new Drawable[2];
        layers[0] = background;
        layers[1] = icon;

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Each inset is half the icon height. For a 48 by 48 px icon, the icon layer sits 24 px in
        // from every side, so the composite is at least 96 px square and the icon fills its middle
        // half.
        int size = icon.getIntrinsicHeight()/2;
        layerDrawable.setLayerInset(1,size,size,size,size);

        int w = layerDrawable.getIntrinsicWidth();
        int h = layerDrawable.getIntrinsicHeight();
        Bitmap bmp = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        layerDrawable.setBounds(0,0,w,h);
        layerDrawable.draw(new Canvas(bmp));

        return bmp;
    }
}
