/*
 * Animates three heart sprites that grow and fade in a loop at random spots. Each MyScale holds a
 * position and a scale. A timer advances all three through runscale on each tick and requests a
 * redraw, and onDraw reads them under the same lock. When a scale reaches 1, repeat moves that
 * heart to a new random spot and restarts it from 0. The timer is cancelled when the view is
 * detached.
 */
package com.game.mylove.mi.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.game.mylove.mi.MyLoveApplication;
import com.game.mylove.mi.R;
import com.game.utils.DisplayUtil;
import com.game.vo.MyScale;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LogoHeartView extends LinearLayout {
	static final String TAG="LogoHeartView";
	
	Context context;
	MyView myView;
	
	Bitmap heartImg;
	
	MyScale scale1,scale2,scale3;
	Timer t;
	
	Random rand;
	
	/**
	 * Scale grows by 0.08 per tick, so a heart passes 1 on its 13th tick (1.04) and restarts.
	 */
	float padd=0.08f;
	
	
	public LogoHeartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context=context;
		
		myView=new MyView(context);
        addView(myView);
        
        try (InputStream in=this.getResources().openRawResource(R.drawable.mnani)) {
            heartImg=BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        rand=new Random();
        rand.setSeed(System.currentTimeMillis());
        
        scale1=new MyScale();
        scale2=new MyScale();
        scale3=new MyScale();
        
        // Starting scales 0, 0.3 and 0.6 put the hearts at different phases. Positions fall in 0
        // to 479 by 0 to 319 and are treated as dip in drawHeart.
        scale1.setScale(0);
        scale1.setX(rand.nextInt(480));
        scale1.setY(rand.nextInt(320));
        
        scale2.setScale(0.3f);
        scale2.setX(rand.nextInt(480));
        scale2.setY(rand.nextInt(320));
        
        scale3.setScale(0.6f);
        scale3.setX(rand.nextInt(480));
        scale3.setY(rand.nextInt(320));
        
        TimerTask task =new TimerTask()
        {
        	
			public void run() 
			{
				runscale(scale1);
				runscale(scale2);
				runscale(scale3);
				
				myView.postInvalidate();
			}
        	
        };
        t=new Timer(false);
        t.schedule(task, 100, MyLoveApplication.perspeed);
        
	}
	class MyView extends View
	{
		Matrix matrix;
		Paint paint;
		
		public MyView(Context context) 
		{
			super(context);
			LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
			
			matrix=new Matrix();
			paint=new Paint();
		}

		@Override
		protected void onDraw(Canvas canvas) 
		{
			super.onDraw(canvas);
			synchronized (LogoHeartView.this) {
				drawHeart(canvas,scale1);
				drawHeart(canvas,scale2);
				drawHeart(canvas,scale3);
			}
		}
		
		private void drawHeart(Canvas canvas,MyScale myscale)
		{
			matrix.reset();
			// Scales about the pivot point (123,109) dip, only while the scale is in [0,1).
			if(myscale.getScale()<1&&myscale.getScale()>=0)
			{
				matrix.setScale(myscale.getScale(), myscale.getScale(),
						DisplayUtil.dip2px(context, 123)
						,DisplayUtil.dip2px(context, 109));
			}
			
			// Alpha rises linearly to 255 at scale 0.5, then falls; scale 0.3 gives 153 and scale
			// 0.8 gives 102.
			if(myscale.getScale()<=0.5f)
			{
				paint.setAlpha((int)((float)(myscale.getScale()/0.5)*255f));
			}
			else
			{
				paint.setAlpha((int)((float)((1-myscale.getScale())/0.5)*255f));
			}
			// Shifts by position minus pivot, so the pivot point lands on (x,y).
			matrix.postTranslate(
					DisplayUtil.dip2px(context, myscale.getX()-123)
					, DisplayUtil.dip2px(context, myscale.getY()-109));
			canvas.drawBitmap(heartImg, matrix, paint);
		}
	}
	
	public synchronized void runscale(MyScale myscale)
	{
		// With a threshold of 1, the index resets on every tick, so the scale advances once per
		// tick.
		myscale.setScaleindex(myscale.getScaleindex()+1);
		if(myscale.getScaleindex()>=1)
		{
			myscale.setScaleindex(0);
			myscale.setScale(myscale.getScale()+padd);
		}
		if(myscale.getScale()>=1)
		{
			repeat(myscale);
		}
	}
	
	protected void repeat(MyScale myscale)
	{
		rand.setSeed(System.currentTimeMillis());
		myscale.setX(rand.nextInt(480));
		myscale.setY(rand.nextInt(320));
		myscale.setScale(0);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Stops the non-daemon timer thread once the view leaves the window.
		t.cancel();
		super.onDetachedFromWindow();
	}
	
}
