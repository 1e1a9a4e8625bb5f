/*
 * Opens the app's launcher activity under Robolectric, waits for it to start another screen, opens
 * that screen too, and prints each screen's class name and the text of its TextViews. When the
 * press system property is set, it clicks every TextView on the second screen whose text equals
 * that word, then opens the first activity those clicks started. open and views do the printing
 * for both paths: views flattens a window's view tree and open walks it once setup and 100 ms of
 * looper time have run.
 */
package com.hj.huijing.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android's launcher would, with Robolectric as its host; not one of the tests.
 * mvn -B -q test -Dtest=AppStart -Drobolectric.logging=stdout [-Dpress=WORD]
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The package manager supplies the launch intent, so the first screen is whichever
        // activity the manifest marks as launcher.
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Polls at most 100 times at 100 ms of looper time each. If nothing is started within
        // about 10 s, the next line hands null to open, which throws.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            idle(100);
        }
        // Unlike the peek above, getNextStartedActivity consumes the queued intent.
        Activity main = open(shadowOf(screen).getNextStartedActivity());
        String word = System.getProperty("press");
        if (word != null && !word.isEmpty()) {
            for (View view : views(main.getWindow().getDecorView())) {
                // contentEquals compares characters with the CharSequence as it stands. Every
                // matching view is clicked, not only the first.
                if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
                    System.out.println("== press: " + word);
                    view.performClick();
                }
            }
            // Only the first intent the clicks queued is opened; any later ones stay queued.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next == null) {
                System.out.println("== no button says " + word);
            } else {
                open(next);
            }
        }
    }

    /** Creates and shows the screen an intent names, then prints it and the words it shows. */
    private static Activity open(Intent intent) throws Exception {
        // The component's class name is resolved by reflection and checked to be an Activity
        // subclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the views exist and are
        // attached before they are printed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        System.out.println("== screen: " + type.getSimpleName());
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("   " + ((TextView) view).getText());
            }
        }
        return activity;
    }

    /**
     * Pre-order walk: the root first, then each child's subtree in index order. A view that is not
     * a ViewGroup yields a one-element list.
     */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }
}
