/*
 * Wraps the app's default SharedPreferences in a lazily created singleton with typed getters and
 * setters. A list is stored as one string with its entries joined by a fixed separator, and the
 * list getters split that string back. Every put writes through apply(), which updates the
 * in-memory values at once and saves to disk in the background.
 */
package com.valsavo.materialkolors.Tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class TinyDB {
    private static TinyDB instance = null;
    private SharedPreferences preferences;

    private TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static TinyDB getInstance(Context context){
        if(instance==null){
            instance=new TinyDB(context);
        }
        return instance;
    }

    public int getInt(String key, int defaultVal) {
        return preferences.getInt(key, defaultVal);
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    public String getString(String key, String defaultVal) {
        return preferences.getString(key, defaultVal);
    }

    public ArrayList<String> getListString(String key, ArrayList<String> defaultVal) {
        // A missing key reads as "", which TextUtils.split turns into an empty list.
        return new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
    }

    public ArrayList<Integer>getListInt(String key, ArrayList<Integer> defaultVal) {
        // Each piece must parse as an int or Integer.valueOf throws NumberFormatException; e.g.
        // entries "3" and "7" joined by the separator read back as [3, 7].
        String[] strings = TextUtils.split(preferences.getString(key, ""), "‚‗‚");
        ArrayList<Integer> ints = new ArrayList<>();
        for (String string : strings) {
            ints.add(Integer.valueOf(string));
        }
        return ints;
    }

    public int[] getArrayInt(String key,int[]defaultVal) {
        // A missing key gives an empty array; the length check then just skips the loop.
        String[] strings = TextUtils.split(preferences.getString(key, ""), "‚‗‚");
        int[] vals = new int[strings.length];
        if (strings.length > 0) {
            int a = 0;
            for (String string : strings) {
                vals[a] = Integer.valueOf(string);
                a++;
            }
        }
        return vals;
    }

    public boolean getBoolean(String key,boolean defaultVal) {
        return preferences.getBoolean(key, defaultVal);
    }

    public void putInt(String key, int inti) {
        preferences.edit().putInt(key, inti).apply();
    }

    public void putFloat(String key, float flo) {
        preferences.edit().putFloat(key, flo).apply();
    }

    public void putString(String key, String string) {
        preferences.edit().putString(key, string).apply();
    }

    /**
     * A null list writes nothing and keeps any stored value. Entries must not contain the
     * separator, or they read back split into separate entries.
     */
    public void putListString(String key, ArrayList<String> stringArray) {
        if (stringArray != null) {
            String[] myStringArray = stringArray.toArray(new String[stringArray.size()]);
            preferences.edit().putString(key, TextUtils.join("‚‗‚", myStringArray)).apply();
        }
    }

    /**
     * Unlike putListString there is no null check, so intArray must not be null; an empty list
     * stores "", which reads back as an empty list.
     */
    public void putListInt(String key, ArrayList<Integer> intArray) {
        String[] myStringArray = new String[intArray.size()];
        int a=0;
        for(int i:intArray){
            myStringArray[a]=Integer.toString(i);
            a++;
        }
        preferences.edit().putString(key, TextUtils.join("‚‗‚", myStringArray)).apply();
    }

    public void putBoolean(String key, boolean bool) {
        preferences.edit().putBoolean(key, bool).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
