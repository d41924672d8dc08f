/*
 * Read-only holder of the customer record that securityUserInfo.getCustomer() returns. It has no
 * setters or constructor, so every field stays null unless something fills it reflectively, such
 * as JSON parsing.
 */
package com.garritia.smarthome.bll.securityManage;

/**
 * The security user's customer record: own contact and the emergency and standby contacts.
 */
public class securityCustomerInfo {
    private String name;
    private String phone;
    private String address;
    /**
     * Emergency contact's name and phone; the standby pair below is a second contact with the same
     * two fields.
     */
    private String emgUser;
    private String emgPhone;
    private String standbyUser;
    private String standbyPhone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getEmgUser() {
        return emgUser;
    }

    public String getEmgPhone() {
        return emgPhone;
    }

    public String getStandbyUser() {
        return standbyUser;
    }

    public String getStandbyPhone() {
        return standbyPhone;
    }
}
