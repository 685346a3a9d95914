/*
 * Builds the lesson tabs for a ViewPager: positions 0 to 4 give the videos, sounds, PDF, exercise
 * and information pages, in that order. Each page gets a fresh Bundle whose "ID" entry is the
 * lesson id, and every page reads that entry back in onCreateView.
 */
package com.torlaDex.imamsadegh.Tablayout_Lesson;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPagerAdapterLesson extends FragmentPagerAdapter {

    int behavior;
    String LessonId;

    public ViewPagerAdapterLesson(@NonNull FragmentManager fm, int behavior, String lessonId) {
        // The same int goes to FragmentPagerAdapter as its behavior flag and is kept as the page
        // count that getCount returns.
        super(fm, behavior);

        this.LessonId = lessonId;
        this.behavior = behavior;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // A new Bundle is made per call, so pages never share one arguments object;
        // FragmentPagerAdapter asks for a position only when no fragment exists for it yet.
        Bundle bundle = new Bundle();

        switch (position) {
            case 0:
                Fragment fragment = new VideosFragment();
                bundle.putString("ID", LessonId);
                fragment.setArguments(bundle);
                return fragment;
            case 1:
                Fragment fragment_1 = new SoundsFragment();
                bundle.putString("ID", LessonId);
                fragment_1.setArguments(bundle);
                return fragment_1;
            case 2:
                Fragment fragment_2 = new PDFFragment();
                bundle.putString("ID", LessonId);
                fragment_2.setArguments(bundle);
                return fragment_2;
            case 3:
                Fragment fragment_3 = new TamrinFragment();
                bundle.putString("ID", LessonId);
                fragment_3.setArguments(bundle);
                return fragment_3;
            case 4:
                Fragment fragment_4 = new InformationLessonFragment();
                bundle.putString("ID", LessonId);
                fragment_4.setArguments(bundle);
                return fragment_4;
        }

        // Positions outside 0 to 4 get null.
        return null;
    }

    @Override
    public int getCount() {
        return behavior;
    }
}
