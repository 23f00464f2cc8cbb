/*
 * Walks the app under Robolectric from the splash screen through the welcome pages, the agreement
 * dialog and phone plus SMS-code sign-in to the main screen's first three tabs, printing one line
 * per screen. Each step builds the next activity from the intent the previous one started, read
 * with next or by scanning started intents, so the steps must run in the app's own order.
 * TestApp.SERVER records the SMS code that is typed back in. show, texts and collect turn a view
 * tree into the printed line, and settle gives late replies time to arrive on the main looper.
 */
package com.evnetro.project;

import static com.evnetro.project.AppRun.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evnetro.project.Activity.Lession.StudyCenterAct;
import com.evnetro.project.Activity.Login.CodeLoginActivity;
import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Views.VerifyCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Starts the app under Robolectric from its launcher, with the stand-in server running, and prints each screen it
 * shows. Not a test (the name does not end in Test): run it with
 * {@code mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The same number is typed on the login screen and used to look up the code TestApp.SERVER
     * recorded for it.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        say("stand-in server: " + TestApp.SERVER.baseUrl());
        // Only reports the signature check; the run carries on whatever it returns.
        boolean signed = Tool.singCheck(app);
        say("BaseApp.onCreate: Tool.singCheck = " + signed + (signed ? "" : " -> refused: BaseApp calls System.exit(0), the app's own start ends here"));
        say("going on behind the check (TestApp does what BaseApp.onCreate does after it)");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "");
        // Advancing the main looper's clock by two seconds runs delayed work the splash screen
        // posted, so next(splash) finds the screen it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        WeclomeActivity welcome = Robolectric.buildActivity(WeclomeActivity.class, next(splash)).setup().get();
        ViewPager pages = welcome.findViewById(R.id.myviewpager);
        // Each page is selected and the looper idled before show prints it; with three pages the
        // notes read page 1 of 3 through page 3 of 3.
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            show(welcome, "page " + (i + 1) + " of " + pages.getAdapter().getCount());
        }
        pages.findViewById(R.id.open).performClick();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(welcome)).setup().get();
        // The agreement dialog appears as the login screen opens; it is confirmed before the phone
        // is typed, and the wait below polls for next to become enabled.
        Dialog agreement = ShadowDialog.getLatestDialog();
        say("  dialog: " + texts(agreement.getWindow().getDecorView()));
        agreement.findViewById(R.id.sure).performClick();
        ((EditText) login.findViewById(R.id.login_phone_edittext)).setText(PHONE);
        AppRun.await(() -> login.findViewById(R.id.next).isEnabled());
        show(login, "agreed, phone typed");
        login.findViewById(R.id.next).performClick();

        CodeLoginActivity code = Robolectric.buildActivity(CodeLoginActivity.class, next(login)).setup().get();
        // Waits until the server has recorded a code for the phone, which the code screen's send
        // request produces.
        AppRun.await(() -> TestApp.SERVER.smsCode(PHONE) != null);
        show(code, "SMS code " + TestApp.SERVER.smsCode(PHONE));
        VerifyCodeView boxes = code.findViewById(R.id.verify_code_view);
        ((EditText) boxes.getChildAt(1)).setText(TestApp.SERVER.smsCode(PHONE));

        // Started intents are taken one at a time and any not for MainActivity, including one with
        // no component, is dropped; when none is queued, the loop waits for the next.
        Intent home = null;
        while (home == null) {
            AppRun.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent i = shadowOf(app).getNextStartedActivity();
            home = MainActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()) ? i : null;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        settle();
        show(main, "tab " + text(main, R.id.text_home1));
        main.findViewById(R.id.home_2).performClick();
        Intent study = null;
        // Takes the first StudyCenterAct intent started by main and skips the rest; if none
        // matches, study stays null.
        for (Intent i; study == null && (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            study = StudyCenterAct.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()) ? i : null;
        }
        StudyCenterAct centre = Robolectric.buildActivity(StudyCenterAct.class, study).setup().get();
        settle();
        // The tab label is read from main because the tab bar belongs to MainActivity, not the
        // study centre.
        show(centre, "tab " + text(main, R.id.text_home2));
        main.findViewById(R.id.home_3).performClick();
        settle();
        show(main, "tab " + text(main, R.id.text_home3));
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static void settle() {
        // Ends on wall time, not on a condition: the main looper is idled repeatedly for two
        // seconds, delivering whatever replies arrive in that window.
        long end = System.currentTimeMillis() + 2000;
        AppRun.await(() -> System.currentTimeMillis() > end);
    }

    private static void say(String line) {
        System.out.println(line);
    }

    private static void show(Activity screen, String note) {
        say("screen: " + screen.getClass().getSimpleName() + (note.isEmpty() ? "" : " (" + note + ")") + ": " + texts(screen.getWindow().getDecorView()));
    }

    /** The visible texts of a view tree, each once, at most 12; for a screen of pictures, its visible views' ids. */
    private static String texts(View root) {
        // A LinkedHashSet keeps first-seen order and drops repeated texts.
        Set<String> found = new LinkedHashSet<>();
        collect(root, found, false);
        // Ids are collected only when no text was found, so a screen of images prints as no text;
        // views followed by their resource names.
        if (found.isEmpty()) {
            collect(root, found, true);
            return found.isEmpty() ? "no text" : "no text; views " + String.join(", ", found);
        }
        return String.join(" | ", found);
    }

    private static void collect(View view, Set<String> found, boolean ids) {
        // A hidden view is skipped together with its whole subtree, and once 12 entries exist
        // every later call returns at once.
        if (view.getVisibility() != View.VISIBLE || found.size() >= 12) {
            return;
        }
        // Only ids whose top byte is 0x7f, the package id of the app's own resources, are named,
        // so framework ids and unset ids are left out.
        if (ids && view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            found.add(view.getResources().getResourceEntryName(view.getId()));
        } else if (!ids && view instanceof TextView && !(view instanceof EditText && ((EditText) view).getText().length() == 0)) {
            // Runs of whitespace collapse to single spaces; a 55-character text prints as its
            // first 40 characters plus an ellipsis.
            String text = ((TextView) view).getText().toString().trim().replaceAll("\\s+", " ");
            if (!text.isEmpty()) {
                found.add(text.length() > 40 ? text.substring(0, 40) + "…" : text);
            }
        }
        // Children are visited depth first in child order, which sets the order of the printed
        // entries.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found, ids);
            }
        }
    }
}
