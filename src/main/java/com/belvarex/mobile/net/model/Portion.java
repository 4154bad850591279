package com.belvarex.mobile.net.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One portion of a food: its name, how it is prepared and its weight.
 */
@Root(name = "Portion", strict = false)
public class Portion {
	@Element(required = false) public long Id;
	@Element(required = false) public String Name;
	@Element(required = false) public String PreparationStyle;
	@Element(required = false) public double Weight;
	@Element(required = false) public String WeightUnits;
	@Element(required = false) public int ShowWeight;
}
