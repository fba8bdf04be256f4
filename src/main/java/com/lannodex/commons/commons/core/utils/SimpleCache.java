/*
 * A HashMap under another name, with no eviction or behavior added.
 */
package com.lannodex.commons.commons.core.utils;

import java.util.HashMap;

public class SimpleCache<K, V> extends HashMap<K, V> {
}
