/*
 * Declares an empty public class in this package with no members.
 */
package com.melterio.album;

public class DataBindingTriggerClass {
}
