package com.torlaDex.imamsadegh.Model.Courses;

/**
 * Media of a CoursesItem; the app reads none of its keys.
 */
public class MediaItem {
}
