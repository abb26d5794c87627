// Stand-in for Apollo Kotlin's ExecutionContext (the empty context a client is built with).
package a2;

/**
 * Unlike ExecutionContext, which holds keyed elements joined with plus, this stub holds nothing.
 */
public final class i_2 {
}
