/*
 * An empty Serializable class with no fields or methods of its own.
 */
package com.lannodex.commons.json;

import java.io.Serializable;

public class JsonMarker implements Serializable {
}
