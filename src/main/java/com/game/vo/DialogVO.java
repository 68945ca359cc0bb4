/*
 * One dialog row parsed from a table, holding its sentences and a cursor, showindex, into them.
 * next moves the cursor to the sentence named by the current sentence's next id and sets isfinish
 * once that index falls outside the list; init resets both so the dialog can be replayed. save and
 * load persist only id and status, so the other fields must come from the table again.
 */
package com.game.vo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DialogVO {

	int id;
	int scene;
	int storyId;
	int preId;
	int missionid;
	int missionstatus;
	int isData;
	int seasonid;
	int soundid;
	int girlId;
	int status;
	List<Sentence> sentenceList = new ArrayList<Sentence>();
	int showindex = 0;//显示的语句指针
	boolean isfinish = false;
	
	/**
	 * Needs at least ten numeric strings; index 7 is the sound id and index 8 the season id.
	 * Integer.valueOf throws NumberFormatException on non-numeric text.
	 */
	public DialogVO(String[] str){
		setId(Integer.valueOf(str[0]))	;
		setScene(Integer.valueOf(str[1]));
		setStoryId(Integer.valueOf(str[2]));
		setPreId(Integer.valueOf(str[3]));
		setMissionid(Integer.valueOf(str[4]));
		setMissionstatus(Integer.valueOf(str[5]));
		setIsData(Integer.valueOf(str[6]));
		setSoundid(Integer.valueOf(str[7]));
		setSeasonid(Integer.valueOf(str[8]));
		setGirlId(Integer.valueOf(str[9]));
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setScene(int scene) {
		this.scene = scene;
	}
	public int getScene() {
		return scene;
	}
	public void setStoryId(int storyId) {
		this.storyId = storyId;
	}
	public int getStoryId() {
		return storyId;
	}
	public void setIsData(int flag) {
		this.isData = flag;
	}
	public int getIsData() {
		return isData;
	}
	public void setSeasonid(int flag) {
		this.seasonid = flag;
	}
	public int getSeasonid() {
		return seasonid;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	public List<Sentence> getSentenceList() {
		return sentenceList;
	}
	public void addSentence(Sentence vo) {
		this.sentenceList.add(vo);
	}
	
	public void setShowindex(int showindex) {
		this.showindex = showindex;
	}

	public int getShowindex() {
		return showindex;
	}

	public boolean isfinish(){
		return this.isfinish;
	}
	
	public Sentence getCurSentence(){
		// Returns null once the cursor is past the end.
		return (showindex<sentenceList.size())?sentenceList.get(showindex):null;
	}
	
	public void next(int i){
		// Next ids are 1-based, so a next id of 3 points at index 2, and 0 or any id beyond the
		// list ends the dialog. The current sentence must exist, or getCurSentence returns null
		// and this throws.
		showindex=getCurSentence().getNextid(i)-1;
		if(showindex>=sentenceList.size() || showindex<0){
			isfinish=true;
		}
	}
	
	public String getCurStr(){
		String result = "";
		// Past the end this returns "" instead of failing.
		if(showindex < sentenceList.size()){
			result = sentenceList.get(showindex).getText();
		}
		return result;
	}
	
	public void init(){
		setShowindex(0);
		isfinish = false;
	}

	public int getSoundid() {
		return soundid;
	}
	public void setSoundid(int soundid) {
		this.soundid = soundid;
	}

	public int getMissionid() {
		return missionid;
	}

	public void setMissionid(int missionid) {
		this.missionid = missionid;
	}

	public int getMissionstatus() {
		return missionstatus;
	}

	public void setMissionstatus(int missionstatus) {
		this.missionstatus = missionstatus;
	}

	public int getPreId() {
		return preId;
	}

	public void setPreId(int preId) {
		this.preId = preId;
	}
	
	public int getGirlId() {
		return girlId;
	}

	public void setGirlId(int girlId) {
		this.girlId = girlId;
	}

	public void save(DataOutputStream dos) throws IOException {
		// load must read the fields in this same order.
		dos.writeInt(id);
		dos.writeInt(status);
	}
	
	public void load(DataInputStream dis) throws IOException {
		id=dis.readInt();
		status=dis.readInt();
	}
}
