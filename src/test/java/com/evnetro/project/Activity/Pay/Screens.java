package com.evnetro.project.Activity.Pay;

import static com.evnetro.project.AppRun.row;
import static com.evnetro.project.AppRun.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.AppRun;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the purchase, order, card and address tests share: tapping through screens as a user does. */
public final class Screens {
    private Screens() {
    }

    /** Opens my centre on the main screen, taps one of its rows and returns the intent of the screen it starts. */
    public static Intent fromCentre(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        main.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The bridge object that the web view's H5 page calls as AndroidObj. */
    public static WebviewActivity.AndroidtoJs page(WebviewActivity web) {
        return (WebviewActivity.AndroidtoJs) shadowOf(AppRun.web(web)).getJavascriptInterface("AndroidObj");
    }

    /** Taps the right or a wrong product on the multiplication gate that shows last. */
    public static Dialog answerGate(boolean right) {
        Dialog gate = ShadowDialog.getLatestDialog();
        int product = number(gate, R.id.firstnum) * number(gate, R.id.secondnum);
        RecyclerView answers = gate.findViewById(R.id.recycleview);
        for (int i = 0; i < answers.getAdapter().getItemCount(); i++) {
            TextView answer = row(answers, i).findViewById(R.id.num);
            if ((Integer.parseInt(answer.getText().toString()) == product) == right) {
                answer.performClick();
                return gate;
            }
        }
        throw new AssertionError("no such answer");
    }

    public static int number(Dialog dialog, int id) {
        return Integer.parseInt(((TextView) dialog.findViewById(id)).getText().toString());
    }

    /** Resource id of the latest image toast's icon. */
    public static int toastIcon() {
        ImageView icon = ShadowToast.getLatestToast().getView().findViewById(R.id.image);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
