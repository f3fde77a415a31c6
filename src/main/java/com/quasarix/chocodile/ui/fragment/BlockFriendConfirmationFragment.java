/*
 * Confirms blocking one user taken from the fragment arguments. Block posts a BlockUserCommand
 * followed by a progress-dialog command on the event bus, and Cancel does nothing. inject() adds
 * this class's own field injection after super.inject().
 */
package com.quasarix.chocodile.ui.fragment;

import android.os.Bundle;

import com.quasarix.chocodile.command.BlockUserCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.ui.activity.InjectorActivity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class BlockFriendConfirmationFragment extends ConfirmationFragment {

    /**
     * Restored in onCreate from the serializable argument, so it survives fragment recreation.
     */
    private User user;

    @Inject
    EventBus eventBus;

    public static BlockFriendConfirmationFragment newInstance(User user) {
        BlockFriendConfirmationFragment f = new BlockFriendConfirmationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extras_user", user);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = (User) getArguments().getSerializable("extras_user");
    }

    @Override
    protected void inject() {
        // super.inject() runs first, then the host activity fills eventBus; the host must be an
        // InjectorActivity, or the cast throws.
        super.inject();
        ((InjectorActivity)getActivity()).inject(this);
    }

    @Override
    protected CharSequence getMessage() {
        return "You won't receive any messages from " + user.displayName ;
    }

    @Override
    protected Choice getPositiveChoice() {
        return new Choice("Block") {
            @Override
            public void execute() {
                eventBus.post(new BlockUserCommand(user));
                eventBus.post(new ShowProgressDialogCommand());
            }
        };
    }

    @Override
    protected Choice getNegativeChoice() {
        return new Choice("Cancel") {
            @Override
            public void execute() {

            }
        };
    }
}
