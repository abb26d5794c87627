/*
 * Extends Stop with the extra data a search-result row needs. Text, coordinate, type, distance and
 * routeIds fields start as empty or zero, while stopIds, route, departures and steps start null.
 */
package lv.dravobex.pieturas;

import java.util.ArrayList;

public final class StopSearchResult extends Stop {
    public String[] stopIds;

    // priekš maršrutiem
    public StopRecord route;
    public String headsign = "";
    public String notes = "";
    /**
     * SearchResultsTask keeps only results whose type is 3, 5, 8 or 1 when it checks stops against
     * the database.
     */
    public int type = 0;
    public double lat = 0;
    public double lon = 0;
    public int distance = 0;
    public String[] routeIds = new String[0];

    public ArrayList<String> departures;

    public ArrayList<StopRecord> steps;
}
