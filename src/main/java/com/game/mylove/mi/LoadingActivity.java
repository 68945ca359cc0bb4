/*
 * Shows a spinning image while a Timer adds 3 to progress every 100 ms. The first tick at which
 * progress reaches 100 (the 34th, about 3.4 s in) sends one message from the timer thread to the
 * main-thread handler. next() then starts a new game or loads a saved one according to "type",
 * opens MyLoveActivity, stops the timer and finishes this screen.
 */
package com.game.mylove.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.vo.RoleVO;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载等待界面
 *
 */
public class LoadingActivity extends Activity{
	ImageView loadimage;
	TextView loadtext;
	Timer timer;
	TimerTask progressTask;
	int progress = 0;
	int type = 0;//0:默认，新游戏流程。1：继续游戏流程
	/**
	 * Guards the hand-off so only one message is sent, even though the timer keeps ticking past
	 * 100.
	 */
	boolean isReadyRun = false;
	MyLoveApplication application;
	RoleVO rolevo;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );
    	getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.loadingactivity);
        application = ((MyLoveApplication)getApplication());
        loadtext = (TextView)findViewById(R.id.loadTextView);
        loadimage = (ImageView)findViewById(R.id.loadImageView);
        Bundle bundle = this.getIntent().getExtras();
        type = bundle.getInt("type", 0);
        isReadyRun = false;
        progress = 0;
        // 3600 degrees over 20000 ms is 10 turns, one every 2 s, around the image centre, repeated
        // forever.
        RotateAnimation anim = new RotateAnimation(0.0f, 3600.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	    anim.setRepeatCount(-1);
	    anim.setRepeatMode(Animation.RESTART);
	    anim.setDuration(20000);
	    loadimage.startAnimation(anim);
		progressTask = new TimerTask() {
			public void run() {
				// Runs on the timer thread, not the main thread; the handler brings the result
				// back to the UI.
				progress = progress + 3;
				if(progress>=100)
				{
					if(!isReadyRun)
					{
						isReadyRun = true;
						Message message = new Message();      
						message.what = 0;      
						handler.sendMessage(message); 
					}
				}
			}
			};
		timer = new Timer(false);
		// The first run comes after 100 ms, then one every 100 ms until next() cancels the timer.
		timer.schedule(progressTask, 100,100);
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
     * Runs on the main thread via handler. The game state must be set up before MyLoveActivity
     * starts. Finishing afterwards removes the loading screen from the back stack.
     */
    public void next()
    {
		//***************************应用初始化*********************************
	    if(type==0)
	    {
	    	application.InitGame();
	    }
	    else application.LoadGame();
	    Intent intent = new Intent();
	    intent.setClass(LoadingActivity.this, MyLoveActivity.class);
	    startActivityForResult(intent, 1);
    	if(progressTask!=null)progressTask.cancel();
    	if(timer!=null)timer.cancel();
	    System.gc();
		this.finish();
    }
    
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what==0)
			{
				next();
			}
		   super.handleMessage(msg);
		}
	};
}
