/*
 * Binds a large detail screen layout, whose root is a FrameLayout, to typed fields. Two inflate
 * overloads create the layout; the shorter one passes no parent and no attach. Both end in bind,
 * which looks up thirty-five child views one after another. bind throws a NullPointerException
 * carrying the resource name of the first missing view, so callers get either every view or none.
 * The private constructor, reached only from bind, fills all the final fields once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the inflated root and is not the same view as
   * rootView2.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonConfirm;

  @NonNull
  public final MaterialButton buttonDelete;

  @NonNull
  public final MaterialButton buttonEdit;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final MaterialButton buttonShare;

  @NonNull
  public final ConstraintLayout clBottomView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MaterialCardView cvInfo;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final FrameLayout flInfoCardHeader;

  @NonNull
  public final FrameLayout flInfoCardView;

  @NonNull
  public final FrameLayout flLabel;

  @NonNull
  public final ConstraintLayout glContentView;

  /**
   * A ConstraintLayout Group is a View subclass, which is why it is bound by id like the other
   * children.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPhotoBanner;

  @NonNull
  public final LinearLayoutCompat llToolsLayout;

  /**
   * A CoordinatorLayout found by id below the root. Code that needs the top of this layout should
   * use getRoot, not this field.
   */
  @NonNull
  public final CoordinatorLayout rootView2;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NestedScrollView scrollContentView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploader;

  @NonNull
  public final TextView tvUrl;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind. Many of them share
   * a type, such as seven MaterialButtons, eight ImageViews and nine TextViews, so swapping two of
   * the same type still compiles but binds each field to the other's view.
   */
  private DetailBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonConfirm,
      @NonNull MaterialButton buttonDelete, @NonNull MaterialButton buttonEdit,
      @NonNull MaterialButton buttonSave, @NonNull MaterialButton buttonShare,
      @NonNull ConstraintLayout clBottomView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull MaterialCardView cvInfo,
      @NonNull FrameLayout flImage, @NonNull FrameLayout flInfoCardHeader,
      @NonNull FrameLayout flInfoCardView, @NonNull FrameLayout flLabel,
      @NonNull ConstraintLayout glContentView, @NonNull Group groupContent,
      @NonNull ImageView ivCover, @NonNull ImageView ivIcon, @NonNull ImageView ivLabel,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivPhotoBanner,
      @NonNull LinearLayoutCompat llToolsLayout, @NonNull CoordinatorLayout rootView2,
      @NonNull RecyclerView rvList, @NonNull NestedScrollView scrollContentView,
      @NonNull Toolbar toolbar, @NonNull TextView tvDate, @NonNull TextView tvDescription,
      @NonNull TextView tvPrice, @NonNull TextView tvSize, @NonNull TextView tvStatus,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvUploader,
      @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonDelete = buttonDelete;
    this.buttonEdit = buttonEdit;
    this.buttonSave = buttonSave;
    this.buttonShare = buttonShare;
    this.clBottomView = clBottomView;
    this.collapsingToolbar = collapsingToolbar;
    this.cvInfo = cvInfo;
    this.flImage = flImage;
    this.flInfoCardHeader = flInfoCardHeader;
    this.flInfoCardView = flInfoCardView;
    this.flLabel = flLabel;
    this.glContentView = glContentView;
    this.groupContent = groupContent;
    this.ivCover = ivCover;
    this.ivIcon = ivIcon;
    this.ivLabel = ivLabel;
    this.ivPhoto = ivPhoto;
    this.ivPhotoBanner = ivPhotoBanner;
    this.llToolsLayout = llToolsLayout;
    this.rootView2 = rootView2;
    this.rvList = rvList;
    this.scrollContentView = scrollContentView;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.tvSize = tvSize;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUploader = tvUploader;
    this.tvUrl = tvUrl;
  }

  /**
   * A covariant override, so callers get the FrameLayout root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Because attachToParent is false, the null parent is never dereferenced. The inflated views
    // receive no layout params from a parent, so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new FrameLayout rather than parent. bind
    // needs that root both to search below and to cast.
    View root = inflater.inflate(2131623973, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so when the block is left it names the lookup that
    // failed. Views after that point are never searched.
    missingId: {
      id = 2131427491;
      // findChildViewById returns null, not an exception, when no view below rootView has the id.
      // Each of the null checks that follow relies on this.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131427598;
      // The call's result type is inferred from the variable. A view that has this id but a
      // different class would therefore throw ClassCastException here instead of reaching the null
      // check.
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = 2131427667;
      MaterialButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = 2131427708;
      MaterialButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = 2131427732;
      MaterialButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = 2131427796;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = 2131427799;
      MaterialButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      // For example, if appBar and the six buttons are found but this lookup returns null, the
      // block exits with id set to this value. The exception then names this resource, and
      // collapsingToolbar and every later view are skipped.
      id = 2131427945;
      ConstraintLayout clBottomView = ViewBindings.findChildViewById(rootView, id);
      if (clBottomView == null) {
        break missingId;
      }

      id = 2131427960;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = 2131428047;
      MaterialCardView cvInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvInfo == null) {
        break missingId;
      }

      id = 2131428322;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = 2131428323;
      FrameLayout flInfoCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (flInfoCardHeader == null) {
        break missingId;
      }

      id = 2131428324;
      FrameLayout flInfoCardView = ViewBindings.findChildViewById(rootView, id);
      if (flInfoCardView == null) {
        break missingId;
      }

      id = 2131428326;
      FrameLayout flLabel = ViewBindings.findChildViewById(rootView, id);
      if (flLabel == null) {
        break missingId;
      }

      id = 2131428346;
      ConstraintLayout glContentView = ViewBindings.findChildViewById(rootView, id);
      if (glContentView == null) {
        break missingId;
      }

      id = 2131428368;
      // A Group is found by id like any other view. A layout that drops it fails here just as it
      // would for a missing button.
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = 2131428473;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = 2131428514;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = 2131428515;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = 2131428577;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = 2131428609;
      ImageView ivPhotoBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoBanner == null) {
        break missingId;
      }

      id = 2131428788;
      LinearLayoutCompat llToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llToolsLayout == null) {
        break missingId;
      }

      id = 2131429044;
      // The lookup is by id alone. This CoordinatorLayout must be a descendant of the FrameLayout
      // root, since its being the root itself would not satisfy it.
      CoordinatorLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = 2131429467;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = 2131429514;
      NestedScrollView scrollContentView = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentView == null) {
        break missingId;
      }

      id = 2131429719;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131429781;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = 2131429906;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = 2131429976;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = 2131430108;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = 2131430174;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = 2131430209;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = 2131430214;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131430219;
      TextView tvUploader = ViewBindings.findChildViewById(rootView, id);
      if (tvUploader == null) {
        break missingId;
      }

      id = 2131430286;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The cast runs only after all thirty-five lookups succeed. A root of any other type throws
      // ClassCastException instead of the NullPointerException below.
      return new DetailBinding((FrameLayout) rootView, appBar, buttonCancel, buttonConfirm,
          buttonDelete, buttonEdit, buttonSave, buttonShare, clBottomView,
          collapsingToolbar, cvInfo, flImage, flInfoCardHeader, flInfoCardView, flLabel,
          glContentView, groupContent, ivCover, ivIcon, ivLabel, ivPhoto, ivPhotoBanner,
          llToolsLayout, rootView2, rvList, scrollContentView, toolbar, tvDate, tvDescription,
          tvPrice, tvSize, tvStatus, tvSubtitle, tvTitle, tvUploader, tvUrl);
    }
    // getResourceName gives the package:type/entry form of the failing id. If the id is unknown to
    // these resources, it throws Resources.NotFoundException before the NullPointerException is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that loses or renames any of these ids therefore fails on the first bind, with the
    // name of that view in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
