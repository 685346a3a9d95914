// Stand-in for the app's backend, which can't be had here: the records it keeps, as read from seed.json.
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The state of one Backend: filled from seed.json by Gson, then changed by the requests. */
public class Data {
    Config config;
    List<User> users = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<Ticket> tickets = new ArrayList<>();

    static class Config {
        String latest_version, min_version, update_message, force_message, inactive_message, default_language;
        boolean active;
        int sms_limit, code_minutes, pending_days, course_id;
        List<Integer> open_categories;
        Map<String, String> expire_message, expired_message;
    }

    static class User {
        int id, permission_course, verify_email, verify_phone;
        String username, password, name, family, email, phone, whatsapp, gender, marriage_status, religion,
                education, hawzeh, job, country, city, address, birth_date, language, status, avatar, os, created_at;
    }

    /**
     * A term (slug "1", "2", ...; post_type "course") or a list like "slider" (post_type "blog"), in one
     * language; terms = the term numbers it is listed under (default: its slug).
     */
    static class Category {
        int id;
        String slug, subject, language, post_type;
        List<Integer> terms;
    }

    /** language: its category's; files: type (video, sound, pdf) -> names of its files; book: the book's title, null = none. */
    static class Post {
        int id, category_id, quiz_disabled, views;
        String language, title, slug, body, master_course, book;
        List<String> media = new ArrayList<>();
        Map<String, List<String>> files;
        List<Question> quiz = new ArrayList<>();
        List<List<Question>> exercises = new ArrayList<>();
    }

    static class Question {
        int id;
        String question, a1, a2, a3, a4, correct_answer;
    }

    static class Ticket {
        int id, parent_id, blog_id, course_id, read_ticket, user_id;
        String subject, category, status, priority, hash, language, created_at, updated_at, message;
    }
}
