/*
 * Robolectric tests that drive the home screen's actions end to end against a fresh new game:
 * going out and playing a dialog, scene music, work, training, resting and the registration wall.
 * Each test presses home's controls and checks which activity was started for result, with what
 * request code. It then reads the shared RoleVO and MyLoveApplication to check the effects. Timed
 * steps are passed with pass.
 */
package com.game.mylove.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.game.mylove.mi.views.ButtonListView;
import com.game.vo.BaseData;
import com.game.vo.DialogVO;
import com.game.vo.GirlVO;
import com.game.vo.MissionVO;
import com.game.vo.RoleVO;
import com.game.vo.Sentence;
import com.game.vo.StudyData;
import com.game.vo.WorkData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
	MyLoveApplication app;
	RoleVO role;
	MyLoveActivity home;
	Intent lastIntent;

	@Before
	public void setUp() {
		// Every media data source reports a 1000 ms duration, so MediaPlayer.create succeeds under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		app = (MyLoveApplication) RuntimeEnvironment.getApplication();
		app.InitGame();
		role = app.getRole();
		home = Robolectric.buildActivity(MyLoveActivity.class).setup().get();
		// Skips the tutorial, so each test starts on the plain home screen.
		home.skipClick(null);
	}

	<T extends Activity> T started(Class<T> c, int requestCode) {
		// Pops home's next for-result launch and asserts its class and request code. It keeps the
		// intent for returnHome, then builds and sets up that activity.
		IntentForResult r = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(c.getName(), r.intent.getComponent().getClassName());
		assertEquals(requestCode, r.requestCode);
		lastIntent = r.intent;
		return Robolectric.buildActivity(c, lastIntent).setup().get();
	}

	void returnHome() {
		// Delivers RESULT_OK for the last intent back to home, as if the launched screen had
		// finished.
		shadowOf(home).receiveResult(lastIntent, Activity.RESULT_OK, null);
	}

	static void pass(long ms) throws InterruptedException {
		// Sleeps, then idles the main looper for the same span, so handlers posted with delays up
		// to ms get to run.
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void refused(String toast) {
		// A refusal launches nothing and leaves the given text as the latest toast.
		assertNull(shadowOf(home).getNextStartedActivityForResult());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	View bedRow(int position) {
		ListView list = (ListView) home.findViewById(R.id.relaxlistView);
		// Builds a row straight from the adapter without recycling, so rows off screen can be
		// inspected too.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void goingOutPlaysTheDueDialogThenNobodyIsThere() throws Exception {
		home.action1(null);
		ButtonListView list = (ButtonListView) home.findViewById(R.id.buttonListView);
		// Clicking the last child swaps the list so button 1001 is gone and 1007 shows; clicking
		// the first child swaps it back.
		list.getChildAt(list.getChildCount() - 1).performClick();
		assertNull(list.findViewById(1001));
		assertNotNull(list.findViewById(1007));
		list.getChildAt(0).performClick();
		assertNotNull(list.findViewById(1001));
		assertNull(list.findViewById(1007));
		list.findViewById(101).performClick();
		SceneActivity scene = started(SceneActivity.class, 1);
		assertNotNull(scene.sceneBg.getBackground());
		DialogVO dialog = scene.dialog;
		assertEquals(1, dialog.getId());
		GirlVO girl = app.getGirl(1);
		// Favor starts at 100 both in the girl and in the expected tally, so each sentence's favor
		// change is summed from there.
		girl.setFavor(100);
		int favor = 100, choices = 0, handed = 0;
		while (!scene.isfinish) {
			Sentence s = dialog.getCurSentence();
			boolean choice = scene.choose_relativeLayout.getVisibility() == View.VISIBLE;
			// At a choice the options alternate, first then second; plain text counts as option 0.
			int index = choice ? choices++ % 2 : 0;
			View panel = scene.findViewById(!choice ? R.id.dialog_relativeLayout
					: index == 0 ? R.id.choose1RelativeLayout : R.id.choose2RelativeLayout);
			int at = dialog.getShowindex();
			// Keeps clicking, at most 20 times, until the show index moves past this sentence or
			// the scene ends.
			for (int i = 0; i < 20 && !scene.isfinish && dialog.getShowindex() == at; i++)
				panel.performClick();
			favor += s.getFavor(index);
			if (s.getMissionId(index) > 0)
				handed = s.getMissionId(index);
		}
		assertTrue(choices > 0);
		assertEquals(favor, girl.getFavor());
		// Dialog 1 hands out mission 2. Playing it is expected to leave its status at 1 and
		// mission 1 finished.
		assertEquals(2, handed);
		assertTrue(role.haveMission(2));
		assertEquals(1, dialog.getStatus());
		assertEquals(MissionVO.Status_Finish, app.missions.get(1).getStatus());
		pass(500);
		assertTrue(scene.isFinishing());
		returnHome();
		ListView ing = (ListView) home.findViewById(R.id.missionIngListView);
		assertEquals(2, ing.getAdapter().getCount());

		home.action1(null);
		home.findViewById(101).performClick();
		SceneActivity nobody = started(SceneActivity.class, 1);
		// With dialog 1 played, the same place offers nothing, so the scene has no dialog and
		// shows the nobody-here line.
		assertNull(nobody.dialog);
		nobody.findViewById(R.id.dialog_relativeLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("看来她们都不在这里，我去别的地方看看",
				((TextView) nobody.findViewById(R.id.dialogText)).getText().toString());
		nobody.findViewById(R.id.backHomeButton).performClick();
		assertTrue(nobody.isFinishing());
	}

	@Test
	public void sceneMusicComesBackAfterAPauseAndTheBackKeyLeaves() throws Exception {
		ActivityController<SceneActivity> c = Robolectric.buildActivity(SceneActivity.class,
				new Intent(app, SceneActivity.class).putExtra("sceneid", 1)).setup();
		SceneActivity scene = c.get();
		pass(300);
		assertTrue(scene.bgmp.isPlaying());
		// as on a device, a player in a state that can't start throws
		shadowOf(scene.bgmp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// Pausing must pause the player, and resuming must start it again without an illegal-state
		// error.
		c.pause();
		assertFalse(scene.bgmp.isPlaying());
		c.resume();
		pass(300);
		assertTrue(scene.bgmp.isPlaying());
		scene.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		scene.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(scene.isFinishing());
	}

	@Test
	public void workCostsStaminaPaysGoldDoubledOnACriticalAndNeedsStamina() throws Exception {
		WorkData w = BaseData.getWorkData(role.getDate());
		int gold = role.getGold();
		// Luck of 500 is expected to force a critical, which doubles the work's gold.
		role.setCurlucky(500);
		home.action3(null);
		ActionActivity work = started(ActionActivity.class, 1);
		assertEquals(100 - w.needthew, role.getCurThew());
		assertEquals(gold + 2 * w.money, role.getGold());
		assertEquals(View.VISIBLE, work.findViewById(R.id.baojiImageView).getVisibility());
		TextView effect = (TextView) work.findViewById(R.id.effectTextView);
		pass(1300);
		assertEquals(View.VISIBLE, effect.getVisibility());
		assertEquals("体力 - " + w.needthew, effect.getText().toString());
		assertEquals((100 - w.needthew) + "/100",
				((TextView) work.findViewById(R.id.thewTextView)).getText().toString());
		pass(5300);
		assertEquals("金币 + " + 2 * w.money, effect.getText().toString());
		assertTrue(work.shakeani.hasStarted());
		pass(1300);
		assertTrue(work.isFinishing());
		returnHome();
		assertEquals((100 - w.needthew) + "/100",
				((TextView) home.findViewById(R.id.thewTextView)).getText().toString());

		// Stamina one below the cost must be refused.
		role.setCurThew(w.needthew - 1);
		home.action3(null);
		refused("体力不足,请点击休息恢复体力!");
	}

	@Test
	public void trainingCostsStaminaAndGoldRaisesOneAttributeAndIsRefusedWhenShort() {
		StudyData s = BaseData.getStudyData(1, role.getDate());
		// Gold covers one training with 50 to spare, so the second click is refused for gold.
		role.setGold(s.needmoney + 50);
		// With luck at -100, the color gain is expected to be exactly addvalue, and talent must
		// not move.
		role.setCurlucky(-100);
		int color = role.getColor(), talent = role.getTalent();
		home.action5(null);
		assertNotNull(home.findViewById(204));
		home.findViewById(201).performClick();
		started(ActionActivity.class, 1);
		assertEquals(5, lastIntent.getIntExtra("actiontype", 0));
		assertEquals(100 - s.needthew, role.getCurThew());
		assertEquals(50, role.getGold());
		assertEquals(color + s.addvalue, role.getColor());
		assertEquals(talent, role.getTalent());

		home.findViewById(201).performClick();
		refused("金币不足!");
		role.setGold(5000);
		role.setCurThew(s.needthew - 1);
		home.findViewById(201).performClick();
		refused("体力不足,请点击休息恢复体力!");
	}

	@Test
	public void restingPaysTheBedStartsTheNextDayAndAutosaves() {
		role.setCurThew(10);
		role.setCurlucky(-1);
		// One gold short of bed 1's price.
		role.setGold(BaseData.bedData[1].getPrice() - 1);
		home.findViewById(R.id.Button_relax).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.Relax_RelativeLayout).getVisibility());
		bedRow(1).findViewById(R.id.bedButton).performClick();
		refused("金币不足!");

		role.setGold(1000);
		int date = role.getDate();
		bedRow(1).findViewById(R.id.bedButton).performClick();
		started(ActionActivity.class, 4);
		assertEquals(4, lastIntent.getIntExtra("actiontype", 0));
		assertEquals(date + 1, role.getDate());
		assertEquals(1000 - BaseData.bedData[1].getPrice(), role.getGold());
		assertEquals(10 + BaseData.bedData[1].getEffect(), role.getCurThew());
		// Starting from -1, the new day's luck is expected to be non-negative.
		assertTrue(role.getCurlucky() >= 0);
		returnHome();
		assertEquals(View.INVISIBLE, home.findViewById(R.id.Relax_RelativeLayout).getVisibility());
		// Reloading from disk shows that resting saved the game.
		app.LoadGame();
		assertEquals(date + 1, app.getRole().getDate());
		assertEquals(1000 - BaseData.bedData[1].getPrice(), app.getRole().getGold());
	}

	@Test
	public void afterDayTenRestOpensRegistrationUntilPaid() {
		// Past day ten, resting without payment opens registration (flag 0, request 5) instead of
		// the bed list.
		role.setDate(11);
		home.findViewById(R.id.Button_relax).performClick();
		started(Shop2Activity.class, 5);
		assertEquals(0, lastIntent.getIntExtra("flag", -1));
		assertEquals(View.INVISIBLE, home.findViewById(R.id.Relax_RelativeLayout).getVisibility());
		// Once pay status is 1, the bed list opens and nothing is launched.
		app.setPayStatus(1);
		home.findViewById(R.id.Button_relax).performClick();
		assertNull(shadowOf(home).getNextStartedActivityForResult());
		assertEquals(View.VISIBLE, home.findViewById(R.id.Relax_RelativeLayout).getVisibility());
	}

	@Test
	public void thirdBedShowsBed3AndRestingOnTheChaptersLastDayFails() {
		View row = bedRow(2);
		ImageView bed = (ImageView) row.findViewById(R.id.bedImageView);
		assertEquals(R.drawable.bed3, shadowOf(bed.getBackground()).getCreatedFromResId());
		// Resting on chapter 0's last allowed day shows the game-over panel instead of launching
		// anything.
		role.setDate(RoleVO.MaxDate[0]);
		row.findViewById(R.id.bedButton).performClick();
		assertNull(shadowOf(home).getNextStartedActivityForResult());
		assertEquals(View.VISIBLE, home.findViewById(R.id.gameFailRelativeLayout).getVisibility());
	}
}
