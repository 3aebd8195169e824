/*
 * Set on FeaturedHelper, it quits in place of finishing the activity.
 */
package com.game.featured;

public interface FeaturedQuitHandler {
  void quit();
}
