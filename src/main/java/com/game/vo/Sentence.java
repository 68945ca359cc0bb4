/*
 * Builds one dialogue line from a row of strings: three integer ids, the text, and pipe-separated
 * integer lists that are split into per-slot lists. A fixed "0" fills the voice list. The indexed
 * getters read each list by position and return 0 past the end, so callers can ask for any slot
 * without checking sizes.
 */
package com.game.vo;

import java.util.ArrayList;
import java.util.List;

public class Sentence
{
	int dialogId;
	int index;
	int roleId;
	String text;

	/**
	 * These lists only grow, since each setter below appends, and they are all read through
	 * getters that take the same slot index.
	 */
	List<Integer> nextidList = new ArrayList<Integer>();
	List<Integer> missionIdList = new ArrayList<Integer>();
	List<Integer> hortationTypeList = new ArrayList<Integer>();
	List<Integer> hortationValueList = new ArrayList<Integer>();
	List<Integer> favorList = new ArrayList<Integer>();
	List<Integer> voiceidList = new ArrayList<Integer>();
	List<Integer> faceIdList = new ArrayList<Integer>();

	
	/**
	 * Expects at least ten entries. An id or list piece that is not an integer throws
	 * NumberFormatException, and a short row throws ArrayIndexOutOfBoundsException. Entry 9 feeds
	 * the face ids.
	 */
	public Sentence(String[] sen)
	{
		setDialogId(Integer.valueOf(sen[0]));
		setIndex(Integer.valueOf(sen[1]));
		setRoleId(Integer.valueOf(sen[2]));
		setText(sen[3]);
		setNextid(sen[4]);
		setMissionid(sen[5]);
		setHortationType(sen[6]);
		setHortationValue(sen[7]);
		setFavor(sen[8]);
		setFaceStr(sen[9]);
		// Voice ids are never read from the row, so after construction voiceidList holds just [0].
		setVoiceidStr("0");
	}

	public void setDialogId(int dialogId)
	{
		this.dialogId = dialogId;
	}

	public int getDialogId()
	{
		return dialogId;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}

	public void setRoleId(int roleId)
	{
		this.roleId = roleId;
	}

	public int getRoleId()
	{
		return roleId;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	/**
	 * Splits on a literal '|', which needs escaping because split takes a regex, and appends each
	 * piece in order. For example, "3|7" adds 3 then 7. A second call extends the list rather than
	 * replacing it.
	 */
	public void setNextid(String nextidStr)
	{
		String nextidStrs[] = nextidStr.split("\\|");
		for (String one : nextidStrs)
		{
			nextidList.add(Integer.valueOf(one));
		}
	}

	public void setMissionid(String missionIdStr)
	{
		String missionIdStrs[] = missionIdStr.split("\\|");
		for (String one : missionIdStrs)
		{
			missionIdList.add(Integer.valueOf(one));
		}
	}

	public void setHortationType(String hortationTypeStr)
	{
		String hortationTypeStrs[] = hortationTypeStr.split("\\|");
		for (String one : hortationTypeStrs)
		{
			hortationTypeList.add(Integer.valueOf(one));
		}
	}

	public void setHortationValue(String hortationValueStr)
	{
		String hortationValueStrs[] = hortationValueStr.split("\\|");
		for (String one : hortationValueStrs)
		{
			hortationValueList.add(Integer.valueOf(one));
		}
	}

	public void setFavor(String favorStr)
	{
		String favorStrs[] = favorStr.split("\\|");
		for (String one : favorStrs)
		{
			favorList.add(Integer.valueOf(one));
		}
	}

	public void setVoiceidStr(String voiceidStr)
	{
		String voiceidStrs[] = voiceidStr.split("\\|");
		for (String one : voiceidStrs)
		{
			voiceidList.add(Integer.valueOf(one));
		}
	}

	public void setFaceStr(String faceStr)
	{
		String faceStrs[] = faceStr.split("\\|");
		for (String one : faceStrs)
		{
			faceIdList.add(Integer.valueOf(one));
		}
	}

	/**
	 * With nextidList [3, 7], index 1 gives 7 and index 2 gives 0. A negative index still throws.
	 */
	public int getNextid(int index)
	{
		return index < nextidList.size() ? nextidList.get(index) : 0;
	}

	public int getMissionId(int index)
	{
		return index < missionIdList.size() ? missionIdList.get(index) : 0;
	}

	public int getHortationType(int index)
	{
		return index < hortationTypeList.size() ? hortationTypeList.get(index) : 0;
	}

	public int getHortationValue(int index)
	{
		return index < hortationValueList.size() ? hortationValueList.get(index) : 0;
	}

	public int getFavor(int index)
	{
		return index < favorList.size() ? favorList.get(index) : 0;
	}

	public int getVoiceid(int index)
	{
		return index < voiceidList.size() ? voiceidList.get(index) : 0;
	}

	public int getFace(int index)
	{
		return index < faceIdList.size() ? faceIdList.get(index) : 0;
	}
}
