/*
 * Plays one asset through a MediaPlayer opened from the asset's file descriptor, and starts
 * playback as soon as the player is prepared. For video, the video view's surface is handed to the
 * player once it exists; for audio, the audio picture is shown instead. A Handler refreshes the
 * seek bar, elapsed time and button label every 500 ms while the player exists, and dragging the
 * seek bar seeks. Back, a tap at the bottom right and onDestroy all release the player and set
 * mediaPlayer to null, which the other methods check.
 */
package com.jalrira.mobileEbook;

import CustomClass.Common;
import CustomClass.CommonVariable;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays the asset named by "videoAudioFileName": a video in the video view, or a sound with the
 * audio picture. Play/pause, a seek bar and the elapsed and total times; Back stops it.
 */
public class Player extends Activity {

	/**
	 * Read in initialActivity; used to size the frame and to hit-test the back tap.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	String fileName;
	boolean isVideo;
	/**
	 * Null before setup, after a failed open and after release.
	 */
	MediaPlayer mediaPlayer;
	Button btnPlayPause;
	SeekBar seekBar;
	TextView lblTimePos, lblTimeDur;
	GestureDetector gestureDetector;
	final Handler handlerPosition = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Bundle extras = getIntent().getExtras();
		// The file name and kind come from the extras before setup, which needs both.
		if (extras != null) {
			fileName = extras.getString("videoAudioFileName");
			isVideo = extras.getBoolean("isVideo");
			initialActivity();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the gesture detector, which recognises the back tap.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		btnBackAction();
	}

	@Override
	protected void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}

	private void initialActivity() {
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		btnPlayPause = (Button) findViewById(R.id.player_btnplayPause);
		seekBar = (SeekBar) findViewById(R.id.seekbartimeline);
		lblTimePos = (TextView) findViewById(R.id.player_lbltimePos);
		lblTimeDur = (TextView) findViewById(R.id.player_lbltimedur);
		VideoView videoView = (VideoView) findViewById(R.id.player_VideoView);
		ImageView imageView = (ImageView) findViewById(R.id.player_ImageView);
		if (isVideo) {
			imageView.setVisibility(View.INVISIBLE);
			// The VideoView only supplies a surface; the MediaPlayer draws into it once
			// surfaceCreated hands it over, and the null check covers a player that failed to open
			// or was released.
			videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
				public void surfaceCreated(SurfaceHolder holder) {
					if (mediaPlayer != null)
						mediaPlayer.setDisplay(holder);
				}

				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				}

				public void surfaceDestroyed(SurfaceHolder holder) {
				}
			});
		} else {
			videoView.setVisibility(View.INVISIBLE);
			imageView.setImageBitmap(CommonVariable.common.createImage(Common.audioImageFileName, this));
		}

		initializeActivitiesLayout();
		Common.setColor((RelativeLayout) findViewById(R.id.player_rtlvideoViewBackGround), true);
		Common.setColor(btnPlayPause);
		Common.setColor(seekBar, true);
		Common.setFont(btnPlayPause);
		Common.setFont(lblTimePos);
		Common.setFont(lblTimeDur);

		// A file that can't be opened or decoded leaves the player silent.
		try {
			// openFd needs the asset stored uncompressed; a compressed or absent asset throws
			// here, and the catch releases the player.
			AssetFileDescriptor afd = getAssets().openFd(fileName);
			mediaPlayer = new MediaPlayer();
			// The offset and length pick the asset's bytes out of the shared package file
			// descriptor.
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mediaPlayer.prepare();
			// prepare is synchronous, so the duration is known here. The seek bar's range is in
			// milliseconds, matching getCurrentPosition and seekTo.
			seekBar.setMax(mediaPlayer.getDuration());
			lblTimeDur.setText(formatTime(mediaPlayer.getDuration()));
			mediaPlayer.start();
		} catch (Exception e) {
			releasePlayer();
		}
		// Runs even after a failed open, so the button still gets its Play label.
		showPosition();

		btnPlayPause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mediaPlayer == null)
					return;
				if (mediaPlayer.isPlaying())
					mediaPlayer.pause();
				else
					mediaPlayer.start();
				showPosition();
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser keeps the setProgress calls from showPosition from seeking the player
				// to where it already is.
				if (fromUser && mediaPlayer != null) {
					mediaPlayer.seekTo(progress);
					lblTimePos.setText(formatTime(progress));
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// The seek bar and the elapsed time follow the position twice a second.
		handlerPosition.postDelayed(new Runnable() {
			public void run() {
				if (mediaPlayer != null) {
					showPosition();
					// The task posts itself again only while the player exists, so releasing the
					// player ends the loop on its next tick.
					handlerPosition.postDelayed(this, 500);
				}
			}
		}, 500);

		gestureDetector = new GestureDetector(this, new GestureListener());
	}

	private void initializeActivitiesLayout() {
		Common.drawBorders((RelativeLayout) findViewById(R.id.header_rtlBorderTop1),
				(RelativeLayout) findViewById(R.id.header_rtlBorderTop2),
				(RelativeLayout) findViewById(R.id.footer_rtlBorderBottom1),
				(RelativeLayout) findViewById(R.id.footer_rtlBorderBottom2),
				(RelativeLayout) findViewById(R.id.leftVerticalBorder_rtlBackGround),
				(RelativeLayout) findViewById(R.id.rightVerticalBorder_rtlBackGround));
		Common.drawTopEdge((ImageView) findViewById(R.id.header_imgTopEdgeLeft),
				(ImageView) findViewById(R.id.header_imgTopEdgeRight));
		Common.drawTopBackground((RelativeLayout) findViewById(R.id.header_rtlTopBgTexture), screenWidth);
		Common.drawBottomEdge((ImageView) findViewById(R.id.footer_imgBottomEdgeLeft),
				(ImageView) findViewById(R.id.footer_imgBottomEdgeRight), screenWidth);
		Common.drawBottomBackground((RelativeLayout) findViewById(R.id.footer_rtlBottomBgTexture), screenWidth);
		Common.drawBottomRightString((TextView) findViewById(R.id.footer_lblBottomRightString), R.string.btnBackText, -4);
		Common.drawTopString((TextView) findViewById(R.id.header_lblTopString), R.string.playerText, -4);
		// The background fills the screen minus both borders: 480 px wide with leftRightBorder 3
		// gives 474.
		Common.drawBackground((RelativeLayout) findViewById(R.id.player_rtlBackGround),
				screenWidth - Common.leftRightBorder * 2, screenHeight - Common.topBottomBorder * 2);
	}

	private void showPosition() {
		boolean isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
		// The label names what a tap will do: Pause while playing, Play otherwise, including when
		// there is no player.
		btnPlayPause.setText(isPlaying ? R.string.player_PauseText : R.string.player_PlayText);
		if (mediaPlayer != null) {
			seekBar.setProgress(mediaPlayer.getCurrentPosition());
			lblTimePos.setText(formatTime(mediaPlayer.getCurrentPosition()));
		}
	}

	/**
	 * Integer division drops part seconds: 65432 ms gives 65 s, shown as "01:05". Minutes do not
	 * wrap at 60, so 3725000 ms gives "62:05".
	 */
	static String formatTime(int milliseconds) {
		int seconds = milliseconds / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void btnBackAction() {
		// stop runs only while playing; release follows in every case.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.stop();
		releasePlayer();
		finish();
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent ev) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent ev) {
			// The hit area is the footer band at the right third of the screen: on an 800 px high
			// screen with topBottomBorder 30, y must be in (770, 800].
			if (ev.getY() > screenHeight - Common.topBottomBorder && ev.getY() <= screenHeight
					&& ev.getX() > screenWidth * 2 / 3)
				btnBackAction();
			return true;
		}
	}
}
