/*
 * Plays tracks from a shared list that lives in static fields of MusicDetailActivity, driven by
 * integer commands sent in the "cmd" intent extra. Each track change resets the one static
 * MediaPlayer, loads the entry at MUSICINDEX, updates the title view and prepares the player
 * asynchronously. The prepared callback then starts playback, sets up the seekbar and end time,
 * and starts a one-second timer. The timer posts position and buffer percent to the activity's
 * handler. When a track ends, the service either moves to the next entry (wrapping to the start)
 * or replays the same one, depending on MUSICTYPE.
 */
package com.evnetro.project.Tools;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import static com.evnetro.project.Activity.Center.MusicDetailActivity.ListData;
import static com.evnetro.project.Activity.Center.MusicDetailActivity.MusicIndex;
import static com.evnetro.project.Activity.Center.MusicDetailActivity.Musicmlist1;
import static com.evnetro.project.Activity.Center.MusicDetailActivity.Position;
import static com.evnetro.project.Activity.Center.MusicDetailActivity.downloadfile;
import static com.evnetro.project.Activity.Center.MusicDetailActivity.end_time;
import static com.evnetro.project.Activity.Center.MusicDetailActivity.handler;
import static com.evnetro.project.Activity.Center.MusicDetailActivity.isSeekbarChaning;
import static com.evnetro.project.Activity.Center.MusicDetailActivity.seekbar;
import static com.evnetro.project.Activity.Center.MusicDetailActivity.title;

public class MediaService extends Service implements MediaPlayer.OnCompletionListener {

	/**
	 * Static so the activity side can reach the same player; it is null after MUSICSTOP or
	 * onDestroy until a later command creates a new one.
	 */
	public static MediaPlayer play;
	/**
	 * Command codes read from the "cmd" extra in onStartCommand; a missing extra reads as 0, which
	 * matches none of them.
	 */
	public static final int MUSICPLAY = 1;
	public static final int MUSICPPAUSE = 2;
	public static final int MUSICSTOP = 3;
	public static final int MUSICSINGLE = 4;
	public static final int MUSICUP = 5;
	public static final int MUSICDOWN = 6;
	public static final int MUSICNOMAL = 7;
	public static final int MUSICCLICK = 8;
	public static final int MUSICGOON = 9;
	public static final String TAG = "MusicService";
	public static final String CMD = "cmd";
	/**
	 * At most one tick task is scheduled at a time; both are dropped and rebuilt by the two timer
	 * methods below.
	 */
	private Timer mTimer;
	private TimerTask mTask;
	/**
	 * Latest percent from a buffering callback, forwarded on every tick as the message's what
	 * field.
	 */
	private int bufferPercent;
	/**
	 * Id of the loaded track, refreshed each time a new data source is set.
	 */
	public static int Music_id;
	/**
	 * Index into Musicmlist1 of the current track; every change wraps it so it stays in 0..size-1.
	 */
	public static int MUSICINDEX;
	private boolean MUSICTYPE = false; // false为顺序播放 true为单曲循环
	
	/**
	 * Creates the player when the service starts and makes this service its completion listener,
	 * so track ends reach onCompletion.
	 */
	public void onCreate() {
		play = new MediaPlayer();// 创建一个MediaPlay
		play.setOnCompletionListener(this); // 给MediaPlay绑定播放完成事件
		play.setScreenOnWhilePlaying(true);
		Log.v(TAG, "onCreate");
		super.onCreate();
	}

	/**
	 * Called again on every buffering update, so it cancels the previous task first and keeps only
	 * one tick running.
	 */
	public void LoginTimeAccount() {
		if (mTimer == null) {
			mTimer = new Timer();
		}

		if (mTimer != null && mTask != null) {
			mTask.cancel();
			mTask = null;
		}
		mTask = new MyTimerTask();

		// No initial delay, so the first tick reports the position at once, then one tick every
		// 1000 ms.
		mTimer.schedule(mTask, 0, 1000);
	}

	/**
	 * Must run before the player is stopped or released so a tick does not query a dead player.
	 */
	public void cancelTimeAccount() {
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}

		if (mTimer != null) {
			mTimer.cancel();
			// A cancelled Timer cannot schedule again, so it is nulled here and LoginTimeAccount
			// creates a fresh one.
			mTimer = null;
		}
	}



	/**
	 * Milliseconds to mm:ss with minutes not capped at 60, e.g. 215000 ms is 215 s, giving
	 * "03:35", and 3725000 ms gives "62:05".
	 */
	private static String formatDuration(int ms) {
		int seconds = ms / 1000;
		return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Recreates the player after MUSICSTOP has released it; otherwise it stops the current
	 * playback before the caller resets it.
	 */
	private void stopOrCreatePlayer() {
		if (play == null) {
			play = new MediaPlayer();
			play.setOnCompletionListener(this);
		} else {
			play.stop();
		}
	}

	/**
	 * Runs when a track ends; with MUSICTYPE false it advances to the next entry, otherwise it
	 * reloads the same index.
	 */
	public void onCompletion(MediaPlayer mp) {
		if (MUSICTYPE == false) {
			play.stop();
			cancelTimeAccount();
			MUSICINDEX++;
			// Wrap to the start, e.g. with 5 tracks index 4 becomes 5 and then 0.
			if (MUSICINDEX == Musicmlist1.size())
				MUSICINDEX = 0;
			try {
				// reset returns the player to the idle state, where setDataSource is allowed.
				play.reset();
				play.setDataSource(Musicmlist1.get(MUSICINDEX).getAudioFile());
				Music_id = Musicmlist1.get(MUSICINDEX).getId();
				title.setText(Musicmlist1.get(MUSICINDEX).getName());
				Position = MUSICINDEX;
				// Returns at once; the listeners set just after it handle buffering progress and
				// the start of playback.
				play.prepareAsync();
				downloadfile(this, Musicmlist1.get(MUSICINDEX).getLyricFile());
				// Each buffering update stores the percent and restarts the tick timer, but only
				// while the activity's handler exists.
				play.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						if (handler != null) {
							bufferPercent = percent;
							LoginTimeAccount();
						}
					}
				});
				play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// Starts only if not already playing, then fills the seekbar range and end
						// time from the new duration.
						if (!mp.isPlaying()) {
							mp.start();
							if (handler != null) {
								seekbar.setProgress(mp.getCurrentPosition());
								seekbar.setMax(mp.getDuration());
								end_time.setText(formatDuration(mp.getDuration()));
								LoginTimeAccount();
							}
						}
					}
				});

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Single-loop branch: MUSICINDEX and Position stay the same and no lyric file is
			// requested, so the same track restarts.
			play.stop();
			cancelTimeAccount();
			try {
				play.reset();
				play.setDataSource(Musicmlist1.get(MUSICINDEX).getAudioFile());
				Music_id = Musicmlist1.get(MUSICINDEX).getId();
				title.setText(Musicmlist1.get(MUSICINDEX).getName());
				play.prepareAsync();
				play.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						if (handler != null) {
							bufferPercent = percent;
							LoginTimeAccount();
						}
					}
				});
				play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer mp) {
						if (!mp.isPlaying()) {
							mp.start();
							if (handler != null) {
								LoginTimeAccount();
								seekbar.setProgress(mp.getCurrentPosition());
								seekbar.setMax(mp.getDuration());
								end_time.setText(formatDuration(mp.getDuration()));
							}
						}
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Tells the activity which entry is now current, for either branch.
		ListData(MUSICINDEX);
	}

	/**
	 * 服务启动 根据不同的命令执行不同任务的方法入口
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "onStartCommand");
		// A null intent or a missing extra gives 0, which matches no case, so nothing happens.
		int cmd = intent != null ? intent.getIntExtra(CMD, 0) : 0;
		switch (cmd) {
			case MUSICPLAY:
				// Plays the entry at the current MUSICINDEX without moving it, creating a player
				// first if MUSICSTOP released the old one.
				if (play == null) {
					play = new MediaPlayer();
					play.setOnCompletionListener(this);
				}
				try {
					play.reset();
					play.setDataSource(Musicmlist1.get(MUSICINDEX).getAudioFile());
					Music_id = Musicmlist1.get(MUSICINDEX).getId();
					title.setText(Musicmlist1.get(MUSICINDEX).getName());
					play.prepareAsync();
					play.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
						public void onBufferingUpdate(MediaPlayer mp, int percent) {
							if (handler != null) {
								bufferPercent = percent;
								LoginTimeAccount();
							}
						}
					});
					play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							if (!mp.isPlaying()) {
								mp.start();
								if (handler != null) {
									LoginTimeAccount();
									seekbar.setProgress(mp.getCurrentPosition());
									seekbar.setMax(mp.getDuration());
									end_time.setText(formatDuration(mp.getDuration()));
								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MUSICPPAUSE:
				// The tick timer keeps running, so ticks go on reporting the paused position.
				if (play != null && play.isPlaying()) {
					play.pause();
				}
				break;
			case MUSICSTOP:
				// Cancels the timer, then stops and releases the player; PAUSE and GOON do nothing
				// while play is null.
				if (play != null) {
					cancelTimeAccount();
					play.stop();
					play.release();
					play = null;
				}
				break;
			case MUSICSINGLE:
				// Only changes the mode; it takes effect at the next track completion.
				MUSICTYPE = true;
				break;
			case MUSICNOMAL:
				MUSICTYPE = false;
				break;
			case MUSICUP:
				stopOrCreatePlayer();
				cancelTimeAccount();
				MUSICINDEX--;
				// Wrap backwards, e.g. index 0 becomes -1 and then size-1.
				if (MUSICINDEX < 0) {
					MUSICINDEX = Musicmlist1.size() - 1;
				}
				try {
					play.reset();
					play.setDataSource(Musicmlist1.get(MUSICINDEX).getAudioFile());
					Music_id = Musicmlist1.get(MUSICINDEX).getId();
					title.setText(Musicmlist1.get(MUSICINDEX).getName());
					downloadfile(this, Musicmlist1.get(MUSICINDEX).getLyricFile());
					play.prepareAsync();
					play.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
						public void onBufferingUpdate(MediaPlayer mp, int percent) {
							if (handler != null) {
								bufferPercent = percent;
								LoginTimeAccount();
							}
						}
					});
					play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							if (!mp.isPlaying()) {
								mp.start();
								if (handler != null) {
									// Here the list highlight is updated only once the track is
									// prepared, not right away as in onCompletion.
									ListData(MUSICINDEX);
									LoginTimeAccount();
									seekbar.setProgress(mp.getCurrentPosition());
									seekbar.setMax(mp.getDuration());
									end_time.setText(formatDuration(mp.getDuration()));
								}
							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case MUSICDOWN:
				stopOrCreatePlayer();
				cancelTimeAccount();
				MUSICINDEX++;
				if (MUSICINDEX == Musicmlist1.size())
					MUSICINDEX = 0;
				try {
					play.reset();
					play.setDataSource(Musicmlist1.get(MUSICINDEX).getAudioFile());
					Music_id = Musicmlist1.get(MUSICINDEX).getId();
					title.setText(Musicmlist1.get(MUSICINDEX).getName());
					downloadfile(this, Musicmlist1.get(MUSICINDEX).getLyricFile());
					play.prepareAsync();
					play.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
						public void onBufferingUpdate(MediaPlayer mp, int percent) {
							if (handler != null) {
								bufferPercent = percent;
								LoginTimeAccount();
							}
						}
					});
					play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							if (!mp.isPlaying()) {
								mp.start();
								if (handler != null) {
									LoginTimeAccount();
									ListData(MUSICINDEX);
									seekbar.setProgress(mp.getCurrentPosition());
									seekbar.setMax(mp.getDuration());
									end_time.setText(formatDuration(mp.getDuration()));
								}
							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case MUSICCLICK:
				stopOrCreatePlayer();
				cancelTimeAccount();
				// Jumps to the entry picked in the activity; MusicIndex is used as is, so it must
				// already be within 0..size-1.
				MUSICINDEX = MusicIndex;
				try {
					play.reset();
					play.setDataSource(Musicmlist1.get(MUSICINDEX).getAudioFile());
					Music_id = Musicmlist1.get(MUSICINDEX).getId();
					title.setText(Musicmlist1.get(MUSICINDEX).getName());
					downloadfile(this, Musicmlist1.get(MUSICINDEX).getLyricFile());
					play.prepareAsync();
					play.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
						public void onBufferingUpdate(MediaPlayer mp, int percent) {
							if (handler != null) {
								bufferPercent = percent;
								LoginTimeAccount();
							}
						}
					});
					play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							if (!mp.isPlaying()) {
								mp.start();
								if (handler != null) {
									LoginTimeAccount();
									seekbar.setProgress(mp.getCurrentPosition());
									seekbar.setMax(mp.getDuration());
									end_time.setText(formatDuration(mp.getDuration()));
								}
							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case MUSICGOON:
				// Resumes a paused track; it does nothing if the player was released.
				if (play != null && !play.isPlaying()) {
					play.start();
				}
				break;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 放开资源时
	 */
	public void onDestroy() {
		Log.v(TAG, "onDestroy");
		// The timer is cancelled before release so no tick runs against the released player.
		cancelTimeAccount();
		if (play != null) {
			play.release();
			play = null;
		}
		super.onDestroy();
	}

	/**
	 * Started-only service; binding is not supported.
	 */
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Runs on the Timer's own thread and sends current position (arg1, ms) and buffer percent
	 * (what) to the activity handler.
	 */
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			// Reads the static field once, so a concurrent set to null cannot strike between the
			// check and the use.
			MediaPlayer player = play;
			if (player == null) {
				return;
			}
			Message msg = new Message();
			// getCurrentPosition throws IllegalStateException in states such as after release, and
			// that tick is then skipped.
			try {
				msg.arg1 = player.getCurrentPosition();
			} catch (IllegalStateException e) {
				return;
			}
			msg.what = bufferPercent;
			// No update is sent while the user drags the seekbar, so the drag position is not
			// overwritten.
			if (!isSeekbarChaning) {
				handler.sendMessage(msg);
			}
		}
	}
}
