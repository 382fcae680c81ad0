/*
 * Declares a callback with a work step and a completion step.
 */
package com.garvonor.tankshooter.engine;

public interface IAsyncCallback {
  void workToDo();

  void onComplete();
}
