// Stand-in for the firebase_messaging plugin object that a token reply belongs to.
package Z2;

public class g_2 {
}
