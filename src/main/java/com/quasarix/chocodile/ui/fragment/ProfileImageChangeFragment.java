/*
 * Offers two ways to set a new profile picture, taking a photo or choosing an existing one, each
 * by posting its command on the EventBus. It relies on the order set by OptionsFragment: prepare
 * injects through the hosting InjectorActivity before the title and options are built. Tapping
 * outside the dialog dismisses it.
 */
package com.quasarix.chocodile.ui.fragment;

import com.squareup.phrase.Phrase;
import com.quasarix.chocodile.command.ChooseProfilePictureCommand;
import com.quasarix.chocodile.command.TakeProfilePictureCommand;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.adapter.MenuAdapter;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileImageChangeFragment extends OptionsFragment {

    @Inject
    EventBus eventBus;

    @Inject
    Session session;

    @Override
    protected void prepare() {
        ((InjectorActivity) getActivity()).inject(this);
    }

    @Override
    protected String getTitle() {
        // Phrase is used with no put calls, so the string resource must contain no {placeholders};
        // Phrase's format throws if any key is left unfilled.
        return Phrase
                .from(getActivity(), R.string.profile_image_change_title)
                .format()
                .toString();
    }

    @Override
    protected List<MenuAdapter.Option> createOptions() {
        List<MenuAdapter.Option> options = new ArrayList<MenuAdapter.Option>();

        // The two options appear in this order, and tap positions index this list.
        options.add(new MenuAdapter.Option("Take Photo") {
            @Override
            public void execute() {
                eventBus.post(new TakeProfilePictureCommand());
            }
        });

        options.add(new MenuAdapter.Option("Choose Existing") {
            @Override
            public void execute() {
                eventBus.post(new ChooseProfilePictureCommand());
            }
        });

        return options;
    }

    @Override
    protected boolean isOutsideTouchCancelable() {
        return true;
    }


}
