/*
 * Robolectric tests of where SplashActivity routes once its delay has passed: to the welcome pager
 * when the isfrist preference is unset, otherwise to LoginActivity, or to MainActivity when a
 * saved token and the push flag are both present. Each test relies on launch(), which runs the
 * splash, advances the main looper two seconds and returns the intent the splash recorded.
 * Robolectric only records started activities, so the tests build the next screen themselves.
 * State carries from step to step only through the app's shared preferences, so a test can chain
 * launches and watch the route change.
 */
package com.evnetro.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Base.BaseApp;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launcher's routing: welcome pages on the first launch, then login, or the main screen with a session. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * The tests' preference reads and writes go through this same application instance, so they
     * see exactly what the code under test stores.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Finishes the activities AppManager tracks, so that screens opened by one test are not
        // still around in the next.
        AppManager.getAppManager().finishAllActivity();
    }

    /** Starts the launcher, lets its two seconds pass and returns the screen it routes to (it finishes itself). */
    public static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of main-looper time is the splash delay the tests rely on. With less, no
        // intent would have been recorded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // The returned intent only names the target; that activity is not actually created.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsFourWelcomePagesThenLoginAndNotAgain() {
        Intent first = launch();
        assertEquals(WeclomeActivity.class.getName(), first.getComponent().getClassName());
        // Passing true as the default means an absent key counts as a first launch. The launcher
        // must store false as it routes to the welcome pages.
        assertFalse(SharedPreferencesUtil.getBoolean(app, "isfrist", true));

        WeclomeActivity welcome = Robolectric.buildActivity(WeclomeActivity.class, first).setup().get();
        ViewPager pages = welcome.findViewById(R.id.myviewpager);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.image1).getVisibility());
        // Index 3 is the fourth and last page. The idle that follows lets page-change callbacks
        // run before the indicator and image visibilities are checked.
        pages.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, welcome.findViewById(R.id.image_L).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.image4).getVisibility());
        // The open button lives inside a page view, so it is looked up through the pager.
        pages.findViewById(R.id.open).performClick();
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("type", -1));
        assertTrue(welcome.isFinishing());

        // A second launch skips the welcome pages because the flag is now false and no session
        // exists.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void leavingTheLauncherBeforeItRoutesOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is left after one second, before its two-second delay ends. The two further
        // seconds carry the clock past the original deadline, so any route still pending would
        // have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.get().finish();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void savedTokenOpensMainOnlyWithThePushFlag() {
        // Setting isfrist to false skips the welcome pages. Even after signIn the first route is
        // login, because the push flag is not yet set.
        SharedPreferencesUtil.putBoolean(app, "isfrist", false);
        AppRun.signIn("13800000001");
        Intent login = launch();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("type", -1));

        // with a saved session BaseApp starts push (as at the next start after consent), which sets the flag
        ((BaseApp) app).onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        assertTrue(SharedPreferencesUtil.getBoolean(app, "push", false));
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());

        // With an empty save_token the route falls back to login, even though the push flag is
        // still set.
        SharedPreferencesUtil.putString(app, "save_token", "");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
