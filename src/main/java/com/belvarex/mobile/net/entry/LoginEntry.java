/*
 * An ItemEntry that also holds a username and password pair.
 */
package com.belvarex.mobile.net.entry;

import java.io.Serializable;

public class LoginEntry extends ItemEntry implements Serializable {
	public String Username;
	public String Password;
}
