/*
 * Keeps the player's role state: base attributes, item bonuses, gold, stamina, day counter,
 * tutorial and chapter progress, owned items and in-progress and finished missions. The stream
 * constructor and save() share one field order and nest ItemVO and MissionVO records, so the whole
 * role round-trips through one binary stream. Actions such as relax() and the two updateData()
 * overloads change gold, stamina and attributes and return two display lines describing the
 * change. Items feed the percentage bonuses through recalc(), and getAttvalue() combines a base
 * attribute with its bonus. Missions move from the in-progress list to the front of the finished
 * list when completed.
 */
package com.game.vo;

import com.game.utils.DateUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RoleVO {
	/**
	 * Day limit per chapter, indexed by chapter, so chapter must stay in 0 to 2 for isEndDate().
	 */
	public static final int[] MaxDate = {730,365,182};
	
	String roleName = "我";
	int type = 0;
	
	int color = 20;
	int talent = 20;
	int character = 20;
	int neat = 20;
	
	int gold = 1000;
	
	int coloradd = 0;
	int talentadd = 0;
	int characteradd = 0;
	int neatadd = 0;
	
	int date = 0;
	int curweather = 0;
	int curlucky = 0;
	int curThew =  100;
	
	public int maxitemcount =  3 ;
	/**
	 * Items keyed by their type, so the role holds at most one item of each type.
	 */
	Map<Integer,ItemVO> itemmap =  new HashMap<Integer,ItemVO>();
	
	int dialogindex = 0; //记录目前的对话位置
	int leaderfinish = 0; //教程是否完成
	int chapter = 0; //章节 0 第一章 1第二章
	
	int showHelp = 1;
	
	//任务 
	int shownewmission = 0;
	int newmissionid = 0;
	
	public List<MissionVO> missionlisting = new ArrayList<MissionVO>();
	public List<MissionVO> missionlistfinish = new ArrayList<MissionVO>();	

	public RoleVO(){
		
	}
	
	/**
	 * Must read in exactly save()'s order: scalars, then items, then finished missions, then
	 * in-progress missions, each list preceded by its count.
	 */
	public RoleVO(DataInputStream dis) throws IOException {
		roleName = dis.readUTF();
		type = dis.readInt();
		color = dis.readInt();
		talent = dis.readInt();
		character = dis.readInt();
		neat = dis.readInt();
		gold = dis.readInt();
		
		coloradd = dis.readInt();
		talentadd = dis.readInt();
		characteradd = dis.readInt();
		neatadd = dis.readInt();
		
		date = dis.readInt();
		curweather = dis.readInt();
		curlucky = dis.readInt();
		curThew = dis.readInt();
		
		maxitemcount = dis.readInt();
		leaderfinish = dis.readInt();
		dialogindex = dis.readInt();
		
		shownewmission = dis.readInt();
		newmissionid = dis.readInt();
		
		chapter = dis.readInt();
		
		showHelp = dis.readInt();
		
		
		// Items are re-keyed by type on load, so the order save() wrote them in does not matter; a
		// repeated type keeps the last one read.
		int size = dis.readInt();
		for(int i=0;i<size;i++){
			ItemVO item = new ItemVO();
			item.load(dis);
			itemmap.put(item.type, item);
		}
		
		//读取完成任务的
		size = dis.readInt();
		for(int i=0;i<size;i++){
			MissionVO mvo = new MissionVO(dis);
			missionlistfinish.add(mvo);
		}
		
		//读取进行中的
		size = dis.readInt();
		for(int i=0;i<size;i++){
			MissionVO mvo = new MissionVO(dis);
			missionlisting.add(mvo);
		}
	}
	
	
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getColor() {
		return color;
	}
	public void setTalent(int talent) {
		this.talent = talent;
	}
	public int getTalent() {
		return talent;
	}
	public void setCharacter(int character) {
		this.character = character;
	}
	public int getCharacter() {
		return character;
	}
	public void setNeat(int neat) {
		this.neat = neat;
	}
	public int getNeat() {
		return neat;
	}
	public void setDate(int date) {
		this.date = date;
	}
	public int getDate() {
		return date;
	}
	
	public void addDate(int i){
		date += i;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public int getGold() {
		return gold;
	}
	
	/**
	 * Gold is clamped at 0, so spending more than is held leaves 0 rather than a negative balance.
	 */
	public void addGold(int i){
		this.gold += i;
		if(gold < 0)gold = 0;
	}
	
	private void addNeat(int addvalue){
		neat += addvalue;
	}
	
	private void addTalent(int addvalue){
		talent += addvalue;
	}
	
	private void addCharacter(int addvalue){
		character += addvalue;
	}
	
	private void addColor(int addvalue){
		color += addvalue;
	}
	
	/**
	 * date counts days elapsed since the fixed base date passed to DateUtil.addDay.
	 */
	public String getCurDate(){
		return DateUtil.addDay("2001-01-01", date);
	}
	
	public void setCurweather(int curweather) {
		this.curweather = curweather;
	}
	public int getCurweather() {
		return curweather;
	}
	
	/**
	 * Codes 4, 5 and any unlisted value give the same label as code 0.
	 */
	public String getCurweatherStr(){
		String str = "晴";
		switch(curweather){
			case 0 : str = "晴";break;
			case 1 : str = "阴";break;
			case 2 : str = "雨";break;
			case 3 : str = "雪";break;
			case 4 : str = "晴";break;
			case 5 : str = "晴";break;
		}
		
		return str;
	}
	
	public void setCurThew(int curThew) {
		this.curThew = curThew;
	}
	public int getCurThew() {
		return curThew;
	}
	
	/**
	 * Stamina is clamped at 0.
	 */
	public void reduceThew(int i){
		curThew -= i;
		if(curThew < 0)curThew = 0;
	}
	
	public void setCurlucky(int curlucky) {
		this.curlucky = curlucky;
	}
	public int getCurlucky() {
		return curlucky;
	}
	public int getColoradd() {
		return coloradd;
	}
	public void setColoradd(int coloradd) {
		this.coloradd = coloradd;
	}
	public int getTalentadd() {
		return talentadd;
	}
	public void setTalentadd(int talentadd) {
		this.talentadd = talentadd;
	}
	public int getCharacteradd() {
		return characteradd;
	}
	public void setCharacteradd(int characteradd) {
		this.characteradd = characteradd;
	}
	public int getNeatadd() {
		return neatadd;
	}
	public void setNeatadd(int neatadd) {
		this.neatadd = neatadd;
	}


	public int getMaxitemcount() {
		return maxitemcount;
	}


	public void setMaxitemcount(int maxitemcount) {
		this.maxitemcount = maxitemcount;
	}
	
	/**
	 * Picks the first matching threshold from the top, e.g. curlucky 35 fails 100 and 50 but
	 * passes 20, giving the third label; negatives get the last one.
	 */
	public String getCurluckyStr(){
		String str = "";
		if(curlucky >= 100)
			str = String.valueOf(curlucky) + "(超级好)";
		else if(curlucky >= 50)
			str = String.valueOf(curlucky) + "(很好)";
		else if(curlucky >= 20)
			str = String.valueOf(curlucky) + "(好)";
		else if(curlucky >= 0)
			str = String.valueOf(curlucky) + "(一般)";
		else
			str = String.valueOf(curlucky) + "(差)";
		return str;
	}
	
	/**
	 * Applies the percentage bonus with integer division, e.g. color 20 with coloradd 15 gives 20
	 * * 115 / 100 = 23; unknown types fall back to color.
	 */
	public int getAttvalue(int type){
		int value = 0;
		switch(type){
			case 1: value = getColor() * (getColoradd() + 100) / 100; break;
			case 2: value = getTalent() * (getTalentadd() + 100) / 100; break;
			case 3 : value = getCharacter() * (getCharacteradd() + 100) / 100; break;
			case 4 : value = getNeat() * (getNeatadd() + 100) / 100;break;
			default: value = getColor() * (getColoradd() + 100) / 100; break;
		}
		
		return value;
	}
	
	public String getAttname(int type){
		String name = "外貌";
		switch(type){
			case 1: name = "外貌";break;
			case 2: name = "才能";break;
			case 3 : name = "品德";break;
			case 4 : name = "整洁";break;
			default: name = "外貌";break;
		}
		return name;
	}
	
	/**
	 * Advances one day, rerolls luck to 0 to 99, charges the bed's price and restores its effect
	 * capped at 100; relaxbedindex must be a valid index into BaseData.bedData.
	 */
	public String[] relax(int relaxbedindex){
		String[] effectstr = new String[2];
		addDate(1);
		
		Random rand = new Random();
		rand.setSeed(System.currentTimeMillis());
		this.setCurlucky(rand.nextInt(100));
		
		addGold(-BaseData.bedData[relaxbedindex].getPrice());
		curThew += BaseData.bedData[relaxbedindex].getEffect();
		if(curThew > 100 )curThew = 100;
		
		String effectstr1 = "金币 - " + BaseData.bedData[relaxbedindex].getPrice();
		// A free bed drops the gold part so only the stamina text remains.
		if(BaseData.bedData[relaxbedindex].getPrice() == 0)
			effectstr1 = "";
		effectstr1 +=  "  恢复" + BaseData.bedData[relaxbedindex].getEffect() + "体力";
		
		String effectstr2 = "自动保存完成";
		
		effectstr[0] = effectstr1;
		effectstr[1] = effectstr2;
		return effectstr;
	}
	
	
	//计算数据
	public String[] updateData(WorkData wdata ,int mul){
		String[] effectstr = new String[2];
		addGold(wdata.money * mul);
		this.curThew -= wdata.needthew;
		
		if(curThew < 0)curThew = 0;
		
		String effectstr1 = "体力 - " + wdata.needthew;
		String effectstr2 = "金币 + " + wdata.money * mul;
		
		effectstr[0] = effectstr1;
		effectstr[1] = effectstr2;
		return effectstr;
	}
	

	//计算数据
	public String[] updateData(StudyData sdata ,int mul){
		String[] effectstr = new String[2];
		String effectstr2 = "";
		
		addGold(- sdata.needmoney);
		this.curThew -= sdata.needthew;
		
		if(curThew < 0)curThew = 0;
		
		int addvalue = sdata.addvalue * mul;
		// Mapping here is 1 color, 2 character, 3 talent, 4 neat; any other type changes no
		// attribute and leaves the second line empty.
		switch(sdata.type){
			case 1 : addColor(addvalue); effectstr2 = "外貌 + " + addvalue; break;
			case 2 : addCharacter(addvalue); effectstr2 = "品德 + " + addvalue;break;
			case 3 : addTalent(addvalue); effectstr2 = "才能 + " + addvalue; break;
			case 4 : addNeat(addvalue); effectstr2 = "整洁 + " + addvalue;break;
		}
		
		String effectstr1 = "体力 - " + sdata.needthew + "  金币 - " + sdata.needmoney;
		
		effectstr[0] = effectstr1;
		effectstr[1] = effectstr2;
		return effectstr;
	}

	/**
	 * Writes the layout the stream constructor reads; items go out in the map's iteration order.
	 */
	public void save(DataOutputStream dos) throws IOException {
		dos.writeUTF(roleName);
		dos.writeInt(type);
		dos.writeInt(color);
		dos.writeInt(talent);
		dos.writeInt(character);
		dos.writeInt(neat);
		dos.writeInt(gold);
		
		dos.writeInt(coloradd);
		dos.writeInt(talentadd);
		dos.writeInt(characteradd);
		dos.writeInt(neatadd);
		
		dos.writeInt(date);
		dos.writeInt(curweather);
		dos.writeInt(curlucky);
		dos.writeInt(curThew);
		
		dos.writeInt(maxitemcount);
		
		dos.writeInt(leaderfinish);
		dos.writeInt(dialogindex);
		
		dos.writeInt(shownewmission);
		dos.writeInt(newmissionid);
		
		dos.writeInt(chapter);
		
		dos.writeInt(showHelp);
		
		dos.writeInt(itemmap.size());
		
		List<ItemVO> itemlist = new ArrayList<ItemVO>();
		itemlist.addAll(itemmap.values());
		for(ItemVO item : itemlist){
			item.save(dos);
		}
		
		//写完成任务的
		dos.writeInt(missionlistfinish.size());
		for(MissionVO mvo : missionlistfinish){
			mvo.save(dos);
		}
		
		//写进行中的
		dos.writeInt(missionlisting.size());
		for(MissionVO mvo : missionlisting){
			mvo.save(dos);
		}
	}
	
	//按幸运值随机暴击
	public boolean getRandBaoji(){
		Random rand = new Random();
		rand.setSeed(System.currentTimeMillis());
		if(rand.nextInt(100) <= this.curlucky * 0.2f){
			return true;
		}
		return false;
	}
	
	public ItemVO getRoleItem(int type){
		return itemmap.get(type);
	}
	
	/**
	 * Linear scan over a fresh copy of the items; returns the first match in map order, or null if
	 * no item has that seq.
	 */
	public ItemVO getRoleItemBySeq(int seq){
		ItemVO ritem = null;
		
		List<ItemVO> itemlist = getItemList();
		for(ItemVO vo : itemlist){
			if(vo.seq == seq){
				ritem = vo;
				break;
			}
		}
		return ritem ;
	}
	
	/**
	 * Returns a new list each call, so changing it does not change itemmap.
	 */
	public List<ItemVO> getItemList(){
		List<ItemVO> itemlist = new ArrayList<ItemVO>();
		itemlist.addAll(itemmap.values());
		
		return itemlist;
	}
	
	//添加道具
	public void addItem(ItemVO item){
		ItemVO olditem = getRoleItem(item.type);
		if(olditem == null){
			item.count = 1;
			itemmap.put(item.type, item);
		}else{
			item.count = 1;
			itemmap.put(olditem.type, item);
		}
		
		recalc();
	}
	
	/**
	 * Rebuilds all four bonuses from scratch by summing each item's addvalue under its addtype,
	 * e.g. two items of addtype 1 worth 10 and 5 give coloradd 15; addtypes outside 1 to 4 add
	 * nothing.
	 */
	public void recalc(){
		coloradd = 0;
		talentadd = 0;
		characteradd = 0;
		neatadd = 0;
		
		List<ItemVO> itemlist = getItemList();
		for(ItemVO vo : itemlist){
			switch(vo.addtype){
				case 1:coloradd += vo.addvalue;break;
				case 2:talentadd += vo.addvalue;break;
				case 3:characteradd += vo.addvalue;break;
				case 4:neatadd += vo.addvalue;break;
			}
		}
	}
	
	public void setLeaderFinish(int v){
		leaderfinish = v;
	}
	
	public int getLeaderFinish(){
		return leaderfinish;
	}

	
	public int getDialogindex() {
		return dialogindex;
	}


	public void setDialogindex(int dialogindex) {
		this.dialogindex = dialogindex;
	}


	public int getChapter() {
		return chapter;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}
	
	
	
	public int getShowHelp() {
		return showHelp;
	}

	public void setShowHelp(int showHelp) {
		this.showHelp = showHelp;
	}

	public int getShownewmission() {
		return shownewmission;
	}

	public void setShownewmission(int shownewmission) {
		this.shownewmission = shownewmission;
	}

	public int getNewmissionid() {
		return newmissionid;
	}

	public void setNewmissionid(int newmissionid) {
		this.newmissionid = newmissionid;
	}

	public List<MissionVO> getMissionlistFinish(){
		return missionlistfinish;
	}
	
	public List<MissionVO> getMissionlistIng(){
		return missionlisting;
	}
	
	/**
	 * Checks only the in-progress list, not finished missions.
	 */
	public boolean haveMission(int id){
		boolean res = false;
		for(MissionVO vo : missionlisting){
			if(vo.getId() == id){
				res = true;
				break;
			}
		}
		return res;
	}
	
	/**
	 * Ignores null and ids already in progress, inserts new missions at the front, and records the
	 * id with the flag for a new-mission notice.
	 */
	public void addMissionIng(MissionVO mvo){
		if(mvo != null && !haveMission(mvo.getId())){
			missionlisting.add(0,mvo);
			shownewmission = 1;
			newmissionid = mvo.getId();
		}
		
	}
	
	//判断任务是否完成
	public boolean haveCompleteMission(int id){
		for(MissionVO mvo : missionlisting){
			if(mvo.getId() == id &&  mvo.getStatus() == MissionVO.Status_Finish){
				return true;
			}
		}
		
		for(MissionVO mvo : missionlistfinish){
			if(mvo.getId() == id){
				return true;
			}
		}
		
		return false;
	}
	
	
	//string 返回奖励物品
	public String completeMission(MissionVO cmvo){
		String res = "";
		MissionVO mvo = this.getMissionIngById(cmvo.getId());
		
		if(mvo != null){
			mvo.setStatus(MissionVO.Status_Complete);
			missionlistfinish.add(0,mvo);
			missionlisting.remove(mvo);
			switch(mvo.getHortationtype()){
				case 1: //钱
					addGold(mvo.getHortationvalue());
					res = "获得金币" + mvo.getHortationvalue();
					break;
			}
		}
		cmvo.setStatus(MissionVO.Status_Complete);
		
		return res;
	}
	
	private MissionVO getMissionIngById(int id){
		for(MissionVO vo : missionlisting){
			if(vo.getId() == id){
				return vo;
			}
		}
		
		return null;
	}


	/**
	 * Compares the day counter with the current chapter's limit, e.g. chapter 0 ends from day 730
	 * on.
	 */
	public boolean isEndDate() {
		if(date >= MaxDate[chapter])
			return true;
		
		return false;
	}


	public void clearMission() {
		missionlisting.clear();
		missionlistfinish.clear();
	}
	
	
}
