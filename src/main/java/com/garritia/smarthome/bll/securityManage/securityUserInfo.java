package com.garritia.smarthome.bll.securityManage;

import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.CSecurityDeviceList;
import com.garritia.smarthome.bean.CSecurityLogout;
import com.garritia.smarthome.bean.CSecuritySaveAccount;
import com.garritia.smarthome.bean.CSecurityUpdateDefense;
import com.garritia.smarthome.bean.CSecurityUpdateName;
import com.garritia.smarthome.bean.RBean;
import com.garritia.smarthome.bean.RDeviceList;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.comm.ApiClient;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.util.EventBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * The logged-in security user; the account and the session token are stored, the rest comes
 * from the server.
 */
public class securityUserInfo extends DataSupport {
    private int id;
    private String userAccount;
    private String districtPhone;
    String token;
    private securityCustomerInfo customer;
    private securityServiceInfoManage[] service = new securityServiceInfoManage[0];

    public int getId() {
        return id;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getDistrictPhone() {
        return districtPhone;
    }

    public securityCustomerInfo getCustomer() {
        return customer;
    }

    public securityServiceInfoManage[] getService() {
        return service;
    }

    /**
     * Joins the server's devices, with their defense states, into SmartDeviceManage, which posts
     * WAN_DEVICE_LIST_CAllBACk.
     */
    public void getDeviceList() {
        ApiClient.post(new CSecurityDeviceList(token), RDeviceList.class, new ApiClient.Callback<RDeviceList>() {
            @Override
            public void onReply(RDeviceList reply) {
                SmartDeviceManage.defaultManager().updateWanDevices(reply);
            }
        });
    }

    /**
     * Renames the device's place; the reply is not shown.
     */
    public void updateAddName(String deviceId, String name) {
        send(new CSecurityUpdateName(token, deviceId, name), null);
    }

    /**
     * Sends each device's id and defense state (1 armed, 2 disarmed) as a JSON array; the reply
     * comes as SECURITY_UPDATEDEFENSE.
     */
    public void updateDefense(List<SmartDevice> devices) {
        JsonArray data = new JsonArray();
        for (SmartDevice device : devices) {
            JsonObject item = new JsonObject();
            item.addProperty("id", device.getDeviceId());
            item.addProperty("defense", device.getDefense());
            data.add(item);
        }
        send(new CSecurityUpdateDefense(token, data.toString()), "SECURITY_UPDATEDEFENSE");
    }

    /**
     * Sets the personal account and password; the reply comes as SECURITY_SAVE_ACCOUNT.
     */
    public void userSaveAccount(final String name, String password) {
        ApiClient.post(new CSecuritySaveAccount(token, name, password), RBean.class, new ApiClient.Callback<RBean>() {
            @Override
            public void onReply(RBean reply) {
                if (reply.mode() == Bean.OK) {
                    userAccount = name;
                }
                EventBus.getInstance().post("SECURITY_SAVE_ACCOUNT", reply, null);
            }
        });
    }

    /**
     * Ends the session on the server.
     */
    public void userLoginOff() {
        send(new CSecurityLogout(token), null);
    }

    private void send(Bean request, final String event) {
        ApiClient.post(request, RBean.class, new ApiClient.Callback<RBean>() {
            @Override
            public void onReply(RBean reply) {
                if (event != null) {
                    EventBus.getInstance().post(event, reply, null);
                }
            }
        });
    }
}
