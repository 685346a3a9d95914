/*
 * Converts between Gregorian dates and the Jalali (Shamsi) calendar through DateConverter, and
 * writes the results into edit texts, spinners, a list or a string. Every method splits dates on
 * "-" and parses the parts with Integer.parseInt, so a malformed date throws NumberFormatException
 * or ArrayIndexOutOfBoundsException. GetDateTicket and set_date_spinner convert to Jalali only for
 * the language "fa"; GetDateTicket reads it from RetorfitClient.CurrentUser, which must be set.
 */
package com.torlaDex.imamsadegh.modul;

import android.widget.EditText;
import android.widget.Spinner;

import com.ali.uneversaldatetools.date.DateConverter;
import com.ali.uneversaldatetools.model.DateModel;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Shamsi {
    /**
     * For "2020-03-20" the Jalali date is 1399/1/1, so the fields receive "1399", "1" and "1",
     * without zero padding.
     */
    public static void shamsi(String date, EditText edt_year, EditText edt_month, EditText edt_day) {
        String[] Date = date.split("-");
        int Year = Integer.parseInt(Date[0]);
        int Month = Integer.parseInt(Date[1]);
        int Day = Integer.parseInt(Date[2]);
        DateModel sh = DateConverter.GregorianToJalali(Year, Month, Day);
        int Year_shamsi = sh.getYear();
        int Month_shamsi = sh.getMonth();
        int Day_shamsi = sh.getDay();
        edt_year.setText(String.valueOf(Year_shamsi));
        edt_month.setText(String.valueOf(Month_shamsi));
        edt_day.setText(String.valueOf(Day_shamsi));
    }

    /**
     * Appends year, month and day as three strings to the caller's list and keeps its earlier
     * contents. For 1399, 1, 1 it adds "2020", "3" and "20".
     */
    public static void Miladi(Integer Year, Integer Month, Integer Day, List<String> strings) {
        DateModel sh = DateConverter.JalaliToGregorian(Year, Month, Day);
        int Year_miladi = sh.getYear();
        int Month_miladi = sh.getMonth();
        int Day_miladi = sh.getDay();
        String Year_miladi_STR = String.valueOf(Year_miladi);
        String Month_miladi_STR = String.valueOf(Month_miladi);
        String Day_miladi_STR = String.valueOf(Day_miladi);
        List<String> str_miladi = new ArrayList<>();
        str_miladi.add(Year_miladi_STR);
        str_miladi.add(Month_miladi_STR);
        str_miladi.add(Day_miladi_STR);
        strings.addAll(str_miladi);
    }

    /**
     * date is Gregorian "yyyy-MM-dd"; a year is taken off when today's month and day come before
     * the birthday's, e.g. born on 20 July and today is 30 May gives one less.
     */
    public static String getAge(String date) {
        // dob starts as the current moment and only its date fields are overwritten; the time of
        // day is never compared.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        String[] Date = date.split("-");
        // Calendar months are zero-based
        dob.set(Integer.parseInt(Date[0]), Integer.parseInt(Date[1]) - 1, Integer.parseInt(Date[2]));
        int year_age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            year_age--;
        }
        return String.valueOf(year_age);
    }

    /**
     * Expects a "yyyy-MM-ddTHH:mm..." string. For "2021-03-21T09:05:00" with language fa it
     * returns "1400/1/1 9:5"; otherwise it returns "2021/3/21 9:5". Seconds are dropped, and
     * parsing removes leading zeros.
     */
    public static String GetDateTicket(String date) {

        String[] date_time_split = date.split("T");
        String date_part = date_time_split[0];
        String time_part = date_time_split[1];
        String[] date_split = date_part.split("-");
        int Year_part = Integer.parseInt(date_split[0]);
        int Month_part = Integer.parseInt(date_split[1]);
        int Day_part = Integer.parseInt(date_split[2]);

        if (RetorfitClient.CurrentUser.getLanguage().equals("fa")) {
            DateModel sh = DateConverter.GregorianToJalali(Year_part, Month_part, Day_part);
            Year_part = sh.getYear();
            Month_part = sh.getMonth();
            Day_part = sh.getDay();


        }
        String[] time_split = time_part.split(":");
        int Hour_part = Integer.parseInt(time_split[0]);
        int min_part = Integer.parseInt(time_split[1]);
        String result = Year_part + "/" + Month_part + "/" + Day_part + " " + Hour_part + ":" + min_part;
        return result;
    }

    /**
     * Year and day are found by matching unpadded numbers in arr_year and arr_day, and indexOf
     * gives -1 when a value is missing. The month index is month minus one, so the month spinner
     * must list the twelve months in order from its first entry.
     */
    public static void set_date_spinner(String date, Spinner spn_year, ArrayList<String> arr_year, Spinner spn_month, ArrayList<String> arr_month, Spinner spn_day, ArrayList<String> arr_day, String language) {
        String[] date_ = date.split("-");
        int year_ = Integer.parseInt(date_[0]);
        int month_ = Integer.parseInt(date_[1]);
        int day_ = Integer.parseInt(date_[2]);

        if (language.equals("fa")) {
            DateModel sh = DateConverter.GregorianToJalali(year_, month_, day_);
            year_ = sh.getYear();
            month_ = sh.getMonth();
            day_ = sh.getDay();
        }
        int id_spn_year = arr_year.indexOf(String.valueOf(year_));
        int id_spn_month = month_ - 1;
        int id_spn_day = arr_day.indexOf(String.valueOf(day_));
        spn_year.setSelection(id_spn_year);
        spn_month.setSelection(id_spn_month);
        spn_day.setSelection(id_spn_day);
    }
}
