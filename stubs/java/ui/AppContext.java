// Stand-in for the activity base that some screens name ui.AppContext: it is AppCompatActivity (d.d_2).
package ui;

public class AppContext extends d.d_2 {
}
