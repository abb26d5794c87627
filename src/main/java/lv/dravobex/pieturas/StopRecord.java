package lv.dravobex.pieturas;

/**
 * Plain holder in which every field may be null, including the boxed sequence. As a route row,
 * shortName holds route_id, longName agency_id, code route_short_name, description
 * route_long_name, url route_desc, sequence route_type, zoneId route_color and parentId
 * route_text_color.
 */
public final class StopRecord {
  public String code;
  public String name;
  public String shortName;
  public String longName;
  public String description;
  public Integer sequence;
  public String zoneId;
  public String url;
  public String parentId;
}
