// Stand-in for the activity base that some screens name base.AppContext: it is AppCompatActivity (d.d_2).
package base;

public class AppContext extends d.d_2 {
}
