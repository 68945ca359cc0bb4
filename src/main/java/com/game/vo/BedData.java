/*
 * Static bed table rows; BaseData.Init turns each of the three rows into a BedVO.
 */
package com.game.vo;

public class BedData {
	public static final String[][] BedData = {
	   {"普通床","恢复体力60%","1","0","免费","60"},
	   {"音乐床","恢复体力80%","1","100","金币100","80"},
	   {"美梦床","恢复体力100%","1","500","金币500","100"}
			};	
}
