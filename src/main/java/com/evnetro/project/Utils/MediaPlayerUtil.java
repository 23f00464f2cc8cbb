/*
 * Plays one remote audio clip at a time through a lazily created MediaPlayer held by a
 * process-wide singleton. player releases any earlier player and prepares the new URL
 * asynchronously. Once prepared, it starts playback and shows an animated GIF on the play_image of
 * the DanciFragment at the given index. On completion it releases the player and restores the
 * static icon. playOrStop toggles depending on whether a player object exists.
 */
package com.evnetro.project.Utils;

import android.media.MediaPlayer;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evnetro.project.Activity.Center.DanciActivity;
import com.evnetro.project.Fragment.DanciFragment;
import com.evnetro.project.R;

import java.io.IOException;

public class MediaPlayerUtil {
    private static volatile MediaPlayerUtil mediaPlayer;
    private static String nowPlaySongUrl;
    private static String TAG = "TAG.Util.MediaPlay";

    private MediaPlayerUtil() {
    }

    public static MediaPlayerUtil getMediaPlayer() {
        if (mediaPlayer == null) {
            synchronized (MediaPlayerUtil.class) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayerUtil();
                }
            }
        }
        return mediaPlayer;
    }

    private MediaPlayer mPlayer;

    /**
     * 播放指定Url的音频，并切换对应页面的播放图标
     *
     * @param index   DanciActivity中对应页面的位置
     * @param songUrl 当前此条播放音乐的Url
     */
    public void player(final int index, final String songUrl) {
        stopPlay();
        nowPlaySongUrl = songUrl;
        // stopPlay normally leaves the field null, so each clip gets a new player.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        try {
            Log.d(TAG, "player: 当前要播放的歌曲Url === " + songUrl);
            mPlayer.reset();
            mPlayer.setDataSource(songUrl);
            mPlayer.prepareAsync();//尝试开始缓冲音乐资源

            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // 音乐缓冲完成
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "onPrepared: 播放 " + mp.getDuration());
                    mp.start();
                    // Requires DanciFragment.DancimContext to be a DanciActivity whose fragments
                    // list holds a DanciFragment at index, otherwise the casts or the lookup
                    // throw.
                    Glide.with(DanciFragment.DancimContext).asGif().load(R.drawable.dancivoice).centerInside().into(((DanciFragment) ((DanciActivity) DanciFragment.DancimContext).fragments.get(index)).play_image);
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing and nulling the player here makes the next playOrStop take the
                    // play branch again.
                    nowPlaySongUrl = "";
                    if (mPlayer != null) {
                        mPlayer.release();// 释放音乐资源
                    }
                    if (mPlayer == null) {
                    } else {
                        mPlayer = null;
                    }
                    Glide.with(DanciFragment.DancimContext).load(R.mipmap.chongting_icon).centerInside().into(((DanciFragment) ((DanciActivity) DanciFragment.DancimContext).fragments.get(index)).play_image);
                }
            });
        } catch (IOException e) {
            Log.d(TAG, " 播放音乐异常" + e.getMessage());
            mPlayer.release();// 释放音乐资源
            mPlayer = null;
        }
    }

    public void playOrStop(int index, String songUrl) {
        // A non-null player means a clip is preparing or playing, or that getPlay created one, so
        // this call stops instead of plays.
        if (mPlayer != null) {
            stopPlay();
        } else {
            player(index, songUrl);
        }
    }

    public void stopPlay() {
        nowPlaySongUrl = "";
        // stop runs in its own try because it throws on a player that never got ready, such as an
        // idle one from getPlay. The release below still has to run.
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (Exception e) {
            Log.e(TAG, "stopPlay: " + e.toString());
        }
        try {
            if (mPlayer != null) {
                mPlayer.release();// 释放音乐资源
            }

            if (mPlayer == null) {
            } else {
                mPlayer = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "stopPlay: " + e.toString());
        }
    }

    public MediaPlayer getPlay() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        return mPlayer;
    }
}
