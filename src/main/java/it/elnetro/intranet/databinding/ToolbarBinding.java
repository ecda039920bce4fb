/*
 * Binds the toolbar layout, whose root is an AppCompat Toolbar containing a back image, a title
 * text, and an action container with an action image and action text. inflate creates the layout
 * and passes the root to bind. bind looks up five children in a fixed order and throws for the
 * first one missing. The toolbar field is the root itself rather than a searched child.
 */
package it.elnetro.intranet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import it.elnetro.intranet.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final RelativeLayout containerAction;

  @NonNull
  public final ImageView menuAction;

  @NonNull
  public final ImageView menuBack;

  @NonNull
  public final TextView textViewAction;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Same object as rootView, exposed publicly because rootView is private and getRoot is the only
   * other route to it.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull RelativeLayout containerAction,
      @NonNull ImageView menuAction, @NonNull ImageView menuBack,
      @NonNull TextView textViewAction, @NonNull TextView textViewTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerAction = containerAction;
    this.menuAction = menuAction;
    this.menuBack = menuBack;
    this.textViewAction = textViewAction;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve LayoutParams here; attaching, when asked for, is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The search order is container_action, menu_action, menu_back, textView_action,
    // textView_title; if the first three exist but textView_action does not, id is left on
    // textView_action and the message names it.
    missingId: {
      id = R.id.container_action;
      RelativeLayout containerAction = rootView.findViewById(id);
      if (containerAction == null) {
        break missingId;
      }

      id = R.id.menu_action;
      ImageView menuAction = rootView.findViewById(id);
      if (menuAction == null) {
        break missingId;
      }

      id = R.id.menu_back;
      ImageView menuBack = rootView.findViewById(id);
      if (menuBack == null) {
        break missingId;
      }

      id = R.id.textView_action;
      TextView textViewAction = rootView.findViewById(id);
      if (textViewAction == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Assigned by cast only after all lookups succeed, so a wrong root type surfaces only once
      // the children are known to exist.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarBinding((Toolbar) rootView, containerAction, menuAction, menuBack,
          textViewAction, textViewTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
