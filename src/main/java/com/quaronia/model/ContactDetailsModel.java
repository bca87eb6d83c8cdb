/*
 * Plain data holder for contact information: two single strings and nine lists of strings, each
 * read and written through its own getter and setter pair, with no validation or derived values.
 * Every field starts null until its setter is called.
 */
package com.quaronia.model;

import java.util.List;

public class ContactDetailsModel {

    private String Marque;
    private String Whatsapp;
    /**
     * Setters keep the exact list reference they are given, and getters hand that same reference
     * back, so a change any holder makes to the list is visible through this object.
     */
    private List<String> BookingDetails;
    private List<String> ContactDetails;
    private List<String> Fax;
    private List<String> EmailDetails;
    private List<String> AddressDetails;
    /**
     * The fields ending in 1 form a second set parallel to ContactDetails, Fax, EmailDetails and
     * AddressDetails; nothing in this class links, copies or keeps the two sets in step.
     */
    private List<String> ContactDetails1;
    private List<String> Fax1;
    private List<String> EmailDetails1;
    private List<String> AddressDetails1;

    public String getMarque() {
        return Marque;
    }

    public void setMarque(String Marque) {
        this.Marque = Marque;
    }

    public String getWhatsapp() {
        return Whatsapp;
    }

    public void setWhatsapp(String Whatsapp) {
        this.Whatsapp = Whatsapp;
    }

    public List<String> getBookingDetails() {
        return BookingDetails;
    }

    public void setBookingDetails(List<String> BookingDetails) {
        this.BookingDetails = BookingDetails;
    }

    public List<String> getContactDetails() {
        return ContactDetails;
    }

    public void setContactDetails(List<String> ContactDetails) {
        this.ContactDetails = ContactDetails;
    }

    public List<String> getFax() {
        return Fax;
    }

    public void setFax(List<String> Fax) {
        this.Fax = Fax;
    }

    public List<String> getEmailDetails() {
        return EmailDetails;
    }

    public void setEmailDetails(List<String> EmailDetails) {
        this.EmailDetails = EmailDetails;
    }

    public List<String> getAddressDetails() {
        return AddressDetails;
    }

    public void setAddressDetails(List<String> AddressDetails) {
        this.AddressDetails = AddressDetails;
    }

    public List<String> getContactDetails1() {
        return ContactDetails1;
    }

    public void setContactDetails1(List<String> ContactDetails1) {
        this.ContactDetails1 = ContactDetails1;
    }

    public List<String> getFax1() {
        return Fax1;
    }

    public void setFax1(List<String> Fax1) {
        this.Fax1 = Fax1;
    }

    public List<String> getEmailDetails1() {
        return EmailDetails1;
    }

    public void setEmailDetails1(List<String> EmailDetails1) {
        this.EmailDetails1 = EmailDetails1;
    }

    public List<String> getAddressDetails1() {
        return AddressDetails1;
    }

    public void setAddressDetails1(List<String> AddressDetails1) {
        this.AddressDetails1 = AddressDetails1;
    }
}
