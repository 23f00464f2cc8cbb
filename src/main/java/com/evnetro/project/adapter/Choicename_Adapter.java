/*
 * Binds each NikeNameBean to a choicename_item row that shows its English and Chinese names, a
 * voice icon and a row container. The icon plays the English-name audio inside the adapter, and
 * each tap creates its own MediaPlayer, so taps in quick succession can play overlapping clips.
 * Taps on the container are forwarded to the host. The item's type field only picks the container
 * background, so the look changes when type is updated and the row is rebound.
 */
package com.evnetro.project.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.EnglishNameBean;
import com.evnetro.project.R;

import java.io.IOException;

public class Choicename_Adapter extends BaseQuickAdapter<EnglishNameBean.DataBean.NikeNameBean, BaseViewHolder> {

    public Choicename_Adapter() {
        super(R.layout.choicename_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EnglishNameBean.DataBean.NikeNameBean item) {
        TextView name = (TextView) helper.getView(R.id.name);
        name.setText(item.getEnglishName());
        TextView realname = (TextView) helper.getView(R.id.realname);
        realname.setText(item.getChineseName());
        // The listener is set directly on the icon rather than through addOnClickListener, so
        // these taps never reach the host's child-click listener. Each bind replaces the listener
        // with one for the new item.
        ImageView play = ((ImageView) helper.getView(R.id.voiceimage));
        // Each tap builds a new MediaPlayer and prepares it asynchronously, so playback
        // starts only once the source is ready. The player is released when playback ends or
        // fails. An IOException from the URL is logged and nothing plays.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    String url = item.getEnglishNameAudio();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            //开始播放
                            mp.start();
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Returning true marks the error as handled, which keeps MediaPlayer
                            // from also calling the completion listener and releasing the player a
                            // second time.
                            mp.release();
                            return true;
                        }
                    });
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    // Preparation never started, so none of the listeners above will run; the
                    // player is released here instead.
                    mediaPlayer.release();
                    e.printStackTrace();
                }
            }
        });
        // Only the row container is forwarded to the host's child-click listener.
        helper.addOnClickListener(R.id.item_L);
        RelativeLayout item_L = (RelativeLayout) helper.getView(R.id.item_L);
        // Type 0 gets color34_circular5dp and every other value gets color34_bur3dpcircular5dp;
        // both branches set it, so recycled rows are always reset.
        if (item.type == 0) {
            item_L.setBackground(mContext.getResources().getDrawable(R.drawable.color34_circular5dp));
        } else {
            item_L.setBackground(mContext.getResources().getDrawable(R.drawable.color34_bur3dpcircular5dp));
        }
    }
}
