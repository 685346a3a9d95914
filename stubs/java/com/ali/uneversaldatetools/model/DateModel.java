// Stand-in for com.ali.uneversaldatetools.model.DateModel (library com.ali.uneversaldatetools): not
// served on Maven Central. A year, a month (1-12) and a day, with the getters Shamsi reads.
package com.ali.uneversaldatetools.model;

public class DateModel {
    private final int year;
    private final int month;
    private final int day;

    public DateModel(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
