/*
 * Drives MainActivity as a user would. It covers the palette list under its help header, the
 * shades dialog each palette opens, and hex copies shaped by the menu options. It also covers long
 * presses that send colours to Kustom, the about screen, and the shade actions for PNG export and
 * wallpapers. Storage-dependent actions are tried before and after WRITE_EXTERNAL_STORAGE is
 * granted, and menu options are checked again in a new activity.
 */
package com.valsavo.materialkolors;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.valsavo.materialkolors.Extractor.ExtractorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private Menu menu(MainActivity activity) {
        return activity.toolbar.getMenu();
    }

    private void select(MainActivity activity, int id) {
        menu(activity).performIdentifierAction(id, 0);
        // Idling lets work that the menu action posts to the main looper finish before the test
        // reads the result.
        idle();
    }

    /** Opens a palette's shades: the palette rows follow the help header. */
    private ListView shades(MainActivity activity, int palette) {
        // Palettes count from 0 while the header takes list position 0, so palette 5 is at
        // position 6.
        tap(list(activity), palette + 1);
        return dialogList();
    }

    @Test
    public void listsEveryPaletteUnderTheHelpHeader() {
        // Turning first checks that recreation keeps the list and its single header.
        MainActivity activity = turn(Robolectric.buildActivity(MainActivity.class).setup());
        ListView list = list(activity);
        String[] names = activity.getResources().getStringArray(R.array.palette_names);
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(names.length + 1, list.getCount());
        TextView name = row(list, 5).findViewById(R.id.palette_name);
        assertEquals("Indigo", name.getText().toString());
        assertEquals(0xff3f51b5, ((ColorDrawable) row(list, 5).getBackground()).getColor());
        // Masking off alpha compares only the RGB of the name's text colour against white.
        assertEquals(0xffffff, name.getCurrentTextColor() & 0xffffff);
    }

    @Test
    public void tappingPalettesShowsTheirShadesAndTappingAShadeCopiesItsHex() {
        MainActivity activity = start();
        ListView shades = shades(activity, 5);
        // This palette has 14 shades and row 5 is its 500 shade; row 0 is itself a shade, as the
        // later "#ffe3f2fd" copy shows.
        assertEquals(14, shades.getCount());
        TextView name = row(shades, 5).findViewById(R.id.selected_color_name);
        assertEquals("Blue 500", name.getText().toString());
        assertEquals(0xff2196f3, ((ColorDrawable) row(shades, 5).getBackground()).getColor());
        tap(shades, 5);
        assertEquals("ff2196f3", clip());
        // By default the copy keeps the alpha and has no '#', and the toast repeats the copied
        // text.
        assertEquals("ff2196f3 copied", toast());

        dialog().dismiss();
        shades = shades(activity, 16);
        // Palette 16 has only 10 shades, so row 9 is its last.
        assertEquals(10, shades.getCount());
        tap(shades, 9);
        assertEquals("ff3e2723", clip());
    }

    @Test
    public void hexOptionsFlipPersistAndShapeTheNextCopy() {
        MainActivity activity = start();
        // With add_ff checked, the copy drops the leading alpha pair, so "ff2196f3" becomes
        // "2196f3".
        select(activity, R.id.add_ff);
        assertTrue(menu(activity).findItem(R.id.add_ff).isChecked());
        tap(shades(activity, 5), 5);
        assertEquals("2196f3", clip());

        // A new activity reads the options back: add_ff stays checked and add_hash unchecked.
        activity = start();
        assertTrue(menu(activity).findItem(R.id.add_ff).isChecked());
        assertFalse(menu(activity).findItem(R.id.add_hash).isChecked());
        select(activity, R.id.add_hash);
        tap(shades(activity, 5), 5);
        assertEquals("#2196f3", clip());
        // Options take effect on the next copy from the dialog already open; with add_ff cleared
        // and add_hash set, row 0 copies as "#ffe3f2fd".
        select(activity, R.id.add_ff);
        assertFalse(menu(activity).findItem(R.id.add_ff).isChecked());
        tap(dialogList(), 0);
        assertEquals("#ffe3f2fd", clip());
    }

    @Test
    public void longPressesSendAPaletteOrAShadeToKustom() {
        MainActivity activity = start();
        // Long pressing a palette broadcasts one variable per shade, with names and '#'-prefixed
        // values in shade order, so index 5 holds the 500 value and index 13 the A700 value.
        longPress(list(activity), 7);
        Intent sent = lastBroadcast();
        assertEquals("org.kustom.action.SEND_VAR", sent.getAction());
        assertEquals("mk", sent.getStringExtra("org.kustom.action.EXT_NAME"));
        String[] names = sent.getStringArrayExtra("org.kustom.action.VAR_NAME_ARRAY");
        String[] values = sent.getStringArrayExtra("org.kustom.action.VAR_VALUE_ARRAY");
        assertEquals(14, names.length);
        assertEquals("A700", names[13]);
        assertEquals("#ff03a9f4", values[5]);
        assertEquals("#ff0091ea", values[13]);
        assertEquals("Light Blue applied", toast());
        // This palette has ten values, the last at index 9.
        longPress(list(activity), 19);
        assertEquals("#ff263238", lastBroadcast().getStringArrayExtra("org.kustom.action.VAR_VALUE_ARRAY")[9]);
        assertEquals("Blue Grey applied", toast());

        // Long pressing a shade sends its colour three times, under the shade name, the palette
        // name and "mkolors"; in this palette row 12 is A400.
        longPress(shades(activity, 0), 2);
        sent = lastBroadcast();
        assertArrayEquals(new String[]{"200", "red", "mkolors"},
                sent.getStringArrayExtra("org.kustom.action.VAR_NAME_ARRAY"));
        assertArrayEquals(new String[]{"#ffef9a9a", "#ffef9a9a", "#ffef9a9a"},
                sent.getStringArrayExtra("org.kustom.action.VAR_VALUE_ARRAY"));
        assertEquals("Red 200 applied", toast());
        longPress(dialogList(), 12);
        assertArrayEquals(new String[]{"A400", "red", "mkolors"},
                lastBroadcast().getStringArrayExtra("org.kustom.action.VAR_NAME_ARRAY"));
        assertEquals("#ffff1744", lastBroadcast().getStringArrayExtra("org.kustom.action.VAR_VALUE_ARRAY")[2]);
    }

    @Test
    public void aboutShowsItselfAndResetsTheHelpHeaders() {
        MainActivity activity = start();
        ((HeaderListView) list(activity)).headerButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, list(activity).getHeaderViewsCount());
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(app).getBoolean("fbc", true));
        assertEquals(0, list(start()).getHeaderViewsCount());

        // Settings puts AboutFragment into the container and switches the toolbar to an "About"
        // title with an up arrow and no settings item.
        select(activity, R.id.action_settings);
        PreferenceFragment about = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertTrue(about instanceof AboutFragment);
        assertEquals("About", activity.toolbar.getTitle().toString());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertFalse(menu(activity).findItem(R.id.action_settings).isVisible());
        assertNotNull(about.findPreference("pref_get_unlocker"));

        Preference help = about.findPreference("helpPref");
        // The help preference sets every key in Config.HEADERS back to true and confirms with a
        // toast.
        help.getOnPreferenceClickListener().onPreferenceClick(help);
        assertEquals("Help headers are visible again", toast());
        for (String key : Config.HEADERS) {
            assertTrue(key, android.preference.PreferenceManager.getDefaultSharedPreferences(app).getBoolean(key, false));
        }

        // HostShadows.Back makes Back run Android's own handling, which pops the about fragment;
        // the list returns with its header shown again, the title restored, no up arrow, and
        // settings visible.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, list(activity).getHeaderViewsCount());
        assertEquals("Material Kolors", activity.toolbar.getTitle().toString());
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertTrue(menu(activity).findItem(R.id.action_settings).isVisible());
    }

    @Test
    public void exportsAShadeAsAScreenSizedPngOnlyWithThePermission() {
        MainActivity activity = start();
        File dir = new File(Environment.getExternalStorageDirectory(), "MaterialKolors");
        // Without the permission, the click requests WRITE_EXTERNAL_STORAGE and writes nothing, so
        // the folder is never created.
        row(shades(activity, 0), 4).findViewById(R.id.icon_save_png).performClick();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertFalse(dir.exists());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, each click writes "<palette>_<shade>.png" into the folder, and the
        // toast names the last export.
        row(dialogList(), 4).findViewById(R.id.icon_save_png).performClick();
        row(dialogList(), 9).findViewById(R.id.icon_save_png).performClick();
        assertEquals("Red 900 exported", toast());
        Bitmap png = BitmapFactory.decodeFile(new File(dir, "Red_400.png").getPath());
        android.util.DisplayMetrics screen = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        // The PNG matches the real display size and is filled with its shade colour, checked at
        // the centre of one file and the corner of the other.
        assertEquals(screen.widthPixels, png.getWidth());
        assertEquals(screen.heightPixels, png.getHeight());
        assertEquals(0xffef5350, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        assertEquals(0xffb71c1c, BitmapFactory.decodeFile(new File(dir, "Red_900.png").getPath()).getPixel(0, 0));
    }

    @Test
    public void setsAShadeAsHomeLockOrBothWallpapers() {
        MainActivity activity = start();
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        shades(activity, 5);
        dialog().dismiss();
        ListView shades = shades(activity, 8);
        // Each case is {chooser entry, shade row, wallpaper flag to read, expected colour}.
        int[][] cases = {{R.id.setHomeWall, 5, WallpaperManager.FLAG_SYSTEM, 0xff009688},
                {R.id.setLockWall, 9, WallpaperManager.FLAG_LOCK, 0xff004d40},
                {R.id.setBothWall, 0, WallpaperManager.FLAG_LOCK, 0xffe0f2f1}};
        for (int[] c : cases) {
            row(shades, c[1]).findViewById(R.id.icon_set_wallpaper).performClick();
            android.app.Dialog choose = dialog();
            TextViewRow chooserRow = choose.findViewById(c[0]);
            // The chooser entry's first child has no colour filter on its background before the
            // entry is picked.
            assertNull(chooserRow.getChildAt(0).getBackground().getColorFilter());
            choose.findViewById(c[0]).performClick();
            idle();
            assertEquals(c[3], shadowOf(wallpapers).getBitmap(c[2]).getPixel(0, 0));
            // Picking an entry sets the wallpaper and closes the chooser.
            assertFalse(choose.isShowing());
        }
        // The "both" case also set the home wallpaper, so after the loop the home wallpaper holds
        // that case's colour.
        assertEquals(0xffe0f2f1, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals("Wallpapers changed", toast());
    }

    @Test
    public void opensTheExtractorOnlyWithThePermission() {
        MainActivity activity = start();
        select(activity, R.id.action_extractor);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        // getNextStartedActivity consumes each start, so the null shows that the permission
        // request was the only thing launched.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the permission granted, the same menu item opens ExtractorActivity.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(activity, R.id.action_extractor);
        assertEquals(ExtractorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
