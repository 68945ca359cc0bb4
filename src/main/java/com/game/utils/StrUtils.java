/*
 * Static helpers for strings and text drawing: timestamps, random digit strings, character
 * filtering, phone-prefix checks, and hour:minute formatting, plus Android text measuring and
 * wrapped drawing through Paint and Canvas. isEmpty is the shared blank test used by filterChar
 * and urlDecode, and isMobile relies on isNum for its digit check.
 */
package com.game.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * 字符串处理工具
 */
public class StrUtils {

	/**
	 * 获得当前的日期时间的字符串
	 * 
	 * @return String yyyy-MM-dd HH:mm:ss(日期时间字符串)
	 */
	public static String getStrDateTime() {
		SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dd.format(new Date());

	}

	/**
	 * Builds num decimal digits, each from nextInt(10), so the result can start with 0; num of 0
	 * or less gives "".
	 */
	public static String getRandomStr(int num) {
		StringBuffer temp = new StringBuffer();
		Random rand = new Random();
		for (int i = 0; i < num; i++) {
			temp.append(rand.nextInt(10));
		}
		return temp.toString();
	}

	/**
	 * 过滤特殊字符
	 * @param str
	 * @param replace
	 * @return
	 */
	public static String filterChar(String str,String replace) {
		String result=str;
		// Null, empty or whitespace-only input gives "" whatever replace is.
		if (isEmpty(str)) {
			result = "";
		} else {
			// 过滤 \号,"号,'号
			result = str.replace("\\", replace);
			result = result.replace("\"", replace);
			result = result.replace("'", replace);
			String reg = "@'\"？`~!@#$%^&*()_+={[}]|\\:;<>.?/-%！￥……（）、：；“”’‘《》，。？－";
			// Each character of reg is replaced one at a time, in the order it appears in reg.
			for (int i = 0; i < reg.length(); i++) {
				result = result.replace(reg.substring(i, i + 1), replace);
			}
		}
		return result;
	}
	
	/**
	 * Only the "&amp;" entity is turned back into "&"; a blank input gives "".
	 */
	public static String urlDecode(String str) {
		if (isEmpty(str)) {
			return "";
		} else {
			str = str.replace("&amp;", "&");
		}
		return str;
	}
	
	/**
	 * 是否是手机号
	 * @param _mobile
	 * @return
	 */
	public static boolean isMobile(String _mobile) {
		if (_mobile == null || _mobile.equals("") || _mobile.trim().equals(""))
			return false;
		// Needs exactly 11 digits and a 189, 153 or 133 prefix, e.g. "18912345678" is true and
		// "13812345678" is false.
		if (_mobile.length() != 11) {
			return false;
		} else {
			if (!isNum(_mobile))
				return false;
		}		
		if (	_mobile.startsWith("189") || 
				_mobile.startsWith("153") || 
				_mobile.startsWith("133")) {
			return true;
		}		
		return false;
	}
	
	/**
	 * 判断字符串是否是数字
	 * 
	 * @param s
	 *            需要判断的字符串
	 * @return true--数字 false--不是数字
	 */
	public static boolean isNum(String s) {
		// Scans from the last character backwards; an empty string returns true and null throws.
		int i = s.length();
		while (--i >= 0) {
			if (!Character.isDigit(s.charAt(i)))
				return false;
		}
		return true;
	}	
	
	/**
	 * 将日历中的时间格式化为字符串
	 * @param calendar
	 * @return
	 * 格式:时:分
	 */
	public static String toFormatString(Calendar calendar){
		String time = "";
		  // Pads hour and minute to two digits, so 9:05 becomes "09:05" and 14:30 stays "14:30".
		  if(calendar.getTime().getHours()>9){
			  time = time + calendar.getTime().getHours();
		  }else{
			  time = time + "0" + calendar.getTime().getHours();
		  }
		  if(calendar.getTime().getMinutes()>9){
			  time = time + ":" + calendar.getTime().getMinutes();
		  }else{
			  time = time + ":0" + calendar.getTime().getMinutes();
		  }
		return  time;
	}
	
	/**
	 *  判断字符串是否为空
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		if (str == null || str == "" || str.trim().equals("")) {
			return true;
		}
		return false;
	}
	/**
	 * 获取文字的像素宽度
	 * @param string
	 * @param p
	 * @return
	 */
	public static int getPixWidth(String string,Paint p) {
		Rect rect = new Rect();
		// getTextBounds gives the tight ink bounds of the text, so this width can differ from the
		// advance width.
		p.getTextBounds(string, 0, string.length(), rect);
		return rect.width();
	}
	/**
	 * 文字自动换行
	 * 
	 * @param text
	 * @param showrect
	 * @param by
	 *            绘制起点的垂直坐标
	 * @param c
	 *            画布对象
	 * @param p
	 *            涂料
	 * @return 返回行数
	 */
	public static int drawStringInRect(Canvas c, String text, Rect showrect,
			int by, Paint p) {
		
		// Only the first line is indented by one text size; wrapped lines start at showrect.left.
		int nowx = showrect.left+(int)p.getTextSize();
		int linenum = 1;
		int nowy_bottom = by;
		// Positions hold x,y pairs, one pair per character, in the form drawPosText expects.
		float[] positions = new float[text.length() * 2];
		float[] fwidth = new float[text.length()];
		p.getTextWidths(text, fwidth);
		int i = 0;
		while (i < positions.length) {		
			positions[i] = nowx;
			positions[(i + 1)] = nowy_bottom;
			if (i / 2 + 1 < fwidth.length) {
				// The next character wraps unless both this one and the next fit. With left 0,
				// right 100, textSize 20 and widths of 20, characters go at x 20, 40, 60 and 80,
				// and the fifth wraps to x 0 at by+25.
				if (nowx + fwidth[(i / 2)] + fwidth[(i / 2 + 1)] <= showrect.right) {
					nowx += fwidth[(i / 2)];
				} else {
					nowx = showrect.left;
					
					nowy_bottom += p.getTextSize() + 5.0F;
					linenum++;
				}
			} else if (nowx + fwidth[(i / 2)] <= showrect.right) {
				nowx += fwidth[(i / 2)];
			} else {
				nowx = showrect.left;				
				nowy_bottom += p.getTextSize() + 5.0F;
				linenum++;
			}
			i += 2;
		}
		// Each y value is used as that character's baseline.
		c.drawPosText(text, positions, p);
		return linenum;
	}	
}
