package com.garritia.smarthome.tongfangUI.widget.resideMenu;

/**
 * Hears the side menu open and close.
 */
public interface ResideMenuListener {
	public void openMenu();

	public void closeMenu();
}
