/*
 * Runs a profile form: it fills spinners for education, hawza level, country and birth date,
 * prefills the widgets from the shared RetorfitClient.CurrentUser, and on save sends the edited
 * values to the server through Retrofit. onCreateView calls its helpers in a fixed order: bind
 * widgets, decide the auth mode, build the lists and adapters, prefill, then attach the save
 * listener. Prefill picks spinner items with indexOf, so the lists must be built first. Listeners
 * write shared fields such as Gender, Education, Hawze and auth, which the save path reads later.
 * When the server accepts the update, the returned user replaces CurrentUser and the hosting
 * activity finishes.
 */
package com.torlaDex.imamsadegh.TabLayoutProfile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torlaDex.imamsadegh.Api.GetToken;
import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.G;
import com.torlaDex.imamsadegh.Model.Profile.ResponseUpdateProfile;
import com.torlaDex.imamsadegh.Model.UserModel.User;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.modul.LogUser;
import com.torlaDex.imamsadegh.modul.Shamsi;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the item-selected listener for five spinners, but only the education spinner's
 * selection does any work in onItemSelected.
 */
public class Fragment_UserInformation extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Root of the inflated layout; Cast looks up every widget through it, so it must be set before
     * Cast runs.
     */
    View view;
    private EditText edt_name, edt_family, edt_email, edt_mobile, edt_whatsapp, edt_religion, edt_job, edt_town, edt_address;
    private Button btn_save;
    private Spinner spn_education, spn_paye, spn_country, spn_year, spn_month, spn_day;
    private LinearLayout ln_spn_paye;
    /**
     * Holds the localized education labels; ChooseEducationUpdateProfile maps the selected text
     * back to a server code by comparing it with the same string resources.
     */
    private ArrayList<String> education;
    /**
     * Localized labels for the thirteen hawza levels, in p1 to p13 order, backing spn_paye.
     */
    private ArrayList<String> hawze;
    /**
     * One English country name per ISO code; both the prefill and the value sent on save use these
     * English names.
     */
    private ArrayList<String> Country_list;
    /**
     * Year, month and day options as strings, filled by AddDateData and shared with their spinner
     * adapters.
     */
    private ArrayList<String> year;
    private ArrayList<String> month;
    private ArrayList<String> day;
    private RadioGroup RG_Gender, RG_Status;
    private RadioButton rdb_Male, rdb_Female, rdb_single, rdb_married;
    /**
     * Snapshot of RetorfitClient.CurrentUser taken in onCreateView; FetchInformation and
     * onItemSelected read it without a null check, so a user must be set before this screen opens.
     */
    private User user;
    private Typeface typeface;
    private I_ImamSadeghApi i_imamSadeghApi;
    private Boolean ActiveUser = false;
    /**
     * auth is null unless the fragment arguments carry "auth" or the user is pending;
     * onItemSelected restores the stored hawza level only while it is null.
     */
    private String Hawze, Education, auth, Lang;

    private String Name, Family, Email, Whatsapp;
    /**
     * Month_Choose holds the 1-based month position rather than the month label, so the localized
     * month names never reach the server.
     */
    private String Year_chose, Month_Choose, Day_choose;
    private EditText edt_year, edt_month, edt_day;
    private String Religion, Gender, Job, Town, Address, Country, marital_status,password;
    Integer year_sh, month_sh, day_sh;


    /**
     * The call order matters: Lang is read first because AddDateData and FetchInformation branch
     * on it, and FillData must run before FetchInformation so that the indexOf lookups find the
     * entries.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Lang = Get_Info.Get_Lang(getActivity());
        view = inflater.inflate(R.layout.userinformation_fragment, container, false);
        // Must come first: every later step dereferences the widget fields this sets.
        Cast();
        user = RetorfitClient.CurrentUser;
        // Runs after user is assigned because it reads the user's status.
        TypeAuth();
        FillData();
        // Iran is the default; FetchInformation then selects the country of a stored profile.
        // indexOf gives -1 when no entry is named exactly "Iran".
        spn_country.setSelection(Country_list.indexOf("Iran"));
        FetchInformation();
        // Only registers the save click listener; nothing is sent until the button is pressed.
        UpdateProfile();

        // Uses the current user's language rather than Lang: any value other than "en" rotates the
        // whole root view by 180 degrees.
        if (!RetorfitClient.CurrentUser.getLanguage().equals("en")) {
            view.setRotation(180);
        }
        return view;
    }

    /**
     * Binds every widget from view, loads the shared font and wires the two gender radio buttons
     * so that Gender tracks the checked option.
     */
    private void Cast() {
        edt_name = view.findViewById(R.id.edt_name);
        edt_family = view.findViewById(R.id.edt_family);
        edt_email = view.findViewById(R.id.edt_email);
        edt_mobile = view.findViewById(R.id.edt_mobile);
        edt_whatsapp = view.findViewById(R.id.edt_whatsapp);
        edt_religion = view.findViewById(R.id.edt_religion);
        edt_job = view.findViewById(R.id.edt_job);
        edt_town = view.findViewById(R.id.edt_town);
        edt_address = view.findViewById(R.id.edt_address);

        spn_education = view.findViewById(R.id.spn_education);
        spn_paye = view.findViewById(R.id.spn_paye);
        spn_country = view.findViewById(R.id.spn_country);
        spn_year = view.findViewById(R.id.spn_year);
        spn_month = view.findViewById(R.id.spn_month);
        spn_day = view.findViewById(R.id.spn_day);

        btn_save = view.findViewById(R.id.btn_save);
        RG_Gender = view.findViewById(R.id.RG_Gender);
        RG_Status = view.findViewById(R.id.RG_Status);

        rdb_Male = view.findViewById(R.id.rdb_Male);
        rdb_Female = view.findViewById(R.id.rdb_Female);
        rdb_single = view.findViewById(R.id.rdb_single);
        rdb_married = view.findViewById(R.id.rdb_married);
        ln_spn_paye = view.findViewById(R.id.ln_spn_paye);

        // The same Typeface is used by all six adapters; FillData builds them after Cast, so it is
        // already loaded when getView first runs.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/iransans.ttf");

        // Both listeners also react to an uncheck. Switching from Male to Female fires Male's
        // uncheck, which writes "women", and Female's check, which also writes "women", so the
        // result agrees. Gender stays null until a button changes state.
        rdb_Male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Gender = "men";
                } else {
                    Gender = "women";
                }
            }
        });
        rdb_Female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Gender = "women";
                } else {
                    Gender = "men";

                }
            }
        });

    }

    /**
     * auth comes from the "auth" fragment argument when there is one. A user whose status is
     * "pending" is forced to "register" whatever the argument said.
     */
    private void TypeAuth() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            auth = bundle.getString("auth");
        }
        if (user != null) {

            if (user.getStatus().equals("pending")) {
                auth = "register";
            }

        }
    }

    /**
     * Registers this fragment for all spinners except country, fills the option lists, then builds
     * one adapter per spinner over those same list instances. The lists must be filled before the
     * adapters are created.
     */
    private void FillData() {
        spn_education.setOnItemSelectedListener(this);
        spn_paye.setOnItemSelectedListener(this);
        spn_year.setOnItemSelectedListener(this);
        spn_month.setOnItemSelectedListener(this);
        spn_day.setOnItemSelectedListener(this);


        // Country_list is not created here; AddCountryData allocates it itself.
        education = new ArrayList<>();
        hawze = new ArrayList<>();
        year = new ArrayList<>();
        day = new ArrayList<>();
        month = new ArrayList<>();

        AddEducationData();
        AddHawzaData();
        AddCountryData();
        AddDateData();

        Adapter_Spinner_Education();
        Adapter_Spinner_Level_Education();
        Adapter_Spinner_Country();
        Adapter_Spinner_year();
        Adapter_Spinner_Month();
        Adapter_Spinner_Day();
    }

    /**
     * Users with status "pending" get only email and phone prefilled. Everyone else gets the text
     * fields, birth date, gender, education and country restored from the stored profile.
     */
    private void FetchInformation() {
        ActiveUser = true;

        if (user.getStatus().equals("pending")) {
            edt_email.setText(user.getEmail());
            edt_mobile.setText(user.getPhone());
        } else {
            edt_name.setText(user.getName());
            edt_family.setText(user.getFamily());
            edt_mobile.setText(user.getPhone());
            edt_email.setText(user.getEmail());
            edt_mobile.setText(user.getPhone());
            edt_whatsapp.setText(user.getWhatsapp());
            edt_religion.setText(user.getReligion());
            edt_job.setText(user.getJob());
            edt_town.setText(user.getCity());
            edt_address.setText(user.getAddress());
            // Shamsi receives the stored birth date together with the three date spinners, their
            // lists and Lang, so that the spinners can be positioned to that date.
            Shamsi.set_date_spinner(user.getBirthDate(), spn_year, year, spn_month, month, spn_day, day, Lang);

            // Accepts both "men"/"Male" and "women"/"Female". Any other value leaves Gender null,
            // and save then stops on the gender check.
            if (user.getGender() != null) {
                if (user.getGender().equals("men") || user.getGender().equals("Male")) {
                    rdb_Male.setChecked(true);
                    Gender = "men";
                } else if (user.getGender().equals("women") || user.getGender().equals("Female")) {
                    rdb_Female.setChecked(true);
                    Gender = "women";
                }
            }


            // Turns a stored server code into a position in the education list by looking up a
            // literal label. For Lang "en" and code "foghe_lisnans", it selects the index of "MA",
            // which matches only if the MA resource text is exactly "MA". A label missing from the
            // list gives an index of -1.
            if (user.getEducation() != null) {
                switch (user.getEducation()) {
                    case "hozavi":
                        if (Lang.equals("fa")) {
                            spn_education.setSelection(education.indexOf("حوزوی"));
                        } else {
                            spn_education.setSelection(education.indexOf("Hawza studies"));
                        }
                        break;
                    case "diplom":
                        if (Lang.equals("fa")) {
                            spn_education.setSelection(education.indexOf("دیپلم"));
                        } else {
                            spn_education.setSelection(education.indexOf("Diploma"));
                        }
                        break;
                    case "sikl":
                        if (Lang.equals("fa")) {
                            spn_education.setSelection(education.indexOf("سیکل"));
                        }
                        break;
                    case "foghe_diplom":
                        if (Lang.equals("fa")) {
                            spn_education.setSelection(education.indexOf("فوق دیپلم"));
                        } else {
                            spn_education.setSelection(education.indexOf("Associate Degree"));

                        }
                        break;
                    case "lisans":
                        if (Lang.equals("fa")) {
                            spn_education.setSelection(education.indexOf("لیسانس"));
                        } else {
                            spn_education.setSelection(education.indexOf("Bachelor"));

                        }
                        break;
                    case "foghe_lisnans":
                        if (Lang.equals("fa")) {
                            spn_education.setSelection(education.indexOf("فوق لیسانس"));
                        } else {
                            spn_education.setSelection(education.indexOf("MA"));

                        }
                        break;
                    // Both "en" and any language other than "fa" look up the same "Phd" label.
                    case "Phd":
                        if (Lang.equals("en")) {
                            spn_education.setSelection(education.indexOf("Phd"));
                        } else if (Lang.equals("fa")) {
                            spn_education.setSelection(education.indexOf("دکترا"));
                        } else {
                            spn_education.setSelection(education.indexOf("Phd"));
                        }
                        break;
                }
            }

            // Matches the stored country against the English display names exactly.
            if (user.getCountry() != null) {
                spn_country.setSelection(Country_list.indexOf(user.getCountry()));

            }

            // Runs after the stored country is applied, so a phone number that starts with "98"
            // always ends with Iran selected, whatever country was stored.
            if (user.getPhone() != null) {
                if (user.getPhone().startsWith("98")) spn_country.setSelection(Country_list.indexOf("Iran"));

            }
        }

    }

    /**
     * On each click it reads name, family and email, validates them, maps the education choice to
     * a code, blocks the placeholder "none", then reads the spinners and sends the update. Only
     * the values passed to Update_Profile_V2 are submitted; the mobile, WhatsApp, religion, job,
     * town and address fields are not read here.
     */
    private void UpdateProfile() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Name = edt_name.getText().toString();
                Family = edt_family.getText().toString();
                Email = edt_email.getText().toString();

                if (!ValidationUpdateProfile()) return;
                ChooseEducationUpdateProfile();
                // "none" is what the first, placeholder entry of the education list maps to, so
                // the user has to choose a real degree.
                if (Education.equals("none")) {
                    spn_education.requestFocus();
                    Toast.makeText(G.context, getString(R.string.degree_of_education), Toast.LENGTH_SHORT).show();
                } else {

                    Country = spn_country.getSelectedItem().toString();
                    Year_chose = spn_year.getSelectedItem().toString();
                    // The position is 0-based, so adding 1 sends the month number: the third item
                    // in the list gives "3". Year and day are sent as their displayed text.
                    Month_Choose = String.valueOf(spn_month.getSelectedItemPosition() + 1);
                    Day_choose = spn_day.getSelectedItem().toString();

                    // A new API proxy is created on every save click from the shared Retrofit
                    // client.
                    i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
                    // Hawze is reassigned only when Education is "hozavi"; otherwise the request
                    // carries whatever Hawze last held, which is null if it was never set.
                    Call<ResponseUpdateProfile> call = i_imamSadeghApi.Update_Profile_V2(GetToken.GetToken(getContext())
                            , Name, Family, Year_chose, Month_Choose, Day_choose, Gender, Education, Hawze, Country, Email);

                    call.enqueue(new Callback<ResponseUpdateProfile>() {
                        @Override
                        public void onResponse(Call<ResponseUpdateProfile> call, Response<ResponseUpdateProfile> response) {
                            // The response can arrive after the fragment has been detached. In
                            // that case getContext and getActivity would be null, so the callback
                            // returns early.
                            if (!isAdded()) return;
                            if (response.isSuccessful()) {
                                Toast.makeText(getContext(), R.string.Message_UpdateUser, Toast.LENGTH_SHORT).show();
                                LogUser();
                                // The response body's user replaces the shared CurrentUser before
                                // the activity closes, so screens opened later see the updated
                                // profile.
                                RetorfitClient.CurrentUser = response.body().getUser();
                                getActivity().finish();
                            } else {
                                Toast.makeText(getContext(), R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseUpdateProfile> call, Throwable t) {
                            // Same detach guard as onResponse; any transport failure shows the
                            // generic connection error.
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    /**
     * Days are always 1 to 31, whatever month is chosen. Months come from twelve string resources
     * in calendar order, which keeps position + 1 equal to the month number. Years ascend: 1310 to
     * 1390 (81 entries) when Lang is "fa", otherwise 1915 to 2015 (101 entries).
     */
    private void AddDateData() {

        for (int i = 1; i <= 31; i++) {
            day.add(String.valueOf(i));
        }
        month.add(getString(R.string.January));
        month.add(getString(R.string.February));
        month.add(getString(R.string.March));
        month.add(getString(R.string.April));
        month.add(getString(R.string.May));
        month.add(getString(R.string.June));
        month.add(getString(R.string.July));
        month.add(getString(R.string.August));
        month.add(getString(R.string.September));
        month.add(getString(R.string.October));
        month.add(getString(R.string.November));
        month.add(getString(R.string.December));
        int from_year;
        if (Lang.equals("fa")) {
            from_year = 1310;
        } else {
            from_year = 1915;

        }
        int To_Year;
        if (Lang.equals("fa")) {
            To_Year = 1390;
        } else {
            To_Year = 2015;
        }
        for (int i = from_year; i <= To_Year; i++) {
            year.add(String.valueOf(i));
        }

    }

    /**
     * The order must stay p1 to p13, because ChooseEducationUpdateProfile and onItemSelected
     * translate between these labels and the codes p1 to p13.
     */
    private void AddHawzaData() {
        hawze.add(getString(R.string.p1));
        hawze.add(getString(R.string.p2));
        hawze.add(getString(R.string.p3));
        hawze.add(getString(R.string.p4));
        hawze.add(getString(R.string.p5));
        hawze.add(getString(R.string.p6));
        hawze.add(getString(R.string.p7));
        hawze.add(getString(R.string.p8));
        hawze.add(getString(R.string.p9));
        hawze.add(getString(R.string.p10));
        hawze.add(getString(R.string.p11));
        hawze.add(getString(R.string.p12));
        hawze.add(getString(R.string.p13));
    }

    /**
     * Seven entries. The first, Academic_degree, acts as a placeholder that maps to "none" and is
     * rejected at save. The order here decides the positions that FetchInformation's indexOf
     * lookups return.
     */
    private void AddEducationData() {
        education.add(getString(R.string.Academic_degree));
        education.add(getString(R.string.HawzaStudioes));
        education.add(getString(R.string.Phd));
        education.add(getString(R.string.MA));
        education.add(getString(R.string.Bachelor));
        education.add(getString(R.string.AssociateDegree));
        education.add(getString(R.string.Diploma));
    }

    /**
     * Locale.getDisplayCountry(Locale.ENGLISH) names only the region part, so each ISO code yields
     * its English country name whatever the app language is.
     */
    private void AddCountryData() {
        Country_list = new ArrayList<>();
        String[] countryCodes = Locale.getISOCountries();
        for (String code : countryCodes) {
            Locale locale = new Locale("ENGLISH", code);
            String Nation = locale.getDisplayCountry(Locale.ENGLISH);
            Country_list.add(Nation);
        }
    }

    /**
     * Each of the six adapters follows the same pattern: the closed spinner gets the shared font
     * at size 14, and the dropdown rows get only the font. This one binds year to spn_year.
     */
    private void Adapter_Spinner_year() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, year) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                ((TextView) view).setTextSize(14);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_year.setAdapter(adapter);

    }

    /**
     * Binds the localized month labels to spn_month; save reads only the selected position from
     * it.
     */
    private void Adapter_Spinner_Month() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, month) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                ((TextView) view).setTextSize(14);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_month.setAdapter(adapter);

    }

    /**
     * Binds the 1 to 31 day list to spn_day.
     */
    private void Adapter_Spinner_Day() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, day) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                ((TextView) view).setTextSize(14);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_day.setAdapter(adapter);
    }

    /**
     * Binds the English country names to spn_country; save sends the selected name as Country.
     */
    private void Adapter_Spinner_Country() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Country_list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                ((TextView) view).setTextSize(14);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_country.setAdapter(adapter);
    }

    /**
     * Binds the hawza level labels to spn_paye, whose container is shown only while the Hawza
     * education option is selected.
     */
    private void Adapter_Spinner_Level_Education() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, hawze) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                ((TextView) view).setTextSize(14);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_paye.setAdapter(adapter);

    }

    /**
     * Binds the education labels to spn_education, whose selections drive onItemSelected.
     */
    private void Adapter_Spinner_Education() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, education) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                ((TextView) view).setTextSize(14);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTypeface(typeface);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_education.setAdapter(adapter);
    }

    /**
     * Checks the fields one at a time, and each failing check marks its field and stops at that
     * field, and saving stops. An empty email is accepted, while a non-empty one must match
     * EMAIL_ADDRESS. A missing gender shows a toast.
     */
    private boolean ValidationUpdateProfile() {

        // Name and Family are checked without trimming, so text made only of spaces passes as
        // non-empty.
        if (Name.isEmpty()) {
            edt_name.setError(getString(R.string.Error_Name));
            edt_name.requestFocus();
            return false;
        }
        if (Family.isEmpty()) {
            edt_family.setError(getString(R.string.Error_Family));
            edt_family.requestFocus();
            return false;
        }
        if (!Email.isEmpty()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(Email).matches()) {
                edt_email.setError(getString(R.string.Error_notIncorect_Email));
                edt_email.requestFocus();
                return false;
            }
        }
        // Gender is null only when no gender radio button has changed state, either from prefill
        // or from the user.
        if (Gender == null) {
            Toast.makeText(getContext(), R.string.Error_Gender, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Compares the selected label with each string resource in the current locale, so the mapping
     * holds in whichever language the list was built. If no label matches, Education keeps the raw
     * label text and that text is sent.
     */
    private void ChooseEducationUpdateProfile() {

        Education = spn_education.getSelectedItem().toString();

        if (Education.equals(getString(R.string.Academic_degree))) {
            Education = "none";
        } else if (Education.equals(getString(R.string.HawzaStudioes))) {
            Education = "hozavi";
        } else if (Education.equals(getString(R.string.Phd))) {
            Education = "Phd";
        } else if (Education.equals(getString(R.string.MA))) {
            Education = "foghe_lisnans";
        } else if (Education.equals(getString(R.string.Bachelor))) {
            Education = "lisans";
        } else if (Education.equals(getString(R.string.AssociateDegree))) {
            Education = "foghe_diplom";
        } else if (Education.equals(getString(R.string.Diploma))) {
            Education = "diplom";
        }

        // The hawza level is mapped only for "hozavi", even if spn_paye still holds a selection
        // from an earlier choice.
        if (Education.equals("hozavi")) {
            Hawze = spn_paye.getSelectedItem().toString();
            if (Hawze.equals(getString(R.string.p1))) {
                Hawze = "p1";
            } else if (Hawze.equals(getString(R.string.p2))) {
                Hawze = "p2";
            } else if (Hawze.equals(getString(R.string.p3))) {
                Hawze = "p3";
            } else if (Hawze.equals(getString(R.string.p4))) {
                Hawze = "p4";
            } else if (Hawze.equals(getString(R.string.p5))) {
                Hawze = "p5";
            } else if (Hawze.equals(getString(R.string.p6))) {
                Hawze = "p6";
            } else if (Hawze.equals(getString(R.string.p7))) {
                Hawze = "p7";
            } else if (Hawze.equals(getString(R.string.p8))) {
                Hawze = "p8";
            } else if (Hawze.equals(getString(R.string.p9))) {
                Hawze = "p9";
            } else if (Hawze.equals(getString(R.string.p10))) {
                Hawze = "p10";
            } else if (Hawze.equals(getString(R.string.p11))) {
                Hawze = "p11";
            } else if (Hawze.equals(getString(R.string.p12))) {
                Hawze = "p12";
            } else if (Hawze.equals(getString(R.string.p13))) {
                Hawze = "p13";
            }
        }
    }

    /**
     * Records a "update-profile" event through LogUser; it is called only after a successful
     * update response.
     */
    private static void LogUser() {
        new LogUser("update-profile").log();
    }

    /**
     * Only the education spinner is handled; selections in the year, month, day and level spinners
     * fall through the switch. Choosing the Hawza label shows the level row and, when auth is
     * null, selects the stored level p1 to p13. Any other label hides the row.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.spn_education:
                if (adapterView.getSelectedItem().equals(getString(R.string.HawzaStudioes))) {
                    ln_spn_paye.setVisibility(View.VISIBLE);
                    if (auth == null) {
                        if (user.getHawzeh() != null) {
                            switch (user.getHawzeh()) {
                                case "p1":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p1)));
                                    break;
                                case "p2":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p2)));
                                    break;
                                case "p3":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p3)));
                                    break;
                                case "p4":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p4)));
                                    break;
                                case "p5":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p5)));
                                    break;
                                case "p6":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p6)));
                                    break;
                                case "p7":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p7)));
                                    break;
                                case "p8":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p8)));
                                    break;
                                case "p9":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p9)));
                                    break;
                                case "p10":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p10)));
                                    break;
                                case "p11":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p11)));
                                    break;
                                case "p12":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p12)));
                                    break;
                                case "p13":
                                    spn_paye.setSelection(hawze.indexOf(getString(R.string.p13)));
                                    break;
                            }
                        }
                    }

                } else {
                    // INVISIBLE hides the level spinner but keeps its space in the layout.
                    ln_spn_paye.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }

    /**
     * Required by AdapterView.OnItemSelectedListener; an empty selection needs no handling here.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
