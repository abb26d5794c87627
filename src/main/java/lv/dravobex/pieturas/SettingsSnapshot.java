/*
 * Four string fields that start as empty strings, so none is null until a caller assigns one.
 */
package lv.dravobex.pieturas;

public final class SettingsSnapshot {
    public String name;
    public String value;
    public String key;
    public String label;

    public SettingsSnapshot() {
        this.label = "";
        this.name = "";
        this.value = "";
        this.key = "";
    }
}
