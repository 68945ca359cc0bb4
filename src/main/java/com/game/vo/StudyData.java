/*
 * Holds one study option as integer fields, built either from values or from a row of the static
 * string table.
 */
package com.game.vo;

public class StudyData
{

	public int id;
	public int date;
	public int type;
	public int addvalue;
	public int needthew;
	public int needmoney;

	/**
	 * Each row is read by the String[] constructor as id, date, type, addvalue, needthew,
	 * needmoney. The table repeats the same four date and cost tiers for types 1 to 4.
	 */
	public static String[][] Data = { { "1", "180", "1", "2", "30", "600" }, { "2", "360", "1", "2", "30", "1200" }, { "3", "480", "1", "3", "30", "1800" }, { "4", "1720", "1", "3", "30", "2500" },
			{ "5", "180", "2", "2", "30", "600" }, { "6", "360", "2", "2", "30", "1200" }, { "7", "480", "2", "3", "30", "1800" }, { "8", "1720", "2", "3", "30", "2500" },
			{ "9", "180", "3", "2", "30", "600" }, { "10", "360", "3", "2", "30", "1200" }, { "11", "480", "3", "3", "30", "1800" }, { "12", "1720", "3", "3", "30", "2500" },
			{ "13", "180", "4", "2", "30", "600" }, { "14", "360", "4", "2", "30", "1200" }, { "15", "480", "4", "3", "30", "1800" }, { "16", "1720", "4", "3", "30", "2500" } };

	public StudyData(int id, int date, int type, int addvalue, int needthew, int needmoney)
	{
		this.id = id;
		this.date = date;
		this.type = type;
		this.addvalue = addvalue;
		this.needmoney = needmoney;
		this.needthew = needthew;
	}

	/**
	 * Needs six numeric entries. Fewer entries throw ArrayIndexOutOfBoundsException, and
	 * non-numeric text throws NumberFormatException.
	 */
	public StudyData(String[] strs)
	{
		this.id = Integer.valueOf(strs[0]);
		this.date = Integer.valueOf(strs[1]);
		this.type = Integer.valueOf(strs[2]);
		this.addvalue = Integer.valueOf(strs[3]);
		this.needthew = Integer.valueOf(strs[4]);
		this.needmoney = Integer.valueOf(strs[5]);
	}
}
