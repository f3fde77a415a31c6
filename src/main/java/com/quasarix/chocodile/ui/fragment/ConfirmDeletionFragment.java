/*
 * Asks the user to confirm removing a friend, carrying the User in the fragment arguments so it
 * survives re-creation. On "Remove" it posts a removal command and then a progress-dialog command
 * on the EventBus.
 */
package com.quasarix.chocodile.ui.fragment;

import android.os.Bundle;

import com.quasarix.chocodile.command.RemoveFriendCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.ui.activity.InjectorActivity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ConfirmDeletionFragment extends ConfirmationFragment {
	@Inject EventBus eventBus;

	private User user;

	public static ConfirmDeletionFragment newInstance(User user) {
		ConfirmDeletionFragment fragment = new ConfirmDeletionFragment();
		Bundle args = new Bundle();
		// The User is stored as Serializable under "extras_user", the key that onCreate reads
		// back.
		args.putSerializable("extras_user", user);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = (User) getArguments().getSerializable("extras_user");
	}

	@Override
	protected void inject() {
		// Superclass injection runs first, then the host activity, which must be an
		// InjectorActivity, injects this fragment.
		super.inject();
		((InjectorActivity) getActivity()).inject(this);
	}

	@Override
	protected CharSequence getMessage() {
		// The prompt is "Are you sure you want to remove " followed by the user's display name,
		// with no trailing punctuation.
		return "Are you sure you want to remove " + user.displayName;
	}

	@Override
	protected Choice getPositiveChoice() {
		return new Choice("Remove") {
			@Override
			public void execute() {
				eventBus.post(new RemoveFriendCommand(user));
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
