/*
 * Adds no fields; it is an ItemEntry under a separate serializable type.
 */
package com.belvarex.mobile.net.entry;

import java.io.Serializable;

public class DateEntry extends ItemEntry implements Serializable {
}
