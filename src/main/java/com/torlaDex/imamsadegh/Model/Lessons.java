/*
 * Plain holder for one lesson entry: an id, an image Drawable, title and count texts, and an int
 * comp_lesson. Nothing is validated, and fields stay 0 or null until they are set.
 */
package com.torlaDex.imamsadegh.Model;

import android.graphics.drawable.Drawable;

public class Lessons {
    int id;
    Drawable pic;
    /**
     * count_lesson is a String while comp_lesson is an int, so any count shown from here is
     * already text.
     */
    String title_lesson, count_lesson;
    int comp_lesson;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Drawable getPic() {
        return pic;
    }

    public void setPic(Drawable pic) {
        this.pic = pic;
    }

    public String getTitle_lesson() {
        return title_lesson;
    }

    public void setTitle_lesson(String title_lesson) {
        this.title_lesson = title_lesson;
    }

    public String getCount_lesson() {
        return count_lesson;
    }

    public void setCount_lesson(String count_lesson) {
        this.count_lesson = count_lesson;
    }

    public int getComp_lesson() {
        return comp_lesson;
    }

    public void setComp_lesson(int comp_lesson) {
        this.comp_lesson = comp_lesson;
    }
}
