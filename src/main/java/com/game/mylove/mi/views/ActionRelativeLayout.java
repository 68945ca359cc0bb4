/*
 * Shows a looping frame animation: the action layout is inflated into this view, its image gets
 * the animation resource as background, and 100 ms later the animation starts and repeats. The
 * inner TimerTask is never scheduled on a Timer; it serves only as a Runnable posted to this
 * view's message queue.
 */
package com.game.mylove.mi.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.game.mylove.mi.R;

import java.util.TimerTask;

public class ActionRelativeLayout extends RelativeLayout {
	
	ImageView actionImage;
	
	public ActionRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.action, null);
		this.addView(layout);
		actionImage = (ImageView) this.findViewById(R.id.actionImageView);
		actionImage.setBackgroundResource(R.anim.duanlian);
		
		MyAnimationRoutine mar = new MyAnimationRoutine();
		// Posting the start makes it run on the UI thread after the constructor has returned.
		postDelayed(mar, 100);
	}

	class MyAnimationRoutine extends TimerTask{
		@Override
		public void run() {					
			// start the looping frame animation
			AnimationDrawable frameAnimation =
			(AnimationDrawable) actionImage.getBackground();

			frameAnimation.setOneShot(false);
			frameAnimation.start();
		}		
	}
}
