/*
 * Models a pickup mode as a labelled object with four shared constants, plus a nested subtype for
 * labels outside that set. Base instances keep identity equality, while every UnknownPickupMode
 * equals every other one regardless of label.
 */
package app.status;

public class PickupMode {
  public final String label;

  public static final class UnknownPickupMode extends PickupMode {
    public transient volatile int hash;

    public transient volatile boolean hashed;

    public transient volatile String cachedString;

    public UnknownPickupMode(String label) {
      super(label);
    }

    @Override
    public final boolean equals(Object other) {
      if (other == this) return true;
      // A matching subtype returns true without comparing labels, so two unknown modes with
      // different labels are still equal.
      if (other instanceof UnknownPickupMode) {
      }
      else {
        return false;
      }
      return true;
    }

    @Override
    public final int hashCode() {
      // The cached hash is always 1, which keeps hashCode consistent with the label-blind equals;
      // a race between threads only rewrites the same constant.
      if (!this.hashed) {
        this.hash = 1;
        this.hashed = true;
      }
      return hash;
    }

    @Override
    public final String toString() {
      // The text ignores label, so every unknown pickup mode prints the same fixed string.
      if (this.cachedString == null) {
        this.cachedString = "UNKNOWN__{}";
      }
      return cachedString;
    }
  }

  public static final PickupMode SCHEDULED = new PickupMode("SCHEDULED");

  public static final PickupMode NONE = new PickupMode("NONE");

  public static final PickupMode CALL_AGENCY = new PickupMode("CALL_AGENCY");

  public static final PickupMode COORDINATE_WITH_DRIVER = new PickupMode("COORDINATE_WITH_DRIVER");

  public PickupMode(String label) {
    this.label = label;
  }
}
