/*
 * Shows a horizontal strip of captioned image buttons between a left and a right arrow, filled
 * according to the mode passed to initType. Mode 1 builds fifteen place buttons but attaches only
 * a window of showcount of them; the arrows slide that window one item at a time, removing a child
 * at one end and inserting the next item from rlayoutlist at the other. Mode 2 attaches four
 * activity buttons and hides the arrows. A press goes through doAction, which opens a scene
 * activity or, via study, an action activity when the role can pay the cost.
 */
package com.game.mylove.mi.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.mylove.mi.ActionActivity;
import com.game.mylove.mi.MyLoveActivity;
import com.game.mylove.mi.MyLoveApplication;
import com.game.mylove.mi.R;
import com.game.mylove.mi.SceneActivity;
import com.game.vo.BaseData;
import com.game.vo.RoleVO;
import com.game.vo.StudyData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButtonListView extends LinearLayout {

	Context context;
	ImageButton left;
	ImageButton right;
	
	/**
	 * Every built item keyed by its layout id, attached or not; the arrows fetch the item to
	 * insert from here.
	 */
	Map<Integer,RelativeLayout> rlayoutlist = new HashMap<Integer,RelativeLayout>();
	int screenheight = 480;
	int screenwidth = 320;
	int buttonheight = 180;
	int showcount  = 6;
	/**
	 * In mode 1 the attached items span layout ids curid to curid+showcount-1, kept within minid
	 * and maxid.
	 */
	int curid;
	int minid;
	int maxid;
	int type;
	
	List<TextView> textviewList;
	MyLoveActivity mylove;
	MyLoveApplication application;
	RoleVO rolevo;
	
	public ButtonListView(Context context) {
		super(context);
		
	}

	public ButtonListView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The context must be a MyLoveActivity, because activities are launched through it.
		mylove = (MyLoveActivity)context;

		left = new ImageButton(context);
		left.setBackgroundResource(R.drawable.left);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lparams.gravity = Gravity.CENTER_VERTICAL;
		left.setLayoutParams(lparams);
		// The left arrow is child 0 and the right arrow ends up last, so items at indices 1 to
		// showcount sit between them.
		this.addView(left);
		
		application = (MyLoveApplication) ((Activity)getContext()).getApplication();
		rolevo = application.getRole();
		
		right = new ImageButton(context);
		right.setBackgroundResource(R.drawable.right);
		LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lparams1.gravity = Gravity.CENTER_VERTICAL;
		right.setLayoutParams(lparams1);
		this.addView(right);
		//开始 移动事件
		right.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// With showcount 6 and curid 1001 (1001..1006 shown), 1006 < 1015, so 1001 is
				// removed, 1007 goes in at index 6 just before the right arrow, and curid becomes
				// 1002; it stops at curid 1010.
				if(curid+showcount-1<maxid){
					RelativeLayout rlayout = (RelativeLayout)findViewById(curid);
					ButtonListView.this.removeView(rlayout);
					RelativeLayout rlayout1 = rlayoutlist.get(curid+showcount);
					ButtonListView.this.addView(rlayout1,showcount);
					curid++;
				}
			}
			
		});
		left.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Mirrors the right arrow: drops item curid+showcount-1 and inserts item curid-1
				// at index 1.
				if(curid>minid){
					RelativeLayout rlayout = (RelativeLayout)findViewById(curid+showcount-1);
					ButtonListView.this.removeView(rlayout);
					RelativeLayout rlayout1 = rlayoutlist.get(curid-1);
					ButtonListView.this.addView(rlayout1,1);
					curid--;
				}
			}
			
		});
		
		screenwidth = MyLoveApplication.SCREEN_WIDTH;
		screenheight = MyLoveApplication.SCREEN_HEIGHT;

		// Width 480 gives 5 items 110 high, width 960 gives 6 only at height 540, and unlisted
		// widths keep 6 items at height 180.
		if(screenwidth==800||screenwidth==854){
			showcount = 6;
		}else if(screenwidth==480){
			buttonheight=110;
			showcount = 5;
		}else if(screenwidth==960){
			if(screenheight==540)
				showcount = 6;
			else
				showcount = 5;
		}else if(screenwidth==320){
			buttonheight=90;
			showcount = 5;
		}else{
			showcount = 6;
		}
		
	}
	/**
	 * Builds one item whose layout id (1001 and up) must differ from its button id (101 and up),
	 * since the arrows look items up by layout id with findViewById.
	 */
	private RelativeLayout initRLayout(Context context,int layoutid,int buttonid,int buttonbg,String textstr){
		RelativeLayout.LayoutParams leftparams = null;
		RelativeLayout rlayout = new RelativeLayout(context);
		rlayout.setGravity(Gravity.BOTTOM);
		
		rlayout.setId(layoutid);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.height = buttonheight;
		lparams.leftMargin=6;
		rlayout.setLayoutParams(lparams);
		
		ImageButton ibutton = new ImageButton(rlayout.getContext());
		ibutton.setId(buttonid);
		ibutton.setBackgroundResource(buttonbg);		
		leftparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rlayout.addView(ibutton,leftparams);
		
		//开始点击事件
		ibutton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				doAction(arg0.getId());
			}
			
		});
		//开始设置文字
		TextView text = new TextView(rlayout.getContext());
		text.setTextColor(Color.WHITE);
		text.setText(textstr);
		leftparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		leftparams.addRule(RelativeLayout.BELOW,ibutton.getId());
		rlayout.addView(text,leftparams);
		return rlayout;
	}
	/**
	 * Mode 1 maps button ids 101..115 to scene ids 1..15; a leader flag other than 1 opens the
	 * scene with status 1 and request code 2, otherwise status 0 and code 1. Mode 2 maps ids
	 * 201..204 to study types 1..4.
	 */
	protected void doAction(int id) {
		if(type==1){
			Intent intent = new Intent();
			intent.setClass(getContext(),SceneActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("sceneid", id-100);
			if(mylove.rolevo.getLeaderFinish()!=1){
				bundle.putInt("status", 1);
				intent.putExtras(bundle);
				mylove.startActivityForResult(intent, 2);
			}else{
				bundle.putInt("status", 0);
				intent.putExtras(bundle);
				mylove.startActivityForResult(intent, 1);
			}
			mylove.stopBgMp();
		}else if(type==2){
			study(id-200);
		}
	}

	/**
	 * Must be called after construction to fill the strip; it first detaches and forgets the
	 * previous mode's items.
	 */
	public void initType(int type){
		this.type = type;
		if(type==1){
			removeButton();
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			minid = 1001;
			curid = minid;
			maxid = 1015;
			int layoutId = minid;
			RelativeLayout rlayout = initRLayout(context,layoutId++,101,R.drawable.b01,"电影院");
			rlayoutlist.put(layoutId-1, rlayout);
			// Each attached item goes in at index equal to the map size, keeping order before the
			// right arrow; since showcount is at most 6, checking the first seven is enough and
			// later items are only stored.
			if(rlayoutlist.size()<=showcount)
				this.addView(rlayout, rlayoutlist.size());
			rlayout = initRLayout(context,layoutId++,102,R.drawable.b02,"森林公园");
			rlayoutlist.put(layoutId-1, rlayout);
			if(rlayoutlist.size()<=showcount)
				this.addView(rlayout, rlayoutlist.size());
			rlayout = initRLayout(context,layoutId++,103,R.drawable.b03,"度假村");
			rlayoutlist.put(layoutId-1, rlayout);
			if(rlayoutlist.size()<=showcount)
				this.addView(rlayout, rlayoutlist.size());
			rlayout = initRLayout(context,layoutId++,104,R.drawable.b04,"人气饭馆");
			rlayoutlist.put(layoutId-1, rlayout);
			if(rlayoutlist.size()<=showcount)
				this.addView(rlayout, rlayoutlist.size());
			rlayout = initRLayout(context,layoutId++,105,R.drawable.b05,"游乐场");
			rlayoutlist.put(layoutId-1, rlayout);
			if(rlayoutlist.size()<=showcount)
				this.addView(rlayout, rlayoutlist.size());
			rlayout = initRLayout(context,layoutId++,106,R.drawable.b06,"水族馆");
			rlayoutlist.put(layoutId-1, rlayout);
			if(rlayoutlist.size()<=showcount)
				this.addView(rlayout, rlayoutlist.size());
			rlayout = initRLayout(context,layoutId++,107,R.drawable.b07,"喧嚣夜市");
			rlayoutlist.put(layoutId-1, rlayout);
			if(rlayoutlist.size()<=showcount)
				this.addView(rlayout, rlayoutlist.size());
			rlayout = initRLayout(context,layoutId++,108,R.drawable.b08,"华丽舞会");
			rlayoutlist.put(layoutId-1, rlayout);
			rlayout = initRLayout(context,layoutId++,109,R.drawable.b09,"公司");
			rlayoutlist.put(layoutId-1, rlayout);
			rlayout = initRLayout(context,layoutId++,110,R.drawable.b10,"沙滩");
			rlayoutlist.put(layoutId-1, rlayout);
			rlayout = initRLayout(context,layoutId++,111,R.drawable.b11,"地铁");
			rlayoutlist.put(layoutId-1, rlayout);
			rlayout = initRLayout(context,layoutId++,112,R.drawable.b12,"古镇");
			rlayoutlist.put(layoutId-1, rlayout);
			rlayout = initRLayout(context,layoutId++,113,R.drawable.b13,"超市");
			rlayoutlist.put(layoutId-1, rlayout);
			rlayout = initRLayout(context,layoutId++,114,R.drawable.b14,"殿堂");
			rlayoutlist.put(layoutId-1, rlayout);
			rlayout = initRLayout(context,layoutId++,115,R.drawable.db01,"健身房");
			rlayoutlist.put(layoutId-1, rlayout);
		}else if(type==2){
			removeButton();
			left.setVisibility(View.INVISIBLE);
			right.setVisibility(View.INVISIBLE);
			minid = 2001;
			curid = minid;
			maxid = 2004;
			int layoutId = minid;
			// Pre-increment gives layout ids 2002 to 2005; all four are attached because the
			// arrows are hidden here.
			RelativeLayout rlayout = initRLayout(context,++layoutId,201,R.drawable.db01,"健身");
			rlayoutlist.put(layoutId, rlayout);
			this.addView(rlayout, rlayoutlist.size());
			rlayout = initRLayout(context,++layoutId,202,R.drawable.db02,"学习");
			rlayoutlist.put(layoutId, rlayout);
			this.addView(rlayout, rlayoutlist.size());
			rlayout = initRLayout(context,++layoutId,203,R.drawable.db03,"游泳");
			rlayoutlist.put(layoutId, rlayout);
			this.addView(rlayout, rlayoutlist.size());
			rlayout = initRLayout(context,++layoutId,204,R.drawable.db04,"家务");
			rlayoutlist.put(layoutId, rlayout);
			this.addView(rlayout, rlayoutlist.size());
		}
	}
	/**
	 * Attached items always sit at index 1, so it removes there up to showcount times, matching
	 * what initType attached, before clearing the map.
	 */
	public void removeButton(){
		if(rlayoutlist.size()>0){
			for(int i=0;i<rlayoutlist.size()&&i<showcount;i++){
				this.removeViewAt(1);
			}
		}
		rlayoutlist.clear();
	}
	/**
	 * If curThew and gold both cover the StudyData cost for the role's date, ActionActivity starts
	 * with actiontype type+4 (1..4 become 5..8); otherwise a toast names the shortfall, stamina
	 * checked before gold.
	 */
	public void study(int type){
		StudyData sdata = BaseData.getStudyData(type, rolevo.getDate());
		if(rolevo.getCurThew()>=sdata.needthew&&rolevo.getGold()>=sdata.needmoney){
			Intent intent = new Intent();
			intent.setClass(getContext(),ActionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("actiontype", type+4);
			intent.putExtras(bundle);
			mylove.startActivityForResult(intent, 1);
			mylove.stopBgMp();
		}
		else{
			if(rolevo.getCurThew()<sdata.needthew)
					Toast.makeText(getContext(), "体力不足,请点击休息恢复体力!", Toast.LENGTH_SHORT).show();
			else if(rolevo.getGold()<sdata.needmoney)
					Toast.makeText(getContext(), "金币不足!", Toast.LENGTH_SHORT).show();
		}
	}
}
