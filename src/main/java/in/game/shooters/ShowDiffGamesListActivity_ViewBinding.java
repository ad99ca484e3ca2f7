/*
 * Connects ShowDiffGamesListActivity's RecyclerView and toolbar fields to their views by id, and
 * clears them again on unbind.
 */
package in.game.shooters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowDiffGamesListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  private ShowDiffGamesListActivity target;

  /**
   * Searches the activity's decor view, which exists only after setContentView.
   */
  @UiThread
  public ShowDiffGamesListActivity_ViewBinding(ShowDiffGamesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowDiffGamesListActivity_ViewBinding(ShowDiffGamesListActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type, otherwise binding fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarbackarrow = Utils.findRequiredViewAsType(source, R.id.toolbarbackarrow, "field 'toolbarbackarrow'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  /**
   * Sets every bound field back to null. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShowDiffGamesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.toolbarbackarrow = null;
    target.toolbarTitle = null;
  }
}
