/*
 * Confirmation dialog asking whether to block a user: newInstance stores the User in the argument
 * bundle, onCreate reads it back, and the title and message both embed its display name. The Yes
 * and No choices post BlockUserEvent or CancelBlockingUserEvent on the injected bus; neither event
 * carries the user, so subscribers must already know the target.
 */
package com.quasarix.chocodile.event;

import android.os.Bundle;

import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.fragment.ConfirmationFragment;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class BlockUserSuggestionFragment extends ConfirmationFragment {

    @Inject EventBus eventBus;

    private User user;

    /**
     * The User goes through the bundle as a Serializable, and because arguments are restored with
     * the fragment, it survives recreation.
     */
    public static BlockUserSuggestionFragment newInstance(User userToBlock) {
        BlockUserSuggestionFragment blockUserSuggestionFragment = new BlockUserSuggestionFragment();

        Bundle args = new Bundle();
        args.putSerializable("extras_user", userToBlock);
        blockUserSuggestionFragment.setArguments(args);

        return blockUserSuggestionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the user that newInstance wrote, under the same extras_user key.
        this.user = (User) getArguments().getSerializable("extras_user");
    }

    @Override protected void inject() {
        // Casts the host to InjectorActivity, so the fragment must be attached to one; injection
        // then goes through that activity.
        InjectorActivity activity = (InjectorActivity) getActivity();
        activity.inject(this);
    }

    @Override
    protected String getTitle() {
        return "Block " + user.displayName + "?";
    }

    @Override
    protected CharSequence getMessage() {
        return "Do you want to block messages from " + user.displayName + "?";
    }

    @Override
    protected Choice getPositiveChoice() {
        return new Choice("Yes"){
            @Override
            public void execute() {
                eventBus.post(new BlockUserEvent());
            }
        };
    }

    @Override
    protected Choice getNegativeChoice() {
        return new Choice("No") {
            @Override
            public void execute() {
                eventBus.post(new CancelBlockingUserEvent());
            }
        };
    }
}
