// Stand-in for Apollo Kotlin's DefaultWebSocketEngine. Constructed only: the app runs no subscription.
package m2;

public final class a_2 {
}
