/*
 * Reads loop and reverse flags from styled XML attributes. On each progress update it stores the
 * value and, when the inherited e is positive, resolves the inherited id array into views of the
 * parent ConstraintLayout and caches them in helperViews.
 */
package app.motion;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.f0_2;

public final class MotionProgressHelper extends androidx.constraintlayout.widget.a_2 implements MotionLayout.TransitionListener {
  public boolean loop;

  public boolean reverse;

  public float progress;

  public View[] helperViews;

  @Override
  public final void i(AttributeSet attrs) {
    super.i(attrs);
    if (attrs != null) {
      // Indexes are visited in the order the TypedArray reports them: index 1 sets loop and index
      // 0 sets reverse, and an absent value keeps the current field as the default.
      TypedArray a = this.getContext().obtainStyledAttributes(attrs, f0_2.p);
      int N = a.getIndexCount();
      for (int i = 0; i < N; i++) {
        int attr = a.getIndex(i);
        if (attr == 1) {
          this.loop = a.getBoolean(attr, this.loop);
        }
        else if (attr == 0) {
          this.reverse = a.getBoolean(attr, this.reverse);
        }
      }
      // The TypedArray is recycled after reading so the framework can reuse it.
      a.recycle();
    }
  }

  @Override
  public final void onEnd() {
  }

  @Override
  public final void onStart() {
  }

  public float getProgress() {
    return this.progress;
  }

  public void setProgress(float progress) {
    this.progress = progress;
    if (this.e <= 0) {
      // Both branches cast getParent(), so the helper must already be attached to a ViewGroup, and
      // to a ConstraintLayout in the positive branch.
      ViewGroup parent = (ViewGroup) this.getParent();
      int count = parent.getChildCount();
      for (int i = 0; i < count; i++) {
        View child = parent.getChildAt(i);
        if (child instanceof MotionProgressHelper) {
        }
      }
    }
    else {
      ConstraintLayout constraintParent = (ConstraintLayout) this.getParent();
      // The array is reallocated only when it is missing or its length differs from e, so repeated
      // progress updates reuse it.
      if (this.j == null || this.j.length != this.e) {
        this.j = new View[this.e];
      }
      // Resolve the referenced ids to views of the parent layout
      for (int i = 0; i < this.e; i++) {
        int id = d[i];
        View v = constraintParent.d.get(id);
        this.j[i] = v;
      }
      // helperViews refers to the same array as j, so later writes into j also show here.
      this.helperViews = this.j;
      int i = 0;
      for (int child = this.e; i < child; i++) {
        View view = this.helperViews[i];
      }
    }
  }

  protected MotionProgressHelper() {
    super(null);
  }
}
