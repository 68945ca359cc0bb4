/*
 * Reveals paged text one character at a time, in the manner of a typewriter. setMyText wraps the
 * text to maxwidth minus 60 with autoSplit and shows the first maxlines lines as a page.
 * setShowText restarts a Timer whose task calls updateText, which grows the visible prefix and
 * hands it to the Handler mh so setText runs on the view's thread. onClick completes the current
 * page, moves to the next page when paused, or returns false.
 */
package com.game.mylove.mi.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.game.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyTextView extends TextView {
	String myword;
	/**
	 * threadstatus takes the Status_ values and dialogstatus the D_Status_ values; D_Status_Pause
	 * means a page is fully shown and more lines remain.
	 */
	public int Status_Init=0;
	public int Status_Normal=1;
	public int Status_Fast=2;
	public int Status_End=3;
	
	public int D_Status_Init=0;
	public int D_Status_Ing=1;
	public int D_Status_Pause=2;
	public int D_Status_End=3;
	

	int beginindex=0;
	int endindex=0;
	TimerTask task;
	Timer t;
	
	String curtext="";
	
	int showtype=0;
	
	int threadstatus=Status_Init;
	int dialogstatus=D_Status_Init;
	
	int maxwidth=0;
	int maxheight=0;
	int maxlines=3;
	
	Context context;
	
	int showindex=0;
	
	Paint mPaint;
	
	public MyTextView(Context context) {
		super(context);
		task=null;
		t=null;
		this.context=context;
		mPaint=new Paint();
		init();
	}
	public MyTextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		this.context=context;
		task=null;
		t=null;
		mPaint=new Paint();
		init();
	}
	public MyTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		task=null;
		t=null;
		mPaint=new Paint();
		this.context=context;
		
		// Attributes are read without a namespace and converted from dip to pixels.
		showtype=attrs.getAttributeIntValue(null, "showtype", 0);
		maxwidth=attrs.getAttributeIntValue(null, "maxw", 0);
		maxheight=attrs.getAttributeIntValue(null, "maxh", 0);
		maxwidth=DisplayUtil.dip2px(context, maxwidth);
		maxheight=DisplayUtil.dip2px(context, maxheight);
		
		init();
	}
	
	public void init()
	{
		// Uses the TextView's own paint, so measured widths match what is rendered.
		mPaint=getPaint(); 
	}
	
	public void setMyText(CharSequence text)
	{
		texts=autoSplit(text.toString(), mPaint, maxwidth-60);
		showindex=0;
		String ptxt=getPageWord(texts,showindex);
		setShowText(ptxt);
	}
	
	String[] texts;
	public void setShowText(String txt)
	{
		curtext="";
		super.setText("");
		this.myword=txt;
		if(null!=myword&&myword.length()>0)
		{
			beginindex=0;
			endindex=0;
			dialogstatus=D_Status_Ing;
			
			
			startThreadNormal();
		}
	}

	private String getPageWord(String[] text,int index)
	{
		String result="";
		int b=index;
		for(int i=b;i<maxlines+b&&i<text.length;++i)
		{
			result+=text[i];
		}
		return result;
	}
	
	public void startThreadNormal()
	{
		if(null!=task)
		{
			task.cancel();
		}
		task =new TimerTask()
		{
			public void run() 
			{
				updateText();
				
			}
		};
		if(null!=t)
		{
			t.cancel();
		}
		t=new Timer(false);
		// Normal speed reveals one character every 100 ms; startThreadFast uses 10 ms.
		t.schedule(task, 100, 100);
		
		dialogstatus=D_Status_Ing;
		threadstatus=Status_Normal;
	}
	
	public void startThreadFast()
	{
		if(null!=task)
		{
			task.cancel();
		}
		task =new TimerTask()
		{
			public void run() 
			{
				updateText();
			}
		};
		if(null!=t)
		{
			t.cancel();
		}
		t=new Timer(false);
		t.schedule(task, 100, 10);
		dialogstatus=D_Status_Ing;
		threadstatus=Status_Fast;
	}
	
	public void endThread()
	{
		if(null!=task)
		{
			task.cancel();
		}
		if(null!=t)
		{
			t.cancel();
		}
		
		threadstatus=Status_End;
	}
	
	public void updateText()
	{
		// For "Hello", endindex 2 shows "He..."; at 5 the full word is shown, the timer stops and
		// the state becomes Pause or End.
		++endindex;
		String t="";
		if(endindex>=myword.length())
		{
			t=myword;
			// The state is End when this page reaches the last line; showindex 3 with 6 lines
			// gives 3+3 >= 6.
			if(showindex+maxlines>=texts.length)
			{
				dialogstatus=D_Status_End;
			}
			else
			{
				dialogstatus=D_Status_Pause;
			}
			curtext=t;
			endThread();
		}
		else
		{
			t=myword.substring(beginindex, endindex);
			curtext=t+"...";
			
		}
		postInvalidate();
		
		// This runs on the timer thread, so the text goes through mh rather than to setText
		// directly.
		Message msg=new Message();
		msg.what=0;
		msg.obj=curtext;
		mh.sendMessage(msg);
	}
	
	protected void updateText(String text)
	{
		setText(text);
	}
	
	/**
	 * While typing at normal speed, a click completes the page at once; while typing fast it does
	 * nothing but returns true. When paused it clears the text and starts the next page. Otherwise
	 * it returns false.
	 */
	public boolean onClick()
	{
		boolean result=true;
		if(dialogstatus==D_Status_Ing)
		{
			if(threadstatus==Status_Normal)
			{
				
				if(showindex+maxlines>=texts.length)
				{
					dialogstatus=D_Status_End;
				}
				else
				{
					dialogstatus=D_Status_Pause;
				}
				curtext=myword;
				endThread();
				
				Message msg=new Message();
				msg.what=0;
				msg.obj=curtext;
				mh.sendMessage(msg);
			}
		}
		else if(dialogstatus==D_Status_Pause)
		{
			updateText("");
			showindex+=maxlines;
			String ptxt=getPageWord(texts,showindex);
			setShowText(ptxt);
		}
		else
		{
			result=false;
		}
		
		
		return result;
	}
	
	/**
	 * Created at field initialisation, so it posts to the Looper of the thread that constructs the
	 * view.
	 */
	private Handler mh = new Handler() {
		 public void handleMessage(Message msg) 
		 {
			 if(msg.what==0)
			 {
				 updateText((String)msg.obj);
			 }
		     super.handleMessage(msg);
		 }
	};
	
	/**
	 * Walks end forward from start, closing a line at a newline, which stays in the line, or once
	 * the width of start..end exceeds width; such wrapped lines get "\n" appended. An empty string
	 * yields an empty array, and the final piece has no trailing newline.
	 */
	private String[] autoSplit(String content, Paint p, float width) 
	{
		int length = content.length();
		p.measureText(content);
		int start = 0, end = 1;
		List<String> lineTextsList=new ArrayList<String>();
		while (start < length) {
			if (end == length) 
			{
				String str = (String) content.subSequence(start, end);
				lineTextsList.add(str);
				break;
			}
			if (content.charAt(end) == '\n') 
			{
				String str = (String) content.subSequence(start, end + 1);
				lineTextsList.add(str);
				start = end + 1;
			} 
			else if (p.measureText(content, start, end) > width) 
			{// 如果当前的宽度大于指定的长度时，跳行
				// A full-width comma or full stop at the break is pulled into the current line, so
				// no line starts with one.
				if(end < length) 
					if(content.charAt(end)=='，'||content.charAt(end)=='。')
						end+=1;
				String str = (String) content.subSequence(start, end);
				lineTextsList.add(str+"\n");
				start = end;
			}
			++end;
		}

		String[] lineTexts = new String[lineTextsList.size()];
		for (int b = 0; b < lineTextsList.size(); b++) {
			lineTexts[b] = lineTextsList.get(b);
		}
		return lineTexts;
	}
	
}
