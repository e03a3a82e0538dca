/*
 * invoke passes the held target and its one argument, both cast, to a static method picked by the
 * kind.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.geometry.Offset;

import com.amazon.device.ads.DTBAdResponse;
import com.ironsource.adapters.aps.rewardedvideo.APSRewardedVideoAdapter;

import java.util.Collection;
import java.util.List;

public final class z2_2 implements v90.l {
  public final int b;
  
  public final Object c;

  public z2_2(Object target, int kind) {
    this.b = kind;
    this.c = target;
  }
  
  @Override
  public final Object invoke(Object value) {
    // Kinds 0 and 1 have their own cases; every other kind takes the adapter case, so the target
    // must then be an APSRewardedVideoAdapter.
    switch (this.b) {
      case 0:
        return TextFieldDecoratorModifierNode.g((TextFieldDecoratorModifierNode)this.c, (Offset)value);
      case 1:
        return SnapshotStateList.d((Collection)this.c, (List)value);
      default:
        return APSRewardedVideoAdapter.b((APSRewardedVideoAdapter)this.c, (DTBAdResponse)value);
    } 
  }
}
