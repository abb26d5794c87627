// Stand-in for kotlinx.coroutines.DisposableHandle: a() = dispose.
package j7;

public interface l0_2 {
    void a();
}
