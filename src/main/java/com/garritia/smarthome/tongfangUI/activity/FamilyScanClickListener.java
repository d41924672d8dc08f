/*
 * Opens the QR scan screen, CaptureActivity, with the integer extra CODE set to 1, then dismisses
 * the dialog that held the button; FamilyActivity is not finished.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;

class FamilyScanClickListener
		implements View.OnClickListener
{
	final FamilyActivity activity;
	
	FamilyScanClickListener(FamilyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// 扫码二维码 关联家庭号
		Intent intent = new Intent(activity, CaptureActivity.class);
		intent.putExtra("CODE", 1);
		activity.startActivity(intent);
		DialogUtils.dismissDialog();
	}
}
