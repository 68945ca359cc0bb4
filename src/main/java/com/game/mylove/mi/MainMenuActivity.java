/*
 * Shows the main menu and drives one looping background track shared through static fields. The
 * new-game and continue buttons open LoadingActivity with a type extra of 0 or 1. The settings and
 * help buttons open their own screens. The track starts on resume and pauses on pause, but only
 * plays while the sound setting is 1; it is released on destroy.
 */
package com.game.mylove.mi;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 主菜单界面
 *
 */
public class MainMenuActivity extends Activity {
	/**
	 * Shared by all instances and by the static helpers; it is null until first played, and null
	 * again after onDestroy releases it.
	 */
	static MediaPlayer bgmp;
	/**
	 * playerBgMp reads the sound setting through this field, so it must not run before an
	 * instance's onCreate has set it.
	 */
	static MyLoveApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mainmenuactivity);
		application = (MyLoveApplication) getApplication();
	}

	public void NewGame(View view) {
		startLoading(0);
	}

	public void ContinueGame(View view) {
		startLoading(1);
	}

	private void startLoading(int type) {
		Intent intent = new Intent();
		intent.setClass(MainMenuActivity.this, LoadingActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	public void OpenSet(View view) {
		Intent intent = new Intent();
		intent.setClass(MainMenuActivity.this, SetActivity.class);
		startActivity(intent);
	}

	public void OpenHelp(View view) {
		Intent intent = new Intent();
		intent.setClass(MainMenuActivity.this, HelpActivity.class);
		startActivity(intent);
	}

	public void ExitGame(View view) {
		this.finish();
	}

	public static void playerBgMp() {
		if (application.getSoundSet() == 1) {
			if (bgmp == null) {
				bgmp = MediaPlayer.create(application, R.raw.mainbg);
			}
			if (bgmp != null && !bgmp.isPlaying()) {
				bgmp.setLooping(true);
				bgmp.start();
			}
		}
	}

	public static void stopBgMp() {
		if (bgmp != null && bgmp.isPlaying()) {
			bgmp.pause();
		}
	}

	@Override
	protected void onPause() {
		stopBgMp();
		super.onPause();
	}

	@Override
	protected void onResume() {
		playerBgMp();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (bgmp != null) {
			bgmp.release();
			bgmp = null;
		}
		super.onDestroy();
	}
}
