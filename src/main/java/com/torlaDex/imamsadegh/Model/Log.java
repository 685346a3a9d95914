package com.torlaDex.imamsadegh.Model;

/**
 * Reply to a user log; the app reads none of its keys.
 */
public class Log {
}
