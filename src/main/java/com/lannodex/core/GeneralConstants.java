/*
 * Declares an empty public class with no constants or other members.
 */
package com.lannodex.core;

public class GeneralConstants {
}
