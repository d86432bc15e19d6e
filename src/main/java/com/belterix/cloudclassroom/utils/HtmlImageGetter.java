package com.belterix.cloudclassroom.utils;

/**
 * Declares no fields or methods.
 */
public class HtmlImageGetter {
}
