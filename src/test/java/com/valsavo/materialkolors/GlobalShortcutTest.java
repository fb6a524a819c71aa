/*
 * Plays the launcher's side of a legacy shortcut. GlobalShortcut is started with
 * ACTION_CREATE_SHORTCUT, and a palette is long pressed or a shade is picked from a palette's
 * dialog. The returned result is checked, then its launch intent is run through ShortcutHandler to
 * read the Kustom broadcast it sends.
 */
package com.valsavo.materialkolors;

import android.app.Activity;
import android.content.Intent;

import com.valsavo.materialkolors.DesktopShortcuts.GlobalShortcut;
import com.valsavo.materialkolors.DesktopShortcuts.ShortcutHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GlobalShortcutTest extends AppTest {

    private GlobalShortcut start() {
        GlobalShortcut activity = Robolectric.buildActivity(GlobalShortcut.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        idle();
        return activity;
    }

    /** The launcher's shortcut: checks the result, then returns the intent it will start. */
    private Intent shortcut(Activity activity, String name, String icon) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(name, result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource iconRes = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // Icon resources carry the app package and the drawable type, for example
        // "com.valsavo.materialkolors:drawable/shortcut_yellow".
        assertEquals("com.valsavo.materialkolors:drawable/" + icon, iconRes.resourceName);
        Intent launch = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ShortcutHandler.class.getName(), launch.getComponent().getClassName());
        return launch;
    }

    private Intent run(Intent launch) {
        Activity handler = Robolectric.buildActivity(ShortcutHandler.class, launch).setup().get();
        assertTrue(handler.isFinishing());
        // The handler finishes once its broadcast is sent, so the last broadcast is the one it
        // sent.
        return lastBroadcast();
    }

    @Test
    public void paletteShortcutSendsTheWholePalette() {
        // Turning the picker first checks that the list survives recreation with its single help
        // header.
        GlobalShortcut activity = turn(Robolectric.buildActivity(GlobalShortcut.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup());
        assertEquals(1, list(activity).getHeaderViewsCount());
        // The header takes position 0, so position 13 is the thirteenth palette.
        longPress(list(activity), 13);
        Intent launch = shortcut(activity, "Palette Yellow", "shortcut_yellow");
        // With a default of true, the check passes only if the extra is explicitly false.
        assertFalse(launch.getBooleanExtra(Config.IS_COLOR_SHORTCUT, true));
        assertEquals("Yellow", launch.getStringExtra(Config.SHORTCUT_PALETTE_NAME));

        Intent sent = run(launch);
        assertEquals("org.kustom.action.SEND_VAR", sent.getAction());
        assertEquals("mk", sent.getStringExtra("org.kustom.action.EXT_NAME"));
        // The broadcast must equal ArrayTools' arrays for the palette: row 0 holds the variable
        // names and row 1 the '#'-prefixed values, with index 5 holding "#ffffeb3b".
        String[][] palette = com.valsavo.materialkolors.Tools.ArrayTools.getInstance(app).getPaletteToApply("Yellow");
        assertArrayEquals(palette[0], sent.getStringArrayExtra("org.kustom.action.VAR_NAME_ARRAY"));
        assertArrayEquals(palette[1], sent.getStringArrayExtra("org.kustom.action.VAR_VALUE_ARRAY"));
        assertEquals("#ffffeb3b", palette[1][5]);
    }

    @Test
    public void shadeShortcutSendsThatShade() {
        GlobalShortcut activity = start();
        // Tapping a palette opens its shades, and row 3 of that dialog is shade 300.
        tap(list(activity), 19);
        tap(dialogList(), 3);
        Intent launch = shortcut(activity, "Shade 300", "shortcut_blue_grey");
        assertTrue(launch.getBooleanExtra(Config.IS_COLOR_SHORTCUT, false));
        // The names are joined with '!', end with one, and come in the order shade, palette,
        // "mkolors".
        assertEquals("300!blue_grey!mkolors!", launch.getStringExtra(Config.SHORTCUT_SHADE_NAMES));

        Intent sent = run(launch);
        // The handler sends the one colour under all three names.
        assertArrayEquals(new String[]{"300", "blue_grey", "mkolors"}, sent.getStringArrayExtra("org.kustom.action.VAR_NAME_ARRAY"));
        assertArrayEquals(new String[]{"#ff90a4ae", "#ff90a4ae", "#ff90a4ae"}, sent.getStringArrayExtra("org.kustom.action.VAR_VALUE_ARRAY"));
    }
}
