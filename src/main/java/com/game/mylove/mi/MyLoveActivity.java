/*
 * Runs the main game screen, which holds every home panel in one layout: menus, chest, beds, favor
 * list, mission list and detail, help and the exit prompt. It switches between these panels only
 * by changing their visibility. All game state lives in the RoleVO taken from MyLoveApplication,
 * and the panels and adapters read it directly. The work, scene, action and shop screens are
 * started for a result, and onActivityResult refreshes the status widgets and mission badges when
 * they return. Click handlers here also move the LeaderRelativeLayout step forward, and each one
 * acts only when leadstep matches one exact value. The chapter index selects the help text, intro
 * titles and first mission, and finishing the last chapter ends the activity.
 */
package com.game.mylove.mi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.mylove.mi.views.ButtonListView;
import com.game.mylove.mi.views.ChapterLayout;
import com.game.mylove.mi.views.CustomDialog;
import com.game.mylove.mi.views.DateLinearLayout;
import com.game.mylove.mi.views.LeaderRelativeLayout;
import com.game.mylove.mi.views.MyTextView;
import com.game.mylove.mi.views.RoleDetailRelativeLayout;
import com.game.mylove.mi.views.ThewRelativeLayout;
import com.game.vo.BaseData;
import com.game.vo.BedVO;
import com.game.vo.DialogData;
import com.game.vo.GirlVO;
import com.game.vo.ItemVO;
import com.game.vo.MissionVO;
import com.game.vo.RoleVO;
import com.game.vo.WorkData;

import java.util.TimerTask;

public class MyLoveActivity extends Activity {
	public ChapterLayout chapterLayout;
	public RoleDetailRelativeLayout roleDetailRelativeLayout;
	public DateLinearLayout dateLinearLayout;
	public LinearLayout infolayout;
	public ThewRelativeLayout thewRelativeLayout;
	/**
	 * Looping home track. It is null until onResume calls loadBgMp, and it becomes null again
	 * after releaseBgMp.
	 */
	public MediaPlayer bgmp;
	/**
	 * One-shot sounds for lacking stamina and lacking gold. They are built in loadMusic and freed
	 * in releaseMusic.
	 */
	public MediaPlayer nothew;
	public MediaPlayer nomoney;
	public RelativeLayout mainmenulayout;
	public LinearLayout submenulayout;
	public RelativeLayout leftlayout;
	public RelativeLayout rightlayout;
	public RelativeLayout dialoglayout;
	public RelativeLayout dataLLayout;
	public RelativeLayout relaxlayout;
	public RelativeLayout missionlistRlayout;
	public RelativeLayout missiondetailRlayout;
	public LinearLayout myChestLayout;
	public LinearLayout itemLLayout;
	public LinearLayout lockedLLayout;
	public RelativeLayout exitlayout;
	public LeaderRelativeLayout leaderRelativeLayout;
	public RelativeLayout actionLayout;
	public Button bbackButton;
	/**
	 * Shared game state from the application. The status widgets get this same reference through
	 * setRoleVO, and every adapter reads it live.
	 */
	public RoleVO rolevo;
	/**
	 * When true, onPause pauses the music and onResume reloads the players. OpenShop clears it so
	 * a shop trip skips both, and onResume sets it back to true after one use.
	 */
	boolean isstopbg = true;
	public MyLoveApplication application;
	MyTextView dialogText;
	ListView listviewing, listviewfinish;
	Button missionCompleteButton;
	Button missionGuideButton;
	ImageView missionhead, missionnewview, missionnew2view;
	/**
	 * Assigned only by BarAnimation.run.
	 */
	Animation scalebar;
	MyChestAdapter myChestAdapter;
	DataAdapter dataAdapter;
	RelaxAdapter relaxAdapter;
	MissionAdapter missionIngAdapter, missionFinishAdapter;
	/**
	 * Mission currently shown in the detail panel. Either list's item click sets it, and
	 * refreshMissionDetail, MissionGuideClick and CompleteMission read it, so they all assume a
	 * row was picked first.
	 */
	MissionVO curMission;
	Button skipButton;
	ImageButton shopImageButton;
	public RelativeLayout helplayout;
	ListView datalistview;
	TextView helpdetailTextView;
	/**
	 * Help text per chapter, indexed by rolevo.getChapter() in startShowChapter. The red spans set
	 * there are character offsets into these strings.
	 */
	String helpdetail[] = new String[] {
			"一周目大家可以开始对高仪的追求，在2年的时间里，如果能够顺利表白，则游戏过关，否则游戏失败。\n"
					+ "    大家可以根据任务的进展做适合的事情，以应对发展需要。同时注意在和女孩对话时的选择哦，这可是考验你恋爱指数的大好时间哦。\n"
					+ "    另外本游戏的剧情是集聚了数十位恋爱成功人士的情感经历，呕心沥血制作出来的。旨在为大家营造出一个现实恋爱的环境。所以各位宅男们，如果还不精通恋爱之道的话，不妨把游戏作为一本秘笈多玩几遍，方可马到成功！@^_^@\n"
					+ "    最后祝愿大家把握缘分，终成眷属！",
			"二周目大家可以开始对衡青的追求，在1年的时间里，如果能够顺利表白，则游戏过关，否则游戏失败。\n"
					+ "    大家可以根据任务的进展做适合的事情，以应对发展需要。同时注意在和女孩对话时的选择哦，这可是考验你恋爱指数的大好时间哦。\n"
					+ "    另外本游戏的剧情是集聚了数十位恋爱成功人士的情感经历，呕心沥血制作出来的。旨在为大家营造出一个现实恋爱的环境。所以各位宅男们，如果还不精通恋爱之道的话，不妨把游戏作为一本秘笈多玩几遍，方可马到成功！@^_^@\n"
					+ "    最后祝愿大家把握缘分，终成眷属！",
			"三周目大家可以开始对璇蔷的追求，在半年的时间里，如果能够顺利表白，则游戏过关，否则游戏失败。\n"
					+ "    大家可以根据任务的进展做适合的事情，以应对发展需要。同时注意在和女孩对话时的选择哦，这可是考验你恋爱指数的大好时间哦。\n"
					+ "    另外本游戏的剧情是集聚了数十位恋爱成功人士的情感经历，呕心沥血制作出来的。旨在为大家营造出一个现实恋爱的环境。所以各位宅男们，如果还不精通恋爱之道的话，不妨把游戏作为一本秘笈多玩几遍，方可马到成功！@^_^@\n"
					+ "    最后祝愿大家把握缘分，终成眷属！" };

	/**
	 * Indexed by the girl whose chapter just ended. Column 0 is the completion line and column 1
	 * is the follow-up line, both written by refreshData onto the new-chapter overlay.
	 */
	String hintstr[][] = new String[][] {
			{ "恭喜你顺利完成一周目！", "自动保存开始二周目的旅程" },
			{ "恭喜你顺利完成二周目！", "自动保存开始三周目的旅程" },
			{ "恭喜你顺利完成三周目！", "回到主菜单" } };

	/**
	 * Looks up every panel, wires the handlers and adapters, then either starts the leader
	 * sequence or shows the chapter intro. The window feature must be requested before
	 * setContentView, or Android throws. The status widgets receive rolevo before anything can
	 * refresh them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.homemenuactivity);
		application = (MyLoveApplication) getApplication();
		rolevo = application.getRole();
		leaderRelativeLayout = (LeaderRelativeLayout) findViewById(R.id.leaderRelativeLayout);
		chapterLayout = (ChapterLayout) findViewById(R.id.chapterRelativeLayout);
		chapterLayout.setVisibility(View.INVISIBLE);
		infolayout = (LinearLayout) findViewById(R.id.Info_LinearLayout);
		submenulayout = (LinearLayout) findViewById(R.id.subMenuLinearLayout);
		leftlayout = (RelativeLayout) findViewById(R.id.left_LinearLayout);
		rightlayout = (RelativeLayout) findViewById(R.id.Right_LinearLayout);
		mainmenulayout = (RelativeLayout) findViewById(R.id.mainmenu_relativeLayout);
		dialoglayout = (RelativeLayout) findViewById(R.id.dialog_relativeLayout);
		relaxlayout = (RelativeLayout) findViewById(R.id.Relax_RelativeLayout);
		myChestLayout = (LinearLayout) findViewById(R.id.MyChestLLayout);
		itemLLayout = (LinearLayout) findViewById(R.id.ItemLLayout);
		lockedLLayout = (LinearLayout) findViewById(R.id.LockedGrid);
		actionLayout = (RelativeLayout) findViewById(R.id.actionRLayout);
		bbackButton = (Button) findViewById(R.id.bbackbutton);
		dataLLayout = (RelativeLayout) findViewById(R.id.dataRLayout);
		roleDetailRelativeLayout = (RoleDetailRelativeLayout) findViewById(R.id.roleDetailRelativeLayout1);
		roleDetailRelativeLayout.setRoleVO(rolevo);
		dateLinearLayout = (DateLinearLayout) findViewById(R.id.dateLinearLayout1);
		shopImageButton = (ImageButton) findViewById(R.id.imageButton2);
		dateLinearLayout.setRoleVO(rolevo);
		thewRelativeLayout = (ThewRelativeLayout) findViewById(R.id.thewRelativeLayout1);
		thewRelativeLayout.setRoleVO(rolevo);
		exitlayout = (RelativeLayout) findViewById(R.id.exitRLayout);
		missionlistRlayout = (RelativeLayout) findViewById(R.id.missionListRLayout);
		missiondetailRlayout = (RelativeLayout) findViewById(R.id.missionDetailRLayout);
		dialogText = (MyTextView) findViewById(R.id.dialogText);
		skipButton = (Button) findViewById(R.id.skipButton);
		mainmenulayout.setVisibility(View.INVISIBLE);
		relaxlayout.setVisibility(View.INVISIBLE);
		missionhead = (ImageView) findViewById(R.id.missionHead);
		missionnewview = (ImageView) findViewById(R.id.missionnew);
		missionnew2view = (ImageView) findViewById(R.id.missionnew2ImageView);
		// Adds the chapter number to a fixed base resource id, so the head image follows the
		// chapter; this only works while those drawables keep consecutive ids.
		missionhead.setBackgroundResource(R.drawable.missionhead1 + rolevo.getChapter());
		Button detailButton = (Button) findViewById(R.id.button_detail);
		detailButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mainmenulayout.setVisibility(View.INVISIBLE);
				leftlayout.setVisibility(View.INVISIBLE);
				rightlayout.setVisibility(View.INVISIBLE);
				submenulayout.setVisibility(View.INVISIBLE);
				actionLayout.setVisibility(View.INVISIBLE);
				bbackButton.setVisibility(View.INVISIBLE);
				myChestLayout.setVisibility(View.VISIBLE);
				// Gold is re-read each time the chest opens, since other screens may have changed
				// it.
				TextView text = (TextView) findViewById(R.id.MoneyTextView1);
				text.setText("" + rolevo.getGold());
			}
		});
		Button actionButton = (Button) findViewById(R.id.Button_action);
		actionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submenulayout.setVisibility(View.VISIBLE);
				actionLayout.setVisibility(View.INVISIBLE);
				bbackButton.setVisibility(View.INVISIBLE);
				dialoglayout.setVisibility(View.INVISIBLE);
				leftlayout.setVisibility(View.INVISIBLE);
				rightlayout.setVisibility(View.INVISIBLE);
				// Each check advances only from its exact step: 6, 12, 16 and 21 move to the
				// following step, and any other step is left alone. The four checks cannot chain,
				// because no target step equals another check's source step.
				if (leaderRelativeLayout.leadstep == 6) {
					leaderRelativeLayout.setLeadStep(7);
				}
				if (leaderRelativeLayout.leadstep == 12) {
					leaderRelativeLayout.setLeadStep(13);
				}
				if (leaderRelativeLayout.leadstep == 16) {
					leaderRelativeLayout.setLeadStep(17);
				}
				if (leaderRelativeLayout.leadstep == 21) {
					leaderRelativeLayout.setLeadStep(22);
				}
			}
		});
		Button relaxButton = (Button) findViewById(R.id.Button_relax);
		relaxButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When pay status is 0 and the date is past 10 (for example day 11), the
				// registration shop opens instead of the bed list. Up to day 10 the bed list opens
				// normally.
				if (application.getPayStatus() == 0
						&& rolevo.getDate() > 10) {
					OpenShopReg();
				} else {
					relaxlayout.setVisibility(View.VISIBLE);
					dialoglayout.setVisibility(View.INVISIBLE);
					submenulayout.setVisibility(View.INVISIBLE);
					actionLayout.setVisibility(View.INVISIBLE);
					bbackButton.setVisibility(View.INVISIBLE);
					leftlayout.setVisibility(View.INVISIBLE);
					rightlayout.setVisibility(View.INVISIBLE);
					mainmenulayout.setVisibility(View.INVISIBLE);
					TextView text = (TextView) findViewById(R.id.relaxMoneyTextView);
					text.setText("" + rolevo.getGold());
				}
			}
		});
		Button closeSubmenuButton = (Button) findViewById(R.id.button7);
		closeSubmenuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submenulayout.setVisibility(View.INVISIBLE);
				leftlayout.setVisibility(View.VISIBLE);

				rightlayout.setVisibility(View.VISIBLE);
			}
		});
		Button leftButton = (Button) findViewById(R.id.Left_Button);
		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the main menu. Opening it also hides the info and exit panels and moves
				// leader step 5, 11, 15 or 20 to the next step; closing it changes no step.
				if (mainmenulayout.getVisibility() == View.INVISIBLE) {
					infolayout.setVisibility(View.INVISIBLE);
					mainmenulayout.setVisibility(View.VISIBLE);
					exitlayout.setVisibility(View.INVISIBLE);
					if (leaderRelativeLayout.leadstep == 5) {
						leaderRelativeLayout.setLeadStep(6);
					}
					if (leaderRelativeLayout.leadstep == 11) {
						leaderRelativeLayout.setLeadStep(12);
					}
					if (leaderRelativeLayout.leadstep == 15) {
						leaderRelativeLayout.setLeadStep(16);
					}
					if (leaderRelativeLayout.leadstep == 20) {
						leaderRelativeLayout.setLeadStep(21);
					}
				} else {
					mainmenulayout.setVisibility(View.INVISIBLE);
				}
			}
		});
		Button rightButton = (Button) findViewById(R.id.Right_Button);
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showExit();
			}

		});
		// The grid always has 12 cells. A click goes to itemDetail, which decides from the
		// position alone whether the cell is an item, an empty slot or a locked slot.
		GridView gridview = (GridView) findViewById(R.id.gridView1);
		myChestAdapter = new MyChestAdapter(this);
		gridview.setAdapter(myChestAdapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				itemDetail(position);
			}
		});

		// 好感度列表
		datalistview = (ListView) findViewById(R.id.datalistView);
		dataAdapter = new DataAdapter(this);
		datalistview.setAdapter(dataAdapter);

		// 休息列表
		ListView relaxlistview = (ListView) findViewById(R.id.relaxlistView);
		relaxAdapter = new RelaxAdapter(this);
		relaxlistview.setAdapter(relaxAdapter);

		missionCompleteButton = (Button) findViewById(R.id.missionCompleteButton);
		missionGuideButton = (Button) findViewById(R.id.missionGuideButton);
		// Two lists share one detail panel. The in-progress list starts visible and the finished
		// list hidden, and ShowMissionIngClick and ShowMissionFinishClick swap them.
		listviewing = (ListView) findViewById(R.id.missionIngListView);
		missionIngAdapter = new MissionAdapter(this, 0);
		listviewing.setVisibility(View.VISIBLE);
		listviewing.setAdapter(missionIngAdapter);
		listviewing.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				missionIngAdapter.setSelectItem(position);
				curMission = (MissionVO) missionIngAdapter.getItem(position);
				refreshMissionDetail();
			}
		});
		listviewfinish = (ListView) findViewById(R.id.missionFinishListView);
		missionFinishAdapter = new MissionAdapter(this, 1);
		listviewfinish.setVisibility(View.INVISIBLE);
		listviewfinish.setAdapter(missionFinishAdapter);
		listviewfinish.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Does the same work as refreshMissionDetail, but against the finished-missions
				// adapter instead of the in-progress one.
				missionFinishAdapter.setSelectItem(position);
				missionFinishAdapter.notifyDataSetInvalidated();
				curMission = (MissionVO) missionFinishAdapter.getItem(position);
				TextView missiondetailtitle = (TextView) findViewById(R.id.missionDetailTitle);
				missiondetailtitle.setText(curMission.getName());
				ImageView detailHead = (ImageView) findViewById(R.id.missionhead);
				detailHead.setBackgroundResource(R.drawable.missionhead1
						+ curMission.getHeadid() - 1);
				TextView missiondetailheadname = (TextView) findViewById(R.id.missionDetailHeadNameText);
				missiondetailheadname.setText(GirlVO.GirlName[curMission
						.getHeadid() - 1]);
				TextView missiondetailtextview = (TextView) findViewById(R.id.missionDetailtextView);
				missiondetailtextview.setText(curMission.getDesc());
				TextView missionaimtext = (TextView) findViewById(R.id.missionAimText);
				missionaimtext.setText("完成目标:" + curMission.getAim());
				TextView missionhortationtext = (TextView) findViewById(R.id.missionHortationtextView);
				missionhortationtext.setText("任务奖励:"
						+ curMission.getHortationText());
				if (curMission.getStatus() == MissionVO.Status_Finish) {
					missionCompleteButton.setVisibility(View.VISIBLE);
				} else {
					missionCompleteButton.setVisibility(View.INVISIBLE);
				}
				missionlistRlayout.setVisibility(View.INVISIBLE);
				missiondetailRlayout.setVisibility(View.VISIBLE);
			}
		});
		// Badges are set before the music loads and before the first panel shows, so the opening
		// screen already reflects checkMission.
		initMissionShow();
		loadMusic();
		// Any leader-finish value other than 1 runs the leader sequence. finishLeader later adds
		// the first mission and shows the chapter, which the else branch does directly.
		if (rolevo.getLeaderFinish() != 1) {
			startLeader();
		} else {
			skipButton.setVisibility(View.INVISIBLE);
			leaderRelativeLayout.setVisibility(View.INVISIBLE);
			startShowChapter();
		}
	}

	/**
	 * Fills the detail panel from curMission and swaps the list for the detail view. Head ids are
	 * 1-based: head id 1 picks GirlName[0] and the base image id itself. It also runs after a
	 * request-code-1 result, so the panel shows the mission's updated status.
	 */
	public void refreshMissionDetail() {
		missionIngAdapter.notifyDataSetInvalidated();
		TextView missiondetailtitle = (TextView) findViewById(R.id.missionDetailTitle);
		missiondetailtitle.setText(curMission.getName());
		ImageView detailHead = (ImageView) findViewById(R.id.missionhead);
		detailHead.setBackgroundResource(R.drawable.missionhead1
				+ curMission.getHeadid() - 1);
		TextView missiondetailheadname = (TextView) findViewById(R.id.missionDetailHeadNameText);
		missiondetailheadname.setText(GirlVO.GirlName[curMission.getHeadid() - 1]);
		TextView missiondetailtextview = (TextView) findViewById(R.id.missionDetailtextView);
		missiondetailtextview.setText(curMission.getDesc());
		TextView missionaimtext = (TextView) findViewById(R.id.missionAimText);
		missionaimtext.setText("完成目标:" + curMission.getAim());
		TextView missionhortationtext = (TextView) findViewById(R.id.missionHortationtextView);
		missionhortationtext.setText("任务奖励:" + curMission.getHortationText());
		// Only Status_Finish shows the complete button. MissionAdapter labels that status as done, and
		// CompleteMission checks it again.
		if (curMission.getStatus() == MissionVO.Status_Finish) {
			missionCompleteButton.setVisibility(View.VISIBLE);
		} else {
			missionCompleteButton.setVisibility(View.INVISIBLE);
		}
		missionlistRlayout.setVisibility(View.INVISIBLE);
		missiondetailRlayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Lets the application re-evaluate missions first, then sets both new-mission badges from the
	 * role's flag. Both lists are refreshed afterwards, so any changed missions appear. Because
	 * missionButtonClick clears the flag, the badges stay hidden until it reads 1 again.
	 */
	public void initMissionShow() {
		application.checkMission();
		if (rolevo.getShownewmission() == 1) {
			missionnewview.setVisibility(View.VISIBLE);
			missionnew2view.setVisibility(View.VISIBLE);
			// Both branches set the same head image; only the badges depend on the flag.
			missionhead.setBackgroundResource(rolevo.getChapter() + R.drawable.missionhead1);
		} else {
			missionnewview.setVisibility(View.INVISIBLE);
			missionnew2view.setVisibility(View.INVISIBLE);
			missionhead.setBackgroundResource(rolevo.getChapter() + R.drawable.missionhead1);
		}
		missionIngAdapter.notifyDataSetChanged();
		missionFinishAdapter.notifyDataSetChanged();
	}

	/**
	 * Before the leader sequence is finished, this exits at once. Otherwise it toggles the exit
	 * panel: opening hides every overlay and restores the status bar and side buttons, while
	 * closing hides only the exit panel. helplayout is assigned in startShowChapter, which has
	 * always run by the time the leader finish flag is 1, so it is set on this path.
	 */
	protected void showExit() {
		if (rolevo.getLeaderFinish() != 1)
		{
			exit();
		} else {
			if (exitlayout.getVisibility() == View.INVISIBLE) {
				infolayout.setVisibility(View.INVISIBLE);
				submenulayout.setVisibility(View.INVISIBLE);
				mainmenulayout.setVisibility(View.INVISIBLE);
				dialoglayout.setVisibility(View.INVISIBLE);
				relaxlayout.setVisibility(View.INVISIBLE);
				myChestLayout.setVisibility(View.INVISIBLE);
				itemLLayout.setVisibility(View.INVISIBLE);
				lockedLLayout.setVisibility(View.INVISIBLE);
				actionLayout.setVisibility(View.INVISIBLE);
				bbackButton.setVisibility(View.INVISIBLE);
				dataLLayout.setVisibility(View.INVISIBLE);
				helplayout.setVisibility(View.INVISIBLE);
				missionlistRlayout.setVisibility(View.INVISIBLE);
				missiondetailRlayout.setVisibility(View.INVISIBLE);

				exitlayout.setVisibility(View.VISIBLE);

				leftlayout.setVisibility(View.VISIBLE);
				rightlayout.setVisibility(View.VISIBLE);
				roleDetailRelativeLayout.setVisibility(View.VISIBLE);

				dateLinearLayout.setVisibility(View.VISIBLE);
				shopImageButton.setVisibility(View.VISIBLE);
				thewRelativeLayout.setVisibility(View.VISIBLE);
			} else {
				exitlayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Confirming goes through exit(), which frees the media players before finishing.
	 */
	public void exitSure(View v) {
		exit();
	}

	public void exitCancel(View v) {
		exitlayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds the player only when none exists. After releaseBgMp a new one is made, while an
	 * ordinary resume reuses the paused one.
	 */
	private void loadBgMp() {
		if (bgmp == null) {
			bgmp = MediaPlayer.create(this, R.raw.homebg);
		}
	}

	/**
	 * Starts the track only when the sound setting is 1 and it isn't already playing, so repeated
	 * resumes never restart it from the beginning. Any exception, including one from a null
	 * player, is printed and ignored.
	 */
	public void playerBgMp() {
		try {
			if (application.getSoundSet() == 1) {
				if (!bgmp.isPlaying()) {
					bgmp.setLooping(true);
					bgmp.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Pauses rather than stops, so playerBgMp can continue from the same point.
	 */
	public void stopBgMp() {
		try {
			if (bgmp != null) {
				if (bgmp.isPlaying()) {
					bgmp.pause();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nulling the field after release lets loadBgMp build a fresh player and makes stopBgMp skip
	 * it.
	 */
	public void releaseBgMp() {
		try {
			bgmp.release();
			bgmp = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every panel is hidden before the leader layout begins.
	 */
	private void startLeader() {
		disappear();
		leaderRelativeLayout.begin();
	}

	/**
	 * Restores the status bar, shop button and side buttons that disappear hides; the other panels
	 * stay hidden.
	 */
	public void show() {
		leftlayout.setVisibility(View.VISIBLE);
		rightlayout.setVisibility(View.VISIBLE);
		roleDetailRelativeLayout.setVisibility(View.VISIBLE);
		dateLinearLayout.setVisibility(View.VISIBLE);
		shopImageButton.setVisibility(View.VISIBLE);
		thewRelativeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides all main panels and status widgets. It runs before the leader sequence starts, when it
	 * is skipped, and before each leader step that onActivityResult advances.
	 */
	public void disappear() {
		infolayout.setVisibility(View.INVISIBLE);
		submenulayout.setVisibility(View.INVISIBLE);
		leftlayout.setVisibility(View.INVISIBLE);
		rightlayout.setVisibility(View.INVISIBLE);
		mainmenulayout.setVisibility(View.INVISIBLE);
		dialoglayout.setVisibility(View.INVISIBLE);
		relaxlayout.setVisibility(View.INVISIBLE);
		myChestLayout.setVisibility(View.INVISIBLE);
		itemLLayout.setVisibility(View.INVISIBLE);
		lockedLLayout.setVisibility(View.INVISIBLE);
		actionLayout.setVisibility(View.INVISIBLE);
		bbackButton.setVisibility(View.INVISIBLE);
		dataLLayout.setVisibility(View.INVISIBLE);
		roleDetailRelativeLayout.setVisibility(View.INVISIBLE);
		dateLinearLayout.setVisibility(View.INVISIBLE);
		shopImageButton.setVisibility(View.INVISIBLE);
		thewRelativeLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Positions below the item count open the item detail, and positions at or past the slot limit
	 * open the unlock panel. Empty slots in between do nothing. For example, with 3 items and 6
	 * slots, cells 0 to 2 show items, 3 to 5 ignore the click, and 6 to 11 offer an unlock.
	 */
	protected void itemDetail(int position) {
		if (position < rolevo.getItemList().size()) {
			myChestLayout.setVisibility(View.INVISIBLE);
			itemLLayout.setVisibility(View.VISIBLE);
			ImageView itemImageView = (ImageView) findViewById(R.id.MyItemImageView2);
			TextView itemTextView = (TextView) findViewById(R.id.MyItemTextView);
			if (position < rolevo.getItemList().size()) {
				ItemVO item = rolevo.getItemList().get(position);
				// Item images are a fixed base id offset by the item type, the same scheme
				// MyChestAdapter uses.
				itemImageView.setBackgroundResource(R.drawable.item00
						+ item.type);
				itemTextView.setText(item.name + ":" + item.desc);
			}
		} else if (position >= rolevo.getMaxitemcount()) {
			myChestLayout.setVisibility(View.INVISIBLE);
			lockedLLayout.setVisibility(View.VISIBLE);
			TextView text = (TextView) findViewById(R.id.MoneyTextView2);
			text.setText("" + rolevo.getGold());
		}
	}

	public void DialogClick(View v) {
	}

	/**
	 * Runs when the new-chapter overlay closes. For chapters below 3 it replaces the missions with
	 * the chapter's first one, turns help on, saves, and shows the intro. Chapter 3, reached after
	 * the third girl, ends the activity. clearMission must come before addMissionIng, or the
	 * previous chapter's missions would stay listed.
	 */
	public void CloseNewChapter(View v) {
		RelativeLayout newchapter = (RelativeLayout) findViewById(R.id.newChapterRelativeLayout);
		newchapter.setVisibility(View.INVISIBLE);
		newchapter.setClickable(false);
		if (rolevo.getChapter() < 3) {
			int missionid = MissionVO.ChapterFirstMissionId[rolevo.getChapter()];
			MissionVO mission = application.missions.get(missionid);
			rolevo.clearMission();
			rolevo.addMissionIng(mission);
			initMissionShow();
			// Help is set before SaveGame so that the saved state also shows the help for the new
			// chapter.
			rolevo.setShowHelp(1);
			application.SaveGame();
			missionhead.setBackgroundResource(R.drawable.missionhead1 + rolevo.getChapter());
			dataLLayout.setVisibility(View.INVISIBLE);
			startShowChapter();
		} else {
			exit();
		}
	}

	public void CloseGameFail(View v) {
		exit();
	}

	/**
	 * Turning help off in the role keeps startShowChapter from showing it again until
	 * CloseNewChapter or refreshData sets it back to 1.
	 */
	public void CloseHelp(View v) {
		rolevo.setShowHelp(0);
		helplayout.setVisibility(View.INVISIBLE);
		thewRelativeLayout.setVisibility(View.VISIBLE);
		dateLinearLayout.setVisibility(View.VISIBLE);
		shopImageButton.setVisibility(View.VISIBLE);
		leftlayout.setVisibility(View.VISIBLE);
		rightlayout.setVisibility(View.VISIBLE);
		roleDetailRelativeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * If the mission has a scene count, the count is walked through DialogData.scenes to find a
	 * 1-based scene. With scenes {3, 5} and a count of 4, the first entry doesn't cover it and
	 * leaves 1, which the second covers, giving scene 2. A count past the total leaves scene 0.
	 * Without a count, the guide text appears in a dialog.
	 */
	public void MissionGuideClick(View v) {
		if (curMission.getPlaymlv() > 0) {
			int count = curMission.getPlaymlv();
			int sceneid = 0;
			for (int i = 0; i < DialogData.scenes.length; i++) {
				if (count <= DialogData.scenes[i]) {
					sceneid = i + 1;
					break;
				}
				count -= DialogData.scenes[i];
			}
			Intent intent = new Intent();
			intent.setClass(MyLoveActivity.this, SceneActivity.class);
			Bundle bundle = new Bundle();

			bundle.putInt("sceneid", sceneid);
			bundle.putInt("status", 0);
			intent.putExtras(bundle);
			// The music is paused at once; onPause would pause it too, because isstopbg stays true
			// here. Request code 1 refreshes the status widgets on return.
			startActivityForResult(intent, 1);
			stopBgMp();
		} else {
			// myDialog is a shared field, and the dismiss listener reads it when the button is
			// clicked.
			myDialog = new CustomDialog(MyLoveActivity.this,
					R.layout.messagealert, R.style.dialog);
			myDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
			myDialog.show();
			TextView alert_title = (TextView) myDialog
					.findViewById(R.id.alert_title);
			alert_title.setText(curMission.getGuide());
			Button alertbtn = (Button) myDialog.findViewById(R.id.alertbtn);
			alertbtn.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Returns from the chest to the main menu with the side buttons showing.
	 */
	public void CloseMyChest(View v) {
		myChestLayout.setVisibility(View.INVISIBLE);
		mainmenulayout.setVisibility(View.VISIBLE);
		leftlayout.setVisibility(View.VISIBLE);
		rightlayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Gold is refreshed first because an unlock in the locked panel may have spent some.
	 */
	public void BackToMyChest(View v) {
		TextView text = (TextView) findViewById(R.id.MoneyTextView1);
		text.setText("" + rolevo.getGold());
		itemLLayout.setVisibility(View.INVISIBLE);
		lockedLLayout.setVisibility(View.INVISIBLE);
		myChestLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * isstopbg is cleared so onPause won't pause and onResume won't reload, and the music is
	 * paused here instead. Request code 3 refreshes gold and the chest on return.
	 */
	public void OpenShop(View v)// 打开商店界面
	{
		Intent intent = new Intent();
		intent.setClass(MyLoveActivity.this, ShopActivity.class);
		isstopbg = false;
		startActivityForResult(intent, 3);
		stopBgMp();
	}

	/**
	 * Opens the action list as type 1 and moves leader step 7 to 8. Step 8 then waits for a
	 * returning screen in onActivityResult.
	 */
	public void action1(View v)
	{
		submenulayout.setVisibility(View.INVISIBLE);
		actionLayout.setVisibility(View.VISIBLE);
		bbackButton.setVisibility(View.VISIBLE);
		ButtonListView buttonListView = (ButtonListView) actionLayout
				.findViewById(R.id.buttonListView);
		buttonListView.initType(1);
		if (leaderRelativeLayout.leadstep == 7) {
			leaderRelativeLayout.setLeadStep(8);
		}
	}

	/**
	 * Opens the favor list with fresh rows, since favor may have changed, and moves leader step 22
	 * to 23.
	 */
	public void action2(View v)// 表白
	{
		submenulayout.setVisibility(View.INVISIBLE);
		mainmenulayout.setVisibility(View.INVISIBLE);
		dataLLayout.setVisibility(View.VISIBLE);
		dataAdapter.notifyDataSetChanged();
		if (leaderRelativeLayout.leadstep == 22) {
			leaderRelativeLayout.setLeadStep(23);
		}

	}

	/**
	 * Back from the favor list shows the submenu again over the main menu.
	 */
	public void CloseData(View v) {
		dataLLayout.setVisibility(View.INVISIBLE);
		submenulayout.setVisibility(View.VISIBLE);
		mainmenulayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Closes the bed list back to the plain screen with the side buttons showing.
	 */
	public void CloseRelax(View v) {
		mainmenulayout.setVisibility(View.INVISIBLE);
		infolayout.setVisibility(View.INVISIBLE);
		relaxlayout.setVisibility(View.INVISIBLE);
		dialoglayout.setVisibility(View.INVISIBLE);
		leftlayout.setVisibility(View.VISIBLE);
		rightlayout.setVisibility(View.VISIBLE);
	}

	public void CloseMissionDetail(View v) {
		missiondetailRlayout.setVisibility(View.INVISIBLE);
		missionlistRlayout.setVisibility(View.VISIBLE);
	}

	public void ShowMissionIngClick(View v) {
		listviewfinish.setVisibility(View.INVISIBLE);
		listviewing.setVisibility(View.VISIBLE);
	}

	public void ShowMissionFinishClick(View v) {
		listviewing.setVisibility(View.INVISIBLE);
		listviewfinish.setVisibility(View.VISIBLE);
	}

	// 完成任务
	public void CompleteMission(View v) {
		if (curMission.getStatus() == MissionVO.Status_Finish) {
			String result = rolevo.completeMission(curMission);
			missiondetailRlayout.setVisibility(View.INVISIBLE);
			missionlistRlayout.setVisibility(View.VISIBLE);
			missionIngAdapter.notifyDataSetChanged();
			missionFinishAdapter.notifyDataSetChanged();
			myDialog = new CustomDialog(MyLoveActivity.this,
					R.layout.messagealert, R.style.dialog);
			myDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
			myDialog.show();
			TextView alert_title = (TextView) myDialog
					.findViewById(R.id.alert_title);
			alert_title.setText(result);
			Button alertbtn = (Button) myDialog.findViewById(R.id.alertbtn);
			alertbtn.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});
			if (curMission.getId() == MissionVO.ChapterLastMissionId[rolevo
					.getChapter()]) {
				Toast.makeText(this, "已完成该人物的所有剧情，请前往“行动->好感”进行表白。",
						Toast.LENGTH_SHORT).show();

			}
		} else {
			myDialog = new CustomDialog(MyLoveActivity.this,
					R.layout.messagealert, R.style.dialog);
			myDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
			myDialog.show();
			TextView alert_title = (TextView) myDialog
					.findViewById(R.id.alert_title);
			alert_title.setText("任务没有完成!");
			Button alertbtn = (Button) myDialog.findViewById(R.id.alertbtn);
			alertbtn.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});
		}
	}

	/**
	 * The date limit is checked before money: when isEndDate is true, the failure overlay shows
	 * whatever the gold. Otherwise, a bed whose price is no more than the gold opens the action
	 * screen as type 4 with the bed index. Request code 4 refreshes the widgets and saves on
	 * return. Only the price check happens here.
	 */
	private void relax(int index) {
		if (rolevo.isEndDate()) {
			RelativeLayout failchapter = (RelativeLayout) findViewById(R.id.gameFailRelativeLayout);
			failchapter.setVisibility(View.VISIBLE);
		} else {
			if (rolevo.getGold() >= BaseData.bedData[index].getPrice()) {
				Intent intent = new Intent();
				intent.setClass(MyLoveActivity.this, ActionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("actiontype", 4);
				bundle.putInt("relaxbedindex", index);
				intent.putExtras(bundle);
				startActivityForResult(intent, 4);
			} else {
				Toast.makeText(this, "金币不足!", Toast.LENGTH_SHORT).show();
				playNoMoney();
			}
		}
	}

	/**
	 * Needs the stamina from the WorkData for the current date. With enough stamina, the action
	 * screen opens as type 1 under request code 1; otherwise a toast shows and the stamina sound
	 * plays.
	 */
	public void action3(View v)// 工作
	{
		WorkData wdata = BaseData.getWorkData(rolevo.getDate());
		if (rolevo.getCurThew() >= wdata.needthew) {
			Intent intent = new Intent();
			intent.setClass(MyLoveActivity.this, ActionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("actiontype", 1);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);// 跳转到工作界面
		} else {
			Toast.makeText(this, "体力不足,请点击休息恢复体力!", Toast.LENGTH_SHORT).show();
			playNoThew();
		}
	}

	public void action4(View v)
	{
	}

	/**
	 * Opens the action list as type 2. Leader step 13 jumps to 131, which onActivityResult maps to
	 * 14 once the screen returns.
	 */
	public void action5(View v)
	{
		submenulayout.setVisibility(View.INVISIBLE);
		actionLayout.setVisibility(View.VISIBLE);
		bbackButton.setVisibility(View.VISIBLE);
		ButtonListView buttonListView = (ButtonListView) actionLayout
				.findViewById(R.id.buttonListView);
		buttonListView.initType(2);
		if (leaderRelativeLayout.leadstep == 13) {
			leaderRelativeLayout.setLeadStep(131);
		}

	}

	public void action6(View v)
	{
	}

	/**
	 * Each unlock costs 1000 gold and raises the slot limit by one, so 1500 gold leaves 500. Both
	 * money labels are updated because the chest and locked panels each show their own copy.
	 */
	public void OpenLockedGrid(View v) {
		if (rolevo.getGold() >= 1000) {
			rolevo.setMaxitemcount(rolevo.getMaxitemcount() + 1);
			rolevo.addGold(-1000);
			TextView text = (TextView) findViewById(R.id.MoneyTextView2);
			text.setText("" + rolevo.getGold());
			refreshMyChest();
			Toast.makeText(this, "购买成功！", Toast.LENGTH_SHORT).show();
			TextView text2 = (TextView) findViewById(R.id.MoneyTextView1);
			text2.setText("" + rolevo.getGold());
			itemLLayout.setVisibility(View.INVISIBLE);
			lockedLLayout.setVisibility(View.INVISIBLE);
			myChestLayout.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
		}
	}

	public void buttonListBack(View v) {
		submenulayout.setVisibility(View.VISIBLE);
		actionLayout.setVisibility(View.INVISIBLE);
		bbackButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Moves the role to the chapter after the given girl's: index 0 gives chapter 1, with the date
	 * reset to 1 and help turned on. The overlay shows only up to chapter 3, so hintstr is read
	 * only for girlindex 0 to 2.
	 */
	public void refreshData(int girlindex) {

		dataAdapter.notifyDataSetChanged();
		rolevo.setChapter(girlindex + 1);
		rolevo.setDate(1);
		rolevo.setShowHelp(1);
		if (rolevo.getChapter() <= 3) {
			RelativeLayout newchapter = (RelativeLayout) findViewById(R.id.newChapterRelativeLayout);
			newchapter.setVisibility(View.VISIBLE);
			newchapter.setClickable(true);
			TextView finish = (TextView) findViewById(R.id.finishtextView);
			finish.setText(hintstr[girlindex][0]);
			TextView autosave = (TextView) findViewById(R.id.autosavetextView);
			autosave.setText(hintstr[girlindex][1]);
		}

	}

	/**
	 * getItem reads the role's item list on every call, so redrawing is enough after items or
	 * slots change.
	 */
	public void refreshMyChest() {
		myChestAdapter.notifyDataSetChanged();
	}

	/**
	 * Handles the favor-row button for girl id girlindex + 1, and only while her status is 0. The
	 * threshold is 150 favor: with status2 0 and 120 favor, a dialog reports 30 points missing.
	 * With status2 1 and too little favor, the scene screen opens with status 3 and her id. At 150
	 * or more, either case sets status 1 and calls showCg with her id.
	 */
	protected void data(int girlindex) {
		GirlVO girl = application.getGirl(girlindex + 1);
		if (girl.getStatus() == 0)// 未通关
		{
			if (girl.getStatus2() == 0) {
				if (girl.getFavor() < GirlVO.Favor1)
				{
					myDialog = new CustomDialog(MyLoveActivity.this,
							R.layout.messagealert, R.style.dialog);
					myDialog.getWindow().setBackgroundDrawableResource(
							R.drawable.home16);
					myDialog.show();
					TextView alert_title = (TextView) myDialog
							.findViewById(R.id.alert_title);
					alert_title.setText("好感度不足，还差"
							+ (GirlVO.Favor1 - girl
									.getFavor()) + "点就可以表白了，加油哦！");
					Button alertbtn = (Button) myDialog
							.findViewById(R.id.alertbtn);
					alertbtn.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							// Leader step 23 waits for this dialog to close, then moves to 24.
							if (leaderRelativeLayout.leadstep == 23) {
								leaderRelativeLayout.setLeadStep(24);
							}
						}
					});

				} else {
					girl.setStatus(1);
					leaderRelativeLayout.showCg(girl.getId(), 1);
				}
			} else if (girl.getStatus2() == 1) {
				if (girl.getFavor() < GirlVO.Favor1)
				{
					Intent intent = new Intent();
					intent.setClass(MyLoveActivity.this, SceneActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("sceneid", 0);
					bundle.putInt("status", 3);
					bundle.putInt("girlid", girl.getId());
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				} else {
					girl.setStatus(1);
					leaderRelativeLayout.showCg(girl.getId(), 1);
				}
			}
		}
	}

	/**
	 * Request code 1 comes from work, guides and favor scenes, 3 from the item shop, 4 from
	 * resting, and 5 from the other shop, which takes the default branch. Every result, whatever
	 * its code, ends with initMissionShow, so missions are rechecked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			roleDetailRelativeLayout.refreshData();
			dateLinearLayout.refreshData();
			thewRelativeLayout.refreshData();
			if (missiondetailRlayout.getVisibility() == View.VISIBLE) {
				refreshMissionDetail();
			}

			// Leader steps that wait on a returning screen move on here, after the panels are
			// hidden: 8 goes to 9, 131 to 14 and 17 to 18.
			if (leaderRelativeLayout.leadstep == 8) {
				disappear();
				leaderRelativeLayout.setLeadStep(9);
			}
			if (leaderRelativeLayout.leadstep == 131) {
				disappear();
				leaderRelativeLayout.setLeadStep(14);
			}
			if (leaderRelativeLayout.leadstep == 17) {
				disappear();
				leaderRelativeLayout.setLeadStep(18);
			}
			break;
		case 2:
			mainmenulayout.setVisibility(View.INVISIBLE);
			infolayout.setVisibility(View.INVISIBLE);
			relaxlayout.setVisibility(View.INVISIBLE);
			dialoglayout.setVisibility(View.INVISIBLE);

			leftlayout.setVisibility(View.VISIBLE);
			rightlayout.setVisibility(View.VISIBLE);
			roleDetailRelativeLayout.refreshData();
			dateLinearLayout.refreshData();
			thewRelativeLayout.refreshData();
			if (leaderRelativeLayout.leadstep == 8) {
				disappear();
				leaderRelativeLayout.setLeadStep(9);
			}
			break;
		// A shop trip may change gold and items, so the chest label, grid and role detail are
		// refreshed.
		case 3: {
			TextView text = (TextView) findViewById(R.id.MoneyTextView1);
			text.setText("" + rolevo.getGold());
			refreshMyChest();
			roleDetailRelativeLayout.refreshData();
		}
			break;
		case 4:
			mainmenulayout.setVisibility(View.INVISIBLE);
			infolayout.setVisibility(View.INVISIBLE);
			relaxlayout.setVisibility(View.INVISIBLE);
			dialoglayout.setVisibility(View.INVISIBLE);

			leftlayout.setVisibility(View.VISIBLE);
			rightlayout.setVisibility(View.VISIBLE);
			roleDetailRelativeLayout.refreshData();
			dateLinearLayout.refreshData();
			thewRelativeLayout.refreshData();
			if (leaderRelativeLayout.leadstep == 8) {
				disappear();
				leaderRelativeLayout.setLeadStep(9);
			}
			// Only the resting result saves the game in this method.
			application.SaveGame();
			break;
		default:
			break;
		}
		initMissionShow();
	}

	public void LeaderDialogClick(View v) {
		leaderRelativeLayout.LeaderDialogClick();
	}

	/**
	 * Everything is hidden first; finishLeader then brings back the status bar.
	 */
	public void skipClick(View v) {
		disappear();
		finishLeader();
	}

	/**
	 * Adds the chapter's first mission before initMissionShow so the list and badges include it.
	 * It then marks the leader sequence done and shows the chapter intro.
	 */
	public void finishLeader() {
		show();
		skipButton.setVisibility(View.INVISIBLE);
		leaderRelativeLayout.setVisibility(View.INVISIBLE);
		MissionVO mission = application.missions
				.get(MissionVO.ChapterFirstMissionId[rolevo.getChapter()]);
		rolevo.addMissionIng(mission);
		initMissionShow();
		rolevo.setLeaderFinish(1);
		startShowChapter();
	}

	/**
	 * Plays the chapter intro and, when the role's help flag is 1, shows help over a hidden status
	 * bar. Characters 0 to 2, 10 to 11 and 17 to 18 of the help text turn red, since each span's
	 * end index is exclusive. This method also assigns helplayout, which showExit and CloseHelp
	 * read later.
	 */
	public void startShowChapter() {
		int chapter = rolevo.getChapter();
		chapterLayout.setVisibility(View.VISIBLE);
		chapterLayout.setTitle(GirlVO.GirlName[chapter], GirlVO.ChapterHint[chapter],
				GirlVO.ChapterHint2[chapter]);
		chapterLayout.start();
		helplayout = (RelativeLayout) findViewById(R.id.helpRelativeLayout);
		if (rolevo.getShowHelp() == 1) {
			helplayout.setVisibility(View.VISIBLE);
			thewRelativeLayout.setVisibility(View.INVISIBLE);
			dateLinearLayout.setVisibility(View.INVISIBLE);
			shopImageButton.setVisibility(View.INVISIBLE);
			leftlayout.setVisibility(View.INVISIBLE);
			rightlayout.setVisibility(View.INVISIBLE);
			roleDetailRelativeLayout.setVisibility(View.INVISIBLE);
			helpdetailTextView = (TextView) findViewById(R.id.helpDetailtextView);
			SpannableString ss = new SpannableString(
					helpdetail[rolevo.getChapter()]);
			ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 3,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.RED), 10, 12,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.RED), 17, 19,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			helpdetailTextView.setText(ss);

		} else {
			helplayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only key-down is handled, so BACK calls showExit once per press. Because super is never
	 * called and false is returned, the activity's default back handling doesn't finish it and
	 * views never receive keys.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d("keycode", event.getAction() + "");
		Log.d("keycode", event.getKeyCode() + "");
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			Log.d("keycode", event.getKeyCode() + "");
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_SEARCH:
				Log.d("keycode", "home or search");
				return false;
			case KeyEvent.KEYCODE_BACK:
				showExit();
				break;
			default:
				break;
			}
			break;
		}
		return false;
	}

	/**
	 * Frees the leader layout, background player and sound effects before finish, so no player
	 * outlives the activity.
	 */
	public void exit() {
		leaderRelativeLayout.releaseAll();
		releaseBgMp();
		releaseMusic();
		finish();
	}

	public void gameWin() {
		exit();
	}

	/**
	 * When run as a timer task, this loads the bar animation into scalebar.
	 */
	class BarAnimation extends TimerTask {
		public void run() {
			scalebar = AnimationUtils.loadAnimation(MyLoveActivity.this,
					R.anim.bar);
		}
	}

	/**
	 * Always reports 12 cells. Indexes below the item count are real items, those below the slot
	 * limit are new empty placeholders, and the rest are new locked ones, rebuilt on every getItem
	 * call.
	 */
	public class MyChestAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyChestAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return 12;
		}

		public Object getItem(int position) {
			ItemVO item = null;
			if (position < rolevo.getItemList().size()) {
				item = rolevo.getItemList().get(position);
			} else if (position < rolevo.getMaxitemcount()) {
				item = new ItemVO();
				item.setEmpty(true);
			} else {
				item = new ItemVO();
				item.setLocked(true);
			}
			return item;
		}

		public long getItemId(int position) {
			return position;
		}

		View view;
		ImageView imageView0;

		/**
		 * Recycles convertView when given one. Locked is checked before empty, and a real item
		 * gets the base image id plus its type.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			view = null;
			if (convertView == null) {
				view = mInflater.inflate(R.layout.mychestitem, parent, false);
			} else {
				view = convertView;
			}
			ItemVO item = (ItemVO) getItem(position);
			imageView0 = (ImageView) view.findViewById(R.id.ItemImageView);
			if (item.getLocked()) {
				imageView0.setBackgroundResource(R.drawable.itemlock);
			} else if (item.getEmpty()) {
				imageView0.setBackgroundResource(R.drawable.item00);
			} else {
				imageView0.setBackgroundResource(item.type + R.drawable.item00);
			}

			return view;
		}

	}

	/**
	 * One row per girl in the application list. Each row's position is compared with the role's
	 * chapter, so row i belongs to chapter i.
	 */
	public class DataAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public DataAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return application.girls.size();
		}

		public Object getItem(int position) {
			return application.girls.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		View view;
		TextView datastatus;
		ImageView imageView0;
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
		ImageView imageView4;
		TextView girlname;
		Button button;

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			view = null;
			if (convertView == null) {
				view = mInflater.inflate(R.layout.data, parent, false);
			} else {
				view = convertView;
			}
			girlname = (TextView) view.findViewById(R.id.girlname);
			imageView0 = (ImageView) view.findViewById(R.id.data0);
			imageView1 = (ImageView) view.findViewById(R.id.data1);
			imageView2 = (ImageView) view.findViewById(R.id.data2);
			imageView3 = (ImageView) view.findViewById(R.id.data3);
			imageView4 = (ImageView) view.findViewById(R.id.data4);
			datastatus = (TextView) view.findViewById(R.id.statustext);
			GirlVO girl = (GirlVO) getItem(position);
			girlname.setText(girl.getName());
			// Each of five images stands for one 20-point band of favor. They are full from 20,
			// 40, 60, 80 and 100, half from 10, 30, 50, 70 and 90, and empty below that. With
			// favor 55, the first two are full, the third is half and the last two are empty.
			int favor = girl.getFavor();
			if (favor >= 20) {
				imageView0.setBackgroundResource(R.drawable.data0);
			} else if (favor >= 10) {
				imageView0.setBackgroundResource(R.drawable.data1);
			} else {
				imageView0.setBackgroundResource(R.drawable.data2);
			}
			if (favor >= 40) {
				imageView1.setBackgroundResource(R.drawable.data0);
			} else if (favor >= 30) {
				imageView1.setBackgroundResource(R.drawable.data1);
			} else {
				imageView1.setBackgroundResource(R.drawable.data2);
			}
			if (favor >= 60) {
				imageView2.setBackgroundResource(R.drawable.data0);
			} else if (favor >= 50) {
				imageView2.setBackgroundResource(R.drawable.data1);
			} else {
				imageView2.setBackgroundResource(R.drawable.data2);
			}
			if (favor >= 80) {
				imageView3.setBackgroundResource(R.drawable.data0);
			} else if (favor >= 70) {
				imageView3.setBackgroundResource(R.drawable.data1);
			} else {
				imageView3.setBackgroundResource(R.drawable.data2);
			}
			if (favor >= 100) {
				imageView4.setBackgroundResource(R.drawable.data0);
			} else if (favor >= 90) {
				imageView4.setBackgroundResource(R.drawable.data1);
			} else {
				imageView4.setBackgroundResource(R.drawable.data2);
			}
			button = (Button) view.findViewById(R.id.databutton);
			// Labels follow the same rule as data. Status2 0 always gets the first label, and
			// status2 1 gets the second label below 150 favor and the first from 150. Any other
			// status2 keeps the recycled button's old text.
			if (girl.getStatus2() == 0) {
				button.setText("表白");
			} else if (girl.getStatus2() == 1) {
				if (girl.getFavor() < GirlVO.Favor1) {
					button.setText("送礼物");
				} else {
					button.setText("表白");
				}
			}
			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					data(position);
				}
			});
			// Only the current chapter's row shows a button; earlier rows show the success text
			// and later rows show nothing.
			if (rolevo.getChapter() == position) {
				button.setVisibility(View.VISIBLE);
				datastatus.setVisibility(View.INVISIBLE);
			} else if (rolevo.getChapter() > position) {
				datastatus.setText("表白成功");
				datastatus.setVisibility(View.VISIBLE);
				button.setVisibility(View.INVISIBLE);
			} else {
				datastatus.setVisibility(View.INVISIBLE);
				button.setVisibility(View.INVISIBLE);
			}

			return view;
		}
	}

	// 休息
	public class RelaxAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public RelaxAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Rows come straight from BaseData.bedData in array order, and each row's button calls
		 * relax with its index.
		 */
		public int getCount() {
			return BaseData.bedData.length;
		}

		public Object getItem(int position) {
			return BaseData.bedData[position];
		}

		public long getItemId(int position) {
			return position;
		}

		View view;
		ImageView bedImageView;
		Button bedButton;
		TextView bedName;
		TextView bedDesc;
		TextView bedPrice;

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			view = null;
			if (convertView == null) {
				view = mInflater.inflate(R.layout.relaxbed, parent, false);
			} else {
				view = convertView;
			}
			bedName = (TextView) view.findViewById(R.id.bedname);
			bedDesc = (TextView) view.findViewById(R.id.beddesc);
			bedPrice = (TextView) view.findViewById(R.id.bedprice);
			bedImageView = (ImageView) view.findViewById(R.id.bedImageView);
			bedButton = (Button) view.findViewById(R.id.bedButton);

			BedVO bed = (BedVO) getItem(position);
			bedName.setText(bed.getName());
			bedDesc.setText(bed.getDesc());
			bedPrice.setText(bed.getPricedesc());
			// Bed images are a fixed base id plus the row index, so bed order must match drawable
			// order.
			bedImageView.setBackgroundResource(R.drawable.bed1 + position);
			bedButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					relax(position);
				}
			});
			return view;
		}
	}

	// 任务适配器
	public class MissionAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int selectItem = -1;
		int type = 0; // 0：进行中，1：已完成

		/**
		 * Type 0 reads the role's in-progress list and type 1 its finished list. Both are read
		 * live, so notifyDataSetChanged is enough after the role changes.
		 */
		public MissionAdapter(Context context, int type) {
			mInflater = LayoutInflater.from(context);
			this.type = type;
		}

		@Override
		public int getCount() {
			return type == 0 ? rolevo.getMissionlistIng().size() : rolevo
					.getMissionlistFinish().size();
		}

		@Override
		public Object getItem(int position) {
			return type == 0 ? rolevo.getMissionlistIng().get(position)
					: rolevo.getMissionlistFinish().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		View view;
		ImageView missionhead;
		TextView missionname;
		TextView missionstatus;

		public View getView(int position, View convertView, ViewGroup parent) {
			view = null;
			if (convertView == null) {
				view = mInflater.inflate(R.layout.missionitem, parent, false);
			} else {
				view = convertView;
			}
			missionhead = (ImageView) view
					.findViewById(R.id.MissionHeadImageView);
			missionname = (TextView) view.findViewById(R.id.missionname);
			missionstatus = (TextView) view.findViewById(R.id.missionstatus);
			MissionVO mission = (MissionVO) getItem(position);
			// Head id 1 maps to the base image, as in refreshMissionDetail.
			missionhead.setBackgroundResource(R.drawable.missionhead1
					+ mission.getHeadid() - 1);
			missionname.setText(mission.getName());
			// Statuses 0 and 1 read as not done, 2 as done, and anything higher as ended.
			if (mission.getStatus() <= MissionVO.Status_Get) {
				missionstatus.setText("未完成");
			} else if (mission.getStatus() == MissionVO.Status_Finish) {
				missionstatus.setText("已完成");
			} else {
				missionstatus.setText("已结束");
			}
			return view;
		}

	}

	/**
	 * Shared by the guide, completion and favor dialogs, and each dismiss listener reads it when
	 * clicked.
	 */
	CustomDialog myDialog = null;

	/**
	 * Creates each sound only when it is missing, so onResume can call this on every resume.
	 */
	private void loadMusic() {
		if (nothew == null) {
			nothew = MediaPlayer.create(this, R.raw.nothew);
		}
		if (nomoney == null) {
			nomoney = MediaPlayer.create(this, R.raw.nomoney);
		}
	}

	private void releaseMusic() {
		if (nothew != null) {
			nothew.release();
			nothew = null;
		}
		if (nomoney != null) {
			nomoney.release();
			nomoney = null;
		}
	}

	/**
	 * Plays once when the media setting is 1 and the sound isn't already playing; errors are
	 * printed and ignored.
	 */
	public void playNoThew() {
		try {
			if (application.getMediaSet() == 1) {
				if (!nothew.isPlaying()) {
					nothew.setLooping(false);
					nothew.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same rule as playNoThew, for the gold sound.
	 */
	public void playNoMoney() {
		try {
			if (application.getMediaSet() == 1) {
				if (!nomoney.isPlaying()) {
					nomoney.setLooping(false);
					nomoney.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads isstopbg before super.onPause; after OpenShop it is still false here, so the pause is
	 * skipped.
	 */
	@Override
	protected void onPause() {
		if (isstopbg)
			stopBgMp();
		super.onPause();
		System.out.println("love onPause");
	}

	/**
	 * Reads isstopbg before resetting it, so after a shop trip the players are reused instead of
	 * reloaded. The flag is true again before the next pause.
	 */
	@Override
	protected void onResume() {
		if (isstopbg) {
			loadBgMp();
			loadMusic();
		}
		playerBgMp();
		isstopbg = true;
		super.onResume();
		System.out.println("love onResume");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("love onDestroy");
	}

	/**
	 * Opens the mission list, hides both badges, and clears the role's flag so initMissionShow
	 * keeps them hidden.
	 */
	public void missionButtonClick(View v) {
		mainmenulayout.setVisibility(View.INVISIBLE);
		leftlayout.setVisibility(View.INVISIBLE);
		rightlayout.setVisibility(View.INVISIBLE);
		missionlistRlayout.setVisibility(View.VISIBLE);
		missionnewview.setVisibility(View.INVISIBLE);
		missionnew2view.setVisibility(View.INVISIBLE);
		rolevo.setShownewmission(0);
		submenulayout.setVisibility(View.INVISIBLE);
		actionLayout.setVisibility(View.INVISIBLE);
		bbackButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Back from the mission list to the main menu with the side buttons showing.
	 */
	public void missionListCloseClick(View v) {
		missionlistRlayout.setVisibility(View.INVISIBLE);
		mainmenulayout.setVisibility(View.VISIBLE);
		leftlayout.setVisibility(View.VISIBLE);
		rightlayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the second shop with flag 1, while OpenShopReg passes flag 0. Both return as request
	 * code 5, which onActivityResult only follows with initMissionShow.
	 */
	public void OpenShop2(View v)// 打开商店界面
	{
		Intent intent = new Intent();
		intent.setClass(MyLoveActivity.this, Shop2Activity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 1);
		intent.putExtras(bundle);
		startActivityForResult(intent, 5);
	}

	public void OpenShopReg()// 打开商店界面
	{
		Intent intent = new Intent();
		intent.setClass(MyLoveActivity.this, Shop2Activity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 0);
		intent.putExtras(bundle);
		startActivityForResult(intent, 5);
	}

}
