// Stand-in for Firebase's ComponentContainer.
package a2;

public interface c_2 {
}
