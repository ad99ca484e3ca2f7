/*
 * Wires GameDetialsActivity's bound fields to its layout views and clears them again on unbind.
 * The one-argument constructor searches the activity's window decor view. The two-argument one
 * looks up each view by ID in the given source and fails when a required view is absent or of
 * another type, naming the field in the error. unbind nulls every field and drops the target, so a
 * second call throws.
 */
package in.game.shooters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adroitandroid.chipcloud.ChipCloud;

public class GameDetialsActivity_ViewBinding implements Unbinder {
  private GameDetialsActivity target;

  @UiThread
  public GameDetialsActivity_ViewBinding(GameDetialsActivity target) {
    // Delegates with the whole window, so views anywhere in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDetialsActivity_ViewBinding(GameDetialsActivity target, View source) {
    this.target = target;

    target.playersListRecyclerview = Utils.findRequiredViewAsType(source, R.id.playersList, "field 'playersListRecyclerview'", RecyclerView.class);
    target.chipCloud = Utils.findRequiredViewAsType(source, R.id.chipCloud, "field 'chipCloud'", ChipCloud.class);
    target.chipCloud2 = Utils.findRequiredViewAsType(source, R.id.chipCloud2, "field 'chipCloud2'", ChipCloud.class);
    target.joinNow = Utils.findRequiredViewAsType(source, R.id.action, "field 'joinNow'", Button.class);
    target.roomCheck = Utils.findRequiredViewAsType(source, R.id.roomCheck, "field 'roomCheck'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.noItemsLayout = Utils.findRequiredViewAsType(source, R.id.noItemsLayout, "field 'noItemsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetialsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind hit the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.playersListRecyclerview = null;
    target.chipCloud = null;
    target.chipCloud2 = null;
    target.joinNow = null;
    target.roomCheck = null;
    target.webView = null;
    target.noItemsLayout = null;
  }
}
