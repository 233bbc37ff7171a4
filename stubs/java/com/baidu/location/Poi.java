/* Stand-in for the Baidu location SDK's Poi, which no registry here serves: a point of interest
   near a location (the stand-in never finds any). */
package com.baidu.location;

public class Poi {

    private String id;
    private String name;
    private double rank;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
