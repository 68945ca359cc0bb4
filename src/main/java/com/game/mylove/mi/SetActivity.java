/*
 * Settings screen that holds separate on/off values for sound and media, each shown by a pair of
 * buttons. onCreate copies the application's current values into both the old and current fields
 * and sets the button images. The four toggle handlers change only the current value and the
 * images, so nothing is stored until SetSave. SetSave saves both values and, when sound changed,
 * stops or starts MainMenuActivity's music through its static methods. SetClose discards the
 * changes.
 */
package com.game.mylove.mi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.game.vo.RoleVO;

public class SetActivity extends Activity
{
	ImageButton soundonButton;
	ImageButton soundoffButton;
	ImageButton mediaonButton;
	ImageButton mediaoffButton;

	/**
	 * The values from when the screen opened, kept so SetSave can tell whether the sound setting
	 * changed.
	 */
	int oldSound;
	int oldMedia;

	int curSound;
	int curMedia;

	RoleVO rolevo;
	MyLoveApplication application;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setactivity);

		soundonButton = (ImageButton) findViewById(R.id.soundOnButton);
		soundoffButton = (ImageButton) findViewById(R.id.soundOffButton);
		mediaonButton = (ImageButton) findViewById(R.id.mediaOnButton);
		mediaoffButton = (ImageButton) findViewById(R.id.mediaOffButton);
		application = (MyLoveApplication) getApplication();
		rolevo = application.getRole();
		oldSound = curSound = application.getSoundSet();
		oldMedia = curMedia = application.getMediaSet();
		// A value of 0 selects the "off" image pair, and any other value is shown as on.
		if (curSound == 0) {
			soundonButton.setBackgroundResource(R.drawable.soundon02);
			soundoffButton.setBackgroundResource(R.drawable.soundoff01);
		} else {
			soundonButton.setBackgroundResource(R.drawable.soundon01);
			soundoffButton.setBackgroundResource(R.drawable.soundoff02);
		}

		if (curMedia == 0) {
			mediaonButton.setBackgroundResource(R.drawable.mediaon02);
			mediaoffButton.setBackgroundResource(R.drawable.mediaoff01);
		} else {
			mediaonButton.setBackgroundResource(R.drawable.mediaon01);
			mediaoffButton.setBackgroundResource(R.drawable.mediaoff02);
		}
	}

	public void SoundOn(View view)
	{
		curSound = 1;
		soundonButton.setBackgroundResource(R.drawable.soundon01);
		soundoffButton.setBackgroundResource(R.drawable.soundoff02);
	}

	public void SoundOff(View view)
	{
		curSound = 0;
		soundonButton.setBackgroundResource(R.drawable.soundon02);
		soundoffButton.setBackgroundResource(R.drawable.soundoff01);
	}

	public void MediaOn(View view)
	{
		curMedia = 1;
		mediaonButton.setBackgroundResource(R.drawable.mediaon01);
		mediaoffButton.setBackgroundResource(R.drawable.mediaoff02);
	}

	public void MediaOff(View view)
	{
		curMedia = 0;
		mediaonButton.setBackgroundResource(R.drawable.mediaon02);
		mediaoffButton.setBackgroundResource(R.drawable.mediaoff01);
	}

	public void SetClose(View view)
	{
		this.finish();
	}

	public void SetSave(View view)
	{
		application.saveSet(curSound, curMedia);
		// A media change is only saved, and no playback call is made for it here.
		if (curSound != oldSound) {
			if (curSound == 0) {
				MainMenuActivity.stopBgMp();
			} else {
				MainMenuActivity.playerBgMp();

			}
		}
		this.finish();
	}

}
