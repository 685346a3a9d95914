/*
 * Shows a language picker and applies the chosen locale to the activity's resources, saving its
 * code in the "Settings" preferences under "My_Lang". SetLanguage shows the dialog only while the
 * database's first-open query returns no rows. Picking a language applies and saves the locale,
 * recreates the activity, dismisses the dialog and inserts a first-open row, so later calls skip
 * the dialog. loadLocale reapplies the saved code at start-up, and getLocale only reads it.
 */
package com.torlaDex.imamsadegh.modul;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlaDex.imamsadegh.DataBase.AppDataBase;
import com.torlaDex.imamsadegh.DataBase.FirstOpenApp;
import com.torlaDex.imamsadegh.Model.Database.FirstAppModel;
import com.torlaDex.imamsadegh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooseLanguage {
    public static final String PREFS_NAME = "ShowDialogMessage";
    Activity activity;
    /**
     * Assigned in CheckDialogShow and read again by SaveDialogShow, which has no lookup of its
     * own.
     */
    AppDataBase dataBase;
    FirstOpenApp firstOpenApp;
    SharedPreferences setting;

    public ChooseLanguage(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing once a first-open row exists; otherwise builds and shows a dialog that can
     * close only through a language choice.
     */
    public void SetLanguage() {
        if (CheckDialogShow()) {
            final AlertDialog.Builder alert_open_Message = new AlertDialog.Builder(activity);
            LayoutInflater inflater_tipof = activity.getLayoutInflater();
            View dialogview = inflater_tipof.inflate(R.layout.dialog_change_language, null);
            // Loaded once per dialog and captured by both adapter overrides, so the closed spinner
            // and its dropdown rows share the font.
            Typeface iransans = Typeface.createFromAsset(activity.getAssets(), "fonts/iransans.ttf");
            Spinner spn_language = dialogview.findViewById(R.id.spn_language);
            ArrayList<String> fl = new ArrayList<>();
            // The first entry is a localized prompt, so list positions 1 to 4 map to fa, en, ur
            // and ar in the switch below.
            fl.add(activity.getString(R.string.Description_DialogLanguage));
            fl.add("Persian");
            fl.add("English");
            fl.add("Urdu");
            fl.add("Arabic");
            ArrayAdapter<String> ad = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, fl) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    // simple_spinner_item is a single TextView, so the cast holds. setTextSize(14)
                    // is in sp and is applied only to the closed view; dropdown rows keep their
                    // layout size.
                    TextView tv = (TextView) super.getView(position, convertView, parent);
                    tv.setTypeface(iransans);
                    tv.setTextSize(14);
                    return tv;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                    tv.setTypeface(iransans);

                    return tv;
                }
            };
            ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spn_language.setAdapter(ad);

            alert_open_Message.setView(dialogview);
            final AlertDialog alertDialog = alert_open_Message.create();
            // Together with setCancelable(false) below, this blocks outside taps and the back key,
            // so only a language choice closes the dialog.
            alertDialog.setCanceledOnTouchOutside(false);
            // A Spinner reports its initial selection, position 0, once laid out. Position 0
            // matches no case, so the prompt alone never changes the language.
            spn_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position 0 is the prompt entry
                    switch (position) {
                        case 1:
                            Locale("fa", alertDialog);
                            break;
                        case 2:
                            Locale("en", alertDialog);
                            break;

                        case 3:
                            Locale("ur", alertDialog);
                            break;
                        case 4:
                            Locale("ar", alertDialog);
                            break;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The transparent window lets the inflated layout's own background shape show instead
            // of the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCancelable(false);
            alertDialog.show();

        }

    }

    /**
     * The locale is applied and saved before recreate so the recreated activity loads the new
     * resources. The first-open row is then stored, which makes CheckDialogShow return false from
     * then on.
     */
    public void Locale(String language, Dialog dialog) {
        setLocale(language);
        activity.recreate();
        dialog.dismiss();
        SaveDialogShow();
    }

    /**
     * Reapplies the code last saved by setLocale; because setLocale always saves, the same value
     * is also written back.
     */
    public void loadLocale() {
        SharedPreferences prefs = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String language = prefs.getString("My_Lang", "");
        setLocale(language);
    }

    /**
     * Sets the JVM default locale and updates the base context's resources with a new
     * Configuration that carries only this locale. It then saves the code with apply, which writes
     * to disk asynchronously.
     */
    void setLocale(String lang) {

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.apply();
    }

    /**
     * Reads the code saved by setLocale without applying it.
     */
    public String getLocale() {
        SharedPreferences prefs = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String language = prefs.getString("My_Lang", "");
        return language;
    }

    // the dialog is shown only while no first-open record exists
    private boolean CheckDialogShow() {
        // Fetches the database and keeps it in the field for SaveDialogShow.
        dataBase = AppDataBase.getInstance(activity);
        firstOpenApp = dataBase.firstOpenApp();
        List<FirstAppModel> firstAppModels = firstOpenApp.first();
        return firstAppModels.size() == 0;
    }

    /**
     * Inserts a row with first set to true. It uses the dataBase field assigned in
     * CheckDialogShow, so SetLanguage must have passed through that check first.
     */
    private void SaveDialogShow() {
        firstOpenApp = dataBase.firstOpenApp();
        FirstAppModel first = new FirstAppModel();
        first.setFirst(true);
        firstOpenApp.saveFirstApp(first);
    }

}
