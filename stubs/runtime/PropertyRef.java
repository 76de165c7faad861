// Stand-in for Kotlin's PropertyReference1Impl: a reference to a delegated property.
package runtime;

import kotlin.jvm.internal.PropertyReference1Impl;

public class PropertyRef extends PropertyReference1Impl implements reflect.PropertyInfo {
    public PropertyRef(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
