/*
 * Shows a dialog that lists every shade of one named palette and passes taps on those shades to
 * the hosting activity. newInstance stores the palette name and activity type in the fragment
 * arguments. onCreateDialog reads them back, loads the shades through ArrayTools, and puts them in
 * a HeaderListView backed by SelectedColorAdapter. Click and long-click handlers cast the activity
 * to the two callback interfaces at tap time, so the host must implement both. While the list
 * scrolls, its background takes the colour of the first or last shade.
 */
package com.valsavo.materialkolors.SelectedColors;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.valsavo.materialkolors.HeaderListView;
import com.valsavo.materialkolors.Singletons.ColorProperties;
import com.valsavo.materialkolors.Tools.ArrayTools;
import com.valsavo.materialkolors.Tools.TinyDB;

public class DialogSelectedColor extends DialogFragment {
    /**
     * Keys for the argument Bundle, written by newInstance and read back in onCreateDialog.
     */
    private static String PAL_NAME = "NAME";
    private static String ACTIVITY_TYPE = "act";

    TinyDB tinyDB;
    ArrayTools arrayTools;
    String paletteName;
    String activityType;
    ColorShadeClick colorShadeClick;
    ColorShadeLongClick colorShadeLongClick;

    public interface ColorShadeClick {
        public void onColorShadeClick(ColorProperties colorProperties, int position);
    }

    public interface ColorShadeLongClick {
        public void onColorShadeLongClick(ColorProperties colorProperties, int position);
    }

    public DialogSelectedColor() {
        // Required empty public constructor
    }
    /**
     * Arguments are used instead of constructor fields because the framework rebuilds the fragment
     * with the empty constructor and restores only the argument Bundle.
     */
    public static DialogSelectedColor newInstance(String paletteName, String activityType) {
        DialogSelectedColor fragment = new DialogSelectedColor();

        Bundle bndl = new Bundle();
        bndl.putString(PAL_NAME, paletteName);
        bndl.putString(ACTIVITY_TYPE, activityType);
        fragment.setArguments(bndl);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A theme id of 0 makes the builder use the activity's default alert dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 0);

        tinyDB = TinyDB.getInstance(getActivity());
        arrayTools = ArrayTools.getInstance(getActivity());

        // getArguments() is only filled by newInstance, so creating the fragment any other way
        // leaves it null here.
        activityType = getArguments().getString(ACTIVITY_TYPE);
        paletteName = getArguments().getString(PAL_NAME);


        final SelectedColorAdapter adapter = new SelectedColorAdapter(getActivity(), arrayTools.getPaletteColors(paletteName), activityType);

        HeaderListView selectedListView = new HeaderListView(getActivity());

        selectedListView.setAdapter(adapter);
        selectedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the top of the list the background matches the first shade, and anywhere else
                // it matches the last shade, so a gap at either end shows the nearest row's
                // colour.
                if (firstVisibleItem == 0) {
                    view.setBackgroundColor(adapter.getItem(0).getColorAsInt());
                } else {
                    view.setBackgroundColor(adapter.getItem(adapter.getCount() - 1).getColorAsInt());
                }
            }
        });
        selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ColorProperties colorProperties = (ColorProperties) parent.getItemAtPosition(position);
                // The host is cast on every tap rather than kept from attach time, so an activity
                // that does not implement ColorShadeClick fails here with a ClassCastException.
                colorShadeClick = (ColorShadeClick) getActivity();
                colorShadeClick.onColorShadeClick(colorProperties, position);
            }
        });
        selectedListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ColorProperties colorProperties = (ColorProperties) parent.getItemAtPosition(position);
                colorShadeLongClick = (ColorShadeLongClick) getActivity();
                colorShadeLongClick.onColorShadeLongClick(colorProperties, position);

                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire for the same touch.
                return true;
            }
        });

        builder.setView(selectedListView);

        return builder.create();

    }


}
