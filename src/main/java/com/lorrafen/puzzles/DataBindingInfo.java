/*
 * Empty public class with only a no-argument constructor and no state.
 */
package com.lorrafen.puzzles;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
