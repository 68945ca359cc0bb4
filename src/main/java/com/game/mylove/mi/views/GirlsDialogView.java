/*
 * Shows a character portrait with an overlaid facial expression and a floating line of text, both
 * animated by a timer. setGirl loads the body and face bitmaps and the face offset, setFace picks
 * one of six expression rows, and moveGirl and moveWord start the two animations. On each tick a
 * background Timer steps positions through MyView.run under this view's lock, then requests a
 * redraw. When the portrait's move finishes, message 0 goes to the hosting SceneActivity's
 * confirmHandler. release frees the bitmaps and stops the timer.
 */
package com.game.mylove.mi.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.game.mylove.mi.MyLoveApplication;
import com.game.mylove.mi.R;
import com.game.mylove.mi.SceneActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class GirlsDialogView extends LinearLayout {
	static final String TAG="GirlsDialogView";
	
	TimerTask task;
	Timer t;
	
	public Bitmap girlImg;
	public Bitmap faceImg;
	
	Context context;
	
	MyView myView;
	
	/**
	 * Face draw offsets in pixels, indexed by (id-1)*4+isXianshen-1, so id 1 to 3 with isXianshen
	 * 1 to 4 spans the twelve rows; for example id 2 and isXianshen 3 select row 6, {105,73}.
	 */
	static int[][] FaceOff={{158,65},{158,65},{158,65},{158,65},
							{107,73},{102,73},{105,73},{57,73},
							{64,77},{86,76},{44,76},{66,77}};
	
	static final int[][] FaceWH={{86,86},{98,81},{103,90}};
	/**
	 * Default size of one expression cell; setGirl overwrites both from the loaded face sheet.
	 */
	int facewidth=136;
	int faceheight=120;
	int face=0;
			
	int curroleId;
	int x;
	int y;
	Paint paint;
	/**
	 * vy is the portrait's vertical step per tick and vy2 the floating word's step, both in
	 * pixels.
	 */
	int vy=6;
	int vy2=3;
	int movegirly;
	boolean showword=false;
	boolean showgirl=false;
	boolean movegirl=false;
	String word;
	int wordx,wordy;
	float facex=0f;
	float facey=0;
	int screenheight=480;
	int screenwidth=320;
	/**
	 * +1 on the outward leg of the move and -1 on the way back; each tick subtracts moveflag*vy
	 * from movegirly.
	 */
	int moveflag;
	int showwordindex;
	int densityDpi=240;
	public GirlsDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		paint=new Paint();
		myView=new MyView(context);
		addView(myView);
		screenwidth=MyLoveApplication.SCREEN_WIDTH;
		screenheight=MyLoveApplication.SCREEN_HEIGHT;
		DisplayMetrics dm=getResources().getDisplayMetrics();
		densityDpi=dm.densityDpi;
		
		// The step runs on the timer thread, so it takes the same lock as setGirl and release, and
		// redraws through postInvalidate because onDraw has to run on the UI thread.
		task=new TimerTask()
		{
			public void run()
			{
				synchronized (GirlsDialogView.this) {
					myView.run(screenheight);
				}
				myView.postInvalidate();
			}
		};
		t=new Timer(false);
		t.schedule(task, 100, MyLoveApplication.perspeed2);
	}
	class MyView extends View
	{
		public MyView(Context context) {
			super(context);
			// Fixed 240 px width until setGirl resizes it to the portrait's width.
			LayoutParams params=new LinearLayout.LayoutParams(240,LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// While moving, only roles 1 to 3 are drawn; otherwise a loaded bitmap and showgirl
			// are both needed.
			if(movegirl&&curroleId>=1&&curroleId<=3)
			{
				drawGirl(canvas);
			}
			else if(null!=girlImg&&showgirl)
			{
				drawGirl(canvas);
			}
			if(showword)
			{
				drawWord(canvas);
			}
			
		}
		public void run(int screenheight)
		{
			
			// Once the offset falls below screenheight minus the bitmap height, the direction
			// flips. As soon as the offset is at or above 0 on the return leg, it is reset to 0
			// and the activity is notified.
			if(movegirl&&curroleId>=1&&curroleId<=3&&null!=girlImg)
			{
				movegirly-=moveflag*vy;
				if(moveflag==1&&movegirly<screenheight-girlImg.getHeight())
				{
					moveflag=-1;					
				}
				
				if(moveflag==-1&&movegirly>=0)
				{
					movegirl=false;
					movegirly=0;
					
					// Casting context means this view must be hosted in a SceneActivity.
					Message msg=new Message();
					msg.what=0;
					((SceneActivity)context).confirmHandler.sendMessage(msg);
				}
				
			}
			
			if(showword)
			{
				// The word rises 3 px per tick and hides above a third of the height; in a 300 px
				// view it starts at 200 and hides after 34 ticks, when it drops below 100.
				showwordindex++;
				wordy-=vy2;
				if(wordy<getHeight()/3)
				{
					showword=false;
				}
			}
		}
		
		private void drawWord(Canvas canvas)
		{
			Paint paint=new Paint();
			paint.setColor(0xFFFF3333);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(24);
			canvas.drawText(word, wordx, wordy, paint);
		}
		public void drawGirl(Canvas canvas)
		{
			if(null!=girlImg&&!girlImg.isRecycled())
			{
				// face 1 to 6 picks row face-1 of the sheet; with faceheight 120, face 3 reads
				// source rows 240 to 360. Any other value draws the body alone.
				if(face>0&&face<=6)
				{
					int faceindex=face-1;
					Rect facerect=new Rect(0,faceheight*faceindex,facewidth,faceheight*faceindex+faceheight);
					int fx=(int)facex;
					int fy=(int)facey;
					canvas.drawBitmap(girlImg, x, y+movegirly, paint);
					
					canvas.save();
					// At 320 dpi the face is drawn 4/3 larger, matching the 4/3 applied to the
					// offsets in setGirl.
					if(densityDpi==320)
					{
						canvas.drawBitmap(faceImg, facerect, new Rect(x+fx, y+movegirly+fy,x+fx+(facewidth*4/3),y+movegirly+fy+(faceheight*4/3)), paint);
					}
					else
					{
						canvas.drawBitmap(faceImg, facerect, new Rect(x+fx, y+movegirly+fy,x+fx+facewidth,y+movegirly+fy+faceheight), paint);
					}
					canvas.restore();
				}
				else
				{
					canvas.drawBitmap(girlImg, x, y+movegirly, paint);
				}
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	/**
	 * Ids outside 1 to 3 only record curroleId and keep the current bitmaps.
	 */
	public synchronized void setGirl(int id,int isXianshen)
	{
		curroleId=id;
		if(id>=1&&id<=3)
		{
			// The old bitmap is recycled before the new one is decoded, so two sets of pixels are
			// not held at once.
			if(null!=girlImg&&!girlImg.isRecycled())
			{
				girlImg.recycle();
				girlImg=null;
			}
			// Resource id is offset from d1q1 by (id-1)*4+isXianshen-1, the same index used for
			// FaceOff below.
			girlImg=BitmapFactory.decodeResource(this.getResources(), R.drawable.d1q1+(id-1)*4+isXianshen-1);
			
			if(null!=faceImg&&!faceImg.isRecycled())
			{
				faceImg.recycle();
				faceImg=null;
			}
			try (InputStream in=this.getResources().openRawResource(R.drawable.face1+(id-1))) {
				faceImg=BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(densityDpi==320)
			{
				// The 4/3 scaling is integer arithmetic before the float store, so 158 becomes
				// 632/3 = 210.
				facex=FaceOff[(id-1)*4+isXianshen-1][0]*4/3;
				facey=FaceOff[(id-1)*4+isXianshen-1][1]*4/3;
			}
			else
			{
				facex=FaceOff[(id-1)*4+isXianshen-1][0];
				facey=FaceOff[(id-1)*4+isXianshen-1][1];
			}
			
			
			// the face sheet holds six expressions stacked vertically
			facewidth=faceImg.getWidth();
			faceheight=faceImg.getHeight()/6;
			
			// Sizes the inner view to the portrait's width, which moveWord later uses to centre
			// the word.
			LayoutParams params=new LinearLayout.LayoutParams(girlImg.getWidth(),LayoutParams.WRAP_CONTENT);
            myView.setLayoutParams(params);
		}
	}
	
	public void moveGirl()
	{
		movegirl=true;
		showgirl=true;
		// Starts the portrait 120 px (vy*20) below its rest position on the outward leg.
		movegirly=vy*20;
		this.y=0;
		moveflag=1;
	}
	
	public void setShowgirl(boolean flag)
	{
		showgirl=flag;
	}
	
	public void setFace(int face)
	{
		this.face=face;
	}
	public void setWord(String word)
	{
		this.word=word;
	}
	public void moveWord()
	{
		// Uses the inner view's laid-out size, so before layout both values are 0.
		wordx=myView.getWidth()/2;
		wordy=myView.getHeight()/3*2;
		showwordindex=0;
		showword=true;
	}
	
	/**
	 * Holds the lock the timer step uses. A cancelled Timer cannot be rescheduled, so the view
	 * does not animate again after this.
	 */
	public synchronized void release()
	{
		if(null!=girlImg&&!girlImg.isRecycled())
		{
			girlImg.recycle();
			girlImg=null;
		}
		
		if(null!=faceImg&&!faceImg.isRecycled())
		{
			faceImg.recycle();
			faceImg=null;
		}
		if(null!=task)
		{
			task.cancel();
		}
		
		if(null!=t)
		{
			t.cancel();
		}
	}
}
