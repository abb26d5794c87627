package lv.dravobex.pieturas;

/**
 * Plain holder in which every field may be null, including the boxed sequence.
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
}
