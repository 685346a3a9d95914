/*
 * Declares the app's HTTP API for Retrofit, which generates the implementation. Each method
 * returns a Call that sends one request when executed or enqueued and converts the response into
 * the named model type. Paths have no leading slash, so they resolve relative to the base URL
 * given to the Retrofit builder and keep its path. Most calls are form-encoded POSTs that take the
 * Authorization value as a per-call argument and ask for JSON. Login, registration, SMS
 * verification, password recovery and the version checks send no Authorization header.
 */
package com.torlaDex.imamsadegh.Retorfit;

import com.torlaDex.imamsadegh.Model.Auth.ChangePassword.ChangePass;
import com.torlaDex.imamsadegh.Model.Auth.Forget.Forget;
import com.torlaDex.imamsadegh.Model.Auth.Login.Login;
import com.torlaDex.imamsadegh.Model.Auth.Register.Register;
import com.torlaDex.imamsadegh.Model.Blog_with_pagination;
import com.torlaDex.imamsadegh.Model.Book;
import com.torlaDex.imamsadegh.Model.Category_CourseTerm.Category;
import com.torlaDex.imamsadegh.Model.Course;
import com.torlaDex.imamsadegh.Model.Courses.Courses;
import com.torlaDex.imamsadegh.Model.Log;
import com.torlaDex.imamsadegh.Model.Media;
import com.torlaDex.imamsadegh.Model.MediaCourse;
import com.torlaDex.imamsadegh.Model.MessageCallBack;
import com.torlaDex.imamsadegh.Model.ParentTicket;
import com.torlaDex.imamsadegh.Model.Posts;
import com.torlaDex.imamsadegh.Model.Profile.ResponseUpdateProfile;
import com.torlaDex.imamsadegh.Model.Quiz.Message;
import com.torlaDex.imamsadegh.Model.Quiz.SendQuiz;
import com.torlaDex.imamsadegh.Model.Quiz.TestSendQuiz;
import com.torlaDex.imamsadegh.Model.SingleTicket;
import com.torlaDex.imamsadegh.Model.Sms;
import com.torlaDex.imamsadegh.Model.Tamrin;
import com.torlaDex.imamsadegh.Model.UserModel.Get_User_Data_By_Token;
import com.torlaDex.imamsadegh.Model.UserModel.Get_User_Token;
import com.torlaDex.imamsadegh.Model.UserModel.User;
import com.torlaDex.imamsadegh.Model.Verify;
import com.torlaDex.imamsadegh.Model.VerifyProfile.SendProfileVerifyCode;
import com.torlaDex.imamsadegh.Model.VerifyProfile.VerifyProfile;
import com.torlaDex.imamsadegh.Model.VersionCheck;
import com.torlaDex.imamsadegh.Model.VersionCheck2.Version;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface I_ImamSadeghApi {

    @FormUrlEncoded
    @POST("log")
    Call<Log> getLogUser(@Field("user_id") int user_id,
                         @Field("description") String description,
                         @Field("type") String type,
                         @Field("ip") String ip,
                         @Field("device") String device,
                         @Field("language") String language
    );


    /**
     * Version-1 profile update with seventeen form fields, and any null argument is left out of
     * the body. The Authorization value is sent exactly as passed, so any scheme prefix must
     * already be in the string; the same holds for every token argument in this interface.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/profile")
    Call<User> Update_Profile(@Header("Authorization") String token,
                              @Field("name") String name,
                              @Field("family") String family,
                              @Field("year") String year,
                              @Field("day") String day,
                              @Field("month") String month,
                              @Field("whatsapp") String whatsapp,
                              @Field("gender") String gender,
                              @Field("marriage_status") String marriage_status,
                              @Field("religion") String religion,
                              @Field("education") String education,
                              @Field("hawzeh") String hawzeh,
                              @Field("job") String job,
                              @Field("country") String country,
                              @Field("city") String city,
                              @Field("address") String address,
                              @Field("email") String email,
                              @Field("password") String pass
    );

    /**
     * The int id is sent as its decimal text in the form body.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/course/book")
    Call<Book> GetBook(@Header("Authorization") String token,
                       @Field("id") int id);

    /**
     * Requests course media by course_id, language and type, all sent as strings.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/course")
    Call<MediaCourse> GetMedia_Course(@Header("Authorization") String token,
                                      @Field("course_id") String course_id,
                                      @Field("language") String language,
                                      @Field("type") String type);


    /**
     * A GET whose query values are URL-encoded and appended in declaration order. For example,
     * name "a b" yields v1/payment/index?name=a%20b followed by the other values. With Void, the
     * body is discarded and only the status is read.
     */
    @GET("v1/payment/index")
    Call<Void> getPayment(@Query("name") String Nm,
                    @Query("email") String Em,
                    @Query("monthly") String Mn,
                    @Query("amount") String Amn);


    /**
     * install_app is a String here but an int in VERIFY; both reach the server as plain form text.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v2/login")
    Call<Login> Login(@Field("username") String username,
                      @Field("password") String password,
                      @Field("os") String os,
                      @Field("install_app") String install_app
    );

    /**
     * Registration sends the same fields as Login plus language.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v2/register")
    Call<Register> Register(@Field("username") String username,
                            @Field("password") String password,
                            @Field("os") String os,
                            @Field("install_app") String install_app,
                            @Field("language") String language
    );


    /**
     * Requests an SMS code for a phone number. The method test below builds an identical request
     * to the same endpoint.
     */
    @FormUrlEncoded
    @POST("v1/auth/sms")
    Call<Sms> MESSAGE_SMS_CALL(
            @Field("country_code") String country_code,
            @Field("phone") String phone,
            @Field("language") String language,
            @Field("auth") String auth
    );

    @FormUrlEncoded
    @POST("v1/auth/sms")
    Call<Sms> test(
            @Field("country_code") String country_code,
            @Field("phone") String phone,
            @Field("language") String language,
            @Field("auth") String auth
    );


    /**
     * Checks the SMS code. It returns Model.Verify, a different type from the Auth.Verify.Verify
     * that VerifyForget returns.
     */
    @FormUrlEncoded
    @POST("v1/auth/verify")
    Call<Verify> VERIFY(
            @Field("country_code") String country_code,
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("auth") String auth,
            @Field("language") String language,
            @Field("install_app") int install_app,
            @Field("os") String os
    );

    /**
     * Response is fully qualified because Quiz.rules and Karnameh also declare classes named
     * Response, and Java allows only one imported simple name.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/Quiz/start_quiz")
    Call<com.torlaDex.imamsadegh.Model.Quiz.Response> StartQuiz(@Header("Authorization") String token,
                                                                       @Field("language") String language,
                                                                       @Field("blog_id") int blog_id);

    /**
     * Sends the version without an Accept header. VersionCheck2 posts the same field to "version2"
     * and reads a different model.
     */
    @FormUrlEncoded
    @POST("version")
    Call<VersionCheck> getVersion(@Field("version") String version);

    /**
     * GetPost, GetCourse and GetBlog_with_pagination all post to v1/blog/get_post with different
     * field sets. Each reads the reply through the model its own return type names.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/blog/get_post")
    Call<Posts> GetPost(@Header("Authorization") String token,
                        @Field("category") String category,
                        @Field("limit") String limit,
                        @Field("id_or_slug") String slug,
                        @Field("language") String language);


    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/blog/get_post")
    Call<Course> GetCourse(@Header("Authorization") String token,
                           @Field("id_or_slug") String slug,
                           @Field("language") String language);

    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/blog/get_course")
    Call<Courses> GetCourses(@Header("Authorization") String token,
                             @Field("category_id") String category_id,
                             @Field("language") String language);

    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/blog/get_category")
    Call<Category> get_Category(@Header("Authorization") String token,
                                @Field("post_type") String post_type,
                                @Field("language") String language);

    /**
     * page goes into the URL query while the other values go into the form body. For example, page
     * 2 yields v1/blog/get_post?page=2.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/blog/get_post")
    Call<Blog_with_pagination> GetBlog_with_pagination(@Header("Authorization") String token,
                                                       @Field("category") String category,
                                                       @Field("language") String language,
                                                       @Field("paginate") String paginate,
                                                       @Query("page") int page
    );

    @Headers({"Accept: application/json"})
    @POST("v1/Quiz/end_quiz")
    Call<Message> TestEndQuiz(@Header("Authorization") String token,
                              @Body TestSendQuiz testSendQuiz
    );


    @Headers({"Accept: application/json"})
    @POST("v1/Quiz/end_quiz")
    Call<Message> EndQuiz(@Header("Authorization") String token,
                          @Body SendQuiz sendQuiz
    );

    /**
     * language replaces {language} in the path, URL-encoded, so "fa" gives v1/Quiz/rules/fa.
     * Unlike a field, a null path value makes Retrofit throw IllegalArgumentException.
     */
    @GET("v1/Quiz/rules/{language}")
    @Headers({"Accept: application/json"})
    Call<com.torlaDex.imamsadegh.Model.Quiz.rules.Response> getRules(@Header("Authorization") String token,
                                                                            @Path("language") String language
    );


    /**
     * Fetches media for a category.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/blog/get_media")
    Call<Media> GetMedia(@Header("Authorization") String token,
                         @Field("category") String category);

    /**
     * Posts the user token to v1/user. Get_User_Data below posts the same field to v2/user and
     * reads a different model.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/user")
    Call<Get_User_Token> KHAR_CALL(@Header("Authorization") String token,
                                   @Field("token") String user_token
    );


    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v2/user")
    Call<Get_User_Data_By_Token> Get_User_Data(@Header("Authorization") String token,
                                               @Field("token") String user_token
    );


    /**
     * Lists a user's tickets by token. GetSingle_Ticket below fetches one ticket by its id, passed
     * as a string.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/ticket/parent")
    Call<ParentTicket> GetParent_Ticket(@Header("Authorization") String token,
                                        @Field("token") String user_token
    );


    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/ticket/single")
    Call<SingleTicket> GetSingle_Ticket(@Header("Authorization") String token,
                                        @Field("ticket_id") String ticket_id
    );

    /**
     * Sends the "test" field to v2/karnameh. The reply uses the Karnameh package's own Response
     * class.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v2/karnameh")
    Call<com.torlaDex.imamsadegh.Model.Karnameh.Response> Karnameh(@Header("Authorization") String token,
                                                                          @Field("test") String test
    );


    /**
     * Both id and post_id are strings in the form body.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/course/exam")
    Call<Tamrin> GetTamrin(@Header("Authorization") String token,
                           @Field("id") String id,
                           @Field("post_id") String post_id
    );


    /**
     * parent_id is an int sent as decimal text, together with the language, message text and
     * subject.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/ticket/send")
    Call<MessageCallBack> SendTicket(@Header("Authorization") String token,
                                     @Field("parent_id") int parent_id,
                                     @Field("language") String language,
                                     @Field("message") String message,
                                     @Field("subject") String subject
    );

    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v1/user/password")
    Call<MessageCallBack> ChangePassword(@Header("Authorization") String token,
                                         @Field("password") String password
    );

    /**
     * Argument order does not matter, because Retrofit places each argument by its annotation. The
     * token is still sent as a header even though it follows the field.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v2/password")
    Call<ChangePass> ChangePassword_V2(
            @Field("password") String password,
            @Header("Authorization") String token
    );


    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("version2")
    Call<Version> VersionCheck2(
            @Field("version") String version
    );


    /**
     * Starts password recovery for a username. VerifyForget then posts the username with the
     * received code.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v2/forget")
    Call<Forget> Forget(@Field("username") String username,
                        @Field("type") String type
    );


    /**
     * The return type is fully qualified because Model.Verify is already imported under the simple
     * name Verify.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v2/verify")
    Call<com.torlaDex.imamsadegh.Model.Auth.Verify.Verify> VerifyForget(
            @Field("username") String username,
            @Field("code") String code
    );


    /**
     * Sends a verification code for the profile's username, with type and country_code alongside.
     * VerifyProfile below submits that code with the same identifying fields.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v2/profile/send-code")
    Call<SendProfileVerifyCode> Send_Verify_Profile_Code(
            @Header("Authorization") String token,
            @Field("username") String username,
            @Field("type") String type,
            @Field("country_code") String country_code
    );


    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v2/profile/verify-code")
    Call<VerifyProfile> VerifyProfile(
            @Header("Authorization") String token,
            @Field("username") String username,
            @Field("type") String type,
            @Field("code") String code,
            @Field("country_code") String country_code
    );


    /**
     * Version-2 profile update carrying ten fields, a subset of those in Update_Profile. A null
     * argument again drops its key from the body.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("v2/profile/updateProfile")
    Call<ResponseUpdateProfile> Update_Profile_V2(@Header("Authorization") String token,
                                                  @Field("name") String name,
                                                  @Field("family") String family,
                                                  @Field("year") String year,
                                                  @Field("month") String month,
                                                  @Field("day") String day,
                                                  @Field("gender") String gender,
                                                  @Field("education") String education,
                                                  @Field("hawzeh") String hawzeh,
                                                  @Field("country") String country,
                                                  @Field("email") String email
    );




}
