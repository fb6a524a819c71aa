/*
 * Shows the about screen as a preference list inside the host activity, enabling the up arrow and
 * setting the toolbar title. Clicking the help preference writes true to every key in
 * Config.HEADERS through TinyDB and shows a toast. The purchase preference is removed whenever
 * LicenceChecker reports a key installed.
 */
package com.valsavo.materialkolors;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.valsavo.materialkolors.Tools.LicenceChecker;
import com.valsavo.materialkolors.Tools.TinyDB;

public class AboutFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be an AppCompatActivity with a support action bar, or the casts below
        // fail.
        super.onCreate(savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.action_settings);

        addPreferencesFromResource(R.xml.about);


        // The preference keys must match those declared in the about XML loaded just above; a
        // missing key gives null and the listener call fails.
        Preference resetPref = findPreference("helpPref");
        resetPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                for (String str : Config.HEADERS) {
                    TinyDB.getInstance(getActivity()).putBoolean(str, true);
                }
                Toast.makeText(getActivity(), R.string.help_visible,
                        Toast.LENGTH_SHORT).show();
                // Returning false leaves the click unconsumed, so the preference's default
                // handling still runs.
                return false;
            }
        });

        Preference purchasePref = findPreference("pref_get_unlocker");
        if (LicenceChecker.getInstance(getActivity()).isKeyInstalled()) {
            getPreferenceScreen().removePreference(purchasePref);
        }
    }
}
