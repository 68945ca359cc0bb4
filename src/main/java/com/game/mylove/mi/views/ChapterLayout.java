/*
 * Plays a chapter title card: the title slides in from the left and two hint lines from the right,
 * all three pause centred, then keep moving until they leave the screen and the view hides itself.
 * setTitle must run before start, because positions depend on the text widths it measures. start
 * launches a Timer whose thread calls move every 50 ms; move advances the shared offset offx and
 * posts a message to mh, whose handler runs update to apply offx as left margins. move and update
 * are synchronized because the timer thread and the handler's thread share offx and the widths.
 */
package com.game.mylove.mi.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.mylove.mi.MyLoveActivity;
import com.game.mylove.mi.MyLoveApplication;
import com.game.mylove.mi.R;

import java.util.Timer;
import java.util.TimerTask;

public class ChapterLayout extends RelativeLayout {
	Timer t;
	TimerTask task;
	int offx = 0;
	RelativeLayout.LayoutParams tparams;
	RelativeLayout.LayoutParams hparams;
	RelativeLayout.LayoutParams h2params;
	int screenwidth=320,screenheight=480;
	Context context;
	MyLoveActivity mylove;
	int titleY = 0,titleX = 0,hintY = 0,hintX = 0,hint2Y = 0,hint2X = 0,stoptimes = 0;
	float tw,hw,h2w;
	boolean isstop = false;
	public ChapterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mylove = (MyLoveActivity)context;
		RelativeLayout.LayoutParams paramtem = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.chapter, null);
		this.addView(layout, paramtem);	
		title = (TextView)findViewById(R.id.title);
		hint = (TextView)findViewById(R.id.hint);
		hint2 = (TextView)findViewById(R.id.hint2);
		screenwidth = MyLoveApplication.SCREEN_WIDTH;
		screenheight = MyLoveApplication.SCREEN_HEIGHT;
		// The title sits 40 to 90 px above the screen middle depending on width; the hints sit 20
		// and 60 px below it.
		if(screenwidth==800||screenwidth==854){
			titleY = screenheight/2-70;
			hintY = screenheight/2+20;
			hint2Y = screenheight/2+60;
		}else if(screenwidth==480){
			titleY = screenheight/2-50;
			hintY = screenheight/2+20;
			hint2Y = screenheight/2+60;
		}else if(screenwidth==960){
			titleY = screenheight/2-90;
			hintY = screenheight/2+20;
			hint2Y = screenheight/2+60;
		}else if(screenwidth==320){
			titleY = screenheight/2-40;
			hintY = screenheight/2+20;
			hint2Y = screenheight/2+60;
		}else{
			titleY = screenheight/2-90;
			hintY = screenheight/2+20;
			hint2Y = screenheight/2+60;
		}
		titleX = 0;
		tparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tparams.leftMargin = titleX;
		tparams.topMargin = titleY;
		title.setLayoutParams(tparams);
		hintX = screenwidth;
		hparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		hparams.leftMargin = hintX;
		hparams.topMargin = hintY;
		hint.setLayoutParams(hparams);
		hint2X = screenwidth;
		h2params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		h2params.leftMargin = hint2X;
		h2params.topMargin = hint2Y;
		hint2.setLayoutParams(h2params);
		
	}
	public synchronized void move(){
		// Once centred, the texts stay still for 40 ticks of 50 ms, about 2 s, before sliding
		// resumes.
		if(stoptimes<40&&isstop){
			stoptimes++;
		}else{
			offx+=20;
			Message msg = new Message();
			msg.what = 0;
			msg.obj = offx;
			mh.sendMessage(msg);
			// At offx = screenwidth/2 the title's margin is screenwidth/2 - tw/2, so each text is
			// centred; width 480 stops at 240 after 12 steps, and the clamp keeps width 854 at 427
			// instead of 440.
			if(offx>=screenwidth/2&&!isstop){
				offx = screenwidth/2;
				isstop = true;
			}
		}			
	}
	private Handler mh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				update();
			}
			super.handleMessage(msg);
		}
	};

	TextView title,hint,hint2;
	public void setTitle(String titlestr,String hintstr,String hint2str){
		title.setText(titlestr);
		hint.setText(hintstr);
		hint2.setText(hint2str);
		Paint paint = title.getPaint();
		tw = paint.measureText(titlestr);
		Paint hpaint = hint.getPaint();
		hw = hpaint.measureText(hintstr);
		Paint h2paint = hint2.getPaint();
		h2w = h2paint.measureText(hint2str);
		// The title starts with its centre on the left edge, the hints with theirs on the right
		// edge.
		titleX = -(int)tw/2;
		hintX = screenwidth-(int)hw/2;
		hint2X = screenwidth-(int)h2w/2;
		tparams.leftMargin = titleX;
		tparams.topMargin = titleY;
		title.setLayoutParams(tparams);
		hparams.leftMargin = hintX;
		hparams.topMargin = hintY;
		hint.setLayoutParams(hparams);
		h2params.leftMargin = hint2X;
		h2params.topMargin = hint2Y;
		hint2.setLayoutParams(h2params);
	}
	public void start() {
		offx = 0;
		stoptimes = 0;
		isstop = false;
		task = new TimerTask() {

			@Override
			public void run() {
				move();
			}
		};
		t = new Timer(false);
		t.schedule(task, 100, 50);
	}
	protected synchronized void update() {
		titleX = -(int)tw/2;
		hintX = screenwidth-(int)hw/2;
		hint2X = screenwidth-(int)h2w/2;
		tparams.leftMargin = titleX+offx;
		tparams.topMargin = titleY;
		title.setLayoutParams(tparams);
		hparams.leftMargin = hintX-offx;
		hparams.topMargin = hintY;
		hint.setLayoutParams(hparams);
		h2params.leftMargin = hint2X-offx;
		h2params.topMargin = hint2Y;
		hint2.setLayoutParams(h2params);
		// With width 480 this ends at offx 500, after the texts pass the far edges; cancelling the
		// task and timer stops further move calls.
		if(offx>=screenwidth+20){
			if(task!=null)task.cancel();
			if(t!=null)t.cancel();
			setVisibility(View.INVISIBLE);
		}
	}

}
