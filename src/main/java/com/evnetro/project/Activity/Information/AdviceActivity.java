/*
 * Collects feedback text and submits it. A TextWatcher caps the input at 200 characters.
 * Submitting with no text shows a prompt toast. Otherwise it shows a success toast and closes the
 * screen.
 */
package com.evnetro.project.Activity.Information;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose()
public class AdviceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView conmit;
    private EditText content;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.conmit:
                // Only zero length is rejected, so text made only of spaces still counts as
                // feedback.
                if (content.getText().toString().length() == 0) {
                    Tool.ShowToast(AdviceActivity.this, getResources().getString(R.string.plase_editfankui_text));
                } else {
                    Tool.ShowToast(AdviceActivity.this, getResources().getString(R.string.fankui_success_text));
                    // Closes with finish() directly, while the back button closes through
                    // AppManager.
                    finish();
                }
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initEventAndData() {
        // Registering here lets AppManager.finishActivity close this screen from the back button.
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.advicefankui_text));
        back = findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        conmit = findViewById(R.id.conmit);
        content = findViewById(R.id.content);
        // Only afterTextChanged does any work; the other two callbacks are required by the
        // interface and left empty.
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // s is the text after the edit; anything beyond 200 characters is cut off.
                if (s.length() > 200) {
                    // Deleting from the Editable fires this watcher again, but the text is then
                    // exactly 200 characters, so the second pass does nothing and the toast shows
                    // once. For example, pasting 250 characters keeps the first 200.
                    s.delete(200, s.length());
                    Tool.ShowToast(AdviceActivity.this, getResources().getString(R.string.mostmorecount_text));
                }
            }
        });
        conmit.setOnClickListener(this);
    }
}
