package com.torlaDex.imamsadegh.Model;

/**
 * Page of posts of Blog_with_pagination; the app reads none of its keys.
 */
public class Post_with_pagination {
}
