/*
 * Models availability as a labelled object with three shared constants, plus a nested subtype for
 * labels outside that set. Base instances keep identity equality, while every UnknownAvailability
 * equals every other one regardless of label.
 */
package app.status;

public class Availability {
  public final String label;

  public static final class UnknownAvailability extends Availability {
    public transient volatile int hash;

    public transient volatile boolean hashed;

    public transient volatile String cachedString;

    public UnknownAvailability(String label) {
      super(label);
    }

    @Override
    public final boolean equals(Object other) {
      if (other == this) return true;
      // Any other UnknownAvailability counts as equal, ignoring label, so all unknown values
      // collapse into one key in hash-based collections.
      if (other instanceof UnknownAvailability) {
      }
      else {
        return false;
      }
      return true;
    }

    @Override
    public final int hashCode() {
      // The hash is cached lazily in volatile fields and is always 1, which matches the
      // label-blind equals.
      if (!this.hashed) {
        this.hash = 1;
        this.hashed = true;
      }
      return hash;
    }

    @Override
    public final String toString() {
      if (this.cachedString == null) {
        this.cachedString = "UNKNOWN__{}";
      }
      return cachedString;
    }
  }

  public static final Availability NO_INFORMATION = new Availability("NO_INFORMATION");

  public static final Availability POSSIBLE = new Availability("POSSIBLE");

  public static final Availability NOT_POSSIBLE = new Availability("NOT_POSSIBLE");

  public Availability(String label) {
    this.label = label;
  }
}
