/*
 * Keeps per-user desktop shortcuts in the LitePal database and in an in-memory list. Adding a
 * shortcut saves a row keyed by device MAC and the current LoginSession user. Reading the list
 * reloads it from the database each time. Sending a shortcut finds the live device by MAC in
 * SmartDeviceManage and toggles it.
 */
package com.garritia.smarthome.bll.manage;

import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.DeviceCommand;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.dal.user.DesktopShortcutInfo;
import com.garritia.smarthome.util.LoginSession;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 管理桌面快捷操作
 */
public class DesktopShortcutManage {
    /**
     * A single shared instance, created on the first call to defaultManager.
     */
    static private DesktopShortcutManage control;
    static public DesktopShortcutManage defaultManager(){
        if (control == null)
            control = new DesktopShortcutManage();
        return control;
    }


    /**
     * The index is the number stored in each shortcut row and compared in
     * sendDesktopShortcutControl.
     */
    public enum DesktopShortcutType {
        device(1);

        private int index;
        DesktopShortcutType(int index) {
            this.index=index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Holds the current user's shortcuts; initDesktopShortcut replaces it with a fresh query
     * result.
     */
    private List<DesktopShortcutInfo>  desktopShortcutsList= new ArrayList<>();

    /**
     * 添加设备
     */
    public boolean addDesktopShortcut(Object object,DesktopShortcutType desktopShortcutType){
        // The type is checked before the switch, so a null type gives this message instead of a
        // bare switch failure.
        if(desktopShortcutType == null)
            throw  new NullPointerException("this DesktopShortcutType is NullPointer");
        boolean bool = false;
        switch (desktopShortcutType){
            case device:
                SmartDevice smartDevice = (SmartDevice)object;

                // Shortcuts are unique per MAC and user: if a row already exists, the method
                // returns true without saving a duplicate.
                DesktopShortcutInfo desktopShortcutInfo =findDesktopSmartDevice(LoginSession.getUserId(),smartDevice.getDeviceMac());
                if(desktopShortcutInfo != null) {
                    desktopShortcutInfo = null;
                    return true;
                }

                DesktopShortcutInfo newShortcut = new DesktopShortcutInfo();
                newShortcut.setName(smartDevice.getDeviceName());
                newShortcut.setDeviceType(smartDevice.getDeviceType());
                newShortcut.setDeviceMac(smartDevice.getDeviceMac());
                newShortcut.setUserID(LoginSession.getUserId());
                newShortcut.setDesktopShortcutType(desktopShortcutType.getIndex());
                newShortcut.save();
                desktopShortcutsList.add(newShortcut);
                break;
            default:
                bool = false;
                break;
        }
        // The type is checked before the switch, so a null type gives this message instead of a
        // bare switch failure.
        return bool;
    }

    /**
     * 删除设备
     */
    public boolean deleteDesktopShortcut(DesktopShortcutInfo desktopShortcutInfo){
        boolean bool = false;
        // The row to delete is found again by MAC and the current user, not by the id of the
        // argument. The cached list is left unchanged until the next reload.
        DesktopShortcutInfo stored = findDesktopSmartDevice(LoginSession.getUserId(),desktopShortcutInfo.getDeviceMac());
        if(stored != null) {
            DataSupport.delete(DesktopShortcutInfo.class,stored.getId());
            bool=true;
        }else {
            bool =false;
        }
        return bool;
    }


    /**
     *查询db设备
     */
    public DesktopShortcutInfo  findDesktopSmartDevice(String userID,String deviceMac){
        // If several rows match, the first one returned is used.
        List<DesktopShortcutInfo>list = DataSupport.where("deviceMac = ? and userID = ?", deviceMac,userID).find(DesktopShortcutInfo.class);
        DesktopShortcutInfo desktopShortcutInfo =null;
        if (list.size() >0) {
             desktopShortcutInfo = list.get(0);
            }
                return desktopShortcutInfo;
    }

    /**
     * 返回桌面快捷操作
     */
    public List<DesktopShortcutInfo>   getDesktopShortcutInfoList( ){
        // The list is reloaded on each call, so rows added or deleted since the last call show up.
        initDesktopShortcut();
        return desktopShortcutsList;
    }


    /**
     * 初始化桌面快捷操作
     */
    public void initDesktopShortcut(){
        // When no user is logged in the query is skipped and the list keeps its previous contents.
        if(!LoginSession.getUserId().equals("")) {
            desktopShortcutsList = DataSupport.where("userID = ?", LoginSession.getUserId()).find(DesktopShortcutInfo.class);
        }
    }

    /**
     * 发送快捷操作
     */
    public void sendDesktopShortcutControl(DesktopShortcutInfo desktopShortcutInfo){
        //设备类型
       if (desktopShortcutInfo.getDesktopShortcutType() == DesktopShortcutType.device.getIndex() ) {
           // Only devices currently held in the device map can be controlled; an unknown MAC does
           // nothing.
           SmartDevice smartDevice = SmartDeviceManage.defaultManager().getDeviceHashMap().get(desktopShortcutInfo.getDeviceMac());
           if (smartDevice != null ){
               switch (smartDevice.getDeviceType()) {
                   // Type 2 is cast to SocketDevice; other device types are ignored.
                   case 2:
                       SocketDevice socketDevice = (SocketDevice)smartDevice;
                       boolean switchStates = socketDevice.getSwitchStates()[0];
                       // Channel 0 is toggled: if its switch state is on, false is sent, and if
                       // off, true is sent.
                       socketDevice.sendCommands(new DeviceCommand[]{new DeviceCommand(0,switchStates ? false : true )});
                       break;
               }
           }
       }
    }
}
