package com.torlaDex.imamsadegh.Model.Courses;

/**
 * Category of a CoursesItem; the app reads none of its keys.
 */
public class Category {
}
