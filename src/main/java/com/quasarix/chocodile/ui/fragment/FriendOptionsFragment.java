/*
 * Builds the option menu shown for one friend and turns each choice into an EventBus message or a
 * screen launch. The friend is stored as a Serializable in the arguments by newInstance and read
 * back in onCreate. createOptions uses the friend's blocked state to decide which entries appear
 * and what the last one says. prepare injects dependencies from the hosting InjectorActivity, so
 * eventBus is only set once prepare has run.
 */
package com.quasarix.chocodile.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.quasarix.chocodile.command.SetFirstInGridCommand;
import com.quasarix.chocodile.command.ShowBlockDialogCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.command.UnblockUserCommand;
import com.quasarix.chocodile.event.RemoveFriendClickedEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.activity.SuggestionActivity;
import com.quasarix.chocodile.ui.adapter.MenuAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FriendOptionsFragment extends OptionsFragment {

  /**
   * Read from the arguments in onCreate; every option reads it when built or run.
   */
  private User friend;

  @Inject
  EventBus eventBus;

  public static FriendOptionsFragment newInstance(User friend) {
    FriendOptionsFragment fragment = new FriendOptionsFragment();
    Bundle bundle = new Bundle();
    // User must be Serializable to go into the bundle this way, and recreation restores it from
    // there.
    bundle.putSerializable("extras_friend", friend);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.friend = (User) getArguments().getSerializable("extras_friend");
  }


  @Override
  protected void prepare() {
    ((InjectorActivity) getActivity()).inject(this);
  }

  @Override
  protected String getTitle() {
    // A null title is returned for the OptionsFragment base class to handle.
    return null;
  }

  @Override
  protected List<MenuAdapter.Option> createOptions() {
    // An unblocked friend gets four entries: Set First in Grid, Suggest Friends, Remove, Block. A
    // blocked friend gets only Remove and Unblock.
    List<MenuAdapter.Option> list = new ArrayList<MenuAdapter.Option>();
    if (!friend.isBlocked) {
      list.add(new MenuAdapter.Option("Set First in Grid") {
        @Override
        public void execute() {
          eventBus.post(new SetFirstInGridCommand(friend));
        }
      });
    }
    if (!friend.isBlocked) {
      list.add(new MenuAdapter.Option("Suggest Friends") {
        @Override
        public void execute() {
          Intent intent = new Intent(getActivity(), SuggestionActivity.class);
          intent.putExtra("extras_user", friend);
          // Started from this fragment with request code 1, so the result comes back to this
          // fragment.
          startActivityForResult(intent, 1);
        }
      });
    }
    list.add(new MenuAdapter.Option("Remove") {
      @Override
      public void execute() {
        eventBus.post(new RemoveFriendClickedEvent(friend));
      }
    });

    // The label is chosen once when the list is built, while execute checks isBlocked again when
    // tapped.
    list.add(new MenuAdapter.Option((friend.isBlocked ? "Unblock" : "Block")) {
      @Override
      public void execute() {
        // Unblocking posts the command and a progress dialog right away, while blocking first asks
        // via ShowBlockDialogCommand.
        if (friend.isBlocked) {
          eventBus.post(new UnblockUserCommand(friend));
          eventBus.post(new ShowProgressDialogCommand());
        } else {
          eventBus.post(new ShowBlockDialogCommand(friend));
        }
      }
    });
    return list;
  }

  @Override
  protected boolean isOutsideTouchCancelable() {
    // Lets a touch outside the menu cancel it.
    return true;
  }
}
