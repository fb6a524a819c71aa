package com.valsavo.materialkolors;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test-side fills of holes in the host (Robolectric 4.18.1 on Android 15), named in
 * robolectric.properties so that every test runs with them.
 */
public class HostShadows {

    /** Robolectric's Activity shadow finishes on Back, where Android first pops the fragment back stack. */
    @Implements(Activity.class)
    public static class Back extends ShadowActivity {
        @RealObject Activity real;

        @Implementation
        protected void onBackPressed() {
            reflector(Framework.class, real).onBackPressed();
        }

        @ForType(Activity.class)
        interface Framework {
            @Direct
            void onBackPressed();
        }
    }

    /** Robolectric's WallpaperManager shadow keeps the bitmap it is given but draws none. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            Bitmap home = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return home == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), home);
        }
    }
}
