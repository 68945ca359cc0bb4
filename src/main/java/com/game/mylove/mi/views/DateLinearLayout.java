/*
 * Shows a role's current date, weather and luck in three text views inflated from the dateinfo
 * layout. setRoleVO must be called first; refreshData can then be called again to redisplay the
 * same role object after it changes.
 */
package com.game.mylove.mi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.mylove.mi.R;
import com.game.vo.RoleVO;

public class DateLinearLayout extends RelativeLayout {

	TextView datetextview;
	TextView weathertextview;
	TextView lucktextview;
	RoleVO rolevo;
	
	public DateLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dateinfo, null);
		this.addView(layout);
		datetextview = (TextView)findViewById(R.id.TextView_date);
		weathertextview = (TextView)findViewById(R.id.TextView_weather);
		lucktextview = (TextView)findViewById(R.id.TextView_luck);
	}
	public void setRoleVO(RoleVO rolevo){
		this.rolevo = rolevo;
		refreshData();
	}
	public void refreshData(){
		// String concatenation lets non-String values be shown; a null would display as the text
		// null.
		datetextview.setText(""+rolevo.getCurDate());
		weathertextview.setText(""+rolevo.getCurweatherStr());
		lucktextview.setText(""+rolevo.getCurluckyStr());
	}

}
