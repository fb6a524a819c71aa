/*
 * Target of both shortcuts: it starts a color extraction through the shared TheExtractor instance
 * and finishes straight away, showing only a toast when permission is missing.
 */
package com.valsavo.materialkolors.Extractor;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.valsavo.materialkolors.R;

public class ExtractorShortcutHandler extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //block if user has no ext storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // From API 23, storage permission is granted at runtime, so without it the handler
            // only shows a toast and exits. Below 23 the install-time grant is assumed and
            // extraction runs directly.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this,getString(R.string.no_permission),Toast.LENGTH_SHORT).show();
                finish();
            }else{
                TheExtractor.getInstance(this).extractColors();
                finish();
            }
        }else{
            TheExtractor.getInstance(this).extractColors();
            finish();
        }
    }
}
