/*
 * Checks that the launcher entry is the splash activity, which runs full screen without a title
 * and shows a 480-pixel-wide bitmap, and that it starts MainActivity and finishes exactly 3000 ms
 * after creation. The timing is pinned by idling Robolectric's main looper to one millisecond
 * before the deadline and then across it.
 */
package com.games.rdcw230;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StatActivityTest {

    @Test
    public void launcherShowsSplashThenOpensGameScreenAfterThreeSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so this also checks that StatActivity
        // is the declared launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StatActivity.class.getName(), launch.getComponent().getClassName());
        // Taken before setup so the time setup itself takes counts toward the delay.
        long created = SystemClock.uptimeMillis();
        StatActivity activity = Robolectric.buildActivity(StatActivity.class, launch).setup().get();

        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        BitmapDrawable splash = (BitmapDrawable) content.getChildAt(0).getBackground();
        assertEquals(480, splash.getBitmap().getWidth());

        // Advances to 2999 ms after creation: if setup used 40 ms, this idles 2959 ms, leaving the
        // deadline one millisecond away.
        ShadowLooper.idleMainLooper(created + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The last millisecond reaches 3000 ms, so the delayed start must have happened now.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Building MainActivity from the started intent shows the hand-off reaches the game
        // screen.
        content = Robolectric.buildActivity(MainActivity.class, game).setup().get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }
}
