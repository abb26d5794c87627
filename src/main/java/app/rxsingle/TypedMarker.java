/*
 * Generic interface with no members; implementing it only attaches a type argument.
 */
package app.rxsingle;

public interface TypedMarker<T> { }
