/*
 * A no-argument callback dispatching on kind: kind 0 passes the target, cast to MagnifierNode, to
 * MagnifierNode.c, and any other kind casts it to Fj for Fj.b.
 */
package androidx.compose.foundation;

import com.inmobi.media.Fj;

import v90.a_2;

public final class h1_2 implements a_2 {

    public final int kind;
    public final Object target;

    /**
     * Every kind other than 0 selects the Fj branch, so 1, 2 and -1 behave the same.
     */
    public h1_2(Object object, int i) {
        this.target = object;
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                result = MagnifierNode.c((MagnifierNode) this.target);
                break;
            default:
                result = Fj.b((Fj) this.target);
                break;
        }
        return result;
    }
}
