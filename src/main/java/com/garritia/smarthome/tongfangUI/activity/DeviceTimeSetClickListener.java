/*
 * Routes clicks on the timer setup screen by view id: back, save, delete and the row layout. Back
 * calls cancelEdit and returns to the timer list for this device. Save and delete each open a
 * two-button dialog whose confirm and cancel listeners get this listener to reach the activity.
 * Save is refused with a toast while a time wheel is still scrolling.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.security.R;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.util.Logger;

class DeviceTimeSetClickListener
		implements View.OnClickListener
{
	final DeviceTimeSetActivity activity;

	DeviceTimeSetClickListener(DeviceTimeSetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.navLeftBtn :
				activity.iDeviceTime.cancelEdit();
				Intent intent = new Intent(activity, DeviceTimeActivity.class);
				intent.putExtra("mac", activity.smartDevice.getDeviceMac());
				activity.startActivity(intent);
				activity.finish();
				activity.finish();
				break ;

			case R.id.btn_up :

				// 表示当前没有结束
				if (activity.isScroll)
				{
					Logger.toast("请等待时间选择器停止");

					return;
				}

				// Reached only when isScroll is false, that is after DeviceTimeWheelListener has
				// stored the last wheel value in newSubInsTime.
				DialogUtils.showTipTwoButtonDialog(activity, "保存定时", "保存定时", "确定", "取消",
						new DeviceTimeSaveConfirmListener(this),
						new DeviceTimeSaveCancelListener(this));
				break ;
			
			// 删除定时
			case R.id.btn_down :
				DialogUtils.showTipTwoButtonDialog(activity, "删除定时", "删除定时", "确定", "取消",
						new DeviceTimeDeleteConfirmListener(this),
						new DeviceTimeDeleteCancelListener(this));
				break ;
			case R.id.relativeLayout :
				// Passes the edited timer itself to the activity's startActivity overload.
				activity.startActivity(activity.newSubInsTime);
				break ;
		}
	}
}
