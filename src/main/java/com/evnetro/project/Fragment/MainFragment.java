/*
 * Builds a scrollable page from a server-sent list of sections and decides which popups to show
 * over it. initFgBaseView first draws any Home_View_Bean cached in SharedPreferences, then GetData
 * starts two requests whose results come back through onSuccess, which tells them apart by type.
 * HomeView walks the sections, AddView inflates one block per section, and taps on those blocks go
 * through JumpView to WebviewActivity. The app-install result drives a version check that leads
 * either to an update dialog through ShowInstall or to GetISrecive's first-run overlay on
 * MainActivity. A UserISReciveBean result uses a saved date key and a saved list of user ids to
 * decide whether to open show129Dialog.
 */
package com.evnetro.project.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.Lession.MoremainLessionAct;
import com.evnetro.project.Activity.PersonInformation.PersonTeacherActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Beans.AppInstallBean;
import com.evnetro.project.Beans.Home_View_Bean;
import com.evnetro.project.Beans.UserISReciveBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.CustomRoundedImageLoader;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.Utils.TDevice;
import com.evnetro.project.adapter.Home_shi_Adapter;
import com.evnetro.project.adapter.MoreMainLession_Adapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own RetrofitListener, so each NetWorkUtil request it starts reports back through
 * onSuccess, onError and closeRefresh on this instance.
 */
public class MainFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,View.OnClickListener,RetrofitListener {
    private Home_shi_Adapter shi_adapter;
    private RecyclerView shi_recycleview;
    private RecyclerView zhuti_recycleview;
    private TextView titletext, more;
    private MoreMainLession_Adapter moreMainLession_adapter;
    private View AddView;
    private LinearLayout AddView_L,title_L;
    private RelativeLayout Neterr_R;
    private Intent intent;
    private Home_View_Bean home_view_bean;
    private AppInstallBean appInstallBean;
    private UserISReciveBean userISReciveBean;
    private Banner banner;
    private TextView fresh;
    private RoundedImageView classification_image2,classification_image1;
    /**
     * Banner image URLs that HomeView gathers from headType 1 sections. setBanner hands this list
     * to the banner, so it must be filled before AddView(0) runs. It is non-empty only after such
     * a section was built, which is also when banner is set, and onResume and onStop rely on that.
     */
    private ArrayList<String> BannerimageUrl = new ArrayList<>();
    private Home_View_Bean.DataBean BannerBean;
    /**
     * Holds the getUrlCon of the last item in the last headType 10 section built. The image tap in
     * show129Dialog opens this URL.
     */
    private String url129;
    /**
     * Close button of the most recently shown show129Dialog. myhandler makes it visible, so it
     * must be assigned before the delayed message arrives.
     */
    private ImageView colse;
    private UserSession userSession;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Created with no Looper, so it runs on the Looper of the thread that built the fragment.
     * show129Dialog's worker thread posts what 1 here so that the view change happens on that
     * thread and not on the worker. Returning false lets the Handler's own handleMessage see the
     * message as well.
     */
    public Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                colse.setVisibility(View.VISIBLE);
            }
            return false;
        }
    });
    /**
     * User ids recorded for the show129 dialog. They are loaded from the show129list preference
     * and saved back to it as a JSON string array.
     */
    private ArrayList<String> Show129list;
    private NestedScrollView nestscroll;

    @Override
    protected void initFgBaseView(View view) {
        title_L = view.findViewById(R.id.title_L);
        // Session saved under the user key. Its userid is read in onSuccess, so it must be loaded
        // before a UserISReciveBean result arrives.
        userSession = (UserSession) SharedPreferencesUtil.getBean(getActivity(), "user");
        AddView_L = view.findViewById(R.id.AddView_L);
        Neterr_R = (RelativeLayout) view.findViewById(R.id.Neterr_R);
        nestscroll=view.findViewById(R.id.nestscroll);
        fresh = view.findViewById(R.id.fresh);
        fresh.setOnClickListener(this);
        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        ClassicsHeader header = new ClassicsHeader(getActivity());
        //设置头部
        mRefreshLayout.setRefreshHeader(header);
        // Pull-to-refresh reruns GetData. The header spinner is stopped later through
        // closeRefresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                GetData();
            }
        });
        // With a network, a cached layout is drawn at once so the page is not blank while GetData
        // below fetches a fresh copy. Without a cache, nothing is drawn until the response
        // arrives.
        home_view_bean = (Home_View_Bean) SharedPreferencesUtil.getBean(getActivity(), "HomeBean");
        if (home_view_bean != null) {
            if (Tool.CheckNetWork(getActivity())) {
                Neterr_R.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                HomeView();
            } else {
                Neterr_R.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }
        }
        // Runs whether or not a cache existed. It re-checks the network and switches the error
        // layout on or off itself.
        GetData();
        // The title bar starts fully transparent and fades in as the page scrolls.
        title_L.setAlpha(0);
        //设置滚动监听
        nestscroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= 0) {   //标题完全透明
                title_L.setAlpha(0);
            } else if (scrollY > 0 && scrollY < 88) { //滑动范围内渐变
                // Alpha grows linearly over the first 88 pixels. For example, scrollY 44 gives 44
                // / 88 = 0.5, and any value at or past 88 falls to the branch that sets 1.
                float scale = (float) scrollY ;
                float alpha = (scale / 88) * 1;
                title_L.setAlpha(alpha);
            } else {    //超出范围完全显示
                title_L.setAlpha(1);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches each time the fragment is shown again after being hidden, so the page rebuild
        // and the version check repeat on every return.
        if (!hidden) {
            GetData();
        }
    }

    /**
     * Starts two requests whose results reach onSuccess in whatever order the network returns
     * them. Without a network, only the error layout with its fresh retry button is shown.
     */
    public void GetData() {
        if (Tool.CheckNetWork(getActivity())) {
            Neterr_R.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            NetWorkUtil.GetAppInstall(getActivity(), this);
            NetWorkUtil.GetHome_Data(getActivity(), this);
        } else {
            Neterr_R.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first-run overlay only while the newfrist flag, which defaults to true, is still
     * set. The host is cast to MainActivity, so this fragment must live inside that activity.
     */
    public void GetISrecive() {
        if (SharedPreferencesUtil.getBoolean(getActivity(), "newfrist", true)) {
            ((MainActivity) getActivity()).bg_R.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).newsss.setVisibility(View.VISIBLE);
            Tool.PlayVioce(124, getActivity());
        } else {
            ((MainActivity) getActivity()).bg_R.setVisibility(View.GONE);
            ((MainActivity) getActivity()).newsss.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Restarts autoplay only once a banner exists and has images.
        if (banner != null && BannerimageUrl.size() > 0) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A non-empty BannerimageUrl means AddView(0) has already created banner, so it can be
        // stopped without a null check.
        if (BannerimageUrl.size() > 0) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Configures the banner from BannerimageUrl. The bean is used only for clicks: the clicked
     * position indexes bean.getItems() through JumpView with types 0. This matches because the
     * URLs were collected from those same items in the same order.
     */
    private void setBanner(Home_View_Bean.DataBean bean) {
        //设置样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new CustomRoundedImageLoader());
        //设置动画
        banner.setBannerAnimation(Transformer.CubeOut);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        //设置指示器的位置，小点点，左中右。
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置点击监听事件
        banner.setOnBannerListener(position -> {
            JumpView(bean, position, 0);
        });
        banner.setImages(BannerimageUrl);
        //开始轮播
        banner.start();
    }

    /**
     * Inflates one block for a section and appends it to AddView_L. The type argument is
     * HomeView's mapped code, not the raw headType. Cases 4, 5 and 7 add one view per item, while
     * the other cases add one view per section. Every case reads items by index from the bean, so
     * an empty item list gives an empty block or one without images.
     */
    private void AddView(int type, Home_View_Bean.DataBean bean) {
        switch (type) {
            case 0:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_banner, null, false);
                banner = AddView.findViewById(R.id.banner);
                BannerBean = bean;
                setBanner(bean);
                classification_image1 = AddView.findViewById(R.id.classification_image1);
                // The two side images come from getFuckItems, not getItems, so their taps use
                // JumpView types 1. With only one item, the second image is hidden but still takes
                // up its space (INVISIBLE).
                if (bean.getFuckItems().size() > 0) {
                    Glide.with(getActivity()).load(bean.getFuckItems().get(0).getFilePath()).centerCrop().placeholder(R.mipmap.yindaoimage).into(classification_image1);
                    classification_image1.setOnClickListener(view -> {
                        JumpView(bean, 0, 1);
                    });
                }
                classification_image2 = AddView.findViewById(R.id.classification_image2);
                if (bean.getFuckItems().size() > 1) {
                    classification_image2.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(bean.getFuckItems().get(1).getFilePath()).placeholder(R.mipmap.yindaoimage).centerCrop().into(classification_image2);
                    classification_image2.setOnClickListener(view -> {
                        JumpView(bean, 1, 1);
                    });
                } else {
                    classification_image2.setVisibility(View.INVISIBLE);
                }
                AddView_L.addView(AddView);
                break;
            case 1:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_classification, null, false);
                classification_image1 = AddView.findViewById(R.id.classification_image1);
                // Same two-image layout as the banner block, but it reads getItems, so taps use
                // types 0.
                if (bean.getItems().size() > 0) {
                    Glide.with(getActivity()).load(bean.getItems().get(0).getFilePath()).centerCrop().placeholder(R.mipmap.yindaoimage).into(classification_image1);
                    classification_image1.setOnClickListener(view -> {
                        JumpView(bean, 0, 0);
                    });
                }
                classification_image2 = AddView.findViewById(R.id.classification_image2);
                if (bean.getItems().size() > 1) {
                    classification_image2.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(bean.getItems().get(1).getFilePath()).placeholder(R.mipmap.yindaoimage).centerCrop().into(classification_image2);

                    classification_image2.setOnClickListener(view -> {
                        JumpView(bean, 1, 0);
                    });
                } else {
                    classification_image2.setVisibility(View.INVISIBLE);
                }
                AddView_L.addView(AddView);
                break;
            case 2:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view_item, null, false);
                LinearLayout linearlayout = AddView.findViewById(R.id.add_L);
                // Each item gets its own image view. finalI captures the loop index because the
                // click listener needs an effectively final value.
                for (int i = 0; i < bean.getItems().size(); i++) {
                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_tuwen, null, false);
                    RoundedImageView imageView = itemView.findViewById(R.id.textimage);
                    int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpView(bean, finalI, 0);
                        }
                    });

                    Glide.with(getActivity())
                            .load(bean.getItems().get(i).getFilePath())
                            .placeholder(R.mipmap.singleimage)
                            .centerInside()
                            .into(imageView);
                    linearlayout.addView(itemView);
                }
                AddView_L.addView(AddView);
                break;
            case 3:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_videolist, null, false);
                // Horizontal list whose child clicks are delivered to this fragment's
                // onItemChildClick.
                shi_recycleview = AddView.findViewById(R.id.shi_recycleview);
                shi_recycleview.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mLayoutManager.setSmoothScrollbarEnabled(true);
                mLayoutManager.setAutoMeasureEnabled(true);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                shi_recycleview.setLayoutManager(mLayoutManager);
                shi_recycleview.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.qb_px_8)));
                shi_adapter = new Home_shi_Adapter();
                shi_adapter.setNewData(bean.getItems());
                shi_recycleview.setAdapter(shi_adapter);
                shi_adapter.setOnItemChildClickListener(this);
                AddView_L.addView(AddView);
                break;
            case 4:
                // One card per item. Every card opens PersonTeacherActivity with type 2 and
                // carries no data from its item.
                for (int i = 0; i < bean.getItems().size(); i++) {
                    AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_teacher, null, false);
                    RoundedImageView imageView = AddView.findViewById(R.id.rounde_imageview);
                    Glide.with(this).load(bean.getItems().get(i).getFilePath())
                            .into(imageView);
                    ShadowLayout mShadowLayout=AddView.findViewById(R.id.mShadowLayout);
                    mShadowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(getActivity(), PersonTeacherActivity.class);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    });


                    AddView_L.addView(AddView);
                }
                break;
            case 5:
                for (int i = 0; i < bean.getItems().size(); i++) {
                    // Overwritten on each pass, so after the loop url129 holds the last item's
                    // getUrlCon.
                    url129 = bean.getItems().get(i).getUrlCon();
                    AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_tuiguang, null, false);
                    ImageView solidImageView = AddView.findViewById(R.id.activity_image);
                    Glide.with(getActivity())
                            .load(bean.getItems().get(i).getFilePath())
                            .placeholder(R.mipmap.singleimage)
                            .centerInside()
                            .into(solidImageView);
                    int finalI = i;
                    solidImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpView(bean, finalI, 0);
                        }
                    });

                    AddView_L.addView(AddView);

                }
                break;

            case 6:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_zhutilist, null, false);
                zhuti_recycleview = AddView.findViewById(R.id.shi_recycleview);
                titletext = AddView.findViewById(R.id.titletext);
                more = AddView.findViewById(R.id.more);
                ArrayList<Home_View_Bean.DataBean.ItemsBean> list_more = new ArrayList<>();
                // At most three items are listed inline. With five items, list_more gets indexes 0
                // to 2 and the more button appears. With three or fewer, the full list is used and
                // the button is hidden.
                if (bean.getItems().size() > 3) {
                    more.setVisibility(View.VISIBLE);
                    list_more.clear();
                    for (int i = 0; i < 3; i++) {
                        list_more.add(bean.getItems().get(i));
                    }
                } else {
                    more.setVisibility(View.GONE);
                }
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes whatever text titletext currently shows, which the bean does not
                        // set in this method.
                        intent = new Intent(getActivity(), MoremainLessionAct.class);
                        intent.putExtra("title", titletext.getText().toString());
                        startActivity(intent);
                    }
                });
                zhuti_recycleview.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
                mLayoutManager1.setSmoothScrollbarEnabled(true);
                mLayoutManager1.setAutoMeasureEnabled(true);
                mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                zhuti_recycleview.setLayoutManager(mLayoutManager1);
                zhuti_recycleview.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.qb_px_8)));
                moreMainLession_adapter = new MoreMainLession_Adapter();
                if (bean.getItems().size() > 3) {
                    moreMainLession_adapter.setNewData(list_more);
                } else {
                    moreMainLession_adapter.setNewData(bean.getItems());
                }
                zhuti_recycleview.setAdapter(moreMainLession_adapter);
                moreMainLession_adapter.setOnItemChildClickListener(this);
                AddView_L.addView(AddView);
                break;
            case 7:
                for (int i = 0; i < bean.getItems().size(); i++) {
                    AddView = LayoutInflater.from(getActivity()).inflate(R.layout.zhutimainlession, null, false);
                    TextView name = AddView.findViewById(R.id.name);
                    name.setText(bean.getItems().get(i).getName());

                    TextView context = AddView.findViewById(R.id.context);
                    context.setText(bean.getItems().get(i).getSubhead());

                    TextView showprice = AddView.findViewById(R.id.showprice);
                    // Prices are turned into strings, passed through Tool.subZeroAndDot and given
                    // a ¥ prefix. The old price is drawn struck through.
                    showprice.setText("¥" + Tool.subZeroAndDot(bean.getItems().get(i).getPrice() + ""));
                    TextView oldprice = AddView.findViewById(R.id.oldprice);
                    oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    oldprice.setText("¥" + Tool.subZeroAndDot(bean.getItems().get(i).getExperiencePrice() + ""));
                    TextView count = AddView.findViewById(R.id.count);
                    // The limit is shown in units of ten thousand. For example, a limited quantity
                    // of 25000 gives 25000 / 10000 = 2.5, and that string goes through
                    // subZeroAndDot before the 万 suffix.
                    Double limitedQuantity = bean.getItems().get(i).getLimitedQuantity().doubleValue();
                    count.setText("已售" + bean.getItems().get(i).getSoldQuantity() + "件，限售" + Tool.subZeroAndDot(limitedQuantity / 10000 + "") + "万");
                    LinearLayout lin = AddView.findViewById(R.id.content_L);
                    int finalI = i;
                    lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // types 2 opens the item's getH5Url instead of its getUrlCon.
                            JumpView(bean, finalI, 2);
                        }
                    });
                    AddView_L.addView(AddView);
                }
                break;
        }
    }

    /**
     * Rebuilds the page from home_view_bean. Clearing the URL list and the container first stops a
     * refresh from doubling the blocks.
     */
    private void HomeView() {
        BannerimageUrl.clear();
        AddView_L.removeAllViews();
        // Sections are handled in server order, with headType mapped to AddView codes: 1 to 0, 3
        // to 2, 4 to 3, 8 to 4, 10 to 5, 7 to 6 and 11 to 7. headType 2 and any unlisted value add
        // nothing.
        if (home_view_bean.isSuccess() && home_view_bean.getData() != null) {
            for (int i = 0; i < home_view_bean.getData().size(); i++) {
                if (home_view_bean.getData().get(i).getHeadType() == 1) {
                    // URLs are gathered before AddView(0) runs because setBanner hands the list to
                    // the banner right away.
                    for (int j = 0; j < home_view_bean.getData().get(i).getItems().size(); j++) {
                        BannerimageUrl.add(home_view_bean.getData().get(i).getItems().get(j).getFilePath());
                    }
                    AddView(0, home_view_bean.getData().get(i));
                } else if (home_view_bean.getData().get(i).getHeadType() == 2) {
                    //类型2不展示
                } else if (home_view_bean.getData().get(i).getHeadType() == 3) {
                    AddView(2, home_view_bean.getData().get(i));
                } else if (home_view_bean.getData().get(i).getHeadType() == 4) {
                    AddView(3, home_view_bean.getData().get(i));
                } else if (home_view_bean.getData().get(i).getHeadType() == 8) {
                    AddView(4, home_view_bean.getData().get(i));
                } else if (home_view_bean.getData().get(i).getHeadType() == 10) {
                    AddView(5, home_view_bean.getData().get(i));
                } else if (home_view_bean.getData().get(i).getHeadType() == 7) {
                    AddView(6, home_view_bean.getData().get(i));
                }else if (home_view_bean.getData().get(i).getHeadType() == 11) {
                    AddView(7, home_view_bean.getData().get(i));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fresh) {
            GetData();
        }
    }

    /**
     * types chooses the item source. Types 1 reads getFuckItems and types 0 reads getItems; both
     * act only when urlType is 1 and getUrlCon is non-empty. Types 2 reads getH5Url whatever the
     * urlType. Any page opened here is WebviewActivity with the URL and an empty title, and every
     * other urlType does nothing.
     */
    private void JumpView(Home_View_Bean.DataBean bean, int pos, int types) {
        if (types == 1) {
            switch (bean.getFuckItems().get(pos).getUrlType()) {
                case 0:
                    break;
                case 1://webview
                    if (!TextUtils.isEmpty(bean.getFuckItems().get(pos).getUrlCon())) {
                        intent = new Intent(getActivity(), WebviewActivity.class);
                        intent.putExtra("url", bean.getFuckItems().get(pos).getUrlCon());
                        intent.putExtra("title", "");
                        startActivity(intent);
                    }
                    break;
                case 2:
                case 3:
                    break;
            }
        } else if (types == 0) {
            switch (bean.getItems().get(pos).getUrlType()) {
                case 0:
                    break;
                case 1://webview
                    if (!TextUtils.isEmpty(bean.getItems().get(pos).getUrlCon())) {
                        intent = new Intent(getActivity(), WebviewActivity.class);
                        intent.putExtra("url", bean.getItems().get(pos).getUrlCon());
                        intent.putExtra("title", "");
                        startActivity(intent);
                    }
                    break;
                case 2:
                case 3:
                    break;
            }
        }else if(types==2){
            if (!TextUtils.isEmpty(bean.getItems().get(pos).getH5Url())) {
                intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("url", bean.getItems().get(pos).getH5Url());
                intent.putExtra("title", "");
                startActivity(intent);
            }
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

        }
    }

    //AppInstall返回成功调用这个
    public void ShowInstall() {
        // Stores the result and a success flag in Contants' static fields before the dialog
        // decision.
        Contants.appInstallBean = appInstallBean;
        Contants.AppInstallResult = true;
        // Days are compared as year * 10000 + month * 100 + day, using Calendar's zero-based
        // month. For example, year Y, month index 2 and day 5 give Y * 10000 + 205, and a later
        // day always gives a larger key because month * 100 + day stays below 10000.
        Calendar calendar = Calendar.getInstance();//获取当前日期
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        //显示更新弹窗


        String versionDesc;
        if (!TextUtils.isEmpty(appInstallBean.getData().getVersionDesc())) {
            versionDesc = appInstallBean.getData().getVersionDesc();
        } else {
            versionDesc = "";
        }

        // Turns ↵ markers in the server text into real line breaks for the dialog.
        versionDesc = versionDesc.replaceAll("↵", "\n");
        // Update mode 0 shows the dialog at most once per day key. If InstallTime already holds
        // today's key or a later one, the dialog is skipped and the first-run overlay check runs
        // instead. Any other mode shows the dialog on every call, with false as the last argument.
        // Whenever the dialog is shown, GetISrecive is not called from here.
        if (appInstallBean.getData().getUpdateMode() == 0) {
            if (SharedPreferencesUtil.getLong(getActivity(), "InstallTime", 0) != 0 && SharedPreferencesUtil.getLong(getActivity(), "InstallTime", 0) >= (year * 10000L + month * 100 + day)) {
                GetISrecive();
            } else {
                Tool.NewVisionDialog(getActivity(), versionDesc, appInstallBean.getData().getAppPackage(), appInstallBean.getData().getVersionNo(), true);
                SharedPreferencesUtil.putLong(getActivity(), "InstallTime", year * 10000L + month * 100 + day);
            }
        } else {
            Tool.NewVisionDialog(getActivity(), versionDesc, appInstallBean.getData().getAppPackage(), appInstallBean.getData().getVersionNo(), false);
        }
    }


    /**
     * Builds a centered, full-width popup from receive_activity_coupon. The image opens url129 in
     * WebviewActivity and the close button dismisses the popup, and each logs an event through
     * Tool.Point.
     */
    public void show129Dialog(Activity mContext, RetrofitListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.receive_activity_coupon, null);
        dialog.setContentView(view);
        RelativeLayout image_R = view.findViewById(R.id.image_R);
        colse = view.findViewById(R.id.colse);
        image_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tool.Point(getActivity(), "Open_Infor129");
                // The listener is cleared before dismiss so that this tap logs only Open_Infor129,
                // without the close event from the dismiss listener as well.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", url129);
                intent.putExtra("title", "");
                mContext.startActivity(intent);
            }
        });
        colse.setOnClickListener(view1 -> {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            Tool.Point(getActivity(), "Colse_Infor129");
        });

        // Runs on a dismiss other than through the two buttons above, which clear it first.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Tool.Point(getActivity(), "Colse_Infor129");
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Outside taps cannot dismiss the dialog, but a back press can, and that path reaches the
        // dismiss listener.
        dialog.setCanceledOnTouchOutside(false);//点击dialog外部不会消失
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is set to the full display width in pixels, and y moves the window 20 pixels from
        // its centered position.
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();//设置宽度
        lp.y = 20;   //设置y坐标
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
        // Waits two seconds off the main thread and then posts to myhandler, so the close button
        // becomes visible two seconds after the dialog opens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    myhandler.sendEmptyMessage(1);//发送数据到Handler的队列 然后Handler再去更新界面
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onSuccess(Object result) {
        // The first UserISReciveBean that finds MainActivity.Show129 false only sets it to true.
        // Later results check isObtainExperience, and when it is false they consult the saved date
        // key and user list.
        if (result instanceof UserISReciveBean) {
            userISReciveBean = (UserISReciveBean) result;
            if (MainActivity.Show129) {
                if (!userISReciveBean.getData().isObtainExperience()) {
                    Calendar calendar = Calendar.getInstance();//获取当前日期
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    Gson gson = new Gson();

                    // 解析包含字符串列表的JSON字符串
                    List<String> Jsonshow129list = gson.fromJson(SharedPreferencesUtil.getString(getActivity(), "show129list", ""), new TypeToken<List<String>>() {
                    }.getType());

                    Show129list = (ArrayList<String>) Jsonshow129list;
                    if (Show129list == null) {
                        Show129list = new ArrayList<>();
                    }
                    // An empty or missing list means nothing is recorded yet. The dialog is shown,
                    // today's key is saved, and the list starts with this user.
                    if (Show129list.size() == 0) {
                        show129Dialog(getActivity(), this);
                        SharedPreferencesUtil.putLong(getActivity(), "Show129Time", year * 10000L + month * 100 + day);
                        Show129list.add(userSession.userid);
                        String json = new Gson().toJson(Show129list);
                        SharedPreferencesUtil.putString(getActivity(), "show129list", json);
                    } else {
                        // A saved key of today or later means a dialog was already recorded today.
                        // In that case the dialog shows only for a user id not yet in the list.
                        if (SharedPreferencesUtil.getLong(getActivity(), "Show129Time", 0) != 0 && SharedPreferencesUtil.getLong(getActivity(), "Show129Time", 0) >= (year * 10000L + month * 100 + day)) {
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "show129list", ""))) {
                                show129Dialog(getActivity(), this);
                                Show129list = new ArrayList<>();
                                Show129list.add(userSession.userid);
                                String json = gson.toJson(Show129list);
                                SharedPreferencesUtil.putString(getActivity(), "show129list", json);
                            } else {
                                // Scans for the current user. Reaching the last index without a
                                // match appends the id, saves the list and shows the dialog. For
                                // example, with list [a, b] and user c, i = 1 is the last index
                                // and triggers the show.
                                for (int i = 0; i < Show129list.size(); i++) {
                                    if (userSession.userid.equals(Show129list.get(i))) {
                                        break;
                                    }else if(i==Show129list.size()-1){
                                        Show129list.add(userSession.userid);
                                        String json = new Gson().toJson(Show129list);
                                        SharedPreferencesUtil.putString(getActivity(), "show129list", json);
                                        show129Dialog(getActivity(), this);
                                    }
                                }
                            }
                        } else {
                            // An older saved key: the dialog is shown, this user is appended, and
                            // the saved key moves to today.
                            show129Dialog(getActivity(), this);
                            Show129list.add(userSession.userid);
                            String json = new Gson().toJson(Show129list);
                            SharedPreferencesUtil.putString(getActivity(), "show129list", json);
                            SharedPreferencesUtil.putLong(getActivity(), "Show129Time", year * 10000L + month * 100 + day);
                        }
                    }
                }
            } else {
                MainActivity.Show129 = true;
            }
        }

        // Splits both version strings on dots and compares them part by part as integers.
        if (result instanceof AppInstallBean) {
            appInstallBean = (AppInstallBean) result;
            if (appInstallBean.isSuccess()) {
                boolean show = false;
                String[] versions = appInstallBean.getData().getVersionNo().split("\\.");
                String[] versionsG = TDevice.getVersionName(getActivity()).split("\\.");
                // The first differing part decides. Server 1.2.10 against installed 1.2.9 stops at
                // 10 > 9 and shows the update, while 1.3.0 against 1.4 stops at 3 < 4 with no
                // update. A server version with more parts counts as newer once the installed
                // parts run out, as with 1.2.1 against 1.2. Every part must parse as an integer.
                for (int i = 0; i < versions.length; i++) {
                    if (i <= versionsG.length - 1) {

                        if (Integer.parseInt(versions[i]) == Integer.parseInt(versionsG[i])) {

                        } else if (Integer.parseInt(versions[i]) > Integer.parseInt(versionsG[i])) {
                            ShowInstall();
                            show = true;
                            break;
                        } else if (Integer.parseInt(versions[i]) < Integer.parseInt(versionsG[i])) {
                            show = false;
                            break;
                        }
                    } else {
                        ShowInstall();
                        show = true;
                        break;
                    }
                }
                // When no newer version was found, including when all parts are equal, the
                // first-run overlay check runs instead.
                if (!show) { //没有更高版本
                    GetISrecive(); //新手指引展示
                }

            } else {
                GetISrecive(); //新手指引展示
            }

        }
        // Skipped when the fragment is no longer attached. Otherwise the result is cached under
        // HomeBean for the next start and the page is rebuilt.
        if (result instanceof Home_View_Bean && getActivity() != null) {
            home_view_bean = (Home_View_Bean) result;
            AddView_L.removeAllViews();
            SharedPreferencesUtil.putBean(getActivity(), "HomeBean", home_view_bean);
            HomeView();

        }


    }

    @Override
    public void onError(String error) {
        // The toast is shown only while the fragment is attached to an activity.
        if (getActivity() != null)
            Tool.ShowToast(getActivity(), error);
    }

    @Override
    public void closeRefresh() {
        // Stops the pull-to-refresh header started through onRefresh.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public int getFgLayoutId() {
        // Names fragment_home as this fragment's layout; initFgBaseView looks up its views by id.
        return R.layout.fragment_home;
    }
}
