package com.torlaDex.imamsadegh.Model;

/**
 * Last version in the old version check; the app reads none of its keys.
 */
public class Last {
}
