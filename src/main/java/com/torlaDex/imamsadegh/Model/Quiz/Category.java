package com.torlaDex.imamsadegh.Model.Quiz;

/**
 * Category of a quiz Blog; the app reads none of its keys.
 */
public class Category {
}
