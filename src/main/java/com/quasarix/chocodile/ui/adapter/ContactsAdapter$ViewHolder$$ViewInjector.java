/*
 * Binds the five views of a ContactsAdapter.ViewHolder from an inflated row by id, and clears them
 * again. inject looks up each id through the finder, which fails with the quoted field description
 * if a required view is absent, then casts the view to the field's type. reset nulls the same five
 * fields.
 */
package com.quasarix.chocodile.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasarix.chocodile.ui.view.AddButtonView;
import com.quasarix.taptalk.R;

/**
 * Binds and resets the views of ContactsAdapter$ViewHolder
 */
public class ContactsAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ContactsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_box_area, "field 'boxArea'");
    target.boxArea = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.contact_header, "field 'contactsHeader'");
    target.contactsHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_display_name, "field 'displayName'");
    target.displayName = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_username, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_checkbox_add, "field 'addButtonView'");
    target.addButtonView = (AddButtonView) view;
  }

  /**
   * Drops the holder's view references in the same order inject set them.
   */
  public static void reset(ContactsAdapter.ViewHolder target) {
    target.boxArea = null;
    target.contactsHeader = null;
    target.displayName = null;
    target.username = null;
    target.addButtonView = null;
  }
}
