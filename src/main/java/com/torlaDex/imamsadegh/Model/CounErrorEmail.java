package com.torlaDex.imamsadegh.Model;

/**
 * Inner error of ErrorEmail; the app reads none of its keys.
 */
public class CounErrorEmail {
}
