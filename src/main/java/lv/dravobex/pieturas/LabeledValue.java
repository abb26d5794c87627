/*
 * Plain mutable holder pairing a text label with a nullable count and a nullable numeric value.
 */
package lv.dravobex.pieturas;

public final class LabeledValue {
   public Integer count;
   public String label;
   public Double value;
}
