// Stand-in for com.ali.uneversaldatetools.date.DateConverter (library com.ali.uneversaldatetools): not
// served on Maven Central. Gregorian/Jalali conversion handed on to the framework's ICU calendars
// (android.icu, the Persian one through its "@calendar=persian" locale); months are 1-12.
package com.ali.uneversaldatetools.date;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import com.ali.uneversaldatetools.model.DateModel;

public class DateConverter {

    public static DateModel GregorianToJalali(int year, int month, int day) {
        return convert(gregorian(), persian(), year, month, day);
    }

    public static DateModel JalaliToGregorian(int year, int month, int day) {
        return convert(persian(), gregorian(), year, month, day);
    }

    private static Calendar gregorian() {
        return new GregorianCalendar(TimeZone.GMT_ZONE, ULocale.ROOT);
    }

    private static Calendar persian() {
        return Calendar.getInstance(TimeZone.GMT_ZONE, new ULocale("@calendar=persian"));
    }

    private static DateModel convert(Calendar from, Calendar to, int year, int month, int day) {
        from.clear();
        from.set(year, month - 1, day);
        to.setTimeInMillis(from.getTimeInMillis());
        return new DateModel(to.get(Calendar.YEAR), to.get(Calendar.MONTH) + 1, to.get(Calendar.DAY_OF_MONTH));
    }
}
