/*
 * Shows the base palettes in a list with a dismissible help header and passes taps and long
 * presses on to the hosting activity. newInstance stores the activity type in the fragment
 * arguments, and onCreateView reads it back. It then loads that type's header visibility and help
 * text from TinyDB and wires up the list. Pressing the header button saves the header as hidden
 * for that activity type only. The host activity must implement both click interfaces, because
 * each listener casts getActivity() to them when a click happens.
 */
package com.valsavo.materialkolors.BasePalettes;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.valsavo.materialkolors.Config;
import com.valsavo.materialkolors.HeaderListView;
import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.Singletons.PaletteProperties;
import com.valsavo.materialkolors.Tools.ArrayTools;
import com.valsavo.materialkolors.Tools.TinyDB;

public class FragmentBasePalettes extends Fragment {
    BaseColorClick baseColorClick;
    BaseColorLongClick baseColorLongClick;
    TinyDB tinyDB;
    String activityType;
    private static String ACTIVITY_TYPE = "act";
    ArrayTools arrayTools;
    String headerText;
    String headerButtonText;
    boolean isHeaderVisible;

    /**
     * Use this factory instead of the constructor, because onCreateView reads the activity type
     * from the arguments, and getArguments() is null when none were set.
     */
    public static FragmentBasePalettes newInstance(String activityType) {
        Bundle b = new Bundle();
        b.putString(ACTIVITY_TYPE, activityType);
        FragmentBasePalettes fragmentBasePalettes = new FragmentBasePalettes();
        fragmentBasePalettes.setArguments(b);
        return fragmentBasePalettes;
    }

    /**
     * Implemented by the host activity; it receives the palette in the tapped row and that row's
     * position.
     */
    public interface BaseColorClick {
        void onBaseColorClick(PaletteProperties paletteProperties, int position);
    }

    /**
     * Same as BaseColorClick, but called for a long press.
     */
    public interface BaseColorLongClick {
        void onBaseColorLongclick(PaletteProperties paletteProperties, int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        tinyDB = TinyDB.getInstance(getActivity());
        arrayTools = ArrayTools.getInstance(getActivity());
        // This must be set before configureListHeader and saveListHeaderConfig run, since both
        // switch on it, and a switch on a null String throws NullPointerException.
        activityType = getArguments().getString(ACTIVITY_TYPE);
        final BasePalettesAdapter adapter = new BasePalettesAdapter(getActivity(),
                arrayTools.getBasePalettes(), activityType);
        final HeaderListView baseColorsListView = new HeaderListView(getActivity());
        // This has to run before the three header setters below, because they read the fields it
        // fills.
        configureListHeader();
        baseColorsListView.headerVisible(isHeaderVisible);
        baseColorsListView.setHeaderText(headerText);
        baseColorsListView.setHeaderButtonText(headerButtonText);
        baseColorsListView.onHeaderButtonClick(new HeaderListView.HeaderButtonClick() {
            @Override
            public void onButtonClick() {
                // The hidden state is saved before the header animates away, so the next
                // onCreateView starts with the header off for this activity type.
                saveListHeaderConfig();
                baseColorsListView.hideHeaderAnimation();
            }
        });
        baseColorsListView.setAdapter(adapter);
        baseColorsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                //match the list background to the first or last palette
                if (i == 0) {
                    absListView.setBackgroundColor(adapter.getItem(0).getPaletteColorInt());
                } else {
                    absListView.setBackgroundColor(adapter.getItem(adapter.getCount() - 1)
                            .getPaletteColorInt());
                }
            }
        });
        baseColorsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaletteProperties paletteProperties = (PaletteProperties) parent.getItemAtPosition(position);
                // The host is cast at click time, so a host that lacks BaseColorClick fails here
                // with ClassCastException instead of when the fragment attaches.
                baseColorClick = (BaseColorClick) getActivity();
                baseColorClick.onBaseColorClick(paletteProperties, position);
            }
        });
        baseColorsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                PaletteProperties paletteProperties = (PaletteProperties) parent.getItemAtPosition(position);
                baseColorLongClick = (BaseColorLongClick) getActivity();
                baseColorLongClick.onBaseColorLongclick(paletteProperties, position);
                // Returning true consumes the long press, so the list does not also handle it as a
                // normal click.
                return true;
            }
        });
        return baseColorsListView;
    }

    /**
     * Only the key for the current activity type is set to false, so hiding the header on one
     * screen leaves it visible on the others. An unrecognised type writes nothing.
     */
    private void saveListHeaderConfig() {
        switch (activityType) {
            case Config.ACT_MAIN:
                tinyDB.putBoolean(Config.HEADER_VIS_MAIN, false);
                break;
            case Config.ACT_SHORTCUT:
                tinyDB.putBoolean(Config.HEADER_VIS_SHORTCUT, false);
                break;
            case Config.ACT_TASKER:
                tinyDB.putBoolean(Config.HEADER_VIS_TASKER, false);
                break;
        }
    }

    /**
     * Stored visibility defaults to true, so the header shows until it is dismissed. An
     * unrecognised activity type shows the header with empty text.
     */
    private void configureListHeader() {
        headerButtonText = getString(R.string.header_button_text);
        switch (activityType) {
            case Config.ACT_MAIN:
                isHeaderVisible = tinyDB.getBoolean(Config.HEADER_VIS_MAIN, true);
                headerText = getString(R.string.help_base);
                break;
            case Config.ACT_SHORTCUT:
                isHeaderVisible = tinyDB.getBoolean(Config.HEADER_VIS_SHORTCUT, true);
                headerText = getString(R.string.help_shortcut);
                break;
            case Config.ACT_TASKER:
                isHeaderVisible = tinyDB.getBoolean(Config.HEADER_VIS_TASKER, true);
                headerText = getString(R.string.help_tasker);
                break;
            default:
                isHeaderVisible = true;
                headerText = "";

        }
    }
}
