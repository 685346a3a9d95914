/*
 * Wraps the server's content endpoints in static helpers that each build the Retrofit API, send
 * the stored token from GetToken and enqueue the call, so results arrive later through the small
 * callback interfaces at the end. Most helpers also send RetorfitClient.CurrentUser's language, so
 * the user must be loaded before they run or the call throws a NullPointerException. Helpers that
 * take an isError report with it whether usable data came back, but each treats HTTP errors and
 * network failures differently, sometimes only with a toast and sometimes silently.
 */
package com.torlaDex.imamsadegh.Api;

import android.util.Log;
import android.widget.Toast;

import com.torlaDex.imamsadegh.G;
import com.torlaDex.imamsadegh.Model.Book;
import com.torlaDex.imamsadegh.Model.Category_CourseTerm.Category;
import com.torlaDex.imamsadegh.Model.Category_CourseTerm.CategoryItem;
import com.torlaDex.imamsadegh.Model.Course;
import com.torlaDex.imamsadegh.Model.Courses.Courses;
import com.torlaDex.imamsadegh.Model.Media;
import com.torlaDex.imamsadegh.Model.MediaCourse;
import com.torlaDex.imamsadegh.Model.ParentTicket;
import com.torlaDex.imamsadegh.Model.Posts;
import com.torlaDex.imamsadegh.Model.PostsItem;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Get_Post {


    /**
     * On success with posts, the list is delivered before Error(false); an empty or missing list
     * gives Error(true) only.
     */
    public static void get_Post(String Category, String Limit, final Boolean Recycler,
                                String id_or_slug,
                                final GetPostList getPostList,
                                final isError Error) {
        I_ImamSadeghApi api = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<Posts> call = api.GetPost(GetToken.GetToken(G.context), Category, Limit, id_or_slug,RetorfitClient.CurrentUser.getLanguage());
        // Retrofit runs this callback later on the main thread, so the toasts inside can be shown
        // directly.
        call.enqueue(new Callback<Posts>() {
            @Override
            public void onResponse(Call<Posts> call, Response<Posts> response) {
                if (response.isSuccessful()) {

                    // For example, a body whose posts list has size 0 reports Error(true) and
                    // ListPost is never called.
                    if (response.body().getPosts() == null || response.body().getPosts().size() < 1) {
                        Error.Error(true);
                    } else {
                        getPostList.ListPost(response.body().getPosts());
                        Error.Error(false);
                    }

                } else {
                    // A non-success reply shows a generic toast and leaves isError untouched, as
                    // does a network failure below, so a caller waiting on it gets no signal.
                    Toast.makeText(G.context, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Posts> call, Throwable t) {
                Toast.makeText(G.context, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }


    //GET COURSE Single
    public static void get_Course(String id_or_slug, final GetCourseList courseList) {
        I_ImamSadeghApi api = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<Course> call = api.GetCourse(GetToken.GetToken(G.context), id_or_slug,RetorfitClient.CurrentUser.getLanguage());
        call.enqueue(new Callback<Course>() {
            @Override
            public void onResponse(Call<Course> call, Response<Course> response) {
                // The course is delivered only for a successful reply with a body; a successful
                // empty body is dropped without any message.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        courseList.ListCourse(response.body());
                    }
                } else {
                    Toast.makeText(G.context, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Course> call, Throwable t) {

                Toast.makeText(G.context, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    //GET COURSES
    public static void get_Courses(String category_id, final GetCoursesList courseList) {

        I_ImamSadeghApi api = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<Courses> call = api.GetCourses(GetToken.GetToken(G.context),category_id,RetorfitClient.CurrentUser.getLanguage());
        call.enqueue(new Callback<Courses>() {
            @Override
            public void onResponse(Call<Courses> call, Response<Courses> response) {

                // The body is passed on whatever the status code; a network failure only shows a
                // toast.
                if (response.body() != null) {
                    courseList.ListCourse(response.body());
                }

            }

            @Override
            public void onFailure(Call<Courses> call, Throwable t) {

                Toast.makeText(G.context, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Always requests the "blog" type and sends no language; HTTP errors are ignored without a
     * message.
     */
    public static void get_Media(final GetMedia getMedia) {
        I_ImamSadeghApi api = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<Media> call = api.GetMedia(GetToken.GetToken(G.context), "blog");
        call.enqueue(new Callback<Media>() {
            @Override
            public void onResponse(Call<Media> call, Response<Media> response) {

                if (response.isSuccessful()) {
                    // The body is passed on as returned, without a null check.
                    getMedia.MediaUser(response.body());
                }


            }

            @Override
            public void onFailure(Call<Media> call, Throwable t) {
                Toast.makeText(G.context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * The language is taken from the caller rather than from RetorfitClient.CurrentUser.
     */
    public static void get_MediaCours(String course_id,String language,String type, final GetMediaCourse getMediaCourse,
                                      final isError errorMessage) {
        I_ImamSadeghApi api = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<MediaCourse> call = api.GetMedia_Course(GetToken.GetToken(G.context), course_id,language,type);
        call.enqueue(new Callback<MediaCourse>() {
            @Override
            public void onResponse(Call<MediaCourse> call, Response<MediaCourse> response) {

                // An HTTP error calls neither callback, and a network failure only shows a toast.
                if (response.isSuccessful()) {
                    // A null data field reports Error(true) without delivering the body; otherwise
                    // the body goes out before Error(false).
                    if (response.body().getData() != null) {
                        getMediaCourse.ListMedia(response.body());
                        errorMessage.Error(false);
                    } else {
                        errorMessage.Error(true);
                    }
                }


            }

            @Override
            public void onFailure(Call<MediaCourse> call, Throwable t) {
                Toast.makeText(G.context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Delivers the book only on a successful reply; both HTTP errors and network failures are
     * silent.
     */
    public static void get_Book(int id, final GetBook getBook) {
        I_ImamSadeghApi api = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<Book> call = api.GetBook(GetToken.GetToken(G.context), id);
        call.enqueue(new Callback<Book>() {
            @Override
            public void onResponse(Call<Book> call, Response<Book> response) {
                if (response.isSuccessful()) {
                    // The body is passed on without a null check.
                    getBook.ListBook(response.body());
                }
            }

            @Override
            public void onFailure(Call<Book> call, Throwable t) {

            }
        });
    }

    /**
     * Sends a fixed second argument; a network failure is only logged under the "Constraints" tag.
     */
    public static void get_Read(final Read read) {
        I_ImamSadeghApi api = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<ParentTicket> call = api.GetParent_Ticket(GetToken.GetToken(G.context), "test");
        call.enqueue(new Callback<ParentTicket>() {
            @Override
            public void onResponse(Call<ParentTicket> call, Response<ParentTicket> response) {
                if (response.isSuccessful()) {
                    read.read(response.body());
                }

            }

            @Override
            public void onFailure(Call<ParentTicket> call, Throwable t) {
                Log.d("Constraints", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Here Error(false) fires before the category list is delivered, the reverse of get_Post; a
     * network failure shows a toast but never calls Error.
     */
    public static void get_Courser_Name(String PostType, final GetCategoryList getCategoryList,
                                        final isError Error) {
        I_ImamSadeghApi api = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<Category> postCall = api.get_Category(GetToken.GetToken(G.context), PostType,RetorfitClient.CurrentUser.getLanguage());
        postCall.enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                if (response.isSuccessful()) {
                    Error.Error(false);
                    getCategoryList.ListCategory(response.body().getCategory());
                } else {
                    Error.Error(true);
                    Toast.makeText(G.context, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                Toast.makeText(G.context, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Receives the post list from get_Post, only when it is non-empty.
     */
    public interface GetPostList {
        void ListPost(List<PostsItem> Posts);
    }

    public interface GetCategoryList {
        void ListCategory(List<CategoryItem> CourserNameModel);
    }

    /**
     * Used by get_Course, which delivers a single Course; get_Courses uses GetCoursesList instead.
     */
    public interface GetCourseList {
        void ListCourse(Course courseModel);
    }

    public interface GetCoursesList {
        void ListCourse(Courses coursesModel);
    }

    public interface GetMedia {
        void MediaUser(Media media);
    }

    /**
     * Receives the full MediaCourse reply, not just its data field.
     */
    public interface GetMediaCourse {
        void ListMedia(MediaCourse mediaCourse);
    }

    /**
     * true means no usable data arrived; false means data was just delivered or, in
     * get_Courser_Name, is about to be.
     */
    public interface isError {
        void Error(boolean error);
    }

    public interface GetBook {
        void ListBook(Book book);
    }

    /**
     * Receives the parent-ticket reply from get_Read.
     */
    public interface Read {
        void read(ParentTicket parentTicket);
    }

}
