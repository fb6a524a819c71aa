/*
 * Robolectric tests for the plug-in's configure screen and its fire receiver. Edit opens the
 * screen with the host's edit action, a pick is made, and result checks that the screen finished
 * with OK. The saved bundle is then passed back through edit, and assertUnchanged checks that the
 * screen restores it. Fire sends that bundle to the receiver and returns the one broadcast the
 * receiver sends on, if there is one.
 */
package com.valsavo.materialkolors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valsavo.materialkolors.TaskerPlugin.ConfigurePlugin;
import com.valsavo.materialkolors.TaskerPlugin.LaunchPluginAction;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskerPluginTest extends AppTest {

    /**
     * Action and extra names of the Locale plug-in protocol, under which the host sends the saved
     * setting and reads the result.
     */
    static final String EDIT = "com.twofortyfouram.locale.intent.action.EDIT_SETTING";
    static final String FIRE = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
    static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    static final String BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";

    /**
     * setup() runs the activity through its start-up callbacks, and idle() then runs posted work,
     * so the caller can tap views right away.
     */
    private ConfigurePlugin edit(Intent intent) {
        ConfigurePlugin activity = Robolectric.buildActivity(ConfigurePlugin.class,
                intent.setAction(EDIT).setClass(app, ConfigurePlugin.class)).setup().get();
        idle();
        return activity;
    }

    /**
     * This only passes once the screen has finished with OK; the returned intent carries the
     * BUNDLE and BLURB extras.
     */
    private Intent result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /**
     * Leaves with the Up arrow, without a new pick: the restored choice is the saved one, so the
     * SDK returns no new setting and the host keeps it.
     */
    private void assertUnchanged(ConfigurePlugin activity, Bundle saved) {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Bundle restored = activity.getResultBundle();
        for (String key : saved.keySet()) {
            // Wrapping each value in an Object array before deepToString compares array values
            // such as tna and tva by content rather than by reference, and the key names the value
            // that failed.
            assertEquals(key, Arrays.deepToString(new Object[]{saved.get(key)}),
                    Arrays.deepToString(new Object[]{restored.get(key)}));
        }
    }

    /**
     * The FIRE broadcast is itself recorded, so one more broadcast from the receiver makes the
     * count before + 2. For example, if before is 3, FIRE makes it 4 and the receiver's send makes
     * it 5, so the last broadcast is returned; any other count gives null.
     */
    private Intent fire(Bundle bundle) {
        int before = broadcasts().size();
        Intent intent = new Intent(FIRE).setClass(app, LaunchPluginAction.class);
        if (bundle != null) intent.putExtra(BUNDLE, bundle);
        app.sendBroadcast(intent);
        idle();
        Intent sent = lastBroadcast();
        return broadcasts().size() == before + 2 ? sent : null;
    }

    @Test
    public void configuresAPaletteAndRestoresIt() {
        ConfigurePlugin activity = turn(Robolectric.buildActivity(ConfigurePlugin.class,
                new Intent(EDIT).setClass(app, ConfigurePlugin.class)).setup());
        assertEquals(1, list(activity).getHeaderViewsCount());
        longPress(list(activity), 9);
        Intent result = result(activity);
        Bundle bundle = result.getBundleExtra(BUNDLE);
        assertTrue(bundle.getBoolean("tap"));
        assertEquals("Teal", bundle.getString("palName"));
        assertEquals(0xff009688, bundle.getInt("tiv"));
        assertEquals("Palette Teal", result.getStringExtra(BLURB));

        // The bundle and blurb go back in the way the host sends an existing setting for editing.
        activity = edit(new Intent().putExtra(BUNDLE, bundle).putExtra(BLURB, "Palette Teal"));
        assertUnchanged(activity, bundle);
    }

    @Test
    public void configuresAShadeAndRestoresIt() {
        ConfigurePlugin activity = edit(new Intent());
        // A tap opens a dialog of shades, and the shade picked there gives tap false plus the tcn,
        // tna and tva entries. A long press, as in the palette test, gives tap true.
        tap(list(activity), 2);
        tap(dialogList(), 11);
        Intent result = result(activity);
        Bundle bundle = result.getBundleExtra(BUNDLE);
        assertFalse(bundle.getBoolean("tap"));
        assertEquals("Pink", bundle.getString("palName"));
        assertEquals("A200", bundle.getString("tcn"));
        assertEquals(0xffff4081, bundle.getInt("tiv"));
        // Each of the three names in tna is paired by index with a value in tva, and all three
        // values hold the picked colour.
        assertArrayEquals(new String[]{"A200", "pink", "mkolors"}, bundle.getStringArray("tna"));
        assertArrayEquals(new String[]{"#ffff4081", "#ffff4081", "#ffff4081"}, bundle.getStringArray("tva"));
        assertEquals("Shade Pink A200", result.getStringExtra(BLURB));

        activity = edit(new Intent().putExtra(BUNDLE, bundle).putExtra(BLURB, "Shade Pink A200"));
        assertUnchanged(activity, bundle);
    }

    @Test
    public void firingSendsTheChosenVariablesToKustom() {
        ConfigurePlugin activity = edit(new Intent());
        // A whole palette is sent as ten variables, 50 to 900, under the extension name "mk".
        longPress(list(activity), 18);
        Intent sent = fire(result(activity).getBundleExtra(BUNDLE));
        assertEquals("org.kustom.action.SEND_VAR", sent.getAction());
        assertEquals("mk", sent.getStringExtra("org.kustom.action.EXT_NAME"));
        assertEquals(Arrays.asList("50", "100", "200", "300", "400", "500", "600", "700", "800", "900"),
                Arrays.asList(sent.getStringArrayExtra("org.kustom.action.VAR_NAME_ARRAY")));
        assertEquals("#ff212121", sent.getStringArrayExtra("org.kustom.action.VAR_VALUE_ARRAY")[9]);

        activity = edit(new Intent());
        tap(list(activity), 1);
        tap(dialogList(), 0);
        sent = fire(result(activity).getBundleExtra(BUNDLE));
        assertArrayEquals(new String[]{"50", "red", "mkolors"}, sent.getStringArrayExtra("org.kustom.action.VAR_NAME_ARRAY"));
        assertArrayEquals(new String[]{"#ffffebee", "#ffffebee", "#ffffebee"}, sent.getStringArrayExtra("org.kustom.action.VAR_VALUE_ARRAY"));

        // Without a bundle the receiver sends nothing, so fire returns null.
        assertEquals(null, fire(null));
    }
}
