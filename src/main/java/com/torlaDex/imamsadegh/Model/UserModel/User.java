/*
 * Profile of a signed-in user as Gson parses it from the server's "user" object;
 * RetorfitClient.CurrentUser holds one shared instance for the screens. Most fields are read-only
 * after parsing. Only email, phone and the two verify flags have setters, so those are the values
 * code can change locally without a new reply. Strings are kept as sent, and int fields read a
 * missing key as 0.
 */
package com.torlaDex.imamsadegh.Model.UserModel;

import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * id is 0 if the reply carried no id key.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("family")
    private String family;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("whatsapp")
    private String whatsapp;

    @SerializedName("gender")
    private String gender;

    @SerializedName("religion")
    private String religion;

    @SerializedName("education")
    private String education;

    @SerializedName("hawzeh")
    private String hawzeh;

    @SerializedName("job")
    private String job;

    @SerializedName("country")
    private String country;

    @SerializedName("city")
    private String city;

    @SerializedName("address")
    private String address;

    /**
     * birth_date is the raw string from the server; no date parsing happens here.
     */
    @SerializedName("birth_date")
    private String birthDate;

    /**
     * SemestersActivity compares this value with "en"; any other value turns its pager 180
     * degrees.
     */
    @SerializedName("language")
    private String language;

    @SerializedName("status")
    private String status;

    /**
     * An int from the JSON, 0 when the key is absent; this class puts no range on it.
     */
    @SerializedName("permission_course")
    private int permissionCourse;

    /**
     * The verify flags are ints, not booleans, and their setters write any number without checking
     * it.
     */
    @SerializedName("verify_email")
    private int verifyEmail;

    @SerializedName("verify_phone")
    private int verifyPhone;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    /**
     * Changing email or phone here alters only this object; nothing in this class sends the change
     * to the server.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getGender() {
        return gender;
    }

    public String getReligion() {
        return religion;
    }

    public String getEducation() {
        return education;
    }

    public String getHawzeh() {
        return hawzeh;
    }

    public String getJob() {
        return job;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getLanguage() {
        return language;
    }

    public String getStatus() {
        return status;
    }

    public int getPermissionCourse() {
        return permissionCourse;
    }

    public void setVerifyEmail(int verifyEmail) {
        this.verifyEmail = verifyEmail;
    }

    public int getVerifyEmail() {
        return verifyEmail;
    }

    public void setVerifyPhone(int verifyPhone) {
        this.verifyPhone = verifyPhone;
    }

    public int getVerifyPhone() {
        return verifyPhone;
    }

    /**
     * Prints all twenty fields under their JSON key names, with the address, phone and email
     * values in full.
     */
    @Override
    public String toString() {
        return "User{" +
                "id = '" + id + '\'' +
                ",name = '" + name + '\'' +
                ",family = '" + family + '\'' +
                ",email = '" + email + '\'' +
                ",phone = '" + phone + '\'' +
                ",whatsapp = '" + whatsapp + '\'' +
                ",gender = '" + gender + '\'' +
                ",religion = '" + religion + '\'' +
                ",education = '" + education + '\'' +
                ",hawzeh = '" + hawzeh + '\'' +
                ",job = '" + job + '\'' +
                ",country = '" + country + '\'' +
                ",city = '" + city + '\'' +
                ",address = '" + address + '\'' +
                ",birth_date = '" + birthDate + '\'' +
                ",language = '" + language + '\'' +
                ",status = '" + status + '\'' +
                ",permission_course = '" + permissionCourse + '\'' +
                ",verify_email = '" + verifyEmail + '\'' +
                ",verify_phone = '" + verifyPhone + '\'' +
                "}";
    }
}
