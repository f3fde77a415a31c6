/*
 * Shows address-book phone rows from a cursor, one row per contact with an add button, and tracks
 * which positions are checked. The constructor injects the EventBus through the hosting
 * InjectorActivity. newView inflates a row and keeps its ViewHolder in the view tag. bindView
 * fills the row from getContact and restores its state from checkedStates. Toggling the button, or
 * tapping the row area, stores the state under that position and posts a FriendCheckedEvent;
 * clearCheckedStates empties the map and redraws.
 */
package com.quasarix.chocodile.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quasarix.chocodile.event.FriendCheckedEvent;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.view.AddButtonView;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.log4j.Logger;

/**
 * Adapter displaying contacts in address book
 */

public class ContactsAdapter extends CursorAdapter {

  private final Logger logger = Logger.getLogger(ContactsAdapter.class.getSimpleName());

  public static class ViewHolder {

    @InjectView(R.id.contact_box_area) ViewGroup boxArea;
    @InjectView(R.id.contact_header) TextView contactsHeader;
    @InjectView(R.id.contact_display_name) TextView displayName;
    @InjectView(R.id.contact_username) TextView username;
    @InjectView(R.id.contact_checkbox_add) AddButtonView addButtonView;

    private ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }

  public static class Contact {

    public String displayName;
    public String phoneNumber;
  }

  private final LayoutInflater inflater;

  @Inject EventBus eventBus;

  public SparseBooleanArray getCheckedStates() {
    return checkedStates;
  }

  /**
   * Checked flags keyed by cursor position, where a missing key means unchecked; getCheckedStates
   * hands out this same instance, so callers see later changes.
   */
  private SparseBooleanArray checkedStates;

  /**
   * Starts with no cursor and with auto-requery on. The context must be an InjectorActivity, or
   * the cast throws before the inflater is created.
   */
  public ContactsAdapter(Context context) {
    super(context, null, true);
    ((InjectorActivity) context).inject(this);
    inflater = LayoutInflater.from(context);
    checkedStates = new SparseBooleanArray();
  }

  @Override
  public Object getItem(int position) {
    return getContact(position);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    View view = inflater.inflate(R.layout.lv_item_contact, parent, false);
    ViewHolder viewHolder = new ViewHolder(view);
    view.setTag(viewHolder);
    return view;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    final ViewHolder holder = (ViewHolder) view.getTag();
    // Captured as a final local because the listener below runs later, after the cursor has moved
    // on to other rows.
    final int position = cursor.getPosition();
    final Contact contact = getContact(position);

    // Only the first row shows the header: position 0 is visible, position 3 is gone.
    holder.contactsHeader.setVisibility(position == 0
        ? View.VISIBLE
        : View.GONE);
    holder.displayName.setText(contact.displayName);
    holder.username.setText(contact.phoneNumber);
    holder.addButtonView.setVisibility(View.VISIBLE);
    // The listener is replaced on every bind, so a recycled row always writes to the position it
    // currently shows.
    holder.addButtonView.setOnCheckedChangeListener(new AddButtonView.OnCheckedChangeListener() {
                                                      @Override
                                                      public void onCheckedChanged(boolean checked) {
                                                        checkedStates.put(position, checked);
                                                        eventBus.post(new FriendCheckedEvent());
                                                      }
                                                    }
    );

    // A key that is absent reads as false, so a row never toggled starts unchecked.
    final Boolean checked = checkedStates.get(cursor.getPosition());
    holder.addButtonView.setChecked(checked == null ? false : checked);

    holder.boxArea.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        holder.addButtonView.toggle();
      }
    });
  }

  /**
   * Moves the adapter's cursor to position and reads the Phone DISPLAY_NAME and NUMBER columns
   * into a new Contact. Returns null when the move fails, for example when position is past the
   * last row.
   */
  public Contact getContact(int position) {
    Cursor cursor = getCursor();

    Contact contact = null;
    if (cursor.moveToPosition(position)) {
      contact = new Contact();
      contact.displayName = cursor.getString(cursor.getColumnIndex(
          ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
      ));
      contact.phoneNumber = cursor.getString(cursor.getColumnIndex(
          ContactsContract.CommonDataKinds.Phone.NUMBER
      ));
    }
    return contact;
  }

  /**
   * notifyDataSetChanged rebinds the visible rows so their buttons show unchecked.
   */
  public void clearCheckedStates() {
    checkedStates.clear();
    notifyDataSetChanged();
  }
}
