/*
 * Runs one scene screen with a background picture, a text box, portraits and two choice panels.
 * Content comes either from a fixed mission message (status 1) or from a dialog the application
 * picks for the scene id. onCreate builds the views, loads the background from assets and picks a
 * music resource. onResume posts a delayed task that creates and starts that music, and onPause
 * cancels it and pauses playback. Taps reach advanceDialog, which applies the current sentence's
 * favor and mission effects, steps the dialog and redraws the screen; finishDialog runs the
 * mission checks and closes the activity shortly after.
 */
package com.game.mylove.mi;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.mylove.mi.views.GirlsDialogView;
import com.game.mylove.mi.views.MyTextView;
import com.game.vo.DialogData;
import com.game.vo.DialogVO;
import com.game.vo.GirlVO;
import com.game.vo.MissionVO;
import com.game.vo.RoleVO;
import com.game.vo.Sentence;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.TimerTask;

public class SceneActivity extends Activity
{
	ImageView sceneBg;
	MyTextView dialogText;
	TextView name;
	GirlsDialogView girlsdialogView;

	MyTextView choose1;
	MyTextView choose2;
	public MediaPlayer[] soundmp;
	public MediaPlayer bgmp;
	RelativeLayout dialogRLayout;
	RelativeLayout choose_relativeLayout;
	RelativeLayout choose1layout;
	RelativeLayout choose2layout;

	GirlVO girl;
	int status; // 0是剧情 1是mission
	int sceneid; // 如果是剧情 代表剧情
	public int bgmpid;
	/**
	 * Index 0 is the speaker label for the name view and index 1 the message body; only the
	 * mission branch of onCreate uses them.
	 */
	public String[] scenedialog = { "高怡：",
			"这么快就来到这里了呀~亲，你真强\n所有外出的场景都有可能遇到我们三个触发各类剧情~\n要追到我们女生必须要多来各个场景逛逛呀！\n好了我们回家吧，衡青好像有什么要和你说的。" };
	/**
	 * Set when triggerDialog returned null. dialog then stays null, so advanceDialog must end the
	 * scene on the first tap without touching it.
	 */
	boolean nodialog = false;
	RoleVO rolevo;
	DialogVO dialog; // 如果是剧情 代表剧情
	File tempFile;
	public MyLoveApplication application;

	/**
	 * Set by finishDialog and exit. The handler, advanceDialog and the music task all check it, so
	 * nothing reopens the box or starts music once the scene is ending.
	 */
	public boolean isfinish = false;
	public static final int SHOW_DIALOG = 0;
	/**
	 * Created with the activity, so it handles messages on the thread that built the activity; the
	 * exit and music tasks are posted here as well.
	 */
	public Handler confirmHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DIALOG:
				if (!isfinish) {
					dialogRLayout.setVisibility(View.VISIBLE);
					dialogRLayout.setClickable(true);
					// dialog is non-null here because SHOW_DIALOG is only sent from the onCreate
					// branch where triggerDialog returned a dialog.
					setDialogName(dialog.getCurSentence());
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.sceneactivity);
		Bundle bundle = getIntent().getExtras();
		sceneid = bundle.getInt("sceneid", 0);
		status = bundle.getInt("status", 0);

		application = (MyLoveApplication) getApplication();
		rolevo = application.getRole();

		sceneBg = (ImageView) findViewById(R.id.sceneBg);
		dialogText = (MyTextView) findViewById(R.id.dialogText);

		choose_relativeLayout = (RelativeLayout) findViewById(R.id.choose_relativeLayout);
		choose1layout = (RelativeLayout) findViewById(R.id.choose1RelativeLayout);
		choose2layout = (RelativeLayout) findViewById(R.id.choose2RelativeLayout);
		name = (TextView) findViewById(R.id.name);
		choose1 = (MyTextView) findViewById(R.id.choose1);
		choose2 = (MyTextView) findViewById(R.id.choose2);
		dialogRLayout = (RelativeLayout) findViewById(R.id.dialog_relativeLayout);
		girlsdialogView = (GirlsDialogView) findViewById(R.id.girlsDialogView);

		dialogRLayout.setVisibility(View.INVISIBLE);
		name.setVisibility(View.INVISIBLE);
		nodialog = false;

		isfinish = false;
		AssetManager assetManager = getAssets();
		InputStream ims = null;
		try {
			Drawable d = null;
			// Mission mode shows a fixed message with fixed portrait arguments over image s01 and
			// hides both choice panels.
			if (status == 1) {// 如果是mission
				bgmpid = R.raw.summerbg;
				dialogText.setMyText(scenedialog[1]);
				dialogRLayout.setVisibility(View.VISIBLE);
				girlsdialogView.setGirl(1, 2);
				girlsdialogView.setShowgirl(true);
				name.setVisibility(View.VISIBLE);
				name.setText(scenedialog[0]);
				choose1layout.setVisibility(View.INVISIBLE);
				choose2layout.setVisibility(View.INVISIBLE);

				ims = assetManager.open("scene/s01.jpg");
				d = Drawable.createFromStream(ims, null);
			} else {// 触发剧情
				dialog = application.triggerDialog(sceneid);
				if (dialog == null) {
					bgmpid = R.raw.nobodybg;
					nodialog = true;
					dialogText.setMyText("看来她们都不在这里，我去别的地方看看");
					dialogRLayout.setVisibility(View.VISIBLE);
					dialogRLayout.setClickable(true);
					dialogText.setVisibility(View.VISIBLE);
					name.setVisibility(View.INVISIBLE);
					choose_relativeLayout.setVisibility(View.INVISIBLE);
					choose1layout.setVisibility(View.INVISIBLE);
					choose2layout.setVisibility(View.INVISIBLE);

					int bsceneid = 0;
					int esceneid = 0;
					// After the loop, bsceneid is the sum of DialogData.scenes[0..sceneid-2],
					// which is the count of images before group sceneid. For example, if scenes
					// began {3, 4} and sceneid is 2, the passes give b=0,e=3 then b=3,e=7, so
					// image s04 is loaded. sceneid 0 skips the loop and loads s01.
					for (int i = 0; i < sceneid; i++) {
						bsceneid = esceneid;
						esceneid += DialogData.scenes[i];
					}
					ims = assetManager.open("scene/s" + getIntString(bsceneid + 1) + ".jpg");
					d = Drawable.createFromStream(ims, null);
				} else {
					// sceneid is replaced with the dialog's own scene so that finishDialog's
					// checkSceneMission reports that scene.
					sceneid = dialog.getScene();// 获得dialogvo的sceneid
					// Scene numbers outside 1..31 fall back to image s01.
					if (dialog.getScene() <= 31 && dialog.getScene() > 0) {
						ims = assetManager.open("scene/s" + getIntString(dialog.getScene()) + ".jpg");
					} else
						ims = assetManager.open("scene/s" + "01" + ".jpg");
					d = Drawable.createFromStream(ims, null);

					dialog.init();
					girl = application.getGirl(dialog.getGirlId());

					dialogText.setMyText(dialog.getSentenceList().get(0).getText());
					choose_relativeLayout.setVisibility(View.INVISIBLE);
					choose1layout.setVisibility(View.INVISIBLE);
					choose2layout.setVisibility(View.INVISIBLE);
					girlsdialogView.setGirl(dialog.getSentenceList().get(0).getRoleId(), dialog.getSeasonid());
					girlsdialogView.setShowgirl(true);
					// The box and speaker name are shown through SHOW_DIALOG, which the handler
					// processes after onCreate returns; it skips the work if the scene has already
					// finished.
					Message msg = new Message();
					msg.what = SHOW_DIALOG;
					confirmHandler.sendMessage(msg);
					// Seasons 1 to 4 select their own music, and any other value falls back to the
					// spring track.
					switch (dialog.getSeasonid()) {
					case 1:
						bgmpid = R.raw.springbg;
						break;
					case 2:
						bgmpid = R.raw.summerbg;
						break;
					case 3:
						bgmpid = R.raw.autumnbg;
						break;
					case 4:
						bgmpid = R.raw.winterbg;
						break;
					default:
						bgmpid = R.raw.springbg;
						break;
					}
				}
			}

			sceneBg.setBackgroundDrawable(d);
			// The stream is closed only when no exception occurred. If an asset fails to open, the
			// background stays unset and the catch lets onCreate carry on to initSoundMp.
			ims.close();
		} catch (IOException e) {
			// 活着无效， 不理会 直接进入场景
			e.printStackTrace();
		}
		initSoundMp();
		System.out.println("scene onCreate");

	}

	/**
	 * Builds a two-digit number for 0..99 from the tens digit and the units digit: 7 becomes "07"
	 * and 23 becomes "23". A value of 100 or more gives more digits, for example 123 becomes
	 * "123".
	 */
	private String getIntString(int i) {
		String t = "";
		t += i / 10;
		t = t + (i % 10);
		return t;
	}

	// 初始化soundmp
	public void initSoundMp() {
		// The nine players are created only once. They are built from R.raw.sound1 + i, which
		// assumes the nine sound resources have consecutive ids.
		if (soundmp == null) {
			soundmp = new MediaPlayer[9];
			for (int i = 0; i < 9; i++) {
				soundmp[i] = MediaPlayer.create(this, R.raw.sound1 + i);
			}
		}
	}

	// 播放sound mp[i]
	public void playerSoundMp(int index) {
		// Only the upper bound is checked. advanceDialog passes voiceid - 1 only when voiceid > 0,
		// so the index is never negative from there.
		if (soundmp != null && index < soundmp.length) {
			try {
				// The sound plays only when the sound setting is 1, and a player that is still
				// playing is not restarted.
				if (application.getSoundSet() == 1 && !soundmp[index].isPlaying()) {
					soundmp[index].start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 释放所有声音
	public void releaseSoundMp() {
		if (soundmp != null) {
			for (int i = 0; i < 9; i++) {
				soundmp[i].release();
				soundmp[i] = null;
			}
			soundmp = null;
		}
	}

	// 读取背景音
	private void loadBgMp() {
		// Created lazily from bgmpid, which onCreate must already have chosen. Later calls reuse
		// the same player until releaseBgMp clears it.
		if (bgmp == null) {
			bgmp = MediaPlayer.create(this, bgmpid);
		}

	}

	// 播放背景音
	public void playerBgMp() {
		try {
			if (application.getSoundSet() == 1 && bgmp != null && !bgmp.isPlaying()) {
				bgmp.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopBgMp() {
		try {
			// This pauses rather than releases, so playerBgMp can resume the same player later.
			if (bgmp != null && bgmp.isPlaying()) {
				bgmp.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 释放背景音
	public void releaseBgMp() {
		try {
			if (bgmp != null) {
				bgmp.release();
				bgmp = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setDialogName(Sentence sentence) {
		int roleId = sentence.getRoleId();

		name.setVisibility(View.VISIBLE);
		// Role 0 is the narrator, 1 to 3 index GirlVO.GirlName at roleId-1, and 9 is the player's
		// role name. Any other id leaves the previous name text in place.
		switch (roleId) {
		case 0:
			name.setText("旁白");
			break;
		case 1:
		case 2:
		case 3:
			name.setText(GirlVO.GirlName[roleId - 1]);
			break;
		case 9:
			name.setText(rolevo.getRoleName());
			break;
		default:
			break;
		}

	}

	public void backToHome(View view) {
		stopBgMp();
		this.finish();
	}

	/**
	 * index is 0 or 1 for a choice panel and -1 for a tap on the text box. In no-dialog or mission
	 * mode, any tap ends the scene.
	 */
	public void advanceDialog(int index) {
		if (!isfinish) {
			synchronized (dialogRLayout) {
				if (nodialog) {
					// 没有对话 判定为 对话结束
					dialogRLayout.setClickable(false);
					dialogRLayout.setVisibility(View.INVISIBLE);
					finishDialog();
				} else if (status == 1) {
					// mission 直接点了就结束
					dialogRLayout.setClickable(false);
					dialogRLayout.setVisibility(View.INVISIBLE);
					finishDialog();
				} else {
					int favor = 0;
					int missionId = 0;
					Sentence curs = dialog.getCurSentence();
					// With no current sentence, the face is reset and favor and missionId stay 0,
					// so no effects are applied.
					if (curs == null) {
						girlsdialogView.setFace(0);
					} else {
						// 句子的 favor missionId 需要增加。
						if (index >= 0) {
							favor = curs.getFavor(index);
							missionId = curs.getMissionId(index);
						} else {
							favor = curs.getFavor(0);
							missionId = curs.getMissionId(0);
						}
					}

					// A nonzero favor shows a floating "+n" or "-n" label and adds the signed
					// amount to the girl loaded in onCreate from the dialog's girl id.
					if (favor > 0) {
						girlsdialogView.setWord("好感度 + " + favor);
						girlsdialogView.moveWord();
						girl.addFavor(favor);
					} else if (favor < 0) {
						girlsdialogView.setWord("好感度 - " + Math.abs(favor));
						girlsdialogView.moveWord();
						girl.addFavor(favor);
					}

					if (curs != null) {
						System.out.println(curs.getDialogId() + ":" + dialog.getShowindex() + ":" + missionId);
					}

					// mission处置
					if (missionId > 0) {
						MissionVO mission = application.missions.get(missionId);
						if (mission != null) {
							mission.setStatus(MissionVO.Status_Get);
							rolevo.addMissionIng(mission);
						}
					}

					// 限制index必须大于等于0
					dialog.next(Math.max(0, index));
					// dialog已经结束
					if (dialog.isfinish()) {
						finishDialog();
					} else {
						Sentence nexts = dialog.getCurSentence();
						// Text containing '|' is a choice: the box is hidden and the first two
						// parts fill the panels, so "A|B" shows "A" and "B". Any parts after the
						// second are not shown.
						String[] choices = nexts.getText().split("\\|");
						if (choices.length > 1) {
							dialogRLayout.setClickable(false);
							dialogRLayout.setVisibility(View.INVISIBLE);

							choose_relativeLayout.setVisibility(View.VISIBLE);

							choose1layout.setVisibility(View.VISIBLE);
							choose1layout.setClickable(true);
							choose1.setMyText(choices[0]);
							choose2layout.setVisibility(View.VISIBLE);
							choose2layout.setClickable(true);
							choose2.setMyText(choices[1]);
							setDialogName(nexts);
						} else {
							choose_relativeLayout.setVisibility(View.INVISIBLE);
							dialogRLayout.setVisibility(View.VISIBLE);
							dialogRLayout.setClickable(true);
							choose1layout.setVisibility(View.INVISIBLE);
							choose1layout.setClickable(false);
							choose2layout.setVisibility(View.INVISIBLE);
							choose2layout.setClickable(false);
							dialogText.setMyText(nexts.getText());
							setDialogName(nexts);
						}

						// Portrait, face and voice come from slot 0 of the new sentence. Voice ids
						// start at 1, so voiceid 3 plays soundmp[2], and 0 means silence.
						girlsdialogView.setGirl(nexts.getRoleId(), dialog.getSeasonid());
						girlsdialogView.setFace(nexts.getFace(0));

						int voiceid = nexts.getVoiceid(0);
						if (voiceid > 0) {
							playerSoundMp(voiceid - 1);
						}
					}
				}
			}
		}
	}

	/**
	 * Each tap first goes to the text view's own onClick, and the dialog advances only when that
	 * returns false; the same holds for the two choice handlers below.
	 */
	public void DialogClick(View view) {
		if (!dialogText.onClick()) {
			advanceDialog(-1);
		}
	}

	public void DialogChoose1(View view) {
		if (!choose1.onClick()) {
			advanceDialog(0);
		}
	}

	public void DialogChoose2(View view) {
		if (!choose2.onClick()) {
			advanceDialog(1);
		}
	}

	/**
	 * The isfinish guard makes repeated calls do nothing. Mission checks run only in dialog mode
	 * (status 0), and the dialog check is skipped when no dialog was found.
	 */
	public void finishDialog() {
		if (!isfinish) {
			isfinish = true;
			System.out.println("finishDialog");
			name.setVisibility(View.INVISIBLE);
			dialogRLayout.setVisibility(View.INVISIBLE);

			if (status == 0) {
				if (dialog != null)
					application.checkDialogMission(dialog.getId());
				application.checkSceneMission(sceneid);
			}
			System.out.println("finishDialog 2");
			// The TimerTask is used only as a Runnable posted to confirmHandler; no Timer
			// schedules it. exit runs 300 ms later on the handler's thread.
			TimerTask exitTask = new TimerTask() {

				@Override
				public void run() {
					exit();
				}
			};
			confirmHandler.postDelayed(exitTask, 300);
		}

	}

	protected void exit() {
		isfinish = true;
		System.out.println("finishDialog 3");
		this.finish();
		System.out.println("finishDialog 4");

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Home and search presses are only logged, and every event still goes to the default
		// dispatch.
		Log.d("keycode", "" + event.getAction());
		Log.d("keycode", "" + event.getKeyCode());
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:// 点击事件
			Log.d("keycode", "" + event.getKeyCode());
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_SEARCH:
				Log.d("keycode", "home or search");
				break;
			case KeyEvent.KEYCODE_HOME:// 监听HOME键
				Log.d("keycode", "home or search");
				break;
			}
			break;
		case KeyEvent.ACTION_UP:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onPause() {
		// A pending music task is removed so it cannot start playback after the screen has left
		// the foreground.
		confirmHandler.removeCallbacks(bgTask);
		stopBgMp();
		super.onPause();
		System.out.println("scene onPause");
	}

	TimerTask bgTask;

	@Override
	protected void onResume() {
		// A fresh task is posted on every resume, and it loads and starts the music 200 ms later
		// unless the scene has finished.
		bgTask = new TimerTask() {

			@Override
			public void run() {
				if (!isfinish) {
					loadBgMp();
					playerBgMp();
				}
			}
		};
		confirmHandler.postDelayed(bgTask, 200);
		super.onResume();
		System.out.println("scene onResume");
	}

	@Override
	protected void onDestroy() {
		// All media resources are freed here; after this, the sound and music fields are null and
		// the players cannot be used.
		girlsdialogView.release();
		releaseBgMp();
		releaseSoundMp();
		super.onDestroy();
		System.out.println("scene onDestroy");
	}

}
