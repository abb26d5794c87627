// Stand-in for Apollo Kotlin's CustomScalarAdapters under its readable name; a2.g_2 implements it.
package api;

public interface CustomScalarAdapters {
}
