/*
 * Sends an activity-log entry for the signed-in user to the server through the Retrofit API. A
 * LogUser holds an event type and, for course events, a course name and section title. log() picks
 * a Persian description for the type, then enqueues an asynchronous call with the user's id, that
 * description, the type, the loopback address, the source "application" and the user's language.
 * Nothing is sent while RetorfitClient.CurrentUser is null, and failures are only written to
 * logcat.
 */
package com.torlaDex.imamsadegh.modul;

import com.torlaDex.imamsadegh.Model.Log;
import com.torlaDex.imamsadegh.Model.UserModel.User;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogUser {
    /**
     * Selects the description in log() and is also sent to the server unchanged.
     */
    String type;
    String course_name;
    String title_section_course;
    String desc;

    /**
     * For types whose description needs no course detail; the course fields stay null.
     */
    public LogUser(String type) {
        this.type = type;
    }

    public LogUser(String type, String course_name, String title_section_course) {
        this.type = type;
        this.course_name = course_name;
        this.title_section_course = title_section_course;
    }

    /**
     * Returns before the server answers, because the call is only enqueued.
     */
    public void log() {
        I_ImamSadeghApi imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        // A null type makes the switch throw NullPointerException. An unknown type hits default
        // and leaves desc unchanged: null on a first call, or the previous description if log()
        // runs again on the same object.
        switch (type) {
            case "login":
                desc = "کاربراز طریق اپلیکیشن  وارد سیستم شد";
                break;
            case "forum":
                desc = "کاربر از طریق اپلیکیشن ، یک پیام ارسال به تیم پشتیبانی ارسال کرد";
                break;
            case "ticket":
                desc = "کاربر از طریق اپلیکیشن ، یک پیام به تیم پشتیبانی ارسال کرد";
                break;
            case "download-video":
                desc = "کاربر از طریق اپلیکیشن ، ویدیو درس " + course_name + " با موضوع " + title_section_course + " دانلود کرد ";
                break;
            case "download-sound":
                desc = "کاربر صوت درس " + course_name + " با موضوع " + title_section_course + " دانلود کرد ";
                break;
            case "download-pdf":
                desc = "کاربر از طریق اپلیکیشن ، خلاصه درس " + course_name + " با موضوع " + title_section_course + " دانلود کرد ";
                break;
            case "update-profile":
                desc = " کاربر  از طریق اپلیکیشن ،پروفایل خود را آپدیت کرد ";
                break;
            case "assignment":
                // Here the section title fills the exercise-number slot and the course name
                // follows it, the reverse of the other course messages.
                desc = "کاربر از طریق اپلیکیشن ، تمرین شماره  " + title_section_course + " درس  " + course_name + "  را انجام داد ";
                break;
            case "show-pdf":
                desc = "کاربر از طریق اپلیکیشن ، خلاصه درس " + course_name + " با موضوع " + title_section_course + " مشاهده کرد ";
                break;
            case "play-video":
                desc = "کاربر از طریق اپلیکیشن ، ویدیو درس " + course_name + " با موضوع " + title_section_course + " مشاهده کرد ";
                break;
            case "play-sound":
                desc = "کاربر از طریق اپلیکیشن ، صوت درس " + course_name + " با موضوع " + title_section_course + " مشاهده کرد ";
                break;
            default:
                break;
        }
        if (RetorfitClient.CurrentUser != null) {
            User currentUser = RetorfitClient.CurrentUser;
            // The IP argument is fixed to the loopback address, and the language comes from the
            // current user rather than the app's locale.
            Call<Log> call = imamSadeghApi.getLogUser(currentUser.getId(), desc, type, "127.0.0.1", "application", currentUser.getLanguage());
            // Retrofit runs the request off the main thread and delivers these callbacks on the
            // Android main thread.
            call.enqueue(new Callback<Log>() {
                @Override
                public void onResponse(Call<Log> call, Response<Log> response) {
                    // Only the status is checked; the Log body of a successful response is
                    // ignored.
                    if (!response.isSuccessful()) {
                        android.util.Log.i("log-activity", "onFailure: لاگ کاربر انجام نشد .");
                    }
                }

                @Override
                public void onFailure(Call<Log> call, Throwable t) {
                    android.util.Log.i("log-activity", "onFailure: " + t.getMessage());
                }
            });
        }
    }
}
