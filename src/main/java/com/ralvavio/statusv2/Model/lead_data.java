/*
 * Carries one lead's contact, employment, address and follow-up details as plain strings. It is
 * built by one of two constructors and read back through getters. The shorter constructor leaves
 * client_id and last_called null, while the longer one fills every field. With no setters, values
 * change only through direct field access from classes in the same package.
 */
package com.ralvavio.statusv2.Model;

public class lead_data {

    /**
     * All values, including dates, amounts, pincode and phone numbers, stay as unparsed text, and
     * this class neither validates nor converts them.
     */
    String id, name, co_name, mobile, email, lead_typ, sal_amt, reminder, sal_type, address1, address2, address3, pincode,
    pan_no, assign_to, birth_date, alt_no, card_type, status, remark, create_date, client_id, last_called;

    /**
     * Takes 21 values in field order but omits client_id and last_called. Those two stay null, so
     * their getters return null for objects built this way unless same-package code assigns them.
     */
    public lead_data(String id, String name, String co_name, String mobile, String email, String lead_typ, String sal_amt, String reminder, String sal_type
                    , String address1, String address2, String address3, String pincode, String pan_no, String assign_to, String birth_date, String alt_no
                    , String card_type, String status, String remark, String create_date) {
        this.id = id;
        this.name = name;
        this.co_name = co_name;
        this.mobile = mobile;
        this.email = email;
        this.lead_typ = lead_typ;
        this.sal_amt = sal_amt;
        this.reminder = reminder;
        this.sal_type = sal_type;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.pincode = pincode;
        this.pan_no = pan_no;
        this.assign_to = assign_to;
        this.birth_date = birth_date;
        this.alt_no = alt_no;
        this.card_type = card_type;
        this.status = status;
        this.remark = remark;
        this.create_date = create_date;
    }
    /**
     * Takes 23 values, with client_id placed right after id and last_called just before
     * create_date. An argument list written for the 21-argument constructor therefore cannot be
     * extended by simply appending the two extra values at the end.
     */
    public lead_data(String id, String client_id, String name, String co_name, String mobile, String email, String lead_typ, String sal_amt, String reminder
            , String sal_type, String address1, String address2, String address3, String pincode, String pan_no, String assign_to, String birth_date
            , String alt_no, String card_type, String status, String remark, String last_called, String create_date) {
        this.id = id;
        this.client_id = client_id;
        this.name = name;
        this.co_name = co_name;
        this.mobile = mobile;
        this.email = email;
        this.lead_typ = lead_typ;
        this.sal_amt = sal_amt;
        this.reminder = reminder;
        this.sal_type = sal_type;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.pincode = pincode;
        this.pan_no = pan_no;
        this.assign_to = assign_to;
        this.birth_date = birth_date;
        this.alt_no = alt_no;
        this.card_type = card_type;
        this.status = status;
        this.remark = remark;
        this.last_called = last_called;
        this.create_date = create_date;
    }


    public String getId() {
        return id;
    }

    /**
     * Null for objects built with the 21-argument constructor, since only the 23-argument one
     * assigns client_id.
     */
    public String getClient_id() {
        return client_id;
    }

    public String getName() {
        return name;
    }

    public String getCo_name() {
        return co_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getLead_typ() {
        return lead_typ;
    }

    public String getSal_amt() {
        return sal_amt;
    }

    public String getReminder() {
        return reminder;
    }

    public String getSal_type() {
        return sal_type;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPan_no() {
        return pan_no;
    }

    public String getAssign_to() {
        return assign_to;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getAlt_no() {
        return alt_no;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Like client_id, last_called is set only by the 23-argument constructor and is otherwise
     * null.
     */
    public String getLast_called() {
        return last_called;
    }

    public String getCreate_date() {
        return create_date;
    }
}
