/*
 * Profile field editor shown as a row of up to six segmented tab buttons, fed by ProfileInfo's tab
 * list. setData hides unused buttons and separators, labels the rest, and highlights the tab whose
 * value equals the stored content. setTab restyles the buttons and writes the chosen tab's value
 * back into profileInfo. Clicks change the tab only while edit mode is on.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.User;

public class TabProfileInput extends BaseProfileInput implements View.OnClickListener
{
	Context mContext;
	TextView title;
	String currentGender;
	User user;
	/**
	 * Count of visible tabs, capped at 6; reset and the last-tab style in setTab both depend on
	 * it.
	 */
	int  maxNumberTab;
	
	Button[] 		btn = new Button[6];
	/**
	 * Separator line[k] is hidden together with btn[k+1].
	 */
	View[]   		line = new View[5];
	
	
	public TabProfileInput(Context context) 
	{
		super(context);
		mContext = context;
		View view = ((LayoutInflater) mContext
		 	      .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
		          .inflate(R.layout.profile_tab_input, this, false );
		addView(view);
		
		btn[0] = (Button)view.findViewById(R.id.btn0);
		btn[1] = (Button)view.findViewById(R.id.btn1);
		btn[2] = (Button)view.findViewById(R.id.btn2);
		btn[3] = (Button)view.findViewById(R.id.btn3);
		btn[4] = (Button)view.findViewById(R.id.btn4);
		btn[5] = (Button)view.findViewById(R.id.btn5);
		line[0] = view.findViewById(R.id.line0);
		line[1] = view.findViewById(R.id.line1);
		line[2] = view.findViewById(R.id.line2);
		line[3] = view.findViewById(R.id.line3);
		line[4] = view.findViewById(R.id.line4);
		
		title = (TextView)view.findViewById(R.id.tv_title);
		
	}

	@Override
	public void setData(ProfileInfo profileInfo, User user) 
	{
		this.user = user;
		this.profileInfo = profileInfo;
		
		maxNumberTab = profileInfo.getDataTab().size();
		if(maxNumberTab > 6)  maxNumberTab = 6;

		// Hides buttons from maxNumberTab up to 5, each with the separator before it. For example,
		// 3 tabs hide btn3-5 and line2-4, leaving line0 and line1. With 0 tabs, i-1 is -1 for
		// btn0, so no separator is touched for it.
		for(int i=maxNumberTab; i< 6; i++)
		{
			btn[i].setVisibility(View.GONE);
			if(i-1>=0 && i-1<=4)
				line[i-1].setVisibility(View.GONE);
		}
		
		
		for(int i=0; i<maxNumberTab; i++)
		{
			btn[i].setText(profileInfo.getDataTab().get(i).getName());
			btn[i].setOnClickListener(this);
		
			// getStringContent must be non-null here. If several tabs share the stored value, each
			// match calls setTab and the last one wins.
			if( profileInfo.getStringContent().equals(profileInfo.getDataTab().get(i).getValue()) )
			{
				setTab(i);
			}
		}

		
		title.setText(profileInfo.getTitle());
	}

	public void setTab( int index)
	{
		reset();
		
		// The first tab gets the left selected drawable, the last tab the right one, and any
		// middle tab the center one; with a single tab, index 0 takes the left branch.
		if( index == 0 )
		{
			btn[index].setBackgroundResource( R.drawable.unknown_left_selected);
		}
		else if(index == maxNumberTab-1)
		{
			btn[index].setBackgroundResource( R.drawable.female_right_selected);
		}
		else
		{
			btn[index].setBackgroundResource( R.drawable.male_center_selected);
		}

		// Stores the tab's value as the profile content, so choosing a tab is what changes the
		// field.
		profileInfo.setStringContent(profileInfo.getDataTab().get(index).getValue()); 
		
		btn[index].setTextColor(ContextCompat.getColor(mContext, R.color.gender_color_selected));
	}
	
	private void reset()
	{
		// Only visible buttons are reset, so maxNumberTab must already be set, as setData does
		// before calling setTab.
		for(int i=0; i<maxNumberTab; i++)
		{	
			btn[i].setBackgroundResource(R.color.transparent);
			btn[i].setTextColor(ContextCompat.getColor(mContext, R.color.Black));
		}
	}

	@Override
	public void switchEditMode(boolean isEditMode)
	{
		super.switchEditMode(isEditMode);
	}

	private void handleSelectGender()
	{
		user.setGender(Integer.parseInt(currentGender));
	}

	@Override
	public void onClick(View v) 
	{
		// isInEditMode comes from the base class; outside edit mode, taps are ignored.
		if(!isInEditMode) return;

		// An unmatched id leaves index at 0, which selects the first tab.
		int index=0;
		switch (v.getId()) 
		{
			case R.id.btn0:
				index = 0;
				break;
			case R.id.btn1:
				index = 1;
				break;
			case R.id.btn2:
				index = 2;
				break;
			case R.id.btn3:
				index = 3;
				break;
			case R.id.btn4:
				index = 4;
				break;
			case R.id.btn5:
				index = 5;
				break;
		}
		setTab(index);
	}

}
