package com.torlaDex.imamsadegh.Model.VersionCheck2;

/**
 * Last version in the version check; the app reads none of its keys.
 */
public class Last {
}
