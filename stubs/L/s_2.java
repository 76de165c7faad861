// Stand-in for camera-pipe's auto-focus state.
package L;

public enum s_2 { INACTIVE, PASSIVE_FOCUSED, LOCKED_FOCUSED }
