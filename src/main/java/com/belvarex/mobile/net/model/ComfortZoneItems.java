/*
 * Declares a type with no members.
 */
package com.belvarex.mobile.net.model;

public class ComfortZoneItems {
}
