/*
 * Runs the wallpaper extractor end to end on a painted two-colour wallpaper. Each test paints the
 * wallpaper, starts an extractor screen or shortcut, and waits for the background extraction to
 * broadcast its Kustom variables. It then checks the listed swatches, the broadcast arrays, the
 * clipboard copies and the published shortcuts. Swatch colours are compared with a small
 * per-channel tolerance, while broadcast and clipboard values must equal the swatch's own colour
 * written as hex.
 */
package com.valsavo.materialkolors;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.valsavo.materialkolors.Extractor.Extract;
import com.valsavo.materialkolors.Extractor.ExtractorActivity;
import com.valsavo.materialkolors.Extractor.ExtractorShortcut;
import com.valsavo.materialkolors.Extractor.ExtractorShortcutHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExtractorTest extends AppTest {

    /** Sets a wallpaper of two colours, the first on three quarters of it. */
    static void setWallpaper(int main, int other) throws Exception {
        Bitmap wall = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        wall.eraseColor(main);
        Paint paint = new Paint();
        paint.setColor(other);
        // The rectangle covers rows 90 to 120, so the second colour fills 120×30 = 3600 of the
        // 14400 pixels and the first keeps the other 10800, which makes the first the dominant
        // swatch.
        new Canvas(wall).drawRect(0, 90, 120, 120, paint);
        // The HostShadows wallpaper shadow returns this bitmap from getDrawable; Robolectric's own
        // shadow would store it but hand back no drawable.
        WallpaperManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setBitmap(wall);
    }

    /**
     * Compares red, green and blue only, allowing up to 8 per channel and ignoring alpha: 0x15
     * against 0x1d passes, 0x15 against 0x1e fails.
     */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 9
                && Math.abs(Color.green(expected) - Color.green(actual)) < 9
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 9;
    }

    private ActivityController<ExtractorActivity> start() throws InterruptedException {
        ActivityController<ExtractorActivity> controller = Robolectric.buildActivity(ExtractorActivity.class).setup();
        // The first extraction starts with the activity, and passing 0 waits for the first
        // broadcast, so no broadcast may exist when the test starts.
        awaitExtraction(0);
        return controller;
    }

    /**
     * Items are Extract objects, and position 0 is the list header, so the seven swatches sit at
     * positions 1 to 7.
     */
    private static Extract extract(ListView list, int position) {
        return (Extract) list.getItemAtPosition(position);
    }

    @Test
    public void extractsSevenColoursFromTheWallpaperAndSendsThemToKustom() throws Exception {
        setWallpaper(0xff1565c0, 0xffffeb3b);
        ActivityController<ExtractorActivity> controller = start();
        ExtractorActivity activity = controller.get();
        ListView list = list(activity);
        String[] names = activity.getResources().getStringArray(R.array.extract_names);
        assertEquals(1 + 7, list.getCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(names[i], ((TextView) row(list, i + 1).findViewById(R.id.palette_name)).getText().toString());
        }
        Intent sent = lastBroadcast();
        List<String> vars = Arrays.asList(sent.getStringArrayExtra("org.kustom.action.VAR_NAME_ARRAY"));
        String[] values = sent.getStringArrayExtra("org.kustom.action.VAR_VALUE_ARRAY");
        // Each of the seven swatches contributes its colour and its body and title text colours,
        // giving 21 variables; the first three belong to the dominant swatch and the last to dark
        // muted.
        assertEquals(21, vars.size());
        assertEquals(Arrays.asList("dominant", "dominant_txt_body", "dominant_txt_title"), vars.subList(0, 3));
        assertEquals("dark_muted_txt_title", vars.get(20));
        Extract dominant = extract(list, 1);
        assertTrue(near(0xff1565c0, dominant.getColor()));
        // Values are Integer.toHexString of the ARGB int, so an opaque colour gives eight digits
        // with no '#': 0xff1565c0 becomes "ff1565c0".
        assertEquals(Integer.toHexString(dominant.getColor()), values[0]);
        assertEquals(Integer.toHexString(dominant.getTextBodyColor()), values[1]);
        assertEquals("Wallpaper colours sent to Kustom", toast());

        setWallpaper(0xffd32f2f, 0xff212121);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Taking the broadcast count before the toolbar's extract action lets awaitExtraction wait
        // for the new send instead of returning the old one.
        int before = broadcasts().size();
        toolbar.getMenu().performIdentifierAction(R.id.action_extract, 0);
        sent = awaitExtraction(before);
        assertTrue(near(0xffd32f2f, extract(list, 1).getColor()));
        assertNotEquals(values[0], sent.getStringArrayExtra("org.kustom.action.VAR_VALUE_ARRAY")[0]);

        // Recreating the activity runs the extraction again, so the count is taken before turning,
        // and the list read afterwards must still show the repainted wallpaper.
        before = broadcasts().size();
        list = list(turn(controller));
        awaitExtraction(before);
        assertTrue(near(0xffd32f2f, extract(list, 1).getColor()));
    }

    @Test
    public void swatchesThePaletteMissesFallBackToTheDominantOne() throws Exception {
        // One colour over the whole wallpaper leaves the palette a single swatch, so rows 2 to 7
        // must repeat the dominant colour.
        setWallpaper(0xffad1457, 0xffad1457);
        ListView list = list(start().get());
        for (int i = 2; i <= 7; i++) {
            assertEquals(extract(list, 1).getColor(), extract(list, i).getColor());
        }
    }

    @Test
    public void copiesAnExtractedColourOrOneOfItsTextColours() throws Exception {
        setWallpaper(0xff2e7d32, 0xfff8bbd0);
        ExtractorActivity activity = start().get();
        ListView list = list(activity);
        longPress(list, 3);
        assertEquals(Integer.toHexString(extract(list, 3).getColor()), clip());

        // Tapping a swatch opens a dialog whose title and body entries each copy that text colour
        // of the tapped swatch, in the same hex form as a long press.
        tap(list, 1);
        dialog().findViewById(R.id.title_text_color).performClick();
        assertEquals(Integer.toHexString(extract(list, 1).getTextTitleColor()), clip());
        tap(list, 7);
        dialog().findViewById(R.id.body_text_color).performClick();
        assertEquals(Integer.toHexString(extract(list, 7).getTextBodyColor()), clip());
    }

    @Test
    public void publishesTheExtractShortcut() throws Exception {
        setWallpaper(0xff2e7d32, 0xfff8bbd0);
        start();
        // After the extractor starts, its first dynamic shortcut must be the extract shortcut,
        // which launches ExtractorShortcutHandler.
        ShortcutInfo shortcut = app.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0);
        assertEquals(ExtractorActivity.SHORTCUT_EXTRACT, shortcut.getId());
        assertEquals("Extract", shortcut.getShortLabel().toString());
        assertEquals(ExtractorShortcutHandler.class.getName(), shortcut.getIntent().getComponent().getClassName());
    }

    @Test
    public void legacyShortcutPointsAtTheHandler() {
        // The legacy shortcut activity finishes at once with RESULT_OK and the launcher extras:
        // the handler intent, the name and the icon resource.
        Activity activity = Robolectric.buildActivity(ExtractorShortcut.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(ExtractorShortcutHandler.class.getName(), ((Intent) result
                .getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
        assertEquals("Wallpaper extractor", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("com.valsavo.materialkolors:mipmap/ic_launcher_extractor", icon.resourceName);
    }

    @Test
    public void shortcutHandlerExtractsOnlyWithThePermission() throws Exception {
        // Without the storage permission the handler finishes with a toast and sends nothing.
        setWallpaper(0xff6a1b9a, 0xffffffff);
        Activity handler = Robolectric.buildActivity(ExtractorShortcutHandler.class).setup().get();
        assertTrue(handler.isFinishing());
        assertEquals("Storage permission needed: open the extractor once to grant it", toast());
        assertEquals(0, broadcasts().size());

        // Once the permission is granted, a new handler extracts in the background;
        // awaitExtraction(0) holds because the first handler sent no broadcast.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        handler = Robolectric.buildActivity(ExtractorShortcutHandler.class).setup().get();
        assertTrue(handler.isFinishing());
        Intent sent = awaitExtraction(0);
        assertEquals(21, sent.getStringArrayExtra("org.kustom.action.VAR_NAME_ARRAY").length);
        assertEquals("Wallpaper colours sent to Kustom", toast());
    }
}
