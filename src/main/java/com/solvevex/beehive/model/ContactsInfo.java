/*
 * Takes all four values in its constructor, but only the phone number can be read; name, sortKey
 * and userId have no getters.
 */
package com.solvevex.beehive.model;

/**
 * One phone-book entry: one per number, with the contact's id from the phone book.
 */
public class ContactsInfo {
    private String name;
    private String phoneNumber;
    private String sortKey;
    private int userId;

    public ContactsInfo(String name, String phoneNumber, String sortKey, int userId) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.sortKey = sortKey;
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
