/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lannodex.core.contentfilter;

public class RedactionConfigurationItem {
}
