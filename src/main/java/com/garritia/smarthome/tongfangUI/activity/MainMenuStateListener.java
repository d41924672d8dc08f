/*
 * Receives the reside menu's open and close callbacks for MainSocketActivity; both handlers are
 * empty, so opening or closing the menu triggers no action.
 */
package com.garritia.smarthome.tongfangUI.activity;

import com.garritia.smarthome.tongfangUI.widget.resideMenu.ResideMenuListener;

class MainMenuStateListener implements ResideMenuListener {

    final MainSocketActivity activity;

    MainMenuStateListener(final MainSocketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openMenu() {

    }

    @Override
    public void closeMenu() {

    }
}
