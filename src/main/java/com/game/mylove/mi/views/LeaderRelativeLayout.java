/*
 * Runs a scripted in-game tutorial as an overlay layout: it fades character pictures in and out,
 * shows dialog rows from the leaderDialog and cgDialog tables, and draws a blinking frame around
 * the screen spot the player must tap next. The public int leadstep is the single piece of shared
 * state; MyView.run and drawGirl, setLeadStep, LeaderDialogClick and the touch filter in the
 * constructor all switch on it. begin() starts a Timer that only raises a flag, and MyView's
 * onDraw turns each raised flag into one step of alpha counting, so fades advance on the UI
 * thread. When a fade finishes or the last dialog row is clicked, setLeadStep moves to the next
 * step and does that step's loading, releasing and dialog set-up. showCg reuses the same views for
 * a separate picture-and-dialog scene driven by leadstep values 1001 and 1002.
 */
package com.game.mylove.mi.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.mylove.mi.MyLoveActivity;
import com.game.mylove.mi.MyLoveApplication;
import com.game.mylove.mi.R;
import com.game.utils.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LeaderRelativeLayout extends RelativeLayout {

	/**
	 * Context from the constructor; used to decode bitmaps, load animations and convert dip values
	 * into pixels.
	 */
	Context context;
	/**
	 * The same context cast to the game activity; steps call back into it with show(),
	 * disappear(), finishLeader(), refreshData() and gameWin().
	 */
	MyLoveActivity mylove;
	/**
	 * Current tutorial step. Steps 0 to 37 plus 131 and 281 are the tutorial itself, and 1001/1002
	 * are the showCg scene. A step that has no case in a switch simply does nothing there.
	 */
	public int leadstep = 0;

	/**
	 * Character pictures, decoded by loadGirlImg and recycled by releaseGirlImg; drawGirl reads
	 * them, so a step that draws one must come after its load and before its release.
	 */
	public Bitmap girl1Img, girl2Img, girl3Img;

	/**
	 * Full-size drawing child that paints the fading pictures and blinking frames and whose touch
	 * listener filters input for the whole tutorial.
	 */
	MyView myView;
	
	/**
	 * Full-screen picture view, added after myView so it draws on top of it; steps 281 to 36 and
	 * showCg swap its background and fade it with view animations.
	 */
	ImageView girlcg1view;
	/**
	 * Views from the inflated leader layout; dialogNameLayout's visibility decides whether a
	 * dialog is on screen.
	 */
	RelativeLayout dialogLayout, dialogNameLayout;  
	/**
	 * Text view for dialog bodies; its setMyText and onClick are used by setLeadStep and
	 * LeaderDialogClick.
	 */
	MyTextView dialogText; 
	TextView dialogNameText;

	// 渐变动画时长
	int showalphatime = 2400;
	/**
	 * Per-picture opacity counters in Paint alpha range 0..255, one for each of the three
	 * pictures. MyView.run moves them and drawGirl applies them. From step 281 on they only pace
	 * the picture view's animations.
	 */
	int alpha1 = 0;
	int alpha2 = 0;
	int alpha3 = 0;
	/**
	 * Translation for the matrices in drawGirl steps 29 to 35 and 281; they keep their initial 0
	 * because nothing in this class reassigns them.
	 */
	int orix = 0;
	int oriy = 0;
	/**
	 * Fallbacks only; the constructor replaces both with MyLoveApplication's screen size before
	 * the highlight rectangles are chosen.
	 */
	int screenheight = 480;
	int screenwidth = 320;
	/**
	 * Screen density read in the constructor; it separates the two rectangle sets for 1280x720.
	 */
	int densityDpi;
	// 引导剧情对白：0为说话人，1为内容
	public String[][][] leaderDialog = new String[][][] {
			// 1.出场
			{
					{ "\u4f17\u7f8e\u5973\uff1a", "\u5e05\u54e5\u201c~\u201d\u60f3\u548c\u6211\u4eec\u201c\u7ea6\u4f1a\u201d\u5417\uff1f", "0", "1" },
					{ "\u6211\uff1a", "\u554a\uff1f\u96be\u9053\u6211\u5728\u505a\u68a6\u5417\uff1f\uff1f\u8fd9\u4e0d\u662f\u9ad8\u6021\uff0c\u747e\u8431\uff0c\u8861\u9752\u5417\uff01\uff1f", "0", "0" },
					{ "\u4f17\u7f8e\u5973\uff1a", "\u9ad8\u6021\u4eca\u5929\u7a7f\u9ed1\u4e1d~\n\u747e\u8431\u4eca\u5929\u7a7f\u70ed\u88e4~\n\u8861\u9752\u66f4\u662f\u6e05\u51c9\u88c5\u5662~", "0", "1" },
					{ "\u6211\uff1a", "\u96be\u9053\u662f\u6211\u7684\u5e78\u798f\u751f\u6d3b\u5230\u6765\u4e86\uff1fMM\u4eec\u522b\u8d70\u554a\uff0c\u6211\u6765\u4e86\uff01", "0", "0" } },
			// 2.日常操作
			{ 
					{ "\u9ad8\u6021\uff1a", "\u5475\u5475~\u522b\u6025\u5662\uff0c\u6211\u6765\u4e86~ \n\u8ddf\u6211\u4e00\u8d77\u719f\u6089\u4e00\u4e0b\u65e5\u5e38\u751f\u6d3b\uff0c\u5973\u751f\u662f\u4e0d\u559c\u6b22\u6ca1\u6709\u751f\u6d3b\u89c4\u5f8b\u7684\u7537\u751f\u7684\u5662\uff01",
							"0", "2" },
					{ "\u9ad8\u6021\uff1a", "\u70b9\u51fb\u5c4f\u5e55\u5de6\u4e0b\u65b9\u7684\u4e66\u672c\uff0c\u53ef\u4ee5\u9009\u62e9\u65e5\u5e38\u7684\u64cd\u4f5c\uff0c\u5148\u8bd5\u8bd5\u770b", "0", "1" } },
			// 3.属性
			{ 
					{ "\u8861\u9752\uff1a", "\u600e\u4e48\u8fd9\u4e48\u4e45\u624d\u56de\u6765\uff1f\n\u867d\u7136\u521a\u624d\u9ad8\u6021\u544a\u8bc9\u4e86\u4f60\u5728\u54ea\u91cc\u53ef\u4ee5\u9047\u5230\u6211\u4eec\uff0c\u4f46\u662f\u60f3\u8ffd\u672c\u5c0f\u59d0\u4f60\u73b0\u5728\u80fd\u529b\u8fd8\u4e0d\u591f\u770b\u5462\uff01\n\u73b0\u5728\u6211\u6765\u6559\u4f60\u600e\u6837\u63d0\u9ad8\u81ea\u5df1\u7684\u5c5e\u6027\u3002",
							"0", "1" },
					{ "\u6211\uff1a", "\u55ef\uff1f\u6211\u7684\u80fd\u529b\uff1f\u5c5e\u6027\uff1f\u6211\u80fd\u770b\u5230\u5417\uff1f", "0", "0" },
					{ "\u8861\u9752\uff1a", "\u5f53\u7136\uff01\u5728\u6211\u4eec\u5973\u751f\u773c\u91cc\u7537\u751f\u4e5f\u6709\u4e09\u516d\u4e5d\u7b49\uff0c\u4f46\u662f\u5c31\u7b97\u9ad8\u5bcc\u5e05\u4e5f\u522b\u60f3\u6253\u672c\u5c0f\u59d0\u4e3b\u610f\uff01\n\u4e0d\u8fc7\u53ef\u4ee5\u7ed9\u4f60\u900f\u9732\u4e00\u4e0b\u5973\u751f\u773c\u91cc\u7684\u7537\u751f\u8981\u5177\u5907\u7684\u57fa\u672c\u80fd\u529b\u7d20\u8d28\u5662\uff01\u5206\u522b\u662f\u5916\u8c8c\uff0c\u624d\u80fd\uff0c\u54c1\u5fb7\uff0c\u6574\u6d01",
							"0", "2" },
					{ "\u8861\u9752\uff1a", "\u53ea\u6709\u5f53\u80fd\u529b\u8fbe\u5230\u4e00\u5b9a\u7684\u6570\u503c\u624d\u80fd\u5728\u573a\u666f\u4e2d\u9047\u5230\u6211\u4eec\n\u4f60\u5f53\u524d\u7684\u80fd\u529b\u503c\u53ef\u4ee5\u5728\u5bb6\u91cc\u7684\u53f3\u4e0a\u89d2\u67e5\u770b\u5230\n\u73b0\u5728\u70b9\u51fb\u5c4f\u5e55\u5de6\u4e0b\u65b9\u7684\u4e66\u672c\uff0c\u8fd9\u6b21\u9009\u62e9\u201c\u884c\u52a8\u201d\u2015\u2015\u201c\u953b\u70bc\u201d\u7ed9\u672c\u5c0f\u59d0\u5c55\u793a\u4e00\u4e0b\u4f60\u5f3a\u5065\u7684\u808c\u8089\u5427\uff01\u54c8\u54c8\uff01",
							"0", "2" } },
			// 4.锻炼能力
			{ 
					{ "\u8861\u9752\uff1a", "\u4e0d\u9519\u7684\u808c\u8089\u5662\uff01\u8d85\u6c34\u5e73\u53d1\u6325\u5417\uff1f\u4e0d\u8fc7\u672c\u5c0f\u59d0\u559c\u6b22\uff01\n\u4f60\u5e94\u8be5\u6ce8\u610f\u5230\u63d0\u5347\u5c5e\u6027\u4e0d\u662f\u514d\u8d39\u7684\uff0c\u6bcf\u6b21\u953b\u70bc\u90fd\u4f1a\u6d88\u8017\u91d1\u5e01\u3002\u73b0\u5728\u6559\u4f60\u53bb\u54ea\u91cc\u8d5a\u53d6\u91d1\u5e01\u3002",
							"0", "5" },
					{ "\u8861\u9752\uff1a", "\u8fd8\u662f\u70b9\u51fb\u5c4f\u5e55\u5de6\u4e0b\u65b9\u7684\u4e66\u672c\u3002\n\u8fd9\u6b21\u9009\u62e9\u201c\u884c\u52a8\u201d\u2015\u2015\u201c\u6253\u5de5\u201d\uff0c\u8bd5\u8bd5\u770b\u3002", "0", "1" } },
			// 5.打工
			{ 
					{ "\u6211\uff1a", "\u8861\u9752\uff0c\u6211\u6253\u5b8c\u5de5\u4e86\uff0c\u8d5a\u4e86\u4e0d\u5c11\u94b1\u5462\uff01\n\u55ef\uff1f\u8861\u9752\uff0c\u4eba\u5462\uff1f\u600e\u4e48\u4e0d\u89c1\u4e86", "0", "0" },
					{ "\u747e\u8431\uff1a", "\u8ba8\u538c\uff0c\u4eba\u5bb6\u624d\u51fa\u6765\uff0c\u4f60\u5c31\u56b7\u7740\u8981\u8861\u9752\u59d0\u3002", "0", "3" },
					{ "\u6211\uff1a", "\u5475\u5475~\u522b\u751f\u6c14\u561b\uff0c\u53ea\u662f\u4f60\u7a81\u7136\u51fa\u73b0\uff0c\u6211\u6709\u70b9\u4e0d\u77e5\u6240\u63aa\u4e86\u3002", "0", "0" },
					{ "\u747e\u8431\uff1a", "\u5475\u5475\uff0c\u8fd9\u8fd8\u5dee\u4e0d\u591a\uff0c\u4eba\u5bb6\u53ef\u662f\u4e00\u76f4\u60f3\u7740\u4f60\u7684\u5662\uff01\n\u5176\u5b9e\u4eba\u5bb6\u662f\u6765\u544a\u8bc9\u4f60\uff0c\u6211\u4eec\u548c\u4f60\u662f\u6709\u4e00\u79cd\u5fae\u5999\u7684\u7275\u7eca\u5662\uff0c\u6211\u4eec\u5973\u5b69\u5b50\u79f0\u5b83\u4e3a\u201c\u597d\u611f\u201d\u3002\u50cf\u4f60\u4e00\u5f00\u59cb\u8bf4\u90a3\u4e9b\u6ca1\u5934\u8111\u7684\u8bdd\uff0c\u53ef\u662f\u8981\u6263\u597d\u611f\u7684\u5662\uff01",
							"0", "2" },
					{ "\u6211\uff1a", "\u90a3\u2026\u2026\u90a3\uff0c\u4e0d\u597d\u610f\u601d\uff0c\u521a\u624d\u786e\u5b9e\u662f\u9c81\u83bd\u4e86\u3002\n\u90a3\u6709\u4ec0\u4e48\u529e\u6cd5\u5f25\u8865\u6216\u589e\u52a0\u597d\u611f\u5417\uff1f", "0", "2" },
					{ "\u747e\u8431\uff1a", "\u5475\u5475\uff0c\u4eba\u5bb6\u53c8\u4e0d\u662f\u5c0f\u6c14\u9b3c\uff0c\u624d\u4e0d\u751f\u4f60\u7684\u6c14\u5462\u3002\u4f60\u9700\u8981\u4e0d\u65ad\u63d0\u5347\u80fd\u529b\uff0c\u624d\u80fd\u5728\u4e0d\u540c\u7684\u573a\u666f\u548c\u6211\u4eec\u89c1\u9762\uff0c\u5e76\u4e14\u4ed4\u7ec6\u56de\u7b54\u6211\u4eec\u7684\u95ee\u9898\uff0c\u5c31\u53ef\u4ee5\u589e\u52a0\u548c\u6211\u4eec\u4e4b\u95f4\u7684\u597d\u611f\u4e86\u3002\u5f53\u597d\u611f\u8fbe\u5230\u4e00\u5b9a\u6570\u503c\u540e\uff0c\u5c31\u53ef\u4ee5\u8868\u767d\u5566\uff01\u771f\u8ba8\u538c\uff0c\u4eba\u5bb6\u5bb3\u7f9e\u5566~",
							"0", "5" },
					{ "\u747e\u8431\uff1a", "\u597d\u5566\uff0c\u4f60\u548c\u5927\u5bb6\u7684\u5173\u7cfb\u5728\u201c\u884c\u52a8\u201d\u2015\u2015\u201c\u597d\u611f\u201d\u91cc\uff0c\u4f60\u53ef\u4ee5\u5728\u5bb6\u91cc\u67e5\u770b\u5662\uff01\n\u70b9\u51fb\u5c4f\u5e55\u5de6\u4e0b\u65b9\u7684\u4e66\u672c\uff0c\u8fd9\u6b21\u9009\u62e9\u201c\u884c\u52a8\u201d\u2015\u2015\u201c\u597d\u611f\u201d\uff0c\u8bd5\u8bd5\u770b~",
							"0", "1" } },
			// 6.好感
			{ { "\u747e\u8431\uff1a", "\u8bb0\u4f4f\u8981\u591a\u6512\u597d\u611f\u5ea6\u5662\uff01\u7ea2\u5fc3\u6ee1\u4e86\u5c31\u80fd\u8868\u767d\u6210\u529f\u5566\uff0c\u4eba\u5bb6\u5728\u90a3\u91cc\u7b49\u4f60\u5662\uff01", "0", "1" } },
			// 7.众女生告别
			{ { "\u9ad8\u6021\uff1a", "\u4e0d\u8981\u5fd8\u8bb0\u521a\u624d\u6211\u4eec\u8bf4\u7684\u8bdd\uff0c\u8fd9\u4e9b\u90fd\u662f\u5f88\u91cd\u8981\u7684\uff01", "0", "1" },
					{ "\u8861\u9752\uff1a", "\u4f60\u73b0\u5728\u7684\u80fd\u529b\u8fd8\u4e0d\u591f\u770b\u54c8\uff01\n\u5982\u679c\u4f60\u771f\u6709\u8fd9\u4e2a\u672c\u4e8b\u7684\u8bdd\uff0c\u672c\u5c0f\u59d0\u7b49\u7740\u4f60\u6765\u63a8\u5012\u5662\uff01\u54c8\u54c8", "0", "1" },
					{ "\u747e\u8431\uff1a", "\u4eba\u5bb6\u5728\u90a3\u91cc\u7b49\u4f60\u5662\uff01\u4e0d\u8981\u8001\u662f\u8ba9\u4eba\u5bb6\u8fd9\u4e48\u4e3b\u52a8\u561b\uff0c\u597d\u8ba8\u538cHO~", "0", "1" },
					{ "\u6211\uff1a", "\u8fd9\u662f\u4ec0\u4e48\u60c5\u51b5\uff0c\u96be\u9053\u6211\u7684\u6843\u82b1\u8fd0\u6765\u4e86\uff1f", "0", "0" } },
			// 8.开始恋爱线
			{
					{ "\u6211\uff1a", "\u94db\uff5e\u94db\uff5e\u94db\uff5e\u94db\uff5e\u94db\uff5e", "0", "0" },
					{ "\u6211\uff1a", "\u2026\u2026\u554a\uff01\u539f\u6765\u771f\u662f\u4e00\u573a\u68a6\u554a\u2026\u2026", "0", "0" },
					{ "\u6211\uff1a", "\u8981\u662f\u771f\u7684\u5c31\u597d\u4e86\uff0c\u56de\u60f3\u5f53\u521d\u80fd\u591f\u8ba4\u8bc6\u5979\u4eec\u4e5f\u7b97\u662f\u4e00\u79cd\u798f\u6c14\u554a\u2026\u2026", "0", "0" } },
			// 9.角色介绍
			{
					{ "\u9ad8\u6021", "\u90bb\u5bb6\u5973\u5b69\uff0c\u6709\u6c14\u8d28\n\u6211\u4eec\u5728\u73cd\u7231\u7f51\u4e0a\u5076\u9047\uff0c\u51fa\u6765\u89c1\u8fc7\u9762\uff0c\u53ea\u6068\u5f53\u65f6\u804a\u5929\u4e0d\u5f97\u8981\u9886\uff0c\u50cf\u6237\u53e3\u8c03\u67e5\u4e00\u6837\uff0c\u8ba9\u9ad8\u6021\u611f\u89c9\u6709\u70b9\u62db\u67b6\u4e0d\u4f4f\u3002\u4f46\u662f\u6211\u60f3\uff0c\u5979\u5bf9\u6211\u7684\u8001\u5b9e\u8fd8\u662f\u7559\u6709\u4e00\u4e1d\u597d\u611f\u7684\u3002", "0", "0" },
					{ "\u9ad8\u6021", "\u9ad8\u6021\u662f\u5f88\u4e56\u7684\u4e00\u4e2a\u5973\u751f\uff0c\u751f\u6d3b\u6559\u517b\u5f88\u597d\uff0c\u4e3a\u4eba\u5904\u4e8b\u4e5f\u76f8\u5bf9\u6bd4\u8f83\u6210\u719f\u3002\u5979\u559c\u6b22\u6210\u719f\u7a33\u91cd\uff0c\u6709\u5b89\u5168\u611f\u7684\u7537\u751f\uff0c\u6bdb\u5934\u6bdb\u811a\u7684\u8fd8\u662f\u522b\u81ea\u8ba8\u6ca1\u8da3\u4e86\u3002", "0", "0" } },
			// 10.角色介绍
			{
					{ "\u8861\u9752", "\u8861\u9752\u662f\u6211\u7684\u9ad8\u4e2d\u540c\u5b66\uff0c\u5728\u4e00\u6b21\u540c\u5b66\u805a\u4f1a\u4e0a\u91cd\u9022\u3002\u5b66\u751f\u65f6\u4ee3\uff0c\u8bb8\u8861\u9752\u662f\u4e2a\u5f88\u5e73\u51e1\u7684\u5973\u751f\uff0c\u5e76\u6ca1\u6709\u90a3\u4e48\u51fa\u4f17\u7684\u5916\u8868\u3002\u800c\u4e14\u90a3\u65f6\u6211\u6bd4\u8f83\u6728\u8872\uff0c\u5728\u6bd5\u4e1a\u7684\u90a3\u5929\u6211\u5c45\u7136\u62d2\u7edd\u4e86\u8861\u9752\u7684\u544a\u767d\uff0c\u50bb\u50bb\u5730\u76ee\u9001\u4e86\u5979\u4f24\u5fc3\u7684\u8fdc\u53bb\u3002\u6bd5\u4e1a\u540e\u8fdb\u5165\u5927\u5b66\uff0c\u5927\u5bb6\u90fd\u56de\u5230\u4e86\u5404\u81ea\u7684\u751f\u6d3b\u4e2d\u3002\u5982\u4eca\u8bb8\u8861\u9752\u8715\u53d8\u6210\u4e00\u4e2a\u65f6\u5c1a\u7684\u90fd\u5e02\u5973\u5b69\uff0c\u6253\u626e\u65f6\u9ae6\uff0c\u8bf4\u8bdd\u5e7d\u9ed8\uff0c\u662f\u7537\u751f\u773c\u4e2d\u516c\u8ba4\u7684\u201c\u82b1\u513f\u201d\u3002", "0", "0" } },
			// 11.角色介绍
			{
					{ "\u747e\u8431", "\u548c\u747e\u8431\u7684\u76f8\u9047\u662f\u4e00\u79cd\u7f18\u5206\uff0c\u5979\u5f88\u559c\u6b22\u82b1\uff0c\u957f\u5f97\u4e5f\u50cf\u82b1\u4e00\u822c\u8ff7\u4eba\u3002\u90a3\u6b21\u6bcd\u4eb2\u8282\u6211\u53bb\u82b1\u5e97\u7ed9\u6bcd\u4eb2\u4e70\u82b1\uff0c\u78b0\u5de7\u82b1\u5e97\u7684\u5eb7\u4e43\u99a8\u6700\u540e\u4e00\u675f\uff0c\u6211\u5927\u65b9\u7684\u8ba9\u7ed9\u4e86\u5979\uff0c\u5374\u7ed3\u8bc6\u4e86\u50cf\u5979\u8fd9\u4e48\u53ef\u7231\u7684\u5973\u5b69\u3002", "0", "0" },
					{ "\u747e\u8431", "\u5979\u5bf9\u6211\u7ed9\u6bcd\u4eb2\u4e70\u82b1\u8c8c\u4f3c\u5f88\u6b23\u8d4f\uff0c\u61c2\u5f97\u5b5d\u987a\u7684\u7537\u4eba\u5bf9\u4e8e\u5973\u751f\u4e5f\u662f\u4e00\u79cd\u9b45\u529b\uff01\u4ece\u6b64\u6211\u4eec\u4f1a\u6709\u4e00\u4e9b\u8054\u7cfb\uff0c\u77ed\u4fe1\u548cQQ\u90fd\u804a\uff0c\u4e0d\u77e5\u9053\u6211\u548c\u5979\u4eca\u751f\u6709\u7f18\u5417\uff1f", "0", "0" } },
			// 12.主角下定决心
			{ { "\u6211\uff1a", "\u5e78\u798f\u4e00\u5b9a\u8981\u9760\u81ea\u5df1\u6765\u6253\u62fc\u7684\uff01", "0", "0" },
			{ "\u6211\uff1a", "\u6211\u51b3\u5b9a\u4e86\uff01\u4e00\u5b9a\u8981\u628a\u5979\u4eec\u4e09\u4e2a\u4e2d\u7684\u4e00\u4f4d\u8ffd\u5230\u624b\uff01", "0", "0" },
			{ "\u6211\uff1a", "\u867d\u7136\u4e0d\u77e5\u9053\u672a\u6765\u4f1a\u600e\u6837\uff0c\u4f46\u662f\u7a81\u7136\u611f\u89c9\u6d51\u8eab\u5145\u6ee1\u4e86\u529b\u91cf\uff01", "0", "0" },
			{ "\u6211\uff1a", "\u4eca\u5929\u662f\u793c\u62dc\u5929\uff0c\u53bb\u7535\u5f71\u9662\u770b\u770b\u5982\u4f55\uff1f\u542c\u8bf4\u7535\u5f71\u9662\u662f\u8fd9\u4e2a\u4e16\u754c\u4e0a\u7684\u5076\u9047\u5929\u5802\uff01", "0", "0" } } };

	/**
	 * Tap targets in pixels, chosen once in the constructor by screen size. drawGirl frames one
	 * per highlight step, and the touch filter lets touches through only inside that same
	 * rectangle.
	 */
	Rect leftRect, menuRect, action1Rect, action2Rect, action3Rect,
			action4Rect, scene1Rect, scene2Rect, dataRect;

	/**
	 * Loaded in begin() and cleared in releaseAll(); the fades in this class build their own
	 * AlphaAnimation objects instead.
	 */
	Animation show1, disappear;

	/**
	 * Index of the leaderDialog group shown now; set only by setLeadStep.
	 */
	int curdialogId;
	/**
	 * Row inside the current dialog group; reset to 0 when a group opens and increased once per
	 * accepted click.
	 */
	int cursentenceIndex;
	/**
	 * Index of the first cgDialog dimension for the showCg scene. It must stay within 0..2, which
	 * differs from the 1..3 ids that loadGirlImg uses.
	 */
	int curgirlid;
	/**
	 * One-based index into the second cgDialog dimension; the tables are read at curcgid-1.
	 */
	int curcgid;

	/**
	 * Overlay that draws the current step and advances the alpha counters. The timer thread sets a
	 * flag, and each onDraw that finds it set performs exactly one run() step.
	 */
	class MyView extends View {
		/**
		 * Raised by the timer task and lowered by onDraw. If several ticks come between two
		 * frames, they collapse into one step.
		 */
		boolean isrun = false;
		/**
		 * Cleared by releaseAll to stop drawing and end the self-invalidating redraw loop.
		 */
		boolean isshow = true;
		/**
		 * Alpha change per tick for the character fades: 20 ticks take a picture from 0 to 255,
		 * because 13 x 20 = 260 is clamped down to 255.
		 */
		int pv = 13;
		/**
		 * Slower alpha step used to pace the picture-view fades in steps 30 to 34: 26 ticks cover
		 * the full range, since 10 x 26 = 260.
		 */
		int pv2 = 10;
		/**
		 * Opaque ARGB colour of the blinking highlight frame.
		 */
		int color1 = 0xff0033ff;
		/**
		 * Frame counter for myDrawRect's blink phase.
		 */
		int showrectindex = 0;

		/**
		 * Wrap-content params for the RelativeLayout parent; the view draws with raw pixel
		 * coordinates taken from the enclosing layout.
		 */
		public MyView(Context context) {
			super(context);
			LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(layoutParams);
		}

		/**
		 * Called from the Timer thread in begin(); it only stores the flag, and the work happens
		 * later in onDraw.
		 */
		public void setRun(boolean b) {
			isrun = b;
		}

		/**
		 * Performs one tick for fade steps and calls setLeadStep once a counter reaches its end.
		 * The step then changes, and the next tick runs the new step's case or nothing.
		 */
		public void run() {
			switch (leadstep) {
			// Cascading fade-in: alpha1 is clamped back to 255 on every tick, so the inner block
			// keeps running. With pv 13, alpha1 hits 255 at tick 20 and alpha2 begins that same
			// tick, alpha2 ends at tick 39, and alpha3 ends at tick 58, which moves to step 1.
			case 0:
				alpha1 += pv;
				if (alpha1 >= 255) {
					alpha1 = 255;
					alpha2 += pv;
					if (alpha2 >= 255) {
						alpha2 = 255;
						alpha3 += pv;
						if (alpha3 >= 255) {
							alpha3 = 255;
							setLeadStep(1);
						}
					}
				}
				break;
			// Reverse cascade for the fade-out. The test is "< 0" rather than "<= 0", so a counter
			// must go below zero before it is clamped. 255 is not a multiple of 13, so 255 - 13 x
			// 20 = -5 is reached at tick 20 and the whole fade-out again takes 58 ticks.
			case 2:
				alpha3 -= pv;
				if (alpha3 < 0) {
					alpha3 = 0;
					alpha2 -= pv;
					if (alpha2 < 0) {
						alpha2 = 0;
						alpha1 -= pv;
						if (alpha1 < 0) {
							alpha1 = 0;
							setLeadStep(3);
						}
					}
				}
				break;
			// Only the first picture comes back; setLeadStep(3) has already recycled the other
			// two.
			case 3:
				alpha1 += pv;
				if (alpha1 >= 255) {
					alpha1 = 255;
					setLeadStep(4);
				}
				break;
			// Fades in the second picture alone; setLeadStep(9) reloads it and sets alpha2 to 0
			// first.
			case 9:
				alpha2 += pv;
				if (alpha2 >= 255) {
					alpha2 = 255;
					setLeadStep(10);
				}
				break;
			// Fades in the third picture alone after setLeadStep(18) reloads it and sets alpha3 to
			// 0.
			case 18:
				alpha3 += pv;
				if (alpha3 >= 255) {
					alpha3 = 255;
					setLeadStep(19);
				}
				break;
			// Same 58-tick cascade as step 0. It relies on setLeadStep(25) zeroing all three
			// counters; otherwise they would still be 255 and the step would end on its first
			// tick.
			case 25:
				alpha1 += pv;
				if (alpha1 >= 255) {
					alpha1 = 255;
					alpha2 += pv;
					if (alpha2 >= 255) {
						alpha2 = 255;
						alpha3 += pv;
						if (alpha3 >= 255) {
							alpha3 = 255;
							setLeadStep(26);
						}
					}
				}
				break;
			// Fades all three out again; it ends with every counter at 0, which step 281 relies
			// on.
			case 27:
				alpha3 -= pv;
				if (alpha3 < 0) {
					alpha3 = 0;
					alpha2 -= pv;
					if (alpha2 < 0) {
						alpha2 = 0;
						alpha1 -= pv;
						if (alpha1 < 0) {
							alpha1 = 0;
							setLeadStep(28);
						}
					}
				}
				break;
			// No picture is drawn here. alpha1 falls from 255 by pv2 and reaches -5 after 26
			// ticks, so the counter only times the fade-out running on girlcg1view.
			case 30:
				alpha1 -= pv2;
				if (alpha1 < 0) {
					alpha1 = 0;
					setLeadStep(31);
				}
				break;
			// Times the fade-in of the swapped picture: alpha2 starts at 0 after step 27 and
			// reaches 255 after 26 ticks, which opens dialog 9 at step 32.
			case 31:
				alpha2 += pv2;
				if (alpha2 >= 255) {
					alpha2 = 255;
					setLeadStep(32);
				}
				break;
			// Times the next fade-out of the picture view, 26 ticks from 255 down to 0, then moves
			// to step 34.
			case 33:
				alpha2 -= pv2;
				if (alpha2 < 0) {
					alpha2 = 0;
					setLeadStep(34);
				}
				break;
			// Times the last picture fade-in; alpha3 is 0 after step 27 and after 26 ticks leads
			// to the dialog of step 35.
			case 34:
				alpha3 += pv2;
				if (alpha3 >= 255) {
					alpha3 = 255;
					setLeadStep(35);
				}
				break;
			// alpha1 is 0 after step 27, so 20 ticks pass before dialog 8 opens at step 29 while
			// the picture view fades in.
			case 281:
				alpha1 += pv;
				if (alpha1 >= 255) {
					alpha1 = 255;
					setLeadStep(29);
				}
				break;
			}

		}

		/**
		 * Draws the current step, consumes at most one pending tick and then invalidates itself,
		 * so the view redraws continuously until isshow is cleared.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Once isshow is false nothing is drawn and invalidate is not called again, which ends
			// the redraw loop.
			if (isshow) {
				drawGirl(canvas, leadstep);
				if (isrun) {
					// The flag is lowered before run(), so a tick that arrives during the step is
					// kept for the next frame.
					isrun = false;
					run();
				}
				// Asks for the next frame unconditionally. This keeps the highlight blinking and
				// the fades moving even when no tick arrived.
				invalidate();
			}
		}

		/**
		 * Paints what the given step shows: pictures at their alpha counters, or a blinking frame
		 * around the tap target the touch filter opens. Steps without a case draw nothing.
		 */
		private void drawGirl(Canvas canvas, int leadstep) {
			// A fresh Paint each frame, so its alpha starts at full opacity; cases that skip
			// setAlpha, such as 4, 10, 14, 19 and 24, draw their picture fully opaque.
			Paint paint = new Paint();
			switch (leadstep) {
			// Steps 0, 1 and 2 draw all three pictures identically. Step 1 holds them at full
			// alpha during the dialog, while steps 0 and 2 show the counters as they move.
			case 0:
				m1.reset();
				m1.postTranslate(girl1x, girl1y);
				paint.setAlpha(alpha1);
				canvas.drawBitmap(girl1Img, m1, paint);

				m2.reset();
				m2.postTranslate(girl2x, girl2y);
				paint.setAlpha(alpha2);
				canvas.drawBitmap(girl2Img, m2, paint);

				m3.reset();
				m3.postTranslate(girl3x, girl3y);
				paint.setAlpha(alpha3);
				canvas.drawBitmap(girl3Img, m3, paint);
				break;
			case 1:
				m1.reset();
				m1.postTranslate(girl1x, girl1y);
				paint.setAlpha(alpha1);
				canvas.drawBitmap(girl1Img, m1, paint);

				m2.reset();
				m2.postTranslate(girl2x, girl2y);
				paint.setAlpha(alpha2);
				canvas.drawBitmap(girl2Img, m2, paint);

				m3.reset();
				m3.postTranslate(girl3x, girl3y);
				paint.setAlpha(alpha3);
				canvas.drawBitmap(girl3Img, m3, paint);
				break;
			case 2:
				m1.reset();
				m1.postTranslate(girl1x, girl1y);
				paint.setAlpha(alpha1);
				canvas.drawBitmap(girl1Img, m1, paint);

				m2.reset();
				m2.postTranslate(girl2x, girl2y);
				paint.setAlpha(alpha2);
				canvas.drawBitmap(girl2Img, m2, paint);

				m3.reset();
				m3.postTranslate(girl3x, girl3y);
				paint.setAlpha(alpha3);
				canvas.drawBitmap(girl3Img, m3, paint);
				break;
			case 3:
				m1.reset();
				m1.postTranslate(girl1x, girl1y);
				paint.setAlpha(alpha1);
				canvas.drawBitmap(girl1Img, m1, paint);
				break;
			// Holds the first picture at full opacity during dialog 1; its alpha counter is no
			// longer applied.
			case 4:
				m1.reset();
				m1.postTranslate(girl1x, girl1y);
				canvas.drawBitmap(girl1Img, m1, paint);
				break;
			// Steps 5 to 8, 11 to 13, 15 to 17, 20 to 23 and 131 each frame one rectangle; the
			// touch filter opens the matching rectangle for the same step.
			case 5:
				paint.setColor(color1);
				myDrawRect(canvas, leftRect, paint);
				break;
			case 6:
				paint.setColor(color1);
				myDrawRect(canvas, menuRect, paint);
				break;
			case 7:
				paint.setColor(color1);
				myDrawRect(canvas, action1Rect, paint);
				break;
			case 8:
				paint.setColor(color1);
				myDrawRect(canvas, scene1Rect, paint);
				break;
			case 9:
				m2.reset();
				m2.postTranslate(girl2x, girl2y);
				paint.setAlpha(alpha2);
				canvas.drawBitmap(girl2Img, m2, paint);
				break;
			case 10:
				m2.reset();
				m2.postTranslate(girl2x, girl2y);
				canvas.drawBitmap(girl2Img, m2, paint);
				break;
			case 11:
				paint.setColor(color1);
				myDrawRect(canvas, leftRect, paint);
				break;
			case 12:
				paint.setColor(color1);
				myDrawRect(canvas, menuRect, paint);
				break;
			case 13:
				paint.setColor(color1);
				myDrawRect(canvas, action2Rect, paint);
				break;
			case 14:
				m2.reset();
				m2.postTranslate(girl2x, girl2y);
				canvas.drawBitmap(girl2Img, m2, paint);
				break;
			case 15:
				paint.setColor(color1);
				myDrawRect(canvas, leftRect, paint);
				break;
			case 16:
				paint.setColor(color1);
				myDrawRect(canvas, menuRect, paint);
				break;
			case 17:
				paint.setColor(color1);
				myDrawRect(canvas, action3Rect, paint);
				break;
			case 18:
				m3.reset();
				m3.postTranslate(girl3x, girl3y);
				paint.setAlpha(alpha3);
				canvas.drawBitmap(girl3Img, m3, paint);
				break;
			case 19:
				m3.reset();
				m3.postTranslate(girl3x, girl3y);
				canvas.drawBitmap(girl3Img, m3, paint);
				break;
			case 20:
				paint.setColor(color1);
				myDrawRect(canvas, leftRect, paint);
				break;
			case 21:
				paint.setColor(color1);
				myDrawRect(canvas, menuRect, paint);
				break;
			case 22:
				paint.setColor(color1);
				myDrawRect(canvas, action4Rect, paint);
				break;
			case 23:
				paint.setColor(color1);
				myDrawRect(canvas, dataRect, paint);
				break;
			case 24:
				m3.reset();
				m3.postTranslate(girl3x, girl3y);
				canvas.drawBitmap(girl3Img, m3, paint);
				break;
			case 25:
				m1.reset();
				m1.postTranslate(girl1x, girl1y);
				paint.setAlpha(alpha1);
				canvas.drawBitmap(girl1Img, m1, paint);

				m2.reset();
				m2.postTranslate(girl2x, girl2y);
				paint.setAlpha(alpha2);
				canvas.drawBitmap(girl2Img, m2, paint);

				m3.reset();
				m3.postTranslate(girl3x, girl3y);
				paint.setAlpha(alpha3);
				canvas.drawBitmap(girl3Img, m3, paint);
				break;
			case 26:
				m1.reset();
				m1.postTranslate(girl1x, girl1y);
				paint.setAlpha(alpha1);
				canvas.drawBitmap(girl1Img, m1, paint);

				m2.reset();
				m2.postTranslate(girl2x, girl2y);
				paint.setAlpha(alpha2);
				canvas.drawBitmap(girl2Img, m2, paint);

				m3.reset();
				m3.postTranslate(girl3x, girl3y);
				paint.setAlpha(alpha3);
				canvas.drawBitmap(girl3Img, m3, paint);
				break;
			case 27:
				m1.reset();
				m1.postTranslate(girl1x, girl1y);
				paint.setAlpha(alpha1);
				canvas.drawBitmap(girl1Img, m1, paint);

				m2.reset();
				m2.postTranslate(girl2x, girl2y);
				paint.setAlpha(alpha2);
				canvas.drawBitmap(girl2Img, m2, paint);

				m3.reset();
				m3.postTranslate(girl3x, girl3y);
				paint.setAlpha(alpha3);
				canvas.drawBitmap(girl3Img, m3, paint);
				break;
			// Steps 29 to 35 and 281 only reset a matrix and set alpha; nothing reaches the
			// canvas, and the picture on screen comes from girlcg1view.
			case 29:
				m1.reset();
				m1.postTranslate(orix, oriy);
				paint.setAlpha(alpha1);
				break;
			case 30:
				m1.reset();
				m1.postTranslate(orix, oriy);
				paint.setAlpha(alpha1);
				break;
			case 31:
				m2.reset();
				m2.postTranslate(orix, oriy);
				paint.setAlpha(alpha2);
				break;
			case 32:
				m2.reset();
				m2.postTranslate(orix, oriy);
				paint.setAlpha(alpha2);
				break;
			case 33:
				m2.reset();
				m2.postTranslate(orix, oriy);
				paint.setAlpha(alpha2);
				break;
			case 34:
				m3.reset();
				m3.postTranslate(orix, oriy);
				paint.setAlpha(alpha3);
				break;
			case 35:
				m3.reset();
				m3.postTranslate(orix, oriy);
				paint.setAlpha(alpha3);
				break;
			case 281:
				m1.reset();
				m1.postTranslate(orix, oriy);
				paint.setAlpha(alpha1);
				break;
			// Frames scene2Rect; step 131 is reached only through the public setLeadStep or
			// leadstep.
			case 131:
				paint.setColor(color1);
				myDrawRect(canvas, scene2Rect, paint);
				break;
			}

		}

		// 闪烁的高亮框，每16帧显示8帧
		void myDrawRect(Canvas canvas, Rect rect, Paint paint) {
			// Every call advances the counter, and since onDraw redraws continuously, one call
			// happens per frame. Wrapping at 10000 keeps the value small.
			showrectindex++;
			if (showrectindex > 10000)
				showrectindex = 0;
			// Blinks with a 16-frame period: frames 0-7 of each period draw the frame and frames
			// 8-15 draw nothing. For example, index 21 gives 21 % 16 = 5, which draws.
			if (showrectindex % 16 < 8) {
				// All edges are raised by 2 pixels relative to the rectangle.
				int t = 2;
				for (int i = 0; i < 4; i++) {
					// Four passes move each edge inward by i pixels, which builds a frame 4 pixels
					// thick. With left 10 and top 100, the left edges sit at x 10 to 13 and start
					// at y 98 to 101.
					canvas.drawLine(rect.left + i, rect.top - t + i, rect.left
							+ i, rect.bottom - t - i, paint);
					canvas.drawLine(rect.left + i, rect.top - t + i, rect.right
							- i, rect.top - t + i, paint);
					canvas.drawLine(rect.left + i, rect.bottom - t - i,
							rect.right - i + 1, rect.bottom - t - i, paint);
					canvas.drawLine(rect.right - i, rect.top - t + i,
							rect.right - i, rect.bottom - t - i + 1, paint);
				}
			}
		}

	}

	/**
	 * Top-left drawing positions for the three pictures, in pixels; begin() sets them from the
	 * screen width.
	 */
	int girl1x = 0;
	int girl1y = 0;

	int girl2x;
	int girl2y;

	int girl3x;
	int girl3y;

	/**
	 * One matrix per picture, reset and translated on every draw, so no transform carries over
	 * between frames.
	 */
	Matrix m1 = new Matrix();
	Matrix m2 = new Matrix();
	Matrix m3 = new Matrix();

	/**
	 * Tick source created in begin(); steps 37 and releaseAll cancel both objects.
	 */
	Timer timer;
	TimerTask task;

	/**
	 * Decodes the picture for id 1, 2 or 3 only when it is missing or recycled, so repeated calls
	 * are cheap. Any other id does nothing, and each call loads at most one picture.
	 */
	public void loadGirlImg(int girlid) {
		if (girlid == 1 && (girl1Img == null || girl1Img.isRecycled()))
			girl1Img = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.girl12);
		else if (girlid == 2 && (girl2Img == null || girl2Img.isRecycled()))
			girl2Img = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.girl22);
		else if (girlid == 3 && (girl3Img == null || girl3Img.isRecycled()))
			girl3Img = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.girl32);
	}

	/**
	 * Starts the tutorial from step 0: loads all three pictures, sets their positions and starts
	 * the tick timer. Ticks begin after 1 s, and the 58-tick fade-in then runs.
	 */
	public void begin() {
		loadGirlImg(1);
		loadGirlImg(2);
		loadGirlImg(3);
		// Reset so a second begin() restarts at the opening fade. The alpha counters are not reset
		// here, only leadstep.
		leadstep = 0;
		show1 = AnimationUtils.loadAnimation(context, R.anim.show);
		disappear = AnimationUtils.loadAnimation(context, R.anim.disappear);

		// The first picture is shifted 30 px past the left edge; the second is centred and the
		// third is right-aligned, using the widths 176 dip and 190 dip.
		girl1x = -30;
		girl1y = 0;
		// Centres the second picture. For example, on an 800-wide screen where dip2px(176) returns
		// 264, girl2x = 400 - 132 = 268.
		girl2x = screenwidth / 2 - DisplayUtil.dip2px(context, 176f) / 2;
		girl2y = 10;
		// Right-aligns the third picture with a 10 px overhang. For example, on 800 px where
		// dip2px(190) returns 285, girl3x = 800 - 285 + 10 = 525.
		girl3x = screenwidth - DisplayUtil.dip2px(context, 190f) + 10;
		girl3y = 10;

		// Runs on the Timer's thread, so it only sets MyView's flag; all view work stays in onDraw
		// on the UI thread.
		task = new TimerTask() {
			@Override
			public void run() {
				myView.setRun(true);
			}
		};
		// A non-daemon Timer thread keeps running until it is cancelled at step 37 or in
		// releaseAll.
		timer = new Timer(false);
		// Fixed-delay repetition: the first tick comes 1000 ms after begin, then one tick every
		// MyLoveApplication.perspeed ms.
		timer.schedule(task, 1000, MyLoveApplication.perspeed);

	}

	/**
	 * Stores the step and runs its one-time side effects: opening a dialog group, loading or
	 * recycling pictures, starting view animations or ending the tutorial. It is called from run()
	 * inside onDraw and from LeaderDialogClick, so it must run on the UI thread.
	 */
	public void setLeadStep(int step) {
		// Assigned before the switch, so drawGirl and the touch filter follow the new step on
		// their next call, even for steps that have no case here.
		leadstep = step;
		switch (step) {
		// Opens dialog group 0 with its first row. The name view gets column 0 and the body gets
		// column 1 of the row.
		case 1:
			curdialogId = 0;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;
		// Recycles the second and third pictures before step 3; from here on drawGirl draws only
		// the first picture, until step 9 reloads the second.
		case 3:
			releaseGirlImg(2);
			releaseGirlImg(3);
			break;
		case 4:
			curdialogId = 1;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;
		// The dialog is over, so the first picture is recycled and control goes to the activity's
		// show(). Highlight steps 5 to 8 then guide the taps.
		case 5:
			releaseGirlImg(1);
			mylove.show();
			break;
		// Reloads the picture recycled at step 3 and zeroes its alpha so run() can fade it in from
		// transparent.
		case 9:
			loadGirlImg(2);
			alpha2 = 0;
			break;
		case 10:
			curdialogId = 2;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;
		case 11:
			releaseGirlImg(2);
			mylove.show();
			break;
		// Reloads the second picture, which step 11 recycled, before opening group 3; drawGirl
		// draws it fully opaque at this step.
		case 14:
			loadGirlImg(2);
			curdialogId = 3;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;
		case 15:
			releaseGirlImg(2);
			mylove.show();
			break;
		case 18:
			loadGirlImg(3);
			alpha3 = 0;
			break;
		case 19:
			curdialogId = 4;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;
		case 20:
			releaseGirlImg(3);
			mylove.show();
			break;
		// Reloads all three pictures for the group scene and calls the activity's disappear()
		// while dialog group 5 opens.
		case 24:
			loadGirlImg(1);
			loadGirlImg(2);
			loadGirlImg(3);
			mylove.disappear();
			curdialogId = 5;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;
		// Zeroes the counters so step 25's cascade fades all three pictures in from transparent
		// instead of ending at once.
		case 25:
			alpha1 = 0;
			alpha2 = 0;
			alpha3 = 0;
			break;
		case 26:
			curdialogId = 6;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;
		// Dialog group 7 is shown over transparent pictures: step 27 has just faded them all out.
		case 28:
			curdialogId = 7;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;
		// Dialog group 8 opens once the run() counter for step 281 reaches 255.
		case 29:
			curdialogId = 8;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;

		// Starts a 2400 ms fade-out of the picture view and hides it at once, so it stays hidden
		// when the animation ends. The run() counter for step 30 times the switch to step 31.
		case 30:
			AnimationSet set = new AnimationSet(true);
			AlphaAnimation aa = new AlphaAnimation(1f, 0f);
			aa.setDuration(showalphatime);
			set.addAnimation(aa);
			girlcg1view.startAnimation(set);
			// The animation keeps drawing during its run even though the view is already
			// invisible.
			girlcg1view.setVisibility(View.INVISIBLE);
			break;
		// Swaps the picture view's image before fading it back in over 2400 ms.
		case 31:
			girlcg1view.setBackgroundResource(R.drawable.girlcg21);
			AnimationSet set1 = new AnimationSet(true);
			AlphaAnimation aa1 = new AlphaAnimation(0f, 1f);
			aa1.setDuration(showalphatime);
			set1.addAnimation(aa1);
			girlcg1view.startAnimation(set1);
			girlcg1view.setVisibility(View.VISIBLE);
			break;
		// Group 9 opens after the step 31 counter has run its 26 ticks.
		case 32:
			curdialogId = 9;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;
		// Same fade-out as step 30, timed by the step 33 counter.
		case 33:
			AnimationSet set3 = new AnimationSet(true);
			AlphaAnimation aa3 = new AlphaAnimation(1f, 0f);
			aa3.setDuration(showalphatime);
			set3.addAnimation(aa3);
			girlcg1view.startAnimation(set3);
			girlcg1view.setVisibility(View.INVISIBLE);
			break;
		// Third image swap and fade-in, mirroring step 31.
		case 34:
			girlcg1view.setBackgroundResource(R.drawable.girlcg31);
			AnimationSet set31 = new AnimationSet(true);
			AlphaAnimation aa31 = new AlphaAnimation(0f, 1f);
			aa31.setDuration(showalphatime);
			set31.addAnimation(aa31);
			girlcg1view.startAnimation(set31);
			girlcg1view.setVisibility(View.VISIBLE);
			break;
		case 35:
			curdialogId = 10;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;
		// Hides the picture view without animation and opens the last dialog group, 11.
		case 36:
			girlcg1view.setVisibility(View.INVISIBLE);
			curdialogId = 11;
			cursentenceIndex = 0;
			dialogNameLayout.setVisibility(View.VISIBLE);
			dialogNameText
					.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
			dialogText.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
			break;
		// Ends the tutorial: the ticks stop and the activity's finishLeader() takes over. Both
		// objects are null-checked because begin() may not have run.
		case 37:
			if(timer != null)
				timer.cancel();
			if(task != null)
				task.cancel();
			
			mylove.finishLeader();
			break;
		// Recycles all three pictures, since from this step on only the picture view shows
		// anything. It then fades in the first image over 2400 ms while run() counts alpha1 up.
		case 281:
			releaseGirlImg(1);
			releaseGirlImg(2);
			releaseGirlImg(3);
			girlcg1view.setBackgroundResource(R.drawable.girlcg11);
			AnimationSet set2 = new AnimationSet(true);
			AlphaAnimation aa2 = new AlphaAnimation(0f, 1f);
			aa2.setDuration(showalphatime);
			set2.addAnimation(aa2);
			girlcg1view.startAnimation(set2);
			girlcg1view.setVisibility(View.VISIBLE);
			break;
		}
		// Requests a redraw of the dialog views whenever they are showing, so text set above
		// appears without waiting for another trigger.
		if (dialogNameLayout.getVisibility() == View.VISIBLE) {
			dialogNameLayout.invalidate();
			dialogNameText.invalidate();
			dialogText.invalidate();
		}
	}

	/**
	 * Handles a tap on the dialog. If MyTextView's onClick() returns true, the tap is taken there
	 * and the dialog does not move on. Otherwise the current dialog step moves to its next row, or
	 * past its last row into the next step.
	 */
	public void LeaderDialogClick() {
		// Only dialog steps have a case, so taps during fades and highlight steps do nothing here.
		if (!dialogText.onClick()) {
			switch (leadstep) {
			// Shared pattern: increase the row, show it if it exists, otherwise hide the dialog
			// and go to the next step. For example, group 0 has four rows: the first three taps
			// show rows 1 to 3, and the fourth makes the index 4, equal to the length, so step 2
			// starts.
			case 1:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					// The name layout is hidden before setLeadStep, so the invalidate block at the
					// end of setLeadStep is skipped for fade steps that open no dialog.
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(2);
				}
				break;
			case 4:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(5);
				}
				break;
			case 10:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(11);
				}
				break;
			case 14:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(15);
				}
				break;
			case 19:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(20);
				}
				break;
			case 24:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(25);
				}
				break;
			case 26:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(27);
				}
				break;
			// After dialog group 7 the tutorial goes to 281, the picture view's first fade-in,
			// rather than to 29.
			case 28:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(281);
				}
				break;
			case 29:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(30);
				}
				break;
			case 32:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(33);
				}
				break;
			case 35:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(36);
				}
				break;
			// The final group leads to step 37, which ends the tutorial.
			case 36:
				cursentenceIndex++;
				if (cursentenceIndex < leaderDialog[curdialogId].length) {
					dialogNameText
							.setText(leaderDialog[curdialogId][cursentenceIndex][0]);
					dialogText
							.setMyText(leaderDialog[curdialogId][cursentenceIndex][1]);
				} else {
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setLeadStep(37);
				}
				break;
			// Dialog for the showCg scene, read from cgDialog[curgirlid][curcgid-1]. Rows before
			// the last are shown as usual, the last row is shown with the picture view hidden, and
			// the tap after it hides the whole layout and calls refreshData.
			case 1001:
				cursentenceIndex++;
				// length-1 marks the last row. For a one-row group such as index 0 of every girl,
				// length-1 is 0, so the first tap (index 1) fails both tests and ends the scene.
				if (cursentenceIndex < cgDialog[curgirlid][curcgid-1].length-1) {
					dialogNameText.setText(cgDialog[curgirlid][curcgid-1][cursentenceIndex][0]);
					dialogText.setMyText(cgDialog[curgirlid][curcgid-1][cursentenceIndex][1]);
				} else if(cursentenceIndex ==  cgDialog[curgirlid][curcgid-1].length-1){
					girlcg1view.setVisibility(View.INVISIBLE);
					dialogNameText.setText(cgDialog[curgirlid][curcgid-1][cursentenceIndex][0]);
					dialogText.setMyText(cgDialog[curgirlid][curcgid-1][cursentenceIndex][1]);
				}else{
					dialogNameLayout.setVisibility(View.INVISIBLE);
					setVisibility(View.INVISIBLE);
					mylove.refreshData(curgirlid);
				}
				break;
			// Same row walk as 1001, but the last row uses text size 35 and the end calls
			// gameWin(). This class never sets 1002 itself; leadstep is public.
			case 1002:
				cursentenceIndex++;
				if (cursentenceIndex < cgDialog[curgirlid][curcgid-1].length-1) {
					dialogNameText.setText(cgDialog[curgirlid][curcgid-1][cursentenceIndex][0]);
					dialogText.setMyText(cgDialog[curgirlid][curcgid-1][cursentenceIndex][1]);
				} else if(cursentenceIndex ==  cgDialog[curgirlid][curcgid-1].length-1){
					dialogNameText.setText(cgDialog[curgirlid][curcgid-1][cursentenceIndex][0]);
					// The larger text size is applied before setMyText so the last row appears at
					// that size.
					dialogText.setTextSize(35);
					dialogText.setMyText(cgDialog[curgirlid][curcgid-1][cursentenceIndex][1]);
				}else{
					dialogNameLayout.setVisibility(View.INVISIBLE);
					girlcg1view.setVisibility(View.INVISIBLE);
					setVisibility(View.INVISIBLE);
					mylove.gameWin();
				}
				break;
			}
		}
	}

	/**
	 * 表白剧情对白，0为说话人，1为内容
	 */
			public static final String[][][][] cgDialog = new String[][][][] {
				{ { { "\u6211\uff1a",
						"\u4f60\u4e0e\u6211\u4e4b\u95f4\uff0c\u7231\u60c5\u7adf\u5982\u6b64\u4f18\u96c5\u3001\u51b7\u9759\u800c\u53c8\u7eaf\u6d01\uff0c\u8c61\u900f\u660e\u7684\u7a7a\u6c14\uff0c\u8c61\u6e05\u6f88\u7684\u6d41\u6c34\uff0c\u5728\u90a3\u5929\u4e0a\u6708\u548c\u6c34\u4e2d\u6708\u4e4b\u95f4\u5954\u6d8c\u3002\n\u6211\u7231\u4f60\uff01" } },
						{ { "\u6211\uff1a", "\u9ad8\u6021\uff0c\u53ef\u2026\u2026\u53ef\u4ee5\uff0c\u5ac1\u2026\u2026\u5ac1\u7ed9\u6211\u5417\uff1f" },
								{ "\u9ad8\u6021\uff1a", "\u4f60\u8bf4\u4ec0\u4e48\uff0c\u53ef\u4ee5\u5927\u70b9\u58f0\u97f3\u5417\uff1f" },
								{ "\u6211\uff1a", "\u6211\u8bf4\uff0c\u4f60\uff0c\u4f60\uff0c\u4f60\u2026\u2026\u53ef\u4ee5\u5ac1\u7ed9\u6211\u5417\uff01\uff1f" },
								{ "\u9ad8\u6021\uff1a", "\u5475\u5475\uff0c\u770b\u4f60\u8138\u7ea2\u7684\uff0c\u90a3\u4e5f\u6ca1\u4ec0\u4e48\u8868\u793a\u561b\u2026\u2026" },
								{ "\u6211\uff1a", "\u54e6\uff0c\u54e6\uff0c\u6212\u6307\uff0c\u6212\u6307\u2026\u2026\u554a\uff0c\u4f60\u540c\u610f\u4e86\uff1f" },
								{ "\u9ad8\u6021\uff1a", "\u5475\u5475\uff0c\u4f60\u624d\u53cd\u5e94\u8fc7\u6765\u554a\uff01\u771f\u7b28\uff01" },
								{ "\u6211\uff1a", "\u563f\u563f~\u6211\u4ee5\u540e\u4f1a\u597d\u597d\u7231\u4f60\u7684\uff01" },
								{ "\u9ad8\u6021\uff1a", "\u90a3\u5c31\u8981\u770b\u4f60\u7684\u8868\u73b0\u4e86\u54e6~" } } },
				{ { { "\u6211\uff1a",
						"\u7275\u624b\u7684\u90a3\u4e00\u523b\uff0c\u5c31\u6ce8\u5b9a\u6211\u4e00\u751f\u7684\u65c5\u7a0b\uff0c\u4e0d\u518d\u5b64\u72ec\u524d\u884c\uff1b\n\u7275\u624b\u7684\u90a3\u4e00\u523b\uff0c\u5c31\u6ce8\u5b9a\u4f60\u7684\u5e78\u798f\u4e0e\u5feb\u4e50\uff0c\u662f\u6211\u552f\u4e00\u7684\u822a\u6807\u706f\uff1b\n\u7275\u624b\u7684\u90a3\u4e00\u523b\uff0c\u5c31\u6ce8\u5b9a\uff0c\u6211\u4eec\u662f\u5f7c\u6b64\u7684\u751f\u547d" } },
						{ { "\u6211\uff1a", "\u8861\u9752\uff0c\u6211\u53ef\u4ee5\u5ac1\u7ed9\u4f60\u5417\uff1f" },
								{ "\u8861\u9752\uff1a", "\u2026\u2026" },
								{ "\u6211\uff1a", "\u54e6\uff0c\u4e0d\u5bf9\uff0c\u4f60\u53ef\u4ee5\u5ac1\u7ed9\u6211\u5417\uff1f" },
								{ "\u8861\u9752\uff1a", "\u54c8\u54c8\u54c8\u54c8\uff0c\u90a3\u6211\u95ee\u4f60\uff0c\u4f60\u53ef\u4ee5\u4e70\u623f\u4e70\u8f66\u5417\uff1f" },
								{ "\u6211\uff1a", "\u6211\u2026\u2026\u6211\u2026\u2026\u6211\u4f1a\u52aa\u529b\u7684\uff0c\u4e0d\u8fc7\u4f60\u9700\u8981\u7b49\u7b49\u6211\u2026\u2026" },
								{ "\u8861\u9752\uff1a", "\u54c8\u54c8\uff0c\u9017\u4f60\u73a9\u7684\uff0c\u9017\u4f60\u8fd8\u771f\u597d\u73a9~" },
								{ "\u6211\uff1a", "\u8861\u9752\uff0c\u6211\u662f\u8ba4\u771f\u7684\uff01" },
								{ "\u8861\u9752\uff1a", "\u6211\u4e5f\u662f\u8ba4\u771f\u7684\u554a\uff01" }, { "\u6211\uff1a", "\u554a\uff01\uff1f" },
								{ "\u8861\u9752\uff1a", "\u60f3\u6211\u505a\u4f60\u7684\u5f00\u5fc3\u679c\u5417\uff1f" }, { "\u6211\uff1a", "\u6069\uff0c\u6069~" },
								{ "\u8861\u9752\uff1a", "\u90a3\u5c31\u8981\u505a\u4e00\u8f88\u5b50\u54e6\uff01" },
								{ "\u6211\uff1a", "\u6069\uff01\u4e00\u8f88\u5b50\uff01" } } },
				{ { { "\u6211\uff1a",
						"\u6211\u786e\u4fe1\uff0c\u6211\u4eec\u7684\u76f8\u8bc6\uff0c\u59cb\u4e8e\u9065\u8fdc\u7684\u524d\u751f\uff0c\u8981\u4e0d\u7136\u4e3a\u4ec0\u4e48\u5728\u832b\u832b\u4eba\u6d77\u4e2d\uff0c\u53ea\u4e00\u56de\u7738\uff0c\u5c31\u80fd\u611f\u89c9\u5f7c\u6b64\u6026\u7136\u7684\u5fc3\u52a8\u3002\n\u8fd8\u662f\u90a3\u53cc\u719f\u6089\u7684\u773c\u775b\uff0c\u6e05\u6f88\u800c\u575a\u5b9a\uff0c\u76ee\u5149\u6240\u53ca\u6240\u6709\u7684\u65e5\u5b50\uff0c\u5982\u521d\u590f\u7684\u73ab\u7470\u7efd\u653e\u4e00\u751f\u7684\u67d4\u60c5\u3002\u95ed\u4e0a\u773c\u775b\uff0c\u503e\u542c\u4f60\u6e29\u67d4\u7684\u811a\u6b65\u58f0\uff0c\u8f7b\u8f7b\u5730\u8d70\u5165\u68a6\u5883\u3002\n\u8d70\u8fdb\u7a7a\u65f7\u7684\u5fc3\u7075\uff0c\u968f\u98ce\u98d8\u6563\u7684\u8bb0\u5fc6\uff0c\u91cd\u805a\u6210\u5f62\uff0c\u8885\u5a1c\u5730\u7f20\u7ed5\u5728\u6bcf\u4e2a\u7f8e\u4e3d\u7684\u9ec4\u660f\u548c\u9ece\u660e\u3002" } },
						{ { "\u6211\uff1a", "\u747e\u8431\uff0c\u6211\u7231\u4f60\u2026\u2026" },
								{ "\u747e\u8431\uff1a", "\u554a\uff01\u2026\u2026\u5413\u6211\u4e00\u8df3\uff01\u4f60\u521a\u624d\u8bf4\u4ec0\u4e48\uff1f" },
								{ "\u6211\uff1a", "\u6211\u8bf4\uff0c\u6211\u7231\u4f60\uff01" },
								{ "\u747e\u8431\uff1a", "\u4f60\u2026\u2026\uff0c55555555555\u2026\u2026" },
								{ "\u6211\uff1a", "\u747e\u8431\uff0c\u747e\u8431\uff0c\u4f60\u8fd9\u662f\u600e\u4e48\u4e86\uff1f" },
								{ "\u747e\u8431\uff1a", "55555\u2026\u2026\u6ca1\u4ec0\u4e48\uff0c\u6ca1\u4ec0\u4e48\uff0c\u6211\u9ad8\u5174\u7684\u3002" },
								{ "\u6211\uff1a", "\u50bb\u4e2b\u5934\u2026\u2026\u4ee5\u540e\u5c31\u7531\u6211\u6765\u6491\u8d77\u4f60\u7684\u4e16\u754c\uff0c\u63a5\u4f4f\u4f60\u7684\u6bcf\u4e00\u6ef4\u773c\u6cea!" },
								{ "\u747e\u8431\uff1a", "\u6069\uff0c\u4e00\u751f\u4e00\u4e16\uff01" } } }

			};

	
	/**
	 * Starts a picture-and-dialog scene for girl index 0..2. Nothing happens unless cgid is 1: it
	 * then sets step 1001, fades in the girl's first picture over 2400 ms, and shows the first row
	 * of cgDialog[girlid][0] when the fade ends.
	 */
	public void showCg(int girlid, int cgid) {
		curgirlid = girlid;
		curcgid = cgid;
		// Any other cgid only stores the two indices and leaves the screen as it is.
		if (curcgid == 1) {
			// Set directly, not through setLeadStep, so no tutorial side effects run.
			leadstep = 1001;
			setVisibility(View.VISIBLE);
			// With cgid 1 the offset cgid - 1 is 0, so the resource is exactly girlcg11, girlcg21
			// or girlcg31. A girlid outside 0..2 leaves the background unchanged.
			if (girlid == 0)
				girlcg1view
						.setBackgroundResource(R.drawable.girlcg11 + cgid - 1);
			else if (girlid == 1)
				girlcg1view
						.setBackgroundResource(R.drawable.girlcg21 + cgid - 1);
			else if (girlid == 2)
				girlcg1view
						.setBackgroundResource(R.drawable.girlcg31 + cgid - 1);
			// The dialog name layout is not made visible here; it appears only after the fade, so
			// the picture shows on its own first.
			AnimationSet set = new AnimationSet(true);
			AlphaAnimation aa = new AlphaAnimation(0f, 1f);
			aa.setDuration(showalphatime);
			set.addAnimation(aa);
			girlcg1view.startAnimation(set);
			girlcg1view.setVisibility(View.VISIBLE);
			// Registered on the same UI-thread pass as startAnimation, before any frame runs the
			// animation, so the end callback still fires.
			set.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Row 0 is shown after the fade, and LeaderDialogClick then advances from
					// index 0.
					cursentenceIndex = 0;
					dialogNameText
							.setText(cgDialog[curgirlid][curcgid-1][cursentenceIndex][0]);
					dialogText
							.setMyText(cgDialog[curgirlid][curcgid-1][cursentenceIndex][1]);
					dialogNameLayout.setVisibility(View.VISIBLE);
				}

			});

		}

	}

	/**
	 * Recycles and clears the picture for id 1, 2 or 3. The null and isRecycled checks make
	 * repeated calls harmless, and loadGirlImg can decode the picture again later.
	 */
	public void releaseGirlImg(int id) {

		if (id == 1) {
			if (girl1Img != null && !girl1Img.isRecycled()) {
				// The field is set to null after recycle so loadGirlImg's null test sees it as
				// missing.
				girl1Img.recycle();
				girl1Img = null;
			}
		}
		if (id == 2) {
			if (girl2Img != null && !girl2Img.isRecycled()) {
				girl2Img.recycle();
				girl2Img = null;
			}
		}
		if (id == 3) {
			if (girl3Img != null && !girl3Img.isRecycled()) {
				girl3Img.recycle();
				girl3Img = null;
			}
		}
	}

	/**
	 * Stops the tutorial from outside: cancels the ticks, stops MyView's drawing loop, recycles
	 * all three pictures and drops the animation references.
	 */
	public void releaseAll() {
		if(task != null)
			task.cancel();
		if(timer != null)
			timer.cancel();
		// Set before the bitmaps are recycled so onDraw stops drawing them.
		myView.isshow = false;
		// Pauses 10 ms between stopping the drawing and recycling; an interrupt is only printed.
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) { 
			e.printStackTrace();
		}

		// Every slot is released whatever the current step is, so the pictures need reloading
		// through begin() or the step loads before any later drawing.
		releaseGirlImg(1);
		releaseGirlImg(2);
		releaseGirlImg(3);
		// The null checks do not change the outcome; both fields end up null.
		if (show1 != null) {
			show1 = null;
		}
		if (disappear != null) {
			disappear = null;
		}

	}

	/**
	 * Layout-inflation constructor. The context must be the MyLoveActivity, because it is cast
	 * here. Children are stacked in order: the drawing view, the full-screen picture view, then
	 * the inflated dialog layout on top.
	 */
	public LeaderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Casting here means inflating this layout with any other context fails at construction.
		this.mylove = (MyLoveActivity) context;

		// Added first, so it sits under the picture view and the dialog in drawing order.
		myView = new MyView(context);
		this.addView(myView);
		
		// Full-size and initially invisible; only steps 281 to 36 and showCg make it visible.
		girlcg1view = new ImageView(context);
		girlcg1view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(girlcg1view);
		girlcg1view.setVisibility(View.INVISIBLE);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added, so the dialog views become children of this
		// layout and findViewById below can find them.
		View dialogv = inflater.inflate(R.layout.leader, null);
		this.addView(dialogv);

		// findViewById searches this layout's children, which now include the inflated dialog; it
		// must come after addView.
		dialogLayout = (RelativeLayout) findViewById(R.id.dialog_relativeLayout2);
		dialogNameLayout = (RelativeLayout) findViewById(R.id.dialogName_relativeLayou);

		dialogText = (MyTextView) findViewById(R.id.dialogText);
		dialogNameText = (TextView) findViewById(R.id.dialogName); 

		// curdialogId is still 0 here, so the name view starts with the speaker of group 0, row 0.
		dialogNameText.setText(leaderDialog[curdialogId][0][0]);

		// Real screen size from the application; it replaces the fallbacks and picks the rectangle
		// set below.
		screenwidth = MyLoveApplication.SCREEN_WIDTH;
		screenheight = MyLoveApplication.SCREEN_HEIGHT;

		// Density in dpi separates the two 1280x720 rectangle sets.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		densityDpi = dm.densityDpi;
		System.out.println("density:" + dm.densityDpi);

		// 按分辨率设置引导高亮区域
		if (screenwidth == 800) {
			// Rectangles are given in dip and converted to pixels, so the same numbers scale with
			// density; each branch only shifts them to match the screen layout for that width.
			leftRect = new Rect(DisplayUtil.dip2px(context, 5),
					DisplayUtil.dip2px(context, 274),
					DisplayUtil.dip2px(context, 62),
					DisplayUtil.dip2px(context, 318));
			menuRect = new Rect(DisplayUtil.dip2px(context, 292),
					DisplayUtil.dip2px(context, 115),
					DisplayUtil.dip2px(context, 352),
					DisplayUtil.dip2px(context, 141));
			action1Rect = new Rect(DisplayUtil.dip2px(context, 76),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 132),
					DisplayUtil.dip2px(context, 294));
			action2Rect = new Rect(DisplayUtil.dip2px(context, 346),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 402),
					DisplayUtil.dip2px(context, 294));
			action3Rect = new Rect(DisplayUtil.dip2px(context, 256),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 312),
					DisplayUtil.dip2px(context, 294));
			action4Rect = new Rect(DisplayUtil.dip2px(context, 166),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 222),
					DisplayUtil.dip2px(context, 294));
			scene1Rect = new Rect(DisplayUtil.dip2px(context, 84),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 140),
					DisplayUtil.dip2px(context, 306));
			scene2Rect = new Rect(DisplayUtil.dip2px(context, 114),
					DisplayUtil.dip2px(context, 233),
					DisplayUtil.dip2px(context, 170),
					DisplayUtil.dip2px(context, 303));
			dataRect = new Rect(DisplayUtil.dip2px(context, 322),
					DisplayUtil.dip2px(context, 115),
					DisplayUtil.dip2px(context, 382),
					DisplayUtil.dip2px(context, 136));
		} else if (screenwidth == 854) {
			// 854 wide: same as 800 except an 18 dip shift to the right for the menu, action,
			// scene and data targets.
			leftRect = new Rect(DisplayUtil.dip2px(context, 5),
					DisplayUtil.dip2px(context, 274),
					DisplayUtil.dip2px(context, 62),
					DisplayUtil.dip2px(context, 318));
			menuRect = new Rect(DisplayUtil.dip2px(context, 310),
					DisplayUtil.dip2px(context, 115),
					DisplayUtil.dip2px(context, 370),
					DisplayUtil.dip2px(context, 141));
			action1Rect = new Rect(DisplayUtil.dip2px(context, 94),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 150),
					DisplayUtil.dip2px(context, 294));
			action2Rect = new Rect(DisplayUtil.dip2px(context, 364),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 420),
					DisplayUtil.dip2px(context, 294));
			action3Rect = new Rect(DisplayUtil.dip2px(context, 274),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 330),
					DisplayUtil.dip2px(context, 294));
			action4Rect = new Rect(DisplayUtil.dip2px(context, 184),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 240),
					DisplayUtil.dip2px(context, 294));
			scene1Rect = new Rect(DisplayUtil.dip2px(context, 102),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 158),
					DisplayUtil.dip2px(context, 306));
			scene2Rect = new Rect(DisplayUtil.dip2px(context, 132),
					DisplayUtil.dip2px(context, 233),
					DisplayUtil.dip2px(context, 188),
					DisplayUtil.dip2px(context, 303));
			dataRect = new Rect(DisplayUtil.dip2px(context, 340),
					DisplayUtil.dip2px(context, 115),
					DisplayUtil.dip2px(context, 400),
					DisplayUtil.dip2px(context, 136));
		} else if (screenwidth == 480) {
			// 480 wide: the same values as the final default branch.
			leftRect = new Rect(DisplayUtil.dip2px(context, 5),
					DisplayUtil.dip2px(context, 274),
					DisplayUtil.dip2px(context, 62),
					DisplayUtil.dip2px(context, 318));
			menuRect = new Rect(DisplayUtil.dip2px(context, 262),
					DisplayUtil.dip2px(context, 115),
					DisplayUtil.dip2px(context, 322),
					DisplayUtil.dip2px(context, 141));
			action1Rect = new Rect(DisplayUtil.dip2px(context, 48),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 104),
					DisplayUtil.dip2px(context, 294));
			action2Rect = new Rect(DisplayUtil.dip2px(context, 318),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 374),
					DisplayUtil.dip2px(context, 294));
			action3Rect = new Rect(DisplayUtil.dip2px(context, 228),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 284),
					DisplayUtil.dip2px(context, 294));
			action4Rect = new Rect(DisplayUtil.dip2px(context, 138),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 194),
					DisplayUtil.dip2px(context, 294));
			scene1Rect = new Rect(DisplayUtil.dip2px(context, 96),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 152),
					DisplayUtil.dip2px(context, 306));
			scene2Rect = new Rect(DisplayUtil.dip2px(context, 86),
					DisplayUtil.dip2px(context, 233),
					DisplayUtil.dip2px(context, 142),
					DisplayUtil.dip2px(context, 303));
			dataRect = new Rect(DisplayUtil.dip2px(context, 292),
					DisplayUtil.dip2px(context, 115),
					DisplayUtil.dip2px(context, 352),
					DisplayUtil.dip2px(context, 136));
		} else if (screenwidth == 960) {
			// 960x540 uses taller positions than the other 960 heights, which reuse the 480 set
			// except for scene1Rect and scene2Rect.
			if (screenheight == 540) {
				leftRect = new Rect(DisplayUtil.dip2px(context, 5),
						DisplayUtil.dip2px(context, 314),
						DisplayUtil.dip2px(context, 62),
						DisplayUtil.dip2px(context, 358));
				menuRect = new Rect(DisplayUtil.dip2px(context, 344),
						DisplayUtil.dip2px(context, 115),
						DisplayUtil.dip2px(context, 404),
						DisplayUtil.dip2px(context, 141));
				action1Rect = new Rect(DisplayUtil.dip2px(context, 125),
						DisplayUtil.dip2px(context, 231),
						DisplayUtil.dip2px(context, 181),
						DisplayUtil.dip2px(context, 294));
				action2Rect = new Rect(DisplayUtil.dip2px(context, 395),
						DisplayUtil.dip2px(context, 231),
						DisplayUtil.dip2px(context, 451),
						DisplayUtil.dip2px(context, 294));
				action3Rect = new Rect(DisplayUtil.dip2px(context, 305),
						DisplayUtil.dip2px(context, 231),
						DisplayUtil.dip2px(context, 361),
						DisplayUtil.dip2px(context, 294));
				action4Rect = new Rect(DisplayUtil.dip2px(context, 215),
						DisplayUtil.dip2px(context, 231),
						DisplayUtil.dip2px(context, 271),
						DisplayUtil.dip2px(context, 294));
				scene1Rect = new Rect(DisplayUtil.dip2px(context, 138),
						DisplayUtil.dip2px(context, 271),
						DisplayUtil.dip2px(context, 194),
						DisplayUtil.dip2px(context, 346));
				scene2Rect = new Rect(DisplayUtil.dip2px(context, 174),
						DisplayUtil.dip2px(context, 273),
						DisplayUtil.dip2px(context, 230),
						DisplayUtil.dip2px(context, 343));
				dataRect = new Rect(DisplayUtil.dip2px(context, 371),
						DisplayUtil.dip2px(context, 136),
						DisplayUtil.dip2px(context, 431),
						DisplayUtil.dip2px(context, 161));
			} else {
				// Other 960 heights: the 480 values except scene1Rect at 106 and scene2Rect at 90.
				leftRect = new Rect(DisplayUtil.dip2px(context, 5),
						DisplayUtil.dip2px(context, 274),
						DisplayUtil.dip2px(context, 62),
						DisplayUtil.dip2px(context, 318));
				menuRect = new Rect(DisplayUtil.dip2px(context, 262),
						DisplayUtil.dip2px(context, 115),
						DisplayUtil.dip2px(context, 322),
						DisplayUtil.dip2px(context, 141));
				action1Rect = new Rect(DisplayUtil.dip2px(context, 48),
						DisplayUtil.dip2px(context, 231),
						DisplayUtil.dip2px(context, 104),
						DisplayUtil.dip2px(context, 294));
				action2Rect = new Rect(DisplayUtil.dip2px(context, 318),
						DisplayUtil.dip2px(context, 231),
						DisplayUtil.dip2px(context, 374),
						DisplayUtil.dip2px(context, 294));
				action3Rect = new Rect(DisplayUtil.dip2px(context, 228),
						DisplayUtil.dip2px(context, 231),
						DisplayUtil.dip2px(context, 284),
						DisplayUtil.dip2px(context, 294));
				action4Rect = new Rect(DisplayUtil.dip2px(context, 138),
						DisplayUtil.dip2px(context, 231),
						DisplayUtil.dip2px(context, 194),
						DisplayUtil.dip2px(context, 294));
				scene1Rect = new Rect(DisplayUtil.dip2px(context, 106),
						DisplayUtil.dip2px(context, 231),
						DisplayUtil.dip2px(context, 162),
						DisplayUtil.dip2px(context, 306));
				scene2Rect = new Rect(DisplayUtil.dip2px(context, 90),
						DisplayUtil.dip2px(context, 233),
						DisplayUtil.dip2px(context, 146),
						DisplayUtil.dip2px(context, 303));
				dataRect = new Rect(DisplayUtil.dip2px(context, 292),
						DisplayUtil.dip2px(context, 115),
						DisplayUtil.dip2px(context, 352),
						DisplayUtil.dip2px(context, 136));
			}
		} else if (screenwidth == 320) {
			// 320 wide: the menu, action and scene targets move left relative to 480, with the
			// same heights.
			leftRect = new Rect(DisplayUtil.dip2px(context, 5),
					DisplayUtil.dip2px(context, 274),
					DisplayUtil.dip2px(context, 62),
					DisplayUtil.dip2px(context, 318));
			menuRect = new Rect(DisplayUtil.dip2px(context, 232),
					DisplayUtil.dip2px(context, 115),
					DisplayUtil.dip2px(context, 292),
					DisplayUtil.dip2px(context, 141));
			action1Rect = new Rect(DisplayUtil.dip2px(context, 20),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 76),
					DisplayUtil.dip2px(context, 294));
			action2Rect = new Rect(DisplayUtil.dip2px(context, 290),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 346),
					DisplayUtil.dip2px(context, 294));
			action3Rect = new Rect(DisplayUtil.dip2px(context, 200),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 256),
					DisplayUtil.dip2px(context, 294));
			action4Rect = new Rect(DisplayUtil.dip2px(context, 110),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 166),
					DisplayUtil.dip2px(context, 294));
			scene1Rect = new Rect(DisplayUtil.dip2px(context, 66),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 122),
					DisplayUtil.dip2px(context, 306));
			scene2Rect = new Rect(DisplayUtil.dip2px(context, 50),
					DisplayUtil.dip2px(context, 233),
					DisplayUtil.dip2px(context, 106),
					DisplayUtil.dip2px(context, 303));
			dataRect = new Rect(DisplayUtil.dip2px(context, 262),
					DisplayUtil.dip2px(context, 115),
					DisplayUtil.dip2px(context, 322),
					DisplayUtil.dip2px(context, 136));
		} else if (screenwidth == 1280 && screenheight == 720) {
			// 1280x720 at 320 dpi gets its own set; any other dpi at that size uses the same
			// values as 1280x768.
			if (densityDpi == 320) {
				leftRect = new Rect(DisplayUtil.dip2px(context, 5),
						DisplayUtil.dip2px(context, 312),
						DisplayUtil.dip2px(context, 62),
						DisplayUtil.dip2px(context, 356));
				menuRect = new Rect(DisplayUtil.dip2px(context, 344),
						DisplayUtil.dip2px(context, 129),
						DisplayUtil.dip2px(context, 404),
						DisplayUtil.dip2px(context, 155));
				action1Rect = new Rect(DisplayUtil.dip2px(context, 125),
						DisplayUtil.dip2px(context, 281),
						DisplayUtil.dip2px(context, 181),
						DisplayUtil.dip2px(context, 344));
				action2Rect = new Rect(DisplayUtil.dip2px(context, 395),
						DisplayUtil.dip2px(context, 281),
						DisplayUtil.dip2px(context, 451),
						DisplayUtil.dip2px(context, 344));
				action3Rect = new Rect(DisplayUtil.dip2px(context, 305),
						DisplayUtil.dip2px(context, 281),
						DisplayUtil.dip2px(context, 361),
						DisplayUtil.dip2px(context, 344));
				action4Rect = new Rect(DisplayUtil.dip2px(context, 215),
						DisplayUtil.dip2px(context, 281),
						DisplayUtil.dip2px(context, 271),
						DisplayUtil.dip2px(context, 344));
				scene1Rect = new Rect(DisplayUtil.dip2px(context, 144),
						DisplayUtil.dip2px(context, 256),
						DisplayUtil.dip2px(context, 200),
						DisplayUtil.dip2px(context, 331));
				scene2Rect = new Rect(DisplayUtil.dip2px(context, 170),
						DisplayUtil.dip2px(context, 258),
						DisplayUtil.dip2px(context, 226),
						DisplayUtil.dip2px(context, 328));
				dataRect = new Rect(DisplayUtil.dip2px(context, 372),
						DisplayUtil.dip2px(context, 136),
						DisplayUtil.dip2px(context, 432),
						DisplayUtil.dip2px(context, 157));
			} else {
				// Shares its numbers with the 1280x768 branch below.
				leftRect = new Rect(DisplayUtil.dip2px(context, 5),
						DisplayUtil.dip2px(context, 434),
						DisplayUtil.dip2px(context, 62),
						DisplayUtil.dip2px(context, 478));
				menuRect = new Rect(DisplayUtil.dip2px(context, 452),
						DisplayUtil.dip2px(context, 188),
						DisplayUtil.dip2px(context, 512),
						DisplayUtil.dip2px(context, 214));
				action1Rect = new Rect(DisplayUtil.dip2px(context, 230),
						DisplayUtil.dip2px(context, 391),
						DisplayUtil.dip2px(context, 292),
						DisplayUtil.dip2px(context, 454));
				action2Rect = new Rect(DisplayUtil.dip2px(context, 500),
						DisplayUtil.dip2px(context, 391),
						DisplayUtil.dip2px(context, 562),
						DisplayUtil.dip2px(context, 454));
				action3Rect = new Rect(DisplayUtil.dip2px(context, 410),
						DisplayUtil.dip2px(context, 391),
						DisplayUtil.dip2px(context, 472),
						DisplayUtil.dip2px(context, 454));
				action4Rect = new Rect(DisplayUtil.dip2px(context, 320),
						DisplayUtil.dip2px(context, 391),
						DisplayUtil.dip2px(context, 382),
						DisplayUtil.dip2px(context, 454));
				scene1Rect = new Rect(DisplayUtil.dip2px(context, 246),
						DisplayUtil.dip2px(context, 391),
						DisplayUtil.dip2px(context, 302),
						DisplayUtil.dip2px(context, 466));
				scene2Rect = new Rect(DisplayUtil.dip2px(context, 276),
						DisplayUtil.dip2px(context, 393),
						DisplayUtil.dip2px(context, 332),
						DisplayUtil.dip2px(context, 463));
				dataRect = new Rect(DisplayUtil.dip2px(context, 479),
						DisplayUtil.dip2px(context, 195),
						DisplayUtil.dip2px(context, 539),
						DisplayUtil.dip2px(context, 216));
			}
		} else if (screenwidth == 1280 && screenheight == 768) {
			// Same rectangles as 1280x720 at a density other than 320.
			leftRect = new Rect(DisplayUtil.dip2px(context, 5),
					DisplayUtil.dip2px(context, 434),
					DisplayUtil.dip2px(context, 62),
					DisplayUtil.dip2px(context, 478));
			menuRect = new Rect(DisplayUtil.dip2px(context, 452),
					DisplayUtil.dip2px(context, 188),
					DisplayUtil.dip2px(context, 512),
					DisplayUtil.dip2px(context, 214));
			action1Rect = new Rect(DisplayUtil.dip2px(context, 230),
					DisplayUtil.dip2px(context, 391),
					DisplayUtil.dip2px(context, 292),
					DisplayUtil.dip2px(context, 454));
			action2Rect = new Rect(DisplayUtil.dip2px(context, 500),
					DisplayUtil.dip2px(context, 391),
					DisplayUtil.dip2px(context, 562),
					DisplayUtil.dip2px(context, 454));
			action3Rect = new Rect(DisplayUtil.dip2px(context, 410),
					DisplayUtil.dip2px(context, 391),
					DisplayUtil.dip2px(context, 472),
					DisplayUtil.dip2px(context, 454));
			action4Rect = new Rect(DisplayUtil.dip2px(context, 320),
					DisplayUtil.dip2px(context, 391),
					DisplayUtil.dip2px(context, 382),
					DisplayUtil.dip2px(context, 454));
			scene1Rect = new Rect(DisplayUtil.dip2px(context, 246),
					DisplayUtil.dip2px(context, 391),
					DisplayUtil.dip2px(context, 302),
					DisplayUtil.dip2px(context, 466));
			scene2Rect = new Rect(DisplayUtil.dip2px(context, 276),
					DisplayUtil.dip2px(context, 393),
					DisplayUtil.dip2px(context, 332),
					DisplayUtil.dip2px(context, 463));
			dataRect = new Rect(DisplayUtil.dip2px(context, 479),
					DisplayUtil.dip2px(context, 195),
					DisplayUtil.dip2px(context, 539),
					DisplayUtil.dip2px(context, 216));
		} else {
			// Every other screen size uses the 480-wide values.
			leftRect = new Rect(DisplayUtil.dip2px(context, 5),
					DisplayUtil.dip2px(context, 274),
					DisplayUtil.dip2px(context, 62),
					DisplayUtil.dip2px(context, 318));
			menuRect = new Rect(DisplayUtil.dip2px(context, 262),
					DisplayUtil.dip2px(context, 115),
					DisplayUtil.dip2px(context, 322),
					DisplayUtil.dip2px(context, 141));
			action1Rect = new Rect(DisplayUtil.dip2px(context, 48),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 104),
					DisplayUtil.dip2px(context, 294));
			action2Rect = new Rect(DisplayUtil.dip2px(context, 318),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 374),
					DisplayUtil.dip2px(context, 294));
			action3Rect = new Rect(DisplayUtil.dip2px(context, 228),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 284),
					DisplayUtil.dip2px(context, 294));
			action4Rect = new Rect(DisplayUtil.dip2px(context, 138),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 194),
					DisplayUtil.dip2px(context, 294));
			scene1Rect = new Rect(DisplayUtil.dip2px(context, 96),
					DisplayUtil.dip2px(context, 231),
					DisplayUtil.dip2px(context, 152),
					DisplayUtil.dip2px(context, 306));
			scene2Rect = new Rect(DisplayUtil.dip2px(context, 86),
					DisplayUtil.dip2px(context, 233),
					DisplayUtil.dip2px(context, 142),
					DisplayUtil.dip2px(context, 303));
			dataRect = new Rect(DisplayUtil.dip2px(context, 292),
					DisplayUtil.dip2px(context, 115),
					DisplayUtil.dip2px(context, 352),
					DisplayUtil.dip2px(context, 136));
		}
		// Touch filter for the tutorial. The touch is left unconsumed only when it lands in the
		// rectangle that the current step frames; every other touch, including those during fades
		// and dialogs, is consumed.
		myView.setOnTouchListener(new OnTouchListener() {

			// 引导中只让高亮区域内的点击穿透到下层
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				System.out.println("leadstep:" + leadstep + "touch"
						+ arg1.getX() + ":" + arg1.getY());
				int x = (int) arg1.getX();
				int y = (int) arg1.getY();
				// Each case matches the rectangle drawGirl frames for the same step. For example,
				// at step 7 a touch inside action1Rect returns false, while one just outside falls
				// through to return true.
				switch (leadstep) {
				// Coordinates are relative to myView, which has wrap-content params in this
				// layout, and are compared with rectangles given in pixels from this layout's
				// origin.
				case 5:
					if (leftRect.contains(x, y))
						return false;
					break;
				case 6:
					if (menuRect.contains(x, y))
						return false;
					break;
				case 7:
					if (action1Rect.contains(x, y))
						return false;
					break;
				case 8:
					if (scene1Rect.contains(x, y))
						return false;
					break;
				case 11:
					if (leftRect.contains(x, y))
						return false;
					break;
				case 12:
					if (menuRect.contains(x, y))
						return false;
					break;
				case 13:
					if (action2Rect.contains(x, y))
						return false;
					break;
				case 15:
					if (leftRect.contains(x, y))
						return false;
					break;
				case 16:
					if (menuRect.contains(x, y))
						return false;
					break;
				case 17:
					if (action3Rect.contains(x, y))
						return false;
					break;
				case 20:
					if (leftRect.contains(x, y))
						return false;
					break;
				case 21:
					if (menuRect.contains(x, y))
						return false;
					break;
				case 22:
					if (action4Rect.contains(x, y))
						return false;
					break;
				case 23:
					if (dataRect.contains(x, y))
						return false;
					break;
				case 131:
					if (scene2Rect.contains(x, y))
						return false;
					break;
				}
				// Consuming the touch here blocks input outside the highlighted target and on
				// every step that has no case.
				return true;
			}
		});

	}

}
