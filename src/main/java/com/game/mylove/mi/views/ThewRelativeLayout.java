/*
 * Shows a role's thew as "n/100" text and as a bar image whose width grows with the value, inside
 * an inflated thew layout. The constructor picks the bar's full width from the screen width.
 * setRoleVO stores the role and redraws, so it must run before any direct refreshData call.
 */
package com.game.mylove.mi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.mylove.mi.MyLoveApplication;
import com.game.mylove.mi.R;
import com.game.utils.DisplayUtil;
import com.game.vo.RoleVO;

public class ThewRelativeLayout extends RelativeLayout {
	Context context;
	ImageView thewImgView;
	ImageView imageView1;
	TextView thewTextview;
	RoleVO rolevo;
	int thewwidth;
	/**
	 * These defaults are overwritten in the constructor by the application's stored screen size.
	 */
	int screenwidth=320,screenheight=480;
	
	public ThewRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View v = inflater.inflate(R.layout.thew,null);
		this.addView(v);
		thewTextview=(TextView) findViewById(R.id.thewTextView);
		
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		thewImgView=(ImageView) findViewById(R.id.thewImageView);
		
		screenwidth = MyLoveApplication.SCREEN_WIDTH;
		screenheight = MyLoveApplication.SCREEN_HEIGHT;
	
		// full width of the thew bar in dp, chosen by screen width
		if(screenwidth==800||screenwidth==854){
			thewwidth = 114;
		}else if(screenwidth==480){
			thewwidth = 104;
		}else if(screenwidth==960){
			thewwidth = 114;
		}else if(screenwidth==320){
			thewwidth = 48;
		}else{
			thewwidth = 114;
		}
		
	}
	public void setRoleVO(RoleVO rolevo){
		this.rolevo = rolevo;
		refreshData();
	}
	
	/**
	 * rolevo must already be set, otherwise reading its thew fails.
	 */
	public void refreshData(){
		thewTextview.setText(rolevo.getCurThew()+"/100");
		ViewGroup.LayoutParams params=thewImgView.getLayoutParams();   
		// Multiplying before dividing keeps integer precision: on a 480-wide screen with thew 50,
		// the bar is half the pixel width of 104dp.
		params.width=DisplayUtil.dip2px(context, thewwidth)*rolevo.getCurThew()/100;           
		thewTextview.invalidate();
		thewImgView.invalidate();
	}
	
}
