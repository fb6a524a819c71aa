/*
 * Answers a launcher's shortcut-creation request: it returns a result intent naming
 * ExtractorShortcutHandler as the target, with the extractor label and launcher icon, then
 * finishes at once without showing anything.
 */
package com.valsavo.materialkolors.Extractor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valsavo.materialkolors.R;

public class ExtractorShortcut extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent shortcutIntent = new Intent(this, ExtractorShortcutHandler.class);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.action_extractor));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher_extractor));

        setResult(RESULT_OK,intent);
        finish();
    }
}
