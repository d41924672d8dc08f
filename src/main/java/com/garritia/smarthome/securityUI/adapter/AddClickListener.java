/*
 * Handles a tap on a device row's add icon: unless the row's name field already has focus, it
 * toggles the soft keyboard, makes the field focusable, requests focus and moves the cursor to the
 * end of the text.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garritia.smarthome.util.Logger;

class AddClickListener implements android.view.View.OnClickListener {

	final DeviceAlarmAdapter adapter;
	final DeviceGroupHolder holder;
	AddClickListener(DeviceAlarmAdapter adapter, DeviceGroupHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onClick(View view) {
		// 添加按钮点击后让可以进行输入
		Logger.log("adapter", "是否选中"+holder.focused);
		if (!holder.focused) {
			// 显示输入法，进行同样的焦点提取操作
			adapter.inputManager.toggleSoftInput(0, 
					InputMethodManager.HIDE_NOT_ALWAYS);
			holder.addressEdit.setFocusable(true);
			//注意：这里需要手动请求焦点
			holder.addressEdit.setFocusableInTouchMode(true);
			holder.addressEdit.requestFocus();
			// 光标移到末尾
			holder.addressEdit.setSelection(holder.addressEdit.getText().length());
		}
	}

}
