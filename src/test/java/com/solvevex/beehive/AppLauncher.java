/*
 * Runs the app's start once under Robolectric and prints where it lands. It builds SplashActivity
 * from a launcher intent and idles the main looper past the splash delay. It then rebuilds
 * whichever activity the splash started, with the same intent, and walks its decor view printing
 * every non-empty text. The base class has already pointed OkGo at the stub server, so any screen
 * that loads data shows that server's replies.
 */
package com.solvevex.beehive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvevex.beehive.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, against the stub API server: launches SplashActivity as the
 * launcher icon does, lets its delay pass and prints the screen it reaches with its texts.
 * Left out of the default test run; README gives the command.
 */
public class AppLauncher extends ApiTestBase {

    @Test
    public void launch() throws Exception {
        // ACTION_MAIN with the launcher category matches how the home screen starts the app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Two seconds covers the splash delay, which the entry tests show is 2000 ms.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(2).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        // The splash starts its next screen through the application, so the intent is read from
        // the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The target class comes from the intent's component name.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        // One looper pass, so work posted during setup, including quick server replies, is applied
        // before printing.
        waitFor(() -> true);
        System.out.println("Reached " + screen.getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    /** Prints every text under the view, marking the ones not shown yet. */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // isShown also checks every parent, so a text inside a hidden group is marked too.
            System.out.println("  " + ((TextView) view).getText() + (view.isShown() ? "" : "  (hidden)"));
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so the texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
