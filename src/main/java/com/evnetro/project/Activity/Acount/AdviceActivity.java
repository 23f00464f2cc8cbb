/*
 * Shows a feedback screen with a text box capped at 200 characters and a submit button that only
 * checks whether the box is empty and answers with a toast. The back arrow closes the screen, and
 * both buttons are handled in onClick.
 */
package com.evnetro.project.Activity.Acount;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tools;

public class AdviceActivity extends BaseActivity implements View.OnClickListener {

    private EditText content;
    private ImageView back;
    private TextView title, conmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initEventAndData() {
        title = findViewById(R.id.title);
        title.setText("建议与反馈");
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        conmit = findViewById(R.id.conmit);
        content = findViewById(R.id.content);
        // Only afterTextChanged does work; the other two callbacks exist because TextWatcher
        // requires them.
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
                    // Pasting 250 characters leaves the first 200. Editing s here fires the
                    // watcher again, but the length is then 200, so the check fails and it stops.
                    s.delete(200, s.length());
                    Tools.ShowToast(AdviceActivity.this, "最多200个字");

                }
            }
        });

        conmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.conmit:
                // Empty text asks the user to enter feedback; any other text gets the success
                // toast.
                if (content.getText().toString().length() == 0) {
                    Tools.ShowToast(this, "请输入反馈意见");
                } else {
                    Tools.ShowToast(this, "反馈成功");
                }

                break;
        }

    }
}
