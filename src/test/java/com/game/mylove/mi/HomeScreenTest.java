/*
 * Robolectric tests of the home screen itself. They cover the tutorial step by step, the skip
 * path, status panels, the item chest, mission lists, the favor list with confession and chapter
 * change, and the exit prompt. Each test starts a new game, may adjust the role, then builds
 * MyLoveActivity through start. Helpers click views, advance the main looper, dispatch raw taps
 * through the window and read the latest dialog or started intent. The tutorial layer's leadstep
 * is the main progress marker the tests assert on.
 */
package com.game.mylove.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.mylove.mi.views.LeaderRelativeLayout;
import com.game.vo.GirlVO;
import com.game.vo.ItemData;
import com.game.vo.ItemVO;
import com.game.vo.MissionVO;
import com.game.vo.RoleVO;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	MyLoveApplication app;
	RoleVO role;
	MyLoveActivity home;
	LeaderRelativeLayout leader;
	Intent last;

	@Before
	public void setUp() {
		// Gives every media source a 1000 ms duration, so players can be created.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		app = (MyLoveApplication) RuntimeEnvironment.getApplication();
		app.InitGame();
		role = app.getRole();
	}

	void start(boolean tutorialDone) {
		// Marking the tutorial done before the activity is built makes home open without the
		// tutorial layer.
		if (tutorialDone)
			role.setLeaderFinish(1);
		home = Robolectric.buildActivity(MyLoveActivity.class).setup().get();
		leader = (LeaderRelativeLayout) home.findViewById(R.id.leaderRelativeLayout);
		idle();
	}

	static void idle() {
		// 50 ms of looper time lets short posted UI updates run after each step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	View v(int id) {
		return home.findViewById(id);
	}

	String text(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	int shown(int id) {
		return v(id).getVisibility();
	}

	void click(int id) {
		v(id).performClick();
		idle();
	}

	static int bg(View view) {
		// Returns the resource id the view's background drawable was created from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** A finger tap at (x, y) dp: only the view lying there (under the tutorial layer) gets it. */
	void tap(int x, int y) {
		View root = home.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// Goes through the decor view, so hit testing picks the receiver as a real finger would,
		// instead of calling performClick on a chosen view.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Clicks the tutorial dialog box until its step moves on (or the layer closes). */
	void talk() {
		int step = leader.leadstep;
		// Capped at 100 clicks, so a stuck step fails the later asserts instead of looping
		// forever.
		for (int i = 0; i < 100 && leader.leadstep == step && leader.getVisibility() == View.VISIBLE; i++)
			click(R.id.dialogName_relativeLayou);
	}

	/** Fades end on drawn frames: set the steps they end in, then talk through the dialog. */
	void fade(int... steps) {
		for (int step : steps)
			leader.setLeadStep(step);
		talk();
	}

	void started(Class<?> c, int requestCode) {
		IntentForResult r = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(c.getName(), r.intent.getComponent().getClassName());
		assertEquals(requestCode, r.requestCode);
		last = r.intent;
	}

	void back() {
		shadowOf(home).receiveResult(last, Activity.RESULT_OK, null);
		idle();
	}

	String alert() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Reads the latest dialog's title, dismisses the dialog with its button, and returns the
		// title.
		String s = ((TextView) d.findViewById(R.id.alert_title)).getText().toString();
		d.findViewById(R.id.alertbtn).performClick();
		idle();
		return s;
	}

	@Test
	public void tutorialTapsTheHighlightedViewsToTheEnd() {
		start(false);
		assertEquals(View.VISIBLE, shown(R.id.skipButton));
		// The asserted leadstep values trace the tutorial. It is at 5 before the first taps and 8
		// after the menu path to going out. It reaches 9 after returning from the scene, 131 after
		// choosing training and 14 after it, then 18 after work. It is 23 after the favor menu, 24
		// after the first girl's refusal alert, and ends at 37.
		fade(1);
		fade(3, 4);
		assertEquals(5, leader.leadstep);
		tap(33, 296); // Left_Button in leftRect
		tap(322, 128); // Button_action in menuRect
		tap(104, 262); // action1 (go out) in action1Rect
		assertEquals(8, leader.leadstep);
		tap(126, 268); // first place of the list, in scene1Rect
		// The tutorial's scene launch uses request code 2 and passes status 1 for place 1.
		started(SceneActivity.class, 2);
		assertEquals(1, last.getIntExtra("status", -1));
		assertEquals(1, last.getIntExtra("sceneid", -1));
		back();
		assertEquals(9, leader.leadstep);
		fade(10);
		tap(33, 296);
		tap(322, 128);
		tap(374, 262); // action5 (train) in action2Rect
		assertEquals(131, leader.leadstep);
		tap(126, 268); // first training, in scene2Rect
		started(ActionActivity.class, 1);
		assertEquals(5, last.getIntExtra("actiontype", -1));
		back();
		assertEquals(14, leader.leadstep);
		talk();
		tap(33, 296);
		tap(322, 128);
		tap(284, 262); // action3 (work) in action3Rect
		started(ActionActivity.class, 1);
		assertEquals(1, last.getIntExtra("actiontype", -1));
		back();
		assertEquals(18, leader.leadstep);
		fade(19);
		tap(33, 296);
		tap(322, 128);
		tap(194, 262); // action2 (favor) in action4Rect
		assertEquals(23, leader.leadstep);
		tap(352, 126); // the first girl's button in dataRect
		assertTrue(alert().startsWith("好感度不足"));
		assertEquals(24, leader.leadstep);
		talk();
		fade(26);
		fade(28);
		fade(29);
		fade(31, 32);
		fade(34, 35);
		talk();
		assertEquals(37, leader.leadstep);
		// Finishing the tutorial marks it done and gives mission 1 as the first running mission.
		assertEquals(1, role.getLeaderFinish());
		assertEquals(1, role.getMissionlistIng().get(0).getId());
		assertEquals(View.INVISIBLE, shown(R.id.leaderRelativeLayout));
	}

	@Test
	public void skipGivesFirstMissionChapterIntroAndHelp() {
		start(false);
		// Skipping gives the same result as finishing. It then shows the new-mission badge, the
		// first chapter intro and the help panel, which hides the left menu until closed.
		click(R.id.skipButton);
		assertEquals(1, role.getLeaderFinish());
		assertEquals(1, role.getMissionlistIng().get(0).getId());
		assertEquals(View.VISIBLE, shown(R.id.missionnew));
		assertEquals(View.VISIBLE, shown(R.id.chapterRelativeLayout));
		assertEquals(GirlVO.GirlName[0], text(R.id.title));
		assertEquals(View.VISIBLE, shown(R.id.helpRelativeLayout));
		assertTrue(text(R.id.helpDetailtextView).startsWith("一周目"));
		assertEquals(View.INVISIBLE, shown(R.id.left_LinearLayout));
		click(R.id.helpCloseButton);
		assertEquals(View.INVISIBLE, shown(R.id.helpRelativeLayout));
		assertEquals(View.VISIBLE, shown(R.id.left_LinearLayout));
		// Closing help clears the show-help flag.
		assertEquals(0, role.getShowHelp());
	}

	@Test
	public void statusPanelsShowTheRoleAndRefreshAfterWork() {
		start(true);
		// A new role starts at 20 color, 20 neat and full stamina, and the color bar starts 4
		// wide.
		assertEquals("20", text(R.id.Color));
		assertEquals("20", text(R.id.Neat));
		assertEquals("100/100", text(R.id.thewTextView));
		assertEquals(role.getCurDate(), text(R.id.TextView_date));
		assertEquals(role.getCurweatherStr(), text(R.id.TextView_weather));
		assertEquals(role.getCurluckyStr(), text(R.id.TextView_luck));
		assertEquals(4, v(R.id.ColorImage).getWidth());
		click(R.id.button3);
		started(ActionActivity.class, 1);
		// State changed while the action screen is open must show once the result comes back.
		role.setColor(150);
		role.setColoradd(10);
		role.setCurThew(40);
		role.setDate(5);
		back();
		// Expected renderings: color 150 with coloradd 10 shows as "150(+15)", date 5 as
		// "2001-01-06", and the two bars are 30 and 45 wide.
		assertEquals("150(+15)", text(R.id.Color));
		assertEquals("40/100", text(R.id.thewTextView));
		assertEquals("2001-01-06", text(R.id.TextView_date));
		assertEquals(30, v(R.id.ColorImage).getWidth());
		assertEquals(45, v(R.id.thewImageView).getWidth());
	}

	@Test
	public void chestShowsItemEmptyAndLockedCellsAndSellsSlots() {
		role.addItem(new ItemVO(ItemData.itemdata[99])); // type 12, one star
		start(true);
		click(R.id.Left_Button);
		click(R.id.button_detail);
		assertEquals(View.VISIBLE, shown(R.id.MyChestLLayout));
		assertEquals("1000", text(R.id.MoneyTextView1));
		GridView grid = (GridView) v(R.id.gridView1);
		// With one item and three open slots, the grid has 12 cells. Cell 0 shows the item, cell 2
		// is empty, and cells from 3 on are locked.
		assertEquals(12, grid.getChildCount());
		assertEquals(R.drawable.item12, bg(grid.getChildAt(0).findViewById(R.id.ItemImageView)));
		assertEquals(R.drawable.item00, bg(grid.getChildAt(2).findViewById(R.id.ItemImageView)));
		assertEquals(R.drawable.itemlock, bg(grid.getChildAt(3).findViewById(R.id.ItemImageView)));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(View.VISIBLE, shown(R.id.ItemLLayout));
		assertEquals(R.drawable.item12, bg(v(R.id.MyItemImageView2)));
		assertTrue(text(R.id.MyItemTextView).startsWith(ItemData.itemdata[99][3] + ":"));
		click(R.id.backbutton);
		grid.performItemClick(grid.getChildAt(1), 1, 1); // an empty slot does nothing
		assertEquals(View.VISIBLE, shown(R.id.MyChestLLayout));
		assertEquals(View.INVISIBLE, shown(R.id.LockedGrid));
		// Any locked cell, here 7, opens the slot sale. Opening costs all 1000 gold and unlocks
		// only the next cell, 3.
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		assertEquals(View.VISIBLE, shown(R.id.LockedGrid));
		assertEquals("1000", text(R.id.MoneyTextView2));
		click(R.id.openbutton1);
		assertEquals(4, role.getMaxitemcount());
		assertEquals("0", text(R.id.MoneyTextView1));
		assertEquals(View.VISIBLE, shown(R.id.MyChestLLayout));
		assertEquals(R.drawable.item00, bg(grid.getChildAt(3).findViewById(R.id.ItemImageView)));
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		click(R.id.openbutton1); // 0 gold: refused
		assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
		// The refused purchase keeps capacity at 4 and leaves the sale panel open.
		assertEquals(4, role.getMaxitemcount());
		assertEquals(View.VISIBLE, shown(R.id.LockedGrid));
	}

	@Test
	public void missionListsDetailGuideAndCompletion() {
		MissionVO m2 = app.missions.get(2), m3 = app.missions.get(3);
		role.addMissionIng(m2);
		role.addMissionIng(m3);
		start(true);
		assertEquals(View.VISIBLE, shown(R.id.missionnew));
		click(R.id.Left_Button);
		click(R.id.missionButton);
		assertEquals(View.VISIBLE, shown(R.id.missionListRLayout));
		assertEquals(View.INVISIBLE, shown(R.id.missionnew2ImageView));
		ListView ing = (ListView) v(R.id.missionIngListView);
		// The running list shows the most recently added mission first, so m3 is row 0.
		assertEquals(2, ing.getChildCount());
		View row = ing.getChildAt(0);
		assertEquals(m3.getName(), ((TextView) row.findViewById(R.id.missionname)).getText().toString());
		assertEquals("未完成", ((TextView) row.findViewById(R.id.missionstatus)).getText().toString());
		assertEquals(R.drawable.missionhead1, bg(row.findViewById(R.id.MissionHeadImageView)));
		ing.performItemClick(row, 0, 0);
		assertEquals(View.VISIBLE, shown(R.id.missionDetailRLayout));
		assertEquals(m3.getName(), text(R.id.missionDetailTitle));
		assertEquals(GirlVO.GirlName[0], text(R.id.missionDetailHeadNameText));
		assertEquals(R.drawable.missionhead1, bg(v(R.id.missionhead)));
		// The complete button is hidden while the mission is unfinished, but performClick still
		// runs its handler, which refuses.
		assertEquals(View.INVISIBLE, shown(R.id.missionCompleteButton));
		click(R.id.missionCompleteButton); // not done: refused
		assertEquals("任务没有完成!", alert());
		assertEquals(1000, role.getGold());
		click(R.id.missionGuideButton); // dialog 2 lies in sub-scene 8, the 4th place's run
		started(SceneActivity.class, 1);
		assertEquals(4, last.getIntExtra("sceneid", -1));
		assertEquals(0, last.getIntExtra("status", -1));
		back();
		click(R.id.missionDetailClose);
		// Finishing m2 by hand makes the complete button visible, and handing it in pays its
		// reward in gold.
		m2.setStatus(MissionVO.Status_Finish);
		ing.performItemClick(ing.getChildAt(1), 1, 1);
		click(R.id.missionGuideButton); // no place: the guide text
		assertEquals(m2.getGuide(), alert());
		assertEquals(View.VISIBLE, shown(R.id.missionCompleteButton));
		click(R.id.missionCompleteButton);
		assertEquals("获得金币" + m2.getHortationvalue(), alert());
		assertEquals(1000 + m2.getHortationvalue(), role.getGold());
		// A handed-in mission moves to the finished list, which the end button reveals.
		assertEquals(m2, role.getMissionlistFinish().get(0));
		click(R.id.missionEndButton);
		ListView fin = (ListView) v(R.id.missionFinishListView);
		assertEquals(View.VISIBLE, fin.getVisibility());
		assertEquals("已结束", ((TextView) fin.getChildAt(0).findViewById(R.id.missionstatus)).getText().toString());
	}

	@Test
	public void favorListThenConfessionStartsChapterTwoAndTheLastEndsTheGame() {
		start(true);
		// Favor 55 draws the five hearts as asserted and leaves it 95 short of the 150 needed, as
		// the alert reports.
		app.getGirl(1).setFavor(55);
		click(R.id.Left_Button);
		click(R.id.Button_action);
		click(R.id.button2);
		assertEquals(View.VISIBLE, shown(R.id.dataRLayout));
		ListView list = (ListView) v(R.id.datalistView);
		View row = list.getChildAt(0);
		int[] hearts = { R.drawable.data0, R.drawable.data0, R.drawable.data1, R.drawable.data2, R.drawable.data2 };
		int[] ids = { R.id.data0, R.id.data1, R.id.data2, R.id.data3, R.id.data4 };
		for (int i = 0; i < 5; i++)
			assertEquals(hearts[i], bg(row.findViewById(ids[i])));
		// The second girl's confess button stays hidden in chapter 0.
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.databutton).getVisibility());
		row.findViewById(R.id.databutton).performClick();
		assertEquals("好感度不足，还差95点就可以表白了，加油哦！", alert());
		app.getGirl(1).setFavor(150);
		row.findViewById(R.id.databutton).performClick();
		// At 150 favor the confession plays on the tutorial layer. Three seconds of looper time
		// let its picture fade in before talking through it.
		assertEquals(View.VISIBLE, leader.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the CG fades in
		assertEquals(View.VISIBLE, shown(R.id.dialogName_relativeLayou));
		talk();
		assertEquals(View.VISIBLE, shown(R.id.newChapterRelativeLayout));
		assertEquals("恭喜你顺利完成一周目！", text(R.id.finishtextView));
		// The first confession ends chapter 0 and moves the role to chapter 1.
		assertEquals(1, role.getChapter());
		click(R.id.newChapterRelativeLayout);
		// Starting chapter 1 leaves only mission 68 running, reopens help and switches the mission
		// head to the second girl.
		assertEquals(68, role.getMissionlistIng().get(0).getId());
		assertEquals(1, role.getMissionlistIng().size());
		assertEquals(View.VISIBLE, shown(R.id.helpRelativeLayout));
		assertEquals(R.drawable.missionhead2, bg(v(R.id.missionHead)));
		// Reloading shows that the new chapter was saved.
		app.LoadGame();
		assertEquals(1, app.getRole().getChapter());
		home.refreshData(2); // the third girl's confession ends
		click(R.id.newChapterRelativeLayout);
		// After the third girl's confession, the new-chapter click closes home instead of starting
		// another chapter.
		assertTrue(home.isFinishing());
	}

	@Test
	public void exitPromptFromBackKeyAndRightButton() {
		start(true);
		// With the tutorial done, back opens the exit prompt instead of leaving.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, shown(R.id.exitRLayout));
		click(R.id.exitCancelbutton);
		assertEquals(View.INVISIBLE, shown(R.id.exitRLayout));
		click(R.id.Right_Button);
		assertEquals(View.VISIBLE, shown(R.id.exitRLayout));
		assertFalse(home.isFinishing());
		click(R.id.exitSurebutton);
		assertTrue(home.isFinishing());
	}

	@Test
	public void backDuringTheTutorialLeavesAtOnce() {
		start(false);
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// During the tutorial, back finishes at once with no prompt.
		assertTrue(home.isFinishing());
	}

	@Test
	public void chapterIndexTwoShowsTheThirdGirlsHead() {
		role.setChapter(2);
		start(true);
		// Chapter index 2 picks the third head drawable.
		assertEquals(R.drawable.missionhead3, bg(v(R.id.missionHead)));
	}
}
