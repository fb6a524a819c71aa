/*
 * Shows one extracted swatch as a dialog: the swatch color fills the background, and two rows show
 * the title and body text colors. The Extract arrives through the fragment arguments, so
 * newInstance builds the dialog and onCreateDialog reads the Extract back. Taps on either row are
 * passed to the host activity as TextColorTouchListener calls carrying the row's view id, and so
 * are long presses when the host is a KustomActivity. The dialog then closes.
 */
package com.valsavo.materialkolors.Extractor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valsavo.materialkolors.KustomPlugin.KustomActivity;
import com.valsavo.materialkolors.R;
import com.valsavo.materialkolors.TextViewRow;

public class DialogTextColors extends DialogFragment {

    public static final String EXTRACT = "EXTRACT";
    private TextColorTouchListener textColorTouchListener;
    private boolean fromKustom;

    Extract extract;

    public DialogTextColors() {
    }

    /**
     * The Extract is stored as a Parcelable argument rather than a field, so the framework can
     * restore it when it recreates the fragment, for example after rotation.
     */
    public static DialogTextColors newInstance(Extract extract) {
        Bundle arg = new Bundle();
        arg.putParcelable(EXTRACT, extract);
        DialogTextColors dialog = new DialogTextColors();
        dialog.setArguments(arg);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // Assumes the dialog was created through newInstance, which is what fills these arguments.
        extract = getArguments().getParcelable(EXTRACT);
        fromKustom = getActivity() instanceof KustomActivity;

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_extractor_text_colors, null);

        LinearLayout background = view.findViewById(R.id.dialog_background);
        background.setBackgroundColor(extract.getColor());

        TextViewRow titleTxt = view.findViewById(R.id.title_text_color);
        titleTxt.setTextColor(extract.getTextTitleColor());
        titleTxt.setIconColor(extract.getTextTitleColor());

        TextViewRow bodyTxt = view.findViewById(R.id.body_text_color);
        bodyTxt.setTextColor(extract.getTextBodyColor());
        bodyTxt.setIconColor(extract.getTextBodyColor());

        titleTxt.setOnClickListener(clickListener);
        bodyTxt.setOnClickListener(clickListener);

        // Long presses are only wired for the Kustom host; in other hosts only taps are reported.
        if (fromKustom){
            titleTxt.setOnLongClickListener(longClickListener);
            bodyTxt.setOnLongClickListener(longClickListener);
        }

        // A theme id of 0 makes the builder use the alert dialog theme from the activity's own
        // theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),0);

        builder.setView(view);

        return builder.create();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The host is looked up at click time, and the cast means any activity that shows this
            // dialog must implement TextColorTouchListener.
            textColorTouchListener = (TextColorTouchListener) getActivity();
            // The row's view id, either title_text_color or body_text_color, tells the listener
            // which of the two text colors was chosen.
            textColorTouchListener.onTextColorTouch(v.getId(),extract);
            dismiss();
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            textColorTouchListener = (TextColorTouchListener) getActivity();
            textColorTouchListener.onTextColorLongTouch(v.getId(), extract);
            dismiss();
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    };

    /**
     * These are the callbacks a host implements: id is the clicked row's view id, and extract is
     * the swatch the dialog shows.
     */
    public interface TextColorTouchListener{
        void onTextColorTouch(int id, Extract extract);
        void onTextColorLongTouch(int id, Extract extract);
    }
}
