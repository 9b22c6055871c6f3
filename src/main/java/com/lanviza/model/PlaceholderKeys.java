/*
 * Groups ten public string constants with lettered names under one class. Each is a compile-time
 * constant, so the compiler copies its value into every class that refers to it, and those classes
 * must be recompiled after a change.
 */
package com.lanviza.model;

public class PlaceholderKeys {
  public static final String PLACEHOLDER_A = "";
  public static final String PLACEHOLDER_B = "";
  public static final String PLACEHOLDER_C = "";
  public static final String PLACEHOLDER_D = "";
  public static final String PLACEHOLDER_E = "";
  public static final String PLACEHOLDER_F = "";
  public static final String PLACEHOLDER_G = "";
  public static final String PLACEHOLDER_H = "";
  public static final String PLACEHOLDER_I = "";
  public static final String PLACEHOLDER_J = "";
}
