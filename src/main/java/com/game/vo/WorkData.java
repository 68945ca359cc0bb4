/*
 * Holds one work option's id, date, type, money and needthew, all set through the constructor.
 */
package com.game.vo;

public class WorkData
{

	public int id;
	public int date;
	public int type;
	public int money;
	public int needthew;

	public WorkData(int id, int date, int type, int money, int needthew)
	{
		this.id = id;
		this.date = date;
		this.type = type;
		this.money = money;
		this.needthew = needthew;
	}
}
