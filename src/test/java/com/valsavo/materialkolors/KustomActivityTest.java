/*
 * Checks KustomActivity as the colour picker that Kustom opens. Its three tabs list shades,
 * palettes and extracted swatches, and picking a row finishes the activity with a Kode formula as
 * its result. A tap returns the Kode with APPEND true and a long press with APPEND false. Each
 * pick finishes the activity, so every pick uses a fresh one, while menu choices persist between
 * them.
 */
package com.valsavo.materialkolors;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;

import com.valsavo.materialkolors.Extractor.Extract;
import com.valsavo.materialkolors.KustomPlugin.KustomActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KustomActivityTest extends AppTest {

    @Before
    public void setWallpaper() throws Exception {
        // Paints the wallpaper before each test so that the extractor tab has swatches to list.
        ExtractorTest.setWallpaper(0xff00838f, 0xffffcc80);
    }

    private KustomActivity start() {
        KustomActivity activity = Robolectric.buildActivity(KustomActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Shows a tab and returns its list: 0 shades, 1 palettes, 2 extractor. */
    private ListView tab(KustomActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", and each
        // page's root view is the list.
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return (ListView) page.getView();
    }

    private ListView extractorTab(KustomActivity activity) throws InterruptedException {
        // Showing the extractor tab starts an extraction, so the count is taken first and
        // awaitExtraction waits for the new broadcast.
        int before = broadcasts().size();
        ListView extracts = tab(activity, 2);
        awaitExtraction(before);
        return extracts;
    }

    private Menu menu(KustomActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private void assertKode(Activity activity, String kode, boolean append) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(kode, result.getStringExtra("org.kustom.KODE"));
        // The default is the opposite of the expected value, so a missing extra fails the check
        // either way.
        assertEquals(append, result.getBooleanExtra("org.kustom.extra.APPEND", !append));
    }

    @Test
    public void shadesTabReturnsAShadeKode() {
        ListView shades = tab(start(), 0);
        String[] names = shades.getResources().getStringArray(R.array.color_names);
        // The list holds two rows besides the colour names, and position 1 returns the "mkolors"
        // Kode.
        assertEquals(1 + 1 + names.length, shades.getCount());

        KustomActivity activity = start();
        tap(tab(activity, 0), 1);
        assertKode(activity, "$br(mk, mkolors)$", true);
        activity = start();
        tap(tab(activity, 0), 7);
        assertKode(activity, "$br(mk, 500)$", true);
        activity = start();
        longPress(tab(activity, 0), 15);
        assertKode(activity, "$br(mk, A700)$", false);
    }

    @Test
    public void palettesTabReturnsAPaletteKodeAndItsHexIconShowsTheShades() {
        KustomActivity activity = start();
        tap(tab(activity, 1), 7);
        assertKode(activity, "$br(mk, light_blue)$", true);
        activity = start();
        longPress(tab(activity, 1), 4);
        assertKode(activity, "$br(mk, deep_purple)$", false);

        activity = start();
        // The hex icon opens the palette's shades instead of returning a Kode: tapping shade 5
        // copies its hex and the activity keeps running.
        row(tab(activity, 1), 9).findViewById(R.id.icon_hex).performClick();
        idle();
        tap(dialogList(), 5);
        assertEquals("ff009688", clip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void extractorTabReturnsTheKodesOfItsVariables() throws Exception {
        KustomActivity activity = start();
        ListView extracts = extractorTab(activity);
        tap(extracts, 3);
        assertKode(activity, "$br(mk, vibrant)$", true);

        activity = start();
        extracts = extractorTab(activity);
        longPress(extracts, 1);
        assertKode(activity, "$br(mk, dominant)$", false);

        int[] ids = {R.id.body_text_color, R.id.title_text_color};
        String[] suffixes = {"_txt_body", "_txt_title"};
        // Covers both text colours with both gestures. The Kode is the swatch's variable name plus
        // "_txt_body" or "_txt_title", appended on a tap and replacing the formula on a long
        // press.
        for (int r = 0; r < ids.length; r++) {
            for (boolean tap : new boolean[]{true, false}) {
                activity = start();
                extracts = extractorTab(activity);
                Extract muted = (Extract) extracts.getItemAtPosition(6);
                row(extracts, 6).findViewById(R.id.icon_hex).performClick();
                idle();
                if (tap) dialog().findViewById(ids[r]).performClick();
                else assertTrue(dialog().findViewById(ids[r]).performLongClick());
                assertKode(activity, "$br(mk, " + muted.getVarNameColor() + suffixes[r] + ")$", tap);
            }
        }
    }

    @Test
    public void formulaOptionSwitchesToTheShortKodeAndPersists() {
        KustomActivity activity = start();
        // The '$' wrapping is on by default, and clearing it yields the bare formula, for example
        // "br(mk, 500)".
        assertTrue(menu(activity).findItem(R.id.add_dolar).isChecked());
        menu(activity).performIdentifierAction(R.id.add_dolar, 0);
        menu(activity).performIdentifierAction(R.id.add_ff, 0);
        tap(tab(activity, 0), 7);
        assertKode(activity, "br(mk, 500)", true);

        // A new activity reads both menu choices back, so the bare formula also reaches the
        // palettes tab.
        activity = start();
        assertFalse(menu(activity).findItem(R.id.add_dolar).isChecked());
        assertTrue(menu(activity).findItem(R.id.add_ff).isChecked());
        tap(tab(activity, 1), 1);
        assertKode(activity, "br(mk, red)", true);
    }
}
