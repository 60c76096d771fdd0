package unnamed;

import java.util.ArrayList;

/**
 * The chart data of the selected part of a track: distances along it with the elevation data's
 * heights (distances, elevations), and the second series (slopes, slopeRatios) that the chart
 * draws in the secondary colour.
 */
public final class ElevationResult {
    public double totalDistance;
    public ArrayList<Double> distances;
    public ArrayList<Double> elevations;
    public ArrayList<Double> slopes;
    public ArrayList<Double> slopeRatios;
}
