package lv.dravobex.pieturas;

/**
 * Plain holder. The Integer fields stay null until set, unlike int fields.
 */
public final class StopRecord2 {
    public String code;
    public String id;
    public Integer name;
    public Integer description;
    public Integer parentStation;
    public String url;
    public Integer type;
    public Integer zone;
}
