// Stand-in for ASkyBlock's util.Pair: two values, equal when both are.
package com.wasteofplastic.askyblock.util;

import java.util.Objects;

public class Pair<X, Z> {

    public final X x;
    public final Z z;

    public Pair(X x, Z z) {
        this.x = x;
        this.z = z;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Pair && Objects.equals(x, ((Pair<?, ?>) other).x) && Objects.equals(z, ((Pair<?, ?>) other).z);
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, z);
    }
}
