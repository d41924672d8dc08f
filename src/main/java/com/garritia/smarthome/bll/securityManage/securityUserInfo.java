package com.garritia.smarthome.bll.securityManage;

import com.garritia.smarthome.dal.SmartDevice;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * The logged-in security user; the account is stored, the rest comes from the server.
 */
public class securityUserInfo extends DataSupport {
    private int id;
    private String userAccount;
    private String districtPhone;
    private securityCustomerInfo customer;
    private securityServiceInfoManage[] service;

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

    public void getDeviceList() {
        throw new UnsupportedOperationException("TODO issue 14");
    }

    public void updateAddName(String deviceId, String name) {
        throw new UnsupportedOperationException("TODO issue 14");
    }

    public void updateDefense(List<SmartDevice> devices) {
        throw new UnsupportedOperationException("TODO issue 14");
    }

    public void userSaveAccount(String name, String password) {
        throw new UnsupportedOperationException("TODO issue 14");
    }

    public void userLoginOff() {
        throw new UnsupportedOperationException("TODO issue 14");
    }
}
