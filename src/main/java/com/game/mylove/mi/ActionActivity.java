/*
 * Plays one timed action scene. onCreate uses the "actiontype" extra to pick a background image,
 * frame animation, music resource and duration, and applies the action's stat changes to the
 * shared RoleVO once. After that, confirmHandler runs a three-step chain: MSG_REFRESH1 at 1100 ms
 * shows the first effect text, MSG_REFRESH2 about delaytime-1000 ms later shows the second text
 * and refreshes the panels, and MSG_FINISH another 1000 ms later closes the activity. Music is
 * built and started 200 ms after each resume, and it is stopped and released on pause. isfinish
 * stops music from restarting once the chain has ended.
 */
package com.game.mylove.mi;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.mylove.mi.views.DateLinearLayout;
import com.game.mylove.mi.views.RoleDetailRelativeLayout;
import com.game.mylove.mi.views.ThewRelativeLayout;
import com.game.vo.BaseData;
import com.game.vo.RoleVO;
import com.game.vo.StudyData;
import com.game.vo.WorkData;

import java.io.IOException;
import java.io.InputStream;
import java.util.TimerTask;

public class ActionActivity extends Activity{
	/**
	 * Message codes handled by confirmHandler, listed in the order the chain sends them.
	 */
	public static final int MSG_REFRESH1 = 0;
	public static final int MSG_REFRESH2 = 1;
	public static final int MSG_FINISH = 2;
	/**
	 * Action kind taken from the "actiontype" extra. Values 1, 4, 5, 6, 7 and 8 have their own
	 * scene; any other value reuses the case-1 scene but applies no stat change.
	 */
	int type = 0;
	ImageView actionImage,bg;
	/**
	 * Multiplier passed to updateData: 1 normally, 2 when the baoji bonus is active.
	 */
	int mul = 1;

	ImageView effectImageView;
	TextView effectTextView;
	String[] effectstr;
	Animation shakeani;
	/**
	 * delaytime sets the scene length. With 6000, REFRESH2 fires at about 6100 ms and MSG_FINISH
	 * at about 7100 ms after onCreate. bgmpid is the raw music resource for loadBgMp.
	 */
	public int delaytime,bgmpid;
	public MediaPlayer bgmp;
	
	private ThewRelativeLayout thewRelativeLayout;
	private RoleDetailRelativeLayout roleDetailRelativeLayout;
	private DateLinearLayout dateLinearLayout;
	ImageView baojiImage;
	ViewGroup actionview;
	ActionActivity self;
	/**
	 * Set by exit(); bgTask checks it so music never starts after the scene has ended.
	 */
	public boolean isfinish = false;
	public MyLoveApplication application;
	AnimationDrawable frameAnimation,frameAnimation2;
	RoleVO rolevo;
	/**
	 * Posted through confirmHandler, so run() executes on the main thread; the TimerTask here
	 * serves only as a Runnable.
	 */
	class Action2Animation extends TimerTask {
        public void run(){   
        	// The cast relies on onCreate having already set R.anim.baoji as this view's
        	// background.
        	frameAnimation2=(AnimationDrawable)baojiImage.getBackground();   
        	frameAnimation2.setOneShot(false);   
        	frameAnimation2.start();
        }          
  	}  
	boolean isbaoji = false;
    class ActionAnimation extends TimerTask {   
        public void run(){   
        	// The background was set by the type switch in onCreate before this task is posted.
        	frameAnimation=(AnimationDrawable)actionImage.getBackground();   
        	frameAnimation.setOneShot(false);   
        	frameAnimation.start();
        }          
  	}  
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
    	getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self = this;
		setContentView(R.layout.actionactivity);
		actionview = (ViewGroup)findViewById(R.id.actionview);
		shakeani = AnimationUtils.loadAnimation(this, R.anim.shake);  
		application = ((MyLoveApplication)getApplication());
		// The three panels below receive this same RoleVO, so the changes applied later in
		// onCreate show up when they refresh.
		rolevo = application.getRole();
		roleDetailRelativeLayout = (RoleDetailRelativeLayout)findViewById(R.id.roleDetailRelativeLayout1);
		roleDetailRelativeLayout.setRoleVO(rolevo);
		dateLinearLayout = (DateLinearLayout)findViewById(R.id.dateLinearLayout1);
		dateLinearLayout.setRoleVO(rolevo);
		thewRelativeLayout = (ThewRelativeLayout)findViewById(R.id.thewRelativeLayout1);
		thewRelativeLayout.setRoleVO(rolevo);
		
        actionImage = (ImageView)findViewById(R.id.actionImageView);
        bg = (ImageView)findViewById(R.id.sceneBgImage);
        baojiImage = (ImageView)findViewById(R.id.baojiImageView);
        // Must be set before Action2Animation reads and casts the background.
        baojiImage.setBackgroundResource(R.anim.baoji);
        
        effectImageView = (ImageView)findViewById(R.id.effectImageView);
        effectTextView = (TextView)findViewById(R.id.effectTextView);

        AssetManager assetManager = getAssets();
        Bundle bundle = this.getIntent().getExtras();
        type = bundle.getInt("actiontype", 0);
        try {
	        // Each case sets the duration, the music, the asset background and the frame
	        // animation. Case 4 uses 7000 ms, cases 5–8 use 4000 ms, and case 1 and the default
	        // use 6000 ms.
	        switch(type){
	        case 1:delaytime = 6000;
	        	bgmpid = R.raw.workbg;
				ims = assetManager.open("scene/scene_gongzuo.jpg");
				bgDrawable = Drawable.createFromStream(ims, null);
		        actionImage.setBackgroundResource(R.anim.gongzuo);
	        	break;
	        case 4:
	        	delaytime = 7000;
	        	bgmpid = R.raw.sleepbg;
				ims = assetManager.open("scene/scene_home.jpg");
				bgDrawable = Drawable.createFromStream(ims, null);
	        	actionImage.setBackgroundResource(R.anim.shuijiao);
	        	break;
	        case 5:
	        	delaytime = 4000;
	        	bgmpid = R.raw.duanlianbg;
				ims = assetManager.open("scene/scene_duanlian.jpg");
				bgDrawable = Drawable.createFromStream(ims, null);
	        	actionImage.setBackgroundResource(R.anim.duanlian);
	        	break;
	        case 6:
	        	delaytime = 4000;
	        	bgmpid = R.raw.duanlianbg;
				ims = assetManager.open("scene/scene_xuexi.jpg");
				bgDrawable = Drawable.createFromStream(ims, null);
	        	actionImage.setBackgroundResource(R.anim.xuexi);
	        	break;
	        case 7:
	        	delaytime = 4000;
	        	bgmpid = R.raw.duanlianbg;
				ims = assetManager.open("scene/scene_yundong.jpg");
				bgDrawable = Drawable.createFromStream(ims, null);
	        	actionImage.setBackgroundResource(R.anim.youyong);
	        	break;
	        case 8:
	        	delaytime = 4000;
	        	bgmpid = R.raw.duanlianbg;
				ims = assetManager.open("scene/scene_home.jpg");
				bgDrawable = Drawable.createFromStream(ims, null);
	        	actionImage.setBackgroundResource(R.anim.jiawu);
	        	break;
	        default:delaytime = 6000;
	    		bgmpid = R.raw.workbg;
				ims = assetManager.open("scene/scene_gongzuo.jpg");
				bgDrawable = Drawable.createFromStream(ims, null);
		        actionImage.setBackgroundResource(R.anim.gongzuo);
	        	break;
	        }
		    bg.setBackgroundDrawable(bgDrawable);
		    ims.close();
		}
		catch (IOException e) {
			e.printStackTrace();
	    }
        
		ActionAnimation animTask = new ActionAnimation();
    	// Starts the main frame animation on the main thread 100 ms after creation.
    	confirmHandler.postDelayed(animTask, 100);
		
    	// Until getLeaderFinish() returns 1, the bonus always applies; after that, getRandBaoji
    	// decides.
    	if(rolevo.getLeaderFinish()!=1)
    	{
        	isbaoji = true;
    	}
    	else
    	{
    		isbaoji = rolevo.getRandBaoji();
    	}
    	// The rest action (type 4) never gets the bonus, so its mul stays 1.
    	if(type==4)isbaoji = false;
        mul = 1;
        if(isbaoji)
        {
    		Action2Animation baojiAnimTask = new Action2Animation();
        	confirmHandler.postDelayed(baojiAnimTask, 100);
        	mul = 2;
    	        baojiImage.setVisibility(View.VISIBLE);
    	}
        else baojiImage.setVisibility(View.INVISIBLE);
        effectTextView.setVisibility(View.INVISIBLE);
        effectImageView.setVisibility(View.INVISIBLE);
        // Stats change here once, before anything is shown. effectstr[0] becomes visible at
        // MSG_REFRESH1, and effectstr[1] at MSG_REFRESH2 if it exists. Types 5–8 map to study
        // kinds 1–4. The default case leaves effectstr null and the text unchanged.
        switch(type){
        case 1://工作
	        WorkData wdata =  BaseData.getWorkData(rolevo.getDate());
	        effectstr = rolevo.updateData(wdata, mul);
	        effectTextView.setText(effectstr[0]);
	        break;
        case 4://放松
        	int relaxbedindex = bundle.getInt("relaxbedindex", 0);
        	effectstr = rolevo.relax(relaxbedindex);
	        effectTextView.setText(effectstr[0]);
	        break;
        case 5:
        	StudyData sdata =  BaseData.getStudyData(1, rolevo.getDate());
	        effectstr = rolevo.updateData(sdata, mul);
	        effectTextView.setText(effectstr[0]);
        	break;
        case 6:
        	sdata =  BaseData.getStudyData(2, rolevo.getDate());
	        effectstr = rolevo.updateData(sdata, mul);
	        effectTextView.setText(effectstr[0]);
        	break;
        case 7:
        	sdata =  BaseData.getStudyData(3, rolevo.getDate());
	        effectstr = rolevo.updateData(sdata, mul);
	        effectTextView.setText(effectstr[0]);
        	break;
        case 8:
        	sdata =  BaseData.getStudyData(4, rolevo.getDate());
	        effectstr = rolevo.updateData(sdata, mul);
	        effectTextView.setText(effectstr[0]);
        	break;
        default:
        	break;
        }        
        // Starts the chain: the task runs on the handler and queues MSG_REFRESH1 to that same
        // handler.
        TimerTask refresh1Task = new TimerTask() {
		public void run() {
			Message message = new Message();      
			message.what = MSG_REFRESH1;      
			confirmHandler.sendMessage(message);    
		}   
		};   
		confirmHandler.postDelayed(refresh1Task, 1100);
		isfinish = false;
		System.out.println("action onCreate");
    }   
	/**
	 * Creates the player only when none exists. onPause nulls it, so each resume builds a fresh
	 * one.
	 */
	private void loadBgMp()
	{
		if(bgmp==null)
		{
			//加入背景音乐
			bgmp = MediaPlayer.create(this, bgmpid);
		}
	} 
	public void playerBgMp()
	{
		try
		{
			// Starts only when the sound setting is 1 and an idle player exists; any exception is
			// printed and ignored.
			if(application.getSoundSet()==1&&bgmp!=null&&!bgmp.isPlaying())bgmp.start();
		}
		catch (Exception e) {
            e.printStackTrace();
        }		
	}
	/**
	 * After this, bgmp is null, so loadBgMp rebuilds the player on the next resume.
	 */
	public void stopBgMp()
    {
		try
		{
			if(bgmp!=null)
			{
				if(bgmp.isPlaying())
				{
					bgmp.stop();
				}
				bgmp.release();
				bgmp = null;
			}
		}
		catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void releaseBgMp()
    {
		try
		{
			if(bgmp!=null)
			{
				bgmp.release();
				bgmp = null;
			}
		}
		catch (Exception e) {
            e.printStackTrace();
        }
    }
     @Override    
    public boolean dispatchKeyEvent(KeyEvent event) {    
         Log.d("keycode",event.getAction()+"");    
         Log.d("keycode",event.getKeyCode()+"");    
        switch(event.getAction()){    
        case KeyEvent.ACTION_DOWN:    
            Log.d("keycode",event.getKeyCode()+"");    
            switch(event.getKeyCode()){    
            case KeyEvent.KEYCODE_HOME:    
                 Log.d("keycode","home or search");    
                return false;  
            case KeyEvent.KEYCODE_SEARCH:    
                 Log.d("keycode","home or search");    
                return false;  
            }    
        }    
        return false;    
    }    
     
     
    /**
     * Created on the main thread, so all three messages and every posted task run there.
     */
    public Handler confirmHandler = new Handler() {      
        public void handleMessage(Message msg) {        
             switch (msg.what) {          
                   case MSG_REFRESH1:            
                	   	effectTextView.setVisibility(View.VISIBLE);
                	   	// The rest action shows the effect image during the scene and hides it at
                	   	// the end; other actions show it only at the end.
                	   	if(type==4)effectImageView.setVisibility(View.VISIBLE);
                	   	thewRelativeLayout.refreshData();
                		TimerTask refresh2Task = new TimerTask() {
						public void run() {
							Message message = new Message();      
							message.what = MSG_REFRESH2;      
							confirmHandler.sendMessage(message);    
						}   
						};   
						// With delaytime 6000 this fires 5000 ms after MSG_REFRESH1.
						confirmHandler.postDelayed(refresh2Task, delaytime-1000);
                        break;          
                   case MSG_REFRESH2:            
        	          // The second text is shown only when updateData or relax returned at least
        	          // two strings.
        	          if(effectstr!=null&&effectstr.length>1)
        	            	effectTextView.setText(effectstr[1]);
                       if(type==4)effectImageView.setVisibility(View.INVISIBLE);
                       else effectImageView.setVisibility(View.VISIBLE);
                       roleDetailRelativeLayout.refreshData();
                       thewRelativeLayout.postInvalidate();
                       roleDetailRelativeLayout.postInvalidate();
                       // The shake plays only for bonus actions.
                       if(isbaoji)actionview.startAnimation(shakeani); 
                	   TimerTask finishTask = new TimerTask() {
						public void run() {
							Message message = new Message();      
							message.what = MSG_FINISH;      
							confirmHandler.sendMessage(message); 
							// The frame animations are stopped right after MSG_FINISH is queued,
							// both on the main thread.
							if(frameAnimation!=null&& frameAnimation.isRunning())frameAnimation.stop();
							if(frameAnimation2!=null&&frameAnimation2.isRunning())frameAnimation2.stop();
						}   
						};   
						confirmHandler.postDelayed(finishTask, 1000);
                       break;                   
            	   case MSG_FINISH:            
            		   exit();
                       break; 
             }        
         }      
     }; 
     
     void exit()
     {
    	 // Set before releasing, so a bgTask that runs later will not reload the music.
    	 isfinish = true;
    	 releaseBgMp();
    	 ActionActivity.this.finish();
     }
	protected void onPause() {
		// Removes a pending music start so it cannot fire after the pause.
		confirmHandler.removeCallbacks(bgTask);
		stopBgMp();
		super.onPause();
		System.out.println("action onPause");
	}
	
	TimerTask bgTask;
	protected void onResume() {
		// A new task is posted on every resume, 200 ms later, and is cancelled again by onPause.
		bgTask = new TimerTask() {
			public void run() {
				if(!isfinish)
				{
					loadBgMp();
					playerBgMp();
				}
			}
		};
		confirmHandler.postDelayed(bgTask, 200);
		super.onResume();
		System.out.println("action onResume");
	}
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("action onDestroy");
	}
	/**
	 * The asset stream and drawable the type switch in onCreate uses for the scene background.
	 */
	InputStream ims = null;
	Drawable bgDrawable = null;
}
