/*
 * Callback for changes made by the user on SlipSwitch, receiving the new state, with true meaning
 * on.
 */
package com.garritia.smarthome.tongfangUI.widget;

public interface SwitchListener {
	public void onSwitched(boolean isOpen);
}
