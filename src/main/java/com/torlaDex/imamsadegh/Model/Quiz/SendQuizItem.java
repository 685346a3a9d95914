package com.torlaDex.imamsadegh.Model.Quiz;

/**
 * Answer item of SendQuiz; the app never fills one.
 */
public class SendQuizItem {
}
