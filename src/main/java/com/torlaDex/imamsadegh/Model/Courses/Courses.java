package com.torlaDex.imamsadegh.Model.Courses;

/**
 * Reply of get_course; the app reads none of its keys.
 */
public class Courses {
}
