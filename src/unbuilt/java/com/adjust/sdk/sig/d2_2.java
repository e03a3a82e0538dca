/*
 * Describes a fixed structure with one element. It returns a constant name, a child descriptor
 * looked up in array g, and an element count of 1. The values g, h and i are created in the
 * constructor and read through getValue. hashCode reads i, and equals compares the h arrays
 * together with element 0's name and kind.
 */
package com.adjust.sdk.sig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class d2_2 implements l2, h {
    public Map f;
    public final u1_2 h;
    public final u1_2 g;
    public final u1_2 i;
    public final String[] c;
    public int b;
    public final z_2 a;
    public final List[] d = new List[1];
    public final boolean[] e = new boolean[1];

    public d2_2(z_2 source) {
        this.a = source;
        // b starts at -1, and c holds one placeholder name, which a(int) returns for index 0. Any
        // other index throws ArrayIndexOutOfBoundsException.
        this.b = -1;
        this.c = new String[]{"[UNINITIALIZED]"};
        this.f = d0_2.a;
        this.g = v1.a(new s3_2(this));
        this.h = v1.a(new t3_2(this));
        this.i = v1.a(new u3_2(this, 0));
    }

    /**
     * Builds a new one-element array containing a new z1_2 on every call.
     */
    public static final r1_2[] b(d2_2 descriptor) {
        z_2 source = descriptor.a;
        return new r1_2[]{new z1_2()};
    }

    @Override // com.adjust.sdk.sig.l2
    public final l2 b(int i) {
        // Takes entry i of the r1_2 array held by g and returns the descriptor produced by its
        // a().
        return ((r1_2[]) this.g.getValue())[i].a();
    }

    public static final l2[] c(d2_2 descriptor) {
        z_2 source = descriptor.a;
        ArrayList arrayList = new ArrayList(0);
        // The list is always empty, so it becomes null and the method returns the shared c2.a
        // array.
        if (!(!arrayList.isEmpty())) {
            arrayList = null;
        }
        if (arrayList != null) {
            l2[] children = (l2[]) arrayList.toArray(new l2[0]);
            if (children != null) {
                return children;
            }
        }
        return c2.a;
    }

    @Override // com.adjust.sdk.sig.l2
    public final String b() {
        return "com.adjust.sdk.sig.755f89ae93acbe52c30f8a09";
    }

    @Override // com.adjust.sdk.sig.l2
    public final Set c() {
        return this.f.keySet();
    }

    @Override // com.adjust.sdk.sig.l2
    public final p2_2 d() {
        return e3_2.a;
    }

    @Override // com.adjust.sdk.sig.l2
    public final int e() {
        return 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof d2_2)) {
            return false;
        }
        l2 l2Var = (l2) other;
        // A match needs the same name, element-wise equal h arrays, and an element count of 1 on
        // the other descriptor. The loop then compares element 0's name and kind using g1.a.
        if (!"com.adjust.sdk.sig.755f89ae93acbe52c30f8a09".equals(l2Var.b()) || !Arrays.equals((l2[]) this.h.getValue(), (l2[]) ((d2_2) other).h.getValue()) || 1 != l2Var.e()) {
            return false;
        }
        for (int i = 0; i < 1; i++) {
            if (!g1.a(b(0).b(), l2Var.b(0).b()) || !g1.a(b(0).d(), l2Var.b(0).d())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final List getAnnotations() {
        return c0_2.a;
    }

    @Override
    public final int hashCode() {
        return ((Number) this.i.getValue()).intValue();
    }

    public static final int a(d2_2 descriptor) {
        int namesHash = 1;
        // The loop runs once with i = 1, so only element 0's name is hashed: namesHash is 31 +
        // name.hashCode(), or 31 when the name is null.
        for (int i = 1; i > 0; i--) {
            String name = descriptor.b(1 - i).b();
            namesHash = (namesHash * 31) + (name != null ? name.hashCode() : 0);
        }
        int kindsHash = 1;
        // This loop also runs once: count is 1, so it reads element 0's kind and yields 31 plus
        // the hash of that kind's string form, or 31 when the kind is null.
        for (int i2 = 1; i2 > 0; i2--) {
            int count = descriptor.e();
            p2_2 kind = descriptor.b(count - i2).d();
            kindsHash = (kindsHash * 31) + (kind != null ? kind.toString().hashCode() : 0);
        }
        // Computes ((arrayHash + 1231163861) * 31 + namesHash) * 31 + kindsHash in int arithmetic,
        // which wraps on overflow. For example, arrayHash 0 with both sub-hashes at 31 gives
        // 1231163861 * 961 + 992.
        return (((Arrays.hashCode((l2[]) descriptor.h.getValue()) + 1231163861) * 31 + namesHash) * 31) + kindsHash;
    }

    @Override
    public final String toString() {
        return e2.a(this);
    }

    @Override // com.adjust.sdk.sig.h
    public final String a(int i) {
        return this.c[i];
    }
}
