package com.belvarex.mobile.net.model;

import java.util.List;

/**
 * Holds the portions of a food.
 */
public class Portions {
	public List<Portion> Portion;

	public Portions() {
	}

	public Portions(List<Portion> portions) {
		Portion = portions;
	}
}
