/*
 * Tests the game state held by the application object. It covers which dialog triggers for a
 * place, given the chapter, the played status and the running missions; how missions complete
 * through dialogs, attributes and scene visits; and the save.dat round trip, including a file cut
 * short and a file that is missing. setUp deletes save.dat and calls InitGame, so each test begins
 * as a new game with no save on disk.
 */
package com.game.mylove.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.vo.BaseData;
import com.game.vo.GirlVO;
import com.game.vo.DialogVO;
import com.game.vo.MissionVO;
import com.game.vo.RoleVO;
import com.game.vo.SentenceData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyLoveApplicationTest {
	MyLoveApplication app;

	@Before
	public void setUp() {
		app = (MyLoveApplication) RuntimeEnvironment.getApplication();
		// Without this delete, a save left by an earlier test would let
		// continueWithoutSaveStartsNewGame load old data.
		app.deleteFile("save.dat");
		app.InitGame();
	}

	// dialog 1: place 1, no mission; dialog 2: sub-scene 8 = place 4, after dialog 1, serves mission 3
	@Test
	public void triggerDialogRules() {
		DialogVO d1 = app.triggerDialog(1);
		assertEquals(1, d1.getId());
		int n = 0;
		// The rows of SentenceData.s1 whose first column is "1" belong to dialog 1. Their second
		// columns must match the sentence indexes in the same order, and no other sentences may
		// appear.
		for (String[] row : SentenceData.s1) {
			if (row[0].equals("1")) {
				assertEquals(Integer.parseInt(row[1]), d1.getSentenceList().get(n++).getIndex());
			}
		}
		assertTrue(n > 0);
		assertEquals(n, d1.getSentenceList().size());
		// Place 0 has no dialog.
		assertNull(app.triggerDialog(0));

		RoleVO role = app.getRole();
		// Dialog 2 serves mission 3, so that mission has to be running before dialog 2 can
		// trigger.
		role.addMissionIng(app.missions.get(3));
		assertNull("previous dialog unplayed", app.triggerDialog(4));
		// Status 1 marks dialog 1 as played. This both stops it triggering again and meets dialog
		// 2's requirement for a previous dialog.
		d1.setStatus(1);
		assertNull("played", app.triggerDialog(1));
		assertEquals(2, app.triggerDialog(4).getId());
		assertNull("another place", app.triggerDialog(3));
		role.setChapter(1);
		assertNull("another chapter", app.triggerDialog(4));
		role.setChapter(0);
		// Chapter is set back to 0 first, so the only unmet rule left is the cleared mission.
		role.clearMission();
		assertNull("mission not running", app.triggerDialog(4));
	}

	@Test
	public void missionChecks() {
		RoleVO role = app.getRole();
		MissionVO m1 = app.missions.get(1), m2 = app.missions.get(2), m3 = app.missions.get(3);
		role.addMissionIng(m1);
		role.addMissionIng(m3);
		// The played dialog completes mission 1 (status 2) but not mission 3, and dialog 1 then no
		// longer triggers.
		app.checkDialogMission(1);
		assertEquals(2, m1.getStatus());
		assertTrue(m3.getStatus() < 2);
		assertNull(app.triggerDialog(1));

		// attribute mission: done only when every condition holds
		role.clearMission();
		role.addMissionIng(m2);
		role.addMissionIng(m1);
		role.completeMission(m1);
		// With all four attributes at 0, mission 2 stays below status 2. Raising all four to
		// 100000 lets every condition hold, as the next assertion confirms.
		role.setColor(0);
		role.setTalent(0);
		role.setCharacter(0);
		role.setNeat(0);
		app.checkMission();
		assertTrue(m2.getStatus() < 2);
		role.setColor(100000);
		role.setTalent(100000);
		role.setCharacter(100000);
		role.setNeat(100000);
		app.checkMission();
		assertEquals(2, m2.getStatus());
		// completed -> its next is offered; a finished next is not offered again
		role.completeMission(m2);
		app.checkMission();
		// After mission 2 is completed, checkMission leaves exactly one running mission, m3, at
		// status 1.
		assertEquals(1, role.getMissionlistIng().size());
		assertSame(m3, role.getMissionlistIng().get(0));
		assertEquals(1, m3.getStatus());

		// chapter 2 starts with a visit to a place
		MissionVO m68 = app.missions.get(68);
		role.addMissionIng(m68);
		int place = m68.getNeedvalue();
		// place % 15 + 1 always gives a different place in 1..15, for example 4 gives 5 and 15
		// gives 1, so the first call must not complete the mission.
		app.checkSceneMission(place % 15 + 1);
		assertTrue(m68.getStatus() < 2);
		app.checkSceneMission(place);
		assertEquals(2, m68.getStatus());
	}

	@Test
	public void saveLoadRoundTrip() {
		RoleVO role = app.getRole();
		role.setDate(7);
		// Item seq 1 raises one attribute by its addvalue. After loading, the sum of the four add
		// fields must equal that addvalue, which shows the bonus is restored exactly once.
		role.addItem(BaseData.getItemBySeq(1));
		MissionVO m1 = app.missions.get(1);
		role.addMissionIng(m1);
		role.addMissionIng(app.missions.get(3));
		app.checkDialogMission(1);
		role.completeMission(m1);
		role.setGold(4321);
		app.getGirl(1).addFavor(30);
		app.SaveGame();

		// InitGame clears the state in memory first, so every value checked below comes from
		// LoadGame.
		app.InitGame();
		app.LoadGame();
		role = app.getRole();
		assertEquals(7, role.getDate());
		assertEquals(4321, role.getGold());
		assertEquals(1, role.getItemList().size());
		assertEquals(1, role.getItemList().get(0).seq);
		assertEquals(BaseData.getItemBySeq(1).addvalue, role.getColoradd() + role.getTalentadd() + role.getCharacteradd() + role.getNeatadd());
		assertEquals(1, role.getMissionlistFinish().get(0).getId());
		// A mission completed before saving comes back with status 3.
		assertEquals(3, role.getMissionlistFinish().get(0).getStatus());
		assertEquals(3, role.getMissionlistIng().get(0).getId());
		assertEquals(30, app.getGirl(1).getFavor());
		assertEquals(3, app.girls.size());
		assertNull("dialog 1 stays played", app.triggerDialog(1));
		assertEquals(2, app.triggerDialog(4).getId());
	}

	@Test
	public void aCutSaveStartsANewGame() throws IOException {
		app.getRole().setGold(4321);
		app.SaveGame();
		ByteArrayOutputStream role = new ByteArrayOutputStream();
		app.getRole().save(new DataOutputStream(role));
		// The cut relies on save.dat beginning with the role, written exactly as role.save writes
		// it into the buffer above.
		try (RandomAccessFile f = new RandomAccessFile(app.getFileStreamPath("save.dat"), "rw")) {
			f.setLength(role.size() + 8); // the girl count and the first girl's id, no more
		}
		app.LoadGame();
		// The cut file is rejected as a whole: gold falls back to the new-game 1000 and girl 1
		// gets its default name.
		assertEquals(1000, app.getRole().getGold());
		assertEquals(GirlVO.GirlName[0], app.getGirl(1).getName());
		// Saving again after the fallback must still succeed.
		app.SaveGame();
	}

	@Test
	public void continueWithoutSaveStartsNewGame() {
		RoleVO old = app.getRole();
		old.setDate(5);
		app.LoadGame();
		// With no save.dat, LoadGame replaces the role object with a new role rather than keeping
		// the old one.
		assertNotSame(old, app.getRole());
		assertEquals(0, app.getRole().getDate());
		assertEquals(3, app.girls.size());
		assertEquals(1, app.triggerDialog(1).getId());
	}
}
