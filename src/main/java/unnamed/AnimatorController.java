package unnamed;

import android.animation.AnimatorSet;

public final class AnimatorController {
  public static final AnimatorController INSTANCE = new AnimatorController();
  
  /**
   * A null set fails at the getClass check before the animator is touched.
   */
  public final void reverse(AnimatorSet animatorSet) {
    animatorSet.getClass();
    animatorSet.reverse();
  }
  
  /**
   * playTime is the play position in milliseconds, as AnimatorSet expects.
   */
  public final void setPlayTime(AnimatorSet animatorSet, long playTime) {
    animatorSet.getClass();
    animatorSet.setCurrentPlayTime(playTime);
  }
}
