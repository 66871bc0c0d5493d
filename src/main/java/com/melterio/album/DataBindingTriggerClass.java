package com.melterio.album;

/**
 * The class body is empty and declares no fields or methods.
 */
public class DataBindingTriggerClass {
}
