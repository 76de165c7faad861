// Stand-in for camera-pipe's auto-exposure state.
package L;

public enum r_2 { SEARCHING, CONVERGED }
