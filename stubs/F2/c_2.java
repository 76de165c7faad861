// Stand-in for the scanner plugin's detection speed.
package F2;

public enum c_2 { NORMAL, UNRESTRICTED }
