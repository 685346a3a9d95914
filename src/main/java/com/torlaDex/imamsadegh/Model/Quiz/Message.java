package com.torlaDex.imamsadegh.Model.Quiz;

/**
 * Reply to the quiz answers; the app reads only its HTTP status.
 */
public class Message {
}
