/*
 * Mutable holder for one route step: instruction text, start coordinate, integer length and double
 * distance, each written and read through its own accessor pair.
 */
package com.quamelix.hyperlinkGoogle.route;

import com.google.android.gms.maps.model.LatLng;

public class Segment
{
    private String instruction;
    private LatLng start;
    private int length;

    private double distance;

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getInstruction() {
        return instruction;
    }

    /**
     * Stores the coordinate that startPoint later returns.
     */
    public void setPoint(LatLng start) {
        this.start = start;
    }

    public LatLng startPoint() {
        return start;
    }

    /**
     * Shallow copy: the new Segment shares the same LatLng and String references, while length and
     * distance are copied by value.
     */
    public Segment copy() {
        Segment copyObj = new Segment();
        copyObj.start = this.start;
        copyObj.instruction = this.instruction;
        copyObj.length = this.length;
        copyObj.distance = this.distance;

        return copyObj;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
