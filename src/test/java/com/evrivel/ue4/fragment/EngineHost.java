package com.evrivel.ue4.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the engine activity's part for MainView, as the start and the tests need it: a plain
 * Activity whose content is a FrameLayout holding MainView's view.
 */
class EngineHost {

    /**
     * setup() takes the activity through create, start and resume before any view is added.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final FrameLayout root = new FrameLayout(activity);
    final MainView mainView = new MainView();

    EngineHost() {
        activity.setContentView(root);
        // The view is attached before initialize, so find(), which searches the activity, reaches
        // MainView's views.
        root.addView(mainView.onCreateView(activity.getLayoutInflater(), root));
        mainView.initialize(activity);
        // The condition is never true, so both rounds always run.
        idleUntil(() -> false, 2);
    }

    <T extends View> T find(int id) {
        return activity.findViewById(id);
    }

    /** Runs the main looper, letting network and image threads work, until the condition holds. */
    static boolean idleUntil(BooleanSupplier condition, int rounds) {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // idleFor only moves the looper's fake clock; the sleep gives real worker threads
                // time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more, so a condition met during the last round still counts.
        return condition.getAsBoolean();
    }
}
