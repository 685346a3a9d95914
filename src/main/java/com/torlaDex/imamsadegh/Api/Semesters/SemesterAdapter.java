/*
 * Shows a list of semester posts, each opening its lesson, exam or book. While isShimmer is true
 * it reports CountShimmer placeholder rows that animate and ignore taps. Once it is false, each
 * row is bound from postsItems with the teacher picture, the category slug as term number, the
 * title and the master name. The row tap and the exam button both check access first: the user's
 * getPermissionCourse() must reach the slug's number, or the slug must be 14, 15 or 16. State is
 * shared through the static RetorfitClient.CurrentUser and RetorfitClient.postsItem.
 */
package com.torlaDex.imamsadegh.Api.Semesters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.ExamActivity;
import com.torlaDex.imamsadegh.Interface.ItemClickListener;
import com.torlaDex.imamsadegh.LessonActivity;
import com.torlaDex.imamsadegh.Model.Book;
import com.torlaDex.imamsadegh.Model.PostsItem;
import com.torlaDex.imamsadegh.Model.UserModel.User;
import com.torlaDex.imamsadegh.ProfileActivity;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SemesterAdapter extends RecyclerView.Adapter<Semester_ViewHolder> {
    /**
     * Used for inflating rows, reading resources, Picasso loads, toasts, dialogs and starting
     * every activity, so it must be able to start activities.
     */
    Context context;
    /**
     * Holds the slug text of the most recently bound row; it is overwritten on every real bind.
     */
    private String Term;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so the
     * caller's later changes show after a notify.
     */
    List<PostsItem> postsItems = new ArrayList<>();
    /**
     * Public so the owner can switch off the placeholders; whoever sets it to false must then
     * notify the adapter, since the item count changes from CountShimmer to the list size.
     */
    public boolean isShimmer = true;
    /**
     * Number of placeholder rows reported while isShimmer is true, whatever the list holds.
     */
    int CountShimmer = 5;

    public SemesterAdapter(Context context, List<PostsItem> Posts) {
        this.context = context;
        this.postsItems = Posts;

    }

    @NonNull
    @Override
    public Semester_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_semester, parent, false);
        return new Semester_ViewHolder(view);


    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull final Semester_ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Placeholder rows get an empty listener so a recycled row cannot act on a tap, and so the
        // holder's onClick never meets a null listener.
        if (isShimmer) {
            holder.Shimmer_Semester.startShimmer();
            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            // stop the shimmer placeholder and clear its backgrounds
            holder.Shimmer_Semester.stopShimmer();
            holder.Shimmer_Semester.setShimmer(null);

            // The backgrounds these views carry from the inflated layout are removed; the profile
            // frame and both buttons then receive their real drawables below.
            holder.relate_profMaster.setBackground(null);
            holder.relate_profMaster.setBackground(context.getResources().getDrawable(R.drawable.style_pro_ostad));

            holder.txt_title_lesson.setBackground(null);

            holder.btn_study_book.setBackground(null);
            holder.btn_watch_lesson.setBackground(null);

            holder.txt_teacher_name.setBackground(null);

            holder.linear_btns.setBackground(null);


            holder.btn_study_book.setBackground(context.getResources().getDrawable(R.drawable.btn_login));
            holder.btn_watch_lesson.setBackground(context.getResources().getDrawable(R.drawable.btn_login));

            //image

            if (postsItems.get(position).getMedia().size() > 0) {
                // Only the first media item is used as the teacher picture. A post with no media
                // shows the layout's own picture.
                Picasso.with(context).load(RetorfitClient.CONFIG_URL_PICTURE + postsItems.get(position).getMedia().get(0).getName()).into(holder.profile_image);
            } else {
                // Cancelling first stops a pending load started for another post on this recycled
                // view from later replacing the default icon.
                Picasso.with(context).cancelRequest(holder.profile_image);
                holder.profile_image.setImageResource(R.drawable.ic_person);
            }

            // Appending an empty string turns the slug into text, for example slug "3" shows "3".
            // ShowLesson and Permission parse this same slug with Integer.parseInt, so it must be
            // a whole number there.
            Term = postsItems.get(position).getCategory().getSlug()+ "";
            holder.txt_term_No.setText(Term);
            holder.txt_title_lesson.setText(postsItems.get(position).getTitle());

            holder.txt_teacher_name.setText(postsItems.get(position).getMasterCourse());

            // The progress wheel is hidden once a row holds real data.
            holder.progress_wheel.setVisibility(View.GONE);
            // The listener keeps the position from this bind, so a tap acts on the post that was
            // bound here.
            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view) {

                    ShowLesson(position);

                }
            });
            // The exam path runs getExam with this post's id, which checks access before anything
            // opens.
            holder.btn_watch_lesson.setOnClickListener((view) -> {
                int id = postsItems.get(position).getId();
                getExam(id, position);
            });

            // The exam button is visible only when getQuizDisabled() returns 0.
            if(postsItems.get(position).getQuizDisabled() == 0){
                holder.btn_watch_lesson.setVisibility(View.VISIBLE);
            } else {
                holder.btn_watch_lesson.setVisibility(View.GONE);
            }

            // The book is fetched by post id, and the result arrives in the ListBook callback. A
            // non-null URL is opened with ACTION_VIEW, so the system picks the app; a null URL
            // shows the Error_not_book toast.
            holder.btn_study_book.setOnClickListener((view) -> {

                Get_Post.get_Book(postsItems.get(position).getId(), new Get_Post.GetBook() {
                    @Override
                    public void ListBook(Book book) {

                        if (book.getUrl() != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(book.getUrl()));
                            context.startActivity(intent);
                        } else {

                            Toast.makeText(context, R.string.Error_not_book, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            });
        }
    }

    /**
     * Access comes first, then the user's status. For example, an allowed user with status
     * "pending" gets the profile update dialog, while any other status opens ExamActivity with the
     * "lesson_id" extra. A null CurrentUser does not reach the status check, because Permission
     * already dereferences it.
     */
    private void getExam(int lesson_id, int Position) {

        if (Permission(Position)) {
            User user = RetorfitClient.CurrentUser;
            if (user != null && user.getStatus().equals("pending")) {
                ShowDialogUpdate(user);
            } else {
                Intent intent = new Intent(context, ExamActivity.class);
                intent.putExtra("lesson_id", lesson_id);
                context.startActivity(intent);

            }
        } else {
            Toast.makeText(context, R.string.Error_permission, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Placeholder mode always reports CountShimmer rows, even for an empty list.
     */
    @Override
    public int getItemCount() {
        return isShimmer ? CountShimmer : postsItems.size();    }

    public void Get_Data() {

    }

    /**
     * With permissionCourse 4, slug "3" opens and slug "5" is refused, but slug "15" opens even
     * with permissionCourse 2. The chosen post reaches LessonActivity only through
     * RetorfitClient.postsItem, which must be set before the activity starts, because the intent
     * carries no extras.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void ShowLesson(int Position) {

        Integer permissionCourse = RetorfitClient.CurrentUser.getPermissionCourse();
        Integer categoryNumber = Integer.parseInt(postsItems.get(Position).getCategory().getSlug());
        if (permissionCourse >= categoryNumber) {
            RetorfitClient.postsItem=postsItems.get(Position);

            Intent intent = new Intent(context, LessonActivity.class);

            context.startActivity(intent);
        } else if (categoryNumber == 14 || categoryNumber == 15 || categoryNumber == 16) {
            RetorfitClient.postsItem=postsItems.get(Position);

            Intent intent = new Intent(context, LessonActivity.class);
            context.startActivity(intent);
        } else {

            Toast.makeText(context, R.string.Error_permission, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * This is the same access rule as ShowLesson, returned as a boolean. On refusal it shows the
     * Error_permission toast itself before returning false.
     */
    private boolean Permission(int Position) {

        Integer permissionCourse = RetorfitClient.CurrentUser.getPermissionCourse();
        Integer categoryNumber = Integer.parseInt(postsItems.get(Position).getCategory().getSlug());
        if (permissionCourse >= categoryNumber) {

            return true;
        } else if (categoryNumber == 14 || categoryNumber == 15 || categoryNumber == 16) {
            return true;
        } else {

            Toast.makeText(context, R.string.Error_permission, Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * The dialog is cancelable. Its positive button opens ProfileActivity, so the user can update
     * the profile, and its negative button only cancels the dialog.
     */
    private void ShowDialogUpdate(User user) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.error_after_quiz_for_active_profile);
        builder.setCancelable(true);

        builder.setPositiveButton(
                R.string.update,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(context, ProfileActivity.class);
                        context.startActivity(intent);

                    }
                });

        builder.setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();

    }

}
