/*
 * Resolves the launcher activity and walks the chain of activities under Robolectric. For each one
 * it builds and sets up the activity, waits for it to start another, and prints the screen's
 * visible texts and any dialog that is showing. It then repeats with the new intent. The walk ends
 * at NewLoginActivity or MainAct, when nothing starts in time, or after MAX_SCREENS screens.
 */
package com.home.playhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command's program (./start): launches the app the way the launcher does, follows each
 * activity it starts and prints every screen reached with its visible text. Not part of `mvn test`.
 */
@RunWith(AppTestRunner.class)
public class StartTour {
    /**
     * A hard cap, so activities that keep starting each other cannot loop forever.
     */
    private static final int MAX_SCREENS = 8;
    /**
     * The wait for each screen, long enough for background fetches to finish.
     */
    private static final long WAIT_MS = 30_000;

    @Test
    public void tour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        // intent becomes null when waitForNextActivity times out, which ends the loop.
        for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The login and main screens end the tour, so only a short 3 s wait is spent on them.
            boolean last = type.getSimpleName().matches("NewLoginActivity|MainAct");
            // Waiting comes before printing, so texts set by looper callbacks are already on
            // screen.
            intent = waitForNextActivity(app, last ? 3_000 : WAIT_MS);
            System.out.println("== " + type.getName());
            printTexts(activity.getWindow().getDecorView());
            // getLatestDialog is the latest dialog of the whole run, so the isShowing check leaves
            // out dismissed ones.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  [dialog]");
                printTexts(dialog.getWindow().getDecorView());
            }
            if (last) {
                return;
            }
        }
        System.out.println("== stopped: no further screen");
    }

    /**
     * Runs the main looper, its clock keeping pace with real time so that delayed posts fire, while
     * background work goes on, until an activity is started or the time is up.
     */
    private static Intent waitForNextActivity(Application app, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            // idleFor moves the looper clock forward 100 ms and runs what is due; the sleep below
            // gives pool threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden
        // subtrees are skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
