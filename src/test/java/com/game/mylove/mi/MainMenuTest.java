/*
 * Drives the main menu activity under Robolectric and checks its five buttons (new game, continue,
 * settings, help and quit) together with the static background music player `bgmp`. Each test
 * starts from a menu built fresh in setUp. The `click` helper checks which activity a button
 * starts and then pauses the menu, and `load` runs the loading screen until it hands over to the
 * home screen. tearDown destroys the menu unless a test has already destroyed it and cleared the
 * controller.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.mylove.mi.views.LogoHeartView;
import com.game.vo.MyScale;
import com.game.vo.RoleVO;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	ActivityController<MainMenuActivity> menuController;
	MainMenuActivity menu;
	MyLoveApplication app;

	@Before
	public void setUp() {
		// Every data source the shadow player is given reports a length of 1000 ms and no
		// preparation delay; without a provider, the shadow player has no media info for the
		// menu's music.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup() runs create, start and resume, so the menu is fully on screen and its music has
		// started before any test body runs.
		menuController = Robolectric.buildActivity(MainMenuActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		menu = menuController.get();
		app = (MyLoveApplication) menu.getApplication();
	}

	@After
	public void tearDown() {
		// The controller is null only after quitFinishesMenuAndReleasesMusic, which destroys the
		// menu itself and clears the field so the menu is not destroyed a second time.
		if (menuController != null)
			menuController.destroy();
	}

	// clicks a menu button and follows the intent it starts, pausing the menu as Android does
	private Intent click(int id, Class<?> expected) {
		menu.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each click is matched with its
		// own intent.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Later assertions on the music depend on the menu's onPause having run.
		menuController.pause();
		return intent;
	}

	// runs the loading screen until its timer hands over to the home screen
	private Intent load(Intent intent) throws InterruptedException {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
		// Tries up to 60 rounds of 200 ms (about 12 seconds). Each round sleeps in real time and
		// then idles the main looper, so that whatever has been posted to it runs.
		for (int i = 0; i < 60 && !loading.isFinishing(); i++) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(loading.isFinishing());
		// The loading screen starts the home screen for a result, so the intent is read from the
		// for-result queue.
		Intent home = shadowOf(loading).getNextStartedActivityForResult().intent;
		assertEquals(MyLoveActivity.class.getName(), home.getComponent().getClassName());
		return home;
	}

	@Test
	public void startShowsMenuAndPlaysMusic() {
		Button newGame = (Button) menu.findViewById(R.id.mnbutton1);
		assertEquals("新游戏", newGame.getText().toString());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.logoHeartView1).getVisibility());
		assertTrue(MainMenuActivity.bgmp.isPlaying());
	}

	@Test
	public void newGameStartsHomeWithNewRoleAndMenuWaitsBelow() throws InterruptedException {
		Intent intent = click(R.id.mnbutton1, LoadingActivity.class);
		// The type extra is 0 for a new game and 1 for continue; the default of -1 shows up if the
		// extra is missing.
		assertEquals(0, intent.getIntExtra("type", -1));
		assertFalse(MainMenuActivity.bgmp.isPlaying());
		Intent home = load(intent);
		RoleVO role = app.getRole();
		assertEquals(0, role.getDate());
		assertEquals(1000, role.getGold());
		// Builds the home screen from the handed-over intent, which proves it can start on the
		// newly created role.
		assertNotNull(Robolectric.buildActivity(MyLoveActivity.class, home).setup().get());
		assertFalse(menu.isFinishing());
		// The menu stayed below the home screen without finishing, and resuming it brings the
		// music back.
		menuController.resume();
		assertTrue(MainMenuActivity.bgmp.isPlaying());
	}

	@Test
	public void continueRestoresSavedGame() throws InterruptedException {
		// The role is saved with gold 4321 and date 5, then InitGame resets the role in memory, so
		// only the continue path's load can bring those values back.
		app.InitGame();
		app.getRole().setGold(4321);
		app.getRole().setDate(5);
		app.SaveGame();
		app.InitGame();
		Intent intent = click(R.id.mnbutton2, LoadingActivity.class);
		assertEquals(1, intent.getIntExtra("type", -1));
		load(intent);
		assertEquals(4321, app.getRole().getGold());
		assertEquals(5, app.getRole().getDate());
	}

	@Test
	public void settingsTurnMusicOffThenOnAndKeepTheChoice() {
		SetActivity set = Robolectric.buildActivity(SetActivity.class, click(R.id.mnbutton3, SetActivity.class)).setup().get();
		set.findViewById(R.id.soundOffButton).performClick();
		set.findViewById(R.id.setSaveButton).performClick();
		assertTrue(set.isFinishing());
		// Resuming the menu makes it act on the setting that was just saved.
		menuController.resume();
		assertFalse(MainMenuActivity.bgmp.isPlaying());

		set = Robolectric.buildActivity(SetActivity.class, click(R.id.mnbutton3, SetActivity.class)).setup().get();
		// curSound reads back 0, the "off" choice kept from the first round.
		assertEquals(0, set.curSound);
		set.findViewById(R.id.soundOnButton).performClick();
		set.findViewById(R.id.setSaveButton).performClick();
		// The menu is still paused here, yet the music is playing, so the save click acted on the
		// static player directly.
		assertTrue(MainMenuActivity.bgmp.isPlaying());
		assertEquals(1, app.getSoundSet());
	}

	@Test
	public void helpShowsTextAndCloses() {
		Activity help = Robolectric.buildActivity(HelpActivity.class, click(R.id.mnbutton4, HelpActivity.class)).setup().get();
		TextView text = (TextView) help.findViewById(R.id.helpDetail);
		assertTrue(text.getText().toString().contains("自动存档"));
		assertEquals(View.VISIBLE, text.getVisibility());
		help.findViewById(R.id.helpCloseButton).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void quitFinishesMenuAndReleasesMusic() throws Exception {
		// Reads the private field `scale1` of the logo view by reflection, so the heart animation
		// can be watched after the menu is gone.
		Field field = LogoHeartView.class.getDeclaredField("scale1");
		field.setAccessible(true);
		MyScale heart = (MyScale) field.get(menu.findViewById(R.id.logoHeartView1));
		menu.findViewById(R.id.mnbutton5).performClick();
		assertTrue(menu.isFinishing());
		menuController.destroy();
		// Clearing the field keeps tearDown from destroying the menu again.
		menuController = null;
		assertNull(MainMenuActivity.bgmp);
		Thread.sleep(100);
		// Takes two samples 300 ms apart; a delta of 0 requires them to be exactly equal, meaning
		// the animation no longer advances.
		float scale = heart.getScale();
		Thread.sleep(300);
		assertEquals("the hearts stop with the menu", scale, heart.getScale(), 0f);
	}
}
