/*
 * Holds the home screen's mode, one of the three STATE constants, plus the selected menu and
 * submenu indices.
 */
package com.game.mylove.mi.views;

public class HomeState {
	/** 主菜单 */
	public static final int STATE_MAINMENU=0;
	/** 子菜单 */
	public static final int STATE_SUBMENU=1;
	/** 对话框 */
	public static final int STATE_DIALOG=2;
	
	int state=HomeState.STATE_MAINMENU;
	
	int menuIndex=0;
	int submenuIndex=0;
	
}
