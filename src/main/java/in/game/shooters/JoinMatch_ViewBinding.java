/*
 * Binds JoinMatch's view fields to the views with matching ids through ButterKnife, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view, so it
 * must run after the layout is set. Each lookup fails at once if an id is absent or its view has
 * another type. The field names, such as remainingSolts, must match JoinMatch's fields exactly.
 */
package in.game.shooters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class JoinMatch_ViewBinding implements Unbinder {
  private JoinMatch target;

  @UiThread
  public JoinMatch_ViewBinding(JoinMatch target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinMatch_ViewBinding(JoinMatch target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.entryFee = Utils.findRequiredViewAsType(source, R.id.entryFee, "field 'entryFee'", TextView.class);
    target.remainingSolts = Utils.findRequiredViewAsType(source, R.id.remainingSolts, "field 'remainingSolts'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarbackarrow = Utils.findRequiredViewAsType(source, R.id.toolbarbackarrow, "field 'toolbarbackarrow'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  /**
   * CallSuper: an overriding unbind must call this one so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    JoinMatch target = this.target;
    // A second unbind throws, because the first sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.title = null;
    target.message = null;
    target.balance = null;
    target.entryFee = null;
    target.remainingSolts = null;
    target.action = null;
    target.toolbar = null;
    target.toolbarbackarrow = null;
    target.description = null;
    target.toolbarTitle = null;
  }
}
