/*
 * Inflates a role detail panel and shows four attributes of a RoleVO, each as a bar and as text.
 * setRoleVO stores the role and calls refreshData, which sets each bar's width in proportion to
 * the value and writes the value with any bonus.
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

import com.game.mylove.mi.R;
import com.game.utils.DisplayUtil;
import com.game.vo.RoleVO;

public class RoleDetailRelativeLayout extends RelativeLayout
{

	Context context;
	
	ImageView colorImg,talentImg,characterImg,neatImg;
	TextView color,talent,character,neat;
	
	RoleVO rolevo;
	public final int maxwidth;
	public RoleDetailRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Full bar width in dip, reached at a value of 300.
		maxwidth=60;
		this.context=context;
		
		LayoutInflater inflater = ( LayoutInflater )context.getSystemService
		( Context.LAYOUT_INFLATER_SERVICE );
		View layout = inflater.inflate(R.layout.roledetail, null); 
		addView(layout);
		
		// These ids are searched inside the inflated layout added above.
		colorImg=(ImageView)findViewById(R.id.ColorImage);
		talentImg=(ImageView)findViewById(R.id.TalentImage);
		characterImg=(ImageView)findViewById(R.id.CharacterImage);
		neatImg=(ImageView)findViewById(R.id.NeatImage);
		
		color=(TextView)findViewById(R.id.Color);
		talent=(TextView)findViewById(R.id.Talent);
		character=(TextView)findViewById(R.id.Character);
		neat=(TextView)findViewById(R.id.Neat);
	}
	
	public void setRoleVO(RoleVO rolevo)
	{
		this.rolevo=rolevo;
		refreshData();
	}

	public void refreshData()
	{
		// Width is value * barPx / 300, multiplied first and then divided; a value of 150 with a
		// 90 px bar gives 45 px.
		int max=300;
		
		ViewGroup.LayoutParams params=colorImg.getLayoutParams();
		params.width=rolevo.getColor()*DisplayUtil.dip2px(context, maxwidth)/max;
		
		params=talentImg.getLayoutParams();
		params.width=rolevo.getTalent()*DisplayUtil.dip2px(context, maxwidth)/max;
		
		params=characterImg.getLayoutParams();
		params.width=rolevo.getCharacter()*DisplayUtil.dip2px(context, maxwidth)/max;
		
		params=neatImg.getLayoutParams();
		params.width=rolevo.getNeat()*DisplayUtil.dip2px(context, maxwidth)/max;
		
		
		// The bonus is shown as a percentage of the base, in integer arithmetic: color 200 with
		// coloradd 15 gives "200(+30)". A bonus of zero or below shows the base only.
		if(rolevo.getColoradd()>0)
		{
			color.setText(""+rolevo.getColor()+"("+"+"+(rolevo.getColoradd()*rolevo.getColor())/100+")");
		}
		else
		{
			color.setText(""+rolevo.getColor());
		}
		
		if(rolevo.getTalentadd()>0)
		{
			talent.setText(""+rolevo.getTalent()+"("+"+"+(rolevo.getTalentadd()*rolevo.getTalent())/100+")");
		}
		else
		{
			talent.setText(""+rolevo.getTalent());
		}
		if(rolevo.getCharacteradd()>0)
		{
			character.setText(""+rolevo.getCharacter()+"("+"+"+(rolevo.getCharacteradd()*rolevo.getCharacter())/100+")");
		}
		else
		{
			character.setText(""+rolevo.getCharacter());
		}
		if(rolevo.getNeatadd()>0)
		{
			neat.setText(""+rolevo.getNeat()+"("+"+"+(rolevo.getNeatadd()*rolevo.getNeat())/100+")");
		}
		else
		{
			neat.setText(""+rolevo.getNeat());
		}
	}

}
