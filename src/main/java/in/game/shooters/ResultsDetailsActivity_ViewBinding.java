/*
 * Connects ResultsDetailsActivity's annotated fields to their views by looking up each id in a
 * source view. unbind sets every one of those fields back to null, and after that the binding
 * cannot be used again.
 */
package in.game.shooters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ResultsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; it is cleared on unbind, which is how a second unbind is
   * detected.
   */
  private ResultsDetailsActivity target;

  /**
   * Uses the activity's decor view as the root to search, so this must run after setContentView.
   */
  @UiThread
  public ResultsDetailsActivity_ViewBinding(ResultsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultsDetailsActivity_ViewBinding(ResultsDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another type, so a layout change
    // shows up at bind time.
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", TableLayout.class);
    target.tableLayout2 = Utils.findRequiredViewAsType(source, R.id.tableLayout2, "field 'tableLayout2'", TableLayout.class);
    target.nodataChickenDinner = Utils.findRequiredViewAsType(source, R.id.nodataChickenDinner, "field 'nodataChickenDinner'", TextView.class);
    target.nodataChickenDinner2 = Utils.findRequiredViewAsType(source, R.id.nodataChickenDinner2, "field 'nodataChickenDinner2'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.winprize = Utils.findRequiredViewAsType(source, R.id.winprize, "field 'winprize'", TextView.class);
    target.perkill = Utils.findRequiredViewAsType(source, R.id.perkill, "field 'perkill'", TextView.class);
    target.entryfee = Utils.findRequiredViewAsType(source, R.id.entryfee, "field 'entryfee'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarbackarrow = Utils.findRequiredViewAsType(source, R.id.toolbarbackarrow, "field 'toolbarbackarrow'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsDetailsActivity target = this.target;
    // A second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableLayout = null;
    target.tableLayout2 = null;
    target.nodataChickenDinner = null;
    target.nodataChickenDinner2 = null;
    target.title = null;
    target.date = null;
    target.winprize = null;
    target.perkill = null;
    target.entryfee = null;
    target.toolbar = null;
    target.toolbarbackarrow = null;
    target.toolbarTitle = null;
  }
}
