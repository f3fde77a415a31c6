/*
 * Binds the hosting BaseActivity into an object graph that extends the application-level graph,
 * and declares the activities, fragments, adapters and views that may be injected from it. An
 * ActivityModule is built with one activity, which both the ForActivity Context and the Activity
 * bindings return. The FragmentManager binding reads from the Activity binding, and
 * CountryCodeHelper is built from an application Context and a Gson that other modules supply.
 */
package com.quasarix.chocodile.module;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import com.google.gson.Gson;
import com.quasarix.chocodile.annotation.ForActivity;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.hepler.CountryCodeHelper;
import com.quasarix.chocodile.hepler.ProfileImageHelper;
import com.quasarix.chocodile.ui.activity.BaseActivity;
import com.quasarix.chocodile.ui.activity.EditFriendsActivity;
import com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity;
import com.quasarix.chocodile.ui.activity.FriendsSectionActivity;
import com.quasarix.chocodile.ui.activity.MainActivity;
import com.quasarix.chocodile.ui.activity.OfferMatchedContactsActivity;
import com.quasarix.chocodile.ui.activity.PinViewerActivity;
import com.quasarix.chocodile.ui.activity.SignInActivity;
import com.quasarix.chocodile.ui.activity.SignUpActivity;
import com.quasarix.chocodile.ui.activity.SuggestionActivity;
import com.quasarix.chocodile.ui.activity.VerificationCodeActivity;
import com.quasarix.chocodile.ui.adapter.ContactsAdapter;
import com.quasarix.chocodile.ui.adapter.FriendsAdapter;
import com.quasarix.chocodile.ui.adapter.MatchedFriendsAdapter;
import com.quasarix.chocodile.ui.fragment.AddFriendFragment;
import com.quasarix.chocodile.ui.fragment.AddFriendsFragment;
import com.quasarix.chocodile.ui.fragment.ChangeNameFragment;
import com.quasarix.chocodile.ui.fragment.ConfirmChangePhoneFragment;
import com.quasarix.chocodile.ui.fragment.ConfirmDeletionFragment;
import com.quasarix.chocodile.ui.fragment.ConfirmEmailFragment;
import com.quasarix.chocodile.ui.fragment.ConfirmFriendFragment;
import com.quasarix.chocodile.ui.fragment.ConfirmNumberFragment;
import com.quasarix.chocodile.ui.fragment.ConfirmationFragment;
import com.quasarix.chocodile.ui.fragment.DeleteAccountFragment;
import com.quasarix.chocodile.ui.fragment.FirstPhotoFragment;
import com.quasarix.chocodile.ui.fragment.GridFriendsFragment;
import com.quasarix.chocodile.ui.fragment.InviteFragment;
import com.quasarix.chocodile.ui.fragment.ProfileChangeFragment;
import com.quasarix.chocodile.ui.fragment.ProfileImageChangeFragment;
import com.quasarix.chocodile.ui.fragment.ResendConfirmationFragment;
import com.quasarix.chocodile.ui.fragment.SignOutOptionsFragment;
import com.quasarix.chocodile.ui.fragment.TurnOffLocationFragment;
import com.quasarix.chocodile.ui.fragment.WelcomeFragment;
import com.quasarix.chocodile.ui.view.CameraOverlay;
import com.quasarix.chocodile.ui.view.CountriesFragment;
import com.quasarix.chocodile.ui.view.LocationSwitcher;
import com.quasarix.chocodile.ui.view.MapContainerView;
import com.quasarix.chocodile.ui.view.MessageView;
import com.quasarix.chocodile.ui.view.VideoPlayerView;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * addsTo ties this module to a graph built from AppModule; complete false lets it depend on keys
 * it does not bind, and library true lets the injected classes use only some of its bindings.
 */
@dagger.Module(addsTo = AppModule.class, injects = {
        BaseActivity.class,
        PinViewerActivity.class,
        AddFriendFragment.class,
        ConfirmFriendFragment.class,
        ProfileChangeFragment.class,
        ProfileImageChangeFragment.class,
        ProfileImageHelper.class,
        MainActivity.class,
        SignUpActivity.class,
        SignInActivity.class,
        SuggestionActivity.class,
        ChangeNameFragment.class,
        FriendsAdapter.class,
        ResendConfirmationFragment.class,
        ContactsAdapter.class,
        LocationSwitcher.class,
        TurnOffLocationFragment.class,
        ConfirmDeletionFragment.class,
        VideoPlayerView.class,
        MapContainerView.class,
        InviteFragment.class,
        MainActivity.RetryFragment.class,
        SignUpActivity.PicturePickerFragment.class,
        EnterPhoneNumberActivity.class,
        CountriesFragment.class,
        ConfirmNumberFragment.class,
        FriendsSectionActivity.class,
        ConfirmationFragment.class,
        FirstPhotoFragment.class,
        MatchedFriendsAdapter.class,
        ConfirmChangePhoneFragment.class,
        AddFriendsFragment.class,
        GridFriendsFragment.class,
        ConfirmEmailFragment.class,
        VerificationCodeActivity.class,
        EditFriendsActivity.class,
        CameraOverlay.class,
        WelcomeFragment.class,
        OfferMatchedContactsActivity.class,
        SignOutOptionsFragment.class,
        DeleteAccountFragment.class,
        MessageView.class
}, complete = false, library = true)
public class ActivityModule {
    // The single activity behind both the Context and the Activity bindings, so each graph built
    // with this module is bound to that one activity.
    private final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    // The ForActivity qualifier keeps this Context apart from the ForApplication one; a request
    // for an unqualified Context does not resolve to this binding.
    @ForActivity
    @Provides
    @Singleton
    Context provideActivityContext() {
        return activity;
    }

    @Provides
    @Singleton
    Activity provideActivity() {
        // The same object as the ForActivity Context, typed as Activity for code that needs
        // activity methods.
        return activity;
    }

    // Unscoped, so every request returns whatever getFragmentManager gives at that moment; the
    // parameter comes from the Activity binding rather than the field, though here both are the
    // same activity.
    @Provides
    FragmentManager provideFragmentManager(Activity activity) {
        return activity.getFragmentManager();
    }

    // Singleton within this module's graph, so each activity graph gets one helper; it takes the
    // application Context, not the activity Context that this module also binds.
    @Provides
    @Singleton
    CountryCodeHelper provideCountryCodeUtils(@ForApplication Context context, Gson gson) {
        return new CountryCodeHelper(context, gson);
    }
}
