// Stand-in for Firebase's ComponentFactory: makes a component from the container.
package a2;

public interface e {
    Object create(c_2 container);
}
