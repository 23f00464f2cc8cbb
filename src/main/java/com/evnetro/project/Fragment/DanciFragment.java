/*
 * Shows one word page in a pager: its title, translation and image, and plays its audio through
 * the shared MediaPlayerUtil player, keyed by the page index. The creator must set index,
 * fragments and the four content strings before the view is built, because initFgBaseView reads
 * them all. The previous and next buttons move the static DanciActivity.viewPager one page either
 * way. The first build of each page starts its audio once, and setUserVisibleHint plays it again
 * each time the page becomes current after that.
 */
package com.evnetro.project.Fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evnetro.project.Activity.Center.DanciActivity;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.R;
import com.evnetro.project.Utils.MediaPlayerUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * <p/>
 * 单词详情页
 */
public class DanciFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static holder shared by every instance; each view build sets it to the hosting activity, and
     * onDestroy clears it only under the conditions checked there.
     */
    public static Context DancimContext;

    private LinearLayout shangyige, rereview, xiayige;

    private  ImageView  shangyige_image,xiayige_image;
   private RoundedImageView image;
    private TextView dancititle, dancifanyi;
    public String imagecontext, dancititlecontext, dancifanyicontext;
    public List<Fragment> fragments;
    public int index;
    public ImageView play_image;
    /**
     * Stays false until the first view build, so setUserVisibleHint cannot start audio for a page
     * whose view has not been made yet.
     */
    private boolean voiceflag = false;
    public String audiocontext;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager calls this when the current page changes; for example, swiping from page 0 to
        // an already built page 1 calls player(1, audiocontext) for page 1.
        if (isVisibleToUser && voiceflag) {
            MediaPlayerUtil.getMediaPlayer().player(index, audiocontext);
        }
    }


    @Override
    protected void initFgBaseView(View view) {
        DancimContext = getActivity();
        play_image = view.findViewById(R.id.play_image);
        shangyige = view.findViewById(R.id.shangyige);
        shangyige.setOnClickListener(this);
        rereview = view.findViewById(R.id.rereview);
        rereview.setOnClickListener(this);
        xiayige = view.findViewById(R.id.xiayige);
        xiayige.setOnClickListener(this);
        shangyige_image=view.findViewById(R.id.shangyige_image);
        xiayige_image=view.findViewById(R.id.xiayige_image);
       // When index is 0, the shangyige control is disabled and shown with its inactive icon, so
       // setCurrentItem never receives -1 from it.
       if(index==0){
           shangyige.setEnabled(false);
           shangyige_image.setImageDrawable(getResources().getDrawable(R.mipmap.shangyigedef_icon));
       }
       // With a single fragment, index 0 also equals size - 1, so both buttons end up disabled.
       if(index==fragments.size()-1){
           xiayige.setEnabled(false);
           xiayige_image.setImageDrawable(getResources().getDrawable(R.mipmap.xiayigedef_icon));
       }
        //单词注释
        dancititle = view.findViewById(R.id.dancititle);
        dancititle.setText(dancititlecontext);
        //单词介绍
        dancifanyi = view.findViewById(R.id.dancifanyi);
        dancifanyi.setText(dancifanyicontext);
        image = view.findViewById(R.id.image);
        Glide.with(getActivity()).load(imagecontext).centerCrop().into(image);
        // On the first build, the animated icon shows and audio plays directly only for the page
        // shown first. Other pages play from setUserVisibleHint. Later rebuilds show the static
        // replay icon.
        if (!voiceflag) {
            Glide.with(getActivity()).asGif().load(R.drawable.dancivoice).centerInside().into(play_image);
            if(getUserVisibleHint()){ MediaPlayerUtil.getMediaPlayer().player(index, audiocontext);}
            voiceflag = true;
        } else {
            Glide.with(getActivity()).load(R.mipmap.chongting_icon).centerInside().into(play_image);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shangyige:
                DanciActivity. viewPager.setCurrentItem((index - 1));
                break;
            case R.id.rereview:
              // Replays the audio and sets the animated icon again in place of the static replay
              // icon.
              MediaPlayerUtil.getMediaPlayer().player(index, audiocontext);
                Glide.with(getActivity()).asGif().load(R.drawable.dancivoice).centerInside().into(play_image);
                break;

            case R.id.xiayige:
                DanciActivity. viewPager.setCurrentItem((index + 1));
                break;

        }
    }



    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_danci;
    }

    @Override
    public void onDestroy() {
        // Clears the static only while it still points to this fragment's activity and that
        // activity is finishing or being recreated; a value set by another live activity is left
        // alone.
        if (DancimContext != null && DancimContext == getActivity()
                && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            DancimContext = null;
        }
        super.onDestroy();
    }
}
