package com.belvarex.mobile.activity;

/**
 * Stand-in for the map screen: no map renderer runs here, so the meetings of the map data are
 * shown as the same list as WWLocations.
 */
public class MappingView extends WWLocations {
}
