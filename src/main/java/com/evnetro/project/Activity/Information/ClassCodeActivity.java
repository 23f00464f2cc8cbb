/*
 * Redeems a card from a number and a password. Two TextWatchers enable the submit button only when
 * the number has at least 7 characters and the password has exactly 8. Submitting calls
 * NetWorkUtil.ExchangeCard with this activity as the RetrofitListener. onSuccess maps the response
 * code to an icon toast. On success, a background thread waits three seconds and then posts to
 * myhandler, which sets Contants.ShowbuyAnimal and closes the screen through AppManager.
 */
package com.evnetro.project.Activity.Information;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.ExchangeCardBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Views.NomalDelEditText;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose()
public class ClassCodeActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {

    private ImageView back;
    private TextView title;
    private TextView conmit;
    private EditText num_edit;
    private NomalDelEditText pass_edit;
    /**
     * Holds the most recent exchange response; each onSuccess replaces it.
     */
    private ExchangeCardBean exchangeCardBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both fields are sent exactly as typed. The button can only be tapped once the length
            // rules in the watchers are met.
            case R.id.conmit:
                //请求服务器兑换
                NetWorkUtil.ExchangeCard(this, num_edit.getText().toString(), pass_edit.getText().toString(), this);
                break;
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            default:
        }
    }


    /**
     * The Handler is created during field setup on the thread building the activity, so
     * handleMessage runs there. This lets the sleeping worker thread close the screen without
     * touching the UI itself.
     */
    public Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1 does anything. Returning false still lets the Handler's own
            // handleMessage run afterward.
            if (msg.what == 1) {
                Contants.ShowbuyAnimal = true;
                AppManager.getAppManager().finishActivity();
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classcode;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.keshimaduihuan));
        num_edit = findViewById(R.id.num_edit);
        num_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks both fields, because editing either one can complete or
                // break the condition. With number "1234567" and password "12345678" the button is
                // enabled; a 9-character password disables it.
                if (s.length() >= 7 && pass_edit.getText().length() == 8) {
                    ChangeText(true);
                } else {
                    ChangeText(false);
                }
            }
        });
        // pass_edit is assigned only after num_edit's watcher is added. The watcher relies on no
        // text change happening to num_edit before this line.
        pass_edit = findViewById(R.id.pass_edit);
        pass_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 8 && num_edit.getText().length() >= 7) {
                    ChangeText(true);
                } else {
                    ChangeText(false);
                }
            }
        });
        conmit = findViewById(R.id.conmit);
        conmit.setOnClickListener(this);
        // The button starts disabled, but ChangeText is not called here, so its color and
        // background come from the layout until the first edit.
        conmit.setEnabled(false);
        back = findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
    }

    /**
     * Changes the enabled state, text color and background together, so the look always matches
     * whether the button can be tapped.
     */
    public void ChangeText(boolean tag) {
        if (tag) {
            conmit.setEnabled(true);
            conmit.setTextColor(getResources().getColor(R.color.color1));
            conmit.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
        } else {
            conmit.setEnabled(false);
            conmit.setTextColor(getResources().getColor(R.color.codephonetextcolor));
            conmit.setBackground(getResources().getDrawable(R.drawable.uncheckcolor_circular20dp));
        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof ExchangeCardBean) {
            exchangeCardBean = (ExchangeCardBean) object;
            // Codes 1001 to 1004 are checked before isSuccess, so a response with one of them
            // shows its own icon even if it is marked successful. Any other failing code gets the
            // same error icon as 1004.
            if (exchangeCardBean.getCode().equals("1001")) {
                Tool.ImageToast(ClassCodeActivity.this, R.mipmap.timechangeed_icon, exchangeCardBean.getMsg());
            } else if (exchangeCardBean.getCode().equals("1002")) {
                Tool.ImageToast(ClassCodeActivity.this, R.mipmap.timechangeexception_icon, exchangeCardBean.getMsg());
            } else if (exchangeCardBean.getCode().equals("1003")) {
                Tool.ImageToast(ClassCodeActivity.this, R.mipmap.timechangenotime_icon, exchangeCardBean.getMsg());
            } else if (exchangeCardBean.getCode().equals("1004")) {
                Tool.ImageToast(ClassCodeActivity.this, R.mipmap.timechangeerr_icon, exchangeCardBean.getMsg());
            } else if (exchangeCardBean.isSuccess()) {
                Tool.ImageToast(ClassCodeActivity.this, R.mipmap.timechangesuccess_icon, exchangeCardBean.getMsg());
                // The sleep runs off the main thread so the success toast stays visible for three
                // seconds before the screen closes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3 * 1000);
                            myhandler.sendEmptyMessage(1);
                        } catch (InterruptedException e) {
                            // If interrupted, the thread ends without sending the message, so the
                            // screen stays open and the flag is not set.
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                Tool.ImageToast(ClassCodeActivity.this, R.mipmap.timechangeerr_icon, exchangeCardBean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Shows the error text as a plain toast. The button stays as it was, so the user can
        // submit again.
        Tool.ShowToast(ClassCodeActivity.this, msg);
    }
}
