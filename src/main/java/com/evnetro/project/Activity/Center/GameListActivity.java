/*
 * Shows a two-pane catalogue browser whose content kind comes from the "type" intent extra (1 to
 * 5): a left list of first-level categories, a dropdown of second-level filter categories, and a
 * paged grid of items. Startup requests the first-level categories. The first one is selected and
 * its second-level categories are requested, and that reply fills the dropdown and then requests
 * the first page of items. Every network reply arrives in onSuccess and is routed by its bean
 * class. FristId, SecondId, PageIndex and type are shared state that each request reads and each
 * selection resets. Tapping a grid item opens the matching detail or player screen.
 */
package com.evnetro.project.Activity.Center;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.GameListBean;
import com.evnetro.project.Beans.HuiBenListBean;
import com.evnetro.project.Beans.MoiveListBean;
import com.evnetro.project.Beans.MusicListBean;
import com.evnetro.project.Beans.SaiBean;
import com.evnetro.project.Beans.TitleTypeBean;
import com.evnetro.project.Beans.WordListBean;
import com.evnetro.project.Controls.CenterLayoutManager;
import com.evnetro.project.R;
import com.evnetro.project.Tools.MediaService;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.Utils.TitleSpaceItemDecoration;
import com.evnetro.project.adapter.DancilistAdapter;
import com.evnetro.project.adapter.GameTitlelistAdapter;
import com.evnetro.project.adapter.GamelistAdapter;
import com.evnetro.project.adapter.HuiBenlistAdapter;
import com.evnetro.project.adapter.MoivelistAdapter;
import com.evnetro.project.adapter.MusicTypelistAdapter;
import com.evnetro.project.adapter.Sai_listAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity passes itself as the RetrofitListener to every NetWorkUtil call, so all results
 * come back through onSuccess, onError and closeRefresh here.
 */
public class GameListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    private RecyclerView onelist, twolist;
    private CenterLayoutManager one_layoutManager;
    /**
     * First-level categories for the left list; after a selection exactly one entry has
     * setShow(true), the one the user picked.
     */
    private List<TitleTypeBean.DataBean.CatalogueListBean> onemlist = new ArrayList<>();
    /**
     * Backing list for the type 1 grid; kept across pages and cleared only when a fresh load (type
     * 0) answers.
     */
    private ArrayList<GameListBean.DataBean.ListBean> twomlist = new ArrayList<>();
    /**
     * Stays empty in this class; it is sent with position -1 when the floating music icon opens
     * the player.
     */
    private ArrayList<GameListBean.DataBean.ListBean> twomlistnull = new ArrayList<>();
    /**
     * Backing list for the type 2 grid; passed whole to MusicDetailActivity so the player gets
     * every loaded track.
     */
    private ArrayList<MusicListBean.DataBean.ListBean> twomlist1 = new ArrayList<>();
    private ArrayList<MoiveListBean.DataBean.ListBean> twomlist2 = new ArrayList<>();
    private ArrayList<WordListBean.DataBean.ListBean> twomlist3 = new ArrayList<>();
    private ArrayList<HuiBenListBean.DataBean.ListBean> twomlist4 = new ArrayList<>();
    /**
     * Second-level categories shown in the filter dropdown; replaced on every SaiBean reply.
     */
    private ArrayList<SaiBean.DataBean.CatalogueListBean> saimlist = new ArrayList<>();
    private GameTitlelistAdapter oneadapter;
    private GamelistAdapter twoadapter;
    private MoivelistAdapter moivelistAdapter;
    private DancilistAdapter dancilistAdapter;
    private TitleTypeBean titleTypeBean;
    private GameListBean gameListBean;
    private LinearInterpolator lin;
    private Animation operatingAnim;
    private Sai_listAdapter sai_listAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private ImageView fanhui;
    private MoiveListBean moiveListBean;
    private MusicListBean musicListBean;
    private HuiBenListBean huiBenListBean;
    private HuiBenlistAdapter huiBenlistAdapter;
    private MusicTypelistAdapter musicTypelistAdapter;
    private LinearLayout saixuan;
    private RecyclerView saixuanlist;
    private TextView title, saixuan_text;
    private View HreadView;
    private Intent intent;
    private ImageView saixuan_image, music_image;
    /**
     * Id of the selected first-level category; sent with every second-level and page request.
     */
    private int FristId;
    private ImageView empty_image;
    /**
     * Static, so it is shared by all instances; onResume shows the music icon only when this and
     * MusicDetailActivity.MusicPlay are both true, and the back paths clear it after closing
     * MusicDetailActivity.
     */
    public static Boolean ShowMusic = false;
    private SaiBean saiBean;
    private WordListBean wordListBean;
    /**
     * Empty string means no second-level filter; otherwise it holds the chosen filter id as text,
     * e.g. "7".
     */
    private String SecondId = "";
    /**
     * PageIndex starts at 1; onError steps it back only when type is 1, so a failed load-more is
     * retried with the same page.
     */
    private int PageIndex = 1, type = 0;//0为下拉刷新//1为加载更多
    private LinearLayout sai_L;

    /**
     * Same shutdown as the back button in onClick: closes MusicDetailActivity through AppManager
     * when the flag is set, then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (ShowMusic) {
            AppManager.getAppManager().finishActivity(MusicDetailActivity.class);
            ShowMusic = false;
        }
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gamelist;
    }


    /**
     * Builds the views once. The "type" extra picks the grid's adapter and column count: 1 games
     * in 2 columns, 2 music in 4, 3 picture books in 4, 4 words in 4, 5 movies in 3. Each branch
     * adds the same header, and that header supplies the title view that onSuccess writes to. The
     * method ends by starting the request chain.
     */
    @Override
    protected void initEventAndData() {
        hideStatusBar();
        // Linear interpolation keeps the spin at a constant speed; onResume attaches this
        // animation to the music icon.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.musicplayrotate_anim);
        lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        AppManager.getAppManager().addActivity(this);
        empty_image = findViewById(R.id.empty_image);
        saixuan_text = findViewById(R.id.saixuan_text);
        saixuan_image = findViewById(R.id.saixuan_image);
        music_image = findViewById(R.id.music_image);
        music_image.setOnClickListener(this);
        // Raises the icon above its sibling views so the grid does not cover it.
        music_image.bringToFront();
        mRefreshLayout = findViewById(R.id.refreshlayout);
        // Pull-to-refresh is off, so the only loads with type 0 come from category or filter
        // selection; the footer handles load-more.
        mRefreshLayout.setEnableRefresh(false);
        ClassicsFooter foolayout = new ClassicsFooter(this);
        foolayout.setSpinnerStyle(SpinnerStyle.Scale);
        mRefreshLayout.setRefreshFooter(foolayout);
        // Load-more asks for the next page with type 1, so onSuccess appends to the list and
        // closes the footer instead of clearing the list.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                PageIndex++;
                type = 1;
                GetData();
            }
        });
        fanhui = findViewById(R.id.fanhui);
        sai_L = findViewById(R.id.sai_L);
        saixuan = findViewById(R.id.saixuan);
        saixuan.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        onelist = findViewById(R.id.onelist);
        onelist.setHasFixedSize(true);
        one_layoutManager = new CenterLayoutManager(this);
        one_layoutManager.setSmoothScrollbarEnabled(true);//是否启用平滑滚动
        one_layoutManager.setAutoMeasureEnabled(true);//自动测量所有子项的宽度和高度
        one_layoutManager.setOrientation(CenterLayoutManager.VERTICAL);
        onelist.setLayoutManager(one_layoutManager);
        onelist.addItemDecoration(new TitleSpaceItemDecoration(50));
        oneadapter = new GameTitlelistAdapter();//绑定
        oneadapter.setNewData(onemlist);
        onelist.setAdapter(oneadapter);
        oneadapter.setOnItemChildClickListener(this);
        // The five branches differ only in column count, spacing, adapter and backing list; each
        // adapter binds its own field list so later addAll calls show up after setNewData.
        if (getIntent().getExtras().getInt("type", 1) == 1) {
            twolist = findViewById(R.id.twolist);
            twolist.setHasFixedSize(true);
            GridLayoutManager twoselectManager = new GridLayoutManager(this, 2);
            twoselectManager.setSmoothScrollbarEnabled(true);//是否启用平滑滚动
            twoselectManager.setAutoMeasureEnabled(true);//自动测量所有子项的宽度和高度
            twoselectManager.setOrientation(LinearLayoutManager.VERTICAL);
            twolist.setLayoutManager(twoselectManager);
            twolist.addItemDecoration(new SpaceItemDecoration(24));
            twoadapter = new GamelistAdapter();//绑定
            twoadapter.setNewData(twomlist);
            twolist.setAdapter(twoadapter);
            // Builds the header, which also sets the title field; it must exist before the first
            // TitleTypeBean reply writes to title.
            twoadapter.addHeaderView(getHeardView(twolist));
            twoadapter.setOnItemChildClickListener(this);
        } else if (getIntent().getExtras().getInt("type", 1) == 2) {
            twolist = findViewById(R.id.twolist);
            twolist.setHasFixedSize(true);
            GridLayoutManager twoselectManager = new GridLayoutManager(this, 4);
            twoselectManager.setSmoothScrollbarEnabled(true);//是否启用平滑滚动
            twoselectManager.setAutoMeasureEnabled(true);//自动测量所有子项的宽度和高度
            twoselectManager.setOrientation(LinearLayoutManager.VERTICAL);
            twolist.setLayoutManager(twoselectManager);
            twolist.addItemDecoration(new SpaceItemDecoration(16));
            musicTypelistAdapter = new MusicTypelistAdapter();//绑定
            musicTypelistAdapter.setNewData(twomlist1);
            twolist.setAdapter(musicTypelistAdapter);
            musicTypelistAdapter.addHeaderView(getHeardView(twolist));
            musicTypelistAdapter.setOnItemChildClickListener(this);
        } else if (getIntent().getExtras().getInt("type", 1) == 3) {
            twolist = findViewById(R.id.twolist);
            twolist.setHasFixedSize(true);
            GridLayoutManager twoselectManager = new GridLayoutManager(this, 4);
            twoselectManager.setSmoothScrollbarEnabled(true);//是否启用平滑滚动
            twoselectManager.setAutoMeasureEnabled(true);//自动测量所有子项的宽度和高度
            twoselectManager.setOrientation(LinearLayoutManager.VERTICAL);
            twolist.setLayoutManager(twoselectManager);
            // Spacing comes from a dimension resource here, where the other branches pass a raw
            // pixel count.
            twolist.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.qb_px_18)));
            huiBenlistAdapter = new HuiBenlistAdapter();//绑定
            huiBenlistAdapter.setNewData(twomlist4);
            twolist.setAdapter(huiBenlistAdapter);
            huiBenlistAdapter.addHeaderView(getHeardView(twolist));
            huiBenlistAdapter.setOnItemChildClickListener(this);
        } else if (getIntent().getExtras().getInt("type", 1) == 4) {
            twolist = findViewById(R.id.twolist);
            twolist.setHasFixedSize(true);
            GridLayoutManager twoselectManager = new GridLayoutManager(this, 4);
            twoselectManager.setSmoothScrollbarEnabled(true);//是否启用平滑滚动
            twoselectManager.setAutoMeasureEnabled(true);//自动测量所有子项的宽度和高度
            twoselectManager.setOrientation(LinearLayoutManager.VERTICAL);
            twolist.setLayoutManager(twoselectManager);
            twolist.addItemDecoration(new SpaceItemDecoration(28));
            dancilistAdapter = new DancilistAdapter();//绑定
            dancilistAdapter.setNewData(twomlist3);
            twolist.setAdapter(dancilistAdapter);
            dancilistAdapter.addHeaderView(getHeardView(twolist));
            dancilistAdapter.setOnItemChildClickListener(this);
        } else if (getIntent().getExtras().getInt("type", 1) == 5) {
            twolist = findViewById(R.id.twolist);
            twolist.setHasFixedSize(true);
            GridLayoutManager twoselectManager = new GridLayoutManager(this, 3);
            twoselectManager.setSmoothScrollbarEnabled(true);//是否启用平滑滚动
            twoselectManager.setAutoMeasureEnabled(true);//自动测量所有子项的宽度和高度
            twoselectManager.setOrientation(LinearLayoutManager.VERTICAL);
            twolist.setLayoutManager(twoselectManager);
            twolist.addItemDecoration(new SpaceItemDecoration(16));
            moivelistAdapter = new MoivelistAdapter();//绑定
            moivelistAdapter.setNewData(twomlist2);
            twolist.setAdapter(moivelistAdapter);
            moivelistAdapter.addHeaderView(getHeardView(twolist));
            moivelistAdapter.setOnItemChildClickListener(this);
        }
        // The filter dropdown uses this activity as its child-click listener, the same as the
        // grids.
        saixuanlist = findViewById(R.id.saixuanlist);
        saixuanlist.setHasFixedSize(true);
        LinearLayoutManager saixuanmanager = new LinearLayoutManager(this);
        saixuanmanager.setSmoothScrollbarEnabled(true);//是否启用平滑滚动
        saixuanmanager.setAutoMeasureEnabled(true);//自动测量所有子项的宽度和高度
        saixuanmanager.setOrientation(LinearLayoutManager.VERTICAL);
        saixuanlist.setLayoutManager(saixuanmanager);
        saixuanlist.addItemDecoration(new SpaceItemDecoration(24));
        sai_listAdapter = new Sai_listAdapter();//绑定
        sai_listAdapter.setNewData(saimlist);
        saixuanlist.setAdapter(sai_listAdapter);
        sai_listAdapter.setOnItemChildClickListener(this);
        hideStatusBar();
        // Starts the chain first-level categories, then second-level categories, then page data;
        // each step is triggered from onSuccess.
        GetFristcata();
    }


    /**
     * Asks for first-level categories of the current content type; a success reply arrives as a
     * TitleTypeBean.
     */
    private void GetFristcata() {
        NetWorkUtil.GetFristcatalogue(this, getIntent().getExtras().getInt("type", 1), this);
    }

    /**
     * Asks for second-level categories under first-level id; a success reply arrives as a SaiBean,
     * whose handler then calls GetData, so every fresh load refetches the filter list before the
     * items.
     */
    private void GetSecondcata(int id) {
        NetWorkUtil.GetSecondcatalogue(this, id, getIntent().getExtras().getInt("type", 1), this);
    }

    /**
     * Picks the page endpoint by content type; each sends FristId, SecondId and PageIndex, and its
     * reply bean matches the adapter built in initEventAndData.
     */
    private void GetData() {
        if (getIntent().getExtras().getInt("type", 1) == 1) {
            NetWorkUtil.GetGamePage(this, FristId,
                    SecondId, PageIndex, this);
        } else if (getIntent().getExtras().getInt("type", 1) == 2) {
            NetWorkUtil.GetMusicPage(this, FristId,
                    SecondId, PageIndex, this);
        } else if (getIntent().getExtras().getInt("type", 1) == 3) {
            NetWorkUtil.GetHuiBenPage(this, FristId,
                    SecondId, PageIndex, this);
        } else if (getIntent().getExtras().getInt("type", 1) == 4) {
            NetWorkUtil.GetWordPage(this, FristId,
                    SecondId, PageIndex, this);
        } else if (getIntent().getExtras().getInt("type", 1) == 5) {
            NetWorkUtil.GetMoivePage(this, FristId,
                    SecondId, PageIndex, this);
        }
    }


    /**
     * Routes clicks by adapter class; position indexes that adapter's backing list directly. Grid
     * items react only to the content_L child, while the left category list reacts to any child
     * view.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof GamelistAdapter) {
            if (view.getId() == R.id.content_L) {
                intent = new Intent(this, GameDetailActivity.class);
                intent.putExtra("id", twomlist.get(position).getId());
                startActivity(intent);
            }
        }
        if (adapter instanceof MusicTypelistAdapter) {
            if (view.getId() == R.id.content_L) {
                // Logs the whole music list as JSON before it is handed to the player.
                Log.i("=1============", new Gson().toJson(twomlist1));
                intent = new Intent(this, MusicDetailActivity.class);
                // The whole list and the tapped position go to the player, and the static
                // MusicPlay flag is set before it starts, so onResume here can show the icon
                // later.
                intent.putExtra("musiclist", twomlist1);
                intent.putExtra("position", position);
                MusicDetailActivity.MusicPlay = true;
                startActivity(intent);
            }
        }
        if (adapter instanceof HuiBenlistAdapter) {
            if (view.getId() == R.id.content_L) {
                intent = new Intent(this, HuiBenStartActivity.class);
                intent.putExtra("id", twomlist4.get(position).getId());
                startActivity(intent);
            }
        }
        if (adapter instanceof DancilistAdapter) {
            if (view.getId() == R.id.content_L) {
                intent = new Intent(this, DanciActivity.class);
                // Words screen gets the whole loaded list, the current category title from the
                // header and the tapped index.
                intent.putExtra("list", twomlist3);
                intent.putExtra("title", title.getText().toString());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }
        if (adapter instanceof MoivelistAdapter) {
            if (view.getId() == R.id.content_L) {
                intent = new Intent(this, MoivePlayVideoActivity.class);
                intent.putExtra("url", twomlist2.get(position).getVideoFile());
                startActivity(intent);
            }
        }
        // Selecting a category: only the tapped entry gets show true, e.g. tapping position 2
        // marks 2 and clears 0, 1, 3 and the rest. The filter, page and mode are reset so the
        // chain through GetSecondcata ends in a replacing load of page 1.
        if (adapter instanceof GameTitlelistAdapter) {
            for (int i = 0; i < onemlist.size(); i++) {
                if (i == position) {
                    onemlist.get(i).setShow(true);
                } else {
                    onemlist.get(i).setShow(false);
                }
            }
            title.setText(onemlist.get(position).getCatalogueName());
            oneadapter.setNewData(onemlist);
            FristId = onemlist.get(position).getId();
            SecondId = "";
            PageIndex = 1;
            type = 0;
            onelist.smoothScrollToPosition(position);
            GetSecondcata(onemlist.get(position).getId());
        }
        // The 全部 (all) entry clears SecondId; any other entry stores its id as text. Refetching
        // the same first-level filter list is what triggers GetData with the new SecondId, since
        // GetData runs from the SaiBean reply.
        if (adapter instanceof Sai_listAdapter) {
            if (view.getId() == R.id.gametext) {
                saixuanlist.setVisibility(View.GONE);
                saixuan_text.setText(saimlist.get(position).getCatalogueName());
                saixuan_image.setImageResource(R.mipmap.gameselcect_image);
                saixuanlist.setVisibility(View.GONE);
                saixuan.setBackground(getResources().getDrawable(R.drawable.app64color_circular18dp));
                if (saimlist.get(position).getCatalogueName().equals("全部")) {
                    SecondId = "";
                } else {
                    SecondId = "" + saimlist.get(position).getId();
                }
                PageIndex = 1;
                type = 0;
                GetSecondcata(FristId);
            }
        }
    }


    /**
     * For every content type except games (1), a live MediaService player is told to stop through
     * a MUSICSTOP start command when this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getIntent().getExtras().getInt("type", 1) != 1) {
            if (MediaService.play != null) {
                Intent intent = new Intent(this, MediaService.class);
                intent.putExtra("cmd", MediaService.MUSICSTOP);
                startService(intent);
            }
        }
    }

    /**
     * Inflates with the list's parent only for layout params and without attaching, since the
     * adapter adds the header itself; each call replaces HreadView and title.
     */
    private View getHeardView(RecyclerView showRecycleView) {
        HreadView = LayoutInflater.from(this).inflate(R.layout.heard_gamelist, (ViewGroup) showRecycleView.getParent(), false);
        title = HreadView.findViewById(R.id.title);
        return HreadView;
    }

    /**
     * Replies are matched by runtime class; a bean whose isSuccess is false is ignored with no
     * change to the lists or views.
     */
    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof TitleTypeBean) {
            titleTypeBean = (TitleTypeBean) obj;
            if (titleTypeBean.isSuccess()) {
                // With no first-level categories the filter bar is hidden and the chain stops
                // here, so no page request is made.
                if (titleTypeBean.getData().getCatalogueList() == null ||
                        titleTypeBean.getData().getCatalogueList().size() == 0) {
                    sai_L.setVisibility(View.GONE);
                } else {
                    sai_L.setVisibility(View.VISIBLE);
                    // The first entry is marked selected before being appended; onemlist is not
                    // cleared because this reply only comes from the single startup request.
                    titleTypeBean.getData().getCatalogueList().get(0).setShow(true);
                    onemlist.addAll(titleTypeBean.getData().getCatalogueList());
                    oneadapter.setNewData(onemlist);
                    FristId = onemlist.get(0).getId();
                    title.setText(onemlist.get(0).getCatalogueName());
                    GetSecondcata(FristId);
                }
            }
        }
        // Rebuilds the dropdown from scratch, then always loads page data with the current
        // SecondId, even when the filter list is empty and the bar is hidden.
        if (obj instanceof SaiBean) {
            saiBean = (SaiBean) obj;
            if (saiBean.isSuccess()) {
                saimlist.clear();
                if (saiBean.getData().getCatalogueList() == null ||
                        saiBean.getData().getCatalogueList().size() == 0) {
                    sai_listAdapter.setNewData(saimlist);
                    sai_L.setVisibility(View.GONE);
                } else {
                    sai_L.setVisibility(View.VISIBLE);
                    saimlist.addAll(saiBean.getData().getCatalogueList());
                    sai_listAdapter.setNewData(saimlist);
                }
                GetData();
            }
        }
        if (obj instanceof GameListBean) {
            gameListBean = (GameListBean) obj;
            if (gameListBean.isSuccess()) {
                // type 0 replaces the list; type 1 keeps it and closes the load-more footer before
                // appending the new page.
                if (type == 0) {
                    twomlist.clear();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                twomlist.addAll(gameListBean.getData().getList());
                twoadapter.setNewData(twomlist);
                // Emptiness is checked on the whole accumulated list, not on the page: page 1 with
                // 10 items then an empty page 2 leaves 10 and keeps the grid visible.
                if (twomlist.size() == 0) {
                    empty_image.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    empty_image.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Movie pages follow the same replace-or-append and empty-view rules as games.
        if (obj instanceof MoiveListBean) {
            moiveListBean = (MoiveListBean) obj;
            if (moiveListBean.isSuccess()) {
                if (type == 0) {
                    twomlist2.clear();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                twomlist2.addAll(moiveListBean.getData().getList());
                moivelistAdapter.setNewData(twomlist2);
                if (twomlist2.size() == 0) {
                    empty_image.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    empty_image.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Word pages follow the same replace-or-append and empty-view rules as games.
        if (obj instanceof WordListBean) {
            wordListBean = (WordListBean) obj;
            if (wordListBean.isSuccess()) {
                if (type == 0) {
                    twomlist3.clear();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                twomlist3.addAll(wordListBean.getData().getList());
                dancilistAdapter.setNewData(twomlist3);
                if (twomlist3.size() == 0) {
                    empty_image.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    empty_image.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Picture-book pages follow the same replace-or-append and empty-view rules as games.
        if (obj instanceof HuiBenListBean) {
            huiBenListBean = (HuiBenListBean) obj;
            if (huiBenListBean.isSuccess()) {
                if (type == 0) {
                    twomlist4.clear();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                twomlist4.addAll(huiBenListBean.getData().getList());
                huiBenlistAdapter.setNewData(twomlist4);
                if (twomlist4.size() == 0) {
                    empty_image.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    empty_image.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Music pages follow the same rules, and the whole reply is logged as JSON first.
        if (obj instanceof MusicListBean) {
            musicListBean = (MusicListBean) obj;
            Log.i("==============list===", new Gson().toJson(musicListBean));
            if (musicListBean.isSuccess()) {
                if (type == 0) {
                    twomlist1.clear();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                twomlist1.addAll(musicListBean.getData().getList());
                musicTypelistAdapter.setNewData(twomlist1);
                if (twomlist1.size() == 0) {
                    empty_image.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    empty_image.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the error text; for a failed load-more the page number is rolled back, e.g. a failing
     * page 3 drops PageIndex to 2 so the next scroll asks for 3 again, and the footer is closed as
     * failed.
     */
    @Override
    public void onError(String error) {
        Tool.ShowToast(this, error);
        if (type == 1) {
            PageIndex--;
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Nothing to close here, since pull-to-refresh is disabled.
     */
    @Override
    public void closeRefresh() {

    }

    @Override
    public void onClick(View view) {
        // fanhui does the same cleanup as onBackPressed without calling super; saixuan toggles the
        // dropdown and swaps its icon and background; music_image opens the player with an empty
        // list and position -1 and sets MusicPlay.
        switch (view.getId()) {
            case R.id.fanhui:
                if (ShowMusic) {
                    AppManager.getAppManager().finishActivity(MusicDetailActivity.class);
                    ShowMusic = false;
                }
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.saixuan:
                if (saixuanlist.getVisibility() == View.VISIBLE) {
                    saixuan_image.setImageResource(R.mipmap.gameselcect_image);
                    saixuanlist.setVisibility(View.GONE);
                    saixuan.setBackground(getResources().getDrawable(R.drawable.app64color_circular18dp));
                } else {
                    saixuan_image.setImageResource(R.mipmap.gameunselcect_image);
                    saixuanlist.setVisibility(View.VISIBLE);
                    saixuan.setBackground(getResources().getDrawable(R.drawable.app64color_circular18dptext));
                }
                break;
            case R.id.music_image:
                Log.i("=============", new Gson().toJson(twomlistnull));
                intent = new Intent(this, MusicDetailActivity.class);
                intent.putExtra("musiclist", twomlistnull);
                intent.putExtra("position", -1);
                MusicDetailActivity.MusicPlay = true;
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs each time the screen returns, such as after leaving the player, so the icon reflects
     * the two static flags at that moment; the animation is cleared whenever the icon is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MusicDetailActivity.MusicPlay) {
            if (ShowMusic) {
                music_image.setVisibility(View.VISIBLE);
                music_image.setAnimation(operatingAnim);
            } else {
                music_image.setVisibility(View.GONE);
                music_image.setAnimation(null);
            }
        } else {
            music_image.setVisibility(View.GONE);
            music_image.setAnimation(null);
        }
    }
}
