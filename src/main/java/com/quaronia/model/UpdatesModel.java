/*
 * Plain holder of one update entry, with a title, a description and a date split into date, month,
 * year and time parts, all kept as Strings.
 */
package com.quaronia.model;

public class UpdatesModel {

    private String Title;
    private String Description;
    /**
     * The date parts are separate strings with no parsing or checks, so building a full date or
     * sorting by it is left to callers.
     */
    private String Date;
    private String Month;
    private String Year;
    private String time;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String Month) {
        this.Month = Month;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
