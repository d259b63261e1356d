/*
 * Holds one record's personal, employment and call details as plain strings. The constructor fills
 * the record once and the getters read it back. There are no setters, so values change only
 * through direct field access from classes in the same package.
 */
package com.ralvavio.statusv2.Model;

public class data_model {

    /**
     * Every field, including dob and salary, stays unparsed text, and this class neither validates
     * nor converts any of it.
     */
    String id, name, email, dob, company_name,pan, salary, sal_type, address, inte, not_inte, call, call_timing;

    /**
     * Arguments come in a different order from the field list: salary and sal_type precede pan
     * here, so callers must follow this parameter order.
     */
    public data_model(String id, String name, String email, String dob, String company_name, String salary, String sal_type, String pan, String address, String inte, String call, String call_timing) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.dob = dob;
        this.company_name = company_name;
        this.pan = pan;
        this.salary = salary;
        this.sal_type = sal_type;
        this.address = address;
        this.inte = inte;
        this.call = call;
        this.call_timing = call_timing;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getDob() {
        return dob;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getSalary() {
        return salary;
    }

    public String getAddress() {
        return address;
    }

    public String getInte() {
        return inte;
    }

    /**
     * The constructor never assigns not_inte, so this returns null unless same-package code sets
     * the field directly.
     */
    public String getNot_inte() {
        return not_inte;
    }

    public String getCall() {
        return call;
    }

    public String getPan() {
        return pan;
    }

    public String getSal_type() {
        return sal_type;
    }

    public String getCall_timing() {
        return call_timing;
    }
}
