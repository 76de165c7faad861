// Stand-in for camera-pipe's auto-white-balance state.
package L;

public enum t_2 { SEARCHING, CONVERGED }
