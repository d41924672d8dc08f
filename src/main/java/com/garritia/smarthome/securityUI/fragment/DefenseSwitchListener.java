/*
 * Turns a switch flip into a defense value for every device in the info fragment's
 * smartDeviceList, then sends the whole list to the current user's updateDefense in one call.
 */
package com.garritia.smarthome.securityUI.fragment;

import com.garritia.smarthome.bll.securityManage.securityUserManage;
import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

/**
 * 说明：布防 开关监听
 */
class DefenseSwitchListener implements SwitchListener {

    final SecurityDeviceInfoFragment securityDeviceInfoFragment;

    DefenseSwitchListener(SecurityDeviceInfoFragment securityDeviceInfoFragment){
        this.securityDeviceInfoFragment = securityDeviceInfoFragment;
    }

    @Override
    public void onSwitched(boolean isSwitchOn) {
        int defense;
        // Switch on maps to 1 and switch off to 2.
        if (isSwitchOn ){
            defense = 1;
        }else{
            defense = 2;
        }
        // An empty list skips both the loop and the updateDefense call, so nothing is sent.
        if (securityDeviceInfoFragment.smartDeviceList.size()>0){
            for(int i=0;i<securityDeviceInfoFragment.smartDeviceList.size();i++){
                securityDeviceInfoFragment.smartDeviceList.get(i).setDefense(defense);
            }
            securityUserManage.getShare().getUser().updateDefense(securityDeviceInfoFragment.smartDeviceList);
        }
    }

}
