/*
 * Copies the current wallpaper into a bitmap and has Palette derive seven swatches from it in the
 * background. Each swatch is wrapped in an Extract named from two parallel string arrays. All
 * their variable names and hex values go out in one broadcast Intent built by KustomTools,
 * followed by a toast. The listener, if one is set, is notified last. A single lazily created
 * instance holds the application context and whichever listener was registered most recently.
 */
package com.valsavo.materialkolors.Extractor;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.widget.Toast;

import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.Tools.KustomTools;

import java.util.ArrayList;

public class TheExtractor {

    /**
     * Created by the first getInstance call and reused by every later call.
     */
    private static TheExtractor instance;
    /**
     * The application context is kept, so the long-lived singleton never holds on to an Activity.
     */
    private Context context;
    /**
     * Can be null. A later setExtractListener call replaces it, and it is checked before each use.
     */
    private ExtractListener extractListener;

    public void setExtractListener(ExtractListener extractListener) {
        this.extractListener = extractListener;
    }

    /**
     * Only the context passed on the very first call is used, because the constructor runs once.
     */
    public static TheExtractor getInstance(Context context) {
        if (instance == null) {
            instance = new TheExtractor(context);
        }
        return instance;
    }

    private TheExtractor(Context context) {
        this.context = context.getApplicationContext();
    }


    public void extractColors() {
        // Both arrays are read by swatch position 0 to 6, so their entries must follow the same
        // order as the swatches list built below.
        final String[] names = context.getResources().getStringArray(R.array.extract_names);
        final String[] kustNames = context.getResources().getStringArray(R.array.extract_kustom_names);
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        // The bitmap uses the wallpaper's intrinsic size, and the drawable's bounds are set to
        // match, so the copy keeps full resolution.
        Bitmap bitmap = Bitmap.createBitmap(wallpaperDrawable.getIntrinsicWidth(),
                wallpaperDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        wallpaperDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        wallpaperDrawable.draw(canvas);
        // generate with a listener runs asynchronously, so extractColors returns before any
        // colours exist. All remaining work happens in onGenerated.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(@Nullable Palette palette) {
                final ArrayList<Extract> extracts = new ArrayList<>();
                ArrayList<Palette.Swatch> swatches = new ArrayList<>();
                // The order is dominant, light vibrant, vibrant, dark vibrant, light muted, muted,
                // dark muted. Index i here selects names[i] and kustNames[i].
                swatches.add(palette.getDominantSwatch());
                // A swatch that Palette could not find falls back to the dominant one, so the list
                // always gets seven entries. For example, a wallpaper with no vibrant swatch gets
                // the dominant colour at index 2.
                swatches.add(getSwatch(palette.getLightVibrantSwatch(), palette.getDominantSwatch()));
                swatches.add(getSwatch(palette.getVibrantSwatch(), palette.getDominantSwatch()));
                swatches.add(getSwatch(palette.getDarkVibrantSwatch(), palette.getDominantSwatch()));
                swatches.add(getSwatch(palette.getLightMutedSwatch(), palette.getDominantSwatch()));
                swatches.add(getSwatch(palette.getMutedSwatch(), palette.getDominantSwatch()));
                swatches.add(getSwatch(palette.getDarkMutedSwatch(), palette.getDominantSwatch()));
                for (int i = 0; i < swatches.size(); i++) {
                    Extract extract = new Extract(swatches.get(i));
                    extract.setName(names[i]);
                    extract.setVarNameColor(kustNames[i]);
                    extracts.add(extract);
                }
                setKustomValues(extracts);
                // A non-null WallpaperInfo means a live wallpaper is active. In that case the
                // warning text replaces the success text.
                WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                String msg;
                if (wallpaperInfo != null) {
                    msg = context.getString(R.string.extr_lwp_warning);
                } else {
                    msg = context.getString(R.string.extr_success);
                }
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                // No list has set a listener when the shortcut handler runs the extraction.
                if (extractListener != null) extractListener.onExtract(extracts);
            }
        });
    }

    /**
     * Flattens each extract into three name/value pairs (main colour, body text, title text) held
     * in two parallel lists. Seven extracts give 21 pairs, and index k in varNames always pairs
     * with index k in varValues.
     */
    private void setKustomValues(ArrayList<Extract> extracts) {
        ArrayList<String> varNames = new ArrayList<>();
        ArrayList<String> varValues = new ArrayList<>();
        for (Extract extract : extracts) {
            varNames.add(extract.getVarNameColor());
            varValues.add(extract.getHexColor());
            varNames.add(extract.getVarNameTextBody());
            varValues.add(extract.getHexBodyColor());
            varNames.add(extract.getVarNameTextTitle());
            varValues.add(extract.getHexTitleColor());
        }
        Intent intent = KustomTools.getInstance().setMultipleVariables(varNames.toArray(new String[varNames.size()]), varValues.toArray(new String[varValues.size()]));
        context.sendBroadcast(intent);
    }

    /**
     * Returns swatch, or altSwatch when swatch is null.
     */
    private Palette.Swatch getSwatch(Palette.Swatch swatch, Palette.Swatch altSwatch) {
        if (swatch == null) return altSwatch;
        return swatch;
    }

    public interface ExtractListener {
        void onExtract(ArrayList<Extract> extracts);
    }
}
