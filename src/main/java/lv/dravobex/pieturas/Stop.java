/*
 * Plain holder for one stop row; the boxed coordinates and wheelchairBoarding can be null when
 * their database column is NULL.
 */
package lv.dravobex.pieturas;

public class Stop
{
    public String stopId;
    public String stopCode;
    public String stopName;
    public String stopDesc;
    public Double stopLat;
    public Double stopLon;
    public Integer wheelchairBoarding;
    public String siriId;
    public String platform;
    public String area;
    public String parish;
    public String county;
}
