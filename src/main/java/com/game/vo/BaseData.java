/*
 * Static game tables built by Init: four work rows, study rows from StudyData.Data, three beds
 * from BedData, and an item map from ItemData. Init must run before the lookups, or their arrays
 * are null and the item map is empty.
 */
package com.game.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相关库存，基础数据
 *
 */
public class BaseData {
	/** 金币名称 */ 
	public static String PriceName1 = "金币";
	/** 现金名称 */
	public static String PriceName2 = "现金";
	/** 属性名称 */
	public static String[] EffectName = {"外貌","才能","品德","整洁"};	
	/** 打工基础数据 */
	public static WorkData[] workData;  
	/** 学习基础数据 */
	public static StudyData[] studyData;
	/** 床 */
	public static BedVO[] bedData;
	
	public static Map<String,ItemVO> baseitemlist = new HashMap<String,ItemVO>();
	
	/**
	 * 初始化
	 */
	public static void Init(){
		workData = new WorkData[4];
		workData[0] = new WorkData(1,120,1,500,20);
		workData[1] = new WorkData(2,240,2,800,20);
		workData[2] = new WorkData(3,360,3,1000,20);
		workData[3] = new WorkData(4,1080,4,1250,20);		
		
		studyData = new StudyData[StudyData.Data.length];
		for(int i=0;i<StudyData.Data.length;i++)
		{
			studyData[i] = new StudyData(StudyData.Data[i]);
		}
		
		bedData = new BedVO[3];
		
		bedData[0] = new BedVO(BedData.BedData[0]);		
		bedData[1] = new BedVO(BedData.BedData[1]);
		bedData[2] = new BedVO(BedData.BedData[2]);
		
		initItem();
	}
	
	/**
	 * 获得打工数据
	 * @param date 资历数据
	 * @return
	 */
	public static WorkData getWorkData(int date){
		// Returns the first row, in array order, whose date is at least the given value; past
		// every row it falls back to the last row.
		for(WorkData wd : workData){
			if(date<=wd.date){
				return wd;
			}
		}
		return workData[3];
	}
	
	
	/**
	 * 获得学习数据的值
	 * @param type 类型
	 * @param date 资历数据
	 * @return
	 */
	public static StudyData getStudyData(int type,int date){
		for(StudyData sd : studyData){
			if(date<=sd.date && type==sd.type){
				return sd;
			}
		}
		// The fallback assumes four rows per type, with types starting at 1, so type 2 falls back
		// to index 7.
		return studyData[type*4-1];
	}
	
	public static final int ItemCount = 12;
	
	private static void initItem(){
		for(int i = 0; i < ItemData.itemdata.length; ++i) {
			ItemVO vo = new ItemVO(ItemData.itemdata[i]);
			// Items are keyed as "type_star"; a later row with the same key overwrites the earlier
			// one.
			baseitemlist.put(vo.type+"_"+vo.star, vo);
		}
	}
	
	/**
	 * 通过物品id获取物品
	 * @param itemSeq
	 * @return
	 */
	public static ItemVO getItemBySeq(int itemSeq){
		// Linear scan over a copy of the map values; returns null when no seq matches.
		List<ItemVO> itemlist = new ArrayList<ItemVO>();
		itemlist.addAll(baseitemlist.values());
		for(ItemVO vo : itemlist){
			if(vo.seq == itemSeq){
				return vo;
			}
		}
		return null;
	}
}
