// Stand-in for ActivityResultContracts.StartActivityForResult under the name MainActivity uses (b.c).
package contract;

public class StartForResult extends b.c {
}
