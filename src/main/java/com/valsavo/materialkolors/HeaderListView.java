/*
 * A ListView with a grey background and no dividers that owns one inflated header holding a text
 * and a button. Callers set the text and button label, register a HeaderButtonClick listener and
 * toggle the header with headerVisible. hideHeaderAnimation fades the header, shrinks its height
 * to zero, then removes it from the list. The same header view is created once in the constructor
 * and reused by every add and remove.
 */
package com.valsavo.materialkolors;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class HeaderListView extends ListView {

    private FrameLayout headerView;
    Button headerButton;
    private TextView headerText;
    /**
     * Null until onHeaderButtonClick is called; a button click before that throws a
     * NullPointerException.
     */
    private HeaderButtonClick headerButtonClick;

    public HeaderListView(Context context) {
        super(context);

        setBackgroundColor(ContextCompat.getColor(context, R.color.md_grey_100));
        setDivider(null);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this list as parent but not attached, so it gets AbsListView layout
        // params, which hideHeaderAnimation later casts and edits.
        headerView = (FrameLayout)inflater.inflate(R.layout.list_header, this, false);
        headerButton = headerView.findViewById(R.id.header_button);
        // Default label; setHeaderButtonText can replace it later.
        headerButton.setText(R.string.header_button_text);
        headerText = headerView.findViewById(R.id.header_text);
        headerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                headerButtonClick.onButtonClick();
            }
        });

        setHeaderDividersEnabled(false);
    }

    public interface HeaderButtonClick {
        void onButtonClick();
    }

    public void onHeaderButtonClick(HeaderButtonClick ha) {
        headerButtonClick = ha;
    }

    public void setHeaderButtonText(String text) {
        headerButton.setText(text);
    }

    public void setHeaderText(String text) {
        headerText.setText(text);
    }

    /**
     * removeHeaderView simply returns false if the header is not currently in the list.
     */
    public void headerVisible(boolean value) {
        if (value)
            addHeaderView(headerView);
        else
            removeHeaderView(headerView);
    }

    /**
     * Animates the collapse and hides header view.
     */
    public void hideHeaderAnimation() {

        // Uses the last measured height, so the header must have been laid out; if it was never
        // measured the height runs from 0 to 0.
        final int headerViewHeight = headerView.getMeasuredHeight();
        final AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) headerView.getLayoutParams();

        // fade into transparency first, then reduce height (two animations)
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(headerView, "alpha", 0f).setDuration(150);
        // Example: a 120 px header steps from 120 to 0 over 200 ms, starting after the 150 ms
        // fade, so about 350 ms in total.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(headerViewHeight, 0).setDuration(200);

        // for smooth height animator, use valueAnimator instead of objectAnimator
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The same params object is written and reapplied each frame, which requests a new
                // layout of the shrinking row.
                layoutParams.height = (int) animation.getAnimatedValue();
                headerView.setLayoutParams(layoutParams);
            }
        });

        AnimatorSet aniSet = new AnimatorSet();
        aniSet.playSequentially(fadeAnimator, heightAnimator);
        // Set on the set, so the interpolator applies to both child animations.
        aniSet.setInterpolator(new AccelerateDecelerateInterpolator());

        aniSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal waits until both animations end; the view keeps alpha 0 and height 0
                // afterwards.
                removeHeaderView(headerView);
            }
        });
        aniSet.start();

    }
}
