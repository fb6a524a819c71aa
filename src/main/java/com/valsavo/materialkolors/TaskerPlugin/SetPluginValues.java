/*
 * Static helpers that turn a chosen palette or shade into the plugin bundle, read that bundle's
 * label back, and check it. Both generators write the version code, the label message, the palette
 * flag, the colour int and the palette name. A shade bundle also stores the name and value arrays
 * that LaunchPluginAction broadcasts as they are. It also stores the shade name that
 * ConfigurePlugin needs to rebuild the choice.
 */
package com.valsavo.materialkolors.TaskerPlugin;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsavo.materialkolors.Config;
import com.valsavo.materialkolors.Singletons.ColorProperties;
import com.valsavo.materialkolors.Singletons.PaletteProperties;
import com.twofortyfouram.assertion.Assertions;
import com.twofortyfouram.spackle.AppBuildInfo;

import net.jcip.annotations.ThreadSafe;

@ThreadSafe
public final class SetPluginValues {
    @NonNull
    public static final String BUNDLE_EXTRA_INT_VERSION_CODE = "com.twofortyfouram.locale.example.setting.toast.extra.INT_VERSION_CODE"; //$NON-NLS-1$

    @NonNull
    public static final String BUNDLE_EXTRA_STRING_MESSAGE = "com.twofortyfouram.locale.example.setting.toast.extra.STRING_MESSAGE"; //$NON-NLS-1$


    /**
     * Throwing here blocks instantiation even through reflection; everything is used statically.
     */
    private SetPluginValues() {
        throw new UnsupportedOperationException("This class is non-instantiable");
    }

    @NonNull
    public static Bundle generateBundleForPalette(@NonNull final Context context,
                                                  @NonNull PaletteProperties paletteProperties) {
        Assertions.assertNotNull(context, "context");


        final int versionCode = AppBuildInfo.getVersionCode(context);
        final Bundle result = new Bundle();
        result.putInt(BUNDLE_EXTRA_INT_VERSION_CODE, versionCode);


        // The palette name is written twice, once as the label and once under PALETTE_NAME, which
        // LaunchPluginAction reads to look the palette up.
        result.putString(BUNDLE_EXTRA_STRING_MESSAGE,
                paletteProperties.getBasePaletteName());
        result.putBoolean(Config.TASKER_ACTION_PALETTE, true);
        result.putInt(Config.TASKER_INT_VALUE, paletteProperties.getPaletteColorInt());
        result.putString(Config.PALETTE_NAME, paletteProperties.getBasePaletteName());

        return result;
    }

    @NonNull
    public static Bundle generateBundleForShade(@NonNull final Context context,
                                                  @NonNull ColorProperties colorProperties) {
        Assertions.assertNotNull(context, "context");


        final int versionCode = AppBuildInfo.getVersionCode(context);
        final Bundle result = new Bundle();
        result.putInt(BUNDLE_EXTRA_INT_VERSION_CODE, versionCode);


        result.putString(BUNDLE_EXTRA_STRING_MESSAGE,
                colorProperties.getColorNameWithPalette());
        result.putBoolean(Config.TASKER_ACTION_PALETTE, false);
        result.putInt(Config.TASKER_INT_VALUE, colorProperties.getColorAsInt());
        result.putString(Config.PALETTE_NAME, colorProperties.getPaletteName());
        // Example: shade "500" of "Deep Orange" with colour 0xFFFF5722 stores names {"500",
        // "deep_orange", "mkolors"} and values {"#ffff5722", "#ffff5722", "#ffff5722"}.
        result.putStringArray(Config.TASKER_NAMES_ARRAY, colorProperties.getNamesToApply());
        result.putStringArray(Config.TASKER_VALUES_ARRAY, colorProperties.getValuesToApply());
        result.putString(Config.TASKER_COLOR_NAME, colorProperties.getColorName());


        return result;
    }



    @NonNull
    public static String setTaskerConfigName(@NonNull Bundle bundle) {
        // Returns the label written by either generator, which is the palette name or the
        // palette-plus-shade name.
        return bundle.getString(BUNDLE_EXTRA_STRING_MESSAGE);
    }

    /**
     * Any bundle that is not null counts as valid; none of its keys are checked.
     */
    public static boolean isBundleValid(@Nullable final Bundle bundle) {
        if (null == bundle) {
            return false;
        }

        return true;
    }
}
