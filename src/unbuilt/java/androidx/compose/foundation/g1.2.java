package androidx.compose.foundation;

import com.inmobi.media.Fj;

import v90.a_2;

/**
 * Kind 0 delegates to MagnifierNode.b. Any other kind requires target to be an Fj.
 */
public final class g1 implements a_2 {

    public final int kind;
    public final Object target;

    public g1(Object object, int i) {
        this.target = object;
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        Object object;
        switch (this.kind) {
            case 0:
                object = MagnifierNode.b((MagnifierNode) this.target);
                break;
            default:
                object = Fj.a((Fj) this.target);
                break;
        }
        return object;
    }
}
