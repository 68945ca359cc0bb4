/*
 * One item record, built from a ten-field table row or restored from a stream. save and load put
 * desc after price, which differs from the table row's order, so the two methods must change
 * together. isempty and islocked are runtime-only flags that are never written.
 */
package com.game.vo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ItemVO {
    public static final int Type_0 = 0;
    public static final int Type_1 = 1;
    public static final int Type_2 = 2;
    public static final int Type_3 = 3;
    public static final int Type_4 = 4;
    public static final int Type_5 = 5;
    public static final int Type_6 = 6;
    public static final int Type_7 = 7;
    
	public int seq;
	public int type;         
	public int star;         
	public String name;      
	public String desc;      
	public int pricetype;    
	public int price;        
	public int addtype;      
	public int addvalue;     
	public int opendate;     
	
	/**
	 * Saved and loaded, but it starts at 0 when built from a table row.
	 */
	public int count;
	
	/** 是否为空  非存储数据 */
	boolean isempty = false;
	/** 是否锁住 非存储数据*/
	boolean islocked = false;
	
	public ItemVO() {}
	
	/**
	 * The row holds seq, type, star, name, desc, pricetype, price, addtype, addvalue and opendate
	 * at indices 0 to 9.
	 */
	public ItemVO(String[] strings) {
		seq = Integer.valueOf(strings[0]);
		type = Integer.valueOf(strings[1]);
		star = Integer.valueOf(strings[2]);
		name = strings[3];
		desc = strings[4];
		pricetype = Integer.valueOf(strings[5]);
		price = Integer.valueOf(strings[6]);
		addtype = Integer.valueOf(strings[7]);
		addvalue = Integer.valueOf(strings[8]);
		opendate = Integer.valueOf(strings[9]);
		count = 0;
	}
	
	public void save(DataOutputStream dos) throws IOException {
		dos.writeInt(seq);
		dos.writeInt(type);
		dos.writeInt(star);
		dos.writeUTF(name);
		dos.writeInt(pricetype);
		dos.writeInt(price);
		dos.writeUTF(desc);
		dos.writeInt(addtype);
		dos.writeInt(addvalue);
		dos.writeInt(opendate);
		dos.writeInt(count);
	}
	
	/**
	 * Leaves isempty and islocked as they were, because save does not write them.
	 */
	public void load(DataInputStream dis) throws IOException {
		seq = dis.readInt();
		type = dis.readInt();
		star = dis.readInt();
		name = dis.readUTF();
		pricetype = dis.readInt();
		price = dis.readInt();
		desc = dis.readUTF();
		addtype = dis.readInt();
		addvalue = dis.readInt();
		opendate = dis.readInt();
		count = dis.readInt();
	}
	
	/**
	 * 设置是否为空 非存储数据
	 * @param b
	 */
	public void setEmpty(boolean b) {
		this.isempty = b;
	}
	
	public boolean getEmpty() {
		return isempty;
	}
	
	/**
	 * 设置是否锁住
	 * @param b
	 */
	public void setLocked(boolean b) {
		this.islocked = b;
	}
	
	public boolean getLocked() {
		return islocked;
	}
}
