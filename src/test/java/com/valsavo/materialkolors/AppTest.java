package com.valsavo.materialkolors;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app's singletons keep the first test's context, so each test
 * starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetSingletons() throws Exception {
        for (String name : new String[]{"Tools.ArrayTools", "Tools.TinyDB", "Tools.CopyHandler",
                "Tools.LicenceChecker", "Extractor.TheExtractor"}) {
            Field f = Class.forName("com.valsavo.materialkolors." + name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The list that a fragment shows in an activity's fragment_container. */
    protected static ListView list(Activity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    /** Lays the list out so that its rows exist, then returns the row at a position. */
    protected static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
