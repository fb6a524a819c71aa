/*
 * Builds a screen-sized bitmap filled with one color, then either saves it as a PNG on external
 * storage or sets it as the wallpaper. The constructor measures the display once, so every bitmap
 * matches the screen size at that time. Saving first checks the storage write permission. Setting
 * the wallpaper goes through a yes/no dialog, or on API 24 and later a dialog offering the home
 * screen, the lock screen or both.
 */
package com.valsavo.materialkolors.Tools;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.Singletons.ColorProperties;
import com.valsavo.materialkolors.TextViewRow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapTools {
    private int heightPixels;
    private Context cont;
    private int widthPixels;
    private Activity activity;
    private WallpaperManager wallpaperManager;

    public BitmapTools(Context c){
        cont=c;
        // The context is cast to Activity, so it must be one; saveBitmap makes its permission
        // request through it.
        activity=((Activity)c);
        WindowManager w = (WindowManager) cont.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d =new DisplayMetrics();
        // getRealMetrics reports the full display including system bars, not only the app window,
        // so the bitmap covers the whole screen.
        w.getDefaultDisplay().getRealMetrics(d);
        widthPixels = d.widthPixels;
        heightPixels = d.heightPixels;
        wallpaperManager= WallpaperManager.getInstance(cont);
    }

    /**
     * On API 23 and later, if write permission is missing, this only requests it with request code
     * 1 and saves nothing on this call; a later call saves once the permission is granted.
     */
    public void saveBitmap(ColorProperties colorProperties){
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(cont, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                savePng(colorProperties);
            }
        } else { //You already have the permission, just go ahead.
            savePng(colorProperties);
        }
    }

    private void savePng(ColorProperties colorProperties){
        String name=colorProperties.getColorNameWithPalette();
        int color=colorProperties.getColorAsInt();

        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 screen gives a bitmap of 1080*1920*4 =
        // 8,294,400 bytes.
        Bitmap b = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/MaterialKolors");
        dir.mkdirs();
        // Spaces in the name become underscores, e.g. "Red 500" gives MaterialKolors/Red_500.png;
        // an existing file with that name is overwritten.
        File file = new File(dir, name.replace(" ","_") + ".png");
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 0 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 0, outStream);
            outStream.flush();
        } catch (FileNotFoundException e) { e.printStackTrace(); return;
        } catch (IOException e) { e.printStackTrace(); return; }

        // Reached only when writing succeeded, because both catch blocks return early.
        Toast.makeText(cont, name +" "+cont.getString(R.string.exported), Toast.LENGTH_SHORT).show();
    }

    public void setSolidWallpaper(ColorProperties colorProperties) {
        final Bitmap wall = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        wall.eraseColor(colorProperties.getColorAsInt());
        // The setBitmap overload that takes a target flag exists only from API 24 (N). Older
        // versions therefore get a plain confirm dialog that sets the single wallpaper.
        if (Build.VERSION.SDK_INT >= 24) {
            wallpaperChooseDialog(wall);
        } else {
            wallpaperConfirmDialog(wall);
        }
    }

    private void wallpaperConfirmDialog(final Bitmap wall){
        new AlertDialog.Builder(cont).setTitle(R.string.setWall).setMessage(R.string.setWallquestion)
                .setPositiveButton(R.string.header_button_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // On failure the error is only logged and no toast is shown.
                            wallpaperManager.setBitmap(wall);
                            Toast.makeText(cont, cont.getString(R.string.wall_changed),Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.cancelButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }

    private void wallpaperChooseDialog(final Bitmap wall){
        final View contentView = LayoutInflater.from(cont).inflate(R.layout.wall_choose_dialog,null);
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(cont);
        final TextViewRow setHomeWall=contentView.findViewById(R.id.setHomeWall);
        final TextViewRow setLockWall=contentView.findViewById(R.id.setLockWall);
        TextViewRow setBothWall=contentView.findViewById(R.id.setBothWall);
        alertDialogBuilder.setView(contentView);
        alertDialogBuilder.setTitle(R.string.wall_confirm_dialog);
        alertDialogBuilder.setNegativeButton(R.string.cancelButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) { }
        });
        final AlertDialog wallDialog=alertDialogBuilder.create();
        // The dialog is shown before the row listeners are attached; the listener keeps wallDialog
        // so it can close it.
        wallDialog.show();

        View.OnClickListener wallClickListener=new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View view) {
                try {
                    String message = cont.getString(R.string.wall_changed);
                    // One listener serves all three rows and picks the target by view id. The null
                    // crop hint uses the whole bitmap, and true allows backup.
                    switch (view.getId()) {
                        case R.id.setHomeWall:
                            wallpaperManager.setBitmap(wall, null, true, WallpaperManager.FLAG_SYSTEM);
                            break;
                        case R.id.setLockWall:
                            wallpaperManager.setBitmap(wall, null, true, WallpaperManager.FLAG_LOCK);
                            break;
                        case R.id.setBothWall:
                            // The plain setBitmap sets both the home and lock wallpapers, hence
                            // the plural message.
                            wallpaperManager.setBitmap(wall);
                            message = cont.getString(R.string.walls_changed);
                            break;
                    }
                    Toast.makeText(cont, message, Toast.LENGTH_SHORT).show();
                    // Dismissed only after success; on IOException the dialog stays open and the
                    // error is logged.
                    wallDialog.dismiss();
                }catch (IOException x){
                    x.printStackTrace();
                }
            }
        };

        setHomeWall.setOnClickListener(wallClickListener);
        setBothWall.setOnClickListener(wallClickListener);
        setLockWall.setOnClickListener(wallClickListener);
    }

}
