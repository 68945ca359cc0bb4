/*
 * State of one girl: favor, current dialog, two status values and a data counter. The stream
 * constructor reads exactly the fields save writes, in the same order. The getDataNeed methods
 * derive a requirement from datacount.
 */
package com.game.vo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 女生属性实体对象
 * 
 * 
 */
public class GirlVO {
	/** 友好度等级1 */
	public static final int Favor1 = 150;
	/** 友好度等级2 */
	public static final int Favor2 = 800;

	/** 女生名 */
	public static final String[] GirlName = { "高怡", "许衡青", "瑾萱"};
	public static final String[] ChapterHint = { "一周目", "二 周目", "三周目"};
	public static final String[] ChapterHint2 = { "The first", "The second", "The third"};
		
	int id;
	String name;
	int favor;
	int curdialog;	
	int status;
	int status2;

	public GirlVO(DataInputStream dis) throws IOException {
		id = dis.readInt();
		name = dis.readUTF();
		favor = dis.readInt();
		curdialog = dis.readInt();
		status = dis.readInt();
		status2 = dis.readInt();
		datacount = dis.readInt();
	}
	
	/**
	 * status, status2 and datacount keep their default of 0 here.
	 */
	public GirlVO(int id, String name, int favor,int curdialog) {
		this.id = id;
		this.name = name;
		this.favor = favor;
		this.curdialog = curdialog;
	}

	public String getName() {
		return name;
	}

	public int getFavor() {
		return favor;
	}
	public void setCurdialog(int cur){
		this.curdialog=cur;
	}
	public int getCurdialog(){
		return this.curdialog;
	}
	
	public void save(DataOutputStream dos) throws IOException {
		dos.writeInt(id);
		dos.writeUTF(name);
		dos.writeInt(favor);
		dos.writeInt(curdialog);
		dos.writeInt(status);
		dos.writeInt(status2);
		dos.writeInt(datacount);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFavor(int favor) {
		this.favor = favor;
	}

	public int getStatus2() {
		return status2;
	}

	public void setStatus2(int status2) {
		this.status2 = status2;
	}
	int datacount = 0;
	
	public int getDatacount() {
		return datacount;
	}

	public void setDatacount(int datacount) {
		this.datacount = datacount;
	}
	public int getDataNeedType(){
		// Cycles through 1 to 4, e.g. datacount 5 gives 2.
		return datacount%4+1;
	}
	public int getDataNeedValue(){
		// Adds 30 per count to 530 and is capped at 4000 from datacount 116 on, since 530+116*30
		// is 4010.
		return Math.min(4000, (530+datacount*30));
	}

	public void addFavor(int fa) {		
		// Favor is clamped at 0 from below and has no upper bound.
		this.favor+= fa;
		if( this.favor<0){
			this.favor=0;
		}
	}
}
