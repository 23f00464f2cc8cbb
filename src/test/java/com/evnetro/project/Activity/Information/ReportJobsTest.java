/*
 * Robolectric tests of the study-report screens reached from my centre, and of the
 * assessment-report screens opened directly as their manifest entries. follow checks which
 * activity was started last and builds it. page and list reach fragments by their position in the
 * fragment manager, and the RecyclerViews inside them. reportPage opens a report web page and
 * reads the id its JavaScript bridge exposes. One test pauses and resumes the lesson screen twice
 * while the server's answer is held back, then checks that each lesson appears only once. JUMPtype
 * is reset after every test.
 */
package com.evnetro.project.Activity.Information;

import static com.evnetro.project.AppRun.row;
import static com.evnetro.project.AppRun.text;
import static com.evnetro.project.Fragment.MyCenterJobsTest.centre;
import static com.evnetro.project.Fragment.MyCenterJobsTest.openCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.Information.Report.MorepackageReportActivity;
import com.evnetro.project.Activity.Information.Report.StudyreportActivity;
import com.evnetro.project.Activity.Reports.MoreReportActivity;
import com.evnetro.project.Activity.Reports.MyReportListActivity;
import com.evnetro.project.Activity.WebViews.ClassWebviewActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Fragment.ReportListFragment;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.TestApp;
import com.evnetro.project.Tools.Contants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Study reports (from my centre) and the assessment reports that only their manifest entries open. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @After
    public void clearJump() {
        // The empty screens' go button stores 4 in the static JUMPtype. Resetting it keeps that
        // value from carrying into another test.
        Contants.JUMPtype = 0;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees only screens
        // started since the previous call.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static RecyclerView list(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    private static Fragment page(FragmentActivity activity, int index) {
        // Fragments are picked by their position in getFragments(), that is, in the order they
        // were added.
        return activity.getSupportFragmentManager().getFragments().get(index);
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Opens the report in WebviewActivity and returns the id its JS bridge hands the page. */
    private static int reportPage(Activity from) throws Exception {
        WebviewActivity web = follow(from, WebviewActivity.class);
        // my_webview is a container, and the WebView is its first child.
        android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.my_webview)).getChildAt(0);
        assertEquals(Contants.StudyReport, shadowOf(view).getLastLoadedUrl());
        Object bridge = shadowOf(view).getJavascriptInterface("AndroidObj");
        // The bridge object is reached by reflection and its getReportId is called. The result is
        // the report id the page would receive.
        return (int) bridge.getClass().getMethod("getReportId").invoke(bridge);
    }

    @Test
    public void studyReportsListPackagesThenUnitsAndOpenAReport() throws Exception {
        MainActivity main = openCentre("13800000001");
        centre(main).findViewById(R.id.sutdy_report).performClick();
        MyReportListActivity reports = follow(main, MyReportListActivity.class);
        ReportListFragment premium = (ReportListFragment) page(reports, 0);
        // The first page of the report list is the ReportListFragment whose type is 1.
        assertEquals(1, premium.type);
        RecyclerView packages = list(premium, R.id.mRecycleView);
        AppRun.await(() -> rows(packages) == 1);
        View pkg = row(packages, 0);
        assertEquals("自然拼读 Level 1", ((TextView) pkg.findViewById(R.id.package_title)).getText().toString());
        // Each package row nests its own list, here with two reports.
        assertEquals(2, rows(pkg.findViewById(R.id.mRecycleView)));

        // zhuti_L switches to the second page, whose theme rows each hold a nested list of songs.
        reports.findViewById(R.id.zhuti_L).performClick();
        RecyclerView themes = list(page(reports, 1), R.id.mRecycleView);
        AppRun.await(() -> rows(themes) == 1);
        RecyclerView songs = row(themes, 0).findViewById(R.id.mRecycleView);
        assertEquals(3, rows(songs));
        // The first song's review button is disabled. The third song's is enabled and opens
        // ClassWebviewActivity with a playback URL.
        assertFalse(row(songs, 0).findViewById(R.id.review).isEnabled());
        View live = row(songs, 2).findViewById(R.id.review);
        assertTrue(live.isEnabled());
        live.performClick();
        Intent replay = shadowOf(reports).getNextStartedActivity();
        assertEquals(ClassWebviewActivity.class.getName(), replay.getComponent().getClassName());
        assertTrue(replay.getStringExtra("url").contains("playback?makeId="));

        pkg.findViewById(R.id.more).performClick();
        MoreReportActivity more = follow(reports, MoreReportActivity.class);
        assertEquals("自然拼读 Level 1", text(more, R.id.title));
        RecyclerView units = more.findViewById(R.id.UnitRecycleView);
        // The unit list and the fragment showing its lessons arrive separately, so the test waits
        // for both.
        AppRun.await(() -> rows(units) == 1 && !more.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("Unit 1 Hello", ((TextView) row(units, 0).findViewById(R.id.Unit_text)).getText().toString());
        RecyclerView lessons = list(page(more, 0), R.id.mRecycleView);
        AppRun.await(() -> rows(lessons) == 2);
        assertEquals("Colors", ((TextView) row(lessons, 1).findViewById(R.id.report_title)).getText().toString());
        row(lessons, 0).findViewById(R.id.chakan).performClick();
        // The first lesson's report opens with id 1. The second lesson in the other test opens
        // with id 2.
        assertEquals(1, reportPage(more));
    }

    @Test
    public void assessmentReportsFromManifestEntryListPackagesUnitsAndLessons() throws Exception {
        AppRun.signIn("13800000001");
        // The screen is built with no intent, as its manifest entry would start it.
        StudyreportActivity study = Robolectric.buildActivity(StudyreportActivity.class).setup().get();
        RecyclerView packages = study.findViewById(R.id.recycleview);
        AppRun.await(() -> rows(packages) == 2);
        View level = row(packages, 0);
        assertEquals("Level 1", ((TextView) level.findViewById(R.id.level_name)).getText().toString());
        assertEquals("主题课", ((TextView) row(packages, 1).findViewById(R.id.level_name)).getText().toString());
        assertEquals(2, rows(level.findViewById(R.id.recycleview)));
        // err_R stays hidden while there are packages to show.
        assertEquals(View.GONE, study.findViewById(R.id.err_R).getVisibility());

        level.findViewById(R.id.unmore_L).performClick();
        MorepackageReportActivity more = follow(study, MorepackageReportActivity.class);
        assertEquals("自然拼读 Level 1", text(more, R.id.title));
        RecyclerView units = more.findViewById(R.id.recycleview);
        AppRun.await(() -> rows(units) == 1 && !more.getSupportFragmentManager().getFragments().isEmpty());
        RecyclerView lessons = list(page(more, 0), R.id.recycleview);
        AppRun.await(() -> rows(lessons) == 2);
        assertEquals("Hello", ((TextView) row(lessons, 0).findViewById(R.id.name)).getText().toString());
        row(lessons, 1).findViewById(R.id.chakan).performClick();
        assertEquals(2, reportPage(more));
    }

    @Test
    public void lessonReportsReloadedTwiceBeforeTheServerAnswersShowEachLessonOnce() {
        AppRun.signIn("13800000001");
        StudyreportActivity study = Robolectric.buildActivity(StudyreportActivity.class).setup().get();
        RecyclerView packages = study.findViewById(R.id.recycleview);
        AppRun.await(() -> rows(packages) == 2);
        row(packages, 0).findViewById(R.id.unmore_L).performClick();
        ActivityController<MorepackageReportActivity> more =
                Robolectric.buildActivity(MorepackageReportActivity.class, shadowOf(study).getNextStartedActivity()).setup();
        AppRun.await(() -> !more.get().getSupportFragmentManager().getFragments().isEmpty());
        RecyclerView lessons = list(page(more.get(), 0), R.id.recycleview);
        AppRun.await(() -> rows(lessons) == 2);
        // Idling 300 ms lets the list lay out its rows, so getChildCount counts views actually on
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, lessons.getChildCount());
        // back on the screen twice while the server has not answered yet: the old rows go at once
        synchronized (TestApp.SERVER) {
            // Each resume starts another reload. The old rows must be cleared right away, as the
            // zero child count below checks.
            more.pause().resume().pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(0, lessons.getChildCount());
        }
        // Once the lock is released the answers arrive. The extra 500 ms wait gives the second
        // answer time to land.
        AppRun.await(() -> rows(lessons) > 0);
        long end = System.currentTimeMillis() + 500;
        AppRun.await(() -> System.currentTimeMillis() > end);
        // Still 2 rows, not 4: the two answers did not add the same lessons twice.
        assertEquals(2, rows(lessons));
    }

    @Test
    public void withoutReportsBothScreensOfferTheStudyCentre() {
        MainActivity main = openCentre("13800000002");
        centre(main).findViewById(R.id.sutdy_report).performClick();
        MyReportListActivity reports = follow(main, MyReportListActivity.class);
        View empty = page(reports, 0).getView().findViewById(R.id.err_R);
        AppRun.await(() -> empty.getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.go).performClick();
        assertTrue(reports.isFinishing());
        // The go button closes the screen and leaves 4 in JUMPtype.
        assertEquals(4, Contants.JUMPtype);

        // JUMPtype is cleared first, so the second screen's go button has to set it on its own.
        Contants.JUMPtype = 0;
        StudyreportActivity study = Robolectric.buildActivity(StudyreportActivity.class).setup().get();
        AppRun.await(() -> study.findViewById(R.id.err_R).getVisibility() == View.VISIBLE);
        study.findViewById(R.id.go).performClick();
        assertTrue(study.isFinishing());
        assertEquals(4, Contants.JUMPtype);
    }
}
