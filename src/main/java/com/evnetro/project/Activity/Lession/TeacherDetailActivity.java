/*
 * Shows one teacher's profile. initEventAndData wires the views and three lists, then requests the
 * detail for the "id" extra, with this activity as the callback. onSuccess fills the text fields,
 * images and lists from the returned TeacherDetailBean. After the next layout pass it cuts the
 * description to three lines and shows a toggle when the text is longer. onClick and
 * onItemChildClick work on the stored bean and on the lists that onSuccess filled, so until the
 * response arrives the video and text toggles do nothing and the image lists are empty.
 */
package com.evnetro.project.Activity.Lession;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.TeacherDetailBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.NewSpaceItemDecoration;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.Views.CircleImageView;
import com.evnetro.project.Views.CustomRecyclerView;
import com.evnetro.project.adapter.TeacherDetailImage_Adapter;
import com.evnetro.project.adapter.TeacherDetailImage_Adapter1;
import com.evnetro.project.adapter.TeacherFlag_Adapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.List;

@EnableDragToClose
public class TeacherDetailActivity extends BaseActivity implements View.OnClickListener, RetrofitListener, BaseQuickAdapter.OnItemChildClickListener {
    private ImageView back;
    private RoundedImageView sayimage;
    private TextView content;
    private ImageView texttype;
    private TextView name, age, type, jingyan;
    /**
     * Null until onSuccess stores the response; the click handlers check it so that taps before
     * the data arrives are ignored.
     */
    private TeacherDetailBean teacherDetailBean;
    private CircleImageView image;
    private RecyclerView recycleview;
    private TeacherFlag_Adapter adapter;
    /**
     * Backing list for the four-column tag grid; the same instance is given to the adapter here
     * and again after onSuccess appends the features.
     */
    private List<String> mlist = new ArrayList<>();
    private CustomRecyclerView zizhirecycleview, xuelirecyclerView;
    private TeacherDetailImage_Adapter teacherDetailImage_adapter;
    /**
     * Hold the items behind the two horizontal image lists; onItemChildClick indexes them by the
     * clicked position, so they must stay in step with what the adapters display.
     */
    private List<TeacherDetailBean.DataBean.QualificationBean> zizhilist = new ArrayList<>();
    private List<TeacherDetailBean.DataBean.DiplomaBean> xuelilist = new ArrayList<>();
    private TeacherDetailImage_Adapter1 teacherDetailImage_adapter1;
    private Intent intent;
    private LinearLayout xueli_L;
    /**
     * True while the full description is shown and false while it is cut to three lines; it starts
     * false to match the cut state applied after the first layout.
     */
    private boolean textflag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacherdetail;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        xueli_L = findViewById(R.id.xueli_L);
        setTitle(getResources().getString(R.string.teacherdetail_text));
        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        sayimage = (RoundedImageView) findViewById(R.id.sayimage);
        sayimage.setOnClickListener(this);
        texttype = (ImageView) findViewById(R.id.texttype);
        texttype.setOnClickListener(this);
        content = (TextView) findViewById(R.id.content);
        name = (TextView) findViewById(R.id.name);
        age = (TextView) findViewById(R.id.age);
        type = (TextView) findViewById(R.id.type);
        jingyan = (TextView) findViewById(R.id.jingyan);
        image = (CircleImageView) findViewById(R.id.image);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recycleview.setLayoutManager(gridLayoutManager);
        recycleview.addItemDecoration(new NewSpaceItemDecoration(16, 12));
        adapter = new TeacherFlag_Adapter();
        adapter.setNewData(mlist);
        recycleview.setAdapter(adapter);

        zizhirecycleview = (CustomRecyclerView) findViewById(R.id.zizhirecycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        zizhirecycleview.setLayoutManager(linearLayoutManager);
        zizhirecycleview.addItemDecoration(new SpaceItemDecoration(20));
        teacherDetailImage_adapter = new TeacherDetailImage_Adapter();
        zizhirecycleview.setAdapter(teacherDetailImage_adapter);
        // Both image adapters report child clicks to this activity, and onItemChildClick tells
        // them apart by adapter type.
        teacherDetailImage_adapter.setOnItemChildClickListener(this);

        xuelirecyclerView = (CustomRecyclerView) findViewById(R.id.xuelirecycleview);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        xuelirecyclerView.setLayoutManager(linearLayoutManager1);
        xuelirecyclerView.addItemDecoration(new SpaceItemDecoration(20));
        teacherDetailImage_adapter1 = new TeacherDetailImage_Adapter1();
        xuelirecyclerView.setAdapter(teacherDetailImage_adapter1);
        teacherDetailImage_adapter1.setOnItemChildClickListener(this);
        // getExtras() is read without a null check, so the activity must be started with extras;
        // if the "id" key is absent an empty id is sent. The result comes back through onSuccess
        // or onError.
        NetWorkUtil.GetTeacherDetailInformation(this, getIntent().getExtras().getString("id", ""), this);

    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.sayimage:
                if (teacherDetailBean == null) {
                    break;
                }
                intent = new Intent(this, PlayVideoActivity.class);
                intent.putExtra("url", teacherDetailBean.getData().getVideoPath());
                startActivity(intent);
                break;
            case R.id.texttype:
                if (teacherDetailBean == null) {
                    break;
                }
                // Collapsing: getLineEnd(2) is the character offset just past the third line of
                // the text as currently laid out, so only the first three lines are kept.
                if (textflag) {
                    int length1 = content.getLayout().getLineEnd(2);
                    String text = "" + content.getText().subSequence(0, length1);
                    content.setText(text);
                    texttype.setImageDrawable(getResources().getDrawable(R.mipmap.zhankai_icon));
                    textflag = false;

                } else {

                    // Expanding reloads the full description from the bean, because the view holds
                    // only the cut text.
                    texttype.setImageDrawable(getResources().getDrawable(R.mipmap.shouhui_icon));
                    content.setText(teacherDetailBean.getData().getDescription());
                    textflag = true;
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Only a TeacherDetailBean is handled; any other response object is ignored.
        if (object instanceof TeacherDetailBean) {
            teacherDetailBean = (TeacherDetailBean) object;
            name.setText(teacherDetailBean.getData().getName());
            // A non-positive age shows a placeholder text instead of a number with a suffix.
            if (teacherDetailBean.getData().getAge() > 0) {
                age.setText(teacherDetailBean.getData().getAge() + "岁");
            } else {
                age.setText("暂无");
            }
            type.setText(teacherDetailBean.getData().getLanguage());
            jingyan.setText(teacherDetailBean.getData().getSeniority() + "年教学经验");
            Glide.with(this).load(teacherDetailBean.getData().getPhotoPath()).centerCrop().into(image);
            // The full description is set first so that it can be measured; line counts exist only
            // after layout, which is why the cut waits for the listener below.
            content.setText(teacherDetailBean.getData().getDescription());
            ViewTreeObserver vto2 = content.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call so the cut runs once;
                    // otherwise setting the shorter text would cause another layout and another
                    // pass.
                    content.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    // Example: a description that wraps to five lines is cut at the end of line
                    // index 2, the third line, and the toggle is shown; a text of three lines or
                    // fewer stays whole and the toggle is hidden.
                    if (content.getLineCount() > 3) {
                        int length1 = content.getLayout().getLineEnd(2);
                        String text = "" + content.getText().subSequence(0, length1);
                        content.setText(text);
                        texttype.setVisibility(View.VISIBLE);
                    } else {
                        texttype.setVisibility(View.GONE);
                    }
                }
            });

            Glide.with(this).load(teacherDetailBean.getData().getVideoCover()).centerCrop().into(sayimage);
            // The diploma section is hidden when its list is null or empty; otherwise its items
            // are appended to xuelilist.
            if(teacherDetailBean.getData().getDiploma()==null||teacherDetailBean.getData().getDiploma().size()<=0){
                xueli_L.setVisibility(View.GONE);
            }else{
                xueli_L.setVisibility(View.VISIBLE);
                xuelilist.addAll(teacherDetailBean.getData().getDiploma());
            }
            // The lists are appended to and then handed to the adapters again so that they redraw
            // with the new items.
            zizhilist.addAll(teacherDetailBean.getData().getQualification());
            teacherDetailImage_adapter.setNewData(zizhilist);
            teacherDetailImage_adapter1.setNewData(xuelilist);
            mlist.addAll(teacherDetailBean.getData().getFeature());
            adapter.setNewData(mlist);

        }

    }

    @Override
    public void onError(String error) {
        Tool.ShowToast(this, error);

    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.zizhiimage:
                intent = new Intent(this, LageImageActivity.class);
                if (adapter instanceof TeacherDetailImage_Adapter) {
                    intent.putExtra("image", zizhilist.get(position).getImgUrl());//资质
                } else {
                    intent.putExtra("image", xuelilist.get(position).getImgUrl());//学历
                }
                startActivity(intent);
                break;
        }
    }
}
