/*
 * Click handler that leaves the family screen by finishing the FamilyActivity it was given.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

class FamilyCloseListener
		implements View.OnClickListener
{
	final FamilyActivity activity;
	
	FamilyCloseListener(FamilyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
