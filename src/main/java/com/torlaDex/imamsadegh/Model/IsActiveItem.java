package com.torlaDex.imamsadegh.Model;

/**
 * Item of the old version check; the app reads none of its keys.
 */
public class IsActiveItem {
}
