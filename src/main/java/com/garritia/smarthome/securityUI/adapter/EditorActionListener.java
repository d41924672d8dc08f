/*
 * Ends name editing when the keyboard's Done action fires. It hides the keyboard and clears focus
 * from the name field, which makes NameFocusListener save the name.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	final DeviceAlarmAdapter adapter;
	final DeviceGroupHolder holder;

	EditorActionListener(DeviceAlarmAdapter adapter, DeviceGroupHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			adapter.inputManager.hideSoftInputFromWindow(
					holder.addressEdit.getWindowToken(), 0);
			holder.addressEdit.clearFocus();
			return true;
		}
		// Other actions return false, so the default handling still runs.
		return false;
	}
}
