/*
 * Holds the game's state for the whole process: the role, the girls, missions keyed by id, dialogs
 * with their sentences, screen size and settings. InitGame or LoadGame must run first, because
 * both rebuild the tables through initData and set the role that most methods read. triggerDialog
 * picks a place's next playable dialog, and checkDialogMission, checkSceneMission and checkMission
 * finish missions and hand out follow-ups. SaveGame writes role, girls and dialogs to a private
 * file in the order LoadGame reads them.
 */
package com.game.mylove.mi;

import android.app.Application;
import android.content.SharedPreferences;

import com.game.vo.BaseData;
import com.game.vo.DialogData;
import com.game.vo.DialogVO;
import com.game.vo.GirlVO;
import com.game.vo.MissionData;
import com.game.vo.MissionVO;
import com.game.vo.RoleVO;
import com.game.vo.Sentence;
import com.game.vo.SentenceData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用：游戏数据、存档、设置
 *
 */
public class MyLoveApplication extends Application {
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	/** 动画定时周期(ms) */
	public static int perspeed = 50;
	public static int perspeed2 = 40;

	private static final String SaveFile = "save.dat";
	private static final String SetFile = "set";

	RoleVO rolevo;
	public List<GirlVO> girls = new ArrayList<GirlVO>();
	public Map<Integer, MissionVO> missions = new HashMap<Integer, MissionVO>();
	List<DialogVO> dialogs = new ArrayList<DialogVO>();

	@Override
	public void onCreate() {
		super.onCreate();
		SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
		SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
	}

	public RoleVO getRole() {
		return rolevo;
	}

	//基础数据、剧情、任务
	private void initData() {
		BaseData.Init();
		SentenceData.init();

		dialogs = new ArrayList<DialogVO>();
		// A sentence row's first column is its dialog id. Every part is scanned for every dialog,
		// so a dialog with no matching rows gets no sentences.
		for (String[] row : DialogData.dialog) {
			DialogVO dvo = new DialogVO(row);
			for (String[][] part : SentenceData.sentence) {
				for (String[] srow : part) {
					if (Integer.valueOf(srow[0]) == dvo.getId()) {
						dvo.addSentence(new Sentence(srow));
					}
				}
			}
			dialogs.add(dvo);
		}

		missions = new HashMap<Integer, MissionVO>();
		for (String[] row : MissionData.mission) {
			MissionVO mvo = new MissionVO(row);
			missions.put(mvo.getId(), mvo);
		}
	}

	//新游戏
	public void InitGame() {
		initData();
		rolevo = new RoleVO();
		girls = new ArrayList<GirlVO>();
		for (int i = 0; i < GirlVO.GirlName.length; i++) {
			girls.add(new GirlVO(i, GirlVO.GirlName[i], 0, 0));
		}
	}

	//继续游戏
	public void LoadGame() {
		if (!getFileStreamPath(SaveFile).exists()) {
			InitGame();
			return;
		}
		initData();
		try (DataInputStream dis = new DataInputStream(openFileInput(SaveFile))) {
			// Reads in the order SaveGame writes: role, girl count and girls, then dialog count
			// and dialogs.
			rolevo = new RoleVO(dis);
			girls = new ArrayList<GirlVO>();
			int size = dis.readInt();
			for (int i = 0; i < size; i++) {
				girls.add(new GirlVO(dis));
			}
			size = dis.readInt();
			// One scratch DialogVO is reloaded for each saved record, and only its status is
			// copied to the dialog with the same id. Dialogs absent from the save keep the status
			// initData gave them.
			DialogVO saved = new DialogVO(DialogData.dialog[0]);
			for (int i = 0; i < size; i++) {
				saved.load(dis);
				for (DialogVO dvo : dialogs) {
					if (dvo.getId() == saved.getId()) {
						dvo.setStatus(saved.getStatus());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A truncated or unreadable save restarts as a new game.
			InitGame();
		}
	}

	public void SaveGame() {
		try (DataOutputStream dos = new DataOutputStream(openFileOutput(SaveFile, MODE_PRIVATE))) {
			rolevo.save(dos);
			dos.writeInt(girls.size());
			for (GirlVO girl : girls) {
				girl.save(dos);
			}
			dos.writeInt(dialogs.size());
			for (DialogVO dvo : dialogs) {
				dvo.save(dos);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//设置 1开 0关
	public void saveSet(int sound, int media) {
		getSharedPreferences(SetFile, MODE_PRIVATE).edit().putInt("sound", sound).putInt("media", media).commit();
	}

	public int getSoundSet() {
		// Sound and media default to 1 (on) until saveSet runs.
		return getSharedPreferences(SetFile, MODE_PRIVATE).getInt("sound", 1);
	}

	public int getMediaSet() {
		return getSharedPreferences(SetFile, MODE_PRIVATE).getInt("media", 1);
	}

	//0 未付费
	public int getPayStatus() {
		return getSharedPreferences(SetFile, MODE_PRIVATE).getInt("paystatus", 0);
	}

	public void setPayStatus(int status) {
		getSharedPreferences(SetFile, MODE_PRIVATE).edit().putInt("paystatus", status).commit();
	}

	//id 从1开始
	public GirlVO getGirl(int id) {
		return girls.get(id - 1);
	}

	//地点placeId(1..15)能触发的剧情，没有返回null
	public DialogVO triggerDialog(int placeId) {
		if (placeId < 1 || placeId > DialogData.scenes.length) {
			return null;
		}
		// Each scenes entry counts one place's sub-scenes. Place p owns the range from the sum of
		// the first p-1 counts, exclusive, up to that sum plus its own count. With counts starting
		// {3, 2}, place 2 gives bscene 3 and escene 5, that is sub-scenes 4 and 5.
		int bscene = 0;
		for (int i = 0; i < placeId - 1; i++) {
			bscene += DialogData.scenes[i];
		}
		int escene = bscene + DialogData.scenes[placeId - 1];
		// Returns the first dialog in list order that passes every test: it is unplayed (status 0)
		// and inside this range. It must belong to the current chapter's girl (chapter 0 is girl
		// 1). Its predecessor, if any, must have been played, and its required mission, if any,
		// must be held.
		for (DialogVO dvo : dialogs) {
			if (dvo.getStatus() == 0 && dvo.getScene() > bscene && dvo.getScene() <= escene
					&& dvo.getGirlId() == rolevo.getChapter() + 1
					&& (dvo.getPreId() == 0 || getDialog(dvo.getPreId()).getStatus() == 1)
					&& (dvo.getMissionid() == 0 || rolevo.haveMission(dvo.getMissionid()))) {
				return dvo;
			}
		}
		return null;
	}

	DialogVO getDialog(int id) {
		for (DialogVO dvo : dialogs) {
			if (dvo.getId() == id) {
				return dvo;
			}
		}
		return null;
	}

	//剧情播放完
	public void checkDialogMission(int dialogId) {
		// Marks the dialog as played, then finishes any running mission of need type 4 that waits
		// on this dialog id.
		getDialog(dialogId).setStatus(1);
		for (MissionVO mvo : rolevo.getMissionlistIng()) {
			if (mvo.getNeedtype() == 4 && mvo.getNeedvalue() == dialogId) {
				mvo.setStatus(MissionVO.Status_Finish);
			}
		}
	}

	//到过地点placeId
	public void checkSceneMission(int placeId) {
		for (MissionVO mvo : rolevo.getMissionlistIng()) {
			// Need type 1 waits on a visit to the given place.
			if (mvo.getNeedtype() == 1 && mvo.getNeedvalue() == placeId) {
				mvo.setStatus(MissionVO.Status_Finish);
			}
		}
	}

	//属性任务完成，已结束任务的后续任务
	public void checkMission() {
		for (MissionVO mvo : rolevo.getMissionlistIng()) {
			// Types 2 and 3 finish once every condition's attribute value is reached. An empty
			// condition list finishes at once.
			if ((mvo.getNeedtype() == 2 || mvo.getNeedtype() == 3) && mvo.getStatus() < MissionVO.Status_Finish) {
				boolean done = true;
				for (MissionVO.ConditionVO cvo : mvo.getConditionList()) {
					if (cvo.attvalue > rolevo.getAttvalue(cvo.attid)) {
						done = false;
					}
				}
				if (done) {
					mvo.setStatus(MissionVO.Status_Finish);
				}
			}
		}
		for (MissionVO mvo : rolevo.getMissionlistFinish()) {
			int next = mvo.getNextmissionId();
			// A positive follow-up id is handed out only if it is neither running nor completed,
			// so repeated calls add it only once.
			if (next > 0 && !rolevo.haveMission(next) && !rolevo.haveCompleteMission(next)) {
				MissionVO nextmvo = missions.get(next);
				nextmvo.setStatus(MissionVO.Status_Get);
				rolevo.addMissionIng(nextmvo);
			}
		}
	}
}
