/*
 * Holds one mission's definition and progress, and can be built from a persisted binary record or
 * from one row of split text columns. The binary constructor and save() read and write the same
 * field order, so RoleVO can nest mission records inside its own save data. The text constructor
 * reads static mission data and always starts the mission at Status_Init. A mission needs either a
 * single needvalue or a list of attribute/value conditions, depending on needtype.
 */
package com.game.vo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MissionVO {
	/**
	 * Status codes kept in status; RoleVO moves missions to Status_Complete when rewarding them
	 * and treats Status_Finish as ready to be rewarded.
	 */
	public static final int Status_Init = 0;
	public static final int Status_Get = 1;
	public static final int Status_Finish = 2;
	public static final int Status_Complete = 3;
	
	/**
	 * Parallel arrays indexed by chapter (0 to 2) give each chapter's first and last mission id;
	 * the ranges touch, e.g. chapter 0 ends at 67 and chapter 1 starts at 68.
	 */
	public static final int[] ChapterFirstMissionId = {1,68,124};
	public static final int[] ChapterLastMissionId = {67,123,175};
	
	int id;
	String name;
	String desc;
	String aim;
	String guide;
	
	int needtype;
	int needvalue;
	int hortationtype;
	int hortationvalue;
	int headid;
	
	
	int status = Status_Init;
	
	
	int nextmissionId = 0;
	
	int playmlv = 0;
	
	List<ConditionVO> conditionList = new ArrayList<ConditionVO>();
	
	/**
	 * Inner (non-static) class, so an instance can only be made through an enclosing MissionVO, as
	 * both constructors do.
	 */
	public class ConditionVO{
		public int attid;
		public int attvalue;
		
		public ConditionVO(int attid,int attvalue){
			this.attid = attid;
			this.attvalue = attvalue;
		}
	}
	
	/**
	 * Reads fields in exactly the order save() writes them; any change to one must be mirrored in
	 * the other, or every later record in the stream is misread.
	 */
	public MissionVO(DataInputStream dis) throws IOException {
		id = dis.readInt();
		name = dis.readUTF();
		desc = dis.readUTF();
		aim = dis.readUTF();
		guide = dis.readUTF();
		
		needtype = dis.readInt();
		needvalue = dis.readInt();
		hortationtype = dis.readInt();
		hortationvalue = dis.readInt();
		headid = dis.readInt();
		status = dis.readInt();
		
		// A count prefix is followed by that many attid/attvalue int pairs; a count of zero leaves
		// conditionList empty.
		int size = dis.readInt();
		for(int i=0;i<size;i++){
			int attid = dis.readInt();
			int attvalue = dis.readInt();
			
			ConditionVO cvo = new ConditionVO(attid,attvalue);
			
			conditionList.add(cvo);
		}
		
		nextmissionId = dis.readInt();
		playmlv = dis.readInt();
	}
	
	/**
	 * Expects at least 12 columns: id, name, desc, aim, guide, next mission id, playmlv, needtype,
	 * need data, reward type, reward value, headid; non-numeric text in a numeric column throws
	 * NumberFormatException.
	 */
	public MissionVO(String[] strings){
		id = Integer.valueOf(strings[0]);
		name = strings[1];
		desc = strings[2];
		aim = strings[3];
		guide = strings[4];
		this.nextmissionId = Integer.valueOf(strings[5]);
		this.playmlv = Integer.valueOf(strings[6]);
		this.needtype = Integer.valueOf(strings[7]);
		
		// Column 8 holds pipe-separated "attid,attvalue" pairs here, e.g. "1,30|3,25" gives two
		// conditions (1,30) and (3,25), and needvalue stays 0.
		if(needtype == 2 || needtype == 3){ //复杂条件
			String[] condstrs = strings[8].split("\\|");
			for(String condstr : condstrs){
				String[] nextstrs = condstr.split(",");
				int attid = Integer.valueOf(nextstrs[0]);
				int attvalue = Integer.valueOf(nextstrs[1]);
				ConditionVO cvo = new ConditionVO(attid,attvalue);
				
				conditionList.add(cvo);
			}
			
		}else{
			// For any other needtype, column 8 is a single number and conditionList stays empty.
			needvalue = Integer.valueOf(strings[8]);
		}
		
		hortationtype = Integer.valueOf(strings[9]);
		hortationvalue = Integer.valueOf(strings[10]);
		headid = Integer.valueOf(strings[11]);
		// Status from static data always starts at the initial state.
		status = Status_Init;
	}
	
	/**
	 * Writes the layout the stream constructor reads: scalar fields, status, condition count and
	 * pairs, then nextmissionId and playmlv last.
	 */
	public void save(DataOutputStream dos) throws IOException {
		dos.writeInt(id);
		dos.writeUTF(name);
		dos.writeUTF(desc);
		dos.writeUTF(aim);
		dos.writeUTF(guide);
		
		dos.writeInt(needtype);
		dos.writeInt(needvalue);
		dos.writeInt(hortationtype);
		dos.writeInt(hortationvalue);
		dos.writeInt(headid);
		dos.writeInt(status);
		
		dos.writeInt(conditionList.size());
		
		for(ConditionVO cvo : conditionList){
			dos.writeInt(cvo.attid);
			dos.writeInt(cvo.attvalue);
		}
		
		dos.writeInt(nextmissionId);
		dos.writeInt(playmlv);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAim() {
		return aim;
	}

	public void setAim(String aim) {
		this.aim = aim;
	}

	public String getGuide() {
		return guide;
	}

	public void setGuide(String guide) {
		this.guide = guide;
	}

	public int getNeedtype() {
		return needtype;
	}

	public void setNeedtype(int needtype) {
		this.needtype = needtype;
	}

	public int getNeedvalue() {
		return needvalue;
	}

	public void setNeedvalue(int needvalue) {
		this.needvalue = needvalue;
	}

	public int getHortationtype() {
		return hortationtype;
	}

	public void setHortationtype(int hortationtype) {
		this.hortationtype = hortationtype;
	}

	public int getHortationvalue() {
		return hortationvalue;
	}

	public void setHortationvalue(int hortationvalue) {
		this.hortationvalue = hortationvalue;
	}

	public int getHeadid() {
		return headid;
	}

	public void setHeadid(int headid) {
		this.headid = headid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNextmissionId() {
		return nextmissionId;
	}

	public void setNextmissionId(int nextmissionId) {
		this.nextmissionId = nextmissionId;
	}
	
	public int getPlaymlv() {
		return playmlv;
	}

	public void setPlaymlv(int playmlv) {
		this.playmlv = playmlv;
	}
	
	/**
	 * Builds the reward label as the number followed by a suffix, e.g. hortationvalue 200 gives
	 * "200" plus the suffix; every hortationtype currently takes the same suffix.
	 */
	public String getHortationText(){
		String hstr = "";
		hstr += hortationvalue;
		switch(hortationtype){
			case 1 :{
				hstr += "金币"; 
				break;
			}
			default : hstr += "金币"; break;
		}
		return hstr;
	}

	public List<ConditionVO> getConditionList() {
		return conditionList;
	}
}
