/*
 * Shows the home list of lessons, first as CountShimmer placeholder rows while isShimmer is true,
 * then one row per PostsItem. A real row swaps the placeholder grey blocks for the lesson's term
 * slug, title, teacher name, first media picture and styled buttons. Tapping the row or its play
 * button stores the item in the static RetorfitClient.postsItem and opens LessonActivity, so the
 * item travels through that shared field rather than the Intent. The PDF button asks
 * Get_Post.get_Book for the lesson's book and opens its URL in whatever app handles it, or shows a
 * toast when there is none.
 */
package com.torlaDex.imamsadegh.Api.Lessons_Home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Interface.ItemClickListener;
import com.torlaDex.imamsadegh.LessonActivity;
import com.torlaDex.imamsadegh.Model.Book;
import com.torlaDex.imamsadegh.Model.PostsItem;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LessonAdapter extends RecyclerView.Adapter<Lesson_ViewHolder> {

    Context context;
    List<PostsItem> postsItems;
    /**
     * Read by both getItemCount and onBindViewHolder; rows change only when they are rebound after
     * it flips.
     */
    public boolean  isShimmer = true;
    int CountShimmer = 3;
    /**
     * Scratch holder for the slug of the row being bound; each bind overwrites it.
     */
    String Term;

    public LessonAdapter(Context context, List<PostsItem> postsItems) {
        this.context = context;
        this.postsItems = postsItems;
    }

    @NonNull
    @Override
    public Lesson_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_lesson,parent,false);
        return new Lesson_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Lesson_ViewHolder holder, final int position) {
        if (isShimmer) {
            holder.Shimmer_lesson.startShimmer();
            // Placeholder rows still need a listener, since the holder's click handler calls it
            // without a null check.
            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }else {

            // The layout's grey placeholder backgrounds are removed here, and real ones are set on
            // the picture frame and both buttons.
            holder.txt_term_No.setBackground(null);
            holder.txt_term_No.setBackground(null);
            holder.txt_title_lesson.setBackground(null);
            holder.txt_Master.setBackground(null);
            holder.bg_imgMaster.setBackground
                    (context.getResources().getDrawable(R.drawable.style_pro_ostad));
            holder.btn_play_vide.setBackground
                    (context.getResources().getDrawable(R.drawable.btn_login));
            holder.show_pdf.setBackground
                    (context.getResources().getDrawable(R.drawable.btn_login));
            holder.Shimmer_lesson.stopShimmer();
            holder.Shimmer_lesson.setShimmer(null);

            // Only the first media entry is used as the picture. With no media, the row shows the
            // layout's own picture instead of one a recycled holder still holds.
            if (postsItems.get(position).getMedia().size() > 0) {
                Picasso.with(context)
                        .load(RetorfitClient.CONFIG_URL_PICTURE +
                                postsItems.get(position).getMedia().get(0).getName())
                        .into(holder.profile_image);
            } else {
                Picasso.with(context).cancelRequest(holder.profile_image);
                holder.profile_image.setImageResource(R.drawable.ic_person);
            }
            Term=String.valueOf(postsItems.get(position).getCategory().getSlug());

            holder.txt_term_No.setText( Term);
            holder.txt_title_lesson.setText(postsItems.get(position).getTitle());
            holder.txt_Master.setText(postsItems.get(position).getMasterCourse());
            holder.progress_wheel.setVisibility(View.INVISIBLE);

            // Every listener captures the position from bind time, so after items are added or
            // removed the affected rows must be rebound before a tap reads the right item.
            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen item is set before startActivity, so it is already in place when
                    // the activity is launched.
                    RetorfitClient.postsItem = postsItems.get(position);
                    Intent api_intent=new Intent(context, LessonActivity.class);

                    context.startActivity(api_intent);

                }
            });

            holder.btn_play_vide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    RetorfitClient.postsItem = postsItems.get(position);
                    Intent api_intent=new Intent(context, LessonActivity.class);

                    context.startActivity(api_intent);
                }
            });

            holder.show_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The book is fetched by the lesson id on each tap, and the result arrives in
                    // the ListBook callback.
                    Get_Post.get_Book(postsItems.get(position).getId(), new Get_Post.GetBook() {
                        @Override
                        public void ListBook(Book book) {
                            // A book without a URL gets the Error_not_book toast instead of a view
                            // intent.
                            if (book.getUrl()!=null){
                                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(book.getUrl()));
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context, R.string.Error_not_book,Toast.LENGTH_SHORT).show();

                            }
                        }
                    });


                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return isShimmer?CountShimmer:postsItems.size();
    }
}
