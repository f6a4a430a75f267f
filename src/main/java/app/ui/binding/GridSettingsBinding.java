/*
 * Holds typed references to the views of the activity_grid_settings layout: a LinearLayout root
 * with a progress indicator, an AnimatedGridRecyclerView, two switches and a ViewStub. inflate
 * builds the tree with LayoutInflater and passes it to bind. bind looks up each child in a fixed
 * order and either returns a filled binding or throws, naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.AnimatedGridRecyclerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class GridSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final AnimatedGridRecyclerView gridList;

  @NonNull
  public final SwitchCompat switchOne;

  @NonNull
  public final SwitchCompat switchTwo;

  /**
   * The stub reference is good only until the stub is inflated. An inflated ViewStub is removed
   * from the tree, so a later bind on the same tree would not find optionsStub and would throw.
   */
  @NonNull
  public final ViewStub optionsStub;

  private GridSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator progressBar, @NonNull AnimatedGridRecyclerView gridList,
      @NonNull SwitchCompat switchOne, @NonNull SwitchCompat switchTwo,
      @NonNull ViewStub optionsStub) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.gridList = gridList;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.optionsStub = optionsStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when asked, so passing attachToParent
    // true with a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_grid_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.gridList;
      AnimatedGridRecyclerView gridList = ViewBindings.findChildViewById(rootView, id);
      if (gridList == null) {
        break missingId;
      }

      id = R.id.switchOne;
      SwitchCompat switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.switchTwo;
      SwitchCompat switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = R.id.optionsStub;
      ViewStub optionsStub = ViewBindings.findChildViewById(rootView, id);
      if (optionsStub == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type makes bind
      // throw ClassCastException, after all five lookups have succeeded.
      return new GridSettingsBinding((LinearLayout) rootView, progressBar, gridList, switchOne,
          switchTwo, optionsStub);
    }
    // If switchOne and switchTwo are both absent, id still holds R.id.switchOne when the block is
    // left, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
