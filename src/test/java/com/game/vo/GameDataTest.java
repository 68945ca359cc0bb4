/*
 * Checks the consistency of the static game data tables without any Android runtime. Before each
 * test, load builds every mission and dialog from its table and attaches each sentence to the
 * dialog whose id it carries. The tests then walk each chapter's mission chain, explore every
 * branch of every dialog, check that study data keeps its type past the last tier, and check
 * filterChar.
 */
package com.game.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.game.utils.StrUtils;

public class GameDataTest {
	Map<Integer, MissionVO> missions = new HashMap<Integer, MissionVO>();
	Map<Integer, DialogVO> dialogs = new HashMap<Integer, DialogVO>();

	@Before
	public void load() {
		for (String[] row : MissionData.mission) {
			missions.put(Integer.valueOf(row[0]), new MissionVO(row));
		}
		for (String[] row : DialogData.dialog) {
			dialogs.put(Integer.valueOf(row[0]), new DialogVO(row));
		}
		// init must run before SentenceData.sentence is read.
		SentenceData.init();
		for (String[][] part : SentenceData.sentence) {
			for (String[] row : part) {
				Sentence s = new Sentence(row);
				// A sentence with an unknown dialog id fails here with a NullPointerException.
				dialogs.get(s.getDialogId()).addSentence(s);
			}
		}
	}

	// place 1..15 whose run of DialogData.scenes holds the sub-scene, as MissionGuideClick counts
	int placeOf(int sub) {
		// The runs in DialogData.scenes are consumed in order. For example, with runs of 3 and 4,
		// sub-scene 5 passes the first run (5 - 3 = 2) and lands in place 2. A sub-scene beyond
		// every run gives 0.
		for (int i = 0; i < DialogData.scenes.length; i++) {
			if (sub <= DialogData.scenes[i]) {
				return i + 1;
			}
			sub -= DialogData.scenes[i];
		}
		return 0;
	}

	// Each chapter from its first mission to its last: every dialog in order, no gap, and the best
	// answers bring the chapter's girl to the confession favor.
	@Test
	public void chaptersLinkFromFirstToLastMission() {
		assertEquals(175, missions.size());
		for (int c = 0; c < 3; c++) {
			int m = MissionVO.ChapterFirstMissionId[c];
			int prev = 0;
			int favor = 0;
			int played = 0;
			while (true) {
				MissionVO mv = missions.get(m);
				assertNotNull("mission " + m, mv);
				assertEquals("head of " + m, c + 1, mv.getHeadid());
				// A needtype 1 mission is a visit, and its needvalue must be the place whose run
				// contains its sub-scene.
				if (mv.getNeedtype() == 1) {
					assertEquals("place of " + m, placeOf(mv.getPlaymlv()), mv.getNeedvalue());
					m = mv.getNextmissionId();
					continue;
				}
				// A needtype 2 mission needs at least one condition, each on attribute 1..4 with a
				// positive value.
				if (mv.getNeedtype() == 2) {
					assertFalse(mv.getConditionList().isEmpty());
					for (MissionVO.ConditionVO cvo : mv.getConditionList()) {
						assertTrue("attribute of " + m, cvo.attid >= 1 && cvo.attvalue > 0 && cvo.attid <= 4);
					}
					m = mv.getNextmissionId();
					continue;
				}
				// Any other mission must be needtype 4, a dialog, whose needvalue is the dialog
				// id. The dialog must name this mission, except that mission 1's dialog names 0.
				assertEquals("needtype of " + m, 4, mv.getNeedtype());
				DialogVO d = dialogs.get(mv.getNeedvalue());
				assertEquals("dialog mission of " + m, m == 1 ? 0 : m, d.getMissionid());
				assertEquals("previous of dialog " + d.getId(), prev, d.getPreId());
				assertEquals(c + 1, d.getGirlId());
				assertEquals("sub-scene of " + m, mv.getPlaymlv(), d.getScene());
				d.init();
				int handed = 0;
				while (!d.isfinish()) {
					Sentence s = d.getCurSentence();
					// Takes the second choice only when the line has more than one choice
					// (separated by '|') and the second gives more favor; ties take the first.
					int i = s.getText().split("\\|").length > 1 && s.getFavor(1) > s.getFavor(0) ? 1 : 0;
					favor += s.getFavor(i);
					// Keeps the mission id of the last choice taken, which is the one the dialog
					// hands on when it ends.
					handed = s.getMissionId(i);
					d.next(i);
				}
				played++;
				prev = d.getId();
				if (m == MissionVO.ChapterLastMissionId[c]) {
					assertEquals(0, handed);
					assertEquals(0, mv.getNextmissionId());
					break;
				}
				// Every dialog except the chapter's last must hand on mission m + 1, and that must
				// also be the mission's listed next.
				assertEquals("handed on by dialog " + d.getId(), m + 1, handed);
				assertEquals(m + 1, mv.getNextmissionId());
				m = handed;
			}
			int count = 0;
			for (String[] row : DialogData.dialog) {
				// Column 9 holds the dialog's girl id, so the count compares every dialog of the
				// chapter with those the walk played, and a dialog the chain never reaches makes
				// the test fail.
				count += row[9].equals("" + (c + 1)) ? 1 : 0;
			}
			assertEquals(count, played);
			assertTrue("favor of chapter " + (c + 1) + ": " + favor, favor >= GirlVO.Favor1);
		}
	}

	// Past the last tier each kind of training keeps its own row.
	@Test
	public void studyDataPastTheLastTierKeepsItsType() {
		BaseData.Init();
		for (int type = 1; type <= 4; type++) {
			assertEquals(type, BaseData.getStudyData(type, 2000).type);
		}
	}

	@Test
	public void filterCharKeepsLetters() {
		assertEquals("Aa_b", StrUtils.filterChar("Aa?b", "_"));
	}

	// Every choice of every dialog leads to a line of the dialog or to its end, and every way
	// through ends on the line that hands on the dialog's next mission.
	@Test
	public void everyPathEndsHandingOnTheMission() {
		for (String[] row : DialogData.dialog) {
			DialogVO d = dialogs.get(Integer.valueOf(row[0]));
			List<Sentence> lines = d.getSentenceList();
			assertFalse("dialog " + d.getId(), lines.isEmpty());
			assertEquals(1, lines.get(0).getText().split("\\|").length);
			// The expected hand-on is 0 at the chapter's last mission and otherwise twice the
			// dialog id; for example, dialog 5 hands on mission 10.
			int expected = d.getMissionid() == MissionVO.ChapterLastMissionId[d.getGirlId() - 1] ? 0 : d.getId() * 2;
			List<int[]> todo = new ArrayList<int[]>();
			// Each entry is a pair of line index and steps taken; the list is used as a stack, so
			// the walk goes depth first.
			todo.add(new int[] { 0, 0 });
			while (!todo.isEmpty()) {
				int[] at = todo.remove(todo.size() - 1);
				Sentence s = lines.get(at[0]);
				String where = "dialog " + d.getId() + " line " + (at[0] + 1);
				assertEquals(where, at[0] + 1, s.getIndex());
				assertTrue(where, s.getRoleId() == 0 || s.getRoleId() == 9 || s.getRoleId() == d.getGirlId());
				assertTrue(where, s.getFace(0) >= 0 && s.getFace(0) <= 6);
				int ways = s.getText().split("\\|").length;
				assertEquals(where, ways, s.nextidList.size());
				// Paths longer than the dialog must loop, so this bound turns a cycle into a
				// failure instead of an endless walk.
				assertTrue(where, at[1] < lines.size());
				for (int i = 0; i < ways; i++) {
					// Next ids count from 1; 0 (giving -1) or the id one past the last line both
					// end the dialog.
					int next = s.getNextid(i) - 1;
					assertTrue(where, next >= -1 && next <= lines.size());
					if (next < 0 || next == lines.size()) {
						assertEquals(where, expected, s.getMissionId(i));
					} else {
						todo.add(new int[] { next, at[1] + 1 });
					}
				}
			}
		}
	}
}
