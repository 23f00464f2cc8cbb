/*
 * Robolectric tests that open lesson, teacher, profile and package screens directly, each against
 * the test server in TestApp.SERVER. Every test signs a phone number in first, so the screens'
 * requests run as that user. Replies arrive asynchronously, so checks on loaded data wait in
 * AppRun.await first. Two tests start a screen and click inside a block synchronized on
 * TestApp.SERVER, check that nothing opened, and only after the block wait for the details. The
 * profile test saves through the form and then reads the user back from the server with
 * NetWorkUtil to check what was stored.
 */
package com.evnetro.project.Activity.Lession;

import static com.evnetro.project.Activity.Lession.StudyJobsTest.row;
import static com.evnetro.project.AppRun.started;
import static com.evnetro.project.AppRun.text;
import static com.evnetro.project.AppRun.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.PersonInformation.BaseInformationActivity;
import com.evnetro.project.Activity.PersonInformation.PersonChoiceNameActivity;
import com.evnetro.project.Activity.WebViews.ClassWebviewActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.TestApp;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The older course map screens that nothing opens now, each run from its manifest entry with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h800dp-land")
public class OldCourseMapJobsTest {
    /**
     * Context passed to NetWorkUtil and SharedPreferencesUtil when the tests read back what a
     * screen saved.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the activity through Robolectric's setup, so onCreate through onResume have run and the
     * first requests are sent before the instance is returned.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Course 10003 is a lesson in progress with no reports yet, while course 10001 is finished and
     * has one report.
     */
    @Test
    public void lessonDetailShowsStepsEntersTheOpenOneAndListsReports() {
        AppRun.signIn("13800000001");
        LessionDetailActivity detail;
        synchronized (TestApp.SERVER) {
            detail = start(LessionDetailActivity.class, new Intent().putExtra("courseId", "10003"));
            // the teacher tapped before the details arrive opens nothing
            detail.findViewById(R.id.teacher_L).performClick();
            assertNull(shadowOf(detail).peekNextStartedActivity());
        }
        // The title appears only once the detail reply is bound, so every later check on this
        // screen sees loaded data.
        AppRun.await(() -> "Numbers".equals(text(detail, R.id.package_title)));
        assertEquals("第3课", text(detail, R.id.package_content));
        assertTrue(text(detail, R.id.teacher_text).endsWith("David"));
        // The empty-report placeholder is shown because this lesson has no reports.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.report_null).getVisibility());

        // a step still locked: the server's message
        detail.findViewById(R.id.PK).performClick();
        AppRun.await(() -> "请先完成上一个环节".equals(toast()));
        // Unlike the locked step, the open AI step starts a web page at once, with a lesson
        // address under the server's base URL.
        detail.findViewById(R.id.AI).performClick();
        assertTrue(started(ClassWebviewActivity.class).getStringExtra("url").startsWith(TestApp.SERVER.baseUrl() + "classroom/lesson?makeId="));

        detail.findViewById(R.id.teacher_L).performClick();
        // Now that the details are loaded, the teacher row passes that teacher's id, 4, as a
        // string extra.
        assertEquals("4", started(TeacherDetailActivity.class).getStringExtra("id"));

        // a finished lesson lists its report, which opens the report page
        LessionDetailActivity done = start(LessionDetailActivity.class, new Intent().putExtra("courseId", "10001"));
        RecyclerView reports = done.findViewById(R.id.report_RecycleView);
        // the list shows only its footer until the server answers
        AppRun.await(() -> done.findViewById(R.id.report_null).getVisibility() == View.GONE && reports.getAdapter().getItemCount() == 1);
        row(done, R.id.report_RecycleView, 0).findViewById(R.id.report_text).performClick();
        Intent report = started(WebviewActivity.class);
        assertEquals(Contants.StudyReport, report.getStringExtra("url"));
        // The report's id travels as an int extra; a missing extra would read as the default 0 and
        // fail this check.
        assertTrue(report.getIntExtra("id", 0) > 0);
    }

    @Test
    public void teacherDetailListsFeaturesAndCertificates() {
        AppRun.signIn("13800000001");
        TeacherDetailActivity amy = start(TeacherDetailActivity.class, new Intent().putExtra("id", "1"));
        AppRun.await(() -> "Amy".equals(text(amy, R.id.name)));
        assertEquals("28岁", text(amy, R.id.age));
        // Amy has two feature rows and two certificate rows.
        assertEquals(2, ((RecyclerView) amy.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) amy.findViewById(R.id.zizhirecycleview)).getAdapter().getItemCount());
        // The diploma section is visible because Amy has diplomas, in contrast to Bella below.
        assertEquals(View.VISIBLE, amy.findViewById(R.id.xueli_L).getVisibility());
        amy.findViewById(R.id.sayimage).performClick();
        // The intro video address is the server base URL followed by the teacher's file path.
        assertEquals(TestApp.SERVER.baseUrl() + "files/teacher/1.mp4", started(PlayVideoActivity.class).getStringExtra("url"));

        // a teacher without diplomas: that section is hidden
        TeacherDetailActivity bella = start(TeacherDetailActivity.class, new Intent().putExtra("id", "2"));
        AppRun.await(() -> "Bella".equals(text(bella, R.id.name)));
        assertEquals(View.GONE, bella.findViewById(R.id.xueli_L).getVisibility());
    }

    @Test
    public void teacherVideoTappedBeforeTheDetailArrivesOpensNothing() {
        AppRun.signIn("13800000001");
        TeacherDetailActivity amy;
        synchronized (TestApp.SERVER) {
            amy = start(TeacherDetailActivity.class, new Intent().putExtra("id", "1"));
            amy.findViewById(R.id.sayimage).performClick();
            // Both the video image and the type text are tapped, and neither may start a screen
            // before the detail is shown.
            amy.findViewById(R.id.texttype).performClick();
            assertNull(shadowOf(amy).peekNextStartedActivity());
        }
        AppRun.await(() -> "Amy".equals(text(amy, R.id.name)));
    }

    @Test
    public void profileWithUploadedPhotoSavesAndBindsTheTrialThenThePickerListsIt() throws Exception {
        // Account 13800000001 is the user who fills in the profile for the first time and then
        // picks a package.
        AppRun.signIn("13800000001");
        BaseInformationActivity form = start(BaseInformationActivity.class, new Intent());
        // nothing filled in yet: the save button stays off
        assertFalse(form.findViewById(R.id.GoToLession).isEnabled());

        // The dialog shown before the tap is kept, so the identity check proves that tapping the
        // avatar opened a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.userimage).performClick();
        Dialog avatars = ShadowDialog.getLatestDialog();
        assertTrue(avatars != before);
        RecyclerView grid = avatars.findViewById(R.id.recycleview);
        // The avatar choices load from the server; four items means the grid is filled before it
        // is submitted.
        AppRun.await(() -> grid.getAdapter().getItemCount() == 4);
        avatars.findViewById(R.id.submit).performClick();

        // a photo from the camera goes to the object storage; its address comes back to the form
        File photo = File.createTempFile("photo", ".jpg");
        // The same bytes are later read back from the saved avatar address, so the check covers
        // the whole upload path.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        // The form takes the photo from this static path when result code 1 is delivered with no
        // data intent.
        Tool.cameraSavePath = photo;
        shadowOf(form).callOnActivityResult(1, Activity.RESULT_OK, null);
        // The loading overlay shows right after the result and hides once the upload reply
        // returns.
        assertEquals(View.VISIBLE, form.findViewById(R.id.loading_R).getVisibility());
        AppRun.await(() -> form.findViewById(R.id.loading_R).getVisibility() == View.GONE);

        // The age and level dialogs are each confirmed with their initial choice, which fills both
        // fields.
        form.findViewById(R.id.englishage_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        form.findViewById(R.id.englishbase_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        form.findViewById(R.id.englishname_text).performClick();
        // The name picker is started for result with code 1000, and the same code is used to hand
        // the chosen name back.
        assertEquals(1000, shadowOf(form).getNextStartedActivityForResult().requestCode);
        started(PersonChoiceNameActivity.class);
        shadowOf(form).callOnActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("name", "Max"));
        // The save button turns on only after avatar, age, level and name are all set.
        assertTrue(form.findViewById(R.id.GoToLession).isEnabled());
        form.findViewById(R.id.GoToLession).performClick();
        AppRun.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Reads the profile back from the server instead of from the form, so it checks what was
        // actually stored.
        UserInforBean saved = AppRun.<UserInforBean>reply(l -> NetWorkUtil.GetUser_Infor(app, l));
        assertEquals("Max", saved.getData().getEnglishName());
        assertEquals(3, saved.getData().getAge());
        assertTrue(saved.getData().getAvatarUrl().startsWith(TestApp.SERVER.baseUrl() + "oss/"));
        // Opening the stored avatar address returns exactly the bytes written to the temp file.
        try (InputStream in = new URL(saved.getData().getAvatarUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // the package picker: premium tab first, then the theme tab with the trial just bound
        LessionPackageActivity picker = start(LessionPackageActivity.class, new Intent().putExtra("packagetype", 1));
        RecyclerView packages = picker.findViewById(R.id.mRecycleView);
        AppRun.await(() -> packages.getAdapter().getItemCount() == 1);
        picker.findViewById(R.id.type2).performClick();
        // The theme tab lists two packages, and its second row is the trial bound by the save
        // above.
        AppRun.await(() -> packages.getAdapter().getItemCount() == 2);
        row(picker, R.id.mRecycleView, 1).findViewById(R.id.package_L).performClick();
        assertTrue(picker.isFinishing());
        // Choosing a row closes the picker and returns that package's id, 301, in the result
        // intent.
        assertEquals("301", shadowOf(picker).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void profileOfAReturningUserKeepsItsAgeAndLevelWhenOnlyTheNameChanges() {
        AppRun.signIn("13800000002");
        // Starting MainActivity loads account 13800000002's existing profile into the session
        // stored under the key user; the await waits until its age is filled.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        AppRun.await(() -> ((UserSession) SharedPreferencesUtil.getBean(app, "user")).age != null);
        BaseInformationActivity form = start(BaseInformationActivity.class, new Intent());
        // Only the name is set through the picker result; the age and level dialogs are never
        // opened.
        shadowOf(form).callOnActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("name", "Max"));
        form.findViewById(R.id.GoToLession).performClick();
        AppRun.await(form::isFinishing);
        UserSession stored = (UserSession) SharedPreferencesUtil.getBean(app, "user");
        assertEquals("Max", stored.englishName);
        // Age 8 and level 1 are this user's earlier values, kept because the form did not change
        // them.
        assertEquals("8", stored.age);
        assertEquals("1", stored.basicEnglish);
    }

    @Test
    public void trialOnlyUserHasAnEmptyPremiumTab() {
        AppRun.signIn("13800000002");
        // For this trial-only user the premium tab has no packages, so the empty placeholder
        // replaces the list.
        LessionPackageActivity picker = start(LessionPackageActivity.class, new Intent().putExtra("packagetype", 5));
        AppRun.await(() -> picker.findViewById(R.id.null_R).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, picker.findViewById(R.id.mRecycleView).getVisibility());
    }
}
